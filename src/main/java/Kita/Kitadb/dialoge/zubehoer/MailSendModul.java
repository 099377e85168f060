/*
 * Exports a table report to a PDF file, asks for recipient, subject and text, and mails the PDF as
 * an attachment. Each step that fails shows a message and ends the method. So no mail is sent
 * without a built PDF, a recipient and SMTP settings.
 */
package Kita.Kitadb.dialoge.zubehoer;

import Kita.Kitadb.dbacces.base.GlobalConfigBaseAccess;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.model.base.globalconfig.MailingOptions;
import Kita.Kitadb.tools.mail.EMail;
import Kita.Kitadb.tools.mail.Mailer;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.workSpaceControler;

import Tools.JavaExtensions.Message;
import Tools.TC.TCString;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Versendet einen Bericht als PDF-Anhang per E-Mail über den SMTP-Server aus den Mail-Einstellungen
 * (global_config, Zeile mit ID 0).
 */
public class MailSendModul
{
	public static void prepareEMail(print p, String template, String pdfPath, JTable table, workSpaceControler manager)
	{
		File pdf = new File(pdfPath);
		try
		{
			// Missing folders of the target path are created first. Any exception here, including
			// one from the export, shows an error and ends the method before the mail dialog
			// appears.
			pdf.getParentFile().mkdirs();
			p.exportPdf(table, template, pdf.getPath());
		}
		catch (Exception e)
		{
			Message.error(manager.mainframe, "Der Bericht konnte nicht erstellt werden:\n" + e.getMessage());
			return;
		}

		JTextField e_an = new JTextField(30);
		JTextField e_betreff = new JTextField(30);
		JTextArea e_text = new JTextArea(8, 30);
		JPanel felder = new JPanel(new GridLayout(4, 1));
		felder.add(new JLabel("Empfänger:"));
		felder.add(e_an);
		felder.add(new JLabel("Betreff:"));
		felder.add(e_betreff);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(felder, BorderLayout.NORTH);
		panel.add(new JScrollPane(e_text), BorderLayout.CENTER);
		panel.add(new JLabel("Anhang: " + pdf.getName()), BorderLayout.SOUTH);
		// Cancelling leaves the exported PDF file on disk.
		if (JOptionPane.showConfirmDialog(manager.mainframe, panel, "E-Mail senden",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
		{
			return;
		}
		if (TCString.isEmpty(e_an.getText()))
		{
			Message.error(manager.mainframe, "Bitte geben Sie einen Empfänger an.");
			return;
		}
		// The mail settings are read only after a recipient has been entered. They come from the
		// global_config row with ID "0".
		MailingOptions mo = GlobalConfigBaseAccess.getMailingOptions(kitamain.getDBCon().getConnection(), "0");
		if (mo == null || TCString.isEmpty(mo.getSmtpServer()) || TCString.isEmpty(mo.getSenderAddress()))
		{
			Message.error(manager.mainframe, "Es sind kein SMTP-Server oder kein Absender eingestellt.");
			return;
		}
		EMail mail = new EMail(e_betreff.getText(), e_text.getText());
		mail.addAttach(pdf.getPath());
		try
		{
			// The trimmed entry is sent as the single recipient. If sending fails, an error is
			// shown and the PDF stays on disk.
			new Mailer().sendEMail(mail, new String[] { e_an.getText().trim() }, mo);
			Message.info(manager.mainframe, "Die E-Mail wurde gesendet.");
		}
		catch (Exception e)
		{
			Message.error(manager.mainframe, "Die E-Mail konnte nicht gesendet werden:\n" + e.getMessage());
		}
	}
}
