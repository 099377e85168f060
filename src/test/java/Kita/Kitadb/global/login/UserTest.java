/*
 * Tests user accounts through userKl, module rights through accesManager, password login through
 * loginDLG, and saving through userDLG with its confirmations. All tests share one connection, and
 * the second test does not delete the accounts it creates.
 */
package Kita.Kitadb.global.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.accesManager;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.workSpaceControler;
import Kita.grcompo.createButtonLeiste;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserTest
{
	private static sqlControl dbc;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	/**
	 * Counts the rows in the access table that belong to one user.
	 */
	private int zugriffsZeilen(int userId)
	{
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM usr_access WHERE userId=" + userId);
		dbc.execSQL();
		dbc.cursorNext();
		return dbc.getResultInt("anzahl");
	}

	@Test
	public void benutzerMitRechtenPasswortUndLoeschen()
	{
		userKl u = new userKl();
		u.name = "geselle";
		u.saveToDb(dbc);
		assertTrue(u.id > 0);
		assertTrue(userKl.checkUsernameExists(dbc, "geselle"));
		// Level 0 gives no read right. A second saveAccess for the same module replaces the first,
		// so three calls leave two rows, and level 2 gives both read and write.
		u.saveAccess(dbc, "Buchhaltung", 0);
		u.saveAccess(dbc, "Betriebsabläufe", 1);
		u.saveAccess(dbc, "Betriebsabläufe", 2);

		accesManager acc = new accesManager(dbc, u.id);
		assertFalse(acc.getReadStatus("Buchhaltung"));
		assertTrue(acc.getReadStatus("Betriebsabläufe"));
		assertTrue(acc.getWriteStatus("Betriebsabläufe"));
		assertEquals(2, zugriffsZeilen(u.id));

		u.name = "altgeselle";
		u.saveToDb(dbc);
		assertEquals("altgeselle", userKl.getUserById(dbc, u.id).name);

		// Without a stored hash, an empty password logs in. userId is reset by hand so the failed
		// attempts can be seen to leave it at 0.
		loginDLG dlg = new loginDLG(null, true);
		dlg.setDBConnection(dbc);
		assertTrue(dlg.anmelden("altgeselle", ""));
		userKl.savePwdHash(dbc, u.id, loginDLG.getHash("werkbank"));
		dlg.userId = 0;
		assertFalse(dlg.anmelden("altgeselle", ""));
		assertFalse(dlg.anmelden("altgeselle", "falsch"));
		assertEquals(0, dlg.userId);
		assertTrue(dlg.anmelden("altgeselle", "werkbank"));
		assertEquals(u.id, dlg.userId);
		dlg.dispose();

		// The account row and its access rows are deleted by separate calls.
		dbAccess.delFromDB(dbc, u.id, userKl.DB_ACCOUNTS);
		userKl.deleteAccessdataByUserId(dbc, u.id);
		assertFalse(userKl.checkUsernameExists(dbc, "altgeselle"));
		assertEquals(0, zugriffsZeilen(u.id));
	}

	@Test
	public void abgelehnteEinschraenkungDerEinstellungenSpeichertNichts() throws Exception
	{
		// Adds Einstellungen to a static list before the dialog is built. Nothing removes it, so
		// it stays for later tests in the same JVM.
		createButtonLeiste.modulNamen.add("Einstellungen");
		workSpaceControler manager = new workSpaceControler(new JDesktopPane());
		userDLG dlg = new userDLG();
		dlg.setManager(manager);
		dlg.setDBConnection(dbc);
		manager.openFrame(dlg);
		((JTextField) TestDB.feld(dlg, "e_user")).setText("gast");
		einstellungen(dlg, 0);
		AbstractButton speichern = (AbstractButton) TestDB.feld(dlg, "b_speichern");
		// Restricting Einstellungen asks for confirmation. NEIN saves nothing, while JA followed
		// by OK saves the account without read access to it.
		TestDB.dialoge(new String[] { TestDB.NEIN });
		TestDB.klick(speichern);
		assertFalse(userKl.checkUsernameExists(dbc, "gast"));

		TestDB.dialoge(new String[] { TestDB.JA }, new String[] { TestDB.OK });
		TestDB.klick(speichern);
		dbc.setQuery("SELECT id FROM usr_accounts WHERE bezeichnung='gast'");
		dbc.execSQL();
		assertTrue(dbc.cursorNext());
		assertFalse(new accesManager(dbc, dbc.getResultInt("id")).getReadStatus("Einstellungen"));

		// "gast" bleibt gewählt; umbenannt in einen vergebenen Namen wird nichts gespeichert
		userKl lehrling = new userKl();
		// "Lehrling" differs from the saved "lehrling" only in case yet counts as taken. The OK
		// closes the message, and "gast" keeps its name.
		lehrling.name = "lehrling";
		lehrling.saveToDb(dbc);
		einstellungen(dlg, 2);
		((JTextField) TestDB.feld(dlg, "e_user")).setText("Lehrling");
		TestDB.dialoge(new String[] { TestDB.OK });
		TestDB.klick(speichern);
		assertTrue(userKl.checkUsernameExists(dbc, "gast"));
		dlg.dispose();
	}

	/**
	 * Each row in the access panel holds a JLabel at index 0 and a JSlider at index 1, and only
	 * the slider of the row labelled Einstellungen is set.
	 */
	private static void einstellungen(userDLG dlg, int wert) throws Exception
	{
		for (java.awt.Component c : ((Container) TestDB.feld(dlg, "p_access_container")).getComponents())
		{
			if ("Einstellungen".equals(((JLabel) ((Container) c).getComponent(0)).getText()))
			{
				((JSlider) ((Container) c).getComponent(1)).setValue(wert);
			}
		}
	}
}
