/*
 * Holds one mail's subject, body text, attachment file paths and recipient name/address pairs,
 * filled through the constructor and the add methods. Mailer reads the subject, text and
 * attachment paths when it builds the message to send.
 */
package Kita.Kitadb.tools.mail;

import java.util.ArrayList;

	public class EMail
	{
		private String subject;
		private String message;
		private ArrayList<String> attaches;
		/**
		 * Each entry is a two-element array {name, adr}, in the order addEmpfaenger builds it.
		 */
		private ArrayList<String[]> empfaenger;

		public EMail(String subject, String message)
		{
			this.subject = subject;
			this.message = message;
			this.attaches = new ArrayList<>();
			this.empfaenger = new ArrayList<>();
		}

		public void addAttach(String filename)
		{
			this.attaches.add(new String(filename));
		}

		public String getMessage()
		{
			return new String(this.message);
		}

		public String getSubject()
		{
			return new String(this.subject);
		}

		public int getAttachCount()
		{
			return this.attaches.size();
		}

		@Deprecated
		public String getAttachFileName(int idx)
		{
			// An index below zero or at or past the list size returns null instead of throwing.
			if ((idx >= 0) && (idx < this.attaches.size()))
			{
				return this.attaches.get(idx);
			}
			return null;
		}

		public ArrayList<String> getAttaches()
		{
			// Returns the internal list itself, so a caller's changes alter this mail's
			// attachments.
			return this.attaches;
		}

		public void addEmpfaenger(String name, String adr)
		{
			String[] s = { name, adr };
			this.empfaenger.add(s);
		}

		public ArrayList<String[]> getEmpfaenger()
		{
			return this.empfaenger;
		}
	}
