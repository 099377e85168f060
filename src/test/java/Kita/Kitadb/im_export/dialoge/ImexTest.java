/*
 * Drives the imex import and export dialog through its private fields. An import writes the CSV
 * text to a file, enters its path, moves to the mapping step, picks the target type, maps the
 * columns automatically and starts the import, with its message answered by OK. An export picks a
 * kind by index, answers the following question with NEIN and returns the written file. Results
 * are checked with direct SQL on the shared connection.
 */
package Kita.Kitadb.im_export.dialoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ImexTest
{
	private static sqlControl dbc;
	private imex im;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	@Before
	public void oeffnen()
	{
		im = new imex();
		im.setManager(new workSpaceControler(new JDesktopPane()));
		im.setDBConnection(dbc);
	}

	private Object feld(String name) throws Exception
	{
		return TestDB.feld(im, name);
	}

	private void klick(String name) throws Exception
	{
		TestDB.klick((AbstractButton) feld(name));
	}

	/** Liest die CSV-Datei ein, ordnet die Felder automatisch zu und importiert sie als typ */
	private void importieren(String csv, String typ) throws Exception
	{
		// The same file is overwritten on every import.
		File f = new File("target/import.csv");
		Files.write(f.toPath(), csv.getBytes(StandardCharsets.UTF_8));
		((JTextComponent) feld("e_importdatei")).setText(f.getPath());
		klick("b_weiter2");
		((JComboBox) feld("c_ziel")).setSelectedItem(typ);
		klick("b_autoconnect");
		TestDB.dialoge(new String[] { TestDB.OK });
		klick("b_startimport");
	}

	private String exportieren(int was) throws Exception
	{
		File f = new File("target/export.csv");
		// Deleted first so that a file left over from an earlier export cannot pass for this one;
		// reading fails if nothing was written.
		f.delete();
		((JTextComponent) feld("e_exportdatei")).setText(f.getPath());
		((JComboBox) feld("cbExport")).setSelectedIndex(was);
		TestDB.dialoge(new String[] { TestDB.NEIN });
		klick("b_export");
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private String wert(String sql)
	{
		dbc.setQuery(sql);
		dbc.execSQL();
		// Returns the first column of the first row, or null when the query returns no row.
		return dbc.cursorNext() ? dbc.getResult(1) : null;
	}

	@Test
	public void artikelMitMwstEinheitUndLagerortImportiertUndExportiert() throws Exception
	{
		// Semicolon-separated with quoted fields. The VAT value 19 is stored as "19.00", and unit
		// and storage place are stored as ids of lookup rows. With no group column the article
		// goes into the group "Importiert".
		importieren("\"Artikelnr.\";\"Bezeichnung\";\"Einheit\";\"Lagerort\";\"MwSt.\"\n"
				+ "\"5001\";\"Keilriemen\";\"Stück\";\"Regal 7\";\"19\"\n", "Artikel");
		assertEquals("19.00", wert("SELECT mwst FROM w_warenkatalog WHERE artikelnr='5001'"));
		assertEquals("Stück", wert("SELECT e.bezeichnung FROM w_warenkatalog w, w_einheiten e WHERE w.einheit=e.id AND w.artikelnr='5001'"));
		assertEquals("Regal 7", wert("SELECT l.bezeichnung FROM w_warenkatalog w, w_lagerorte l WHERE w.lagerort=l.id AND w.artikelnr='5001'"));
		assertEquals("Importiert", wert("SELECT g.bezeichnung FROM w_warenkatalog w, w_hauptgruppen g WHERE w.hauptgruppe=g.id AND w.artikelnr='5001'"));

		String csv = exportieren(1);
		assertTrue(csv.contains("5001"));
		assertTrue(csv.contains("Keilriemen"));
	}

	@Test
	public void kontakteImportiertUndExportiert() throws Exception
	{
		// Unquoted CSV works too, and importing as Kunden sets kunde to 1.
		importieren("Firma;Name;Ort\nAutoteile Nord;Berger;Kiel\nReifen Süd;Huber;Passau\n", "Kunden");
		assertEquals("1", wert("SELECT kunde FROM a_adress WHERE firma='Reifen Süd'"));
		assertEquals("Kiel", wert("SELECT ort FROM a_adress WHERE name='Berger'"));

		// The export quotes every field, doubles inner quotes and ends each line with CRLF. For
		// example, Felgen 17" becomes "Felgen 17""" at the end of its line.
		dbc.setQuery("UPDATE a_adress SET bemerkung='Felgen 17\"' WHERE name='Berger'");
		dbc.execSQL();
		String csv = exportieren(0);
		assertTrue(csv.contains("\"Autoteile Nord\""));
		assertTrue(csv.contains("\"Passau\""));
		assertTrue(csv, csv.contains(";\"Felgen 17\"\"\"\r\n"));
	}

	@Test
	public void zuordnenOhneEingeleseneDatei() throws Exception
	{
		// Without an import file, automatic mapping only reports this in the status label.
		klick("b_autoconnect");
		assertEquals("Es wurden keine Importdaten angegeben.", ((JLabel) feld("l_status")).getText());
	}

	@Test
	public void artikelOhneNummernspalteBekommenJeEineEigeneNummer() throws Exception
	{
		// Without a number column, each imported article gets its own number, so two designations
		// give two distinct numbers.
		importieren("Bezeichnung\nScheibenreiniger\nFrostschutz\n", "Artikel");
		assertEquals("2", wert("SELECT COUNT(DISTINCT artikelnr) FROM w_warenkatalog WHERE bezeichnung IN ('Scheibenreiniger','Frostschutz')"));
	}

	@Test
	public void kontaktLandUndHomepageWerdenImportiert() throws Exception
	{
		// Imported as Lieferanten, the Land and Homepage columns map onto the matching address
		// fields.
		importieren("Firma;Land;Homepage\nKarosserie Ost;Polen;www.karosserie-ost.pl\n", "Lieferanten");
		assertEquals("Polen", wert("SELECT land FROM a_adress WHERE firma='Karosserie Ost'"));
		assertEquals("www.karosserie-ost.pl", wert("SELECT homepage FROM a_adress WHERE firma='Karosserie Ost'"));
	}
}
