/*
 * Provides an internal frame for managing user accounts and their access level per program module.
 * The table lists the accounts through a tableData bound in setDBConnection, which must run before
 * any button or selection handler, since those all use TD_user and dbcon. Selecting a row loads
 * that user into the name field and the slider rows. The slider rows are built in the opened
 * event, one per module name. Saving writes the account first and then one access row per slider.
 * Deleting removes the account and then its access rows, and the password button saves before it
 * stores a new hash.
 */
package Kita.Kitadb.global.login;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.WaitingDlgListener;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.windowManager;
import Kita.Kitadb.workSpaceControler;
import Kita.grcompo.createButtonLeiste;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog zur Zugriffsverwaltung
 * User verwaltet eigentlich nur Benutzernamen.
 */
public class userDLG extends javax.swing.JInternalFrame implements comInterf,dialogDispet,accesControl,WaitingDlgListener {
    /**Der Slider hat 3 Werte: 0 kein Zugriff, 1 lesend, 2 voller Zugriff*/
    ChangeListener sliderListener = new ChangeListener(){
         @Override
         public void stateChanged(ChangeEvent e) {
             JSlider sli = (JSlider) e.getSource();
             // The parent is the row panel built by addSlider, where index 0 is the group label, 1
             // the slider and 2 the value label; the save handler and fillTextFields cast by the
             // same positions, so changing the order in addSlider breaks all three.
             JPanel sourcePanel = (JPanel) sli.getParent();
             JLabel label = (JLabel) sourcePanel.getComponent(2);
             int value = sli.getValue();
             setLabel(value, label);
         }
    };
    
    private JPanel Panel1;
    private JTable TB_user;
    private JButton b_loeschen;
    private JButton b_neu;
    private JButton b_passwort;
    private JButton b_speichern;
    private JTextField e_user;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JScrollPane mainScrollPanel;
    private JTabbedPane mainTabbedPanel;
    private JPanel p_access_container;
    private JPanel p_o_c;
    private JPanel p_o_l;
    private JPanel p_oben;
    private JPanel p_rechts;
    private JPanel p_tabelle;
    /**
     * Only stored through setIndex and handed back by getIndex; nothing in this class reads it
     * otherwise.
     */
    private int index;
    private workSpaceControler manager;
    /**
     * Null until setDBConnection runs; updateDLG and the handlers call it without a check.
     */
    private tableData TD_user;
    private sqlControl dbcon;
    
   private void initComponents() {//GEN-BEGIN:initComponents
      mainScrollPanel = new JScrollPane();
      mainTabbedPanel = new JTabbedPane();
      Panel1 = new JPanel();
      p_tabelle = new JPanel();
      jScrollPane4 = new JScrollPane();
      TB_user = new JTable();
      p_oben = new JPanel();
      p_o_c = new JPanel();
      jScrollPane1 = new JScrollPane();
      p_access_container = new JPanel();
      p_rechts = new JPanel();
      p_o_l = new JPanel();
      jLabel1 = new JLabel();
      b_passwort = new JButton();
      e_user = new JTextField();
      b_speichern = new JButton();
      b_loeschen = new JButton();
      b_neu = new JButton();

      setClosable(true);
      // Closing only hides the frame, so the slider rows added on the first open stay in place for
      // later showings.
      setDefaultCloseOperation(HIDE_ON_CLOSE);
      setResizable(true);
      setTitle("Benutzerverwaltung");
      addInternalFrameListener(new InternalFrameListener() {
         public void internalFrameActivated(InternalFrameEvent evt) {
         }
         public void internalFrameClosed(InternalFrameEvent evt) {
         }
         public void internalFrameClosing(InternalFrameEvent evt) {
         }
         public void internalFrameDeactivated(InternalFrameEvent evt) {
         }
         public void internalFrameDeiconified(InternalFrameEvent evt) {
         }
         public void internalFrameIconified(InternalFrameEvent evt) {
         }
         public void internalFrameOpened(InternalFrameEvent evt) {
            formInternalFrameOpened(evt);
         }
      });
      addComponentListener(new ComponentAdapter() {
         public void componentShown(ComponentEvent evt) {
            formComponentShown(evt);
         }
      });

      mainScrollPanel.setBorder(null);
      mainTabbedPanel.setPreferredSize(new Dimension(459, 500));
      Panel1.setLayout(new BorderLayout());

      p_tabelle.setLayout(new BorderLayout());

      jScrollPane4.setPreferredSize(new Dimension(150, 300));
      TB_user.setModel(new DefaultTableModel(
         new Object [][] {
            {null}
         },
         new String [] {
            "Benutzername"
         }
      ) {
         boolean[] canEdit = new boolean [] {
            false
         };

         // Looks up canEdit by column, so the single name column stays read-only.
         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit [columnIndex];
         }
      });
      jScrollPane4.setViewportView(TB_user);

