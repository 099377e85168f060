/*
 * Shows and edits one set of organisation master data (name, address, contact details, tax office,
 * logo path) on one tab and a list of bank connections on a second tab, reading and writing both
 * through the database connection it is given. The constructor only builds the widgets and
 * attaches the table selection listener. setDBConnection then creates the tableData for the bank
 * table and calls updateDLG, which loads the bank rows and the master record. From then on,
 * selecting a bank row loads that record into the form, and the save, new and delete buttons write
 * and refresh it. After modtoRecive the dialog also hands a chosen bank connection id to the
 * comInterf set by setSender, through a double click or the OK button, and then hides itself.
 * setDBConnection must come before any bank or save handler runs, setManager before a logo is
 * chosen, and setSender before OK or a double click sends an id.
 */
package Kita.Kitadb.stammdaten;

import Kita.Kitadb.adress.klassen.dbAccess;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/********************************************************************/
/*													
 *  Beschreibung:		Abbildung der verwalteten Stammdaten
/********************************************************************/

public class stammdatenDialog extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
	/**
	 * Set by setManager. Its mainframe is used only as the parent window of the logo file chooser,
	 * so choosing a logo needs setManager first.
	 */
	private workSpaceControler manager;
	/**
	 * Stored by setIndex and returned by getIndex. Nothing else in this class reads it.
	 */
	private int index; 
	/**
	 * Receives the chosen bank connection id as Datas("bankverbindung", id). It stays null until
	 * setSender is called.
	 */
	private comInterf sender;
	/**
	 * Set in setDBConnection and passed on to stammdatenKl, bankverbindungsKl, tableData and
	 * dbAccess for every read and write in this dialog.
	 */
	private sqlControl dbcon;
	/**
	 * Null until setDBConnection runs initTables. It binds TB_bank to the bank query with key
	 * column id, so the gt helpers can turn the selected row into a record id and back.
	 */
	private tableData TD_bank;
	/** Creates new form stammdatenDialog */
	public stammdatenDialog() 
	{	
	  // initComponents has to run first, because init attaches its listener to the selection model
	  // of TB_bank, which only exists after initComponents.
	  initComponents();
	  init();
	}
	
	/**
	 * Builds two tabs: an absolute-positioned master data tab and a bank tab with the input form
	 * on top and the table below it. Every button listener here only forwards to one private
	 * handler further down.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
	  mainScrollPane = new JScrollPane();
	  mainPanel = new JPanel();
	  mainTabbedPane = new JTabbedPane();
	  stammdatenPanel = new JPanel();
	  jLabel1 = new JLabel();
	  B_neu = new JButton();
	  jPanel6 = new JPanel();
	  jPanel7 = new JPanel();
	  jPanel9 = new JPanel();
	  jPanel8 = new JPanel();
	  jLabel3 = new JLabel();
	  e_name = new JTextField();
	  jLabel2 = new JLabel();
	  jLabel8 = new JLabel();
	  e_plz = new JTextField();
	  e_strasse = new JTextField();
	  e_ort = new JTextField();
	  jLabel11 = new JLabel();
	  jPanel11 = new JPanel();
	  jLabel9 = new JLabel();
	  e_tel = new JTextField();
	  e_fax = new JTextField();
	  jLabel13 = new JLabel();
	  jLabel10 = new JLabel();
	  e_handy = new JTextField();
	  e_mail = new JTextField();
	  jLabel12 = new JLabel();
	  jLabel14 = new JLabel();
	  e_homepage = new JTextField();
	  jPanel2 = new JPanel();
	  jLabel7 = new JLabel();
	  e_fanr = new JTextField();
	  jLabel16 = new JLabel();
	  e_steuernr = new JTextField();
	  jLabel15 = new JLabel();
	  jLabel17 = new JLabel();
	  e_egustid = new JTextField();
	  jScrollPane1 = new JScrollPane();
	  e_finanzamt = new JTextArea();
	  pLogo = new JPanel();
	  l_logo = new JLabel();
	  pLogoButtons = new JPanel();
	  bLogoWaehlen = new JButton();
	  bLogoEntfernen = new JButton();
	  B_speichern = new JButton();
	  bankPanel = new JPanel();
	  bankObenPanel = new JPanel();
	  jPanel1 = new JPanel();
	  jLabel4 = new JLabel();
	  e_bezeichnung = new JTextField();
	  jLabel5 = new JLabel();
	  e_bank = new JTextField();
	  jLabel19 = new JLabel();
	  e_bic = new JTextField();
	  jLabel20 = new JLabel();
	  e_iban = new JTextField();
	  jPanel5 = new JPanel();
	  b_loeschen_bank = new JButton();
	  b_speichern_bank = new JButton();
	  b_neu_bank = new JButton();
	  B_ok = new JButton();
	  tableScrollPane = new JScrollPane();
	  TB_bank = new JTable();

	  setClosable(true);
	  // Closing only hides the frame. Field contents, the transmit flag and the loaded table
	  // survive, so the same instance can be shown again.
	  setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
	  setMaximizable(true);
	  setResizable(true);
	  mainPanel.setLayout(new java.awt.BorderLayout());

	  mainTabbedPane.setPreferredSize(new java.awt.Dimension(100, 350));
	  stammdatenPanel.setPreferredSize(new java.awt.Dimension(880, 240));
	  stammdatenPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	  // jLabel1 and the panels jPanel6, jPanel7 and jPanel9 get no text or children here. They
	  // only take up space in the absolute layout.
	  stammdatenPanel.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

	  B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
	  B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
	  B_neu.setText("Neu");
	  B_neu.setToolTipText("");
	  B_neu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  B_neu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	  B_neu.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		B_neuActionPerformed(evt);
		}
	  });

	  // Neu on this tab only resets the form fields. Nothing reaches the database until Speichern
	  // is pressed.
	  stammdatenPanel.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 500, 140, 30));

	  stammdatenPanel.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 720, -1, 50));

	  stammdatenPanel.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 670, -1, 40));

	  stammdatenPanel.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 770, -1, 40));

	  jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Name, Anschrift"));
	  jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	  jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel3.setText("Name");
	  jPanel8.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 40, -1));

	  e_name.setToolTipText("Name der Kita eingeben");
	  e_name.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel8.add(e_name, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 20, 290, -1));

	  jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel2.setText("Straße");
	  jPanel8.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 40, -1));

	  jLabel8.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel8.setText("PLZ");
	  jPanel8.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

	  e_plz.setToolTipText("PLZ eingeben");
	  e_plz.setPreferredSize(new java.awt.Dimension(40, 20));
	  e_plz.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel8.add(e_plz, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 70, -1));

	  e_strasse.setToolTipText("Straße eingeben");
	  e_strasse.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel8.add(e_strasse, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 40, 290, -1));

	  e_ort.setToolTipText("Ort eingeben");
	  e_ort.setPreferredSize(new java.awt.Dimension(40, 20));
	  e_ort.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  e_ort.setMinimumSize(new java.awt.Dimension(40, 20));
	  jPanel8.add(e_ort, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 170, -1));

	  jLabel11.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel11.setText("Ort");
	  jPanel8.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 60, -1, -1));

	  stammdatenPanel.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 240, 360, 90));

	  jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder("Kontaktdaten"));
	  jPanel11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	  jLabel9.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel9.setText("Telefon");
	  jPanel11.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

	  e_tel.setToolTipText("Telefon eingeben");
	  e_tel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel11.add(e_tel, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 270, -1));

	  e_fax.setToolTipText("Fax eingeben");
	  e_fax.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel11.add(e_fax, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, 270, -1));

	  jLabel13.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel13.setText("Fax");
	  jPanel11.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

	  jLabel10.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel10.setText("Handy");
	  jPanel11.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

	  e_handy.setToolTipText("Funk eingeben");
	  e_handy.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel11.add(e_handy, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 60, 270, -1));

	  e_mail.setToolTipText("E_Mail eingeben");
	  e_mail.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel11.add(e_mail, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 90, 270, -1));

	  jLabel12.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel12.setText("e-mail");
	  jPanel11.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, 20));

	  jLabel14.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel14.setText("Homepage");
	  jPanel11.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, -1, 20));

	  e_homepage.setToolTipText("Homepage");
	  e_homepage.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel11.add(e_homepage, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 110, 270, -1));

	  stammdatenPanel.add(jPanel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 340, 360, 140));

	  jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Finanzamt"));
	  jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	  jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel7.setText("FA-Nr.");
	  jPanel2.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 50, -1));

	  e_fanr.setToolTipText("Ansprechpartner eingeben");
	  e_fanr.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel2.add(e_fanr, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 190, -1));

	  jLabel16.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel16.setText("FA");
	  jPanel2.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 50, -1));

	  e_steuernr.setToolTipText("Steuernummer eingeben");
	  e_steuernr.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  // The tax number field sits at y 150, below the tax office text area, which spans y 50 to
	  // 140.
	  jPanel2.add(e_steuernr, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 150, 190, -1));

	  jLabel15.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel15.setText("Steuernr.");
	  jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, -1, 20));

	  jLabel17.setFont(new java.awt.Font("Dialog", 0, 12));
	  jLabel17.setText("EG USt. ID");
	  jPanel2.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, 20));

	  e_egustid.setToolTipText("Steuernummer eingeben");
	  e_egustid.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  jPanel2.add(e_egustid, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 170, 190, -1));

	  e_finanzamt.setColumns(20);
	  e_finanzamt.setRows(5);
	  e_finanzamt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  // The tax office entry is multi-line text inside its own scroll pane. Its contents are saved
	  // as one string.
	  jScrollPane1.setViewportView(e_finanzamt);

	  jPanel2.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 50, 190, 90));

	  stammdatenPanel.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 240, 270, 240));

	  pLogo.setBorder(javax.swing.BorderFactory.createTitledBorder("Logo-Vorschau"));
	  pLogo.setLayout(new java.awt.BorderLayout());

	  l_logo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	  l_logo.setToolTipText("Logo");
	  l_logo.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  l_logo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
	  // The label shows the logo image unscaled. A larger image is cut off by this preferred size
	  // rather than shrunk.
	  l_logo.setPreferredSize(new java.awt.Dimension(260, 209));
	  pLogo.add(l_logo, java.awt.BorderLayout.CENTER);

	  pLogoButtons.setLayout(new java.awt.GridLayout(1, 0));

	  bLogoWaehlen.setFont(new java.awt.Font("Dialog", 0, 12));
	  bLogoWaehlen.setText("Logo wählen");
	  bLogoWaehlen.setToolTipText("Bild auswählen");
	  bLogoWaehlen.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		bLogoWaehlenActionPerformed(evt);
		}
	  });

	  pLogoButtons.add(bLogoWaehlen);

	  bLogoEntfernen.setFont(new java.awt.Font("Dialog", 0, 12));
	  bLogoEntfernen.setText("Logo entfernen");
	  bLogoEntfernen.setToolTipText("Bild auswählen");
	  bLogoEntfernen.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		bLogoEntfernenActionPerformed(evt);
		}
	  });

	  pLogoButtons.add(bLogoEntfernen);

	  pLogo.add(pLogoButtons, java.awt.BorderLayout.SOUTH);

	  stammdatenPanel.add(pLogo, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 0, 640, 240));

	  B_speichern.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 12));
	  B_speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
	  B_speichern.setText("Speichern");
	  B_speichern.setToolTipText("Speichern");
	  B_speichern.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  B_speichern.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		B_speichernActionPerformed(evt);
		}
	  });

	  stammdatenPanel.add(B_speichern, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 500, 140, 30));

	  mainTabbedPane.addTab("Stammdaten", stammdatenPanel);

	  bankPanel.setPreferredSize(new java.awt.Dimension(100, 130));
	  bankPanel.setLayout(new java.awt.BorderLayout());

	  bankObenPanel.setPreferredSize(new java.awt.Dimension(988, 250));
	  jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Bankverbindungsdaten"));
	  // The bank form panel gets its label and field pairs added in order. The sequence of add
	  // calls is the sequence on screen.
	  jPanel1.setLayout(new Layouts.FormularLayout());

	  jLabel4.setText("Bezeichnung");
	  jPanel1.add(jLabel4);

	  e_bezeichnung.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  e_bezeichnung.setPreferredSize(new java.awt.Dimension(200, 19));
	  jPanel1.add(e_bezeichnung);

	  jLabel5.setText("Bank");
	  jPanel1.add(jLabel5);

	  e_bank.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  e_bank.setPreferredSize(new java.awt.Dimension(200, 19));
	  jPanel1.add(e_bank);

	  jLabel19.setText("BIC");
	  jPanel1.add(jLabel19);

	  e_bic.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  e_bic.setPreferredSize(new java.awt.Dimension(200, 19));
	  jPanel1.add(e_bic);

	  jLabel20.setText("IBAN");
	  jPanel1.add(jLabel20);

	  e_iban.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	  e_iban.setPreferredSize(new java.awt.Dimension(200, 19));
	  jPanel1.add(e_iban);

	  jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Funktionen"));
	  jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	  b_loeschen_bank.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif")));
	  b_loeschen_bank.setText("Löschen");
	  b_loeschen_bank.setToolTipText("");
	  b_loeschen_bank.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  b_loeschen_bank.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		b_loeschen_bankActionPerformed(evt);
		}
	  });

	  jPanel5.add(b_loeschen_bank, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 120, -1));

	  b_speichern_bank.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
	  b_speichern_bank.setText("Speichern");
	  b_speichern_bank.setToolTipText("Änderungen speichern");
	  b_speichern_bank.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  b_speichern_bank.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		b_speichern_bankActionPerformed(evt);
		}
	  });

	  jPanel5.add(b_speichern_bank, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 120, -1));

	  b_neu_bank.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
	  b_neu_bank.setText("Neu");
	  b_neu_bank.setToolTipText("eine neue Bankverbindung anlegen");
	  b_neu_bank.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  b_neu_bank.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		b_neu_bankActionPerformed(evt);
		}
	  });

	  jPanel5.add(b_neu_bank, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 120, -1));

	  B_ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
	  B_ok.setText("OK");
	  B_ok.setToolTipText("");
	  B_ok.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	  B_ok.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(ActionEvent evt)
		{
		B_okActionPerformed(evt);
		}
	  });

	  jPanel5.add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 120, 30));

	  // The bank form starts 41 pixels from the left, and the function panel follows 71 pixels
	  // later at a fixed width of 142. Their heights are fixed at 177 and 222.
	  org.jdesktop.layout.GroupLayout bankObenPanelLayout = new org.jdesktop.layout.GroupLayout(bankObenPanel);
	  bankObenPanel.setLayout(bankObenPanelLayout);
	  bankObenPanelLayout.setHorizontalGroup(
		  bankObenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		  .add(bankObenPanelLayout.createSequentialGroup()
		  .add(41, 41, 41)
		  .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		  .add(71, 71, 71)
		  .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		  .addContainerGap())
	  );
	  bankObenPanelLayout.setVerticalGroup(
		  bankObenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		  .add(bankObenPanelLayout.createSequentialGroup()
		  .add(bankObenPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		  .add(bankObenPanelLayout.createSequentialGroup()
		  .add(5, 5, 5)
		  .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 177, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		  .add(bankObenPanelLayout.createSequentialGroup()
		  .addContainerGap()
		  .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 222, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
		  .addContainerGap(17, Short.MAX_VALUE))
	  );
	  bankPanel.add(bankObenPanel, java.awt.BorderLayout.NORTH);

	  // The designer model has one empty row under the four visible headers. The query set in
	  // initTables selects id as an extra first column, which tableData uses as the key.
	  TB_bank.setModel(new javax.swing.table.DefaultTableModel(
		  new Object [][]
		  {
			  {null, null, null, null}
		  },
		  new String []
		  {
			  "Bezeichnung", "Bank", "BIC", "IBAN"
		  }
	  )
	  {
		  // All four columns are read-only, so the table serves only as a selection list. Changes
		  // go through the form fields above it.
		  boolean[] canEdit = new boolean []
		  {
			  false, false, false, false
		  };

		  public boolean isCellEditable(int rowIndex, int columnIndex)
		  {
			  // Indexes 0 to 3 cover the four columns of this model.
			  return canEdit [columnIndex];
		  }
	  }
	  );
	  // Only the double click in receive mode is handled here. Ordinary row selection is handled
	  // by the selection listener added in init.
	  TB_bank.addMouseListener(new java.awt.event.MouseAdapter()
	  {
		public void mouseClicked(MouseEvent evt)
		{
		TB_bankMouseClicked(evt);
		}
	  });

	  tableScrollPane.setViewportView(TB_bank);

	  bankPanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);

	  mainTabbedPane.addTab("Bankverbindungen", bankPanel);

	  mainPanel.add(mainTabbedPane, java.awt.BorderLayout.CENTER);

	  mainScrollPane.setViewportView(mainPanel);

	  getContentPane().add(mainScrollPane, java.awt.BorderLayout.CENTER);

	  pack();
	}//GEN-END:initComponents

    /**
     * Sends the selected bank connection id when it is positive, then hides the frame either way.
     * Unlike the double click, this ignores the transmit flag. With no row selected, the id is not
     * above 0, so the frame just closes.
     */
    private void B_okActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_okActionPerformed
    {//GEN-HEADEREND:event_B_okActionPerformed
     int id = gt.getSelIdFromTable(TB_bank, TD_bank);
     if (id > 0)
     {
       sender.Datas("bankverbindung", ""+id);
     }
     setVisible(false); // und Formular schließen...
    }//GEN-LAST:event_B_okActionPerformed

    /**
     * Copies every master data field and the current logo path into a fresh stammdatenKl and saves
     * it in one call. The path comes from the logo field because l_logo only holds the image.
     */
    private void B_speichernActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_speichernActionPerformed
    {//GEN-HEADEREND:event_B_speichernActionPerformed
     stammdatenKl s = new stammdatenKl();
     s.name = e_name.getText();
     s.strasse = e_strasse.getText();
     s.ort = e_ort.getText();
     s.plz = e_plz.getText();
     s.tel = e_tel.getText();
     s.handy = e_handy.getText();
     s.fax = e_fax.getText();
     s.mail = e_mail.getText();
     s.homepage = e_homepage.getText();
     s.steuernr = e_steuernr.getText();
     s.fanr = e_fanr.getText();
     s.finanzamt = e_finanzamt.getText();
     s.egustid = e_egustid.getText();
     // This is "" whenever setLogo found no regular file, so removing the logo or giving a stale
     // path saves an empty value.
     s.logo = logo;
     s.saveToDb(dbcon);
    }//GEN-LAST:event_B_speichernActionPerformed

    
    /**
     * Lets the user pick a JPEG or GIF logo. Directories are always accepted so the user can
     * navigate. Files are accepted by the text after the last dot, compared case-insensitively:
     * "Logo.JPG" gives "JPG" and passes, while "logo.png" fails. A name without a dot uses the
     * whole name as its extension, because lastIndexOf returns -1 and substring starts at 0.
     */
    private void bLogoWaehlenActionPerformed(ActionEvent evt)//GEN-FIRST:event_bLogoWaehlenActionPerformed
     {//GEN-HEADEREND:event_bLogoWaehlenActionPerformed
      FileFilter filefilter;
      filefilter = new FileFilter() 
      {
      /** akzeptiert die Datei? */
      public boolean accept(File f) 
      {
        String datei=f.getName();
        String ext="";
        if (f.isDirectory()) return true;  // Verzeichnisse werden akzeptiert 
        try 
        { 
          // die Extension der Datei ermitteln
          ext=datei.substring(datei.lastIndexOf(".")+1);
        } catch (StringIndexOutOfBoundsException ex) {}
        if (ext.trim().compareToIgnoreCase("JPEG")==0) return true; // jpeg darf sein
        if (ext.trim().compareToIgnoreCase("GIF")==0) return true; // gif darf sein
        if (ext.trim().compareToIgnoreCase("JPG")==0) return true; // jpg darf sein
        return false;  // alle anderen nicht...
      }
      /** Beschreibt Filefilter */
      public String getDescription() 
      {
        return "JPEG und GIF Bilder";
      }};

      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(filefilter);
      // manager.mainframe is read here, so a null manager fails as soon as the button is pressed.
      int returnVal = chooser.showOpenDialog(manager.mainframe);
      if(returnVal == JFileChooser.APPROVE_OPTION) 
      {
        // The full path is kept, and setLogo then checks it and shows the image.
        logo = chooser.getSelectedFile().getPath();
        setLogo(logo);
      } 
    }//GEN-LAST:event_bLogoWaehlenActionPerformed

    /**
     * Normalises, checks and displays a logo path, and keeps logo in step with what is shown. Each
     * '*' becomes '/', so "a*b*logo.gif" turns into "a/b/logo.gif". If the result is not an
     * existing regular file, logo becomes "" and the preview is cleared. An empty path takes this
     * branch too, which is what bLogoEntfernen relies on.
     */
    private void setLogo(String pfad)
    {
      logo = pfad;
      logo = logo.replace('*', '/');
      // Bild darstellen 
      File f = new File(logo);
      if (!f.isFile()) 
      { 
        logo = ""; 
        l_logo.setIcon(null); 
        return;
      }
      // The image is loaded from the file path on the calling thread. It is shown at its own size.
      ImageIcon i = new ImageIcon(logo);
          
      l_logo.setIcon(i);
    }
    
    /**
     * Replaces the shown master data with the values of a newly created stammdatenKl, logo
     * included via setLogo. The stored record stays unchanged until Speichern.
     */
    private void B_neuActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_neuActionPerformed
    {//GEN-HEADEREND:event_B_neuActionPerformed
     fillTextFieldsStammdaten(new stammdatenKl());
    }//GEN-LAST:event_B_neuActionPerformed

    /**
     * A double click sends the id only in receive mode, set by modtoRecive. Single clicks and
     * double clicks outside that mode change nothing beyond the normal row selection.
     */
    private void TB_bankMouseClicked(MouseEvent evt)//GEN-FIRST:event_TB_bankMouseClicked
    {//GEN-HEADEREND:event_TB_bankMouseClicked
       if(evt.getClickCount() == 2 && transmit)
       {
         try
         {
           sender.Datas("bankverbindung", ""+gt.getSelIdFromTable(TB_bank, TD_bank)); // Senden...
           // This is reached only if Datas did not throw. Any exception leaves transmit set and
           // the form visible, and the catch below says what went wrong.
           transmit= false;
           setVisible(false); // und Formular schließen...
         }
         catch (Exception ex){ gt.messageError(this, "Die Bankverbindung konnte nicht übernommen werden: " + ex); }
       }  
    }//GEN-LAST:event_TB_bankMouseClicked

    /**
     * Clearing the selection fires the selection listener. The form is also blanked directly, so
     * the next save reads its id from an empty selection.
     */
    private void b_neu_bankActionPerformed(ActionEvent evt)//GEN-FIRST:event_b_neu_bankActionPerformed
    {//GEN-HEADEREND:event_b_neu_bankActionPerformed
     TB_bank.clearSelection();
     fillTextFields(null);
    }//GEN-LAST:event_b_neu_bankActionPerformed

    /**
     * Reads the form and saves it under the id of the selected row, then reloads the table.
     * Afterwards the row with b.id is selected again, and that selection refills the form from the
     * database through rowselected_TB_bank.
     */
    private void b_speichern_bankActionPerformed(ActionEvent evt)//GEN-FIRST:event_b_speichern_bankActionPerformed
    {//GEN-HEADEREND:event_b_speichern_bankActionPerformed
      bankverbindungsKl b = readInputDataBank();
      b.saveToDb(dbcon);
      updateBankTable();
      gt.selectTableRow(TB_bank, TD_bank, b.id); // diese Zeile soll wieder selektiert sein
    }//GEN-LAST:event_b_speichern_bankActionPerformed

    /**
     * Deletes the selected row from s_bankverbindungen through dbAccess. Only a result of exactly
     * 1 counts as deleted and triggers the reload and the blank form. Any other result leaves the
     * table and fields as they were.
     */
    private void b_loeschen_bankActionPerformed(ActionEvent evt)//GEN-FIRST:event_b_loeschen_bankActionPerformed
    {//GEN-HEADEREND:event_b_loeschen_bankActionPerformed
      int x = dbAccess.delFromTable(dbcon, TB_bank,TD_bank,"s_bankverbindungen");
      if (x == 1) // wurde gelöscht
      {
        updateBankTable();
        fillTextFields(null); 
      }

    }//GEN-LAST:event_b_loeschen_bankActionPerformed

    /**
     * An empty path makes setLogo clear both the preview and logo. The stored record keeps its old
     * logo until Speichern writes "".
     */
    private void bLogoEntfernenActionPerformed(ActionEvent evt)//GEN-FIRST:event_bLogoEntfernenActionPerformed
    {//GEN-HEADEREND:event_bLogoEntfernenActionPerformed
      setLogo(new String());
    }//GEN-LAST:event_bLogoEntfernenActionPerformed
    
    /**
     * Builds a bank record from the four form fields. Its id is that of the selected row, so what
     * the save does depends on whether a row is selected.
     */
    private bankverbindungsKl readInputDataBank()
    {
      bankverbindungsKl b = new bankverbindungsKl();
      b.bank = e_bank.getText();
      b.bezeichnung = e_bezeichnung.getText();
      b.iban = e_iban.getText();
      b.bic = e_bic.getText();
      b.id = gt.getSelIdFromTable(TB_bank, TD_bank);
      return b;
    }

    /**
     * A missing selection, which gives an id of 0 or less, blanks the form. Otherwise the record
     * is read fresh from the database rather than from the table cells.
     */
    private void rowselected_TB_bank()
    {
      int id = gt.getSelIdFromTable(TB_bank, TD_bank);
      if (id <= 0) { fillTextFields(null); return; }
      fillTextFields(bankverbindungsKl.getFromDb(dbcon, id));
    }
    
    /**
     * Wires row selection to loading the form. Single selection keeps getSelIdFromTable referring
     * to exactly one row.
     */
    private void init()
    {
      TB_bank.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent evt)
        {
          rowselected_TB_bank();
        }
      });

      TB_bank.setColumnSelectionAllowed(false);
      TB_bank.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
     * Receive mode flag. modtoRecive sets it, and a double click clears it again only after Datas
     * returned without an exception.
     */
    private boolean transmit;
    
    /**
     * The key column "id" lets gt map rows to record ids. Rows are sorted by bezeichnung. The
     * first load happens through updateDLG, so this must run after dbcon is set.
     */
    private void initTables()
    {
      TD_bank = new tableData(TB_bank, dbcon);
      TD_bank.setKey("id");
      TD_bank.setQuery("SELECT id, bezeichnung, bank, bic, iban "+"FROM s_bankverbindungen " +"ORDER BY bezeichnung");
      updateDLG();
    }
    
    /**
     * setLogo comes last so the path is checked and the preview is updated. A path that no longer
     * exists clears logo here as well.
     */
    private void fillTextFieldsStammdaten(stammdatenKl s)
    {
      e_name.setText(s.name);
      e_strasse.setText(s.strasse);
      e_plz.setText(s.plz);
      e_ort.setText(s.ort);
      e_tel.setText(s.tel);
      e_fax.setText(s.fax);
      e_handy.setText(s.handy);
      e_mail.setText(s.mail);
      e_homepage.setText(s.homepage);
      e_steuernr.setText(s.steuernr);
      e_fanr.setText(s.fanr);     
      e_finanzamt.setText(s.finanzamt);
      e_egustid.setText(s.egustid);
      setLogo(s.logo);
    }
    
    /**
     * Passing null shows the values of a newly created bankverbindungsKl, which is how callers
     * blank the form.
     */
    private void fillTextFields(bankverbindungsKl b)
    {
      if (b == null) b = new bankverbindungsKl();

      e_bezeichnung.setText(b.bezeichnung);
      e_bic.setText(b.bic);
      e_iban.setText(b.iban);
      e_bank.setText(b.bank);
    }

    /**
     * Re-runs the query stored in TD_bank. Callers use it after each save or delete.
     */
    private void updateBankTable()
    {
      TD_bank.update();
    }

    /**
     * Switches to receive mode and shows the bank tab, so the user can pick a connection by double
     * click or with OK.
     */
    public void modtoRecive()
    {
      transmit = true;
      mainTabbedPane.setSelectedComponent(bankPanel);
    }
    
	/**
	 * The read, write and delete flags are not applied. All buttons stay as initComponents created
	 * them.
	 */
	public void setAcces(boolean read, boolean write, boolean delete)
	{
	}
	
    /**
     * Must be set before OK or a double click in receive mode, because both call Datas on it.
     */
    public void setSender(comInterf send){ sender = send; }
    
    /**
     * Incoming messages are ignored; this dialog only sends.
     */
    public void Datas(String typ, String datas)
    {}

    public int getIndex(){ return index; }
    
    /**
     * Reloads the bank table and reads the master record through the stammdatenKl constructor that
     * takes dbcon. Any unsaved edits in the master data form are overwritten.
     */
    public void updateDLG()
    {
      updateBankTable();
      fillTextFieldsStammdaten(new stammdatenKl(dbcon));
    }
    
    /**
     * The id variant does nothing; only the no-argument updateDLG reloads.
     */
    public void updateDLG(String id)
    {
    }
    
    /**
     * Returns a fixed group name. It does not depend on any state of the dialog.
     */
    public String getGroup()
    {
      return "Betriebsabläufe";
    }          
    
    public void setIndex(int ind){ index = ind; }

    /**
     * Needed before choosing a logo, because the file chooser uses manager.mainframe as its
     * parent.
     */
    public void setManager(workSpaceControler wkspcl)
    {
	  manager = wkspcl;
    }
	
	/**
	 * Entry point for loading data. It stores the connection and then builds and fills the bank
	 * table and the master data form through initTables.
	 */
	public void setDBConnection(sqlControl dbcon)
	{
	  this.dbcon = dbcon;
	  initTables();
	}
      
	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private JButton B_neu;
	/**
	 * Besides the double click, OK is the only path that hands a bank connection id to sender.
	 */
	private JButton B_ok;
	private JButton B_speichern;
	/**
	 * Shows the bank query rows. Its selection drives the form through the listener added in init.
	 */
	private JTable TB_bank;
	private JButton bLogoEntfernen;
	private JButton bLogoWaehlen;
	private JButton b_loeschen_bank;
	private JButton b_neu_bank;
	private JButton b_speichern_bank;
	private JPanel bankObenPanel;
	private JPanel bankPanel;
	private JTextField e_bank;
	private JTextField e_bezeichnung;
	private JTextField e_bic;
	private JTextField e_egustid;
	private JTextField e_fanr;
	private JTextField e_fax;
	private JTextArea e_finanzamt;
	private JTextField e_handy;
	private JTextField e_homepage;
	private JTextField e_iban;
	private JTextField e_mail;
	private JTextField e_name;
	private JTextField e_ort;
	private JTextField e_plz;
	private JTextField e_steuernr;
	private JTextField e_strasse;
	private JTextField e_tel;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel19;
	private JLabel jLabel2;
	private JLabel jLabel20;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel11;
	private JPanel jPanel2;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JScrollPane jScrollPane1;
	/**
	 * Holds only the preview icon. The path that gets saved lives in the logo field below.
	 */
	private JLabel l_logo;
	private JPanel mainPanel;
	private JScrollPane mainScrollPane;
	private JTabbedPane mainTabbedPane;
	private JPanel pLogo;
	private JPanel pLogoButtons;
	private JPanel stammdatenPanel;
	private JScrollPane tableScrollPane;
	/** Pfad des angezeigten Logos */
	private String logo = new String();
	// End of variables declaration//GEN-END:variables
	
}
