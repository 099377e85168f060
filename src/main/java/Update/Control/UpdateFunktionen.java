/*
 * Checks an update server for a newer program version, downloads the chosen archive into a
 * temporary folder, unpacks it and starts an external installer before the program exits. All
 * state is static: checkForUpdate runs init and versionsNrAuswerten, which fill serial, version,
 * the download URL and the expected size. downloadUpdate, extract and replace then read that state
 * and the same tempDir, so they must run in that order after a successful checkForUpdate. dbcon
 * must be set before any call, because settings are read and written through it.
 */
package Update.Control;

import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.kitamain;

import Tools.JavaExtensions.Message;
import Tools.URLConstructor;

import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;


public class UpdateFunktionen {

	private static final String URL_UPDATE_REQUEST = "http://update.updateserver.example/checkUpdate.php";
	private static final String URL_UPDATE_HAT_ACCOUNT_CHECK = "http://update.updateserver.example/hasUpdateAccount.php";
	private static final String URL_DOWNLOAD = "http://download.updateserver.example/";
	private static final String FILE_REPLACER_EXE = "updateInstaller.exe";

	/**
	 * Expected archive size in bytes as reported by the server, set by versionsNrAuswerten; it is
	 * the progress bar maximum, and its MB value is shown in the confirm dialog and the progress
	 * label.
	 */
	private static long downloadSize;
	private static double downloadSizeInMB;
	private static String programIdentifier;
	private static String serial;
	private static String version;
	private static String download;
	private static String programPath;
	private static String aktuellsteVersion;
	private static String vollversionNoetig;
	private static String programExe;

	public static sqlControl dbcon;

	/**
	 * Fixed on first use and then kept for the whole run, so the download file and the unzip
	 * folder always share one parent; it is public, so a value set before the first use replaces
	 * the generated one.
	 */
	public static String tempDir;

	private static String getTempDir() {
		if (tempDir == null) {
			// The current time in milliseconds gives each run its own folder, e.g. "/tmp" plus
			// "/1234567", with update.zip and unzip/ below it.
			tempDir = System.getProperty("java.io.tmpdir") + "/" + Calendar.getInstance().getTimeInMillis();
		}
		return tempDir;
	}

	private static String getDownloadFile() {
		File f = new File(getTempDir() + "/update.zip");
		return f.getAbsolutePath();
	}

	private static String getEntpackDir() {
		File f = new File(getTempDir() + "/unzip/");
		return f.getAbsolutePath();
	}

	/**
	 * programExe and the installer path are built by plain string concatenation with programPath,
	 * so kitamain.basedir must end with a separator for the paths to join correctly.
	 */
	public static void init() {
		serial = config.getConfig(dbcon, "global_version", "serial", true);
		programIdentifier = "Kfz-Werkstatt";
		version = "13.2.0";
		programPath = kitamain.basedir.replace("\\", "/");
		String exeName = getExe();
		if (exeName != null) {
			programExe = programPath + getExe();
		}
	}

	/**
	 * Both paths are made canonical, so ".." parts and links are resolved before the prefix test;
	 * an entry "../x" in "/tmp/1/unzip" resolves to "/tmp/1/x", fails startsWith and aborts the
	 * whole extraction through the IOException handled in extract.
	 */
	private static File entryFile(String dir, String name) throws IOException {
		File base = new File(dir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException("Ungültiger Archiveintrag: " + name);
		}
		return target;
	}

	/**
	 * Deletes files depth first; failures on inner files are ignored, and only the deletion of
	 * path itself decides the result.
	 */
	private static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	public static boolean checkForUpdate(Component parent, String demoVersion, String noConnection, String errorNoAccess, String noUpdateAvailable, String updateAvailable) {
		init();


		boolean vollVersion = versionControl.checkVersion(dbcon);
		// In debug mode the full-version and serial checks are skipped, so the server is asked
		// even without a serial.
		if (!vollVersion && !kitamain.debug) {
			Message.info(parent, demoVersion);
			return false;
		}

		if (serial == null && !kitamain.debug) {
			return false;
		}

		URLConstructor url = new URLConstructor(URL_UPDATE_REQUEST);
		url.addParameter("serial", serial);
		String returnString = url.connect();
		if (returnString == null) {
			Message.error(parent, noConnection);
			return false;
		}

		Calendar heute = Calendar.getInstance();
		// The date is stored as soon as the server answered at all, even for NOACCESS, so
		// autoCheckForUpdate asks again only on a later day.
		config.setConfig(dbcon, "global_version", "last_update_check", getDateAsSQLString(heute), "Datum des letzten Updatecheck");

		if (returnString.startsWith("NOACCESS")) {
			Message.error(parent, errorNoAccess);
			return false;
		}

		// An answer that is neither NOACCESS nor VERSION=, or a VERSION= answer without a newer
		// version, ends in the no-update message; declining the dialog returns false with no
		// message.
		if (returnString.startsWith("VERSION=")) {
			boolean newVersionAvailable = versionsNrAuswerten(returnString);
			if (newVersionAvailable) {
				boolean confirm = Message.yesNo(parent, updateAvailable + "\n(" + doubleToString(downloadSizeInMB, 2) + " MB )");
				if (confirm) {
					return true;
				} else {
					return false;
				}
			}
		}
		Message.info(parent, noUpdateAvailable);
		return false;
	}

