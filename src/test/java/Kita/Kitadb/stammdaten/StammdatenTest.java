/*
 * Tests the company master data: saving and reloading the record, the bank account table in the
 * master data dialog, and the letter head built in the editor from the sender and a chosen
 * contact. The helper alle walks the Swing component tree so the tests can find fields, tables and
 * editors by type and tree position rather than by name. Buttons are found through TestDB by their
 * text, and delete confirmations are answered in advance. All tests share one connection opened
 * once.
 */
package Kita.Kitadb.stammdaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.module.editor;
import Kita.Kitadb.workSpaceControler;

import Layouts.FormularLayout;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class StammdatenTest
{
	private static sqlControl dbc;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	/** Alle Komponenten der Klasse unter c, in der Reihenfolge des Baums */
	static <T> List<T> alle(Container c, Class<T> klasse, List<T> liste)
	{
		// Walks depth first and adds each match before descending into it, so parents come before
		// their children in the list. Every Swing component is a Container, so the walk reaches
		// all nested components.
		for (Component k : c.getComponents())
		{
			if (klasse.isInstance(k))
			{
				liste.add(klasse.cast(k));
			}
			if (k instanceof Container)
			{
				alle((Container) k, klasse, liste);
			}
		}
		return liste;
	}

	private static int anzahlBank()
	{
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM s_bankverbindungen");
		dbc.execSQL();
		dbc.cursorNext();
		return dbc.getResultInt("anzahl");
	}

	@Test
	public void stammdatenGespeichertUndGelesen()
	{
		// The table is emptied first so that the reloaded record can only be the one saved here.
		dbc.setQuery("DELETE FROM s_stammdaten");
		dbc.execSQL();
		stammdatenKl s = new stammdatenKl();
		s.name = "Autohaus Muster";
		s.ort = "Musterstadt";
		s.finanzamt = "Finanzamt Mitte";
		s.saveToDb(dbc);
		// The constructor that takes the connection loads the stored record.
		stammdatenKl gelesen = new stammdatenKl(dbc);
		assertEquals("Autohaus Muster", gelesen.name);
		assertEquals("Musterstadt", gelesen.ort);
		assertEquals("Finanzamt Mitte", gelesen.finanzamt);
	}

	@Test
	public void bankverbindungAnlegenAendernLoeschen() throws Exception
	{
		stammdatenDialog d = new stammdatenDialog();
		d.setManager(new workSpaceControler(new JDesktopPane()));
		d.setDBConnection(dbc);
		int vorher = anzahlBank();
		Container formular = null;
		// The loop keeps overwriting, so the last container in tree order that uses FormularLayout
		// is the form.
		for (Container c : alle(d.getContentPane(), Container.class, new ArrayList<Container>()))
		{
			if (c.getLayout() instanceof FormularLayout)
			{
				formular = c;
			}
		}
		// In tree order, field 0 holds the account label and field 1 holds the bank, as the query
		// below confirms.
		List<JTextField> felder = alle(formular, JTextField.class, new ArrayList<JTextField>());
		JTable tabelle = alle(d.getContentPane(), JTable.class, new ArrayList<JTable>()).get(0);

		TestDB.knopf(d.getContentPane(), "eine neue Bankverbindung anlegen").doClick();
		felder.get(0).setText("Geschäftskonto");
		felder.get(1).setText("Sparkasse");
		TestDB.knopf(d.getContentPane(), "Änderungen speichern").doClick();
		// The first save of a new account adds one row both to the database table and to the
		// dialog's table.
		assertEquals(vorher + 1, anzahlBank());
		assertEquals(vorher + 1, tabelle.getRowCount());
		assertTrue(tabelle.getSelectedRow() >= 0);

		// Saving again while the same row is selected updates it, so the count stays at vorher +
		// 1.
		felder.get(1).setText("Sparkasse Nord");
		TestDB.knopf(d.getContentPane(), "Änderungen speichern").doClick();
		assertEquals(vorher + 1, anzahlBank());
		dbc.setQuery("SELECT bank FROM s_bankverbindungen WHERE bezeichnung='Geschäftskonto'");
		dbc.execSQL();
		assertTrue(dbc.cursorNext());
		assertEquals("Sparkasse Nord", dbc.getResult("bank"));

		TestDB.dialoge(new String[] { TestDB.JA });
		TestDB.klick(TestDB.knopf(d.getContentPane(), "Löschen"));
		assertEquals(vorher, anzahlBank());
		assertEquals(vorher, tabelle.getRowCount());
		d.dispose();
	}

	@Test
	public void briefkopfAusAbsenderUndGewaehltemKontakt()
	{
		// The stored record is loaded first so that only the name changes before saving.
		stammdatenKl s = new stammdatenKl(dbc);
		s.name = "Autohaus Muster";
		s.saveToDb(dbc);
		adressKl a = new adressKl();
		a.firma = "Kunde GmbH";
		a.name = "Musterfrau";
		a.ort = "Beispielstadt";
		a.saveToDb(dbc);

		workSpaceControler manager = new workSpaceControler(new JDesktopPane());
		manager.setConnection(dbc);
		editor e = new editor();
		e.setManager(manager);
		e.setDBConnection(dbc);
		// Choosing the sender fills the sender text. Choosing the recipient opens a selection
		// frame on the manager's desktop.
		TestDB.knopf(e.getContentPane(), "Absender wählen").doClick();
		TestDB.knopf(e.getContentPane(), "Empfänger wählen").doClick();

		JInternalFrame auswahl = manager.getDesktop().getAllFrames()[0];
		assertTrue(auswahl.isVisible());
		JTable kontakte = alle(auswahl.getContentPane(), JTable.class, new ArrayList<JTable>()).get(0);
		for (int i = 0; i < kontakte.getRowCount(); i++)
		{
			// Column 3 holds the name; the row of the contact saved above is selected.
			if ("Musterfrau".equals(kontakte.getValueAt(i, 3).toString()))
			{
				kontakte.setRowSelectionInterval(i, i);
			}
		}
		TestDB.knopf(auswahl.getContentPane(), "OK").doClick();
		// OK must close the selection frame.
		assertTrue(!auswahl.isVisible());

		List<JTextArea> texte = alle(e.getContentPane(), JTextArea.class, new ArrayList<JTextArea>());
		// In tree order, text area 0 is the sender and text area 1 is the recipient.
		assertTrue(texte.get(0).getText().contains("Autohaus Muster"));
		assertTrue(texte.get(1).getText().contains("Kunde GmbH"));

		// Übernehmen writes both into the HTML of the first editor pane.
		TestDB.knopf(e.getContentPane(), "Übernehmen").doClick();
		JEditorPane kopf = alle(e.getContentPane(), JEditorPane.class, new ArrayList<JEditorPane>()).get(0);
		assertNotNull(kopf);
		String html = kopf.getText();
		assertTrue(html.contains("Autohaus Muster"));
		assertTrue(html.contains("Kunde GmbH"));
		assertTrue(html.contains("Beispielstadt"));
		e.dispose();
	}
}
