/*
 * Tests the accounting dialog against a test database that the class setup fills once with three
 * booking accounts, one bank account and three bookings in 2031. All tests share one dialog
 * instance and one connection, and they drive it by setting its private fields and clicking its
 * buttons. They check the balance sheet and its saving and deleting, BWA and profit-and-loss
 * figures, the refusal to print an invalid year, PDF export from report templates, and mailing a
 * PDF to a local SMTP server. Expected figures follow from the seeded bookings, for example a bank
 * balance of 1000 + 1190 − 238 − 500 = 1452.
 */
package Kita.Kitadb.konten.dialoge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Kita.Kitadb.TestDB;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.workSpaceControler;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.view.JasperViewer;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.helper.SimpleMessageListenerAdapter;
import org.subethamail.smtp.server.SMTPServer;

public class BilanzTest
{
	private static sqlControl dbc;
	private static bilanz b;

	/**
	 * Runs once for the whole class. The accounts are inserted before the bookings because each
	 * booking INSERT looks up its account ids by number through a SELECT. With no matching
	 * account, that SELECT inserts no booking.
	 */
	@BeforeClass
	public static void buchungen() throws Exception
	{
		dbc = TestDB.connect();
		String[] sql = {
			"INSERT INTO k_buchungskonten (kontonr, bezeichnung) VALUES (8400, 'Erlöse'), (3400, 'Wareneingang'), (4120, 'Gehälter')",
			"INSERT INTO k_bestandskonten (kontonr, bezeichnung, startstand, kredit) VALUES (1200, 'Bank', 1000, 0)",
			"INSERT INTO k_buchungen (buchungskonto, bestandskonto, text, datum, brutto, netto, mwst, mwstProzent)"
				+ " SELECT k.id, b.id, 'Reparatur', '2031-03-10', 1190, 1000, 190, 19 FROM k_buchungskonten k, k_bestandskonten b WHERE k.kontonr=8400 AND b.kontonr=1200",
			"INSERT INTO k_buchungen (buchungskonto, bestandskonto, text, datum, brutto, netto, mwst, mwstProzent)"
				+ " SELECT k.id, b.id, 'Teile', '2031-05-12', -238, -200, -38, 19 FROM k_buchungskonten k, k_bestandskonten b WHERE k.kontonr=3400 AND b.kontonr=1200",
			"INSERT INTO k_buchungen (buchungskonto, bestandskonto, text, datum, brutto, netto, mwst, mwstProzent)"
				+ " SELECT k.id, b.id, 'Lohn', '2031-06-30', -500, -500, 0, 0 FROM k_buchungskonten k, k_bestandskonten b WHERE k.kontonr=4120 AND b.kontonr=1200" };
		// Runs the statements in array order on the shared connection.
		for (String s : sql)
		{
			dbc.setQuery(s);
			dbc.execSQL();
		}
		workSpaceControler manager = new workSpaceControler(new JDesktopPane());
		manager.setConnection(dbc);
		b = new bilanz();
		b.setManager(manager);
		b.setDBConnection(dbc);
	}

	/**
	 * Reads a field of the dialog by name through TestDB, so the tests reach its private controls.
	 */
	private static Object feld(String name) throws Exception
	{
		return TestDB.feld(b, name);
	}

	/**
	 * Returns column 1 of the first row whose trimmed column 0 starts with the given label.
	 * Because this is a prefix match, an earlier row with a longer label beginning the same way
	 * would be returned instead. Gives null when no row matches.
	 */
	private static String zeile(JTable t, String bezeichnung)
	{
		for (int i = 0; i < t.getRowCount(); i++)
		{
			if (t.getValueAt(i, 0).toString().trim().startsWith(bezeichnung))
			{
				return t.getValueAt(i, 1).toString();
			}
		}
		return null;
	}

	/**
	 * Counts the saved balance rows for one date string in the form yyyy-mm-dd. The string is
	 * concatenated into the SQL.
	 */
	private static int zeilenAm(String datum)
	{
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM k_bilanz WHERE datum='" + datum + "'");
		dbc.execSQL();
		dbc.cursorNext();
		return dbc.getResultInt("anzahl");
	}

	@Test
	public void bilanzZumStichtagGespeichertUndGeloescht() throws Exception
	{
		((JTextComponent) feld("e_datum")).setText("31.12.2031");
		((AbstractButton) feld("b_start")).doClick();
		JTable liste = (JTable) feld("TB_liste");
		// After the start click, the selected row of the list must show the entered date, which
		// proves the balance was stored under it.
		assertEquals("31.12.2031", liste.getValueAt(liste.getSelectedRow(), 0).toString());
		JTable bilanz = (JTable) feld("TB_main");
		// Balance figures use a dot decimal: start 1000 plus 1190 minus 238 minus 500 gives
		// 1452.00. With no other assets or debts, net assets equal the bank balance.
		assertEquals("1452.00", zeile(bilanz, "Bank"));
		assertEquals("1452.00", zeile(bilanz, "Reinvermögen"));
		assertTrue(zeilenAm("2031-12-31") > 10);

		// The JA answer is registered before the delete click, so the confirmation raised by that
		// click is answered without blocking.
		TestDB.dialoge(new String[] { TestDB.JA });
		TestDB.klick((AbstractButton) feld("B_löschen"));
		assertEquals(0, zeilenAm("2031-12-31"));
	}

