/*
 * Checked exception, with an optional message, declared by Mailer.sendEMail.
 */
package Kita.Kitadb.tools.mail;

public class MailerException extends Exception
{
	public MailerException()
	{
	}

	public MailerException(String msg) {
		super(msg);
	}
}
