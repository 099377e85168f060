/*
 * Builds a login dialog and checks the entered name and password against usr_accounts. The caller
 * sets the connection with setDBConnection before showing the dialog. The dialog hides itself only
 * after a successful anmelden, which has set userId. The close box and the Beenden button stop the
 * database and end the process. aufbauen is shared with passwortDLG, so both dialogs get the same
 * field grid and button row.
 */
package Kita.Kitadb.global.login;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Anmeldung mit Benutzername und Passwort aus usr_accounts. Der Dialog kehrt nur mit einem
 * angemeldeten Benutzer zurück; Abbrechen beendet das Programm.
 */
public class loginDLG extends JDialog
{
	public int userId = 0;

	private sqlControl dbcon;
	private JTextField e_name = new JTextField(15);
	private JPasswordField e_passwort = new JPasswordField(15);

	public loginDLG(Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	private void initComponents()
	{
		setTitle("Anmeldung");
		// Swing does not close the window itself. windowClosing routes the close box to beenden,
		// so the dialog cannot be dismissed without logging in.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				beenden();
			}
		});

		JButton b_ok = new JButton("Anmelden");
		JButton b_cancel = new JButton("Beenden");
		// One listener serves both the button and Enter in the password field. On failure only the
		// password is cleared, so the name stays filled in.
		ActionListener ok = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if (anmelden(e_name.getText(), new String(e_passwort.getPassword())))
				{
					setVisible(false);
				}
				else
				{
					gt.messageError(loginDLG.this, "Benutzername oder Passwort falsch.");
					e_passwort.setText("");
				}
			}
		};
		b_ok.addActionListener(ok);
		e_passwort.addActionListener(ok);
		b_cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				beenden();
			}
		});
		aufbauen(this, "Benutzer:", e_name, "Passwort:", e_passwort, b_ok, b_cancel);
	}

	/**
	 * Baut einen Dialog aus zwei beschrifteten Feldern über den Knöpfen OK und Abbrechen (auch
	 * für passwortDLG).
	 */
	static void aufbauen(JDialog dlg, String text1, JComponent feld1, String text2, JComponent feld2,
			JButton ok, JButton abbrechen)
	{
		JPanel felder = new JPanel(new GridLayout(2, 2, 5, 5));
		felder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		felder.add(new JLabel(text1));
		felder.add(feld1);
		felder.add(new JLabel(text2));
		felder.add(feld2);
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(ok);
		knoepfe.add(abbrechen);
		dlg.getContentPane().add(felder, BorderLayout.CENTER);
		dlg.getContentPane().add(knoepfe, BorderLayout.SOUTH);
		// Enter then presses ok, unless the focused field handles Enter itself.
		dlg.getRootPane().setDefaultButton(ok);
		dlg.pack();
	}

	public void setDBConnection(sqlControl dbcon)
	{
		this.dbcon = dbcon;
	}

	/**
	 * Hash eines Passworts, wie er in usr_accounts.pwdhash steht; ein leeres Passwort hat 0.
	 */
	public static int getHash(String passwort)
	{
		return passwort.hashCode();
	}

	/**
	 * Prüft Benutzername und Passwort und setzt bei Erfolg userId
	 * @return true, wenn die Anmeldung gelingt
	 */
	public boolean anmelden(String name, String passwort)
	{
		try
		{
			PreparedStatement ps = dbcon.getConnection().prepareStatement(
					"SELECT id, pwdhash FROM usr_accounts WHERE bezeichnung=?");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			boolean ok = rs.next() && rs.getInt("pwdhash") == getHash(passwort);
			// userId keeps its previous value when the check fails.
			if (ok)
			{
				userId = rs.getInt("id");
			}
			ps.close();
			return ok;
		}
		catch (SQLException e)
		{
			// A database error counts as a failed login.
			System.err.println("Anmeldung: " + e.getMessage());
			return false;
		}
	}

	private void beenden()
	{
		kitamain.stopDB();
		System.exit(0);
	}
}
