package Kita.Kitadb.tools;

import Kita.Kitadb.workSpaceControler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

public class WaitingDlg extends javax.swing.JDialog implements Runnable
{
    WaitingDlgListener listener = null;
    private Thread animThread = null;
    private volatile boolean animStop = false;
    /**
     * Shared by every showDefault and destroyDefault call; null means there is no dialog open in
     * that mode.
     */
    private static WaitingDlg  defaultInstance = null;
    /**
     * Handed from start to run, so it must be set before the worker thread starts.
     */
    private Object[] args;

    public static void showDefault(workSpaceControler manager,
        String caption1, String caption2)
    {
        // Only the first call builds, centers and shows the dialog; later calls only replace the
        // captions.
        if (defaultInstance==null)
        {
            defaultInstance = new WaitingDlg(manager.mainframe, false);
            manager.windowmanager.centerFrame(defaultInstance);
            defaultInstance.startAnimation();
            defaultInstance.show();
        }

        defaultInstance.setCaption(caption1);
        defaultInstance.setCaption2(caption2);
        // Paints the new captions at once through update instead of waiting for a queued repaint.
        defaultInstance.update(defaultInstance.getGraphics());
    }

    public static void destroyDefault()
    {
        if (defaultInstance!=null)
        {
            defaultInstance.stopAnimation();
            defaultInstance.dispose();
            // Cleared so that the next showDefault builds a new dialog.
            defaultInstance = null;
        }
    }

    public WaitingDlg(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();

        KittEye kitteye = new KittEye(Color.GREEN);
        kitteye.setPreferredSize(new Dimension(250, 15));
        pnlKittEyeContainer.add(kitteye);

        // Hidden until showCancelButton(true) is called.
        pnlCancel.setVisible(false);

        // Clears the placeholder texts that initComponents set.
        txtCaption.setText("");
        txtCaption1.setText("");
    }

    public void start(Object[] args)
    {
        this.args = args;
        KitaToolkit.centerFrame(this);
        // The work starts before setVisible. For a modal dialog, setVisible blocks the caller
        // until run's dispose closes the window.
        Thread t = new Thread(this);
        t.start();
        startAnimation();
        setVisible(true);
    }

    public void run()
    {
        todo(args);
        // closed on the event thread, so only after the dialog is shown; closing stops the animation
        javax.swing.SwingUtilities.invokeLater(new Runnable()
                     {
                         public void run()
                         {
                             dispose();
                         }
                     });
    }

    /**
     * Empty by default. The work done while the dialog shows goes in an override; it runs on the
     * worker thread with the array given to start.
     */
    public void todo(Object[] args)
    {
    }

    public void startAnimation()
    {
        animStop = false;

        Runnable r = new Runnable()
                     {
                         public void run()
                         {
                             // animStop is volatile, so a stop set from another thread is seen
                             // here on the next pass.
                             while (!animStop)
                             {
                                 // Paints the whole dialog directly with its current Graphics,
                                 // outside the event queue.
                                 paint(getGraphics());

                                 try
                                 {
                                     Thread.sleep(10);
                                 }
                                 catch (Exception e) {}
                             }

                             animThread = null;
                         }
                     };

        animThread = new Thread(r);
        animThread.start();
    }

    public void stopAnimation()
    {
        animStop = true;
    }

    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        txtCaption = new javax.swing.JLabel();
        txtCaption1 = new javax.swing.JLabel();
        txtPleaseWait = new javax.swing.JLabel();
        pnlKittEyeContainer = new javax.swing.JPanel();
        pnlCancel = new javax.swing.JPanel();
        butCancel = new javax.swing.JButton();

        // The window's close button does nothing. The dialog closes only through dispose, and the
        // windowClosed event that dispose fires stops the animation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        addWindowListener(new java.awt.event.WindowAdapter()
                          {
                              public void windowClosed(java.awt.event.WindowEvent evt)
                              {
                                  formWindowClosed(evt);
                              }
                          });

        // Four rows, one each for the two captions, the wait text and the KittEye bar.
        jPanel1.setLayout(new java.awt.GridLayout(4, 0));

        jPanel1.setPreferredSize(new java.awt.Dimension(420, 300));
        // Font style 1 is bold, 0 is plain.
        txtCaption.setFont(new java.awt.Font("Dialog", 1, 14));
        txtCaption.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCaption.setText("Übertrage eMail");
        jPanel1.add(txtCaption);

        txtCaption1.setFont(new java.awt.Font("Dialog", 0, 14));
        txtCaption1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCaption1.setText("Übertrage eMail");
        jPanel1.add(txtCaption1);

        txtPleaseWait.setFont(new java.awt.Font("Dialog", 1, 12));
        txtPleaseWait.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtPleaseWait.setText(". . . bitte haben Sie etwas Geduld . . .");
        jPanel1.add(txtPleaseWait);


        jPanel1.add(pnlKittEyeContainer);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlCancel.setPreferredSize(new java.awt.Dimension(153, 50));
        butCancel.setFont(new java.awt.Font("Dialog", 0, 12));
        butCancel.setText("Vorgang abbrechen");
        butCancel.addActionListener(new java.awt.event.ActionListener()
                                    {
                                        public void actionPerformed(java.awt.event.ActionEvent evt)
                                        {
                                            butCancelActionPerformed(evt);
                                        } 
                                    });

        pnlCancel.add(butCancel);

        getContentPane().add(pnlCancel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {
        stopAnimation();
        System.out.println("CLOSED!");
    }

    private void butCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // With no listener set, the button does nothing. The dialog is never closed here, so
        // closing it after a cancel is up to the listener.
        if (listener==null)
        {
            return;
        }

        listener.onWaitingDlgCancel(this);
    }

    public void showCancelButton(boolean yesno)
    {
        pnlCancel.setVisible(yesno);
    }

    public static void main(String args[])
    {
        new WaitingDlg(new javax.swing.JFrame(), true).show();
    }

    public void setListener(WaitingDlgListener listener)
    {
        this.listener = listener;
    }

    public void setCaption(String caption)
    {
        txtCaption.setText(caption);
        // The main caption is also used as the window title.
        setTitle(caption);
    }

    public void setCaption2(String caption)
    {
        txtCaption1.setText(caption);
    }

    private javax.swing.JButton butCancel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel pnlCancel;
    private javax.swing.JPanel pnlKittEyeContainer;
    private javax.swing.JLabel txtCaption;
    private javax.swing.JLabel txtCaption1;
    private javax.swing.JLabel txtPleaseWait;

}
