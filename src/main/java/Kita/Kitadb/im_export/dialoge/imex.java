/*
 * Provides an internal frame with an Import tab and an Export tab for delimited text files. On
 * import, the user picks a file, a delimiter and a text marker, then presses OK. updateTable then
 * reads the file through imexFkt.getImex, fills the preview model dtm, and calls setSpalten.
 * setSpalten builds connectTableModel with one row per import column, and setZielspalten fills the
 * program field list from importZiel. The user maps columns by hand or automatically, and
 * b_startimportActionPerformed passes dtm, the mapping and the c_ziel text to imexFkt.writeToDb.
 * On export, the chosen delimiter and marker go either to imexFkt.saveExportFile or to
 * warenkatalogKl.exportCSVBestandsliste. setDBConnection must run before either path, because both
 * hand dbcon on unchanged.
 */
package Kita.Kitadb.im_export.dialoge;

import Kita.Kitadb.adress.klassen.warenkatalogKl;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.im_export.klassen.imexFkt;
import Kita.Kitadb.im_export.klassen.imexKl;
import Kita.Kitadb.im_export.klassen.importZiel;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.workSpaceControler;

import Tools.JavaExtensions.Message;

import au.com.bytecode.opencsv.CSVWriter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Implements comInterf, dialogDispet and accesControl so the workspace can hand it a database
 * connection, a manager, an index and a sender through the overridden methods below.
 */
public class imex extends javax.swing.JInternalFrame implements comInterf,dialogDispet,accesControl{
     /**
      * Stays null until setDBConnection stores the workspace connection; the import and export
      * calls pass it straight on.
      */
     private sqlControl dbcon = null;
    private dbGet get = new dbGet();


    private LinkedList abteilungenList;

    
    /**
     * Shows connectTableModel once a file is read: column 0 holds the import column name and
     * column 1 the assigned program field, or "-" after auto mapping found no match.
     */
    private JTable TB_connect;
    /**
     * Preview of the read file; its model is replaced by dtm in updateTable.
     */
    private JTable TB_main;
    private JButton b_autoconnect;
    private JButton b_export;
    private JButton b_filechooser_export;
    private JButton b_filechooser_import;
    private JButton b_startimport;
    private JButton b_weiter2;
    /**
     * Groups 1 and 2 hold the import delimiter and text marker radios; groups 3 and 4 hold the
     * same choices for export, so each side keeps its own selection.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    /**
     * Its state is passed as the last argument to imexFkt.writeToDb.
     */
    private JCheckBox c_checkbox;
    /**
     * c_firstline is passed to getImex on import; c_firstline1 is passed to both export functions.
     */
    private JCheckBox c_firstline;
    private JCheckBox c_firstline1;
    /**
     * The selected text does two jobs: it is the typ passed to writeToDb, and setZielspalten uses
     * it to choose between article and contact fields.
     */
    private JComboBox c_ziel;
    /**
     * Index 0 exports contacts through imexFkt, and index 1 exports articles through
     * warenkatalogKl.
     */
    private JComboBox cbExport;
    private JTextField e_col_count;
    private JTextField e_exportdatei;
    private JTextField e_importdatei;
    private JTextField e_row_count;
    /**
     * Read only when rad_benutzer is selected; its whole text, not just one character, becomes the
     * import delimiter.
     */
    private JTextField e_trennz;
    private JPanel exportpanel;
    private JPanel importpanel;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    /**
     * jTextField1 to jTextField6 are disabled boxes that only show the symbol next to each
     * delimiter radio button.
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    /**
     * Single status line that every import step overwrites with its latest message.
     */
    private JLabel l_status;
    /**
     * Its model is rebuilt each time setZielspalten runs.
     */
    private JList list_zielspalten;
    private JPanel p_import1;
    private JRadioButton rad_anfuehr;
    private JRadioButton rad_anfuehr1;
    private JRadioButton rad_benutzer;
    private JRadioButton rad_einfAnfuehr;
    private JRadioButton rad_einfAnfuehr1;
    private JRadioButton rad_keine;
    private JRadioButton rad_keine1;
    private JRadioButton rad_komma;
    private JRadioButton rad_komma1;
    private JRadioButton rad_semikolon;
    private JRadioButton rad_semikolon1;
    private JRadioButton rad_tab;
    private JRadioButton rad_tab1;


    private sqlConstructor sql;
   
    private LinkedList standortList;
    private LinkedList anschaffungsartList;
    private LinkedList inventargruppeList;
    /**
     * Stored by setIndex and returned unchanged by getIndex.
     */
    private int index;
    /**
     * Set by setManager. After an import of at least one record, updateAll is called on it, and
     * getDruckreport reads its main frame.
     */
    private workSpaceControler manager;
    /**
     * Stored by setSender.
     */
    private comInterf sender;
    

