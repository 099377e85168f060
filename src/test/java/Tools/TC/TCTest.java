/*
 * Tests the SEPA direct debit file for a foreign IBAN with an eight-character BIC, and text
 * extraction between HTML tags when the content is nested.
 */
package Tools.TC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TCTest
{
	@Test
	public void lastschriftMitAuslaendischerIbanUndAchtstelligerBic() throws Exception
	{
		TCSepa sepa = new TCSepa();
		sepa.AUFTRAGGEBER = "Autohaus Berger";
		sepa.AUFTRAGGEBER_IBAN = "DE89370400440532013000";
		sepa.AUFTRAGGEBER_BIC = "COBADEFFXXX";
		sepa.AUFTRAGGEBER_IDENTIFIER = "DE98ZZZ09999999999";
		// SepaZahlung is an inner class, so it is created through a TCSepa instance.
		TCSepa.SepaZahlung z = sepa.new SepaZahlung();
		z.name = "Huber";
		z.iban = "AT611904300234573201";
		z.bic = "BKAUATWW";
		z.setBetrag(49.5f);
		z.mandatsReferenz = "M-17";
		z.setDatumMandat(new java.sql.Date(System.currentTimeMillis()));
		z.verwendungszweck = "Inspektion";
		assertTrue(sepa.addZahlung(z));
		File f = new File("target/sepa.xml");
		assertTrue(sepa.createSepaFile(f));
		String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// The whole XML is the failure message, so a mismatch shows the file content.
		assertTrue(xml, xml.contains("<BIC>BKAUATWW</BIC>"));
		assertTrue(xml, xml.contains("<IBAN>AT611904300234573201</IBAN>"));
	}

	@Test
	public void textZwischenHtmlTagsMitVerschachteltenTags()
	{
		// Only the content of body is returned: the class attribute is skipped and the inner b
		// tags are kept.
		assertEquals("Gruß <b>Berger</b>",
				TCString.getTextBetweenHtmlTags("<html><body class=\"brief\">Gruß <b>Berger</b></body></html>", "body"));
	}
}