	// Server answer: VERSION=<newest>@@<full version needed up to>@@<update size>@@<full size>
	private static boolean versionsNrAuswerten(String result) {
		// Example: "VERSION=13.3.0@@13.0.0@@5242880@@20971520" against installed 13.2.0 gives a
		// newer version, no full version needed, the Update.zip URL and 5242880 bytes (5.0 MB).
		// Parts missing from the answer leave the static fields at their previous values and the
		// sizes at 0.
		result = result.replace("VERSION=", "");

		String[] parts = result.split("@@");
		long sizeUpdate = 0;
		long sizeFull = 0;
		if (parts.length >= 1) aktuellsteVersion = parts[0];
		if (parts.length >= 2) vollversionNoetig = parts[1];
		if (parts.length >= 3) sizeUpdate = stringToLong(parts[2]);
		if (parts.length >= 4) sizeFull = stringToLong(parts[3]);

		boolean neuereVersionVerfuegbar = compareVersionNumbers(aktuellsteVersion);
		if (neuereVersionVerfuegbar) {
			boolean vollesUpdateNoetig = compareVersionNumbers(vollversionNoetig);
			if (vollesUpdateNoetig) {
				downloadSize = sizeFull;
				download = URL_DOWNLOAD + programIdentifier + "Full.zip";
			} else {
				download = URL_DOWNLOAD + programIdentifier + "Update.zip";
				downloadSize = sizeUpdate;
			}
			downloadSizeInMB = ((double) downloadSize / 1024 / 1024);
			return true;
		} else {
			return false;
		}
	}

	// true if updateVersion is newer than the installed version
	private static boolean compareVersionNumbers(String updateVersion) {
		if (updateVersion == null) return false;
		if (version == null) return false;
		if (updateVersion.isEmpty()) return false;
		if (version.isEmpty()) return false;

		String[] updateVersionParts = updateVersion.split("[.]");
		String[] recentVersionParts = version.split("[.]");
		int updateVersionSize = updateVersionParts.length;
		int recentVersionSize = recentVersionParts.length;
		int minSize = 0;

		if (updateVersionSize > recentVersionSize) minSize = recentVersionSize;
		else minSize = updateVersionSize;

		for (int i = 0; i < minSize; i++) {
			int updatePart = gt.stringToInt(updateVersionParts[i]);
			int recentPart = gt.stringToInt(recentVersionParts[i]);
			if (updatePart != recentPart) {
				if (updatePart > recentPart) return true;
				else if (updatePart < recentPart) return false;
			}
		}
		return false;
	}

