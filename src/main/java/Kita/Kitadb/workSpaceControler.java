package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;

import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Verwaltet die Module und ihre Dialoge auf dem Desktop des Hauptfensters.
 */
public class workSpaceControler
{
	public JFrame mainframe;
	public classpreLoader cpl = new classpreLoader();
	public modulLookup mdl;
	public windowManager windowmanager;

	private JDesktopPane desktop;
	private sqlControl connection;
	/**
	 * One counter across all dialogs of all modules; closeWindow finds a dialog by the number
	 * handed out here.
	 */
	private int index = 0;
	private String ablage, ablageTyp;

	public workSpaceControler(JDesktopPane desktop)
	{
		this.desktop = desktop;
		windowmanager = new windowManager(desktop);
	}

	public void setConnection(sqlControl dbcon)
	{
		connection = dbcon;
	}

	/**
	 * Liest die MDF-Dateien aus dem Ordner mdf des Installationsverzeichnisses, lädt die Dialoge
	 * jedes Moduls und übergibt ihnen Manager, Index und Datenbankverbindung.
	 */
	public void init(JLabel out, JProgressBar prog)
	{
		// Set first, so the manager is in globalAcces before any module is loaded.
		globalAcces.manager = this;
		mdl = new modulLookup(kitamain.basedir + "mdf");
		mdl.readMDF();
		Vector modules = mdl.getModules();
		prog.setMaximum(modules.size());
		for (int i = 0; i < modules.size(); i++)
		{
			modulDefinitionloader mdf = (modulDefinitionloader) modules.elementAt(i);
			out.setText("Modul " + mdf.getModulname() + " wird geladen");
			cpl.addModul(mdf);
			// Relies on addModul appending, so that module i in cpl is modules.elementAt(i); its
			// dialogs get consecutive indexes.
			for (int o = 0; o < cpl.getObjectcount(i); o++)
			{
				anmelden(cpl.getObject(i, o));
			}
			// i + 1 so the bar reaches its maximum after the last module.
			prog.setValue(i + 1);
		}
	}

	/**
	 * Gibt einem Dialog Manager, Index und Datenbankverbindung.
	 */
	private void anmelden(Object dlg)
	{
		// Objects that are not dialogDispet get no manager, index or connection.
		if (dlg instanceof dialogDispet)
		{
			dialogDispet dd = (dialogDispet) dlg;
			dd.setManager(this);
			// Post-increment: the first dialog gets 0.
			dd.setIndex(index++);
			dd.setDBConnection(connection);
		}
	}

	/**
	 * Öffnet den Dialog der Klasse im Auswahlmodus; seine Auswahl meldet er mit Datas an den
	 * Empfänger. Der Dialog wird unter den geladenen Modulen und auf dem Desktop gesucht und sonst
	 * wie im classpreLoader erzeugt.
	 */
	public void openDialogToSend(String className, comInterf receiver)
	{
		Object dlg = null;
		for (Object d : dialoge())
		{
			// dlg == null keeps the first match; module dialogs come before desktop frames in
			// dialoge().
			if (dlg == null && d.getClass().getName().equals(className))
			{
				dlg = d;
			}
		}
		if (dlg == null)
		{
			try
			{
				// Only when no instance exists; the new dialog is registered with the next index.
				// On failure nothing opens and the receiver gets nothing.
				dlg = ClassLoader.getSystemClassLoader().loadClass(className).newInstance();
				anmelden(dlg);
			}
			catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
			{
				System.err.println(e);
				return;
			}
		}
		// The class must implement comInterf and extend JInternalFrame, otherwise these casts
		// throw ClassCastException.
		comInterf com = (comInterf) dlg;
		com.setSender(receiver);
		com.modtoRecive();
		openFrame((JInternalFrame) dlg);
	}

	/**
	 * Zeigt einen Dialog auf dem Desktop und holt ihn nach vorn; ein minimierter Dialog wird
	 * zuerst wiederhergestellt, beim ersten Öffnen füllt er den Desktop.
	 */
	public void openFrame(JInternalFrame frame)
	{
		if (frame == null)
		{
			return;
		}
		try
		{
			// Restore a minimized frame before showing it; a veto is only printed and the frame is
			// still shown.
			frame.setIcon(false);
		}
		catch (PropertyVetoException e)
		{
			System.err.println(e);
		}
		// No parent means the frame was never added; only then is it sized to the desktop, so a
		// later open keeps its current bounds.
		if (frame.getParent() == null)
		{
			desktop.add(frame);
			frame.setBounds(0, 0, desktop.getWidth(), desktop.getHeight());
		}
		frame.setVisible(true);
		frame.toFront();
		try
		{
			// Selected last, after it is visible and in front; a veto is only printed.
			frame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			System.err.println(e);
		}
	}

	/**
	 * Die Dialoge der geladenen Module, danach die übrigen Dialoge auf dem Desktop
	 */
	private Vector<Object> dialoge()
	{
		Vector<Object> dialoge = new Vector<Object>();
		for (int i = 0; i < cpl.getModulcount(); i++)
		{
			for (int o = 0; o < cpl.getObjectcount(i); o++)
			{
				dialoge.add(cpl.getObject(i, o));
			}
		}
		for (JInternalFrame frame : desktop.getAllFrames())
		{
			// JInternalFrame uses identity for equals, so a module dialog already on the desktop
			// is listed once.
			if (!dialoge.contains(frame))
			{
				dialoge.add(frame);
			}
		}
		return dialoge;
	}

	/**
	 * Aktualisiert alle geladenen Dialoge der Module und die übrigen Dialoge auf dem Desktop.
	 */
	public void updateAll()
	{
		for (Object d : dialoge())
		{
			if (d instanceof dialogDispet)
			{
				((dialogDispet) d).updateDLG();
			}
		}
	}

	/**
	 * Schließt den Dialog mit dem Index, den ihm init gegeben hat.
	 */
	public void closeWindow(int index)
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			// Every frame with this index is only hidden; it stays on the desktop and keeps its
			// state for openFrame.
			if (frames[i] instanceof dialogDispet
					&& ((dialogDispet) frames[i]).getIndex() == index)
			{
				frames[i].setVisible(false);
			}
		}
	}

	/**
	 * Legt Daten ab, die der comServer weitergibt.
	 */
	public void setAblage(String datas, String typ)
	{
		// Overwrites earlier data; only the last pair is kept.
		ablage = datas;
		ablageTyp = typ;
	}

	public JDesktopPane getDesktop()
	{
		return desktop;
	}
}