    /**
     * Builds the form first, because the table fields used on the next lines are only created
     * inside initComponents.
     */
    public imex() {
        initComponents();
        sql = new sqlConstructor();
   
        // Single selection lets TB_connectMouseClicked treat getSelectedRow as the one row the
        // user clicked.
        TB_main.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TB_connect.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each selection change in the preview table calls rowSelected.
        TB_main.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every component is created before any layout code runs, because the later add calls nest
        // panels that must already exist.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane4 = new JScrollPane();
        importpanel = new JPanel();
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        p_import1 = new JPanel();
        jLabel11 = new JLabel();
        e_importdatei = new JTextField();
        b_filechooser_import = new JButton();
        jPanel5 = new JPanel();
        rad_anfuehr = new JRadioButton();
        rad_einfAnfuehr = new JRadioButton();
        rad_keine = new JRadioButton();
        c_firstline = new JCheckBox();
        jPanel4 = new JPanel();
        rad_semikolon = new JRadioButton();
        rad_komma = new JRadioButton();
        rad_tab = new JRadioButton();
        rad_benutzer = new JRadioButton();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        e_trennz = new JTextField();
        b_weiter2 = new JButton();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        TB_main = new JTable();
        jPanel9 = new JPanel();
        jLabel2 = new JLabel();
        e_col_count = new JTextField();
        e_row_count = new JTextField();
        jLabel3 = new JLabel();
        jPanel10 = new JPanel();
        jLabel12 = new JLabel();
        c_ziel = new JComboBox<>();
        jPanel12 = new JPanel();
        jScrollPane3 = new JScrollPane();
        list_zielspalten = new JList<>();
        jPanel13 = new JPanel();
        jScrollPane2 = new JScrollPane();
        TB_connect = new JTable();
        c_checkbox = new JCheckBox();
        b_startimport = new JButton();
        b_autoconnect = new JButton();
        jLabel1 = new JLabel();
        l_status = new JLabel();
        exportpanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel13 = new JLabel();
        e_exportdatei = new JTextField();
        b_filechooser_export = new JButton();
        b_export = new JButton();
        jPanel8 = new JPanel();
        rad_semikolon1 = new JRadioButton();
        rad_komma1 = new JRadioButton();
        rad_tab1 = new JRadioButton();
        jTextField4 = new JTextField();
        jTextField5 = new JTextField();
        jTextField6 = new JTextField();
        jPanel11 = new JPanel();
        rad_anfuehr1 = new JRadioButton();
        rad_einfAnfuehr1 = new JRadioButton();
        rad_keine1 = new JRadioButton();
        c_firstline1 = new JCheckBox();
        cbExport = new JComboBox<>();
        jLabel14 = new JLabel();

        // Closing only hides the frame, so the loaded file, preview and column mapping are still
        // in the fields when the frame is shown again.
        setClosable(true);
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Im - / Export");
        jPanel3.setLayout(new BorderLayout());

        jScrollPane4.setPreferredSize(new Dimension(722, 650));

        importpanel.setPreferredSize(new Dimension(720, 750));
        importpanel.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(710, 500));
        jPanel1.setLayout(new AbsoluteLayout());
        jPanel1.add(jPanel6, new AbsoluteConstraints(30, 570, -1, 40));

        p_import1.setBorder(BorderFactory.createTitledBorder("Import"));
        p_import1.setLayout(new AbsoluteLayout());

        jLabel11.setFont(new Font("Dialog", 0, 12));
        jLabel11.setText("Dateiname");
        p_import1.add(jLabel11, new AbsoluteConstraints(10, 20, -1, -1));

        e_importdatei.setToolTipText("");
        e_importdatei.setBorder(BorderFactory.createEtchedBorder());
        p_import1.add(e_importdatei, new AbsoluteConstraints(80, 20, 390, -1));

