package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Startet den Server-Stand-in einmal für alle Tests, wie kitamain es tut: Installationsordner
 * target/install (mysql und mdf verweisen auf die des Projekts), neues Datenverzeichnis
 * "target/test daten" (mit Leerzeichen) über start.ini.
 */
public class TestDB
{
	private static sqlControl dbc;

	/**
	 * synchronized and cached: the database starts once per JVM and all test classes share one
	 * connection.
	 */
	public static synchronized sqlControl connect() throws Exception
	{
		if (dbc == null)
		{
			File projekt = new File("").getAbsoluteFile();
			File install = new File(projekt, "target/install");
			File data = new File(projekt, "target/test daten");
			// Reverse order deletes files before their directories, so every run starts with a
			// fresh data directory.
			if (data.exists())
			{
				try (Stream<Path> s = Files.walk(data.toPath()))
				{
					s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			install.mkdirs();
			for (String name : new String[] { "mysql", "mdf" })
			{
				Path link = new File(install, name).toPath();
				// Links are created once and kept on later runs; creating symbolic links can need
				// extra rights on some systems.
				if (!Files.exists(link))
				{
					Files.createSymbolicLink(link, new File(projekt, name).toPath());
				}
			}
			FileWriter ini = new FileWriter(new File(install, "start.ini"));
			// The data path contains a space, so startup must cope with spaces in paths.
			ini.write("datadir=" + data.getPath() + "\n");
			ini.close();
			// The trailing separator is needed, since callers append names like mdf directly.
			kitamain.basedir = install.getPath() + File.separator;
			dbc = DBConnector.connect(kitamain.basedir, new splashDLG());
			// kitamain keeps its own private static connection; set by reflection so code using it
			// reaches the test database.
			java.lang.reflect.Field f = kitamain.class.getDeclaredField("dbc");
			f.setAccessible(true);
			f.set(null, dbc);
		}
		return dbc;
	}

	/**
	 * Klickt den Knopf auf dem Event-Thread, wie ein Benutzer; kehrt zurück, wenn die Aktion
	 * mit ihren Rückfragen fertig ist.
	 */
	public static void klick(final AbstractButton b) throws Exception
	{
		// Must not be called on the event thread, where invokeAndWait throws an Error.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
	}

	/**
	 * Der Wert eines privaten Feldes eines Dialogs
	 */
	public static Object feld(Object dialog, String name) throws Exception
	{
		java.lang.reflect.Field f = dialog.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(dialog);
	}

	/**
	 * Der erste Knopf unter c mit diesem Text oder Tooltip
	 */
	public static AbstractButton knopf(Container c, String text)
	{
		for (Component k : c.getComponents())
		{
			// Text or tooltip, so icon-only buttons are found too; the search is depth-first in
			// component order.
			if (k instanceof AbstractButton && (text.equals(((AbstractButton) k).getText())
					|| text.equals(((AbstractButton) k).getToolTipText())))
			{
				return (AbstractButton) k;
			}
			if (k instanceof Container)
			{
				AbstractButton b = knopf((Container) k, text);
				if (b != null)
				{
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Labels of the current look and feel and locale, so JOptionPane buttons are found in any
	 * language.
	 */
	public static final String JA = UIManager.getString("OptionPane.yesButtonText"),
			NEIN = UIManager.getString("OptionPane.noButtonText"),
			OK = UIManager.getString("OptionPane.okButtonText"),
			ABBRECHEN = UIManager.getString("OptionPane.cancelButtonText");

	/**
	 * Bedient die nächsten Dialoge, die erscheinen, der Reihe nach: je Schritt der Knopf, der
	 * geklickt wird, davor die Texte für die Textfelder des Dialogs in ihrer Reihenfolge.
	 */
	public static void dialoge(final String[]... schritte)
	{
		// Own thread, because the click that opens a modal dialog blocks the caller until it
		// closes; start this before that click.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					for (String[] schritt : schritte)
					{
						JDialog dialog = null;
						AbstractButton b = null;
						// Up to 100 polls of 100 ms, about 10 seconds; if nothing appears, d is
						// null and the step fails with an exception that is only printed.
						for (int i = 0; i < 100 && b == null; i++)
						{
							Thread.sleep(100);
							for (Window w : Window.getWindows())
							{
								if (b == null && w instanceof JDialog && w.isShowing())
								{
									dialog = (JDialog) w;
									b = knopf(dialog.getContentPane(), schritt[0]);
								}
							}
						}
						final JDialog d = dialog;
						final AbstractButton knopf = b;
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								List<JTextComponent> felder = textfelder(d.getContentPane(), new ArrayList<JTextComponent>());
								// schritt[0] names the button; schritt[i] goes into the i-th text
								// field.
								for (int i = 1; i < schritt.length; i++)
								{
									felder.get(i - 1).setText(schritt[i]);
								}
								knopf.doClick();
							}
						});
						// Waits until the dialog closes, so the next step cannot find the same
						// dialog again.
						while (d.isShowing())
						{
							Thread.sleep(50);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// Daemon, so a step still waiting cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
	}

	private static List<JTextComponent> textfelder(Container c, List<JTextComponent> liste)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof JTextComponent)
			{
				liste.add((JTextComponent) k);
			}
			else if (k instanceof Container)
			{
				// Text components themselves are not searched inside.
				textfelder((Container) k, liste);
			}
		}
		return liste;
	}
}