      p_tabelle.add(jScrollPane4, BorderLayout.CENTER);

      Panel1.add(p_tabelle, BorderLayout.WEST);

      p_oben.setLayout(new BorderLayout());

      p_o_c.setLayout(new BorderLayout());

      // The access container keeps JPanel's default flow layout; a row panel needs 100 + 120 + 100
      // = 320 pixels plus gaps, so in 400 pixels each module gets its own line.
      p_access_container.setPreferredSize(new Dimension(400, 350));
      jScrollPane1.setViewportView(p_access_container);

      p_o_c.add(jScrollPane1, BorderLayout.WEST);

      p_o_c.add(p_rechts, BorderLayout.CENTER);

      p_oben.add(p_o_c, BorderLayout.CENTER);

      p_o_l.setPreferredSize(new Dimension(300, 100));
      p_o_l.setLayout(new AbsoluteLayout());

      jLabel1.setText("Benutzername");
      p_o_l.add(jLabel1, new AbsoluteConstraints(30, 30, -1, 20));

      b_passwort.setIcon(new ImageIcon(getClass().getResource("/schluessel.gif")));
      b_passwort.setText("Passwort ändern");
      b_passwort.setToolTipText("ein neues Passwort zuweisen");
      b_passwort.setHorizontalAlignment(SwingConstants.LEFT);
      b_passwort.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            b_passwortActionPerformed(evt);
         }
      });

      p_o_l.add(b_passwort, new AbsoluteConstraints(50, 200, 170, 30));

      e_user.setBorder(BorderFactory.createEtchedBorder());
      p_o_l.add(e_user, new AbsoluteConstraints(110, 30, 130, -1));

      b_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
      b_speichern.setText("Speichern");
      b_speichern.setToolTipText("Speichern");
      b_speichern.setHorizontalAlignment(SwingConstants.LEFT);
      b_speichern.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            b_speichernActionPerformed(evt);
         }
      });

      p_o_l.add(b_speichern, new AbsoluteConstraints(50, 120, 170, 30));

      b_loeschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
      b_loeschen.setText("Löschen");
      b_loeschen.setToolTipText("Löschen");
      b_loeschen.setHorizontalAlignment(SwingConstants.LEFT);
      b_loeschen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            b_loeschenActionPerformed(evt);
         }
      });

      p_o_l.add(b_loeschen, new AbsoluteConstraints(50, 160, 170, 30));

      b_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
      b_neu.setText("Neu");
      b_neu.setToolTipText("Neuer Benutzer");
      b_neu.setHorizontalAlignment(SwingConstants.LEFT);
      b_neu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            b_neuActionPerformed(evt);
         }
      });

      p_o_l.add(b_neu, new AbsoluteConstraints(50, 80, 170, 30));

      p_oben.add(p_o_l, BorderLayout.WEST);

      Panel1.add(p_oben, BorderLayout.CENTER);

      mainTabbedPanel.addTab("Benutzer", Panel1);

      mainScrollPanel.setViewportView(mainTabbedPanel);

      getContentPane().add(mainScrollPanel, BorderLayout.CENTER);

      pack();
   }//GEN-END:initComponents

   private void b_neuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_neuActionPerformed
        // Clearing the selection fires rowSelected, which returns early on the missing id, so only
        // the reset below changes the fields.
        TB_user.clearSelection();
        fillTextFields(null);
   }//GEN-LAST:event_b_neuActionPerformed
      /**
       * Aktualisiere den JLabel mit der Kodierung des Rechts
       */
      private void setLabel(int value, JLabel label){
            /*  value == 0 -> Kein Zugriff
            * value == 1 -> Lesezugriff
            * value == 2 -> Voller Zugriff
            * @TODO in statics auslagern */
         if(value == 0)label.setText("Kein Zugriff");
         else if(value == 1)label.setText("Lesezugriff");
         else if(value == 2)label.setText("Voller Zugriff");
         label.updateUI();
      }
      
      /**
       * Füge einen Slider für die Vergabe der Rechte zu dem Panel hinzu.
       */
      private void addSlider(String labelText, int accessZahl){
         JPanel containerPanel = new JPanel();
         JLabel groupLabel = new JLabel(labelText);
         JLabel valueLabel = new JLabel();
         groupLabel.setPreferredSize(new Dimension(100, 16));
         valueLabel.setPreferredSize(new Dimension(100, 16));
         containerPanel.add(groupLabel);
         JSlider slider = new JSlider();
         slider.setMinimum(0);
         slider.setMaximum(2);
         slider.setSnapToTicks(true);
         slider.setMajorTickSpacing(1);
         slider.setPaintTicks(true);
         slider.setPreferredSize(new Dimension(120, 16));
         slider.addChangeListener(sliderListener);
         containerPanel.add(slider);
         containerPanel.add(valueLabel);
         // setMaximum(2) already pulled the default value of 50 down to 2, so setValue(2) fires no
         // change event; the explicit setLabel below is what fills the value label in that case.
         slider.setValue(accessZahl);
         setLabel(accessZahl, valueLabel);
         p_access_container.add(containerPanel);
         p_access_container.updateUI();
      } 
   
   private void b_loeschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_loeschenActionPerformed
        // The id is read before the delete, because the refresh afterwards can no longer report
        // the removed row.
        int userId = gt.getSelIdFromTable(TB_user,TD_user);
        int x = dbAccess.delFromTable(dbcon,TB_user,TD_user, userKl.DB_ACCOUNTS);
        // Access rows are removed only when the delete reports exactly one row, and only after the
        // table has been refreshed.
        if(x==1){
            updateDLG();
            userKl.deleteAccessdataByUserId(dbcon,userId);
        }
   }//GEN-LAST:event_b_loeschenActionPerformed

   private void b_speichernActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_speichernActionPerformed
        int userId = gt.getSelIdFromTable(TB_user,TD_user);
        userKl u = new userKl();
        u.id = userId;
        u.name = e_user.getText();
        // An empty name stops the save before anything is written.
        if(u.name.length() == 0){
            gt.messageError(this,"Geben Sie einen Benutzernamen ein oder wählen Sie einen vorhandenen Benutzer aus!");
            return;
        }else if((userId <= 0 || !u.name.equalsIgnoreCase(userKl.getUserById(dbcon,userId).name))
                && userKl.checkUsernameExists(dbcon,u.name)){
            gt.messageError(this,"Der Benutzername "+u.name+" existiert bereits.");
            return;
        }
        
        // The first pass only asks questions, so answering no leaves the database untouched; every
        // write happens after all rows have been checked.
        int anzahlSlider = p_access_container.getComponentCount();
        for(int i = 0; i < anzahlSlider;i++){
            JPanel containerPanel = (JPanel) p_access_container.getComponent(i);
            JLabel label = (JLabel) containerPanel.getComponent(0);
            JSlider slider = (JSlider) containerPanel.getComponent(1);
            String group = label.getText();
            int value = slider.getValue();
            // "Einstellungen" is the group this dialog reports in getGroup, so lowering it can
            // lock users out of this dialog.
            if(value < 2 && group.equalsIgnoreCase("Einstellungen")){
                boolean weiter = gt.messageYesNo(this,"Achtung: Sie sind dabei, die Zugriffsrechte für den Bereich \"Einstellungen\" einzuschränken!\n"
                        + "Wenn kein weiteres Benutzerkonto mit vollen Zugriffsrechten für die Einstellungen existiert, haben Sie danach keine\n"
                        + "Möglichkeit mehr, den Zugriff wieder zuzulassen.\n\n"
                        +"Wirklich fortsetzen?");
                if(!weiter)return;
            }
        }
        // The account is saved first, because saveToDb puts the id the database assigned into
        // u.id, and saveAccess stores its rows under that id.
        u.saveToDb(dbcon);
        for(int i = 0; i < anzahlSlider;i++){
            JPanel containerPanel = (JPanel) p_access_container.getComponent(i);
            String group = ((JLabel) containerPanel.getComponent(0)).getText();
            System.out.println("gr "+group);
            u.saveAccess(dbcon, group, ((JSlider) containerPanel.getComponent(1)).getValue());
        }
        // Reload and select the saved id so the selection listener reloads the user from the
        // database.
        TD_user.update();
        gt.selectTableRow(TB_user, TD_user, u.id);
        gt.messageInfo(this, "Änderungen wurden gespeichert und werden beim nächsten Programmstart aktiv.");
   }//GEN-LAST:event_b_speichernActionPerformed

   private void b_passwortActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_passwortActionPerformed
        // doClick runs the save handler synchronously first, so a new user gets an id and is
        // selected before the id is read; if the save was refused, the id stays <= 0 and nothing
        // more happens.
        b_speichern.doClick();
        int userId = gt.getSelIdFromTable(TB_user,TD_user);
        if(userId <= 0)return;
        passwortDLG dlg = new passwortDLG(this.manager.mainframe, true);
        windowManager.centerFrame(dlg);
        dlg.setVisible(true);
        // The return status is read right after setVisible, so the dialog must have closed by then
        // for the check to mean anything.
        if (dlg.getReturnStatus() == passwortDLG.RET_OK) {   
            int hash = dlg.getPWDhash();
            userKl.savePwdHash(dbcon, userId, hash);
        }
        
   }//GEN-LAST:event_b_passwortActionPerformed

   /**
    * With no selected row the fields keep whatever they show.
    */
   private void rowSelected(){
      int id = gt.getSelIdFromTable(TB_user, TD_user);
      if(id <= 0)return;
      fillTextFields(userKl.getUserById(dbcon, id));
   }

   /**
    * Fülle die Felder mit den Daten des Benutzers.
    * @param u Objekt der Klasse User, null->Textfelder werden geleert
    */
   private void fillTextFields(userKl u){
      // A null user becomes a blank userKl with id 0 and no name, so the field is cleared and each
      // access lookup runs for user id 0, yielding the stored value or the default 2.
      if(u == null)u = new userKl();
      e_user.setText(u.name);
      //sliderLogik
      int anzahlSlider = p_access_container.getComponentCount();
      for(int i = 0; i < anzahlSlider;i++){
         JPanel containerPanel = (JPanel) p_access_container.getComponent(i);
         JLabel label = (JLabel) containerPanel.getComponent(0);
         JSlider slider = (JSlider) containerPanel.getComponent(1);
         JLabel valueLabel = (JLabel) containerPanel.getComponent(2);
         String group = label.getText();
         int value = u.getAccess(dbcon,group);
         System.out.println(group+" / "+value);
         // setValue fires sliderListener only when the value changes, so setLabel is called
         // directly to cover an unchanged value.
         slider.setValue(value);
         setLabel(value,valueLabel);
      }
   }

   private void formComponentShown(ComponentEvent evt) {
      
   }

   /**
    * Adds one row per module name with full access (2) as the start value, until a selected user
    * overwrites it.
    */
   private void formInternalFrameOpened(InternalFrameEvent evt) {
      for(String s : createButtonLeiste.modulNamen){
          addSlider(s, 2);
      }
   }


    /** Creates new form userDLG */
    public userDLG() {
        initComponents();
        // Added after initComponents so the table exists; every selection change, including
        // clearSelection in the new button, goes through rowSelected.
        TB_user.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
    }

    public void Datas(String typ, String datas) {
        // Only brings the frame to the front; both arguments are ignored.
        this.toFront();
    }
    
    public void Datas2(String typ,Object datas){
        
    }

    public String getGroup() {
        return "Einstellungen";
    }

    public int getIndex() {
        return index;
    }

    public void modtoRecive() {
        
    }

    /**
     * Only the write flag is used: saving, new and delete are disabled, while the password button
     * is hidden instead; read and delete have no effect.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        b_speichern.setEnabled(write);
        b_passwort.setVisible(write);
        b_neu.setEnabled(write);
        b_loeschen.setEnabled(write);
    }

    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        // The key column "id" lets gt.getSelIdFromTable and gt.selectTableRow map table rows to
        // account ids.
        TD_user = new tableData(this.TB_user, dbcon);
        TD_user.setKey("id");
        TD_user.setQuery("SELECT id, bezeichnung FROM usr_accounts ORDER BY bezeichnung"); 
        this.updateDLG();
    }

    public void setIndex(int ind) {
        this.index = ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        this.manager = wkspcl;
    }

    public void setSender(comInterf send) {
        
    }

    public void updateDLG() {
        // The selected id is remembered before the reload and selected again afterwards; after a
        // delete that id is gone, so no row ends up selected.
        int userId = gt.getSelIdFromTable(TB_user,TD_user);
        TD_user.update();
        if (userId > 0) gt.selectTableRow(TB_user, TD_user, userId);
    }

    @Override
    public void updateDLG(String schlüssel) {
        
    }

    public void onWaitingDlgCancel(WaitingDlg source) {
       
    }
}
