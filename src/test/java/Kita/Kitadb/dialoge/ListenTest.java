/*
 * Tests listenDLG, the list editor for one table, through its private fields and the shared TestDB
 * connection. It adds an entry to k_verbindlichkeiten and checks that pressing Enter in the input
 * field after saving adds nothing. It then points the dialog at a table that does not exist and
 * checks that the list is empty and that saving reports an error while the dialog, its text and
 * its edit state stay as they were.
 */
package Kita.Kitadb.dialoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.workSpaceControler;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ListenTest
{
	@Test
	public void enterImGesperrtenFeldSpeichertNichtsUndEinFehlerBleibtOffen() throws Exception
	{
		listenDLG dlg = new listenDLG();
		dlg.setManager(new workSpaceControler(new JDesktopPane()));
		dlg.setDBConnection(TestDB.connect());
		// The first argument picks the table and the second the title, and updateDLG loads the
		// list from that table.
		dlg.setName("k_verbindlichkeiten", "Verbindlichkeiten");
		dlg.updateDLG();
		final JList liste = (JList) TestDB.feld(dlg, "L_liste");
		final JTextField eingabe = (JTextField) TestDB.feld(dlg, "E_eingabe");
		int vorher = liste.getModel().getSize();
		TestDB.klick((AbstractButton) TestDB.feld(dlg, "B_neu"));
		eingabe.setText("Werkzeugleasing");
		TestDB.klick((AbstractButton) TestDB.feld(dlg, "B_speichern"));
		dlg.updateDLG();
		assertEquals(vorher + 1, liste.getModel().getSize());

		liste.setSelectedValue("Werkzeugleasing", false);
		// postActionEvent acts like pressing Enter. invokeAndWait makes the handler finish before
		// the list is counted again, and the unchanged count shows nothing was stored.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				eingabe.postActionEvent();
			}
		});
		dlg.updateDLG();
		assertEquals(vorher + 1, liste.getModel().getSize());

		// eine Tabelle, die es nicht gibt: die Liste zeigt nichts, Speichern meldet den Fehler
		dlg.setName("gibtsnicht", "Fehler");
		dlg.updateDLG();
		assertEquals(0, liste.getModel().getSize());
		dlg.setVisible(true);
		TestDB.klick((AbstractButton) TestDB.feld(dlg, "B_neu"));
		eingabe.setText("Miete");
		// OK answers the error message that saving brings up.
		TestDB.dialoge(new String[] { TestDB.OK });
		TestDB.klick((AbstractButton) TestDB.feld(dlg, "B_speichern"));
		assertTrue(dlg.isVisible());
		assertEquals("Miete", eingabe.getText());
		assertTrue(eingabe.isEditable());
	}
}
