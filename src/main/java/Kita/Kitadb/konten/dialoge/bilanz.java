/*
 * Builds balance sheets per cutoff date, business evaluations (BWA) per year, quarter or month,
 * two profit-and-loss views and bar charts of balance ratios, each on its own tab of one internal
 * frame. Most tabs follow one path: a button handler checks the input fields, calls a static
 * builder of the konten.klassen classes that writes its rows to a table, and a new tableData bound
 * to the tab's JTable reloads those rows by SQL. The profit-and-loss tab instead fills read-only
 * text fields from a guvKl object. Print and mail handlers first click the tab's show button so
 * that the table or fields match the inputs, then build a print object whose title comes from
 * stammdatenKl. All handlers share the connection dbcon, which is assigned only in
 * setDBConnection, so that call must come before any button is used; printing and mailing also
 * need the manager from setManager.
 */
package Kita.Kitadb.konten.dialoge;

import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.konten.klassen.bilanzKl;
import Kita.Kitadb.konten.klassen.bilanzanalyseKl;
import Kita.Kitadb.konten.klassen.bwaKl;
import Kita.Kitadb.konten.klassen.guv2Kl;
import Kita.Kitadb.konten.klassen.guvKl;
import Kita.Kitadb.stammdaten.stammdatenKl;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.LinkedList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Swing dialog that also serves the program's dialog interfaces; getGroup, getIndex, setAcces,
 * setDBConnection, setManager, setSender, updateDLG, Datas and modtoRecive are the callbacks those
 * interfaces require.
 */
public class bilanz extends JInternalFrame implements comInterf, dialogDispet,accesControl{
    /**
     * Null until setDBConnection; every query of this dialog, and of the builder classes it calls,
     * goes through this one connection and its single result cursor.
     */
    private sqlControl dbcon;
    private dbGet get =new dbGet();

    private LinkedList abteilungenList;

    private JButton B_löschen;
    private JTable TB_bwa;
    private JTable TB_guv2;
    private JTable TB_liste;
    private JTable TB_main;
    private JPanel analyseDia;
    private JPanel analyseL;
    private JPanel analyseR;
    private JButton b_bwa;
    private JButton b_drucken;
    private JButton b_drucken1;
    private JButton b_drucken2;
    private JButton b_drucken_guv2;
    private JButton b_email;
    private JButton b_email1;
    private JButton b_email2;
    private JButton b_email3;
    private JButton b_guv;
    private JButton b_guv2;
    private JButton b_start;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup3;
    private JTextField e_bwa_jahr;
    private JTextField e_bwa_qu_mo;
    private JTextField e_datum;
    private JTextField e_guv2_jahr;
    private JTextField e_gv;
    private JTextField e_gv_abschr;
    private JTextField e_gv_einl;
    private JTextField e_gv_ent;
    private JTextField e_gv_erloese;
    private JTextField e_gv_jahr;
    private JTextField e_gv_kostenKK2;
    private JTextField e_gv_kostenKK3;
    private JTextField e_gv_kostenKK4;
    private JTextField e_gv_spenden;
    private JTextField e_gv_sum;
    private JTextField e_gwg;
    private JTextField e_zwischens1;
    private JPanel inventardaten;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JList jList1;
    private JPanel jPanel11;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel17;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JTabbedPane jTabbedPane1;
    private JTextArea jTextArea1;
    private JLabel l_a;
    private JLabel l_b;
    private JLabel l_c;
    private JPanel p_bwa;
    private JPanel p_diagramme;
    private JPanel p_guv;
    private JPanel p_guv2;
    private JRadioButton rad_eroeffnung;
    private JRadioButton rad_jahr;
    private JRadioButton rad_monat;
    private JRadioButton rad_quartal;
    private JRadioButton rad_schluss;
    private JPanel seite1;
    /**
     * Position number kept for the caller; it is written by setIndex and handed back by getIndex
     * without being used for anything else here.
     */
    private int index;
    /**
     * Its mainframe is the parent window of every print object, and it is passed to MailSendModul,
     * so it must be set before any print or mail button is pressed.
     */
    private workSpaceControler manager;
    /**
     * Stored by setSender; no other method of this class reads it.
     */
    private comInterf sender;

    /**
     * Each of these is recreated on every reload instead of being reused; TD_liste is the one the
     * handlers query for keys, turning the selected list row into the dd.mm.yyyy date string of
     * that balance sheet.
     */
    private tableData TD_main, TD_bwa, TD_liste, TD_guv2;

