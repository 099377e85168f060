package Kita.Kitadb;

import Kita.Kitadb.tools.KitaToolkit;

import java.awt.Component;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Ordnet die Fenster auf dem Desktop des Hauptfensters.
 */
public class windowManager
{
	private JDesktopPane desktop;

	public windowManager(JDesktopPane desktop)
	{
		this.desktop = desktop;
	}

	/**
	 * Schließt alle Dialoge auf dem Desktop (beim Logout).
	 */
	public void closeAll()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			// Follows each frame's own default close operation, so a frame may be hidden, disposed
			// or left open, and a vetoable frame can refuse.
			frames[i].doDefaultCloseAction();
		}
	}

	/**
	 * Zentriert ein Fenster auf dem Bildschirm.
	 */
	public static void centerFrame(Component frame)
	{
		KitaToolkit.centerFrame(frame);
	}

	/**
	 * Holt Dialoge, die nach dem Verkleinern des Desktops außerhalb liegen, wieder herein.
	 */
	public void doOrganize()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			// Clamps into the desktop: min keeps the right edge inside, max keeps x at 0 or more,
			// so a frame wider than the desktop lands at 0. Desktop 800, frame 300 at x=700 gives
			// 500.
			int x = Math.max(0, Math.min(frames[i].getX(), desktop.getWidth() - frames[i].getWidth()));
			int y = Math.max(0, Math.min(frames[i].getY(), desktop.getHeight() - frames[i].getHeight()));
			frames[i].setLocation(x, y);
		}
	}
}
