/*
 * Shows an internal frame with a column of controls on the left and a ScoutEdit editor in Panel1,
 * and builds a BriefKopf template from two text areas and an optional logo. setManager and
 * setDBConnection have to be called first, since the select buttons open dialogs through manager
 * and the lookups read through dbcon. Each dialog gets this frame as receiver, and its results
 * come back through Datas as a type and an id string, which refill e_empfaenger or e_stammdaten
 * and the logo field. Pressing b_ok clears Panel1, and setKopf then adds a fresh editor holding
 * the template; SetVertrag instead replaces the editor with one holding plain text.
 */
package Kita.Kitadb.global.module;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.stammdaten.stammdatenKl;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.WaitingDlgListener;
import Kita.Kitadb.workSpaceControler;

import com.scout.scoutedit.ScoutEdit;
import com.scout.scoutedit.templates.BriefKopf;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JInternalFrame;

public class editor extends JInternalFrame implements comInterf, dialogDispet, accesControl, WaitingDlgListener{
        private WaitingDlg wdlg=null;
        /**
         * Set through setManager; b_stammdaten and b_empfaenger call openDialogToSend on it, so it
         * must be set before either button is pressed.
         */
        private workSpaceControler manager;
        /**
         * Only stored and returned through setIndex and getIndex.
         */
        private int index;
        /**
         * Set through setDBConnection and used by every stammdatenKl and adressKl lookup in this
         * frame.
         */
        private sqlControl dbcon;
        private String empfaenger="";
        private String absender="";
        /**
         * Logo path copied from stammdatenKl.logo; null means none. setKopf rewrites it in place,
         * or sets it to null when the path is not an existing file.
         */
        private String logo=null;
        private String text=null;

/**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainScrollPanel = new javax.swing.JScrollPane();
        mainTabbedPanel = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        Panel1 = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        b_stammdaten = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        e_stammdaten = new javax.swing.JTextArea();
        b_empfaenger = new javax.swing.JButton();
        b_ok = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        e_empfaenger = new javax.swing.JTextArea();

        setClosable(true);
        // Closing only hides the frame, so the same instance, with its text areas and logo, can be
        // shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setResizable(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        mainScrollPanel.setBorder(null);

        // The scroll pane around the tabs shows scrollbars when the frame is smaller than 459 by
        // 500.
        mainTabbedPanel.setPreferredSize(new java.awt.Dimension(459, 500));

        jPanel1.setLayout(new java.awt.BorderLayout());

        Panel1.setLayout(new java.awt.BorderLayout());
        // Panel1 takes the CENTER of the tab; every ScoutEdit in this frame is added here.
        jPanel1.add(Panel1, BorderLayout.CENTER);

        // Children sit at fixed bounds (x, y, width, height, with -1 for the preferred height): a
        // column 180 wide, with items at y 0, 30, 180, 210 and 360.
        buttonPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        b_stammdaten.setText("Absender wählen");
        b_stammdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_stammdatenActionPerformed(evt);
            }
        });
        buttonPanel.add(b_stammdaten, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, -1));

        e_stammdaten.setColumns(20);
        e_stammdaten.setRows(5);
        jScrollPane1.setViewportView(e_stammdaten);

        buttonPanel.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 180, 120));

        b_empfaenger.setText("Empfänger wählen");
        b_empfaenger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_empfaengerActionPerformed(evt);
            }
        });
        buttonPanel.add(b_empfaenger, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 180, -1));

        b_ok.setText("Übernehmen");
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_okActionPerformed(evt);
            }
        });
        buttonPanel.add(b_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 180, -1));

        e_empfaenger.setColumns(20);
        e_empfaenger.setRows(5);
        jScrollPane2.setViewportView(e_empfaenger);

        buttonPanel.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 180, 130));

        // The control column goes WEST, so the editor in the centre gets the remaining width.
        jPanel1.add(buttonPanel, java.awt.BorderLayout.WEST);

        mainTabbedPanel.addTab("Editor", jPanel1);

        mainScrollPanel.setViewportView(mainTabbedPanel);

        getContentPane().add(mainScrollPanel, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void b_okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_okActionPerformed
        // Removing the old editor first leaves Panel1 with only the one setKopf adds; updateUI
        // refreshes the panel before it is filled again.
        Panel1.removeAll();
        Panel1.updateUI();
        setKopf();
    }//GEN-LAST:event_b_okActionPerformed

    private void b_stammdatenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_stammdatenActionPerformed
            // An empty name means no sender data is stored yet, so the sender dialog is opened;
            // its result arrives later through Datas with type "bankverbindung".
            stammdatenKl s=new stammdatenKl(dbcon);
            if(s.name.equals("")) manager.openDialogToSend("Kita.Kitadb.stammdaten.stammdatenDialog",this);
            else
                {
                    logo=s.logo;
                    e_stammdaten.setText(s.getAnschrift());
                }
    }//GEN-LAST:event_b_stammdatenActionPerformed

    private void b_empfaengerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_empfaengerActionPerformed
        // Passes this frame as receiver; Datas fills e_empfaenger when a result of type "kontakt"
        // comes back.
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.eingabeDLG", this);
    }//GEN-LAST:event_b_empfaengerActionPerformed

    /**
     * Creates new form editor
     */
    public editor() {
        initComponents();
    }

