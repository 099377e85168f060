/*
 * Checks that a waiting dialog given no work closes on its own and stops its animation. The dialog
 * is started on the event thread while the test thread polls its private animStop flag. The test
 * then compares the number of threads running KittEye code with the number seen before.
 */
package Kita.Kitadb.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WaitingDlgTest
{
	/** Fäden, die gerade ein KittEye neu zeichnen */
	private static int augenFaeden()
	{
		int n = 0;
		// A thread counts once if any frame in its stack belongs to KittEye or a nested class of
		// it, since the prefix also matches names like KittEye$Inner.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement e : stack)
			{
				if (e.getClassName().startsWith(KittEye.class.getName()))
				{
					n++;
					break;
				}
			}
		}
		return n;
	}

	@Test
	public void kurzeArbeitSchliesstDenDialogUndHaeltDieAnimationAn() throws Exception
	{
		int vorher = augenFaeden();
		final WaitingDlg dlg = new WaitingDlg(null, true);
		// start runs on the event thread because the modal dialog would otherwise block the test
		// thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dlg.start(null);
			}
		});
		try
		{
			// Polls for up to 50 × 100 ms = 5 s for the animation to stop.
			for (int i = 0; i < 50 && !(Boolean) TestDB.feld(dlg, "animStop"); i++)
			{
				Thread.sleep(100);
			}
			assertTrue((Boolean) TestDB.feld(dlg, "animStop"));
			assertFalse(dlg.isShowing());
			// Gives the animation threads 200 ms to finish before counting again.
			Thread.sleep(200);
			assertEquals(vorher, augenFaeden());
		}
		finally
		{
			dlg.dispose();
		}
	}
}
