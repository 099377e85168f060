package Kita.Kitadb.global.login;

import Kita.Kitadb.global.gt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Eingabe eines neuen Passworts mit Wiederholung; liefert dessen Hash, wie loginDLG ihn prüft.
 */
public class passwortDLG extends JDialog
{
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	private int returnStatus = RET_CANCEL;
	private JPasswordField e_passwort = new JPasswordField(15);
	private JPasswordField e_wiederholung = new JPasswordField(15);

	public passwortDLG(Frame parent, boolean modal)
	{
		super(parent, modal);
		setTitle("Passwort ändern");

		JPanel felder = new JPanel(new GridLayout(2, 2, 5, 5));
		felder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		felder.add(new JLabel("Neues Passwort:"));
		felder.add(e_passwort);
		felder.add(new JLabel("Wiederholung:"));
		felder.add(e_wiederholung);

		JButton b_ok = new JButton("OK");
		JButton b_cancel = new JButton("Abbrechen");
		b_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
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
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(b_ok);
		knoepfe.add(b_cancel);

		getContentPane().add(felder, BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(b_ok);
		pack();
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
		setVisible(false);
		dispose();
	}
}
