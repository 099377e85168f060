/*
 * Shows a resizable internal frame titled "Texteditor" whose centre holds one panel. The panel
 * stays empty until setDBConnection is called, which builds a ScoutEdit editor on the application
 * base directory and adds it. The frame reports the fixed group "Einstellungen" and keeps the
 * index, manager and sender that its host hands in through the setters.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.workSpaceControler;

public class scoutEditDLG extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl
{

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel mainPanel;


    /** Creates new form scoutEditDLG */
    public scoutEditDLG()
    {
        initComponents();
    }

    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();

        setClosable(true);
        // Closing only hides the frame, so it keeps its editor and can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Texteditor");
        addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                formMouseClicked(evt);
            }
        });

        mainPanel.setLayout(new java.awt.BorderLayout());

        // Clicks on the panel and on the frame reach handlers with empty bodies, so they currently
        // do nothing.
        mainPanel.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                mainPanelMouseClicked(evt);
            }
        });

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void mainPanelMouseClicked(java.awt.event.MouseEvent evt)
    {
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt)
    {
    }
    
     /**
      * A constant group name, the same for every instance.
      */
     public String getGroup()
     {
         return "Einstellungen";
     }
     
     public int getIndex()
    {
        // Returns whatever setIndex last stored, or 0 if setIndex was never called.
        return index;
    }

    public void setAcces(boolean read, boolean write, boolean delete)
    {
    }
    
     
     /**
      * The editor is built here rather than in the constructor, so it needs this call; dbcon
      * itself is not used.
      */
     public void setDBConnection(sqlControl dbcon)
     {
          com.scout.scoutedit.ScoutEdit edit = new com.scout.scoutedit.ScoutEdit(null, kitamain.basedir);
         // The panel uses BorderLayout, so add without a constraint places the editor in the
         // centre region.
         mainPanel.add(edit);
        
     }

      
     
     
     private int index;
     private workSpaceControler manager;
     public void setIndex(int ind)
     {
         index = ind;
     }
     
     
     public void setManager(workSpaceControler wkspcl)
     {
         manager = wkspcl;
     }
     
     public void updateDLG(String schlüssel)
     {
     }
     
     private comInterf sender;
     public void setSender(comInterf send)
     {
         sender = send;
     }
     
     
    
    public void codeSelected()
    {
    }
    
    public void updateDLG()
    {
        
    }
    
    
    public void Datas(String typ, String datas)
    {
    }
     
    
    
    private boolean transmit = false;
    public void modtoRecive()
    {
        this.transmit = true;
    }
                
                

    private void prepareEMail()
    {
        
    }
                

    private WaitingDlg wdlg = null;
   
}
