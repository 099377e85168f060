/*
 * Undecorated start-up window showing an image, an animated KittEye strip, and a status label and
 * progress bar that mainFrame passes to the workspace manager for start-up output. It implements
 * WaitingDlgListener but ignores cancel.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.tools.KittEye;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.WaitingDlgListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.plaf.metal.MetalProgressBarUI;

public class splashDLG
    extends JFrame
    implements WaitingDlgListener {



   private JLabel L_out;
   private JLabel L_splash;
   private JProgressBar PB_vortschrit;
   private JPanel jPanel1;
   private JPanel jPanel2;
   /**
    * The progress bar starts hidden. A plain Metal UI without a border is set on it, so it draws
    * the same way under any look and feel.
    */
   public splashDLG() {
     initComponents();
     ImageIcon icon=new ImageIcon(this.getClass().getResource("/logo32.png"));
     this.setIconImage(icon.getImage());
     PB_vortschrit.setVisible(false);
     // The strip goes into jPanel2, whose one-row GridLayout stretches it across the 320 by 20
     // slot.
     KittEye kitteye = new KittEye(Color.ORANGE);
     kitteye.setPreferredSize(new Dimension(250, 15));
     this.jPanel2.add(kitteye);
     PB_vortschrit.setUI(new MetalProgressBarUI());
     PB_vortschrit.setBorderPainted(false);
   }

   private void initComponents() {
     jPanel1 = new javax.swing.JPanel();
     L_out = new javax.swing.JLabel();
     PB_vortschrit = new javax.swing.JProgressBar();
     jPanel2 = new javax.swing.JPanel();
     L_splash = new javax.swing.JLabel();
     // Despite DISPOSE_ON_CLOSE, closing the splash ends the whole program, because the
     // windowClosing listener calls exitForm first.
     setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
     setTitle("Starten...");
     setUndecorated(true);
     setResizable(false);
     addWindowListener(new java.awt.event.WindowAdapter() {
       public void windowClosing(java.awt.event.WindowEvent evt) {
         exitForm(evt);
       }
     });

     getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(),
         javax.swing.BoxLayout.X_AXIS));

     jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

     L_out.setBackground(new java.awt.Color(255, 255, 255));
     // White text over the splash image at x 10, y 160, 20 pixels high; a width of -1 lets it size
     // to its text.
     L_out.setForeground(new java.awt.Color(255, 255, 255));
     jPanel1.add(L_out, new org.netbeans.lib.awtextra.AbsoluteConstraints(10,
                                                                          160, -1,
                                                                          20));
     // The progress bar and the KittEye panel both sit at y 180, so the bar covers the strip's
     // area once it is made visible.
     jPanel1.add(PB_vortschrit,
                 new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 290, -1));

     jPanel2.setBackground(new java.awt.Color(102, 102, 102));
     jPanel2.setMinimumSize(new java.awt.Dimension(10, 15));
     jPanel2.setLayout(new java.awt.GridLayout(1, 0));
     jPanel1.add(jPanel2,
                 new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 320, 20));

     L_splash.setFont(new java.awt.Font("Dialog", 0, 12));
     L_splash.setIcon(new javax.swing.ImageIcon(getClass().getResource(
         "/splashnew.JPG")));
     jPanel1.add(L_splash,
                 new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, -1));

     getContentPane().add(jPanel1);

     pack();

  }

   private void exitForm(WindowEvent evt) {
     System.exit(0);
  }

  public void onWaitingDlgCancel(WaitingDlg source) {
  }

  /**
   * mainFrame passes this label and the progress bar to manager.init for start-up messages.
   */
  public JLabel getOutLabel() {
    return L_out;
  }

  public JProgressBar getOutProg() {
    return PB_vortschrit;
  }


}