	@Test
	public void bwaUndGewinnUndVerlust() throws Exception
	{
		((JTextComponent) feld("e_bwa_jahr")).setText("2031");
		((AbstractButton) feld("b_bwa")).doClick();
		JTable bwa = (JTable) feld("TB_bwa");
		// BWA tables use a comma decimal. The operating result is the sum of the net amounts, 1000
		// − 200 − 500 = 300.
		assertEquals("300,00", zeile(bwa, "Betriebsergebnis"));

		((JTextComponent) feld("e_guv2_jahr")).setText("2031");
		((AbstractButton) feld("b_guv2")).doClick();
		assertEquals("300,00", zeile((JTable) feld("TB_guv2"), "Betriebsergebnis"));

		((JTextComponent) feld("e_gv_jahr")).setText("2031");
		((AbstractButton) feld("b_guv")).doClick();
		// The text field shows a comma decimal, so the comma is turned into a dot before parsing.
		// Revenue is the net 1000 of account 8400.
		assertEquals(1000.0, Double.parseDouble(((JTextComponent) feld("e_gv_erloese")).getText().replace(",", ".")), 0.001);
		assertEquals(300.0, Double.parseDouble(((JTextComponent) feld("e_gv_sum")).getText().replace(",", ".")), 0.001);
	}

	@Test
	public void ungueltigesJahrWirdNichtGedruckt() throws Exception
	{
		((JTextComponent) feld("e_bwa_jahr")).setText("kein Jahr");
		((JTextComponent) feld("e_gv_jahr")).setText("kein Jahr");
		// One OK answer per print button, for the message each one shows on the unparseable year.
		TestDB.dialoge(new String[] { TestDB.OK }, new String[] { TestDB.OK });
		TestDB.klick((AbstractButton) feld("b_drucken1"));
		TestDB.klick((AbstractButton) feld("b_drucken2"));
		// No report viewer may be open and showing after either click.
		for (Window w : Window.getWindows())
		{
			assertFalse(w instanceof JasperViewer && w.isShowing());
		}
	}

	/**
	 * Only page 1 is extracted, which is enough for these one-page reports.
	 */
	private static String text(File pdf) throws Exception
	{
		PdfReader r = new PdfReader(pdf.getPath());
		String text = new PdfTextExtractor(r).getTextFromPage(1);
		r.close();
		return text;
	}

	@Test
	public void berichtAusVorlageAlsPdf() throws Exception
	{
		((JTextComponent) feld("e_bwa_jahr")).setText("2031");
		((AbstractButton) feld("b_bwa")).doClick();
		// A null owner is passed, and the title is handed to the template as a parameter.
		print p = new print(null);
		p.setValue("titel", "BWA Testbetrieb");
		File pdf = new File("target/bericht.pdf");
		p.exportPdf((JTable) feld("TB_bwa"), "/Kita/reportvorlagen/k_bwa.xml", pdf.getPath());
		String inhalt = text(pdf);
		assertTrue(inhalt.contains("BWA Testbetrieb"));
		assertTrue(inhalt.contains("Betriebsergebnis"));
		assertTrue(inhalt.contains("300,00"));

		// The second export writes to the same file. With an empty table, the sum can only reach
		// the PDF through the parameter.
		p = new print(null);
		p.setValue("summe", "4711,00");
		p.exportPdf(new JTable(), "/Kita/reportvorlagen/k_guv.xml", pdf.getPath());
		inhalt = text(pdf);
		assertTrue(inhalt.contains("4711,00"));
	}

	@Test
	public void mailMitPdfAnhangAnLokalenServer() throws Exception
	{
		// Collects the raw bytes of every delivered message. It is final so the anonymous listener
		// can add to it.
		final List<byte[]> post = new ArrayList<byte[]>();
		SMTPServer server = new SMTPServer(new SimpleMessageListenerAdapter(new SimpleMessageListener()
		{
			public boolean accept(String from, String recipient)
			{
				// Accepts every sender and recipient, so each mail is delivered into the list.
				return true;
			}

			public void deliver(String from, String recipient, InputStream data) throws java.io.IOException
			{
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				data.transferTo(b);
				post.add(b.toByteArray());
			}
		}));
		// Listens only on loopback port 2525, which the configuration row below points the mail
		// module to.
		server.setBindAddress(java.net.InetAddress.getByName("127.0.0.1"));
		server.setPort(2525);
		server.start();
		try
		{
			dbc.setQuery("UPDATE global_config SET email_smtpserver='127.0.0.1', email_smtpport=2525,"
					+ " email_absender='werkstatt@example.invalid' WHERE ID=0");
			dbc.execSQL();
			((JTextComponent) feld("e_bwa_jahr")).setText("2031");
			// The first sequence of answers supplies OK, the recipient, the subject and the text.
			// The second sequence confirms the final message.
			TestDB.dialoge(new String[] { TestDB.OK, "kunde@example.invalid", "BWA 2031", "Anbei die BWA." },
					new String[] { TestDB.OK });
			TestDB.klick((AbstractButton) feld("b_email1"));
			// The click must have sent exactly one message.
			assertEquals(1, post.size());
			MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()),
					new java.io.ByteArrayInputStream(post.get(0)));
			assertEquals("BWA 2031", m.getSubject());
			Multipart teile = (Multipart) m.getContent();
			// Part 0 is the text and part 1 is the PDF attachment.
			assertEquals(2, teile.getCount());
			assertEquals("druck.pdf", teile.getBodyPart(1).getFileName());
			// The attachment is also left as a file in the temp report folder under the base
			// directory.
			assertTrue(new File(kitamain.basedir + "/tempreport/druck.pdf").isFile());
		}
		finally
		{
			// Stopping in finally releases the port even when an assertion fails.
			server.stop();
		}
	}
}
