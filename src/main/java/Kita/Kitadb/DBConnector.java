package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * <p>Überschrift: Verbindungsaufbau zur DB MySQL Version </p>
 */
public class DBConnector
{

	private static String userDataDir = null;

	private static final int portNr = 3351;

	private static sqlControl dbc = null;
	protected static Process mysqlProzess;
	public static String alternativName;

	/**
	 * Ermittelt den Pfad zur ausführbaren Datei für den MySQL Server
	 * 
	 * @param baseDir
	 * @return
	 */
	public static String getMysqlAppPfad(String baseDir)
	{
		// Windows server binary below the mysql folder of the install directory; the path is made
		// absolute against the working directory when baseDir is relative.
		File f = new File(getMysqlBasedir(baseDir) + "/bin/mysqld-opt.exe");
		return f.getAbsolutePath();
	}

	/**
	 * Ermittelt das Installationsverzeichnis des Mysql Servers
	 * 
	 * @param baseDir
	 * @return
	 */
	public static String getMysqlBasedir(String baseDir)
	{
		File f = new File(baseDir + "/mysql");
		return f.getAbsolutePath();
	}

	/**
	 * Ermittelt das Datenverzeichnis der Datenbank im Installationsverzeichnis
	 * 
	 * @param baseDir
	 * @return
	 */
	public static String getInstallDatadir(String baseDir)
	{
		File f = new File(baseDir + "/mysql/data");
		return f.getAbsolutePath();
	}

	/**
	 * Liefert das Userdatendrectory
	 * 
	 * @return
	 */
	public static String getUserDataDir()
	{
		// Resolved once per run: later changes to start.ini take effect only after a restart. The
		// directory is created if missing, and a failed mkdirs goes unnoticed here.
		if (userDataDir == null)
		{
			File f = getDBPfadFromIniFile();
			if (f.isDirectory() == false)
			{
				f.mkdirs();
			}
			userDataDir = f.getAbsolutePath();
		}
		return userDataDir;
	}

	/**
	 * Erstellt die Datenbankverbindung zum auf dem Rechner installierten MySQL
	 * Server
	 * 
	 * @param basedir
	 * @param splash
	 * @return
	 */
	public static sqlControl connect(String basedir, splashDLG splash)
	{
		return connect(basedir, splash, false);
	}

	/**
	 * Erstellt die Datenbankverbindung zum auf dem Rechner installierten MySQL
	 * Server
	 * 
	 * @param basedir
	 * @param splash
	 * @param zweiterVersuch
	 * @return
	 */
	public static sqlControl connect(String basedir, splashDLG splash,
			boolean zweiterVersuch)
	{

		// Each call registers another shutdown hook, so the retry path registers two; stopDB then
		// runs twice, once per hook.
		addExitHook();

		splash.getOutLabel().setText("Datenbank starten");

		String exe = getMysqlAppPfad(basedir);
		// Each path option is one argument of its own, so a path containing a space stays whole.
		String dbBasedir = "--basedir=" + getMysqlBasedir(basedir);
		String datadir = "--datadir=" + getUserDataDir();
		String ip = "--bind-address=127.0.0.1";
		String port = "--port=" + portNr;
		// Message directory path built with backslashes, so this argument only fits Windows paths.
		String messageFileDir = ("--language="
				+ getMysqlBasedir(basedir) + "\\share\\english");

		try
		{
			ArrayList<String> list = new ArrayList<String>();
			list.add(exe);
			list.add(dbBasedir);
			list.add(datadir);
			add(list, ip);
			add(list, port);
			list.add(messageFileDir);

			ProcessBuilder pb = new ProcessBuilder(list);
			pb.redirectErrorStream(true);

			// Only for the log: strips the list commas so the printed command reads like a shell
			// line.
			String cmd = String.valueOf(pb.command()).replaceAll(",", "");
			System.err.println("Processbuilder:\n" + cmd);
			// On the retry path the server of the first start is stopped before the new one starts,
			// so that it is not left running.
			if (mysqlProzess != null)
			{
				mysqlProzess.destroy();
				mysqlProzess.onExit().join();
			}
			Process proc = pb.start();
			mysqlProzess = proc;
		}
		catch (IOException e)
		{
			String error = "MySQL-Prozess konnte nicht gestartet werden:\n"
					+ e.getMessage();
			e.printStackTrace();
			errorExit(error);
		}
		if (mysqlProzess == null)
		{
			String error = "MySQL-Prozess konnte nicht gestartet werden";
			errorExit(error);
		}

		System.err.println("MySQL-Prozess wurde gestartet");

		// Verbindung zur DB herstellen

		splash.getOutLabel().setText("Verbindung zu Datenbank herstellen");
		dbc = new sqlControl();
		dbc.setDriver("org.gjt.mm.mysql.Driver");
		dbc.setDBName("kita");
		dbc.setURL("jdbc:mysql://127.0.0.1:" + portNr);
		dbc.setLogin("root", "");

		System.err.println("Verbindung zur DB herstellen");
		String pkt = ".";

		boolean connectionOk = false;

		// Four attempts with a pause before each retry, so a slow server gets time to come up.
		for (int i = 0; i < 4; i++)
		{
			connectionOk = dbc.startConnection();
			if (connectionOk == true)
			{
				break;
			}
			else
			{
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
				}
				// The attempt counter printed here starts at 0.
				System.err.println("Versuch " + i + " fehlgeschlagen");
				splash.getOutLabel().setText(
						"Verbindung zu Datenbank herstellen" + pkt);
				pkt += ".";
			}
		}

