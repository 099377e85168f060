package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.dialoge.splashDLG;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.tools.accesManager;

import Tools.TC.TCString;

import Trial.SerialInput;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * <p>Überschrift: Startklasse für die Kita Geschichte</p>
 * <p>Beschreibung: Inhalt Datenbankverbindung und Hauptframe</p>
 */

public class kitamain
{

	private static String titel = "Verwaltungsscout Kfz Business";

	public static final String identifier = "Kfz-Werkstatt";

	private static sqlControl dbc;

	public static accesManager accesmanager;
	public static String jahresbeitrag = "24 Euro";

	public static final String version = "13.2.0";
	public static String[] args;

	public static boolean debug = false;
	public static String basedir = null;

	public static String kitaid = "1";
	public static String waehrung = "Euro";

	public static workSpaceControler Manager;

	// Startet die Anwendung
	public static void main(String[] arg)
	{

		/**
		 * das Arbeitsverzeichnis, von dem aus die App gestartet wurde
		 */
		basedir = System.getProperty("user.dir") + File.separator;

		for(int i = 0; i < arg.length; i++)
		{
			if(arg[i].equalsIgnoreCase("debug"))
			{
				debug = true;
			}
		}
		// Without the "debug" argument, stderr goes to error.log, overwritten on every start, so
		// all System.err logs of this run end up there.
		if(!debug)
		{
			try
			{
				File file = new File(basedir + "error.log");
				file.createNewFile();
				System.setErr(new PrintStream(new FileOutputStream(file,
						false)));
			}
			catch(IOException e)
			{
			}
		}

		kitamain kita = new kitamain();

		try
		{

			// Failures with the skin are only logged; the application starts with the default look
			// and feel.
			lfManager.loadaktuellLF(basedir
					+ "lookandfeel\\aktuellesLF.alf");
			lfManager.setLFPath(basedir + "lookandfeel\\");

			SkinLookAndFeel.setSkin(SkinLookAndFeel
					.loadThemePack(lfManager.getLFPath()
							+ lfManager.getaktuellLF()));

			SkinLookAndFeel.enable();

		}
		catch(Exception e)
		{
			System.err.println("Fehler LaF:" + e);
		}

		// DB Engine wird hochgefahren
		splashDLG splash = new splashDLG();

		int x = Toolkit.getDefaultToolkit().getScreenSize().width;
		int y = Toolkit.getDefaultToolkit().getScreenSize().height;

		// Centres a 320 by 200 area; x and y are reused for the later dialogs.
		x = x / 2 - 160;
		y = y / 2 - 100;
		splash.setLocation(x, y);
		splash.setVisible(true);

		// bindet die Datenbank in die Anwendung
		// Klasse Kita.Kitadb.DBConnector
		// wenn die DB an der eingestellten Stelle nicht
		// gefunden wird,
		// dann wird sie einfach kopiert
		dbc = DBConnector.connect(basedir, splash);

		// die DB ist nun betriebsbereit, das Hauptfenster kann erstellt werden

		mainFrame desktop = new mainFrame(dbc, splash, kita);
		desktop.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit
				.getDefaultToolkit().getScreenSize().height - 30);
		desktop.setVisible(true);

		splash.dispose();
		splash = null;

		// Prüfung der Seriennummer
		boolean versionFreigeschaltet = versionControl.checkSerial(dbc);
		if(!versionFreigeschaltet && !debug)
		// Serial Input Dialog
		{
			SerialInput serial = new SerialInput(desktop, true, dbc);
			// Placed at half of the centred y, so above the middle.
			serial.setLocation(x, y / 2);
			serial.setVisible(true);
		}

		if(versionFreigeschaltet && !debug)
		// Seriennummer aus der Konfiguration lesen, Schlüssel ist serial
		{
			// Return value unused; the call only reads the stored key.
			config.getConfig(dbc, "global_version", "serial", false);
		}

		// Anmeldedialog nur, wenn Benutzerkonten existieren
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");
		dbc.execSQL();
		int anzahl = 0;
		// With no row, anzahl stays 0 and the login dialog is skipped, leaving userId at 0.
		if(dbc.cursorNext())
		{
			anzahl = dbc.getResultInt("anzahl");
		}
		int userId = 0;
		if(anzahl > 0)
		{
			loginDLG dlg = new loginDLG(desktop, true);
			dlg.setDBConnection(dbc);
			dlg.setLocation(x, y);
			dlg.setVisible(true);
			userId = dlg.userId;
		}

		accesManager acces = new accesManager(dbc, userId);
		accesmanager = acces;

		desktop.setButtonleiste();
	}

	@Deprecated
	public static void stopDB()
	{
	}

	public static sqlControl getDBCon()
	{
		return dbc;
	}

	public static String getTitel()
	{
		if(TCString.isEmpty(DBConnector.alternativName))
		{
			return titel;
		}

		return DBConnector.alternativName;
	}
}
