/*
 * Swing internal frame with three tabs: an update check, read-only contract text, and a sign-up
 * form for the update club. setDBConnection has to run before anything that reads or writes
 * config, because it hands the connection to the shared static field in UpdateFunktionen and may
 * start a silent check right away. doUpdate runs the check, then starts a worker thread that
 * downloads, extracts and replaces files while a modal, undecorated dialog blocks the calling
 * thread. The sign-up button copies every form field into an UpdateClubAnmeldung and then runs
 * three steps in order: account check, validation, registration.
 */
package Update.GUI;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.config;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.workSpaceControler;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import Tools.JavaExtensions.Message;
import Tools.TC.TCValidCheck;

import Update.Control.UpdateFunktionen;
import Update.Model.UpdateClubAnmeldung;

import java.awt.Component;
import java.util.ResourceBundle;

/**
 * Besides the Swing frame, the class serves the workspace through comInterf, dialogDispet and
 * accesControl, and keeps the index, manager and sender that the workspace passes in.
 */
public class UpdateDialog extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Builds the widgets only. The fee text and the startup check depend on the database, so they
     * wait until setDBConnection.
     */
    public UpdateDialog() {
	initComponents();
    }

    /**
     * The connection is stored on this instance for the checkbox handler and in the static
     * UpdateFunktionen.dbcon for every update call, so a later call from any instance replaces the
     * shared one.
     */
    @Override public void setDBConnection(sqlControl dbcon) {
	this.dbcon = dbcon;
	UpdateFunktionen.dbcon = dbcon;
	// Fills the fee placeholder that comes from the bundle text. After the first call the
	// placeholder is gone, so a repeated call leaves the text as it is. String.replace rejects a
	// null replacement, so kitamain.jahresbeitrag must be set by this point.
	l_vertrag.setText(l_vertrag.getText().replace("<JAHRESBETRAG>", kitamain.jahresbeitrag));
	lKosten.setText("Jahresbeitrag: " + kitamain.jahresbeitrag);

	// Prüfe beim Programmstart auf Verfügbarkeit eines Updates
	boolean auto_check = config.getConfigBoolean(dbcon, "global_version", "check_for_updates");
	// setSelected fires no ActionEvent, so showing the stored flag does not write it back to
	// config through the checkbox listener.
	cb_check_for_update_on_startup.setSelected(auto_check);
	// A found update opens the modal download dialog inside this call, so setDBConnection does not
	// return until that dialog is hidden.
	if (auto_check)
	    doUpdate(true);
    }

    public void setAccessRight(boolean write) {

    }

    /**
     * Creates every component first and then configures them in three blocks: the separate
     * download dialog, the update and contract tabs, and the club form. The labels in the club
     * form are hard-coded German, while the tab titles, buttons and dialog texts come from the
     * UpdateStrings bundle.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
	buttonGroup1 = new javax.swing.ButtonGroup();
	downloadDialog = new javax.swing.JDialog();
	downloadPanel = new javax.swing.JPanel();
	jLabel1 = new javax.swing.JLabel();
	downloadProgressbar = new javax.swing.JProgressBar();
	l_download_menge = new javax.swing.JLabel();
	jLabel2 = new javax.swing.JLabel();
	b_cancel_download = new javax.swing.JToggleButton();
	tabbedPane = new javax.swing.JTabbedPane();
	updatePanel = new javax.swing.JPanel();
	jPanel1 = new javax.swing.JPanel();
	updateSuchen = new javax.swing.JButton();
	cb_check_for_update_on_startup = new javax.swing.JCheckBox();
	l_title = new javax.swing.JLabel();
	b_updateclub = new javax.swing.JButton();
	vertragsPanel = new javax.swing.JPanel();
	vertragsScrollpane = new javax.swing.JScrollPane();
	l_vertrag = new javax.swing.JTextArea();
	clubPanel = new javax.swing.JPanel();
	pAnmeldenMain = new javax.swing.JPanel();
	pOben = new javax.swing.JPanel();
	pOben1 = new javax.swing.JPanel();
	pLinks = new javax.swing.JPanel();
	kontaktPanel = new javax.swing.JPanel();
	l_firmenname = new javax.swing.JLabel();
	e_firma = new javax.swing.JTextField();
	l_vorname = new javax.swing.JLabel();
	e_vname = new javax.swing.JTextField();
	l_name = new javax.swing.JLabel();
	e_name = new javax.swing.JTextField();
	l_email = new javax.swing.JLabel();
	e_email = new javax.swing.JTextField();
	l_strasse = new javax.swing.JLabel();
	e_strasse = new javax.swing.JTextField();
	l_plz = new javax.swing.JLabel();
	e_plz = new javax.swing.JTextField();
	l_ort = new javax.swing.JLabel();
	e_ort = new javax.swing.JTextField();
	l_land = new javax.swing.JLabel();
	cLand = new javax.swing.JComboBox();
	pZahlungsart = new javax.swing.JPanel();
	lKosten = new javax.swing.JLabel();
	rLastschrift = new javax.swing.JRadioButton();
	rUeberweisung = new javax.swing.JRadioButton();
	rPaypal = new javax.swing.JRadioButton();
	cb_einverstanden = new javax.swing.JCheckBox();
	pRechts = new javax.swing.JPanel();
	kontoPanel = new javax.swing.JPanel();
	l_ktoinhaber = new javax.swing.JLabel();
	e_kontoinhaber = new javax.swing.JTextField();
	lLeer = new javax.swing.JLabel();
	lFallsAbweichend = new javax.swing.JLabel();
	l_bank = new javax.swing.JLabel();
	e_bank = new javax.swing.JTextField();
	lIBAN = new javax.swing.JLabel();
	eIban = new javax.swing.JTextField();
	lBIC = new javax.swing.JLabel();
	eBic = new javax.swing.JTextField();
	lLeer2 = new javax.swing.JLabel();
	lLeer3 = new javax.swing.JLabel();
	l_ktonr = new javax.swing.JLabel();
	e_ktonr = new javax.swing.JTextField();
	l_blz = new javax.swing.JLabel();
	e_blz = new javax.swing.JTextField();
	pGlaeubigerID = new javax.swing.JPanel();
	jLabel5 = new javax.swing.JLabel();
	jLabel6 = new javax.swing.JLabel();
	btnAnmelden = new javax.swing.JButton();

	// Because the dialog is modal, setVisible(true) blocks its caller until the dialog is hidden.
	// Without decorations there is no title bar to close it, so only the cancel button or the
	// worker thread can hide it.
	downloadDialog.setModal(true);
	downloadDialog.setResizable(false);
	downloadDialog.setUndecorated(true);

	downloadPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

	ResourceBundle bundle = ResourceBundle.getBundle("Update/GUI/UpdateStrings");
	jLabel1.setText(bundle.getString("dd.downloadlaeft"));

	// This marker never shows during a download, because resetDownloadDialog clears it before each
	// run.
	l_download_menge.setText("<MENGE>");

	jLabel2.setText(bundle.getString("dd.fertig"));

	// A toggle button rather than a plain button: after a click it stays selected, and the worker
	// reads that state to tell a cancel apart from a failure.
	b_cancel_download.setText(bundle.getString("dd.btn"));
	b_cancel_download.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		b_cancel_downloadActionPerformed(evt);
	    }
	});

	javax.swing.GroupLayout downloadPanelLayout = new javax.swing.GroupLayout(downloadPanel);
	downloadPanel.setLayout(downloadPanelLayout);
	downloadPanelLayout.setHorizontalGroup(
			downloadPanelLayout.createParallelGroup(
			javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			downloadPanelLayout.createSequentialGroup()
			.addGap(132, 132, 132)
			.addComponent(jLabel2)
			.addPreferredGap(
			javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
			l_download_menge)
			.addContainerGap(175, Short.MAX_VALUE))
			.addGroup(
			downloadPanelLayout.createSequentialGroup().addGap(27, 27, 27)
			.addComponent(jLabel1).addContainerGap(266, Short.MAX_VALUE))
			.addGroup(
			javax.swing.GroupLayout.Alignment.TRAILING,
			downloadPanelLayout.createSequentialGroup().addContainerGap()
			.addComponent(downloadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE,
			378, Short.MAX_VALUE).addContainerGap())
			.addGroup(
			javax.swing.GroupLayout.Alignment.TRAILING,
			downloadPanelLayout.createSequentialGroup().addContainerGap(260, Short.MAX_VALUE)
			.addComponent(b_cancel_download).addGap(23, 23, 23)));
	downloadPanelLayout.setVerticalGroup(
			downloadPanelLayout
			.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			downloadPanelLayout
			.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel1)
			.addGap(23, 23, 23)
			.addComponent(downloadProgressbar,
			javax.swing.GroupLayout.PREFERRED_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.PREFERRED_SIZE).addGap(63, 63, 63)
			.addGroup(
			downloadPanelLayout.createParallelGroup(
			javax.swing.GroupLayout.Alignment.BASELINE)
			.addComponent(jLabel2)
			.addComponent(l_download_menge)).addGap(20, 20, 20)
			.addComponent(b_cancel_download)
			.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
			Short.MAX_VALUE)));

	javax.swing.GroupLayout downloadDialogLayout = new javax.swing.GroupLayout(downloadDialog.getContentPane());
	downloadDialog.getContentPane().setLayout(downloadDialogLayout);
	// The fixed gaps give an empty content pane 400 by 199 pixels; the panel itself keeps its
	// preferred height.
	downloadDialogLayout.setHorizontalGroup(
			downloadDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 400, Short.MAX_VALUE)
			.addComponent(downloadPanel,
			javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	downloadDialogLayout.setVerticalGroup(
			downloadDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 199, Short.MAX_VALUE)
			.addComponent(downloadPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.PREFERRED_SIZE));

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	tabbedPane.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N

	jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

	updateSuchen.setText(bundle.getString("tab1.btn"));
	updateSuchen.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		updateSuchenActionPerformed(evt);
	    }
	});

	// Unlike the other settings in this form, this checkbox is saved to config on every click
	// rather than through a separate save step.
	cb_check_for_update_on_startup.setText(bundle.getString("tab1.checkbox"));
	cb_check_for_update_on_startup.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
	cb_check_for_update_on_startup.setMargin(new java.awt.Insets(0, 0, 0, 0));
	cb_check_for_update_on_startup.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		cb_check_for_update_on_startupActionPerformed(evt);
	    }
	});

	l_title.setFont(new java.awt.Font("Verdana", 0, 18)); // NOI18N
	l_title.setText("Updates");

	// Button text is hard-coded while the check button next to it reads its text from the bundle.
	b_updateclub.setText("dem Updateclub beitreten");
	b_updateclub.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		b_updateclubActionPerformed(evt);
	    }
	});

	javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			jPanel1Layout
			.createSequentialGroup()
			.addContainerGap()
			.addGroup(
			jPanel1Layout
			.createParallelGroup(
			javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(b_updateclub,
			javax.swing.GroupLayout.DEFAULT_SIZE, 410,
			Short.MAX_VALUE).addComponent(l_title)
			.addComponent(updateSuchen, javax.swing.GroupLayout.DEFAULT_SIZE,
			410, Short.MAX_VALUE)
			.addComponent(cb_check_for_update_on_startup))
			.addContainerGap()));
	jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			jPanel1Layout
			.createSequentialGroup()
			.addContainerGap()
			.addComponent(l_title)
			.addGap(17, 17, 17)
			.addComponent(cb_check_for_update_on_startup)
			.addPreferredGap(
			javax.swing.LayoutStyle.ComponentPlacement.RELATED, 25,
			Short.MAX_VALUE)
			.addComponent(updateSuchen, javax.swing.GroupLayout.PREFERRED_SIZE,
			35, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGap(20, 20, 20)
			.addComponent(b_updateclub,
			javax.swing.GroupLayout.PREFERRED_SIZE, 33,
			javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

	// Linking the vertical size gives both buttons the same height even though their preferred
	// heights are 35 and 33.
	jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { b_updateclub, updateSuchen });

	javax.swing.GroupLayout updatePanelLayout = new javax.swing.GroupLayout(updatePanel);
	updatePanel.setLayout(updatePanelLayout);
	updatePanelLayout.setHorizontalGroup(
			updatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			updatePanelLayout.createSequentialGroup()
			.addGap(78, 78, 78)
			.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(248, Short.MAX_VALUE)));
	updatePanelLayout.setVerticalGroup(
			updatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			updatePanelLayout.createSequentialGroup()
			.addGap(87, 87, 87)
			.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.PREFERRED_SIZE)
			.addContainerGap(240, Short.MAX_VALUE)));

	// Tabs are added in this order, so the indexes are 0 for updates, 1 for the contract and 2 for
	// the club form; b_updateclub selects its tab by component, not by index.
	tabbedPane.addTab(bundle.getString("tab1"), updatePanel);

	vertragsScrollpane.setOpaque(false);

	// The text is read-only and wraps at word boundaries. The one row and one column are only
	// minimums; the visible size comes from the scroll pane's 734 by 497 layout.
	l_vertrag.setEditable(false);
	l_vertrag.setColumns(1);
	l_vertrag.setFont(new java.awt.Font("Verdana", 0, 13)); // NOI18N
	l_vertrag.setLineWrap(true);
	l_vertrag.setRows(1);
	l_vertrag.setText(bundle.getString("tab2.vertrag"));
	l_vertrag.setWrapStyleWord(true);
	l_vertrag.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	vertragsScrollpane.setViewportView(l_vertrag);

	javax.swing.GroupLayout vertragsPanelLayout = new javax.swing.GroupLayout(vertragsPanel);
	vertragsPanel.setLayout(vertragsPanelLayout);
	vertragsPanelLayout.setHorizontalGroup(
			vertragsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			vertragsPanelLayout
			.createSequentialGroup()
			.addContainerGap()
			.addComponent(vertragsScrollpane,
			javax.swing.GroupLayout.DEFAULT_SIZE, 734,
			Short.MAX_VALUE).addContainerGap()));
	vertragsPanelLayout.setVerticalGroup(
			vertragsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(
			vertragsPanelLayout
			.createSequentialGroup()
			.addContainerGap()
			.addComponent(vertragsScrollpane,
			javax.swing.GroupLayout.DEFAULT_SIZE, 497,
			Short.MAX_VALUE).addContainerGap()));

	// This tab title is a literal, while the other two tab titles come from the bundle.
	tabbedPane.addTab("Vertragsbedingungen", vertragsPanel);

	clubPanel.setLayout(new java.awt.BorderLayout());

	// pOben holds only pOben1, and the two grid columns that matter are in pOben1: pLinks on the
	// left and pRechts on the right.
	pOben.setLayout(new java.awt.GridLayout(1, 2));

	pOben1.setLayout(new java.awt.GridLayout(1, 2));

	pLinks.setLayout(new VerticalLayout());

	kontaktPanel.setBorder(
			javax.swing.BorderFactory.createTitledBorder(
			null, "Kontakt-Daten",
			javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
			javax.swing.border.TitledBorder.DEFAULT_POSITION,
			new java.awt.Font("Tahoma", 1, 14)));
	kontaktPanel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
	// Each row is added as a right-aligned label followed by its input, in that order. A new row
	// needs both calls in the same sequence.
	kontaktPanel.setLayout(new FormularLayout());

	l_firmenname.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_firmenname.setText("Firma");
	kontaktPanel.add(l_firmenname);
	kontaktPanel.add(e_firma);

	l_vorname.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_vorname.setText("Vorname");
	kontaktPanel.add(l_vorname);
	kontaktPanel.add(e_vname);

	l_name.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_name.setText("Name");
	kontaktPanel.add(l_name);
	kontaktPanel.add(e_name);

	l_email.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_email.setText("e-mail");
	kontaktPanel.add(l_email);
	kontaktPanel.add(e_email);

	l_strasse.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_strasse.setText("Straße");
	kontaktPanel.add(l_strasse);
	kontaktPanel.add(e_strasse);

	l_plz.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_plz.setText("PLZ ");
	kontaktPanel.add(l_plz);
	kontaktPanel.add(e_plz);

	l_ort.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_ort.setText("Ort");
	kontaktPanel.add(l_ort);
	kontaktPanel.add(e_ort);

	l_land.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_land.setText("Land");
	kontaktPanel.add(l_land);

	// Nine entries and up to 16 visible rows, so the drop-down shows the whole list without
	// scrolling.
	cLand.setMaximumRowCount(16);
	// DefaultComboBoxModel selects the first entry when built from an array, so the form always
	// has a country, and "Anderes Land" covers the rest.
	cLand.setModel(
			new javax.swing.DefaultComboBoxModel(
			new String[] { "Deutschland", "Österreich", "Schweiz", "Niederlande", "Belgien", "Luxemburg",
						"Dänemark", "Spanien", "Anderes Land" }));
	cLand.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		cLandActionPerformed(evt);
	    }
	});
	kontaktPanel.add(cLand);

	pLinks.add(kontaktPanel);

	pZahlungsart.setBorder(
			javax.swing.BorderFactory.createTitledBorder(
			null, "Zahlungsart",
			javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
			javax.swing.border.TitledBorder.DEFAULT_POSITION,
			new java.awt.Font("Tahoma", 1, 14)));
	pZahlungsart.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
	pZahlungsart.setLayout(new VerticalLayout());

	lKosten.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
	lKosten.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	lKosten.setText("Jahresbeitrag");
	pZahlungsart.add(lKosten);

	// All three options share buttonGroup1, and direct debit starts selected, so exactly one
	// payment type is always selected.
	buttonGroup1.add(rLastschrift);
	rLastschrift.setSelected(true);
	rLastschrift.setText("SEPA-Lastschrift");
	rLastschrift.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		rLastschriftActionPerformed(evt);
	    }
	});
	pZahlungsart.add(rLastschrift);

	buttonGroup1.add(rUeberweisung);
	rUeberweisung.setText("Überweisung");
	rUeberweisung.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		rUeberweisungActionPerformed(evt);
	    }
	});
	pZahlungsart.add(rUeberweisung);

	buttonGroup1.add(rPaypal);
	rPaypal.setText("PayPal");
	rPaypal.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		rPaypalActionPerformed(evt);
	    }
	});
	pZahlungsart.add(rPaypal);

	pLinks.add(pZahlungsart);

	// This checkbox is the only control that enables btnAnmelden.
	cb_einverstanden.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
	cb_einverstanden.setText("<html>Ich bin mit den Vertragsbedingungen<br>einverstanden.</html>");
	cb_einverstanden.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	cb_einverstanden.setMargin(new java.awt.Insets(0, 0, 0, 0));
	cb_einverstanden.setPreferredSize(new java.awt.Dimension(17, 35));
	cb_einverstanden.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
	cb_einverstanden.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		cb_einverstandenActionPerformed(evt);
	    }
	});
	pLinks.add(cb_einverstanden);

	pOben1.add(pLinks);

	pRechts.setLayout(new VerticalLayout());

	kontoPanel.setBorder(
			javax.swing.BorderFactory.createTitledBorder(
			null, "Bankverbindung (für SEPA-Lastschrift)",
			javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
			javax.swing.border.TitledBorder.DEFAULT_POSITION,
			new java.awt.Font("Tahoma", 1, 14)));
	kontoPanel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
	kontoPanel.setPreferredSize(new java.awt.Dimension(285, 350));
	kontoPanel.setLayout(new FormularLayout());

	l_ktoinhaber.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_ktoinhaber.setText("Konto-Inhaber");
	kontoPanel.add(l_ktoinhaber);
	kontoPanel.add(e_kontoinhaber);

	// An empty label keeps the label-then-input sequence, so the hint added next takes the input
	// position of its own row.
	lLeer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	kontoPanel.add(lLeer);

	lFallsAbweichend.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
	lFallsAbweichend.setText("(falls abweichend)");
	lFallsAbweichend.setVerticalAlignment(javax.swing.SwingConstants.TOP);
	kontoPanel.add(lFallsAbweichend);

	l_bank.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_bank.setText("Bank");
	kontoPanel.add(l_bank);
	kontoPanel.add(e_bank);

	lIBAN.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	lIBAN.setText("IBAN");
	kontoPanel.add(lIBAN);
	kontoPanel.add(eIban);

	lBIC.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	lBIC.setText("BIC");
	kontoPanel.add(lBIC);
	kontoPanel.add(eBic);
	// Same kind of filler as lLeer, so the alternative-account hint lines up in the input
	// position.
	kontoPanel.add(lLeer2);

	lLeer3.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
	lLeer3.setText("oder alternativ (nur für Deutschland)");
	lLeer3.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
	kontoPanel.add(lLeer3);

	l_ktonr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_ktonr.setText("Konto-Nr.");
	kontoPanel.add(l_ktonr);
	kontoPanel.add(e_ktonr);

	l_blz.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	l_blz.setText("BLZ");
	kontoPanel.add(l_blz);
	kontoPanel.add(e_blz);

	pRechts.add(kontoPanel);

	// Two centered lines with an 8-pixel gap, placed under the bank details.
	pGlaeubigerID.setPreferredSize(new java.awt.Dimension(353, 80));

	VerticalLayout verticalLayout6 = new VerticalLayout();
	verticalLayout6.setGap(8);
	pGlaeubigerID.setLayout(verticalLayout6);

	jLabel5.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
	jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	jLabel5.setText("Unsere SEPA-Gläubiger-Identifikationsnummer lautet");
	pGlaeubigerID.add(jLabel5);

	jLabel6.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
	jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	// A fixed literal, not read from the bundle.
	jLabel6.setText("DE00ZZZ00000000000");
	pGlaeubigerID.add(jLabel6);

	pRechts.add(pGlaeubigerID);

	btnAnmelden.setText(bundle.getString("tab2.btn"));
	// Starts disabled, so the form cannot be sent before the contract terms are accepted.
	btnAnmelden.setEnabled(false);
	btnAnmelden.setPreferredSize(new java.awt.Dimension(59, 35));
	btnAnmelden.addActionListener(new java.awt.event.ActionListener() {
	    @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnAnmeldenActionPerformed(evt);
	    }
	});
	pRechts.add(btnAnmelden);

	pOben1.add(pRechts);

	pOben.add(pOben1);

	pAnmeldenMain.add(pOben);

	clubPanel.add(pAnmeldenMain, java.awt.BorderLayout.CENTER);

	tabbedPane.addTab(bundle.getString("tab2"), clubPanel);

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
			layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(tabbedPane)
			.addContainerGap()));
	layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
			layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(tabbedPane)
			.addContainerGap()));

	// pack sizes the frame to the preferred sizes set up above, including the 734 by 497 contract
	// area.
	pack();
    }

    /**
     * Leads from the update tab to the sign-up form without changing any data.
     */
    private void b_updateclubActionPerformed(java.awt.event.ActionEvent evt) {
	tabbedPane.setSelectedComponent(clubPanel);
    }

    /**
     * Hiding the modal dialog lets doUpdate's setVisible(true) return. The toggle stays selected,
     * and if the download then fails, the worker sees this and skips its error message.
     */
    private void b_cancel_downloadActionPerformed(java.awt.event.ActionEvent evt) {
	downloadDialog.setVisible(false);
    }

    /**
     * The last argument is stored with the key as its description. Each click writes the current
     * checkbox state, whether it is on or off.
     */
    private void cb_check_for_update_on_startupActionPerformed(java.awt.event.ActionEvent evt) {
	config.setConfigBoolean(dbcon, "global_version", "check_for_updates", cb_check_for_update_on_startup.isSelected(), "Checkbox täglich nach Update suchen");
    }

    /**
     * The non-silent path passes a separate message for every outcome: demo version, connection
     * error, not a club member, no update, update found.
     */
    private void updateSuchenActionPerformed(java.awt.event.ActionEvent evt) {
	doUpdate(false);
    }

    /**
     * Mirrors the checkbox, so unticking it disables the button again.
     */
    private void cb_einverstandenActionPerformed(java.awt.event.ActionEvent evt) {
	btnAnmelden.setEnabled(cb_einverstanden.isSelected());
    }

    /**
     * Copies raw field text into the model with no trimming. Empty fields arrive as empty strings,
     * and checkDaten decides what counts as missing.
     */
    private void btnAnmeldenActionPerformed(java.awt.event.ActionEvent evt) {
	UpdateClubAnmeldung u = new UpdateClubAnmeldung();
	u.bank = e_bank.getText();
	u.blz = e_blz.getText();
	u.mail = e_email.getText();
	u.firma = e_firma.getText();
	u.kontoinhaber = e_kontoinhaber.getText();
	u.kontonr = e_ktonr.getText();
	u.bic = eBic.getText();
	u.iban = eIban.getText();
	// String.valueOf turns a null selection into "null", but the model always has a selected
	// entry.
	u.land = String.valueOf(cLand.getSelectedItem());
	u.name = e_name.getText();
	u.ort = e_ort.getText();
	u.plz = e_plz.getText();
	u.strasse = e_strasse.getText();
	u.vorname = e_vname.getText();
	// The remarks field carries the annual fee text shown on the form.
	u.bemerkungen = kitamain.jahresbeitrag;

	// Bank transfer maps to 1 and PayPal to 2. With direct debit selected, the field keeps
	// whatever value UpdateClubAnmeldung starts with.
	if (rUeberweisung.isSelected())
	    u.zahlungsart = 1;
	else if (rPaypal.isSelected())
	    u.zahlungsart = 2;

	// The account check comes before validation, so an existing member gets this notice even if
	// the form is incomplete, and nothing is sent.
	boolean hatAccount = UpdateFunktionen.accountCheck();
	if (hatAccount) {
	    Message.error(this, "Sie sind bereits im Updateclub angemeldet.\n\nWenn Sie Fragen bezüglich des Updateclubs haben oder Ihre Daten\nändern möchten, wenden Sie sich bitte per E-Mail an info@updateclub.example");
	    return;
	}
	// On failure the collected error text is appended after a blank line, and registration is not
	// attempted.
	TCValidCheck v = u.checkDaten();
	if (v.isInvalid()) {
	    Message.error(this, "Die Anmeldedaten sind fehlerhaft bzw. unvollständig\n\n" + v.getErrorString());
	    return;
	}
	// Only the boolean result is used to choose between the success and the error text from res.
	boolean ok = u.registrieren();
	if (ok) {
	    Message.info(this, res.getString("MSG_ANMELDUNG_OK"));
	} else {
	    Message.error(this, res.getString("MSG_ANMELDUNG_ERROR"));
	}
    }

    private void cLandActionPerformed(java.awt.event.ActionEvent evt) {
	updateBank();
    }

    private void rLastschriftActionPerformed(java.awt.event.ActionEvent evt) {
	updateBank();
    }

    private void rUeberweisungActionPerformed(java.awt.event.ActionEvent evt) {
	updateBank();
    }

    private void rPaypalActionPerformed(java.awt.event.ActionEvent evt) {
	updateBank();
    }

    private void updateBank() {
    }

    /**
     * Clears the state left by the previous run: without the deselect, an earlier cancel would
     * silence the error message of a later failed download.
     */
    private void resetDownloadDialog() {
	b_cancel_download.setSelected(false);
	l_download_menge.setText("");
	downloadProgressbar.setValue(0);
    }

    /**
     * silent=true passes a null parent and only the text for a found update. silent=false passes
     * this frame and the texts for every outcome.
     */
    private void doUpdate(boolean silent) {
	boolean checkForUpdate = false;
	if (silent)
	    checkForUpdate = UpdateFunktionen.autoCheckForUpdate(null, res.getString("MSG_UPDATE_GEFUNDEN"));
	else
	    checkForUpdate = UpdateFunktionen
			.checkForUpdate(this, res.getString("MSG_DEMOVERSION"),
			res.getString("MSG_CONNECTION_ERROR"), res.getString("MSG_KEIN_UPDATECLUB"),
			res.getString("MSG_KEIN_UPDATE_VERFUEGBAR"), res.getString("MSG_UPDATE_GEFUNDEN"));

	if (!checkForUpdate)
	    return;

	// The reset happens only when an update is confirmed, so a check with no update leaves the
	// dialog as it was.
	resetDownloadDialog();
	// The runnable handles download, extract and replace in that order, and stops at the first
	// step that fails.
	Runnable downloadRunnable = new Runnable() {
	    @Override public void run() {
		// Messages use the workspace main frame as their parent once setManager has run; before
		// that the parent stays null.
		Component parent = null;
		if (manager != null)
		    parent = manager.mainframe;
		boolean downloadOk = UpdateFunktionen.downloadUpdate(downloadPanel, l_download_menge,
													downloadProgressbar, b_cancel_download);
		// On a failed download the dialog is hidden first, so the error message is not stuck
		// behind the modal dialog. A selected toggle means the user cancelled, so no error is
		// shown.
		if (!downloadOk) {
		    downloadDialog.setVisible(false);
		    if (!b_cancel_download.isSelected())
			Message.error(parent, res.getString("MSG_DOWNLOAD_ERROR"));
		    return;
		}
		// The download is complete, so the dialog no longer blocks the following steps.
		downloadDialog.setVisible(false);
		// Extraction runs only after a complete download. When it fails, replace is never called.
		boolean entpackenOk = UpdateFunktionen.extract();
		if (!entpackenOk) {
		    Message.error(parent, res.getString("MSG_ENTPACKEN_ERROR"));
		    return;
		}
		// The restart notice appears before replace runs, so the user sees it even if replacing
		// then fails and an error follows.
		Message.info(parent, res.getString("MSG_DOWNLOAD_FERTIG_NEUSTART"));
		boolean replaceOk = UpdateFunktionen.replace();
		if (!replaceOk) {
		    Message.error(parent, res.getString("MSG_ERSETZEN_ERROR"));
		    return;
		}
	    }
	};
	// The thread has to start before setVisible(true): that call blocks here until the dialog is
	// hidden, so a later start would run the download only after a cancel.
	Thread downloadThread = new Thread(downloadRunnable);
	downloadThread.start();
	downloadDialog.pack();
	// Centers the dialog over the tabs, which also works when the manager and its main frame are
	// not yet set.
	downloadDialog.setLocationRelativeTo(tabbedPane);
	downloadDialog.setVisible(true);
    }

    /**
     * Data sent from other dialogs is ignored.
     */
    @Override public void Datas(String typ, String datas) {

    }

    /**
     * Returns the value the workspace last set through setIndex, or 0 before that.
     */
    @Override public int getIndex() {
	return index;
    }

    @Override public void modtoRecive() {
	transmit = true;
    }

    @Override public void setAcces(boolean read, boolean write, boolean delete) {

    }

    @Override public void setSender(comInterf send) {
	sender = send;
    }

    @Override public void updateDLG() {

    }

    @Override public void updateDLG(String id) {

    }

    /**
     * This fixed group name places the dialog in the workspace's grouping.
     */
    @Override public String getGroup() {
	return "Betriebsabläufe";
    }

    @Override public void setIndex(int ind) {
	index = ind;
    }

    /**
     * The download worker reads this field for its message parent, so it may be null if the
     * workspace never sets it.
     */
    @Override public void setManager(workSpaceControler wkspcl) {
	manager = wkspcl;
    }

    // Variables declaration - do not modify
    private javax.swing.JToggleButton b_cancel_download;
    private javax.swing.JButton b_updateclub;
    private javax.swing.JButton btnAnmelden;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cLand;
    private javax.swing.JCheckBox cb_check_for_update_on_startup;
    private javax.swing.JCheckBox cb_einverstanden;
    private javax.swing.JPanel clubPanel;
    /**
     * Shown only by doUpdate, and hidden by the cancel handler or by the worker after the download
     * step.
     */
    private javax.swing.JDialog downloadDialog;
    private javax.swing.JPanel downloadPanel;
    private javax.swing.JProgressBar downloadProgressbar;
    private javax.swing.JTextField eBic;
    private javax.swing.JTextField eIban;
    private javax.swing.JTextField e_bank;
    private javax.swing.JTextField e_blz;
    private javax.swing.JTextField e_email;
    private javax.swing.JTextField e_firma;
    private javax.swing.JTextField e_kontoinhaber;
    private javax.swing.JTextField e_ktonr;
    private javax.swing.JTextField e_name;
    private javax.swing.JTextField e_ort;
    private javax.swing.JTextField e_plz;
    private javax.swing.JTextField e_strasse;
    private javax.swing.JTextField e_vname;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel kontaktPanel;
    private javax.swing.JPanel kontoPanel;
    private javax.swing.JLabel lBIC;
    private javax.swing.JLabel lFallsAbweichend;
    private javax.swing.JLabel lIBAN;
    private javax.swing.JLabel lKosten;
    private javax.swing.JLabel lLeer;
    private javax.swing.JLabel lLeer2;
    private javax.swing.JLabel lLeer3;
    private javax.swing.JLabel l_bank;
    private javax.swing.JLabel l_blz;
    /**
     * Passed to UpdateFunktionen.downloadUpdate together with the progress bar and the cancel
     * toggle, and emptied by resetDownloadDialog.
     */
    private javax.swing.JLabel l_download_menge;
    private javax.swing.JLabel l_email;
    private javax.swing.JLabel l_firmenname;
    private javax.swing.JLabel l_ktoinhaber;
    private javax.swing.JLabel l_ktonr;
    private javax.swing.JLabel l_land;
    private javax.swing.JLabel l_name;
    private javax.swing.JLabel l_ort;
    private javax.swing.JLabel l_plz;
    private javax.swing.JLabel l_strasse;
    private javax.swing.JLabel l_title;
    /**
     * Holds the contract text from the bundle, with the fee inserted by setDBConnection.
     */
    private javax.swing.JTextArea l_vertrag;
    private javax.swing.JLabel l_vorname;
    private javax.swing.JPanel pAnmeldenMain;
    private javax.swing.JPanel pGlaeubigerID;
    private javax.swing.JPanel pLinks;
    private javax.swing.JPanel pOben;
    private javax.swing.JPanel pOben1;
    private javax.swing.JPanel pRechts;
    private javax.swing.JPanel pZahlungsart;
    private javax.swing.JRadioButton rLastschrift;
    private javax.swing.JRadioButton rPaypal;
    private javax.swing.JRadioButton rUeberweisung;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel updatePanel;
    private javax.swing.JButton updateSuchen;
    private javax.swing.JPanel vertragsPanel;
    private javax.swing.JScrollPane vertragsScrollpane;

    // End of variables declaration
    private static ResourceBundle res = ResourceBundle
		.getBundle("Update.GUI.UpdateStrings");
    /**
     * Used by the checkbox handler to save the startup flag; it is null until setDBConnection
     * runs.
     */
    private sqlControl dbcon;
    private boolean transmit;
    private int index;
    private workSpaceControler manager;
    /**
     * Stored by setSender for the workspace.
     */
    private comInterf sender;

}
