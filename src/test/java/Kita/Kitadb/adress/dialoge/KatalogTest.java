/*
 * Drives the katalog article dialog as a user would. Its private fields are read by reflection
 * through TestDB.feld, and buttons are clicked on the event thread through TestDB.klick. Each
 * confirmation dialog is answered by arming TestDB.dialoge before the click that opens it, because
 * the click blocks until the dialog closes. Each test gets a fresh dialog, but all of them share
 * one connection, so groups and articles from earlier tests remain. The last test checks adressKl
 * storage directly: quoting, the duplicate check and due-date advancing.
 */
package Kita.Kitadb.adress.dialoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.comboKl;
import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class KatalogTest
{
	private static sqlControl dbc;
	private katalog k;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	/**
	 * Runs before each test, so widget state never carries over between tests; only database rows
	 * do.
	 */
	@Before
	public void oeffnen()
	{
		k = new katalog();
		k.setManager(new workSpaceControler(new JDesktopPane()));
		k.setDBConnection(dbc);
	}

	private Object feld(String name) throws Exception
	{
		return TestDB.feld(k, name);
	}

	private void text(String name, String wert) throws Exception
	{
		((JTextComponent) feld(name)).setText(wert);
	}

	private void klick(String name) throws Exception
	{
		TestDB.klick((AbstractButton) feld(name));
	}

	/** Wählt die Zeile, deren Spalte den Text hat; false, wenn es keine gibt */
	private static boolean waehle(JTable t, int spalte, String text)
	{
		for (int i = 0; i < t.getRowCount(); i++)
		{
			// Compares through toString, so numeric cells match their text form, and the first
			// matching row becomes the selection.
			if (text.equals(t.getValueAt(i, spalte).toString()))
			{
				t.setRowSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	private static int anzahlArtikel(String nr)
	{
		// COUNT always returns one row, so cursorNext is called without checking its result.
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM w_warenkatalog WHERE artikelnr='" + nr + "'");
		dbc.execSQL();
		dbc.cursorNext();
		return dbc.getResultInt("anzahl");
	}

	/**
	 * Leaves the new group selected in the group table for the steps that follow, and fails if it
	 * never appears there.
	 */
	private void neueGruppe(String name) throws Exception
	{
		klick("b_gr_neu");
		text("e_hauptgruppe", name);
		klick("b_gr_speich");
		assertTrue(waehle((JTable) feld("TB_hauptgruppen"), 0, name));
	}

	/**
	 * Fills only the number and designation and makes no assertion; callers check the result
	 * themselves.
	 */
	private void neuerArtikel(String nr, String bezeichnung) throws Exception
	{
		klick("B_neu");
		text("e_artikelnr", nr);
		text("e_bezeichnung", bezeichnung);
		klick("B_speichern");
	}

	@Test
	public void artikelInGruppeGespeichertUndGefunden() throws Exception
	{
		neueGruppe("Zündung");
		neuerArtikel("4711", "Zündkerze");
		JTable artikel = (JTable) feld("TB_main");
		assertTrue(waehle(artikel, 0, "4711"));

		// "kerze" matches part of "Zündkerze", so one row is left, and column 1 holds the
		// designation. A term nothing contains leaves zero rows.
		text("e_suchen", "kerze");
		k.updateDLG();
		assertEquals(1, artikel.getRowCount());
		assertEquals("Zündkerze", artikel.getValueAt(0, 1).toString());
		text("e_suchen", "gibtsnicht");
		k.updateDLG();
		assertEquals(0, artikel.getRowCount());
	}

	@Test
	public void gewaehlteGruppeZeigtIhrenNamenUndDieSucheBleibtInIhr() throws Exception
	{
		neueGruppe("Auspuff");
		neuerArtikel("3001", "Endtopf");
		neueGruppe("Kupplung");
		neuerArtikel("3002", "Kupplungsscheibe");
		JTable gruppen = (JTable) feld("TB_hauptgruppen");
		// Selecting a group row copies its name into the group text field.
		assertTrue(waehle(gruppen, 0, "Auspuff"));
		assertEquals("Auspuff", ((JTextComponent) feld("e_hauptgruppe")).getText());

		// With these two controls the search stays inside the selected group. "e" occurs in both
		// designations, yet only Endtopf is found, and the Auspuff row stays selected.
		klick("jRadioButton2");
		text("e_suchen", "e");
		klick("c_such_inr");
		JTable artikel = (JTable) feld("TB_main");
		assertEquals(1, artikel.getRowCount());
		assertEquals("Endtopf", artikel.getValueAt(0, 1).toString());
		assertEquals("Auspuff", gruppen.getValueAt(gruppen.getSelectedRow(), 0).toString());
	}

	@Test
	public void abgelehntesGruppenLoeschenLaesstDieArtikel() throws Exception
	{
		neueGruppe("Bremsen");
		neuerArtikel("815", "Bremsbelag");
		// Answering NEIN keeps the group's article. After the group is reselected, JA deletes the
		// group together with its articles, so the count drops to 0.
		TestDB.dialoge(new String[] { TestDB.NEIN });
		klick("b_gr_loeschen");
		assertEquals(1, anzahlArtikel("815"));

		assertTrue(waehle((JTable) feld("TB_hauptgruppen"), 0, "Bremsen"));
		TestDB.dialoge(new String[] { TestDB.JA });
		klick("b_gr_loeschen");
		assertEquals(0, anzahlArtikel("815"));
	}

	@Test
	public void einheitenHinzufuegenUndLoeschenHaltenComboUndListeGleich() throws Exception
	{
		JComboBox combo = (JComboBox) feld("c_einheit");
		int vorher = combo.getItemCount();
		// OK with "Liter" typed into the dialog's first text field adds one unit. The second add
		// is cancelled and must add nothing, so the count grows by exactly one.
		TestDB.dialoge(new String[] { TestDB.OK, "Liter" });
		klick("b_comboEinheit_add");
		TestDB.dialoge(new String[] { TestDB.ABBRECHEN });
		klick("b_comboEinheit_add");
		// The combo and einheitenList must match in length and order, so a selected index also
		// finds the matching list entry.
		LinkedList liste = (LinkedList) feld("einheitenList");
		assertEquals(vorher + 1, combo.getItemCount());
		assertEquals(combo.getItemCount(), liste.size());
		assertEquals("Liter", combo.getSelectedItem());
		assertEquals("Liter", ((comboKl) liste.get(combo.getSelectedIndex())).bezeichnung);

		TestDB.dialoge(new String[] { TestDB.JA });
		klick("b_comboEinheit_del");
		// Fetched again after deleting, so the check sees whichever list object the dialog now
		// holds.
		liste = (LinkedList) feld("einheitenList");
		assertEquals(vorher, combo.getItemCount());
		assertEquals(combo.getItemCount(), liste.size());
		for (int i = 0; i < liste.size(); i++)
		{
			assertEquals(combo.getItemAt(i), ((comboKl) liste.get(i)).bezeichnung);
		}
	}

	@Test
	public void lieferantUeberDatasKontaktVerknuepft() throws Exception
	{
		// Stored directly through adressKl. Its id is then read back by firm name and passed to
		// Datas, which links it as a supplier of the selected article.
		adressKl a = new adressKl();
		a.firma = "Teilehandel KG";
		a.kontaktnr = "77";
		a.saveToDb(dbc);
		dbc.setQuery("SELECT id FROM a_adress WHERE firma='Teilehandel KG'");
		dbc.execSQL();
		dbc.cursorNext();
		int kontakt = dbc.getResultInt("id");

		neueGruppe("Zubehör");
		neuerArtikel("900", "Fußmatte");
		assertTrue(waehle((JTable) feld("TB_main"), 0, "900"));
		k.Datas("kontakt", "" + kontakt);
		JTable lieferanten = (JTable) feld("TB_lieferanten");
		assertEquals(1, lieferanten.getRowCount());
		assertEquals("77", lieferanten.getValueAt(0, 0).toString());

		lieferanten.setRowSelectionInterval(0, 0);
		TestDB.dialoge(new String[] { TestDB.JA });
		// JA confirms removing the selected supplier link, which empties the supplier table.
		klick("jButton4");
		assertEquals(0, lieferanten.getRowCount());
	}

	@Test
	public void adresseMitAnfuehrungszeichenGespeichertUndGefunden() throws Exception
	{
		adressKl a = new adressKl();
		a.kunde = 1;
		a.firma = "O'Brien & Söhne";
		a.name = "100%";
		a.kontaktnr = "K'1";
		a.kreditrahmen = 500;
		a.saveToDb(dbc);
		// The ? parameter carries the quote and ampersand. The birthday was never set, so it reads
		// as SQL null.
		dbc.setQuery("SELECT id, geburtstag FROM a_adress WHERE firma=?", a.firma);
		dbc.execSQL();
		assertTrue(dbc.cursorNext());
		a.id = dbc.getResultInt("id");
		assertEquals(null, dbc.getResultSet().getDate("geburtstag"));
		a.bemerkung = "sagt \"Tschüß\"; 'bis bald'";
		// With the id now set, saving again changes the same record, and the lookup by customer
		// number returns the new remark with its quotes and semicolon.
		a.saveToDb(dbc);
		assertEquals(a.bemerkung, adressKl.getKundeByKundennr(dbc, "K'1").bemerkung);
		assertEquals(500f, adressKl.getKreditrahmenByKunderNr(dbc, "K'1"), 0f);
		// The record finds itself once. Renamed to "1%", it finds nothing, so the stored "100%" is
		// not matched as if % were a wildcard.
		assertEquals(1, a.dublettcheck(dbc));
		a.name = "1%";
		assertEquals(0, a.dublettcheck(dbc));

		a.zahlung = adressKl.MONATLICH;
		Calendar c = Calendar.getInstance();
		c.set(2027, Calendar.JANUARY, 31);
		a.faellig = new java.sql.Date(c.getTimeInMillis());
		// Advancing a monthly due date from the 31st lands on the last day of the shorter next
		// month instead of running past it.
		a.faelligkeitVorstellen(dbc);
		assertEquals("28.2.2027", tools.calToString(kalender(a.faellig)));
		// With "0" as the second argument, the amount 119 comes back unchanged.
		assertEquals(119f, tools.calcNetto("119", "0"), 0f);
	}

	/**
	 * Wraps a Date so tools.calToString can print it, which gives day.month.year without leading
	 * zeros.
	 */
	private static Calendar kalender(java.util.Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}
}