	/**
	 * Streams the archive in 8 KB blocks into update.zip and updates the display after each block;
	 * the cancel button is checked before each write and aborts through the catch block with
	 * false. The bar maximum is the server's size, not the real length of the response.
	 */
	public static boolean downloadUpdate(JPanel downloadPanel, JLabel label, JProgressBar progressBar, JToggleButton cancelButton) {
		OutputStream out = null;
		URLConnection conn = null;
		InputStream in = null;
		long numWritten = 0;
		int numRead = 0;

		progressBar.setMaximum((int) downloadSize);
		progressBar.setValue(0);

		try {
			File updateFile = new File(getDownloadFile());
			File dlOrdner = new File(updateFile.getParent());
			if (!dlOrdner.exists()) {
				dlOrdner.mkdirs();
			}

			// download is only set by versionsNrAuswerten, so this needs a prior checkForUpdate
			// that found a newer version.
			URL url = new URL(download);
			out = new BufferedOutputStream(new FileOutputStream(updateFile));
			conn = url.openConnection();
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];

			while ((numRead = in.read(buffer)) != -1) {
				if (cancelButton.isSelected()) {
					throw new Exception();
				}
				out.write(buffer, 0, numRead);
				numWritten += numRead;
				downloadAnzeigeAktualisieren(numWritten, downloadPanel, label, progressBar);
			}
		} catch (Exception exception) {
			System.err.println("Fehler beim Update-Download:");
			exception.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioe) {
				// the last bytes did not reach the file, so the download is not complete
				System.err.println("Fehler beim Update-Download: " + ioe.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Example: 3145728 bytes done give 3.0 MB in the label, and the bar moves to 3145728 out of
	 * downloadSize.
	 */
	private static void downloadAnzeigeAktualisieren(long bytesFertig, JPanel downloadPanel, JLabel label, JProgressBar progressBar) {
		double mbFertig = (double) bytesFertig / 1024 / 1024;
		label.setText(doubleToString(mbFertig, 2) + " / " + doubleToString(downloadSizeInMB, 2) + " MB");
		progressBar.setValue((int) bytesFertig);
	}

	/**
	 * Needs a non-empty update.zip from downloadUpdate; every entry name goes through entryFile,
	 * and any IOException returns false, leaving the files unpacked so far in place.
	 */
	public static boolean extract() {
		File f = new File(getDownloadFile());
		if (f == null) return false;
		if (f.isFile() == false) return false;
		if (f.length() == 0) return false;

		File extractionDir = new File(getEntpackDir());
		if (extractionDir.isDirectory()) {
		} else {
			extractionDir.mkdir();
		}
		// the archive and each written file are closed also when an entry fails
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(f))) {
			byte[] buf = new byte[1024];
			int len;
			ZipEntry entry = in.getNextEntry();
			while (entry != null) {
				File newDir;
				if (entry.isDirectory()) {
					newDir = entryFile(getEntpackDir(), entry.getName());
					newDir.mkdirs();
				} else {
					// Parent folders are created here as well, because an archive may list a file
					// before its folder entry or have no folder entry at all.
					File outfile = entryFile(getEntpackDir(), entry.getName());
					File parentDirectory = outfile.getParentFile();

					if (parentDirectory != null) {
						if (!parentDirectory.isDirectory()) {
							parentDirectory.mkdirs();
						}
					}
					try (OutputStream out2 = new FileOutputStream(outfile)) {
						// ZipInputStream.read returns data of the current entry only, so this loop
						// stops at the end of that entry.
						while ((len = in.read(buf)) > 0) {
							out2.write(buf, 0, len);
						}
					}
				}
				entry = in.getNextEntry();
			}
		} catch (IOException e) {
			System.err.println("Fehler beim Update Entpacken:");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// Starts the external installer with program dir, unpacked update dir and program exe, then quits
	public static boolean replace() {
		// Three quoted arguments, each with a leading space, are passed to the installer: program
		// folder, unpacked folder and program exe.
		String param = " \"" + programPath + "\"" + " \"" + getEntpackDir() + "\"" + " \"" + programExe + "\"";
		System.err.println("Updater-Parameter: " + param);

		File f = new File(programPath + FILE_REPLACER_EXE);

		if (f.isFile() == false) {
			System.err.println("Updater nicht gefunden: " + f.getAbsolutePath());
			return false;
		}

		StringBuilder b = new StringBuilder();
		// Character 34 is the double quote; the outer pair wraps the whole command for cmd /c so
		// the inner quoted paths stay intact, which makes this launch depend on Windows.
		char anf = 34;
		b.append("cmd /c ");
		b.append(anf);
		b.append(anf + f.getAbsolutePath() + anf);
		b.append(" ");
		b.append(param);
		b.append(anf);
		String cmd = b.toString();

		try {
			System.err.println("Updater starten: " + cmd);
			Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			System.err.println("Fehler: " + e.getMessage());
			return false;
		}
		// The process ends right after the installer is started without waiting for it, so a
		// caller does not regain control on success.
		System.exit(0);
		return true;
	}

	private static String getExe() {
		return "start.exe";
	}

	/**
	 * Compares the stored date string with today's, e.g. "2024-05-01"-style text from
	 * getDateAsSQLString; only the update-found message is passed on, the other messages are null.
	 */
	public static boolean autoCheckForUpdate(Component parent, String updateGefunden) {
		String lastUpdate = config.getConfig(dbcon, "global_version", "last_update_check", true);
		String heute = getDateAsSQLString(Calendar.getInstance());
		if (!heute.equals(lastUpdate)) {
			return checkForUpdate(parent, null, null, null, null, updateGefunden);
		}
		return false;
	}

	/**
	 * java.sql.Date.toString gives the yyyy-mm-dd form, the same form stored as last_update_check.
	 */
	public static String getDateAsSQLString(Calendar c) {
		Date d = new Date(c.getTimeInMillis());
		return d.toString();
	}

	/**
	 * Returns 0 for null, empty or non-numeric text, because Long.parseLong throws
	 * NumberFormatException in those cases.
	 */
	public static long stringToLong(String s) {
		try {
			long i = Long.parseLong(s);
			return i;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Deprecated
	public static String doubleToString(double d, int digits) {
		return tools.doubleToString(d, digits);
	}

	/**
	 * serial is only set by init, so before the first checkForUpdate this returns false without
	 * asking the server.
	 */
	public static boolean accountCheck() {
		if (serial == null) return false;

		URLConstructor c = new URLConstructor(URL_UPDATE_HAT_ACCOUNT_CHECK);
		c.addParameter("serial", serial);
		String ret = c.connect();

		if (ret == null) return false;
		if (ret.startsWith("TRUE")) {
			return true;
		} else {
			return false;
		}
	}
}