    private void clear(){
        Panel1.removeAll();
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown


    }//GEN-LAST:event_formComponentShown

    
        /**
         * Handles dialog results by type, compared without case. "kontakt" loads the address whose
         * id is given in datas and puts its getAnschrift text into e_empfaenger. "bankverbindung"
         * reloads the sender data from dbcon. Any other type only brings the frame to the front.
         */
        public void  Datas(String typ, String datas) {
        int id=gt.stringToInt(datas);
        if(typ.compareToIgnoreCase("kontakt")==0){
            toFront();
            adressKl a=adressKl.getAdressById(dbcon, id);
            // No address for the id: the field keeps its text and the method returns at once.
            if(a==null) return;
            else{
                e_empfaenger.setText(a.getAnschrift(dbcon));
            }
        }
        else if(typ.compareToIgnoreCase("bankverbindung")==0){
            toFront();
            // This branch reads stammdatenKl anew from dbcon rather than looking anything up by
            // id, so logo and e_stammdaten show the stored state.
            stammdatenKl s=new stammdatenKl(dbcon);
            logo=s.logo;
            e_stammdaten.setText(s.getAnschrift());
        }
        toFront();
    }

        /**
         * Reads the current text of both areas, so edits typed into them by hand are used too. It
         * only adds to Panel1, which b_okActionPerformed clears just before.
         */
        private void setKopf() {

        if(logo!=null){
            // Both '*' and backslash become '/', so a stored value like "C:\img\logo.png" becomes
            // "C:/img/logo.png" and then "file:/C:/img/logo.png" (and "/img/logo.png" "file:/img/logo.png").
            logo=logo.replace("*", "/");
            logo=logo.replace("\\", "/");
            File f=new File(logo);

            // A path that is not an existing regular file drops the logo for this heading and for
            // later ones, until the sender data set logo again.
            if(!f.isFile()){
                logo=null;
            }

            
        }

        String logoFile=null;
        // With no usable logo, logoFile stays null and is passed to BriefKopf as null.
        if(logo!=null) logoFile = new File(logo).toURI().toString();

        System.out.println(logoFile);

        BriefKopf kopf = new BriefKopf("kopf", "", e_empfaenger.getText(), logoFile, e_stammdaten.getText());
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
        edit.addTemplate(kopf);
        edit.printAllTemplates();


    }

    public void Datas2(String typ, Object datas) {

    }

    public String getGroup() {
        return "";
    }

    public int getIndex() {
        return index;
    }

    public void modtoRecive() {

    }

    public void setAcces(boolean read, boolean write, boolean delete) {

    }

    /**
     * Also puts a fresh ScoutEdit into Panel1, so the editor area has content before the first
     * heading is built.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon=dbcon;
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
    }

    public void setIndex(int ind) {
        this.index=ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        this.manager=wkspcl;
    }

    public void setSender(comInterf send) {

    }

    public void updateDLG() {

    }

    public void updateDLG(String schlüssel) {

    }

    public void onWaitingDlgCancel(WaitingDlg source) {
        
    }

    /**
     * Replaces whatever editor Panel1 holds with a new one showing text. The text areas and logo
     * are untouched, and the next b_ok press discards this editor.
     */
    public void SetVertrag(String text) {
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.removeAll();
        edit.setText(text);
        Panel1.add(edit);
    }


        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JPanel Panel1;
        private javax.swing.JButton b_empfaenger;
        private javax.swing.JButton b_ok;
        private javax.swing.JButton b_stammdaten;
        private javax.swing.JPanel buttonPanel;
        private javax.swing.JTextArea e_empfaenger;
        private javax.swing.JTextArea e_stammdaten;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JScrollPane jScrollPane2;
        private javax.swing.JScrollPane mainScrollPanel;
        private javax.swing.JTabbedPane mainTabbedPanel;
        // End of variables declaration//GEN-END:variables

    
}
