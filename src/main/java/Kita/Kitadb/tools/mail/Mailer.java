/*
 * Sends an EMail over SMTP using the settings in MailingOptions. sendEMail builds the JavaMail
 * session properties, then sendNow assembles a mixed multipart message from the text and any
 * attachment files that exist, connects, sends and closes the transport. While a send is under
 * way, the transport, session and message are kept in fields that the getters expose; a finally
 * block clears them once sending ends or fails. Recipients are taken from the to array passed in,
 * not from the EMail's own recipient list.
 */
package Kita.Kitadb.tools.mail;

import Kita.Kitadb.model.base.globalconfig.MailingOptions;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

	public class Mailer
	{
		/**
		 * These three fields are set only after connect succeeds and are reset to null when
		 * sending finishes, so outside a send the getters return null.
		 */
		Transport running_transport = null;
		Session running_session = null;
		Message sending_msg = null;

		public void sendEMail(EMail email, String[] to, MailingOptions mo)
				throws MessagingException,MailerException
		{
			// The SSL option selects the property set. With it on, the STARTTLS upgrade is enabled
			// and the port from the options is also set as a property. With it off, only the local
			// host name announced to the server is set.
			boolean tls = mo.isSSL();

			Properties props = new Properties();
			if (tls)
			{
				props.put("mail.smtps.auth", "true");
				props.put("mail.smtp.starttls.enable", "true");
				props.put("mail.smtp.port", mo.getSmtpPort());
			}
			else
			{
				props.setProperty("mail.smtp.localhost", "scout");
			}
			// JavaMail reads this value as a socket read timeout in milliseconds.
			props.setProperty("mail.smtp.timeout", "3000");

			props.put("mail.smtp.host", mo.getSmtpServer());
			// With the auth flag on, auth is requested in both branches; sendNow also adds a
			// matching authenticator.
			if (mo.isSmtpAuthFlag(MailingOptions.SMTP_AUTH_FLAG_ON))
			{
				props.put("mail.smtp.auth", "true");
			}
			sendNow(props, email, to, mo);
		}
		
		/**
		 * Hands the stored login and password to the session whenever the server asks for
		 * authentication.
		 */
		private class SMTPAuthenticator extends Authenticator
		{
			private String login;
			private String pwd;

			public SMTPAuthenticator(String login, String pwd)
			{
				this.login = login;
				this.pwd = pwd;
			}

			@Override
			public PasswordAuthentication getPasswordAuthentication()
			{
				return new PasswordAuthentication(login,pwd);
			}
			
		}

		private void sendNow(Properties props, EMail email, String[] to,MailingOptions mo)
				throws MessagingException
		{
			Authenticator auth = null;
			// Uses the same flag check as sendEMail, so the session gets an authenticator only
			// when the properties also request auth.
			if (mo.isSmtpAuthFlag(MailingOptions.SMTP_AUTH_FLAG_ON)) {
				auth = new SMTPAuthenticator(mo.getSmtpLogin(),mo.getSmtpPwd());
			}

			Session session = Session.getInstance(props, auth);

			Message msg = new MimeMessage(session);

			// The text part is added first, then one part per attachment in list order.
			MimeMultipart content = new MimeMultipart("mixed");

			MimeBodyPart text = new MimeBodyPart();
			text.setText(email.getMessage());
			text.setHeader("MIME-Version", "1.0");
			content.addBodyPart(text);

			// Paths that do not exist on disk are skipped without any error, so a mail can go out
			// with fewer attachments than were added.
			for (int i = 0; i < email.getAttachCount(); i++)
			{
				File f = new File(email.getAttachFileName(i));
				if (!f.exists()) {
					continue;
				}
				DataSource fileDataSource = new FileDataSource(f);
				BodyPart messageBodyPart = new MimeBodyPart();
				messageBodyPart
						.setDataHandler(new DataHandler(fileDataSource));
				// Only the file's base name is given as the attachment name; the directory is left
				// out.
				messageBodyPart.setFileName(f.getName());
				content.addBodyPart(messageBodyPart);
			}

			InternetAddress addressFrom = new InternetAddress(mo.getSenderAddress());
			msg.setFrom(addressFrom);

			// A malformed address makes the InternetAddress constructor throw an AddressException,
			// a MessagingException, before any connection is opened.
			InternetAddress[] addressTo = new InternetAddress[to.length];
			for (int i = 0; i < to.length; i++)
			{
				addressTo[i] = new InternetAddress(to[i]);
			}
			msg.setRecipients(Message.RecipientType.TO, addressTo);
			msg.setSubject(email.getSubject());
			msg.setContent(content);

			
			System.out.println(mo.getSmtpLogin());
			
			Transport transport = session.getTransport("smtp");

			// Connects with the host, port, login and password taken directly from the options,
			// whatever the auth flag says.
			transport.connect(mo.getSmtpServer(), mo.getSmtpPort(), mo.getSmtpLogin(), mo.getSmtpPwd());
			
			// If connect throws, these assignments are never reached and the fields keep their
			// previous values.
			sending_msg = msg;
			running_transport = transport;
			running_session = session;
			System.out.println("TRANS...");
			// über die eben verbundene Verbindung, die auch bei einem Fehler geschlossen wird
			try
			{
				transport.sendMessage(msg, msg.getAllRecipients());
				System.out.println("...FERTIG");
			}
			finally
			{
				// The close and field reset run whether sendMessage succeeds or throws, so the
				// connection is released and the getters go back to null.
				transport.close();
				running_transport = null;
				running_session = null;
				sending_msg = null;
			}
		}

		public Transport getTransport()
		{
			return running_transport;
		}

		public Session getSession()
		{
			return running_session;
		}

		public Message getSendingMessage()
		{
			return sending_msg;
		}
	}
