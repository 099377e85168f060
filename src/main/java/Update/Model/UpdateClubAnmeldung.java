/*
 * Holds the fields of a registration form, checks them and sends them as URL parameters to the
 * update server. The fields are public and filled by the caller, and bemerkungen starts with
 * kitamain.jahresbeitrag. registrieren runs checkDaten first and only sends a valid form; it
 * returns true when the server's answer starts with OK.
 */
package Update.Model;

import Kita.Kitadb.global.config;
import Kita.Kitadb.kitamain;

import Tools.TC.TCIbanBic;
import Tools.TC.TCString;
import Tools.TC.TCValidCheck;
import Tools.URLConstructor;

import Update.Control.UpdateFunktionen;

import java.util.Calendar;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class UpdateClubAnmeldung {
public int id;
public String vorname = new String();
public String name = new String();
public String firma = new String();
public String strasse = new String();
public String land = new String();
public String ort = new String();
public String mail = new String();
public String plz = new String();
public String kontoinhaber = new String();
public String bank = new String();
public String blz = new String();
public String kontonr = new String();
public String iban = new String();
public String bic = new String();
public int zahlungsart;
public String bemerkungen = kitamain.jahresbeitrag;

/**
 * All problems are collected in one TCValidCheck instead of stopping at the first one; bank
 * details are only checked when zahlungsart is 0.
 */
public TCValidCheck checkDaten() {
	TCValidCheck v = new TCValidCheck();

	if (TCString.isEmptyMulti(true, name, firma)) {
		v.addError("Name oder Firmenname fehlt");
	}
	if (TCString.isEmptyMulti(false, strasse, plz, ort)) {
		v.addError("Rechnungsadresse ist nicht vollständig");
	}
	if (TCString.isEmpty(mail)) {
		v.addError("E-Mail-Adresse fehlt");
	} else if (!checkMailAdresse(mail)) {
		v.addError("E-Mail-Adresse ist fehlerhaft");
	}

	if (zahlungsart==0) {
		TCValidCheck vSepa = TCIbanBic.checkIbanBic(iban, bic);
		// without IBAN/BIC, German customers may still give account number and bank code
		boolean fallback = vSepa.isNull() && TCString.equals(land, true, "Deutschland");
		if (fallback) {
			if (TCString.isEmptyMulti(false, kontonr, blz)) {
				v.addError("Bankverbindung ist nicht vollständig");
			}
		} else {
			v.addValidCheck(vSepa);
		}
	}
	
	return v;
}

public boolean registrieren() {

	// One month ahead through lenient Calendar rollover: in December month 12 becomes January of
	// the next year, and 31 January becomes the nonexistent 31 February, which rolls into early
	// March.
	Calendar datum_ablauf = Calendar.getInstance();
	datum_ablauf.set(Calendar.MONTH, datum_ablauf.get(Calendar.MONTH)+1);
	
	if (!checkDaten().isValid()) return false;

	// The serial is read straight from the settings, so init need not have run, but
	// UpdateFunktionen.dbcon must be set.
	String serial = config.getConfig(UpdateFunktionen.dbcon, "global_version", "serial", true);

	URLConstructor url = new URLConstructor("http://update.updateserver.example/registerUpdateClub.php");
	url.addParameter("datum_ablauf", UpdateFunktionen.getDateAsSQLString(datum_ablauf));
	url.addParameter("name", name);
	url.addParameter("firma", firma);
	url.addParameter("vorname", vorname);
	url.addParameter("strasse", strasse);
	url.addParameter("plz", plz);
	url.addParameter("ort", ort);
	url.addParameter("land", land);
	url.addParameter("kontoinhaber", kontoinhaber);
	url.addParameter("kontonr", kontonr);
	url.addParameter("blz", blz);
	url.addParameter("bank", bank);
	url.addParameter("mail", mail);
	url.addParameter("serial", serial);
	url.addParameter("iban", iban);
	url.addParameter("bic", bic);
	url.addParameter("zahlungsart", String.valueOf(zahlungsart));
	url.addParameter("bemerkungen", bemerkungen);

	String result = url.connect();

	if (result == null) return false;
	if (result.startsWith("OK")) {
		return true;
	} else {
		return false;
	}
}


public static boolean checkMailAdresse(String mail) {
	if (TCString.isEmpty(mail)) return false;
	if (mail.contains(" ")) return false;
	try {
		InternetAddress ia = new InternetAddress(mail, true);
		ia.validate();
		return true;
	} catch (AddressException e) {
		return false;
	}
}
}
