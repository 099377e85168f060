/*
 * Integration tests against the shared database from TestDB.connect. They check that the schema
 * matches the bundled kita.sql, that the licence dialog counts demo starts, that module definition
 * files load into the workspace manager, that updateAll refreshes dialogs that have not been
 * opened, and how config reads and writes. Every test uses the one static connection, and nothing
 * here resets the data, so rows written by one test stay visible to the others.
 */
package Kita.Kitadb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.versionControl;

import Trial.SerialInput;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
	/**
	 * Set once in verbinden before any test runs and shared by all tests in the class.
	 */
	private static sqlControl dbc;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	@Test
	public void verbindetUndFindetDasSchema() throws Exception
	{
		InputStream in = getClass().getResourceAsStream("/kita.sql");
		String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		// n occurrences of the keyword split the text into n + 1 pieces, so a script with three
		// CREATE TABLE statements gives 4 - 1 = 3.
		int tabellen = schema.split("CREATE TABLE").length - 1;
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM information_schema.tables WHERE table_schema='kita'");
		dbc.execSQL();
		assertTrue(dbc.cursorNext());
		assertEquals(tabellen, dbc.getResultInt("anzahl"));
		// der Server liegt im Datenverzeichnis, auch wenn sein Pfad ein Leerzeichen hat
		assertTrue(new File("target/test daten/kita").isDirectory());

		// execSQL führt auch schreibende Anweisungen aus
		dbc.setQuery("INSERT INTO w_einheiten (bezeichnung) VALUES ('Stück')");
		dbc.execSQL();
		dbc.setQuery("SELECT bezeichnung FROM w_einheiten WHERE bezeichnung='Stück'");
		dbc.execSQL();
		assertTrue(dbc.cursorNext());
		assertEquals("Stück", dbc.getResult("bezeichnung"));
	}

	@Test
	public void lizenzdialogZaehltDieDemoStarts()
	{
		// With no serial stored the check fails, and the start counter key is absent until the
		// dialog exists.
		assertFalse(versionControl.checkSerial(dbc));
		assertNull(config.getConfig(dbc, "global_version", "maxaufrufe", true));
		SerialInput dlg = new SerialInput(null, false, dbc);
		// Building the dialog alone stores 15 demo starts, and one click on Demo-Version brings it
		// down to 14. The product stays unlicensed either way.
		assertEquals("15", config.getConfig(dbc, "global_version", "maxaufrufe", true));
		TestDB.knopf(dlg.getContentPane(), "Demo-Version").doClick();
		assertEquals("14", config.getConfig(dbc, "global_version", "maxaufrufe", true));
		assertFalse(versionControl.checkSerial(dbc));
		dlg.dispose();
	}

	@Test
	public void mdfDateienErgebenModuleUndDialoge()
	{
		// The label and progress bar only receive init's progress output. init also registers this
		// manager in globalAcces.manager.
		workSpaceControler manager = new workSpaceControler(new JDesktopPane());
		manager.setConnection(dbc);
		manager.init(new JLabel(), new JProgressBar());
		assertSame(manager, globalAcces.manager);
		// Expects four modules, and each module's loaded object count must equal the number of
		// classes its definition lists. Eight dialog classes are expected over all modules.
		assertEquals(4, manager.cpl.getModulcount());
		List<String> dialoge = new ArrayList<String>();
		for (Object m : manager.mdl.getModules())
		{
			modulDefinitionloader mdf = (modulDefinitionloader) m;
			// jeder Dialog des Moduls ist geladen
			assertEquals(mdf.getClasses().size(), manager.cpl.getObjectcount(manager.cpl.getModulIndex(mdf.getModulname())));
			for (Object c : mdf.getClasses())
			{
				dialoge.add(((modulDefinitionloader.classdef) c).classname);
			}
		}
		assertTrue(manager.cpl.getModulIndex("Einstellungen") >= 0);
		assertTrue(dialoge.contains("Kita.Kitadb.global.login.userDLG"));
		assertEquals(8, dialoge.size());
	}

	@Test
	public void updateAllZeigtNeueDatenAuchInNochNichtGeoeffnetenDialogen() throws Exception
	{
		workSpaceControler manager = new workSpaceControler(new JDesktopPane());
		manager.setConnection(dbc);
		manager.init(new JLabel(), new JProgressBar());
		// Fetched from the loaded modules without opening a frame. After a row is inserted
		// directly, updateAll alone must make its group table one row longer.
		Object katalog = manager.cpl.getObject("Betriebsabläufe", "Kita.Kitadb.adress.dialoge.katalog");
		JTable gruppen = (JTable) TestDB.feld(katalog, "TB_hauptgruppen");
		int vorher = gruppen.getRowCount();
		dbc.setQuery("INSERT INTO w_hauptgruppen (bezeichnung) VALUES ('Importiert')");
		dbc.execSQL();
		manager.updateAll();
		assertEquals(vorher + 1, gruppen.getRowCount());
	}

	@Test
	public void configMitVorhandenenUndFehlendenSchluesseln()
	{
		// A missing key reads as null when the flag is true and as an empty string when it is
		// false.
		assertNull(config.getConfig(dbc, "global_version", "gibtsnicht", true));
		assertEquals("", config.getConfig(dbc, "global_version", "gibtsnicht", false));
		config.setConfig(dbc, "global_version", "testwert", "a", "Test");
		// Writing the same key again replaces the value, so "b" is read back and not "a".
		config.setConfig(dbc, "global_version", "testwert", "b", "Test");
		assertEquals("b", config.getConfig(dbc, "global_version", "testwert", true));
		// A boolean key that was never set reads as false.
		assertFalse(config.getConfigBoolean(dbc, "global_version", "testschalter"));
		config.setConfigBoolean(dbc, "global_version", "testschalter", true, "Test");
		assertTrue(config.getConfigBoolean(dbc, "global_version", "testschalter"));
	}
}
