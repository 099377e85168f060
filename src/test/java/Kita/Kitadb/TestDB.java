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
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Startet den Server-Stand-in einmal für alle Tests, wie kitamain es tut: Installationsordner
 * target/install (mysql und mdf verweisen auf die des Projekts), neues Datenverzeichnis
 * target/testdata über start.ini.
 */
public class TestDB
{
	private static sqlControl dbc;

	public static synchronized sqlControl connect() throws Exception
	{
		if (dbc == null)
		{
			File projekt = new File("").getAbsoluteFile();
			File install = new File(projekt, "target/install");
			File data = new File(projekt, "target/testdata");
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
				if (!Files.exists(link))
				{
					Files.createSymbolicLink(link, new File(projekt, name).toPath());
				}
			}
			FileWriter ini = new FileWriter(new File(install, "start.ini"));
			ini.write("datadir=" + data.getPath() + "\n");
			ini.close();
			kitamain.basedir = install.getPath() + File.separator;
			dbc = DBConnector.connect(kitamain.basedir, new splashDLG());
		}
		return dbc;
	}

	/**
	 * Der erste Knopf unter c mit diesem Text oder Tooltip
	 */
	public static AbstractButton knopf(Container c, String text)
	{
		for (Component k : c.getComponents())
		{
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
	 * Beantwortet die nächste Rückfrage, die erscheint, mit Ja oder Nein.
	 */
	public static void antworten(boolean ja)
	{
		imNaechstenDialog(null, UIManager.getString(ja ? "OptionPane.yesButtonText" : "OptionPane.noButtonText"));
	}

	/**
	 * Gibt in die nächste Eingabeaufforderung den Text ein und bestätigt; null bricht ab.
	 */
	public static void eingeben(String text)
	{
		imNaechstenDialog(text, UIManager.getString(text == null ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText"));
	}

	private static void imNaechstenDialog(final String text, final String knopfText)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < 100; i++)
				{
					for (Window w : Window.getWindows())
					{
						final AbstractButton b = w instanceof JDialog && w.isShowing()
								? knopf(((JDialog) w).getContentPane(), knopfText) : null;
						if (b != null)
						{
							final Container dialog = ((JDialog) w).getContentPane();
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									if (text != null)
									{
										textfeld(dialog).setText(text);
									}
									b.doClick();
								}
							});
							return;
						}
					}
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static JTextField textfeld(Container c)
	{
		for (Component k : c.getComponents())
		{
			JTextField f = k instanceof JTextField ? (JTextField) k
					: k instanceof Container ? textfeld((Container) k) : null;
			if (f != null)
			{
				return f;
			}
		}
		return null;
	}
}