    /**
     * Builds the components and wires the selection listeners, but touches no database, because
     * dbcon is still null at this point; the first query runs in setDBConnection.
     */
    public bilanz() {
        initComponents();
        // Single selection because the handlers read exactly one selected row through
        // getSelectedRow.
        TB_main.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TB_liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // TB_main selection calls rowSelected, which has an empty body, so selecting a balance
        // line does nothing.
        TB_main.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent evt){
                rowSelected();
            }
        });
        // Choosing a date in the list loads that balance sheet into TB_main;
        // b_startActionPerformed relies on this listener when it selects the newly built date by
        // code.
        TB_liste.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent evt){
                rowSelectedListe();
            }
        });

        // One shared listener instance serves all six input fields.
        textFocusListener t = new textFocusListener();
        
        e_datum.addFocusListener(t);
        e_gwg.addFocusListener(t);
        e_bwa_jahr.addFocusListener(t);
        e_bwa_qu_mo.addFocusListener(t);
        e_gv_jahr.addFocusListener(t);
        e_guv2_jahr.addFocusListener(t);
        
    }

    /**
     * Creates and places the components of the five tabs (Bilanz, BWA, Jahresabschluss (GuV),
     * Gewinn / Verlust, Bilanzanalyse) with absolute coordinates and connects each button and
     * field to its handler; no data is loaded here.
     */
    private void initComponents() {

        buttonGroup3 = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        seite1 = new JPanel();
        inventardaten = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jPanel5 = new JPanel();
        e_datum = new JTextField();
        jLabel8 = new JLabel();
        b_start = new JButton();
        jLabel6 = new JLabel();
        e_gwg = new JTextField();
        jLabel7 = new JLabel();
        rad_eroeffnung = new JRadioButton();
        rad_schluss = new JRadioButton();
        jTextArea1 = new JTextArea();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        TB_liste = new JTable();
        B_löschen = new JButton();
        b_email = new JButton();
        b_drucken = new JButton();
        jScrollPane1 = new JScrollPane();
        TB_main = new JTable();
        p_bwa = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane4 = new JScrollPane();
        TB_bwa = new JTable();
        jPanel9 = new JPanel();
        e_bwa_jahr = new JTextField();
        jLabel2 = new JLabel();
        b_bwa = new JButton();
        b_drucken1 = new JButton();
        rad_jahr = new JRadioButton();
        rad_quartal = new JRadioButton();
        rad_monat = new JRadioButton();
        jLabel4 = new JLabel();
        e_bwa_qu_mo = new JTextField();
        b_email1 = new JButton();
        p_guv2 = new JPanel();
        jPanel14 = new JPanel();
        jScrollPane5 = new JScrollPane();
        TB_guv2 = new JTable();
        jPanel15 = new JPanel();
        e_guv2_jahr = new JTextField();
        jLabel3 = new JLabel();
        b_guv2 = new JButton();
        b_drucken_guv2 = new JButton();
        b_email2 = new JButton();
        p_guv = new JPanel();
        jLabel5 = new JLabel();
        e_gv_jahr = new JTextField();
        b_guv = new JButton();
        jPanel11 = new JPanel();
        jLabel22 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel18 = new JLabel();
        jLabel21 = new JLabel();
        jLabel15 = new JLabel();
        jLabel14 = new JLabel();
        e_gv_einl = new JTextField();
        e_gv_ent = new JTextField();
        e_gv_kostenKK4 = new JTextField();
        e_gv_kostenKK3 = new JTextField();
        jLabel12 = new JLabel();
        jLabel17 = new JLabel();
        jLabel11 = new JLabel();
        e_gv_erloese = new JTextField();
        jLabel13 = new JLabel();
        jLabel23 = new JLabel();
        jLabel16 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        e_gv = new JTextField();
        jLabel26 = new JLabel();
        e_gv_abschr = new JTextField();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        e_gv_sum = new JTextField();
        jLabel33 = new JLabel();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        e_gv_spenden = new JTextField();
        jLabel38 = new JLabel();
        jLabel39 = new JLabel();
        jLabel40 = new JLabel();
        jLabel41 = new JLabel();
        e_zwischens1 = new JTextField();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        e_gv_kostenKK2 = new JTextField();
        jLabel44 = new JLabel();
        b_drucken2 = new JButton();
        b_email3 = new JButton();
        p_diagramme = new JPanel();
        analyseR = new JPanel();
        analyseDia = new JPanel();
        jPanel17 = new JPanel();
        l_a = new JLabel();
        jLabel37 = new JLabel();
        l_b = new JLabel();
        l_c = new JLabel();
        analyseL = new JPanel();
        jPanel13 = new JPanel();
        jList1 = new JList<>();

        setClosable(true);
        // Closing only hides the frame, so fields, tables and the chart keep their content when it
        // is shown again.
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Controlling");
        jPanel3.setLayout(new BorderLayout());

        seite1.setLayout(new BorderLayout());

        inventardaten.setPreferredSize(new Dimension(710, 320));
        inventardaten.setLayout(new AbsoluteLayout());
        inventardaten.add(jLabel1, new AbsoluteConstraints(410, 240, -1, 60));
        inventardaten.add(jPanel6, new AbsoluteConstraints(30, 570, -1, 40));

        jPanel5.setBorder(BorderFactory.createTitledBorder("neu anlegen"));
        jPanel5.setLayout(new AbsoluteLayout());

        e_datum.setToolTipText("");
        e_datum.setBorder(BorderFactory.createEtchedBorder());
        // Enter in the cutoff date field runs the same path as the "Bilanz erstellen" button.
        e_datum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_datumActionPerformed(evt);
            }
        });
        jPanel5.add(e_datum, new AbsoluteConstraints(70, 50, 80, -1));

        jLabel8.setFont(new Font("Dialog", 0, 12));
        jLabel8.setText("Stichtag");
        jPanel5.add(jLabel8, new AbsoluteConstraints(10, 50, 50, -1));

        b_start.setText("Bilanz erstellen");
        b_start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_startActionPerformed(evt);
            }
        });
        jPanel5.add(b_start, new AbsoluteConstraints(370, 60, 120, 30));

        jLabel6.setFont(new Font("Dialog", 0, 12));
        jLabel6.setText("kein geringfügiges Wirtschaftsgut ab");
        jPanel5.add(jLabel6, new AbsoluteConstraints(10, 80, -1, -1));

        e_gwg.setHorizontalAlignment(SwingConstants.CENTER);
        // Default threshold in comma notation; b_startActionPerformed converts it with
        // tools.parseDouble and passes it to bilanzKl.makeBilanz.
        e_gwg.setText("410,00");
        e_gwg.setToolTipText("");
        e_gwg.setBorder(BorderFactory.createEtchedBorder());
        // Moves keyboard focus from the threshold field back to the date field.
        e_gwg.setNextFocusableComponent(e_datum);
        jPanel5.add(e_gwg, new AbsoluteConstraints(220, 80, 70, -1));

        jLabel7.setFont(new Font("Dialog", 0, 12));
        jLabel7.setText("Euro");
        jPanel5.add(jLabel7, new AbsoluteConstraints(300, 80, 40, -1));

        // The two radio buttons of buttonGroup3 choose between opening and closing balance;
        // opening is preselected, so it is used unless the closing button is chosen.
        buttonGroup3.add(rad_eroeffnung);
        rad_eroeffnung.setSelected(true);
        rad_eroeffnung.setText("Eröffnungsbilanz");
        jPanel5.add(rad_eroeffnung, new AbsoluteConstraints(10, 20, -1, -1));

        buttonGroup3.add(rad_schluss);
        rad_schluss.setText("Schlussbilanz");
        jPanel5.add(rad_schluss, new AbsoluteConstraints(120, 20, -1, -1));

        inventardaten.add(jPanel5, new AbsoluteConstraints(270, 10, 510, 110));

        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Arial", 0, 10)); 
        jTextArea1.setLineWrap(true);
        jTextArea1.setText("ANLAGEVERMÖGEN\nwird aus der Inventarverwaltung übernommen, gruppiert nach Inventargruppen\nVoraussetzungen:\n- Anschaffungswert überschreitet den Wert für geringfügige Wirtschaftsgüter\n- Abschreibung wurde angelegt\n\nUMLAUFVERMÖGEN\n- Warenwert ergibt sich aus Warenbestand und Einkaufspreisen\n- Bankguthaben / Kasse: Konto-/Kassenstand am Stichtag, ergibt sich aus Buchungsjournal\n\nLANGFRISTIGE SCHULDEN\n- die zur Zeit unter \"Langfristige Schulden\" eingegebenen Werte");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder());
        jTextArea1.setMargin(new Insets(10, 10, 10, 10));
        inventardaten.add(jTextArea1, new AbsoluteConstraints(280, 120, 500, 170));

        jPanel2.setBorder(BorderFactory.createTitledBorder("vorhanden"));
        jPanel2.setLayout(new AbsoluteLayout());

        // Starts with one empty placeholder row; updateDLG replaces the content with the stored
        // cutoff dates once a connection exists.
        TB_liste.setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                "Stichtag"
            }
        ) {
            // The only column is read-only, so the list can be selected but not edited.
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(TB_liste);

        jPanel2.add(jScrollPane2, new AbsoluteConstraints(10, 20, 90, 230));

        B_löschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif"))); 
        B_löschen.setText("Löschen");
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(SwingConstants.LEFT);
        B_löschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });
        jPanel2.add(B_löschen, new AbsoluteConstraints(120, 120, 120, 30));

        b_email.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif"))); 
        b_email.setText("Mailen");
        b_email.setToolTipText("ausgewählten Datensatz mailen");
        b_email.setHorizontalAlignment(SwingConstants.LEFT);
        b_email.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_emailActionPerformed(evt);
            }
        });
        jPanel2.add(b_email, new AbsoluteConstraints(120, 70, 120, 30));

        b_drucken.setFont(new Font("Microsoft Sans Serif", 0, 12));
        b_drucken.setIcon(new ImageIcon(getClass().getResource("/Print24.gif"))); 
        b_drucken.setText("Drucken");
        b_drucken.setToolTipText("ausgewählten Datensatz drucken (inkl. Abschreibung)");
        b_drucken.setHorizontalAlignment(SwingConstants.LEFT);
        b_drucken.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_druckenActionPerformed(evt);
            }
        });
        jPanel2.add(b_drucken, new AbsoluteConstraints(120, 20, 120, 30));

        inventardaten.add(jPanel2, new AbsoluteConstraints(10, 10, 260, 260));

        seite1.add(inventardaten, BorderLayout.NORTH);

        // Starts without rows; updateBilanzTable fills it with label and amount for the chosen
        // date.
        TB_main.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Bezeichnung", "Betrag"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(TB_main);

        seite1.add(jScrollPane1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Bilanz", seite1);

        p_bwa.setLayout(new BorderLayout());

        jPanel8.setLayout(new BorderLayout());

        // Placeholder row until b_bwaActionPerformed loads the evaluation from k_bwa.
        TB_bwa.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Bezeichnung", "Betrag"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane4.setViewportView(TB_bwa);

        jPanel8.add(jScrollPane4, BorderLayout.CENTER);

        p_bwa.add(jPanel8, BorderLayout.CENTER);

        jPanel9.setPreferredSize(new Dimension(170, 70));
        jPanel9.setLayout(new AbsoluteLayout());

        e_bwa_jahr.setToolTipText("");
        e_bwa_jahr.setBorder(BorderFactory.createEtchedBorder());
        e_bwa_jahr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_bwa_jahrActionPerformed(evt);
            }
        });
        jPanel9.add(e_bwa_jahr, new AbsoluteConstraints(90, 10, 70, -1));

        jLabel2.setText("Jahr");
        jPanel9.add(jLabel2, new AbsoluteConstraints(60, 10, -1, 20));

        b_bwa.setText("Anzeigen");
        b_bwa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_bwaActionPerformed(evt);
            }
        });
        jPanel9.add(b_bwa, new AbsoluteConstraints(340, 10, 90, 30));

        b_drucken1.setFont(new Font("Microsoft Sans Serif", 0, 12));
        b_drucken1.setIcon(new ImageIcon(getClass().getResource("/Print24.gif"))); 
        b_drucken1.setText("Drucken");
        b_drucken1.setToolTipText("ausgewählten Datensatz drucken (inkl. Abschreibung)");
        b_drucken1.setHorizontalAlignment(SwingConstants.LEFT);
        b_drucken1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_drucken1ActionPerformed(evt);
            }
        });
        jPanel9.add(b_drucken1, new AbsoluteConstraints(470, 10, 120, 30));

        // Year, quarter and month are mutually exclusive; the choice decides whether e_bwa_qu_mo
        // is read and checked at all.
        buttonGroup1.add(rad_jahr);
        rad_jahr.setSelected(true);
        rad_jahr.setText("ganzes Jahr");
        jPanel9.add(rad_jahr, new AbsoluteConstraints(200, 0, -1, -1));

        buttonGroup1.add(rad_quartal);
        rad_quartal.setText("Quartal");
        jPanel9.add(rad_quartal, new AbsoluteConstraints(200, 20, -1, -1));

        buttonGroup1.add(rad_monat);
        rad_monat.setText("Monat");
        jPanel9.add(rad_monat, new AbsoluteConstraints(200, 40, -1, -1));

        jLabel4.setText("Monat / Quartal");
        jPanel9.add(jLabel4, new AbsoluteConstraints(10, 30, -1, 20));

        e_bwa_qu_mo.setToolTipText("");
        e_bwa_qu_mo.setBorder(BorderFactory.createEtchedBorder());
        jPanel9.add(e_bwa_qu_mo, new AbsoluteConstraints(90, 30, 70, -1));

        b_email1.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif"))); 
        b_email1.setText("Mailen");
        b_email1.setToolTipText("ausgewählten Datensatz mailen");
        b_email1.setHorizontalAlignment(SwingConstants.LEFT);
        b_email1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_email1ActionPerformed(evt);
            }
        });
        jPanel9.add(b_email1, new AbsoluteConstraints(600, 10, 120, 30));

        p_bwa.add(jPanel9, BorderLayout.NORTH);

        jTabbedPane1.addTab("BWA", p_bwa);

        p_guv2.setLayout(new BorderLayout());

        jPanel14.setLayout(new BorderLayout());

        // Placeholder row until b_guv2ActionPerformed loads the rows built by guv2Kl.
        TB_guv2.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Bezeichnung", "Betrag"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane5.setViewportView(TB_guv2);

        jPanel14.add(jScrollPane5, BorderLayout.CENTER);

        p_guv2.add(jPanel14, BorderLayout.CENTER);

        jPanel15.setPreferredSize(new Dimension(170, 70));
        jPanel15.setLayout(new AbsoluteLayout());

        e_guv2_jahr.setToolTipText("");
        e_guv2_jahr.setBorder(BorderFactory.createEtchedBorder());
        e_guv2_jahr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_guv2_jahrActionPerformed(evt);
            }
        });
        jPanel15.add(e_guv2_jahr, new AbsoluteConstraints(90, 20, 70, -1));

        jLabel3.setText("Jahr");
        jPanel15.add(jLabel3, new AbsoluteConstraints(60, 20, -1, 20));

        b_guv2.setText("Anzeigen");
        b_guv2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_guv2ActionPerformed(evt);
            }
        });
        jPanel15.add(b_guv2, new AbsoluteConstraints(340, 10, 90, 30));

        b_drucken_guv2.setFont(new Font("Microsoft Sans Serif", 0, 12));
        b_drucken_guv2.setIcon(new ImageIcon(getClass().getResource("/Print24.gif"))); 
        b_drucken_guv2.setText("Drucken");
        b_drucken_guv2.setToolTipText("ausgewählten Datensatz drucken (inkl. Abschreibung)");
        b_drucken_guv2.setHorizontalAlignment(SwingConstants.LEFT);
        b_drucken_guv2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_drucken_guv2ActionPerformed(evt);
            }
        });
        jPanel15.add(b_drucken_guv2, new AbsoluteConstraints(470, 10, 120, 30));

        b_email2.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif"))); 
        b_email2.setText("Mailen");
        b_email2.setToolTipText("ausgewählten Datensatz mailen");
        b_email2.setHorizontalAlignment(SwingConstants.LEFT);
        b_email2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_email2ActionPerformed(evt);
            }
        });
        jPanel15.add(b_email2, new AbsoluteConstraints(600, 10, 120, 30));

        p_guv2.add(jPanel15, BorderLayout.NORTH);

        jTabbedPane1.addTab("Jahresabschluss (GuV)", p_guv2);

        p_guv.setLayout(new AbsoluteLayout());

        jLabel5.setText("Jahr");
        p_guv.add(jLabel5, new AbsoluteConstraints(60, 20, -1, 20));

        e_gv_jahr.setToolTipText("");
        e_gv_jahr.setBorder(BorderFactory.createEtchedBorder());
        e_gv_jahr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_gv_jahrActionPerformed(evt);
            }
        });
        p_guv.add(e_gv_jahr, new AbsoluteConstraints(90, 20, 70, -1));

        b_guv.setText("anzeigen");
        b_guv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_guvActionPerformed(evt);
            }
        });
        p_guv.add(b_guv, new AbsoluteConstraints(210, 10, 120, 30));

        // Fixed read-only form: the labels at the left edge show the sign each row takes in the
        // calculation, and the text fields in the amount column are written only by
        // b_guvActionPerformed.
        jPanel11.setBorder(BorderFactory.createTitledBorder("Gewinn- / Verlustrechnung"));
        jPanel11.setLayout(new AbsoluteLayout());

        jLabel22.setFont(new Font("Arial", 1, 14)); 
        jLabel22.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel22.setText("+");
        jPanel11.add(jLabel22, new AbsoluteConstraints(30, 60, 20, 20));

        jLabel19.setFont(new Font("Arial", 1, 14)); 
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("-");
        jPanel11.add(jLabel19, new AbsoluteConstraints(30, 90, 20, 20));

        jLabel20.setFont(new Font("Arial", 1, 14)); 
        jLabel20.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel20.setText("-");
        jPanel11.add(jLabel20, new AbsoluteConstraints(30, 110, 20, 20));

        jLabel18.setFont(new Font("Arial", 1, 14)); 
        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("+");
        jPanel11.add(jLabel18, new AbsoluteConstraints(30, 230, 20, 20));

        jLabel21.setFont(new Font("Arial", 1, 14)); 
        jLabel21.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel21.setText("-");
        jPanel11.add(jLabel21, new AbsoluteConstraints(30, 250, 20, 20));

        jLabel15.setText("Privateinlagen");
        jPanel11.add(jLabel15, new AbsoluteConstraints(50, 250, -1, 20));

        jLabel14.setText("Privatentnahmen");
        jPanel11.add(jLabel14, new AbsoluteConstraints(50, 230, -1, 20));

        // None of the amount fields of this form can be edited; getDruckreportGuV copies their
        // text as it stands into the report.
        e_gv_einl.setEditable(false);
        e_gv_einl.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_einl.setToolTipText("");
        e_gv_einl.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_einl, new AbsoluteConstraints(180, 250, 70, -1));

        e_gv_ent.setEditable(false);
        e_gv_ent.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_ent.setToolTipText("");
        e_gv_ent.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_ent, new AbsoluteConstraints(180, 230, 70, -1));

        e_gv_kostenKK4.setEditable(false);
        e_gv_kostenKK4.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_kostenKK4.setToolTipText("");
        e_gv_kostenKK4.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_kostenKK4, new AbsoluteConstraints(180, 110, 70, -1));

        e_gv_kostenKK3.setEditable(false);
        e_gv_kostenKK3.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_kostenKK3.setToolTipText("");
        e_gv_kostenKK3.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_kostenKK3, new AbsoluteConstraints(180, 90, 70, -1));

        jLabel12.setText("Waren- / Materialkosten");
        jPanel11.add(jLabel12, new AbsoluteConstraints(50, 90, -1, 20));

        jLabel17.setText("Betriebskosten");
        jPanel11.add(jLabel17, new AbsoluteConstraints(50, 110, -1, 20));

        jLabel11.setText("Erlöse");
        jPanel11.add(jLabel11, new AbsoluteConstraints(50, 60, -1, 20));

        e_gv_erloese.setEditable(false);
        e_gv_erloese.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_erloese.setToolTipText("");
        e_gv_erloese.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_erloese, new AbsoluteConstraints(180, 60, 70, -1));

        jLabel13.setText("Bezeichnung");
        jPanel11.add(jLabel13, new AbsoluteConstraints(40, 20, -1, 20));

        // A five-pixel black label acts as the rule drawn above a sum.
        jLabel23.setBackground(new Color(0, 0, 0));
        jLabel23.setOpaque(true);
        jLabel23.setPreferredSize(new Dimension(15, 5));
        jPanel11.add(jLabel23, new AbsoluteConstraints(40, 280, 210, -1));

        jLabel16.setText("Euro");
        jPanel11.add(jLabel16, new AbsoluteConstraints(220, 20, -1, 20));

        jLabel24.setBackground(new Color(0, 0, 0));
        jLabel24.setPreferredSize(new Dimension(15, 5));
        jLabel24.setOpaque(true);
        jPanel11.add(jLabel24, new AbsoluteConstraints(40, 40, 210, -1));

        jLabel25.setText("Zwischensumme");
        jPanel11.add(jLabel25, new AbsoluteConstraints(50, 300, -1, 20));

        e_gv.setEditable(false);
        e_gv.setHorizontalAlignment(JTextField.RIGHT);
        e_gv.setToolTipText("");
        e_gv.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv, new AbsoluteConstraints(180, 300, 70, -1));

        jLabel26.setFont(new Font("Arial", 1, 14)); 
        jLabel26.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("=");
        jPanel11.add(jLabel26, new AbsoluteConstraints(30, 300, 20, 20));

        e_gv_abschr.setEditable(false);
        e_gv_abschr.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_abschr.setToolTipText("");
        e_gv_abschr.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_abschr, new AbsoluteConstraints(180, 350, 70, -1));

        jLabel27.setText("Abschreibungen /");
        jPanel11.add(jLabel27, new AbsoluteConstraints(50, 340, -1, 20));

        jLabel28.setText("Ansparrückstellungen");
        jPanel11.add(jLabel28, new AbsoluteConstraints(50, 360, -1, 20));

        jLabel29.setFont(new Font("Arial", 1, 14)); 
        jLabel29.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel29.setText("-");
        jPanel11.add(jLabel29, new AbsoluteConstraints(30, 350, 20, 20));

        jLabel30.setBackground(new Color(0, 0, 0));
        jLabel30.setOpaque(true);
        jLabel30.setPreferredSize(new Dimension(15, 5));
        jPanel11.add(jLabel30, new AbsoluteConstraints(40, 420, 210, -1));

        jLabel31.setText("Gewinn / Verlust");
        jPanel11.add(jLabel31, new AbsoluteConstraints(50, 440, -1, 20));

        jLabel32.setFont(new Font("Arial", 1, 14)); 
        jLabel32.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel32.setText("=");
        jPanel11.add(jLabel32, new AbsoluteConstraints(30, 440, 20, 20));

        e_gv_sum.setEditable(false);
        e_gv_sum.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_sum.setToolTipText("");
        e_gv_sum.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_sum, new AbsoluteConstraints(180, 440, 70, -1));

        // These labels name the account class behind the row to their left.
        jLabel33.setText("(Kontenklasse 8)");
        jPanel11.add(jLabel33, new AbsoluteConstraints(260, 60, 130, 20));

        jLabel34.setText("(Kontenklasse 3)");
        jPanel11.add(jLabel34, new AbsoluteConstraints(260, 90, 130, 20));

        jLabel35.setText("(Kontenklasse 4)");
        jPanel11.add(jLabel35, new AbsoluteConstraints(260, 110, 130, 20));

        jLabel36.setText("Spenden");
        jPanel11.add(jLabel36, new AbsoluteConstraints(50, 390, -1, 20));

        e_gv_spenden.setEditable(false);
        e_gv_spenden.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_spenden.setToolTipText("");
        e_gv_spenden.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_spenden, new AbsoluteConstraints(180, 390, 70, -1));

        jLabel38.setFont(new Font("Arial", 1, 14)); 
        jLabel38.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel38.setText("-");
        jPanel11.add(jLabel38, new AbsoluteConstraints(30, 390, 20, 20));

        jLabel39.setBackground(new Color(0, 0, 0));
        jLabel39.setOpaque(true);
        jLabel39.setPreferredSize(new Dimension(15, 5));
        jPanel11.add(jLabel39, new AbsoluteConstraints(40, 170, 210, -1));

        jLabel40.setFont(new Font("Arial", 1, 14)); 
        jLabel40.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel40.setText("=");
        jPanel11.add(jLabel40, new AbsoluteConstraints(30, 190, 20, 20));

        jLabel41.setText("Zwischensumme");
        jPanel11.add(jLabel41, new AbsoluteConstraints(50, 190, -1, 20));

        e_zwischens1.setEditable(false);
        e_zwischens1.setHorizontalAlignment(JTextField.RIGHT);
        e_zwischens1.setToolTipText("");
        e_zwischens1.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_zwischens1, new AbsoluteConstraints(180, 190, 70, -1));

        jLabel42.setText("Sonst. Aufw. / Erträge");
        jPanel11.add(jLabel42, new AbsoluteConstraints(50, 140, -1, 20));

        jLabel43.setFont(new Font("Arial", 1, 14)); 
        jLabel43.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel43.setText("+/-");
        jPanel11.add(jLabel43, new AbsoluteConstraints(30, 140, 20, 20));

        e_gv_kostenKK2.setEditable(false);
        e_gv_kostenKK2.setHorizontalAlignment(JTextField.RIGHT);
        e_gv_kostenKK2.setToolTipText("");
        e_gv_kostenKK2.setBorder(BorderFactory.createEtchedBorder());
        jPanel11.add(e_gv_kostenKK2, new AbsoluteConstraints(180, 140, 70, -1));

        jLabel44.setText("(Kontenklasse 2)");
        jPanel11.add(jLabel44, new AbsoluteConstraints(260, 140, 130, 20));

        p_guv.add(jPanel11, new AbsoluteConstraints(50, 60, 400, 500));

        b_drucken2.setFont(new Font("Microsoft Sans Serif", 0, 12));
        b_drucken2.setIcon(new ImageIcon(getClass().getResource("/Print24.gif"))); 
        b_drucken2.setText("Drucken");
        b_drucken2.setToolTipText("ausgewählten Datensatz drucken (inkl. Abschreibung)");
        b_drucken2.setHorizontalAlignment(SwingConstants.LEFT);
        b_drucken2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_drucken2ActionPerformed(evt);
            }
        });
        p_guv.add(b_drucken2, new AbsoluteConstraints(340, 10, 120, 30));

        b_email3.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif"))); 
        b_email3.setText("Mailen");
        b_email3.setToolTipText("ausgewählten Datensatz mailen");
        b_email3.setHorizontalAlignment(SwingConstants.LEFT);
        b_email3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_email3ActionPerformed(evt);
            }
        });
        p_guv.add(b_email3, new AbsoluteConstraints(470, 10, 120, 30));

        jTabbedPane1.addTab("Gewinn / Verlust", p_guv);

        p_diagramme.setLayout(new BorderLayout());

        analyseR.setLayout(new BorderLayout());

        analyseDia.setBorder(BorderFactory.createTitledBorder("Verlauf"));
        analyseDia.setLayout(new BorderLayout());
        analyseR.add(analyseDia, BorderLayout.CENTER);

        jPanel17.setBorder(BorderFactory.createTitledBorder("Formel"));
        jPanel17.setPreferredSize(new Dimension(380, 100));
        jPanel17.setLayout(new AbsoluteLayout());

        // Together with l_b, the black line jLabel37 and l_c this shows a ratio as a fraction:
        // name and equals sign, numerator above the line, denominator below; formel sets all three
        // texts.
        l_a.setHorizontalAlignment(SwingConstants.RIGHT);
        l_a.setText("a =");
        jPanel17.add(l_a, new AbsoluteConstraints(10, 34, 130, 30));

        jLabel37.setBackground(new Color(0, 0, 0));
        jLabel37.setOpaque(true);
        jPanel17.add(jLabel37, new AbsoluteConstraints(150, 50, 330, 2));

        l_b.setHorizontalAlignment(SwingConstants.CENTER);
        l_b.setText("b");
        jPanel17.add(l_b, new AbsoluteConstraints(150, 30, 330, -1));

        l_c.setHorizontalAlignment(SwingConstants.CENTER);
        l_c.setText("c");
        jPanel17.add(l_c, new AbsoluteConstraints(150, 60, 330, -1));

        analyseR.add(jPanel17, BorderLayout.NORTH);

        p_diagramme.add(analyseR, BorderLayout.CENTER);

        analyseL.setLayout(new AbsoluteLayout());

        jPanel13.setBorder(BorderFactory.createTitledBorder("Verfügbare Werte"));
        jPanel13.setLayout(new BorderLayout());

        jList1.setBorder(BorderFactory.createEtchedBorder());
        // Fixed list of sixteen entries; jList1ValueChanged compares the selected value with these
        // exact strings, so renaming an entry here needs the same change there.
        jList1.setModel(new AbstractListModel() {
            String[] strings = { "Eigenkapitalquote", "Fremdkapitalquote", "Anlagenintensität", "Forderungsintensität", "Verschuldungsgrad", "Liquidität 1. Grades", "Liquidität 2. Grades", "Liquidität 3. Grades", "Umsatzrentabilität", "Eigenkapitalrentabilität", "Anlagendeckung", "Personalintensität", "Pro-Kopf-Umsatz", "Materialintensität", "Abschreibungsintensität", "GuV (Jahresabschluss)" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Each change of the selected ratio redraws the formula and the chart in the Verlauf
        // panel.
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
        jPanel13.add(jList1, BorderLayout.CENTER);

        analyseL.add(jPanel13, new AbsoluteConstraints(10, 0, 180, 300));

        p_diagramme.add(analyseL, BorderLayout.WEST);

        jTabbedPane1.addTab("Bilanzanalyse", p_diagramme);

        jPanel3.add(jTabbedPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes of its content.
        pack();
    }

    /**
     * Clicking b_guv first refreshes the form from the entered year; if that year is not valid,
     * b_guv shows its warning and getDruckreportGuV returns null, so nothing is mailed. An empty
     * new JTable is passed because the values of this report are set as named values in
     * getDruckreportGuV.
     */
    private void b_email3ActionPerformed(ActionEvent evt) {
        b_guv.doClick();
        print p=getDruckreportGuV();
        if (p==null)return;
        MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/k_guv.xml",kitamain.basedir+"/tempreport/druck.pdf",new JTable(),manager);
    }

    /**
     * Reloads the GuV rows for the entered year, then mails them using the k_bwa.xml template with
     * the rows of TB_guv2; getDruckreportGuv2 does not check the year and hands back a print
     * object in every case.
     */
    private void b_email2ActionPerformed(ActionEvent evt) {
        b_guv2.doClick();
        print p=getDruckreportGuv2();
        if (p==null)return;
        MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/k_bwa.xml",kitamain.basedir+"/tempreport/druck.pdf",TB_guv2,manager);

    }

    /**
     * Refreshes the BWA first; when year, month or quarter are invalid, b_bwa warns and
     * getDruckreportBWA returns null, so the mail is skipped.
     */
    private void b_email1ActionPerformed(ActionEvent evt) {
        b_bwa.doClick();
        print p=getDruckreportBWA();
        if (p==null)return;
        MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/k_bwa.xml",kitamain.basedir+"/tempreport/druck.pdf",TB_bwa,manager);
    }

    /**
     * Enter in the date field triggers the same work as the build button.
     */
    private void e_datumActionPerformed(ActionEvent evt) {
        b_start.doClick();
    }

    /**
     * Rebuilds the GuV rows for the entered year before showing them through the k_bwa.xml
     * template.
     */
    private void b_drucken_guv2ActionPerformed(ActionEvent evt) {
        b_guv2.doClick();
        print p=getDruckreportGuv2();
        if (p==null)return;
        p.showReport(TB_guv2,"/Kita/reportvorlagen/k_bwa.xml");
    }

    /**
     * Enter in the year field reloads the GuV table.
     */
    private void e_guv2_jahrActionPerformed(ActionEvent evt) {
       b_guv2.doClick();
    }

    /**
     * gt.getJahrFromTextfield reads the year, guv2Kl.makeGuv2 writes the rows of that year into
     * its table guv2Kl.DB, and a new tableData shows them ordered by id, so the order of lines is
     * the order of ids the builder assigned.
     */
    private void b_guv2ActionPerformed(ActionEvent evt) {
        int jahr=gt.getJahrFromTextfield(e_guv2_jahr);
        guv2Kl.makeGuv2(dbcon,jahr);
        TD_guv2=new tableData(TB_guv2,dbcon);
        // id is the key column; only bezeichnung and betrag fill the two visible columns.
        TD_guv2.setKey("id");
        TD_guv2.setQuery("SELECT id, bezeichnung, betrag FROM "+guv2Kl.DB+" ORDER BY id ASC");
        TD_guv2.update();
    }

    /**
     * Maps each ratio name to its formula texts and a chart type number. Types 1 to 10 and 12 go
     * to makeChart, which works over stored balance sheets; types 13 to 17 go to makeChart2, which
     * works over bookings per calendar year. No branch uses 11, and a name matching no branch
     * leaves formula and chart as they were.
     */
    private void jList1ValueChanged(ListSelectionEvent evt) {
       String sel=(String)jList1.getSelectedValue();
       if(sel.equalsIgnoreCase("Eigenkapitalquote")){
           formel(sel,"Summe Eigenkapital lt. Bilanz x 100","Bilanzsumme");
           makeChart(1,sel);
       }else if(sel.equalsIgnoreCase("Fremdkapitalquote")){
           formel(sel,"Fremdkapital x 100","Bilanzsumme");
           makeChart(2,sel);
       }else if(sel.equalsIgnoreCase("Anlagenintensität")){
           formel(sel,"Anlagevermögen lt. Bilanz x 100","Bilanzsumme");
           makeChart(3,sel);
       }else if(sel.equalsIgnoreCase("Forderungsintensität")){
           formel(sel,"Forderungen aus L.u.L. x 100","Bilanzsumme");
           makeChart(4,sel);
       }else if(sel.equalsIgnoreCase("Verschuldungsgrad")){
           formel(sel,"(Fremdkapital + Verbindlichkeiten) x 100","Bilanzsumme");
           makeChart(5,sel);
       }else if(sel.equalsIgnoreCase("Liquidität 1. Grades")){
           formel(sel,"(Positiver Kontostand + Forderungen) x 100","Verbindlichkeiten");
           makeChart(6,sel);
       }else if(sel.equalsIgnoreCase("Liquidität 2. Grades")){
           formel(sel,"(Pos. Kontost. + Forderungen + Vorräte) x 100","Verbindlichkeiten");
           makeChart(7,sel);
       }else if(sel.equalsIgnoreCase("Liquidität 3. Grades")){
           formel(sel,"(Pos. Kto. + Forderungen + Vorräte + Anlagev.) x 100","Verbindlichkeiten");
           makeChart(8,sel);
       }else if(sel.equalsIgnoreCase("Umsatzrentabilität")){
           formel(sel,"Jahresüberschuss x 100","Bilanzsumme");
           makeChart(9,sel);
       }else if(sel.equalsIgnoreCase("Eigenkapitalrentabilität")){
           formel(sel,"Jahresüberschuss x 100","Eigenkapital");
           makeChart(10,sel);
       }else if(sel.equalsIgnoreCase("Anlagendeckung")){
           formel(sel,"Eigenkapital x 100","Anlagevermögen");
           // The number 12 must match the branch in makeChart that divides equity by fixed assets.
           makeChart(12,sel);
       }else if(sel.equalsIgnoreCase("Personalintensität")){
           formel(sel,"Personalkosten x 100","Umsatz");
           // From here on the values come from bookings per year rather than from balance sheets,
           // hence makeChart2.
           makeChart2(13,sel);
       }else if(sel.equalsIgnoreCase("Pro-Kopf-Umsatz")){
           formel(sel,"Umsatz","Anzahl Mitarbeiter");
           makeChart2(14,sel);
       }else if(sel.equalsIgnoreCase("Materialintensität")){
           formel(sel,"Materialkosten x 100","Umsatz");
           makeChart2(15,sel);
       }else if(sel.equalsIgnoreCase("Abschreibungsintensität")){
           formel(sel,"Abschreibungen x 100","Umsatz");
           makeChart2(16,sel);
       }else if(sel.equalsIgnoreCase("GuV (Jahresabschluss)")){
           // Formula texts are cleared because this chart shows four amount series instead of one
           // ratio.
           formel(sel,"","");
           makeChart2(17,sel);
           
       }


    }

    /**
     * Builds one bar chart per calendar year from the bookings in k_buchungen. Default unit is %
     * with no legend; types 14 and 17 switch the unit to kitamain.waehrung, and 17 turns the
     * legend on because it draws four series. A type matching no branch leaves the dataset empty
     * and still draws an empty chart.
     */
    private void makeChart2(int typ, String titel) {
        LinkedList jahreList=new LinkedList();
        LinkedList werteList=new LinkedList();
        boolean legende=false;
        String series1 ="Werte";
        String einheit="%";
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Personnel costs are the absolute sum of netto over accounts whose number lies from
        // '4100' up to but not including '4200'; the numbers are compared as strings, so '4150'
        // counts and '4200' does not.
        if(typ==13){
            // Personalintensität
            dbcon.setQuery("SELECT YEAR(b.datum) AS jahr, abs(sum(b.netto)) AS wert FROM k_buchungen b, k_buchungskonten k where b.buchungskonto=k.id and k.kontonr>='4100' and k.kontonr<'4200' group by YEAR(b.datum)");
            dbcon.execSQL();
            // All rows are copied into the two lists before any per-year call, because
            // getUmsatzByJahr receives the same dbcon, and reading every row first keeps the loop
            // independent of that connection's cursor.
            while(dbcon.cursorNext()){
                jahreList.add(dbcon.getResult("jahr"));
                werteList.add(dbcon.getResult("wert"));
            }
            for(int i=0;i<jahreList.size();i++){
               // Query results come back as strings and are converted here; jahreList and
               // werteList share indexes, so entry i of both belongs to the same year.
               int jahr= tools.stringToInt((String) jahreList.get(i));
               double personalkosten=tools.stringToDouble((String)werteList.get(i));
               double umsatz=bilanzanalyseKl.getUmsatzByJahr(dbcon, jahr);
               double ergebnis=0.00;
               // Example: costs 30000 and revenue 120000 give 30000*100/120000 = 25.0; a year with
               // revenue 0 is drawn as 0 instead of dividing by zero.
               if(umsatz!=0)ergebnis=personalkosten*100/umsatz;
               dataset.addValue(ergebnis, series1, ""+jahr);
            }
        }else if(typ==14){
            // Pro-Kopf-Umsatz
            einheit=kitamain.waehrung;
            // Pro-head revenue needs every year that has any booking, independent of account, so
            // only distinct years are read.
            dbcon.setQuery("select distinct year(datum) as jahr from k_buchungen");
            dbcon.execSQL();
            while(dbcon.cursorNext()){
                jahreList.add(dbcon.getResult("jahr"));
            }
            for(int i=0;i<jahreList.size();i++){
               int jahr= tools.stringToInt((String) jahreList.get(i));
               double umsatz=bilanzanalyseKl.getUmsatzByJahr(dbcon, jahr);
               double mitarbeiter=bilanzanalyseKl.getAnzahlMitarbeiterByJahr(dbcon,jahr);
               double ergebnis=0.00;
               // Example: revenue 240000 with 4 employees gives 60000 in the currency unit; 0
               // employees gives 0.
               if(mitarbeiter!=0)ergebnis=umsatz/mitarbeiter;
               dataset.addValue(ergebnis, series1, ""+jahr);
            }
        }else if(typ==15){
            // Materialintensität
            dbcon.setQuery("SELECT YEAR(b.datum) AS jahr, abs(sum(b.netto)) AS wert FROM k_buchungen b, k_buchungskonten k where b.buchungskonto=k.id and k.kontonr>='3000' and k.kontonr<'4000' group by YEAR(b.datum)");
            dbcon.execSQL();
            while(dbcon.cursorNext()){
                jahreList.add(dbcon.getResult("jahr"));
                werteList.add(dbcon.getResult("wert"));
            }
            for(int i=0;i<jahreList.size();i++){
               int jahr= tools.stringToInt((String) jahreList.get(i));
               double materialkosten=tools.stringToDouble((String)werteList.get(i));
               double umsatz=bilanzanalyseKl.getUmsatzByJahr(dbcon, jahr);
               double ergebnis=0.00;
               if(umsatz!=0)ergebnis=materialkosten*100/umsatz;
               dataset.addValue(ergebnis, series1, ""+jahr);
            }
        }else if(typ==16){
            // Abschreibungsintensität
            dbcon.setQuery("SELECT YEAR(b.datum) AS jahr, SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto AND (k.bezeichnung LIKE '%abschr%' OR k.bezeichnung LIKE '%anspar%' OR k.bezeichnung LIKE '%geringw%') group by YEAR(b.datum)");
            dbcon.execSQL();
            while(dbcon.cursorNext()){
                jahreList.add(dbcon.getResult("jahr"));
                werteList.add(dbcon.getResult("wert"));
            }
            for(int i=0;i<jahreList.size();i++){
               int jahr= tools.stringToInt((String) jahreList.get(i));
               double abschreibung=tools.stringToDouble((String)werteList.get(i));
               double umsatz=bilanzanalyseKl.getUmsatzByJahr(dbcon,jahr);
               // Unlike the other types there is no zero check: a revenue of 0 turns a non-zero
               // sum into infinity, and the next line drops such a year from the chart. Example:
               // sum -5000 on revenue 100000 gives 5000*100/100000 = 5.0.
               double ergebnis=gt.abs(abschreibung)*100/umsatz;
               if(!Double.isInfinite(ergebnis))dataset.addValue(ergebnis, series1, ""+jahr);
            }
        }else if(typ==17){
            // GuV (Jahresabschluss)
            einheit=kitamain.waehrung;
            // Range of years runs from the first to the last booking date; both stay 0 when
            // k_buchungen is empty, and the test below then skips the loop, leaving an empty
            // chart.
            int von=0,bis=0;
            dbcon.setQuery("SELECT YEAR(datum) AS jahr FROM k_buchungen ORDER BY datum ASC LIMIT 1");
            dbcon.execSQL();
            if(dbcon.cursorNext()){
                von=gt.stringToInt(dbcon.getResult("jahr"));
            }
            dbcon.setQuery("SELECT YEAR(datum) AS jahr FROM k_buchungen ORDER BY datum DESC LIMIT 1");
            dbcon.execSQL();
            if(dbcon.cursorNext()){
                bis=gt.stringToInt(dbcon.getResult("jahr"));
            }
            legende=true;
            if(von>0&&bis>0&&von<=bis){
               // Every year between the first and the last booking year is drawn, including years
               // inside the range that have no bookings.
               for(int i=von;i<=bis;i++){
                   // getBetriebsergebnis delivers the four values by position: revenue, operating
                   // costs, depreciation, profit or loss; the casts to Double and the series names
                   // depend on this order.
                   werteList=guv2Kl.getBetriebsergebnis(dbcon, i);
                   double umsatzerlose=(Double)werteList.get(0);
                   double betriebskosten=(Double)werteList.get(1);
                   double abschreibungen=(Double)werteList.get(2);
                   double gewinn=(Double)werteList.get(3);
                   dataset.addValue(umsatzerlose, "Umsatzerlöse", ""+i);
                   dataset.addValue(betriebskosten, "Betriebskosten", ""+i);
                   dataset.addValue(abschreibungen, "Abschreibungen", ""+i);
                   dataset.addValue(gewinn, "Gewinn/Verlust", ""+i);
               }
            }
        }

        // Arguments are title, category axis "Jahr", value axis unit, data, vertical bars, legend
        // flag, tooltips on and URLs off.
        JFreeChart chart=
                ChartFactory.createBarChart(titel, "Jahr", einheit, dataset,
                                            PlotOrientation.VERTICAL,legende, true, false);
        ChartPanel p=new ChartPanel(chart);
        // removeAll before add keeps exactly one chart panel inside the Verlauf panel; updateUI
        // makes the new chart appear without resizing the frame.
        analyseDia.removeAll();
        analyseDia.add(p);
        analyseDia.updateUI();
    }

    /**
     * Draws one bar per stored balance sheet, as returned by bilanzanalyseKl.getWerteList,
     * labelled with the short year of its cutoff date. Each type computes a percentage from the
     * balance fields; types 9 and 10 also build a profit-and-loss calculation for the balance's
     * year.
     */
    private void makeChart(int typ,String titel) {
       LinkedList baList=bilanzanalyseKl.getWerteList(dbcon);
       DefaultCategoryDataset dataset = new DefaultCategoryDataset();
       String series1 ="Werte";
       for(int i=0;i<baList.size();i++){
           bilanzanalyseKl ba=(bilanzanalyseKl)baList.get(i);
           // Starts at 0, so a type without a branch, or an exception before the assignment, still
           // adds a bar of 0.
           double wert=0;
           try{
               // Liabilities are taken as the absolute sum of short-term liabilities and the
               // negative account balance; example: -3000 and -500 give 3500.
               double verbindlichk=gt.abs(ba.kurzfr_verb+ba.negkonto);
               // Example: equity 40000 on a balance sum of 100000 gives 40.0.
               if(typ==1)wert=ba.eigenkapital*100/ba.bilanzsumme;
               else if(typ==2)wert=gt.abs(ba.fremdkapital*100)/ba.bilanzsumme;
               else if(typ==3)wert=ba.anlagekapital*100/ba.bilanzsumme;
               else if(typ==4)wert=ba.forderungen*100/ba.bilanzsumme;
               else if(typ==5)wert=verbindlichk*100/ba.bilanzsumme;
               else if(typ==6)wert=(ba.poskonto+ba.forderungen)*100/verbindlichk;
               else if(typ==7)wert=(ba.poskonto+ba.forderungen+ba.vorrat)*100/verbindlichk;
               else if(typ==8)wert=(ba.poskonto+ba.forderungen+ba.vorrat+ba.anlagekapital)*100/verbindlichk;
               else if(typ==9){
                   // Umsatzrentabilität
                   int jahr=tools.getJahrFromDate(ba.datum);
                   // A new guvKl is computed for each balance sheet in the loop, and its result
                   // after depreciation serves as the annual surplus.
                   guvKl guv=new guvKl(dbcon,jahr);
                   double ueberschuss=guv.sumNachAbschr;
                   wert=ueberschuss*100/ba.bilanzsumme;
               }else if(typ==10){
                   // Eigenkapitalrentabilität
                   int jahr=tools.getJahrFromDate(ba.datum);
                   guvKl guv=new guvKl(dbcon,jahr);
                   double ueberschuss=guv.sumNachAbschr;
                   // Example: surplus 8000 on equity 40000 gives 20.0.
                   wert=ueberschuss*100/ba.eigenkapital;
               }else if(typ==12){
                   // Anlagendeckung
                   wert=ba.eigenkapital*100/ba.anlagekapital;
               }
           }catch(Exception e){}
           // Dividing by a balance sum, liability or asset value of zero yields infinity in double
           // arithmetic; such dates get no bar.
           if(!Double.isInfinite(wert))dataset.addValue(wert, series1, tools.sqldateToStringJahrKurz(ba.datum));
       }
       JFreeChart chart=
                ChartFactory.createBarChart(titel, "Bilanzdatum", "%", dataset,
                                            PlotOrientation.VERTICAL,false, true, false);
        ChartPanel p=new ChartPanel(chart);
        analyseDia.removeAll();
        analyseDia.add(p);
        analyseDia.updateUI();
    }

    /**
     * Fills the fraction shown above the chart: a is the ratio name followed by " = ", b the
     * numerator, c the denominator.
     */
    private void formel(String a, String b, String c) {
        l_a.setText(a+" = ");
        l_b.setText(b);
        l_c.setText(c);
    }

    /**
     * Refreshes the form from the year field first; an invalid year makes b_guv warn and
     * getDruckreportGuV return null, so no report is shown.
     */
    private void b_drucken2ActionPerformed(ActionEvent evt) {
        b_guv.doClick();
        print p=getDruckreportGuV();
        if (p==null)return;
        p.showReport(new JTable(),"/Kita/reportvorlagen/k_guv.xml");
    }

    /**
     * Checks the year with the same parser as b_guvActionPerformed, so it returns null in the same
     * case that handler rejects. The amounts are copied as the already formatted text of the form,
     * which the preceding click on b_guv has just refreshed.
     */
    private print getDruckreportGuV() {
        if(tools.parseJahr(e_gv_jahr.getText())==0)return null; // ungültiges Jahr, b_guv hat gewarnt
        print p=new print(manager.mainframe);
        stammdatenKl s=new stammdatenKl(dbcon);
        p.setValue("titel", "Gewinn-/ Verlustrechnung "+s.getAbsenderEinzeilig());
        String jahr="Jahr: "+e_gv_jahr.getText();
        // One value carries tax office, tax number, a blank line and the year text as typed.
        p.setValue("finanzamt","FA: "+s.finanzamt+", Steuer-Nr. "+s.steuernr+"\n\n"+jahr);
        p.setValue("erloese",e_gv_erloese.getText());
        p.setValue("material",e_gv_kostenKK3.getText());
        p.setValue("betriebskosten",e_gv_kostenKK4.getText());
        p.setValue("sonstige",e_gv_kostenKK2.getText());
        p.setValue("entnahmen",e_gv_ent.getText());
        p.setValue("einlagen",e_gv_einl.getText());
        p.setValue("zwischensumme",e_gv.getText());
        p.setValue("abschreibung",e_gv_abschr.getText());
        p.setValue("spenden",e_gv_spenden.getText());
        p.setValue("summe",e_gv_sum.getText());
        p.setValue("zwischensumme1",e_zwischens1.getText());
        return p;
    }

    private void e_gv_jahrActionPerformed(ActionEvent evt) {
      b_guv.doClick();
    }

    /**
     * A parse result of 0 counts as no year, and the handler stops after a message. Otherwise the
     * normalised year is written back and each amount field shows a guvKl sum rounded to two
     * decimals.
     */
    private void b_guvActionPerformed(ActionEvent evt) {
       int jahr=tools.parseJahr(e_gv_jahr.getText());
       if(jahr==0){
           JOptionPane.showMessageDialog(null, "Geben Sie ein Jahr ein!");
           return;
       }
       // Writes back the parsed form, so the print title built from this field shows the same year
       // as the figures.
       e_gv_jahr.setText(""+jahr);
       guvKl guv=new guvKl(dbcon,jahr);
        e_gv_erloese.setText(tools.doubleToString(guv.erloese,2));
        // The first intermediate sum is computed here rather than taken from guvKl: revenue minus
        // class 3 minus class 4 plus class 2; example: 50000 - 10000 - 20000 + 1000 gives
        // 21000.00.
        e_zwischens1.setText(tools.doubleToString(guv.erloese - guv.kosten3 - guv.kosten4+guv.kosten2,2));
        e_gv_einl.setText(tools.doubleToString(guv.einlagen,2));
        e_gv_ent.setText(tools.doubleToString(guv.entnahmen,2));
        e_gv_kostenKK3.setText(tools.doubleToString(guv.kosten3,2));
        e_gv_kostenKK4.setText(tools.doubleToString(guv.kosten4,2));
        e_gv_kostenKK2.setText(tools.doubleToString(guv.kosten2,2));
        e_gv.setText(tools.doubleToString(guv.sum,2));
        e_gv_abschr.setText(tools.doubleToString(guv.abschreibung,2));
        e_gv_spenden.setText(tools.doubleToString(guv.spenden,2));
        e_gv_sum.setText(tools.doubleToString(guv.sumNachAbschr,2));
    }

    /**
     * Refreshes the BWA before printing; when b_bwa rejects the period, getDruckreportBWA returns
     * null and printing stops.
     */
    private void b_drucken1ActionPerformed(ActionEvent evt) {
        b_bwa.doClick();
        print p= getDruckreportBWA();
        if (p==null)return;
        p.showReport(TB_bwa,"/Kita/reportvorlagen/k_bwa.xml");
    }

    /**
     * Accepts years 1900 to 2100; month (1 to 12) or quarter (1 to 4) is read only when that radio
     * button is chosen, otherwise qumo stays 0 for the whole year. Example: quarter with input 5
     * is rejected, month with 12 passes. bwaKl.makeBwa then writes the period into k_bwa and the
     * table reloads from it.
     */
    private void b_bwaActionPerformed(ActionEvent evt) {
        int jahr=tools.parseJahr(e_bwa_jahr.getText());
        if(jahr<1900||jahr>2100){
            JOptionPane.showMessageDialog(null, "Geben Sie ein gültiges Jahr ein!");
            return;
        }
        int qumo=0;
        if(rad_monat.isSelected()||rad_quartal.isSelected()){
            // Text that does not parse into a number within the range fails the check below like
            // any other out-of-range value.
            qumo=tools.stringToInt(e_bwa_qu_mo.getText());
            if(rad_monat.isSelected() && (qumo<1||qumo>12)){
                JOptionPane.showMessageDialog(null, "Geben Sie einen gültigen Monat ein!");
                return;
            }
            if(rad_quartal.isSelected() && (qumo<1||qumo>4)){
                JOptionPane.showMessageDialog(null, "Geben Sie ein gültiges Quartal ein!");
                return;
            }
        }
        // Writes the parsed year back so that the print title reads the same year as the computed
        // figures.
        e_bwa_jahr.setText(""+jahr);
        // Month is checked before quarter, and the whole year is used when neither is selected.
        int typ=bwaKl.JAHR;
        if(rad_monat.isSelected())typ=bwaKl.MONAT;
        else if(rad_quartal.isSelected())typ=bwaKl.QUARTAL;
        bwaKl.makeBwa(dbcon, jahr, qumo, typ);

        // A new tableData reads k_bwa by id, so the lines appear in the order of ids set by the
        // builder.
        TD_bwa=new tableData(TB_bwa,dbcon);
        TD_bwa.setKey("id");
        TD_bwa.setQuery("SELECT id, bezeichnung, betrag FROM k_bwa ORDER BY id ASC");
        TD_bwa.update();
    }

    private void e_bwa_jahrActionPerformed(ActionEvent evt) {
        b_bwa.doClick();
    }

    /**
     * Deletes every balance sheet row stored for the selected date, after a confirmation, then
     * reloads the list and the now empty table of that date.
     */
    private void B_löschenActionPerformed(ActionEvent evt) {
        int selRow = TB_liste.getSelectedRow();
        if (selRow<0)return;
        // The key is the dd.mm.yyyy text from updateDLG; if it cannot be turned into a date the
        // handler ends without a message.
        String key = TD_liste.getKey(selRow);
        Date stichtag = tools.parseDate(key);
        if(stichtag==null)return;
        int x = JOptionPane.showConfirmDialog(null, "Bilanzdaten ("+tools.sqldateToString(stichtag)+") "
                +"wirklich löschen?", "", JOptionPane.YES_NO_OPTION);
        if(x != JOptionPane.YES_OPTION){
            return;
        }
        // java.sql.Date renders as yyyy-mm-dd when concatenated, which is the literal compared
        // with the datum column.
        dbcon.setQuery("DELETE FROM "+bilanzKl.DB_BILANZ+" WHERE "
                + "datum='"+stichtag+"'");
        dbcon.execSQL();

        // The list reloads first so the deleted date disappears from it, and then the table for
        // that date is read again.
        updateDLG();
        updateBilanzTable(stichtag);
    }

    /**
     * Mails the rows currently shown in TB_main, which are those of the last date selected in the
     * list; without a selected date nothing happens.
     */
    private void b_emailActionPerformed(ActionEvent evt) {
       print p= getDruckreport();
       if (p==null)return;
       MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/k_bilanz.xml",kitamain.basedir+"/tempreport/druck.pdf",TB_main,manager);
    }

    /**
     * Shows the k_bilanz.xml report with the rows of TB_main.
     */
    private void b_druckenActionPerformed(ActionEvent evt) {
        print p= getDruckreport();
        if (p==null)return;
        p.showReport(TB_main,"/Kita/reportvorlagen/k_bilanz.xml");
    }

    /**
     * Returns null when no date is selected or the selected key does not parse; the date itself
     * only gates the report, whose rows come from the TB_main passed by the caller, while this
     * method sets just the title.
     */
    private print getDruckreport() {
        int selRow = TB_liste.getSelectedRow();
        if (selRow<0)return null;
        Date stichtag = tools.parseDate(TD_liste.getKey(selRow));
        if(stichtag==null)return null;

        print p=new print(manager.mainframe);
        stammdatenKl s=new stammdatenKl(dbcon);

        String titel="Bilanz";
        // Title lines: report name, blank line, one-line sender, then tax office and tax number.
        titel+="\n\n"+s.getAbsenderEinzeilig()+"\nFA: "+s.finanzamt+", Steuernr. "+s.steuernr;
        p.setValue("titel", titel);
        
        return p;
    }

    /**
     * No check of the year: the text of the field goes into the title as typed, even when empty.
     */
    private print getDruckreportGuv2() {
        String jahr="Jahr "+e_guv2_jahr.getText();
        print p=new print(manager.mainframe);
        stammdatenKl s=new stammdatenKl(dbcon);

        String titel="GuV (Jahresabschluss)\n\n"+s.getAbsenderEinzeilig()+"\nFA: "+s.finanzamt+", Steuernr. "+s.steuernr
                +"\n"+jahr;
        p.setValue("titel", titel);
        return p;
    }
    /**
     * Repeats the checks of b_bwaActionPerformed in one condition, so it returns null exactly in
     * the cases that handler rejects. Since && binds tighter than ||, the test reads: year out of
     * range, or month chosen with a bad month, or quarter chosen with a bad quarter. Example: 2023
     * with quarter 3 gives the period text "Jahr 2023, 3. Quartal".
     */
    private print getDruckreportBWA() {
        // ungültiger Zeitraum, b_bwa hat gewarnt
        int jahr=tools.parseJahr(e_bwa_jahr.getText()), qumo=tools.stringToInt(e_bwa_qu_mo.getText());
        if(jahr<1900||jahr>2100||rad_monat.isSelected()&&(qumo<1||qumo>12)||rad_quartal.isSelected()&&(qumo<1||qumo>4))return null;
        String zeitraum="Jahr "+e_bwa_jahr.getText();
        if(rad_monat.isSelected())zeitraum+=", Monat "+e_bwa_qu_mo.getText();
        else if(rad_quartal.isSelected()) zeitraum+=", "+e_bwa_qu_mo.getText()+". Quartal";
        print p=new print(manager.mainframe);
        stammdatenKl s=new stammdatenKl(dbcon);

        String titel="BWA\n\n"+s.getAbsenderEinzeilig()+"\nFA: "+s.finanzamt+", Steuernr. "+s.steuernr
                +"\n"+zeitraum;
        p.setValue("titel", titel);
        return p;
    }

    /**
     * A date that does not parse ends the handler without a message. The threshold and the balance
     * type go to bilanzKl.makeBilanz, the date list is reloaded, and the row of the new date is
     * selected so that its balance appears in TB_main.
     */
    private void b_startActionPerformed(ActionEvent evt) {
        Date datum=tools.parseDate(e_datum.getText());
        if(datum==null)return;
        // Threshold from the entry field, in comma notation such as the default 410,00.
        double gwg=tools.parseDouble(e_gwg.getText());
        int typ=bilanzKl.EROEFFNUNGSBILANZ;
        // Closing balance only when its radio button is chosen, opening balance otherwise.
        if(rad_schluss.isSelected())typ=bilanzKl.SCHLUSSBILANZ;
        bilanzKl.makeBilanz(dbcon, datum, gwg, typ);
        updateDLG();
        for(int i=0;i<TB_liste.getRowCount();i++){
            // List cells hold the dd.mm.yyyy text produced by the query in updateDLG.
            String s=""+TB_liste.getModel().getValueAt(i, 0);
            Date tabDate=gt.parseDate(s);
            // Compares millisecond values, so both parsed dates must carry the same time of day;
            // changeSelection fires the list's selection listener, which loads this balance into
            // TB_main.
            if(datum.getTime()==tabDate.getTime()){
                TB_liste.changeSelection(i, 0, false, false);
            }
        }
    }

    private void initComboBoxen() {}

    /**
     * Group name under which the dialog is filed.
     */
    public String getGroup() {
        return "Buchhaltung";
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the delete right takes effect, enabling or disabling the delete button; the read and
     * write flags change nothing in this dialog.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        B_löschen.setEnabled(delete);
    }

    /**
     * First point where the dialog touches the database: it stores the connection, sets the
     * currency text on the labels beside the threshold field and above the amount column, and
     * loads the list of stored balance dates.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon=dbcon;
        gt.waehrung(jLabel7);
        gt.waehrung(jLabel16);
        updateDLG();
    }

    public void setIndex(int ind) {
        index=ind;
    }

    public void setManager(workSpaceControler wkspcl) {
         manager=wkspcl;
    }

    /**
     * Does nothing with the key it receives.
     */
    public void updateDLG(String schlüssel) { }

    public void setSender(comInterf send) {
        sender=send;
    }

    /**
     * Called on every selection change in TB_main; the body is empty, so selecting a balance line
     * has no effect.
     */
    public void rowSelected(){
        
    }
    /**
     * A cleared selection, or a key that does not parse, ends here without touching TB_main.
     */
    private void rowSelectedListe() {
        int selRow = TB_liste.getSelectedRow();
        if (selRow<0)return;
        String key = TD_liste.getKey(selRow);
        Date stichtag = tools.parseDate(key);
        if(stichtag==null)return;
        updateBilanzTable(stichtag);

    }

    /**
     * Lists each date that has at least one row with a non-negative value, once per date, oldest
     * first. The formatted date is selected twice, and the dd.mm.yyyy key from getKey is what
     * tools.parseDate reads back in the handlers.
     */
    public void updateDLG() {
        TD_liste=new tableData(TB_liste,dbcon);
        TD_liste.setKey("datum");
        TD_liste.setQuery("SELECT DATE_FORMAT(datum,'%d.%m.%Y'), DATE_FORMAT(datum,'%d.%m.%Y') FROM k_bilanz WHERE wert>=0 GROUP BY datum ORDER BY datum");
        TD_liste.update();
    }

    /**
     * Loads every row of k_bilanz for the given date ordered by id. ROUND gives two decimals, and
     * REPLACE turns the text '-1.00' into an empty string, so a row stored with value -1 shows a
     * blank amount; example: 1234.567 appears as 1234.57.
     */
    public void updateBilanzTable(Date stichtag) {
        tools.getSelIdFromTable(TB_liste, TD_liste);
        TD_main=new tableData(TB_main,dbcon);
        TD_main.setKey("id");
        TD_main.setQuery("SELECT id, bezeichnung, REPLACE(ROUND(wert,2),'-1.00', '') FROM k_bilanz WHERE datum='"+stichtag+"' ORDER BY id ASC");
        TD_main.update();       
    }
    /**
     * Empty body; incoming type and data are ignored.
     */
    public void Datas(String typ, String datas) {

    }
    /**
     * Sets transmit to true; the flag starts as false.
     */
    public void modtoRecive() {
        transmit=true;
    }
    private boolean transmit=false;
    private WaitingDlg wdlg=null;
}