		if (connectionOk == true)
		{
			System.err.println("DB-Verbindung hergestellt");
			splash.getOutLabel().setText(
					"Zur Datenbank verbunden, Programm wird gestartet");
			// wenn alles ok ist, dbc melden und Methode verlassen
			return dbc;
		}

		// wenn schon 2x versucht wurde die DB zu starten, abbrechen
		if (zweiterVersuch || wurdeSchonKopiert())
		{
			String error = "Datenbank-Verbindung konnte nicht hergerstellt werden";
			errorExit(error);
		}

		// wenn die DB noch nicht im aktuell genutzten Datenordner liegt, dann
		// sie da hin kopieren
		System.err.println("DB-Verbindung konnte nicht hergestellt werden");
		File copyTo;
		try
		{
			copyTo = new File(getUserDataDir());
			splash.getOutLabel().setText("Datenbank einrichten");
			// Copies the bundled data directory into the user data directory; files that already
			// exist there are skipped by copyDirectory.
			copyDirectory(new File(getInstallDatadir(basedir)), copyTo);
		}
		catch (Exception e)
		{
			String error = "Kopieren der Datenbank fehlgeschlagen: "
					+ e.getMessage();
			errorExit(error);
		}

		// 2x die Datenbank starten
		return connect(basedir, splash, true);
	}

	/**
	 * Gibt den Fehler aus, zeigt ihn an und beendet das Programm
	 * 
	 * @param error
	 */
	private static void errorExit(String error)
	{
		System.err.println(error);
		error(null, error);
		// Exits with status 0 even on failure; the shutdown hook then stops the server.
		System.exit(0);
	}

	/**
	 * Ermittelt ob die DB bereits ins User Verzeichnis kopiert wurde
	 * 
	 * @return
	 */
	private static boolean wurdeSchonKopiert()
	{
		System.out.println("Test, ob DB schon im Userdir ist");
		File kita = new File(DBConnector.getUserDataDir() + "/kita");
		File mysql = new File(DBConnector.getUserDataDir() + "/mysql");

		// list() returns null when the folder is missing or unreadable, which counts as not
		// copied.
		if (kita.list() == null || mysql.list() == null)
		{
			return false;
		}
		else
		{
			// Heuristic: more than 100 entries in kita and more than 15 in mysql count as a
			// complete copy.
			if (kita.list().length > 100 && mysql.list().length > 15)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * kopiert ein Verzeichnis
	 * 
	 * @param srcPath
	 * @param dstPath
	 * @throws IOException
	 */
	private static void copyDirectory(File srcPath, File dstPath)
			throws IOException
	{

		if (srcPath.isDirectory())
		{
			if (!dstPath.exists())
			{
				dstPath.mkdir();
			}

			String files[] = srcPath.list();
			for (int i = 0; i < files.length; i++)
			{
				copyDirectory(new File(srcPath, files[i]), new File(dstPath,
						files[i]));
			}
		}
		else
		{
			if (!srcPath.exists())
			{
				System.out.println("File or directory does not exist.");
				// Ends the whole program when a source entry vanished during the copy.
				System.exit(0);
			}
			else
			{
				// Existing destination files are kept, so a partial copy is completed but never
				// refreshed.
				if (!dstPath.isFile())
				{
					InputStream in = new FileInputStream(srcPath);
					OutputStream out = new FileOutputStream(dstPath);

					// Transfer bytes from in to out
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0)
					{
						out.write(buf, 0, len);
					}
					in.close();
					out.close();
				}
			}
		}
	}

	/**
	 * liest die INI-Datei und ermittelt den Pfad zur MySQL DB
	 * 
	 * @return
	 */
	public static File getDBPfadFromIniFile()
	{
		File ini = new File(kitamain.basedir + "/start.ini");

		HashMap<String, String> hm = readIniFile(ini);
		if (hm != null)
		{
			// wenn eine name in der INI Datei existiert,
			// dann diesen setzen
			alternativName = hm.get("name");
			String db = hm.get("datadir");
			if (db != null)
			{
				// <user.home> durch den aktuellen USERHOME pfad ersetzen
				String userHome = System.getProperty("user.home");
				// The literal placeholder <user.home> is replaced, e.g. "<user.home>/kita" becomes
				// the home path plus "/kita".
				db = db.replace("<user.home>", userHome);
				File f = new File(db);
				return f;
			}
		}
		// Without an ini file or a datadir key, the data directory inside the installation is
		// used.
		return new File(getInstallDatadir(kitamain.basedir));
	}

	/**
	 * Liest eine INI-Datei
	 * 
	 * @param f
	 * @return
	 */
	public static HashMap<String, String> readIniFile(File f)
	{
		if (f == null)
		{
			return null;
		}
		if (f.isFile() == false)
		{
			return null;
		}
		// The reader is closed when the block is left, also on an error.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f))))
		{
			String line = null;

			HashMap hm = new HashMap();

			while ((line = in.readLine()) != null)
			{
				// Only lines with exactly one '=' are kept; a value that contains '=' is dropped,
				// and a later duplicate key overwrites an earlier one.
				String[] strings = line.split("=");
				if ((strings != null && strings.length == 2))
				{
					hm.put(strings[0].trim(), strings[1].trim());
				}
			}
			return hm;
		}
		catch (Exception e)
		{
			// Any read error is treated like a missing file, so callers fall back to defaults.
			return null;
		}
	}

	/**
	 * beendet die SQL Datenbankverbindung und den mysqld Server
	 */
	private static void stopDB()
	{
		if (dbc != null)
		{
			dbc.closeConnection();
		}

		if (mysqlProzess != null)
		{
			mysqlProzess.destroy();
		}
	}

	/**
	 * Methode, die bei beenden des Process aufgerufen wird
	 * 
	 */
	public static void addExitHook()
	{
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				System.err.println("exit");
				DBConnector.stopDB();
			}
		}));
	}

	/**
	 * Methode, die einen string in mehrere Elemente aufteilt und diese jeweils
	 * einzeln der übergebenen ArrayListe hinzufügt
	 * 
	 * @param list
	 * @param s
	 */
	private static void add(ArrayList<String> list, String s)
	{
		for (String p : s.split(" "))
		{
			list.add(p);
		}
	}

	/**
	 * @param parent
	 * @param msg
	 */
	public static void error(Component parent, String msg)
	{
		if (msg == null)
		{
			return;
		}
		JOptionPane.showMessageDialog(parent, msg, "Fehler",
				JOptionPane.ERROR_MESSAGE);
	}
}
