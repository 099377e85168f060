package Kita.Kitadb.global.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.accesManager;
import Kita.Kitadb.verein.klassen.dbAccess;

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

		dbAccess.delFromDB(dbc, u.id, userKl.DB_ACCOUNTS);
		userKl.deleteAccessdataByUserId(dbc, u.id);
		assertFalse(userKl.checkUsernameExists(dbc, "altgeselle"));
		assertEquals(0, zugriffsZeilen(u.id));
	}
}
