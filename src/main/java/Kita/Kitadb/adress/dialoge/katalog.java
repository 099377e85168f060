/*
 * Shows and edits an article and service catalogue stored in w_warenkatalog, grouped by main
 * groups from w_hauptgruppen, with unit and storage-place combo boxes, a supplier list, a barcode
 * preview and one picture per article. Choosing a group or typing a search term rebuilds the
 * article table from the query built in getSQLquery. Choosing an article loads its record into the
 * edit fields through initTextFields and reloads its suppliers. Saving builds a warenkatalogKl
 * from the fields, writes it, then reselects the saved row. setDBConnection must run before
 * anything else, because every handler and refresh uses dbcon. Another window can open this one to
 * pick an article: setSender and modtoRecive arm it, and a double click or OK sends the chosen id
 * back through Datas.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.barcodeTool;
import Kita.Kitadb.adress.klassen.dbAccess;
import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.adress.klassen.warenkatalogKl;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.barbecue.Barcode;

/**
 * Internal frame that serves both as a standalone catalogue editor and as a picker for other
 * windows. Because it is hidden rather than disposed on close, its selections, the transmit flag
 * and the last picture folder survive until the frame is shown again.
 */
public class katalog extends JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Connection used by every query in this frame. It stays null until setDBConnection is called,
     * so no handler that reaches the database may run before then.
     */
    private sqlControl dbcon;
    /**
     * Shared getFromDb helper. It refreshes and extends the unit and storage-place combo boxes and
     * looks up addresses when a supplier contact arrives through Datas.
     */
    getFromDb get = new getFromDb();

    /**
     * Builds the widgets first, then attaches the selection and focus listeners to the components
     * created there. No database call happens here; the first queries run in setDBConnection.
     */
    public katalog() {
        initComponents();
        sql = new sqlConstructor();

        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow always names the one
        // row whose key the handlers look up.
        TB_hauptgruppen.setSelectionMode(0);
        TB_main.setSelectionMode(0);
        TB_main.setSelectionMode(0);

        // Fires on every selection change, including the clearSelection calls made during each
        // refresh. rowSelected ignores those because it then sees no selected row.
        TB_main.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
        // A click on a group reloads the article list limited to that group and copies the group
        // name into the edit field, so the group can be renamed.
        TB_hauptgruppen.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                hauptgruppeSelected();
            }
        });
        // One focus listener instance is shared by all editable text fields of the frame,
        // including the search field.
        textFocusListener t = new textFocusListener();
        e_artikelnr.addFocusListener(t);
        e_alarmmenge.addFocusListener(t);
        e_bemerkungen.addFocusListener(t);
        e_bezeichnung.addFocusListener(t);
        e_hauptgruppe.addFocusListener(t);
        e_einkaufspreis.addFocusListener(t);
        e_verkaufspreis.addFocusListener(t);
        e_aufschlag.addFocusListener(t);
        e_vorhanden.addFocusListener(t);
        e_suchen.addFocusListener(t);
    }

    /**
     * Builds the whole layout. The main-group list and its edit box sit on the left. The centre
     * holds the article tabs (data, suppliers, picture) above the search and VAT tabs and the
     * article table. AbsoluteLayout places components at fixed pixel positions, so a new widget
     * needs explicit coordinates.
     */
    private void initComponents() {
        bgSuche = new javax.swing.ButtonGroup();
        bgSort = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        hauptgruppenPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        TB_hauptgruppen = new javax.swing.JTable();
        jPanel13 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        e_hauptgruppe = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        b_gr_speich = new javax.swing.JButton();
        b_gr_loeschen = new javax.swing.JButton();
        b_gr_neu = new javax.swing.JButton();
        artikelPanel = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        artikelEditPanel = new javax.swing.JPanel();
        e_artikelnr = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        c_einheit = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        e_vorhanden = new javax.swing.JTextField();
        b_comboEinheit_add = new javax.swing.JButton();
        b_comboEinheit_del = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        bemerkungenPanel = new javax.swing.JPanel();
        b_url = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        e_bemerkungen = new javax.swing.JTextArea();
        B_speichern = new javax.swing.JButton();
        B_löschen = new javax.swing.JButton();
        B_neu = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        e_einkaufspreis = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        e_verkaufspreis = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        e_aufschlag = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jLabel18 = new javax.swing.JLabel();
        e_mwst = new javax.swing.JTextField();
        barcodePanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        c_lagerort = new javax.swing.JComboBox<>();
        b_comboLagerort_add = new javax.swing.JButton();
        b_comboLagerort_del = new javax.swing.JButton();
        e_alarmmenge = new javax.swing.JTextField();
        B_ok = new javax.swing.JButton();
        b_warnung = new javax.swing.JToggleButton();
        c_barcode = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        e_bezeichnung = new javax.swing.JTextArea();
        lieferantenPanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        artikelTab1 = new javax.swing.JScrollPane();
        TB_lieferanten = new javax.swing.JTable();
        jPanel9 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        bildPanel = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        bildScrollPane = new javax.swing.JScrollPane();
        p_bild = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        b_bild = new javax.swing.JButton();
        jPanel101 = new javax.swing.JPanel();
        artikelTab = new javax.swing.JScrollPane();
        TB_main = new javax.swing.JTable();
        obenPanel = new javax.swing.JPanel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        suchPanel = new javax.swing.JPanel();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        c_such_bezeichnung = new javax.swing.JCheckBox();
        c_such_inr = new javax.swing.JCheckBox();
        e_suchen = new javax.swing.JTextField();
        bSucheWarnmenge = new javax.swing.JButton();
        rbArtikelnrAlpha = new javax.swing.JRadioButton();
        rbBezeichnung = new javax.swing.JRadioButton();
        jLabel8 = new javax.swing.JLabel();
        rbArtikelnrNum = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        e_mwst1 = new javax.swing.JTextField();
        e_mwst2 = new javax.swing.JTextField();
        jButton5 = new javax.swing.JButton();

        // With HIDE_ON_CLOSE the frame is only hidden when closed, which is also how the picker
        // handlers dismiss it with setVisible(false).
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Artikel- / Leistungskatalog");

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel8.setPreferredSize(new java.awt.Dimension(0, 0));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(710, 500));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));
        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 570, -1, 40));

        jPanel8.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jPanel8.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel8, java.awt.BorderLayout.NORTH);

        hauptgruppenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Hauptgruppen"));
        hauptgruppenPanel.setPreferredSize(new java.awt.Dimension(200, 632));
        hauptgruppenPanel.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setPreferredSize(new java.awt.Dimension(452, 432));

        // Starts with one empty placeholder row. It is replaced once tableData loads the groups,
        // and isCellEditable keeps every cell read-only.
        TB_hauptgruppen.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                "Bezeichnung"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(TB_hauptgruppen);

        hauptgruppenPanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel14.setBorder(javax.swing.BorderFactory.createTitledBorder("Anlegen / Bearbeiten"));
        jPanel14.setPreferredSize(new java.awt.Dimension(100, 155));
        jPanel14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        e_hauptgruppe.setToolTipText("");
        e_hauptgruppe.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel14.add(e_hauptgruppe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 160, -1));

        jLabel19.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel19.setText("Bezeichnung");
        jPanel14.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, 20));

        b_gr_speich.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 12));
        b_gr_speich.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif"))); // NOI18N
        b_gr_speich.setText("Gruppe speichern");
        b_gr_speich.setToolTipText("Speichern");
        b_gr_speich.setHorizontalAlignment(SwingConstants.LEFT);
        b_gr_speich.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_gr_speichActionPerformed(evt);
            }
        });
        jPanel14.add(b_gr_speich, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 160, 30));

        b_gr_loeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif"))); // NOI18N
        b_gr_loeschen.setText("Gruppe löschen");
        b_gr_loeschen.setToolTipText("Löschen");
        b_gr_loeschen.setHorizontalAlignment(SwingConstants.LEFT);
        b_gr_loeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_gr_loeschenActionPerformed(evt);
            }
        });
        jPanel14.add(b_gr_loeschen, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 160, 30));

        b_gr_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        b_gr_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif"))); // NOI18N
        b_gr_neu.setText("neue Gruppe");
        b_gr_neu.setToolTipText("Neuer Datensatz");
        b_gr_neu.setHorizontalAlignment(SwingConstants.LEFT);
        b_gr_neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_gr_neuActionPerformed(evt);
            }
        });
        jPanel14.add(b_gr_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 160, 30));

        jPanel13.add(jPanel14, java.awt.BorderLayout.CENTER);

        hauptgruppenPanel.add(jPanel13, java.awt.BorderLayout.NORTH);

        jPanel3.add(hauptgruppenPanel, java.awt.BorderLayout.WEST);

        artikelPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Artikel / Arbeitsleistung"));
        artikelPanel.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.setPreferredSize(new java.awt.Dimension(705, 300));

        artikelEditPanel.setPreferredSize(new java.awt.Dimension(700, 230));
        artikelEditPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        e_artikelnr.setToolTipText("");
        e_artikelnr.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Tab order of the article fields runs article number, description, then purchase price,
        // markup, selling price, VAT, stock and alarm quantity, and from alarm quantity back to
        // purchase price.
        e_artikelnr.setNextFocusableComponent(e_bezeichnung);
        e_artikelnr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_artikelnrActionPerformed(evt);
            }
        });
        // Each released key redraws the barcode, so the preview always matches the article number
        // being typed.
        e_artikelnr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                e_artikelnrKeyReleased(evt);
            }
        });
        artikelEditPanel.add(e_artikelnr, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 20, 100, -1));

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel11.setText("Artikel-Nr.");
        artikelEditPanel.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, -1, -1));

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel12.setText("Einheit");
        artikelEditPanel.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 43, -1, 20));

        c_einheit.setFont(new java.awt.Font("Dialog", 0, 12));
        c_einheit.setToolTipText("");
        artikelEditPanel.add(c_einheit, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 43, 100, 20));

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel13.setText("vorhanden");
        artikelEditPanel.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 70, 60, -1));

        e_vorhanden.setHorizontalAlignment(SwingConstants.RIGHT);
        e_vorhanden.setToolTipText("");
        e_vorhanden.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_vorhanden.setNextFocusableComponent(e_alarmmenge);
        artikelEditPanel.add(e_vorhanden, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 70, 100, -1));

        b_comboEinheit_add.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14)); // NOI18N
        b_comboEinheit_add.setText("+");
        b_comboEinheit_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboEinheit_add.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        b_comboEinheit_add.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboEinheit_add.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboEinheit_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboEinheit_addActionPerformed(evt);
            }
        });
        artikelEditPanel.add(b_comboEinheit_add, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 43, 20, 20));

        b_comboEinheit_del.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14)); // NOI18N
        b_comboEinheit_del.setText("-");
        b_comboEinheit_del.setToolTipText("ausgewählten Eintrag löschen");
        b_comboEinheit_del.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        b_comboEinheit_del.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboEinheit_del.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboEinheit_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboEinheit_delActionPerformed(evt);
            }
        });
        artikelEditPanel.add(b_comboEinheit_del, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 43, 20, 20));

        jLabel3.setText("Bezeichnung");
        artikelEditPanel.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 20, -1, 20));

        bemerkungenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Bemerkungen / URL"));
        bemerkungenPanel.setLayout(new java.awt.BorderLayout());

        b_url.setText("URL aufrufen");
        b_url.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_urlActionPerformed(evt);
            }
        });
        bemerkungenPanel.add(b_url, java.awt.BorderLayout.SOUTH);

        e_bemerkungen.setColumns(20);
        e_bemerkungen.setLineWrap(true);
        e_bemerkungen.setRows(1);
        e_bemerkungen.setWrapStyleWord(true);
        jScrollPane3.setViewportView(e_bemerkungen);

        bemerkungenPanel.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // The remarks area also holds the address that the button above it opens, which is why
        // both share one titled panel.
        artikelEditPanel.add(bemerkungenPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 110, 350, 110));

        B_speichern.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 12));
        B_speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif"))); // NOI18N
        B_speichern.setText("Speichern");
        B_speichern.setToolTipText("Speichern");
        B_speichern.setHorizontalAlignment(SwingConstants.LEFT);
        B_speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_speichernActionPerformed(evt);
            }
        });
        artikelEditPanel.add(B_speichern, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 120, 30));

        B_löschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif"))); // NOI18N
        B_löschen.setText(" Löschen");
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(SwingConstants.LEFT);
        B_löschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });
        artikelEditPanel.add(B_löschen, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 120, 30));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif"))); // NOI18N
        B_neu.setText("Neu");
        B_neu.setToolTipText("Neuer Datensatz");
        B_neu.setHorizontalAlignment(SwingConstants.LEFT);
        B_neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_neuActionPerformed(evt);
            }
        });
        artikelEditPanel.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 120, 30));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Preise"));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        e_einkaufspreis.setHorizontalAlignment(SwingConstants.RIGHT);
        e_einkaufspreis.setToolTipText("");
        e_einkaufspreis.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_einkaufspreis.setNextFocusableComponent(e_aufschlag);
        e_einkaufspreis.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_einkaufspreisActionPerformed(evt);
            }
        });
        jPanel2.add(e_einkaufspreis, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, 80, -1));

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel14.setText("Einkaufspreis");
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 80, -1));

        jLabel15.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel15.setText("Vk-Preis Netto");
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 80, -1));

        e_verkaufspreis.setHorizontalAlignment(SwingConstants.RIGHT);
        e_verkaufspreis.setToolTipText("");
        e_verkaufspreis.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_verkaufspreis.setNextFocusableComponent(e_mwst);
        jPanel2.add(e_verkaufspreis, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 60, 80, -1));

        jLabel16.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel16.setText("Aufschlag %");
        jPanel2.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        e_aufschlag.setHorizontalAlignment(SwingConstants.RIGHT);
        e_aufschlag.setToolTipText("");
        e_aufschlag.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_aufschlag.setNextFocusableComponent(e_verkaufspreis);
        jPanel2.add(e_aufschlag, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 40, 80, -1));

        // The arrow button fills the net selling price from the purchase price and the markup
        // percentage.
        jButton3.setText("<=");
        jButton3.setToolTipText("Berechnet aus Einkaufspreis und Aufschlag (%) den Verkaufspreis");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 30, -1));

        jLabel18.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel18.setText("MwSt.");
        jPanel2.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 80, 20));

        e_mwst.setHorizontalAlignment(SwingConstants.RIGHT);
        e_mwst.setToolTipText("");
        e_mwst.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_mwst.setNextFocusableComponent(e_vorhanden);
        jPanel2.add(e_mwst, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 80, 80, -1));

        artikelEditPanel.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 110, 210, 110));

        barcodePanel.setBackground(new java.awt.Color(255, 255, 255));
        artikelEditPanel.add(barcodePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 230, 400, 20));

        jLabel4.setText("Barcode");
        artikelEditPanel.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, -1, 20));

        jLabel17.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel17.setText("Lagerort");
        artikelEditPanel.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 90, -1, 20));

        c_lagerort.setFont(new java.awt.Font("Dialog", 0, 12));
        c_lagerort.setToolTipText("");
        artikelEditPanel.add(c_lagerort, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 90, 180, 20));

        b_comboLagerort_add.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14)); // NOI18N
        b_comboLagerort_add.setText("+");
        b_comboLagerort_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboLagerort_add.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        b_comboLagerort_add.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboLagerort_add.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboLagerort_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboLagerort_addActionPerformed(evt);
            }
        });
        artikelEditPanel.add(b_comboLagerort_add, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 90, 20, 20));

        b_comboLagerort_del.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14)); // NOI18N
        b_comboLagerort_del.setText("-");
        b_comboLagerort_del.setToolTipText("ausgewählten Eintrag löschen");
        b_comboLagerort_del.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        b_comboLagerort_del.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboLagerort_del.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboLagerort_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboLagerort_delActionPerformed(evt);
            }
        });
        artikelEditPanel.add(b_comboLagerort_del, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 90, 20, 20));

        e_alarmmenge.setHorizontalAlignment(SwingConstants.RIGHT);
        e_alarmmenge.setToolTipText("");
        e_alarmmenge.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_alarmmenge.setNextFocusableComponent(e_einkaufspreis);
        artikelEditPanel.add(e_alarmmenge, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 90, 100, -1));

        B_ok.setFont(new java.awt.Font("Dialog", 0, 12));
        B_ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif"))); // NOI18N
        B_ok.setText("OK");
        B_ok.setToolTipText("ausgewählten Artikel übernehmen");
        B_ok.setHorizontalAlignment(SwingConstants.LEFT);
        B_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_okActionPerformed(evt);
            }
        });
        artikelEditPanel.add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 120, 30));

        // The toggle shows or hides the alarm quantity field. When it is off at save time, the
        // stored alarm quantity is -1, which disables the low-stock check.
        b_warnung.setText("Warnung");
        b_warnung.setToolTipText("de/aktiviert die Benachrichtigung ");
        b_warnung.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_warnung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_warnungActionPerformed(evt);
            }
        });
        artikelEditPanel.add(b_warnung, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 88, 60, 20));

        // The chosen entry is passed to barcodeTool together with the article number each time the
        // barcode is redrawn.
        c_barcode.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "keiner", "EAN 128", "Codebar", "Code128" }));
        c_barcode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_barcodeActionPerformed(evt);
            }
        });
        artikelEditPanel.add(c_barcode, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 230, 120, -1));

        e_bezeichnung.setColumns(20);
        e_bezeichnung.setLineWrap(true);
        e_bezeichnung.setRows(1);
        e_bezeichnung.setWrapStyleWord(true);
        jScrollPane1.setViewportView(e_bezeichnung);

        artikelEditPanel.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 20, 320, 60));

        jTabbedPane1.addTab("Daten", artikelEditPanel);

        lieferantenPanel.setLayout(new java.awt.BorderLayout());

        jPanel7.setLayout(new java.awt.BorderLayout());

        // Supplier table for the selected article. Its two headings match the columns after l.id
        // in updateLieferantenTable, and none of its cells can be edited.
        TB_lieferanten.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Nr.", "Name"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        artikelTab1.setViewportView(TB_lieferanten);

        jPanel7.add(artikelTab1, java.awt.BorderLayout.CENTER);

        lieferantenPanel.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton1.setText("Lieferranten aus Kontakten hinzufügen");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 3, 310, 30));

        jButton4.setText("ausgewählten Lieferanten aus Liste entfernen");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(335, 3, 290, 30));

        lieferantenPanel.add(jPanel9, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab("Lieferanten", lieferantenPanel);

        bildPanel.setLayout(new java.awt.BorderLayout());

        jPanel11.setLayout(new java.awt.BorderLayout());

        p_bild.setLayout(new java.awt.BorderLayout());
        bildScrollPane.setViewportView(p_bild);

        jPanel11.add(bildScrollPane, java.awt.BorderLayout.CENTER);

        bildPanel.add(jPanel11, java.awt.BorderLayout.CENTER);

        b_bild.setText("Bild einlesen");
        b_bild.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_bildActionPerformed(evt);
            }
        });
        jPanel12.add(b_bild);

        bildPanel.add(jPanel12, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab("Bild", bildPanel);

        artikelPanel.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jPanel101.setLayout(new java.awt.BorderLayout());

        // The four headings line up with the four columns that follow id in the article queries.
        // id itself serves as the row key.
        TB_main.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null}
            },
            new String [] {
                "Nr.", "Bezeichnung", "vorhanden", "Verkaufspreis"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A double click picks an article for a calling window, but only after modtoRecive has
        // armed the frame.
        TB_main.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TB_mainMouseClicked(evt);
            }
        });
        artikelTab.setViewportView(TB_main);

        jPanel101.add(artikelTab, java.awt.BorderLayout.CENTER);

        obenPanel.setPreferredSize(new java.awt.Dimension(449, 150));
        obenPanel.setLayout(new java.awt.BorderLayout());

        jTabbedPane2.setPreferredSize(new java.awt.Dimension(805, 111));

        suchPanel.setPreferredSize(new java.awt.Dimension(800, 83));
        suchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // jRadioButton2 only reloads the list, so the currently selected group still filters it.
        // jRadioButton1 clears the group selection so that the search covers all groups.
        bgSuche.add(jRadioButton2);
        jRadioButton2.setSelected(true);
        jRadioButton2.setText("nur in ausgewählter Hauptgruppe");
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });
        suchPanel.add(jRadioButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 20, -1, -1));

        bgSuche.add(jRadioButton1);
        jRadioButton1.setText("in allen Hauptgruppen");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        suchPanel.add(jRadioButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 40, -1, -1));

        jLabel2.setText("enthalten in:");
        suchPanel.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

        c_such_bezeichnung.setSelected(true);
        c_such_bezeichnung.setText("Bezeichnung");
        c_such_bezeichnung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_such_bezeichnungActionPerformed(evt);
            }
        });
        suchPanel.add(c_such_bezeichnung, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 40, -1, -1));

        c_such_inr.setSelected(true);
        c_such_inr.setText("Artikel-Nr.");
        c_such_inr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_such_inrActionPerformed(evt);
            }
        });
        suchPanel.add(c_such_inr, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, -1, -1));

        e_suchen.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_suchen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_suchenActionPerformed(evt);
            }
        });
        e_suchen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                e_suchenKeyReleased(evt);
            }
        });
        suchPanel.add(e_suchen, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 350, -1));

        bSucheWarnmenge.setText("alle Artikel suchen, bei denen die Warnmenge unterschritten wurde");
        bSucheWarnmenge.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bSucheWarnmengeActionPerformed(evt);
            }
        });
        suchPanel.add(bSucheWarnmenge, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 530, -1));

        // The three sort buttons share one group and one handler. Sorting by description is the
        // default.
        bgSort.add(rbArtikelnrAlpha);
        rbArtikelnrAlpha.setText("Artkel-Nr. (alpha-numerisch)");
        rbArtikelnrAlpha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSortActionPerformed(evt);
            }
        });
        suchPanel.add(rbArtikelnrAlpha, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 50, -1, -1));

        bgSort.add(rbBezeichnung);
        rbBezeichnung.setSelected(true);
        rbBezeichnung.setText("Bezeichnung");
        rbBezeichnung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSortActionPerformed(evt);
            }
        });
        suchPanel.add(rbBezeichnung, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 70, -1, -1));

        jLabel8.setText("Sortieren nach");
        suchPanel.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 10, -1, -1));

        bgSort.add(rbArtikelnrNum);
        rbArtikelnrNum.setText("Artkel-Nr. (numerisch)");
        rbArtikelnrNum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSortActionPerformed(evt);
            }
        });
        suchPanel.add(rbArtikelnrNum, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 30, -1, 20));

        jTabbedPane2.addTab("Suche", suchPanel);

        // The VAT tab rewrites one VAT rate to another across the whole catalogue. See
        // jButton5ActionPerformed.
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel5.setText("MwSt. von");
        jPanel4.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, 20));

        jLabel6.setText("%  auf");
        jPanel4.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, -1, 20));

        jLabel7.setText("% ändern");
        jPanel4.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 20, -1, 20));

        e_mwst1.setToolTipText("");
        e_mwst1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_mwst1.setNextFocusableComponent(e_bezeichnung);
        jPanel4.add(e_mwst1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, 60, -1));

        e_mwst2.setToolTipText("");
        e_mwst2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_mwst2.setNextFocusableComponent(e_bezeichnung);
        jPanel4.add(e_mwst2, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 20, 60, -1));

        jButton5.setText("OK");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 20, -1, -1));

        jTabbedPane2.addTab("MwSt. ändern", jPanel4);

        obenPanel.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jPanel101.add(obenPanel, java.awt.BorderLayout.NORTH);

        artikelPanel.add(jPanel101, java.awt.BorderLayout.CENTER);

        jPanel3.add(artikelPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above.
        pack();
    }

    /**
     * Attaches a picture to the selected article. With no article selected it clicks save first,
     * so a new article gets an id. If there is still no id, for example because no group was
     * chosen, it stops. The chosen path is remembered in bildpfad so the next chooser opens there.
     * The extension keeps its dot and its case: for article 17, "Foto.JPG" is copied to "17.JPG",
     * and a file without a dot is copied as plain "17".
     */
    private void b_bildActionPerformed(ActionEvent evt) {
        int id = gt.getSelIdFromTable(TB_main, TD_main);
        if (id <= 0) {
            B_speichern.doClick();
            id = gt.getSelIdFromTable(TB_main, TD_main);
            if (id <= 0) {
                return;
            }
        }
        // bildpfad is null on first use, so the chooser then opens in its default folder.
        JFileChooser fc = new JFileChooser(bildpfad);
        fc.addChoosableFileFilter(gt.getFileFilterForPictures());
        // The dialog's return value is not checked. Leaving without a choice is detected by
        // getSelectedFile returning null instead.
        fc.showOpenDialog(this);
        if (fc.getSelectedFile() == null) {
            return;
        }
        File f = fc.getSelectedFile();
        bildpfad = f.getAbsolutePath();
        String bild = f.getAbsolutePath();
        int endungPos = f.getName().lastIndexOf(".");
        String endung = endungPos < 0 ? "" : f.getName().substring(endungPos);
        // The file is copied as "<id><extension>", for example 17.jpg. showPic finds it again by
        // comparing only the part before the last dot, so an older picture of the article with
        // another extension is removed first.
        File[] alte = new File(kitamain.basedir + "Artikelbilder/").listFiles();
        // listFiles returns null when the picture folder does not exist yet, so the null check
        // skips the cleanup in that case.
        for (int i = 0; alte != null && i < alte.length; i++) {
            if (alte[i].getName().startsWith(id + ".") && !alte[i].getName().equals(id + endung)) {
                alte[i].delete();
            }
        }
        gt.copyFile(bild, kitamain.basedir + "Artikelbilder/" + id + endung);

        // Redisplays the panel, so the copied picture appears at once.
        showPic();
    }

    /**
     * Clears the panel first so the previous article's picture vanishes even if the new article
     * has none. It then shows the first file in the picture folder whose name before the last dot
     * equals the id, ignoring case. For id 17, "17.png" matches, while "170.png" and "17.alt.png"
     * do not.
     */
    private void showPic() {
        p_bild.removeAll();
        // updateUI makes the emptied panel repaint before any new label is added.
        p_bild.updateUI();
        int id = gt.getSelIdFromTable(TB_main, TD_main);
        if (id <= 0) {
            return;
        }
        File[] files = new File(kitamain.basedir + "Artikelbilder/").listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            String name = f.getName();
            int endungPos = name.lastIndexOf(".");
            // A position of 0 means the name starts with its only dot, so such files and files
            // without a dot are skipped.
            if (endungPos > 0) {
                String nameAnfang = name.substring(0, endungPos);
                if (nameAnfang.equalsIgnoreCase("" + id)) {
                    ImageIcon img = new ImageIcon(f.getAbsolutePath());
                    JLabel lab = new JLabel();
                    lab.setIcon(img);
                    p_bild.add(lab);
                    return;
                }
            }
        }
    }

    private void b_urlActionPerformed(java.awt.event.ActionEvent evt) {
        String txt = e_bemerkungen.getText();
        String url = "";
        int posAnfang = txt.indexOf("http://");
        if (posAnfang == -1) {
            gt.messageError(this, "Keine URL enthalten.");
            return;
        }
        for (int i = posAnfang; i < txt.length(); i++) {
            char c = txt.charAt(i);
            if (c == ' ' || c == '\n') {
                break;
            }
            url += c;
        }
        gt.runURL(url);
    }

    /**
     * After confirmation, every article whose stored VAT equals the first rate gets the second
     * rate, and then all tables and combos are reloaded. Both rates go into the statement in
     * Java's float text form, so an input of 19 is written as '19.0'.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        float mwst1 = gt.parseFloat(e_mwst1.getText());
        float mwst2 = gt.parseFloat(e_mwst2.getText());
        int x = JOptionPane.showConfirmDialog(null, "Soll die MwSt. wirklich von " +
                gt.floatToString(mwst1, -1) + "% auf " + gt.floatToString(mwst2, -1) + "% geändert werden?\n(Betrifft kompletten Artikelstamm)",
                "Bestätigung", JOptionPane.YES_NO_OPTION);
        if (x == JOptionPane.YES_OPTION) {
            dbcon.setQuery("UPDATE w_warenkatalog SET mwst='" + mwst2 + "' WHERE " + "mwst='" + mwst1 + "'");
            dbcon.execSQL();
            updateDLG();
        }
    }

    /**
     * Shows the alarm quantity field only while the warning toggle is on. The saved value follows
     * the toggle, not the field's text.
     */
    private void b_warnungActionPerformed(java.awt.event.ActionEvent evt) {
        e_alarmmenge.setVisible(b_warnung.isSelected());
    }

    /**
     * Handles a pick only on a double click while transmit is set. It sends the selected id to the
     * caller, disarms the frame and hides it. If anything in the try block throws, the frame stays
     * open and transmit stays true.
     */
    private void TB_mainMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && transmit) {
            try {
                int id = tools.getSelIdFromTable(TB_main, TD_main);
                sender.Datas("warenkatalog", "" + id);
                transmit = false;
                this.setVisible(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The returned list replaces the old one, because the save handler and initTextFields map
     * combo entries to ids through these lists and they must stay in step with the combo box.
     */
    private void b_comboLagerort_delActionPerformed(ActionEvent evt) {
        lagerortList = dbAccess.comboboxUpdateDel(dbcon, c_lagerort, lagerortList, dbAccess.LAGERORT, -1);
    }

    /**
     * The entered text goes to comboboxUpdateAdd exactly as received, including null when the
     * input dialog is cancelled.
     */
    private void b_comboLagerort_addActionPerformed(ActionEvent evt) {
        String input = JOptionPane.showInputDialog(null, "Geben Sie einen neuen Lagerort ein!");
        lagerortList = get.comboboxUpdateAdd(dbcon, input, dbAccess.LAGERORT, c_lagerort, true);
    }

    /**
     * Removes the selected supplier assignment, keyed by l.id in TD_lieferanten, and then reloads
     * the list for the same article.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        dbAccess.delFromTable(dbcon, TB_lieferanten, TD_lieferanten, dbAccess.LIEFERANTENZUORDNUNG);
        updateLieferantenTable();
    }

    /**
     * Opens the contact picker with this frame as receiver. The chosen contact comes back through
     * Datas with type "kontakt". manager must have been set through setManager.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.eingabeDLG", this);
    }

    /**
     * Reload only. The group filter comes from whatever group is selected, and with none selected
     * all groups are searched.
     */
    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        updateWarenkatalogTable();
    }

    /**
     * Clears the group selection before reloading, so getSQLquery finds no group and searches the
     * whole catalogue. updateDLG also reloads the combo boxes and the group list.
     */
    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        TB_hauptgruppen.clearSelection();
        updateDLG();
    }

    /**
     * Sends the selected id to the caller and hides the frame. Unlike the double click, this does
     * not check transmit, so sender must already be set.
     */
    private void B_okActionPerformed(ActionEvent evt) {
        int id = tools.getSelIdFromTable(TB_main, TD_main);
        sender.Datas("warenkatalog", "" + id);
        this.setVisible(false);
    }

    /**
     * calcBrutto receives the raw field texts. Its result is shown with two decimals in the net
     * selling price field.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        float brutto = tools.calcBrutto(e_einkaufspreis.getText(), e_aufschlag.getText());
        e_verkaufspreis.setText(tools.floatToString(brutto, 2));
    }

    private void e_einkaufspreisActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Switching the barcode type redraws the preview for the current article number.
     */
    private void c_barcodeActionPerformed(ActionEvent evt) {
        updateBarcode();
    }

    private void e_artikelnrKeyReleased(java.awt.event.KeyEvent evt) {
        updateBarcode();
    }

    /**
     * The one place the barcode is drawn. It is called from the type combo, from key releases in
     * the article number field and from initTextFields.
     */
    private void updateBarcode() {
        barcodeTool.setBarcodePanel(e_artikelnr.getText(), barcodePanel, c_barcode);
    }

    private void e_artikelnrActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Deletes the selected main group and, after a confirmed deletion, every article with that
     * group id. It then refreshes both lists; the article list ends up unfiltered because the
     * group refresh clears the selection.
     */
    private void b_gr_loeschenActionPerformed(ActionEvent evt) {
        // The group id is read before deleting, because the table selection is not available
        // afterwards. Only when the group was deleted are all its articles removed as well.
        int sel = gt.getSelIdFromTable(TB_hauptgruppen, TD_hauptgruppen);
        if (dbAccess.delFromTable(dbcon, TB_hauptgruppen, TD_hauptgruppen, dbAccess.HAUPTGRUPPE) == 1) {
            dbcon.setQuery("DELETE FROM w_warenkatalog WHERE hauptgruppe=" + sel);
            dbcon.execSQL();
        }
        updateHauptgruppenTable();
        updateWarenkatalogTable();
    }

    /**
     * Saves the group name under the selected group's id. With no row selected, id stays 0, which
     * is the state b_gr_neu prepares by clearing the selection. The key text is parsed with
     * Integer.parseInt, so it must be numeric.
     */
    private void b_gr_speichActionPerformed(ActionEvent evt) {
        int sel = TB_hauptgruppen.getSelectedRow();
        int id = 0;
        if (sel >= 0) {
            id = Integer.parseInt(TD_hauptgruppen.getKey(sel));
        }
        dbAccess.saveComboData(dbcon, dbAccess.HAUPTGRUPPE, id, e_hauptgruppe.getText());
        updateHauptgruppenTable();
    }

    /**
     * Prepares a new group: no selection means the next group save uses id 0, and the name field
     * starts empty.
     */
    private void b_gr_neuActionPerformed(java.awt.event.ActionEvent evt) {
        TB_hauptgruppen.clearSelection();
        e_hauptgruppe.setText("");
    }

    /**
     * Each search checkbox changes which columns the LIKE clause covers, so the list is rebuilt at
     * once.
     */
    private void c_such_inrActionPerformed(java.awt.event.ActionEvent evt) {
        updateWarenkatalogTable();
    }

    private void c_such_bezeichnungActionPerformed(java.awt.event.ActionEvent evt) {
        updateWarenkatalogTable();
    }

    /**
     * The list is rebuilt on every released key, so the table filters while the user types.
     */
    private void e_suchenKeyReleased(java.awt.event.KeyEvent evt) {
        updateWarenkatalogTable();
    }

    private void e_suchenActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only when delFromTable reports 1 is the list reloaded and the edit fields emptied by
     * clicking Neu. Any other result leaves the form as it was.
     */
    private void B_löschenActionPerformed(java.awt.event.ActionEvent evt) {
        int x = dbAccess.delFromTable(dbcon, TB_main, TD_main, dbAccess.WARENKATALOGARTIKEL);
        if (x == 1) {
            updateWarenkatalogTable();
            B_neu.doClick();
        }

    }

    /**
     * Same pattern as for storage places: the list returned by comboboxUpdateDel replaces
     * einheitenList so ids and entries stay paired.
     */
    private void b_comboEinheit_delActionPerformed(java.awt.event.ActionEvent evt) {
        einheitenList = dbAccess.comboboxUpdateDel(dbcon, c_einheit, einheitenList, dbAccess.EINHEIT, 0);
    }

    private void b_comboEinheit_addActionPerformed(ActionEvent evt) {
        String input = JOptionPane.showInputDialog(null, "Geben Sie eine neue Einheit ein!");
        einheitenList = get.comboboxUpdateAdd(dbcon, input, dbAccess.EINHEIT, c_einheit, true);
    }

    /**
     * Clearing the row selection makes the next save see an id of zero or less and store a new
     * article. setLeer fills the blank record from the database before it is shown. Setting the
     * search text does not fire a key event, so the table keeps its current filter until the next
     * refresh.
     */
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt) {
        TB_main.clearSelection();
        warenkatalogKl w = new warenkatalogKl();
        w.setLeer(dbcon);
        initTextFields(w);
        e_suchen.setText("");
    }

    // Abfrage aus Suchtext, gewählter Hauptgruppe und Sortierung zusammensetzen
    private String getSQLquery() {
        // A value of zero or less means no group is selected, and then no group condition is
        // added.
        int hg = tools.getSelIdFromTable(TB_hauptgruppen, TD_hauptgruppen);
        //Suche 
        String s = "'%" + e_suchen.getText().replace("\\", "\\\\").replace("'", "''") + "%'";
        // Trace for search text "ab", both boxes checked, group 3: the result is " WHERE (
        // lower(artikelnr) LIKE lower( '%ab%' ) OR lower(bezeichnung) LIKE lower( '%ab%' ) )  AND
        // hauptgruppe='3' " followed by ORDER BY.
        String suche = new String();
        LinkedList suchList = new LinkedList();

        // Empty search text adds no condition. With both checkboxes off, non-empty text adds none
        // either, so it does not filter.
        if (e_suchen.getText().length() > 0) {
            if (c_such_inr.isSelected()) {
                suchList.add(" lower(artikelnr) LIKE lower( " + s + " ) ");
            }
            if (c_such_bezeichnung.isSelected()) {
                suchList.add(" lower(bezeichnung) LIKE lower( " + s + " ) ");
            }
        }

        // The OR terms are wrapped in one pair of parentheses so that the group condition added
        // after AND limits all of them.
        if (suchList.size() > 0) {
            suche += " WHERE (";
            for (int i = 0; i < suchList.size(); i++) {
                if (i > 0) {
                    suche += " OR ";
                }
                suche += (String) suchList.get(i);
            }
            suche += ") ";
        }
        String hauptgruppe = new String();

        // AND is appended only when a search clause already exists. Otherwise the group condition
        // starts the clause on its own.
        if (hg > 0) {
            hauptgruppe = " hauptgruppe='" + hg + "' ";
            if (suche.length() > 0) {
                suche += " AND ";
            }
        }
        // A group without search text gives " WHERE  hauptgruppe='3' ". With neither a group nor a
        // search, no WHERE is added and every article is listed.
        if (suche.length() == 0 && hauptgruppe.length() > 0) {
            suche = " WHERE ";
        }

        // The price is rounded to two decimals in the query itself, so the table shows values like
        // 12.50 without formatting in Java.
        String ret = "SELECT id, artikelnr, bezeichnung, vorhanden, ROUND(verkaufspreis,2) FROM w_warenkatalog " + suche + hauptgruppe + " ORDER BY ";
        if (rbArtikelnrAlpha.isSelected()) {
            ret += "artikelnr";
        } else if (rbArtikelnrNum.isSelected()) {
            // Numeric sorting puts "10" after "9", while the alphanumeric option puts "10" before
            // "9".
            ret += "artikelnr+0"; // durch Addition wird umgewandelt
        } else if (rbBezeichnung.isSelected()) {
            ret += "bezeichnung";
        }
        return ret;
    }

    /**
     * An article that is already selected is updated. With no selection a new one is stored, and
     * that case needs a selected group. After saving, the list is rebuilt and the saved row
     * reselected, which reloads the fields from the database through rowSelected.
     */
    private void B_speichernActionPerformed(java.awt.event.ActionEvent evt) {
        warenkatalogKl w = new warenkatalogKl();
        w.hauptgruppe = tools.getSelIdFromTable(TB_hauptgruppen, TD_hauptgruppen);
        w.id = tools.getSelIdFromTable(TB_main, TD_main);

        if (w.hauptgruppe <= 0 && w.id <= 0) {
            JOptionPane.showMessageDialog(null, "Keine Gruppe gewählt.");
            return;
        }

        // All numeric fields go through tools.parseFloat, so the decimal format accepted is
        // whatever that helper accepts.
        w.aufschlag = tools.parseFloat(e_aufschlag.getText());
        w.einkaufspreis = tools.parseFloat(e_einkaufspreis.getText());
        w.verkaufspreis = tools.parseFloat(e_verkaufspreis.getText());
        w.vorhanden = tools.parseFloat(e_vorhanden.getText());
        w.alarmmenge = tools.parseFloat(e_alarmmenge.getText());
        w.artikelnr = e_artikelnr.getText();
        w.bemerkungen = e_bemerkungen.getText();
        w.bezeichnung = e_bezeichnung.getText();
        // Combo choices are turned back into database ids through the lists filled by updateDLG
        // and the add and delete handlers.
        w.einheit = tools.getIdFromCombobox(einheitenList, c_einheit);
        w.lagerort = tools.getIdFromCombobox(lagerortList, c_lagerort);
        w.mwst = tools.parseFloat(e_mwst.getText());
        // -1 is the marker for warning off. initTextFields treats any negative value as off, and
        // the low-stock search only lists articles with alarmmenge >= 0.
        if (!b_warnung.isSelected()) {
            w.alarmmenge = -1;
        }
        w.saveArtikel(dbcon);
        // A new record's id is unknown after saving, so the last id of the article table is
        // fetched in order to reselect the row.
        if (w.id <= 0) {
            w.id = dbAccess.getLastId(dbcon, dbAccess.WARENKATALOGARTIKEL);
        }
        // Reselecting fires rowSelected, which also refreshes the supplier list and the picture
        // for the saved article.
        updateWarenkatalogTable(w.id);
    }

    /**
     * Lists articles below their alarm quantity, ignoring the search text, the checkboxes and the
     * group. For example, stock 2 with alarm 5 is listed, while any article with alarm -1 is not.
     * setSelected here fires no action, and the group list's selection is left as it is. The next
     * refresh through getSQLquery replaces this list.
     */
    private void bSucheWarnmengeActionPerformed(java.awt.event.ActionEvent evt) {
        e_suchen.setText("");
        jRadioButton1.setSelected(true);
        TB_main.clearSelection();
        TD_main = new tableData(TB_main, dbcon);
        TD_main.setKey("id");
        TD_main.setQuery("SELECT id, artikelnr, bezeichnung, vorhanden, ROUND(verkaufspreis,2) FROM w_warenkatalog WHERE vorhanden<alarmmenge AND alarmmenge>=0");
        TD_main.update();
    }

    /**
     * Shared by all three sort buttons. The chosen order is read back from the buttons in
     * getSQLquery.
     */
    private void rbSortActionPerformed(java.awt.event.ActionEvent evt) {
        updateWarenkatalogTable();
    }

    /**
     * Fixed group label reported through the implemented interface.
     */
    public String getGroup() {
        return "Betriebsabläufe";
    }

    /**
     * The index is only stored and returned here; setIndex supplies it.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Permission switch. The read flag is not used here. write enables only the two save buttons,
     * and delete enables only the two delete buttons.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
        b_gr_speich.setEnabled(write);
        b_gr_loeschen.setEnabled(delete);
    }

    /**
     * Stores the connection first, because every later step queries through it. Clicking Neu then
     * empties the edit fields using setLeer. The group list is loaded next, and updateDLG loads
     * the combos, the groups again and the articles.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        e_alarmmenge.setVisible(false);
        B_neu.doClick();
        updateHauptgruppenTable();
        updateDLG();
    }

    public void setIndex(int ind) {
        index = ind;
    }

    /**
     * Needed before the supplier button is used, since jButton1ActionPerformed opens the contact
     * picker through manager.
     */
    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    /**
     * Variant that takes a key. It does nothing here; reloading is done by the overload without
     * arguments.
     */
    public void updateDLG(String schlüssel) {
    }

    /**
     * The receiver of picked article ids. B_ok and the double click call its Datas method with
     * type "warenkatalog".
     */
    public void setSender(comInterf send) {
        sender = send;
    }

    /**
     * Only acts when a row is selected. The clearSelection in each group refresh also fires this,
     * and then nothing happens.
     */
    public void hauptgruppeSelected() {
        int sel = TB_hauptgruppen.getSelectedRow();
        if (sel >= 0) {
            e_hauptgruppe.setText(dbAccess.getComboBezeichnung(dbcon, Integer.parseInt(TD_hauptgruppen.getKey(sel)), dbAccess.HAUPTGRUPPE));
            updateWarenkatalogTable();
        }
    }

    /**
     * Loads the full record by the row's key instead of reading table cells, because the table
     * shows only four of the article's fields.
     */
    public void rowSelected() {
        int sel = TB_main.getSelectedRow();
        if (sel >= 0) {
            int id = Integer.parseInt(TD_main.getKey(sel));
            warenkatalogKl w = warenkatalogKl.getWarenkatalogById(dbcon, id);
            initTextFields(w);
            updateLieferantenTable();
        }
    }

    /**
     * A null record is replaced by an empty warenkatalogKl, so the fields are cleared rather than
     * left with stale values. Prices are shown with two decimals, while stock, markup and VAT use
     * the -1 format option of floatToString.
     */
    public void initTextFields(warenkatalogKl w) {
        if (w == null) {
            w = new warenkatalogKl();
        }
        e_artikelnr.setText(w.artikelnr);
        e_bezeichnung.setText(w.bezeichnung);
        e_einkaufspreis.setText(tools.floatToString(w.einkaufspreis, 2));
        e_verkaufspreis.setText(tools.floatToString(w.verkaufspreis, 2));
        e_bemerkungen.setText(w.bemerkungen);
        e_vorhanden.setText(tools.floatToString(w.vorhanden, -1));
        e_aufschlag.setText(tools.floatToString(w.aufschlag, -1));
        e_mwst.setText(tools.floatToString(w.mwst, -1));
        tools.selCombo(lagerortList, c_lagerort, w.lagerort);
        tools.selCombo(einheitenList, c_einheit, w.einheit);
        // Any negative alarm quantity means the warning is off, so the toggle, the field's
        // visibility and its text are all set from this one value.
        if (w.alarmmenge < 0) {
            b_warnung.setSelected(false);
            e_alarmmenge.setVisible(false);
            e_alarmmenge.setText("");
        } else {
            b_warnung.setSelected(true);
            e_alarmmenge.setVisible(true);
            e_alarmmenge.setText(tools.floatToString(w.alarmmenge, -1));
        }
        // The barcode and the picture follow the article just shown. showPic reads the id from the
        // table selection, not from w.
        updateBarcode();
        showPic();
    }

    /**
     * The combo boxes load first so their id lists exist before any row selection maps ids back to
     * entries.
     */
    public void updateDLG() {
        einheitenList = get.comboboxUpdate(dbcon, dbAccess.EINHEIT, c_einheit, 0);
        lagerortList = get.comboboxUpdate(dbcon, dbAccess.LAGERORT, c_lagerort, 0);
        updateHauptgruppenTable();
        updateWarenkatalogTable();
    }

    /**
     * A new tableData is built on every refresh. Clearing the selection first fires
     * hauptgruppeSelected with no row, which therefore changes nothing.
     */
    private void updateHauptgruppenTable() {
        TB_hauptgruppen.clearSelection();
        TD_hauptgruppen = new tableData(TB_hauptgruppen, dbcon);
        TD_hauptgruppen.setKey("id");
        TD_hauptgruppen.setQuery("SELECT id, bezeichnung FROM w_hauptgruppen ORDER BY bezeichnung ASC");
        TD_hauptgruppen.update();
    }

    /**
     * Reloads, then selects the row with the given id. That selection fires rowSelected, which
     * fills the edit form.
     */
    private void updateWarenkatalogTable(int id) {
        updateWarenkatalogTable();
        tools.selectTableRow(TB_main, TD_main, id);
    }

    /**
     * TD_main is replaced here, and every id lookup on TB_main goes through it. Table and data
     * object must therefore come from the same refresh.
     */
    private void updateWarenkatalogTable() {
        TB_main.clearSelection();
        TD_main = new tableData(TB_main, dbcon);
        TD_main.setKey("id");
        TD_main.setQuery(getSQLquery());
        TD_main.update();
    }
    
    /**
     * Lists suppliers linked to the selected article by joining assignments, addresses and
     * articles. The name column reads like "Firma   Vorname Name", with three spaces after the
     * company. The key l.id is what jButton4 deletes by.
     */
    public void updateLieferantenTable() {
        int warenid = tools.getSelIdFromTable(TB_main, TD_main);
        TB_lieferanten.clearSelection();
        TD_lieferanten = new tableData(TB_lieferanten, dbcon);
        TD_lieferanten.setKey("l.id");
        TD_lieferanten.setQuery("SELECT l.id, a.kontaktnr, CONCAT(a.firma, '   ', a.vorname, ' ', a.name) FROM w_lieferanten l, a_adress a, w_warenkatalog w WHERE a.id=l.kontaktid AND w.id=l.warenid AND l.warenid='" + warenid + "'");
        TD_lieferanten.update();
    }

    /**
     * Only the type "kontakt" is handled, compared without regard to case. The frame comes to the
     * front, an unsaved article is saved first to get an id, and then the contact is linked as
     * supplier. An unknown address or a failed save ends without linking.
     */
    public void Datas(String typ, String datas) {
        if (typ.compareToIgnoreCase("kontakt") == 0) {
            toFront();
            adressKl a = get.getAdresseById(dbcon, tools.stringToInt(datas));
            if (a == null) {
                return;
            }
            int id = tools.getSelIdFromTable(TB_main, TD_main);
            if (id <= 0) {
                B_speichern.doClick();
                id = tools.getSelIdFromTable(TB_main, TD_main);
            }
            if (id <= 0) {
                JOptionPane.showMessageDialog(null, "Wählen Sie vorher einen Artikel aus, dem Sie einen Lieferanten zuweisen möchten!");
                return;
            }
            warenkatalogKl.saveWarenLieferant(dbcon, a.id, id);
            updateLieferantenTable();
        }
    }

    /**
     * Arms the frame as a picker, so a double click in the article table sends the id back.
     */
    public void modtoRecive() {
        transmit = true;
    }

    private javax.swing.JButton B_speichern;
    private javax.swing.JButton B_löschen;
    private javax.swing.JButton B_neu;
    private javax.swing.JButton B_ok;
    private javax.swing.JTable TB_main;
    private javax.swing.JTable TB_hauptgruppen;
    private javax.swing.JTable TB_lieferanten;
    private javax.swing.JButton b_bild;
    private javax.swing.JToggleButton b_warnung;
    private javax.swing.JButton b_comboEinheit_add;
    private javax.swing.JButton b_comboEinheit_del;
    private javax.swing.JComboBox c_einheit;
    private javax.swing.JComboBox c_lagerort;
    private javax.swing.JButton b_comboLagerort_add;
    private javax.swing.JButton b_comboLagerort_del;
    private javax.swing.JCheckBox c_such_bezeichnung;
    private javax.swing.JComboBox c_barcode;
    private javax.swing.JCheckBox c_such_inr;
    private javax.swing.JPanel barcodePanel;
    private javax.swing.JTextField e_aufschlag;
    private javax.swing.JButton bSucheWarnmenge;
    private javax.swing.ButtonGroup bgSuche;
    private javax.swing.ButtonGroup bgSort;
    private javax.swing.JTextArea e_bemerkungen;
    private javax.swing.JTextArea e_bezeichnung;
    private javax.swing.JTextField e_alarmmenge;
    private javax.swing.JButton b_gr_speich;
    private javax.swing.JButton b_gr_loeschen;
    private javax.swing.JButton b_gr_neu;
    private javax.swing.JButton b_url;
    private javax.swing.JPanel bemerkungenPanel;
    private javax.swing.JPanel bildPanel;
    private javax.swing.JPanel artikelPanel;
    private javax.swing.JScrollPane artikelTab;
    private javax.swing.JScrollPane artikelTab1;
    private javax.swing.JPanel artikelEditPanel;
    private javax.swing.JTextField e_einkaufspreis;
    private javax.swing.JTextField e_mwst;
    private javax.swing.JTextField e_hauptgruppe;
    private javax.swing.JTextField e_mwst1;
    private javax.swing.JTextField e_artikelnr;
    private javax.swing.JTextField e_vorhanden;
    private javax.swing.JTextField e_verkaufspreis;
    private javax.swing.JTextField e_suchen;
    private javax.swing.JTextField e_mwst2;
    private javax.swing.JPanel hauptgruppenPanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel obenPanel;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel101;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton rbArtikelnrAlpha;
    private javax.swing.JRadioButton rbArtikelnrNum;
    private javax.swing.JRadioButton rbBezeichnung;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JPanel lieferantenPanel;
    private javax.swing.JPanel p_bild;
    private javax.swing.JScrollPane bildScrollPane;
    private javax.swing.JPanel suchPanel;
    private sqlConstructor sql;
    private String aktuellekontaktenr = "0";
    /**
     * Row-key source for TB_main, recreated by each article refresh and by the low-stock search.
     */
    private tableData TD_main;
    private tableData TD_hauptgruppen;
    private tableData TD_lieferanten;
    /**
     * Ids behind the unit combo entries, kept in the same order as the combo box.
     */
    private LinkedList einheitenList;
    /**
     * Ids behind the storage-place combo entries, replaced whenever that combo is reloaded,
     * extended or reduced.
     */
    private LinkedList lagerortList;
    // Interne Variablen
    private int index;
    private workSpaceControler manager;
    private comInterf sender;
    /**
     * Set by modtoRecive and cleared after a successful double-click pick.
     */
    private boolean transmit = false;
    /**
     * Full path of the last chosen picture file, which the chooser uses as its start location the
     * next time.
     */
    private String bildpfad = null;
    Barcode barcode;
}