        b_filechooser_import.setText("Durchsuchen");
        b_filechooser_import.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_filechooser_importActionPerformed(evt);
            }
        });
        p_import1.add(b_filechooser_import, new AbsoluteConstraints(470, 20, -1, 20));

        jPanel5.setBorder(BorderFactory.createTitledBorder("Text-Kennzeichner"));
        jPanel5.setLayout(new AbsoluteLayout());

        buttonGroup2.add(rad_anfuehr);
        // Double quote is the default import marker, so a plain OK reads quoted fields without any
        // further choice.
        rad_anfuehr.setSelected(true);
        rad_anfuehr.setText("\"Anf\u00fchrungszeichen\"");
        rad_anfuehr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_anfuehrActionPerformed(evt);
            }
        });
        jPanel5.add(rad_anfuehr, new AbsoluteConstraints(10, 40, -1, -1));

        buttonGroup2.add(rad_einfAnfuehr);
        rad_einfAnfuehr.setText("'einfache Anf\u00fchrungszeichen'");
        rad_einfAnfuehr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_einfAnfuehrActionPerformed(evt);
            }
        });
        jPanel5.add(rad_einfAnfuehr, new AbsoluteConstraints(10, 60, -1, -1));

        buttonGroup2.add(rad_keine);
        rad_keine.setText("keine");
        rad_keine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_keineActionPerformed(evt);
            }
        });
        // When this is selected, neither marker branch in updateTable runs, and getImex receives
        // the marker string unchanged.
        jPanel5.add(rad_keine, new AbsoluteConstraints(10, 20, -1, -1));

        // Selected by default, so getImex is told the first line holds field names unless the user
        // clears it.
        c_firstline.setSelected(true);
        c_firstline.setText("1. Zeile enth\u00e4lt Feldbezeichner");
        c_firstline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_firstlineActionPerformed(evt);
            }
        });
        jPanel5.add(c_firstline, new AbsoluteConstraints(10, 80, -1, -1));

        p_import1.add(jPanel5, new AbsoluteConstraints(170, 40, 190, 110));

        jPanel4.setBorder(BorderFactory.createTitledBorder("Trennzeichen"));
        jPanel4.setLayout(new AbsoluteLayout());

        buttonGroup1.add(rad_semikolon);
        // Semicolon is the default delimiter, which matches the first branch checked in
        // updateTable.
        rad_semikolon.setSelected(true);
        rad_semikolon.setText("Semikolon");
        rad_semikolon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_semikolonActionPerformed(evt);
            }
        });
        jPanel4.add(rad_semikolon, new AbsoluteConstraints(40, 20, -1, -1));

        buttonGroup1.add(rad_komma);
        rad_komma.setText("Komma");
        rad_komma.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_kommaActionPerformed(evt);
            }
        });
        jPanel4.add(rad_komma, new AbsoluteConstraints(40, 40, -1, -1));

        buttonGroup1.add(rad_tab);
        rad_tab.setText("Tabulator");
        rad_tab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_tabActionPerformed(evt);
            }
        });
        jPanel4.add(rad_tab, new AbsoluteConstraints(40, 60, -1, -1));

        buttonGroup1.add(rad_benutzer);
        rad_benutzer.setText("benutzerdefiniert");
        // Choosing the custom delimiter reloads at once through updateTable; if e_trennz is still
        // empty, the status line asks for a delimiter.
        rad_benutzer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_benutzerActionPerformed(evt);
            }
        });
        jPanel4.add(rad_benutzer, new AbsoluteConstraints(40, 80, -1, -1));

        jTextField1.setHorizontalAlignment(JTextField.CENTER);
        jTextField1.setText(";");
        jTextField1.setEnabled(false);
        jPanel4.add(jTextField1, new AbsoluteConstraints(20, 20, 20, -1));

        jTextField2.setHorizontalAlignment(JTextField.CENTER);
        jTextField2.setText(",");
        jTextField2.setEnabled(false);
        jPanel4.add(jTextField2, new AbsoluteConstraints(20, 40, 20, -1));

        jTextField3.setHorizontalAlignment(JTextField.CENTER);
        jTextField3.setText("->");
        jTextField3.setEnabled(false);
        jPanel4.add(jTextField3, new AbsoluteConstraints(20, 60, 20, 20));

        e_trennz.setHorizontalAlignment(JTextField.CENTER);
        // Pressing Enter here does nothing; the custom delimiter is read only when updateTable
        // runs.
        e_trennz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_trennzActionPerformed(evt);
            }
        });
        jPanel4.add(e_trennz, new AbsoluteConstraints(20, 80, 20, 20));

        p_import1.add(jPanel4, new AbsoluteConstraints(10, 40, 160, 110));

        b_weiter2.setIcon(new ImageIcon(getClass().getResource("/plus.gif")));
        b_weiter2.setText("OK");
        // OK rereads the file named in e_importdatei with the current delimiter, marker and
        // first-line settings.
        b_weiter2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_weiter2ActionPerformed(evt);
            }
        });
        p_import1.add(b_weiter2, new AbsoluteConstraints(440, 120, 80, 30));

        jPanel1.add(p_import1, new AbsoluteConstraints(10, 30, 770, 160));

        jPanel7.setBorder(BorderFactory.createTitledBorder("Vorschau"));
        jPanel7.setLayout(new BorderLayout());

        // Empty until updateTable installs dtm.
        TB_main.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(TB_main);

        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel9.setLayout(new AbsoluteLayout());

        jLabel2.setText("Anzahl Spalten");
        jPanel9.add(jLabel2, new AbsoluteConstraints(30, 0, -1, 30));

        e_col_count.setEditable(false);
        e_col_count.setHorizontalAlignment(JTextField.CENTER);
        jPanel9.add(e_col_count, new AbsoluteConstraints(110, 5, 50, -1));

        e_row_count.setEditable(false);
        e_row_count.setHorizontalAlignment(JTextField.CENTER);
        jPanel9.add(e_row_count, new AbsoluteConstraints(333, 5, 50, -1));

        jLabel3.setText("Anzahl Datens\u00e4tze");
        jPanel9.add(jLabel3, new AbsoluteConstraints(240, 0, -1, 30));

        jPanel7.add(jPanel9, BorderLayout.NORTH);

        jPanel1.add(jPanel7, new AbsoluteConstraints(10, 190, 770, 150));

        jPanel10.setBorder(BorderFactory.createTitledBorder("Zuordnung"));
        jPanel10.setPreferredSize(new Dimension(800, 273));
        jPanel10.setLayout(new AbsoluteLayout());

        jLabel12.setFont(new Font("Dialog", 0, 12));
        jLabel12.setText("Ziel");
        jPanel10.add(jLabel12, new AbsoluteConstraints(10, 20, -1, 20));

        c_ziel.setFont(new Font("Dialog", 0, 12));
        // Only the entry "Artikel" switches the field list to article fields; the four other
        // entries all load the contact fields.
        c_ziel.setModel(new DefaultComboBoxModel<>(new String[] { "allgemeine Kontakte", "Kunden", "Lieferanten", "Service", "Artikel" }));
        c_ziel.setToolTipText("");
        c_ziel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_zielActionPerformed(evt);
            }
        });
        jPanel10.add(c_ziel, new AbsoluteConstraints(40, 20, 230, -1));

        jPanel12.setBorder(BorderFactory.createTitledBorder("Felder im Programm"));
        jPanel12.setLayout(new BorderLayout());

        list_zielspalten.setBorder(BorderFactory.createEtchedBorder());
        jScrollPane3.setViewportView(list_zielspalten);

        jPanel12.add(jScrollPane3, BorderLayout.CENTER);

        jPanel10.add(jPanel12, new AbsoluteConstraints(380, 50, 160, 300));

        jPanel13.setBorder(BorderFactory.createTitledBorder("zugeordnete Spalten"));
        jPanel13.setLayout(new BorderLayout());

        // This two-column read-only model shows only until setSpalten replaces it with
        // connectTableModel, which is a plain DefaultTableModel.
        TB_connect.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Soalte CSV-Datei", "Importieren in Feld"
            }
        ) {
            // Indexed by column number, one flag for each of the two columns.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A click assigns the field selected in list_zielspalten to the clicked row.
        TB_connect.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                TB_connectMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(TB_connect);

        jPanel13.add(jScrollPane2, BorderLayout.CENTER);

        jPanel10.add(jPanel13, new AbsoluteConstraints(10, 50, 360, 300));

        c_checkbox.setText("Kunden-Nr. automatisch vergeben");
        jPanel10.add(c_checkbox, new AbsoluteConstraints(290, 20, -1, -1));

        b_startimport.setText("Import starten");
        b_startimport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_startimportActionPerformed(evt);
            }
        });
        jPanel10.add(b_startimport, new AbsoluteConstraints(550, 310, 180, 30));

        b_autoconnect.setText("Felder automatisch zuordnen");
        b_autoconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_autoconnectActionPerformed(evt);
            }
        });
        // Fills column 1 by matching column names to program fields, as described at
        // b_autoconnectActionPerformed.
        jPanel10.add(b_autoconnect, new AbsoluteConstraints(549, 263, 180, 30));

        jPanel1.add(jPanel10, new AbsoluteConstraints(10, 340, 770, 360));

        jLabel1.setText("Status:");
        jPanel1.add(jLabel1, new AbsoluteConstraints(10, 10, -1, 20));

        l_status.setHorizontalAlignment(SwingConstants.CENTER);
        l_status.setText("bereit");
        l_status.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel1.add(l_status, new AbsoluteConstraints(50, 10, 730, 20));

        importpanel.add(jPanel1, BorderLayout.CENTER);

        // The import panel is larger than the default scroll pane size, so it sits in a scroll
        // pane instead of being clipped.
        jScrollPane4.setViewportView(importpanel);

        jTabbedPane1.addTab("Import", jScrollPane4);

        exportpanel.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(BorderFactory.createTitledBorder("Export-Einstellungen"));
        jPanel2.setLayout(new AbsoluteLayout());

        jLabel13.setFont(new Font("Dialog", 0, 12));
        jLabel13.setText("Was soll exportiert werden?");
        jPanel2.add(jLabel13, new AbsoluteConstraints(20, 30, -1, -1));

        e_exportdatei.setToolTipText("");
        e_exportdatei.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.add(e_exportdatei, new AbsoluteConstraints(90, 60, 390, -1));

        b_filechooser_export.setText("Durchsuchen");
        b_filechooser_export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_filechooser_exportActionPerformed(evt);
            }
        });
        jPanel2.add(b_filechooser_export, new AbsoluteConstraints(480, 60, -1, 20));

        b_export.setText("Export starten");
        b_export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_exportActionPerformed(evt);
            }
        });
        jPanel2.add(b_export, new AbsoluteConstraints(463, 250, 130, 30));

        jPanel8.setBorder(BorderFactory.createTitledBorder("Trennzeichen"));
        jPanel8.setLayout(new AbsoluteLayout());

        buttonGroup3.add(rad_semikolon1);
        rad_semikolon1.setSelected(true);
        rad_semikolon1.setText("Semikolon (Excel)");
        jPanel8.add(rad_semikolon1, new AbsoluteConstraints(40, 20, -1, -1));

        buttonGroup3.add(rad_komma1);
        rad_komma1.setText("Komma (OpenOffice)");
        jPanel8.add(rad_komma1, new AbsoluteConstraints(40, 40, -1, -1));

        buttonGroup3.add(rad_tab1);
        rad_tab1.setText("Tabulator");
        jPanel8.add(rad_tab1, new AbsoluteConstraints(40, 60, -1, -1));

        jTextField4.setHorizontalAlignment(JTextField.CENTER);
        jTextField4.setText(";");
        jTextField4.setEnabled(false);
        jPanel8.add(jTextField4, new AbsoluteConstraints(20, 20, 20, -1));

        jTextField5.setHorizontalAlignment(JTextField.CENTER);
        jTextField5.setText(",");
        jTextField5.setEnabled(false);
        jPanel8.add(jTextField5, new AbsoluteConstraints(20, 40, 20, -1));

        jTextField6.setHorizontalAlignment(JTextField.CENTER);
        jTextField6.setText("->");
        jTextField6.setEnabled(false);
        jPanel8.add(jTextField6, new AbsoluteConstraints(20, 60, 20, 20));

        jPanel2.add(jPanel8, new AbsoluteConstraints(30, 120, 200, 120));

        jPanel11.setBorder(BorderFactory.createTitledBorder("Text-Kennzeichner"));
        jPanel11.setLayout(new AbsoluteLayout());

        buttonGroup4.add(rad_anfuehr1);
        rad_anfuehr1.setSelected(true);
        rad_anfuehr1.setText("\"Anf\u00fchrungszeichen\" (empfohlen)");
        jPanel11.add(rad_anfuehr1, new AbsoluteConstraints(10, 40, -1, -1));

        buttonGroup4.add(rad_einfAnfuehr1);
        rad_einfAnfuehr1.setText("'einfache Anf\u00fchrungszeichen'");
        jPanel11.add(rad_einfAnfuehr1, new AbsoluteConstraints(10, 60, -1, -1));

        buttonGroup4.add(rad_keine1);
        rad_keine1.setText("keine");
        jPanel11.add(rad_keine1, new AbsoluteConstraints(10, 20, -1, -1));

        c_firstline1.setSelected(true);
        c_firstline1.setText("1. Zeile enth\u00e4lt Feldbezeichner");
        jPanel11.add(c_firstline1, new AbsoluteConstraints(10, 90, -1, -1));

        jPanel2.add(jPanel11, new AbsoluteConstraints(260, 120, 220, 120));

        // Item order matters: b_exportActionPerformed branches on index 0 and 1, not on the text.
        cbExport.setModel(new DefaultComboBoxModel<>(new String[] { "Kontakte", "Artikel / Leistungen" }));
        jPanel2.add(cbExport, new AbsoluteConstraints(190, 30, 210, -1));

        jLabel14.setFont(new Font("Dialog", 0, 12));
        jLabel14.setText("Dateiname");
        jPanel2.add(jLabel14, new AbsoluteConstraints(20, 60, -1, -1));

        exportpanel.add(jPanel2, new AbsoluteConstraints(60, 30, 600, 300));

        jTabbedPane1.addTab("Export", exportpanel);

        jPanel3.add(jTabbedPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes set above.
        pack();
    }//GEN-END:initComponents

    /**
     * For each row of connectTableModel, column 1 is first reset to "-", then the program field
     * list is searched for the first entry equal to the column 0 name, ignoring case. For example,
     * an import column "name" and a field "Name" give "Name" in column 1, and a column with no
     * matching field keeps "-".
     */
    private void b_autoconnectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_autoconnectActionPerformed
        // Without a read import file there is no mapping yet, as in the import button.
        if(connectTableModel == null)
        {
            l_status.setText("Es wurden keine Importdaten angegeben.");
            return;
        }
        ListModel m = list_zielspalten.getModel();
        for(int i=0;i< connectTableModel.getRowCount();i++)
        {
            // Resetting first makes sure a column without a match cannot keep an earlier manual
            // assignment; "-" is also the value the import check treats as unassigned.
            connectTableModel.setValueAt("-",i,1);
            for(int j=0;j<m.getSize();j++)
            {
               // Column 0 holds the header entry that setSpalten put into the row.
               String tab = (String)connectTableModel.getValueAt(i,0);
               String list = (String)m.getElementAt(j);
               if(tab.equalsIgnoreCase(list))
               {
                   connectTableModel.setValueAt(list,i,1);
                   break;
               }
            }
        }
        TB_connect.setModel(connectTableModel);
    }//GEN-LAST:event_b_autoconnectActionPerformed

    /**
     * Proposes the file name export.csv. Only an approved choice updates e_exportdatei, so
     * cancelling keeps the earlier path.
     */
    private void b_filechooser_exportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_filechooser_exportActionPerformed
        JFileChooser fc = new JFileChooser();//Dateiauswahlfenster öffnen
        fc.setSelectedFile(new File("export.csv"));
        int x = fc.showSaveDialog(null);

        if(x == javax.swing.JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
        {
            // Concatenation with a String calls File.toString, which yields the path.
            e_exportdatei.setText(""+fc.getSelectedFile()); 
        }
    }//GEN-LAST:event_b_filechooser_exportActionPerformed

    private void b_exportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_exportActionPerformed
        // Semicolon is kept unless the comma or tab radio is selected, since group 3 allows only
        // one choice at a time.
        char trennzeichen = ';';

        if(rad_komma1.isSelected())
        {
            trennzeichen = ',';
        }
        else if(rad_tab1.isSelected())
        {
            trennzeichen = '\t';
        }

        // The export text marker defaults to a double quote; "keine" writes none.
        char textkennzeichner = '"';

        if(rad_einfAnfuehr1.isSelected())
        {
            textkennzeichner = '\'';
        }
        else if(rad_keine1.isSelected())
        {
            textkennzeichner = CSVWriter.NO_QUOTE_CHARACTER;
        }
        // The path is read from the text field at export time, so a path typed by hand works the
        // same as one chosen in the dialog.
        File f = new File(e_exportdatei.getText()); 
        // Stays 0 if neither combo index matches, and that 0 is what the message then reports.
        int anzahl = 0;
        if(cbExport.getSelectedIndex()==0)
        {
            imexFkt ex = new imexFkt();
            // The contact export takes the delimiter and marker as strings, and "keine" is passed
            // as an empty string instead of the converted quote constant.
            anzahl = ex.saveExportFile(dbcon,f, String.valueOf(trennzeichen), rad_keine1.isSelected() ? "" : String.valueOf(textkennzeichner), c_firstline1.isSelected());
        }
        else if(cbExport.getSelectedIndex()==1)
        {
            // The article export takes the characters directly, so CSVWriter.NO_QUOTE_CHARACTER
            // reaches it as it is for "keine".
            anzahl = warenkatalogKl.exportCSVBestandsliste(dbcon,f, trennzeichen, textkennzeichner, c_firstline1.isSelected());
        }
        // Asked after every export, including one with 0 records; on yes, gt.runFile receives the
        // same File that was written.
        boolean open = Message.yesNo(this,anzahl+" Datensätze exportiert.\n"
                                   +"Soll die erstellte Datei jetzt mit der Standardanwendung geöffnet werden?");
        if(open)
          gt.runFile(f,null);
    }//GEN-LAST:event_b_exportActionPerformed

    /**
     * The wait message is set first and then replaced by the error text if a check fails. The
     * import needs both dtm and connectTableModel, which exist only after a file has been read.
     */
    private void b_startimportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_startimportActionPerformed

        l_status.setText("Bitte warten, Daten werden importiert...");
        if(dtm == null || connectTableModel == null)
        {
            l_status.setText("Es wurden keine Importdaten angegeben.");
            return;
        }
        boolean zugeordnet = false;
        // At least one row must have column 1 set to something other than null or "-". Rows made
        // by setSpalten start with null there, because each row vector holds only the column 0
        // value.
        for(int row = 0; row < connectTableModel.getRowCount();row++)
        {
            Object selConnect = connectTableModel.getValueAt(row, 1);
            if(selConnect != null && !"-".equals(selConnect))
            {
                zugeordnet = true;
                break;
            }
        }
        if(!zugeordnet)
        {
            Message.error(this, "Sie müssen zuerst zuordnen, in welche "
                    + "Programm-Felder die Daten importiert werden sollen.");
            return;
        }

        // The display text, for example "Kunden", is passed as the import type.
        String typ = (String)c_ziel.getSelectedItem();
        
        // Returns the number of imported records, which drives the status line, the refresh and
        // the message.
        int anzahl = imexFkt.writeToDb(dbcon,dtm,connectTableModel,typ,c_checkbox.isSelected());
        l_status.setText(anzahl+" Datensätze wurden importiert");
        // The workspace is refreshed only when something was imported, so setManager must have run
        // before such an import.
        if(anzahl>0)
         manager.updateAll();
        Message.info(this,"Import abgeschlossen.\n"+anzahl+" Datensätze");
    }//GEN-LAST:event_b_startimportActionPerformed

    /**
     * The user first selects a program field in the list and then clicks a row. For example,
     * selecting "Name" and clicking row 2 writes "Name" into column 1 of row 2. The list selection
     * stays, so the same field can be given to several rows.
     */
    private void TB_connectMouseClicked(MouseEvent evt) {//GEN-FIRST:event_TB_connectMouseClicked
        

        if(list_zielspalten.getSelectedIndex()==-1)
        {
           l_status.setText("Hinweis: Wählen Sie vorher ein Feld aus, dass Sie der Spalte zuordnen möchten.");
           return;
        }
        

        String selFeld = (String)list_zielspalten.getSelectedValue();
        int selRow = TB_connect.getSelectedRow();
        // getSelectedRow returns -1 when the click did not select a row.
        if(selRow == -1) return;
        
        // connectTableModel is null until a file has been read, so clicks on the initial empty
        // table change nothing.
        if(connectTableModel!=null)
        {
            connectTableModel.setValueAt(selFeld, selRow, 1);
            TB_connect.setModel(connectTableModel);
        }
    }//GEN-LAST:event_TB_connectMouseClicked

    /**
     * Only the field list is rebuilt; assignments already written into connectTableModel stay as
     * they are.
     */
    private void c_zielActionPerformed(ActionEvent evt) {//GEN-FIRST:event_c_zielActionPerformed
        setZielspalten();
    }//GEN-LAST:event_c_zielActionPerformed

    private void e_trennzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_e_trennzActionPerformed
    }//GEN-LAST:event_e_trennzActionPerformed

    private void c_firstlineActionPerformed(ActionEvent evt) {//GEN-FIRST:event_c_firstlineActionPerformed
    }//GEN-LAST:event_c_firstlineActionPerformed

    private void rad_einfAnfuehrActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_einfAnfuehrActionPerformed
    }//GEN-LAST:event_rad_einfAnfuehrActionPerformed

    private void rad_anfuehrActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_anfuehrActionPerformed
    }//GEN-LAST:event_rad_anfuehrActionPerformed

    private void rad_keineActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_keineActionPerformed
    }//GEN-LAST:event_rad_keineActionPerformed

    private void rad_benutzerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_benutzerActionPerformed
        // Rereads the file as soon as the custom delimiter is chosen.
        updateTable();
    }//GEN-LAST:event_rad_benutzerActionPerformed

    private void rad_tabActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_tabActionPerformed
        // Rereads the file with tab as delimiter as soon as tab is chosen.
        updateTable();
    }//GEN-LAST:event_rad_tabActionPerformed

    private void rad_kommaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_kommaActionPerformed
    }//GEN-LAST:event_rad_kommaActionPerformed

    private void rad_semikolonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rad_semikolonActionPerformed
    }//GEN-LAST:event_rad_semikolonActionPerformed

    private void b_weiter2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_weiter2ActionPerformed
        // The OK button is the explicit way to apply any changed import setting.
        updateTable();
    }//GEN-LAST:event_b_weiter2ActionPerformed

    /**
     * Only stores the chosen path; the file is read when OK is pressed.
     */
    private void b_filechooser_importActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_filechooser_importActionPerformed
        JFileChooser fc = new JFileChooser();//Dateiauswahlfenster öffnen
        int x = fc.showOpenDialog(null);

        if(x == javax.swing.JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
        {
            e_importdatei.setText(""+fc.getSelectedFile()); 
        }
    }//GEN-LAST:event_b_filechooser_importActionPerformed


    private void initComboBoxen()
    {
    }

    /**
     * Builds a print object owned by the manager's main frame, so setManager must have run first.
     */
    private print getDruckreport(int id)
    {
        print p = new print(manager.mainframe);
        return p;
    }
   
    
    /**
     * Returns a fixed group name to the workspace.
     */
    @Override
    public String getGroup() {
        return "Kitaverwaltung1";
    }

    @Override
    public int getIndex() {
        return index;
    }

  

    @Override
    public void setAcces(boolean read, boolean write, boolean delete)
    {

        
       
    }

    /**
     * Stores the connection, then fills the program field list. The constructor never fills that
     * list, and the c_ziel listener is added after its model is set, so this is where the list
     * first gets its entries. updateDLG is called afterwards.
     */
    @Override
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        setZielspalten();
        updateDLG();
    }

    @Override
    public void setIndex(int ind) {
        index=ind;
}

    @Override
    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
}

    @Override
    public void updateDLG(String schlüssel) {

      
    }

    @Override
    public void setSender(comInterf send) {
        sender = send;
    }


 private boolean isnew = true;
    private String aktuellekontaktenr="0";

    /**
     * Set to true by modtoRecive.
     */
    private boolean transmit = false;

   
    private WaitingDlg wdlg = null;

    public void rowSelected()
    {
    }
 private tableData codeUpdate;
    @Override
    public void updateDLG()
    {
        
    }
     private tableCustom tc;
    /**
     * Reads the import file with the chosen delimiter, marker and first-line flag, fills the
     * preview and counts, and then rebuilds the column mapping. Each failed check returns early
     * with a message in l_status.
     */
    private void updateTable()
    {
        l_status.setText("Bitte warten, Datei wird gelesen...");
        // dtm is replaced before any check runs.
        dtm = new DefaultTableModel();

        // Trennzeichen festlegen
        String trennzeichen = new String();
        // Group 1 allows at most one selected radio, and semicolon is selected by default, so one
        // of these branches sets the delimiter.
        if(rad_semikolon.isSelected())
        {
         trennzeichen =";";
        }
        else if(rad_komma.isSelected())
        {
         trennzeichen =",";
        }
        else if(rad_tab.isSelected())
        {
         trennzeichen ="\t";
        }
        else if(rad_benutzer.isSelected())
        {
            // The text is used whole; for example, typing "|" splits the lines at that character.
            trennzeichen = e_trennz.getText();
            if(trennzeichen.length()==0)
            {
               l_status.setText("Geben Sie ein Trennzeichen an.");return;
            }
        }
        // Textkennzeichner festlegen
        String textmarker = new String();
        // Double quote or single quote; with "keine" neither branch runs.
        if(rad_anfuehr.isSelected())
        {
         textmarker=("\"");
        }
        else if(rad_einfAnfuehr.isSelected())
        {
         textmarker = ("'");
        }
        File f = new File(e_importdatei.getText());
        // isFile is false both for a path that does not exist and for a directory.
        if(!f.isFile())
        {
            l_status.setText("Keine gültige Datei angegeben.");
            return;
        }
        // getImex returns an imexKl that carries an error flag with its description, plus the
        // header and the row vectors.
        imexKl ie = (imexFkt.getImex(f, trennzeichen, textmarker, c_firstline.isSelected()));
        if(ie.fehler)
        {
            l_status.setText("FEHLER "+ie.fehlerbeschreibung);return;
        }
        l_status.setText("Datei gültig. Ordnen Sie die zu importierenden Spalten zu.");
        // Header entries become the column names, and each element of rowList is added as one row.
        // For example, 3 header entries and 10 vectors give a 3-column, 10-row preview.
        dtm.setColumnIdentifiers(ie.header);
        for (int i = 0;i< ie.rowList.size();i++)
        {

            Vector v = (Vector) ie.rowList.get(i);
            dtm.addRow(v);
        }

        // The counts come from the imexKl methods, not from dtm.
        e_col_count.setText(""+ie.getColumnCount());
        e_row_count.setText(""+ie.getRowCount());

        TB_main.setModel(dtm);
        // Errors have already returned above, so setSpalten runs whenever this point is reached.
        if(!ie.fehler)
        {
            setSpalten(ie);
        }
    }

    /**
     * Replaces the mapping with a new two-column model that has one row per header entry. Column 0
     * holds the name and column 1 starts empty, so earlier assignments are discarded. dlm collects
     * the same names, and setZielspalten then refreshes the program field list.
     */
    private void setSpalten(imexKl ie)
    {
        connectTableModel = new DefaultTableModel();
        connectTableModel.addColumn("Importspalte");
        connectTableModel.addColumn("zugeordnetes Feld");

        dlm = new DefaultListModel();
        for(int i = 0; i< ie.header.size();i++)
        {
            dlm.addElement(ie.header.get(i));
            Vector v = new Vector();
            v.add(ie.header.get(i));
            connectTableModel.addRow(v);
        }
        TB_connect.setModel(connectTableModel);

        setZielspalten();   
    }

    /**
     * Reads the c_ziel text: "Artikel", compared ignoring case, loads importZiel("Artikel"), and
     * any other entry loads importZiel("Kontakte"). The spaltenList entries of that importZiel are
     * copied into a new list model, and ziel keeps the importZiel for later use.
     */
    private void setZielspalten()
    {
        String sel = (String)c_ziel.getSelectedItem();
        DefaultListModel dlmZiel = new DefaultListModel();
        if(sel.equalsIgnoreCase("Artikel"))
        {
            ziel = new importZiel("Artikel");
             for(int i=0;i<ziel.spaltenList.size();i++)
            {
                String sp = (String)ziel.spaltenList.get(i);
                dlmZiel.addElement(sp);
            }
        }
        else
        {
            ziel = new importZiel("Kontakte");
            for(int i=0;i<ziel.spaltenList.size();i++)
            {
                String sp = (String)ziel.spaltenList.get(i);
                dlmZiel.addElement(sp);
            }
        }
        // Installing a new model clears any field selection in the list, so the user has to pick a
        // field again before clicking rows.
        list_zielspalten.setModel(dlmZiel);

    }

    /**
     * Stays null until the first successful read reaches setSpalten; the import and auto mapping
     * both check for this.
     */
    private DefaultTableModel connectTableModel;
    /**
     * Stays null until updateTable runs for the first time.
     */
    private DefaultTableModel dtm;
    private DefaultListModel dlm = new DefaultListModel();
    /**
     * Replaced each time setZielspalten runs.
     */
    private importZiel ziel = new importZiel();
    @Override
    public void Datas(String typ, String datas) {
       
    }

    /**
     * Switches this dialog into receive mode by setting transmit.
     */
    @Override
    public void modtoRecive() {
      transmit = true;
    }
}
