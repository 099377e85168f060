/*
 * Asks for a new password twice and closes only when both entries match. The caller reads
 * getReturnStatus and, on RET_OK, getPWDhash, which hashes the first field with loginDLG.getHash.
 */
package Kita.Kitadb.global.login;

import Kita.Kitadb.global.gt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;

/**
 * Eingabe eines neuen Passworts mit Wiederholung; liefert dessen Hash, wie loginDLG ihn prüft.
 */
public class passwortDLG extends JDialog
{
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	/**
	 * Starts as RET_CANCEL, so closing the window with its frame button reports cancel.
	 */
	private int returnStatus = RET_CANCEL;
	private JPasswordField e_passwort = new JPasswordField(15);
	private JPasswordField e_wiederholung = new JPasswordField(15);

	public passwortDLG(Frame parent, boolean modal)
	{
		super(parent, modal);
		setTitle("Passwort ändern");

		JButton b_ok = new JButton("OK");
		JButton b_cancel = new JButton("Abbrechen");
		b_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// A mismatch keeps the dialog open. Two empty entries match and give hash 0.
				if (new String(e_passwort.getPassword()).equals(new String(e_wiederholung.getPassword())))
				{
					doClose(RET_OK);
				}
				else
				{
					gt.messageError(passwortDLG.this, "Die Passwörter stimmen nicht überein.");
				}
			}
		});
		b_cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				doClose(RET_CANCEL);
			}
		});
		loginDLG.aufbauen(this, "Neues Passwort:", e_passwort, "Wiederholung:", e_wiederholung, b_ok, b_cancel);
	}

	/**
	 * @return RET_OK (1), wenn das Passwort mit OK bestätigt wurde
	 */
	public int getReturnStatus()
	{
		return returnStatus;
	}

	public int getPWDhash()
	{
		return loginDLG.getHash(new String(e_passwort.getPassword()));
	}

	private void doClose(int retStatus)
	{
		returnStatus = retStatus;
		// Hiding first returns control to a caller blocked in a modal setVisible(true). The fields
		// keep their text, so getPWDhash still works afterwards.
		setVisible(false);
		dispose();
	}
}
