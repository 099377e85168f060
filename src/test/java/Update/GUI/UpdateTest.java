/*
 * Tests the update dialog: the daily update check checkbox is saved to the configuration and shown
 * again by a newly opened dialog. The club form validation accepts complete data and rejects a
 * malformed mail address or an IBAN with wrong check digits. Dialogs are built fresh by oeffnen,
 * so each one reads the stored setting again.
 */
package Update.GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.config;
import Kita.Kitadb.workSpaceControler;

import Tools.TC.TCValidCheck;

import Update.Model.UpdateClubAnmeldung;

import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class UpdateTest
{
	private static sqlControl dbc;

	@BeforeClass
	public static void verbinden() throws Exception
	{
		dbc = TestDB.connect();
	}

	/**
	 * Reads the dialog's private checkbox by field name.
	 */
	private static JCheckBox taeglich(UpdateDialog d) throws Exception
	{
		return (JCheckBox) TestDB.feld(d, "cb_check_for_update_on_startup");
	}

	private static UpdateDialog oeffnen()
	{
		UpdateDialog d = new UpdateDialog();
		d.setManager(new workSpaceControler(new JDesktopPane()));
		d.setDBConnection(dbc);
		return d;
	}

	@Test
	public void taeglicheSucheGespeichertUndWiederGezeigt() throws Exception
	{
		UpdateDialog d = oeffnen();
		// Expects the setting to start off in the test database.
		assertFalse(taeglich(d).isSelected());
		taeglich(d).doClick();
		assertTrue(config.getConfigBoolean(dbc, "global_version", "check_for_updates"));
		// A newly opened dialog must show the value that the click stored.
		assertTrue(taeglich(oeffnen()).isSelected());
		taeglich(d).doClick();
		assertFalse(taeglich(oeffnen()).isSelected());
	}

	@Test
	public void clubFormularWirdGeprueft()
	{
		UpdateClubAnmeldung u = new UpdateClubAnmeldung();
		u.name = "Meier";
		u.strasse = "Werkstattweg 5";
		u.plz = "12345";
		u.ort = "Musterstadt";
		u.land = "Deutschland";
		u.mail = "meier@example.invalid";
		// IBAN with spaces. The same number with check digits 03 instead of 02 must be rejected
		// below.
		u.iban = "DE02 1203 0000 0000 2020 51";
		u.bic = "BYLADEM1001";
		assertTrue(u.checkDaten().isValid());

		u.mail = "meier@";
		TCValidCheck v = u.checkDaten();
		assertTrue(v.isInvalid());
		// The error text must name the faulty mail address.
		assertTrue(v.getErrorString().contains("E-Mail-Adresse ist fehlerhaft"));

		u.mail = "meier@example.invalid";
		u.iban = "DE03 1203 0000 0000 2020 51";
		assertTrue(u.checkDaten().isInvalid());
	}
}
