/*
 * Represents one contact row of table v_kontakte as public fields, read and written through a
 * shared sqlControl connection. setLeer proposes the next free kontaktnr (and, for members,
 * vertragsnr) from the highest number already stored for that contact type. saveToDb checks
 * whether the id already exists and then sends either an UPDATE or an INSERT with every column,
 * built with sqlConstructor. getAnschrift turns the name and address fields into a multi-line
 * postal address. Each database step uses the same sequence on dbcon: setQuery, then execSQL, then
 * cursorNext and getResult.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;

public class kontaktKl {


	
	// Typen von Kontakten
	static public String ALLGEMEIN="allgemein"; // diese Namen werden direkt für die Spaltennamen in der Tabelle v_kontakte verwendet.
	static public String MITGLIED="mitglied";
	static public String SPENDER="spender";
	
	/**
	 * Row key; saveToDb decides between update and insert by looking this value up in v_kontakte.
	 */
	public int id;
	/**
	 * The three type flags are stored as text, and setLeer selects rows where the type column
	 * equals '1'.
	 */
	public int mitglied;
	public int allgemein;
	public int spender;
	public String anredeText=new String();
	
	public String kontaktnr=new String();
	
	public String firma=new String();
	/**
	 * -1 means no salutation or function is chosen; the values are saved as idanrede and
	 * idfunktion.
	 */
	public int anrede=-1;
	public int funktion=-1;
	
	public String bic=new String();
	public String iban=new String();
	
	public String vorname=new String();
	public String name=new String();
	public String strasse=new String();
	public String plz=new String();
	public String ort=new String();
	public String tel=new String();
	public String fax=new String();
	public String handy=new String();
	public String mail=new String();
	public String homepage=new String();
	public String bank=new String();
	public String konto=new String();
	public String blz=new String();
	public String inhaber=new String();

	/**
	 * A non-null date is written through java.sql.Date.toString, which gives the form yyyy-mm-dd.
	 */
	public Date geburtstag;
	public Date vertragsbeginn;
	public Date vertragsende;
	public Date eintrittsdatum;

	public String vertragsnr=new String();
	public String bemerkung=new String();
	
	/**
	 * Saved as Java float text, so 12.5 is written as "12.5".
	 */
	public float beitrag; 
	public float aufnahmegebuehr;
	public int zahlungsart;
	public String foto=new String();
	public String typ=new String(); // wird für die Übergabe gebreucht, nicht in DB Tabelle
	public int beitragsklasse;
	
	/**
	 * The typ value is placed into the SQL as a column name, so it has to be one of ALLGEMEIN,
	 * MITGLIED or SPENDER.
	 */
	public void setLeer(sqlControl dbcon, String typ){
		// Vorschlag für die nächste Kontaktenr und Vertragsnr zurückgeben.
		// typ= typ des neuen Satzes (spender, mitglied oder allgemein)
			// kontaktnr egal welcher Typ
			dbcon.setQuery("SELECT kontaktnr FROM v_kontakte WHERE "+typ+"='1' ORDER BY "+"orderkontaktnr DESC");
			// orderkontaktnr holds kontaktnr left-padded with spaces to 20 characters, so a text
			// sort matches numeric order. For example, "10" has 18 leading spaces and "9" has 19,
			// and because a space sorts before a digit, "10" comes first in DESC order.
			dbcon.execSQL();
			if(dbcon.cursorNext()){
				// Adds one to the highest number, so "41" gives "42". A non-numeric number gives
				// an empty string.
				kontaktnr=tools.getNextAutonumNr(dbcon.getResult("kontaktnr"));
			}
			else kontaktnr="1";
			
			// vertragsnr nur bei Mitgliedern, ansonsten bleibt sie unverändert
			if (typ==MITGLIED){
				// vertragsnr has no padded copy, so it is sorted as a number: "10" above "9".
				dbcon.setQuery("SELECT vertragsnr FROM v_kontakte WHERE "+typ+"='1' ORDER BY "+"vertragsnr+0 DESC");
				// If there are no member rows, vertragsnr keeps the value it already had.
				dbcon.execSQL();
				if(dbcon.cursorNext()){
					vertragsnr=tools.getNextAutonumNr(dbcon.getResult("vertragsnr"));
				}
			}		
	}
	
	public void saveToDb(sqlControl dbcon){
		dbcon.setQuery("SELECT id FROM v_kontakte WHERE id='"+id+"'");
		dbcon.execSQL();
		sqlConstructor sql=new sqlConstructor();
		if(dbcon.cursorNext()){ // Update bestehender Eintrag
			sql.prepUpdate("v_kontakte");
			sql.addValuesUpdate("mitglied", sql.dbString(""+mitglied));
			sql.addValuesUpdate("allgemein", sql.dbString(""+allgemein));
			sql.addValuesUpdate("spender", sql.dbString(""+spender)); 
			sql.addValuesUpdate("kontaktnr", sql.dbString(kontaktnr));
			// orderkontaktnr has to be rewritten together with kontaktnr, because setLeer sorts on
			// this padded copy.
			sql.addValuesUpdate("orderkontaktnr",sql.dbString(tools.getOrderNr(kontaktnr)));
			sql.addValuesUpdate("firma", sql.dbString(firma));
			sql.addValuesUpdate("idanrede", sql.dbString(""+anrede)); 
			sql.addValuesUpdate("vorname", sql.dbString(""+vorname));
			sql.addValuesUpdate("name", sql.dbString(""+name));
			sql.addValuesUpdate("idfunktion", sql.dbString(""+funktion));
			sql.addValuesUpdate("strasse", sql.dbString(""+strasse));
			sql.addValuesUpdate("plz", sql.dbString(""+plz));
			sql.addValuesUpdate("ort", sql.dbString(""+ort));
			sql.addValuesUpdate("tel", sql.dbString(tel));
			sql.addValuesUpdate("fax", sql.dbString(fax));
			sql.addValuesUpdate("handy", sql.dbString(handy));
			sql.addValuesUpdate("mail", sql.dbString(mail));
			sql.addValuesUpdate("homepage", sql.dbString(homepage));
			sql.addValuesUpdate("geburtstag", sql.dbString(""+geburtstag));
			sql.addValuesUpdate("eintrittsdatum", sql.dbString(""+eintrittsdatum));
			sql.addValuesUpdate("anredetext", sql.dbString(anredeText));
			sql.addValuesUpdate("konto", sql.dbString(konto));
			sql.addValuesUpdate("blz", sql.dbString(blz));
			sql.addValuesUpdate("bank", sql.dbString(bank));
			sql.addValuesUpdate("iban", sql.dbString(iban));
			sql.addValuesUpdate("bic", sql.dbString(bic));
			sql.addValuesUpdate("inhaber", sql.dbString(inhaber));
			sql.addValuesUpdate("vertragsbeginn", sql.dbString(""+vertragsbeginn));
			sql.addValuesUpdate("vertragsende", sql.dbString(""+vertragsende));
			sql.addValuesUpdate("vertragsnr", sql.dbString(vertragsnr));
			sql.addValuesUpdate("beitrag", sql.dbString(""+beitrag));
			sql.addValuesUpdate("aufnahmegebuehr", sql.dbString(""+aufnahmegebuehr));
			sql.addValuesUpdate("idzahlungsart", sql.dbString(""+zahlungsart)); 
			
			sql.addValuesUpdate("bemerkung", sql.dbString(bemerkung));
			sql.addValuesUpdate("foto", sql.dbString(foto));
			sql.addValuesUpdate("beitragsklasse", sql.dbString(""+beitragsklasse)); 
			// The WHERE clause limits the update to the row whose id was found by the lookup
			// above.
			sql.endUpdate("id="+id);
		}else{ // Neuer Eintrag
			// The id column is not among the inserted values; the new row's key is not set here.
			sql.prepInsert("v_kontakte");
			sql.addValues("mitglied", sql.dbString(""+mitglied));
			sql.addValues("allgemein", sql.dbString(""+allgemein));
			sql.addValues("spender", sql.dbString(""+spender)); 
			sql.addValues("kontaktnr", sql.dbString(kontaktnr));
			sql.addValues("orderkontaktnr",sql.dbString(tools.getOrderNr(kontaktnr)));
			sql.addValues("firma", sql.dbString(firma));
			sql.addValues("idanrede", sql.dbString(""+anrede)); 
			sql.addValues("vorname", sql.dbString(""+vorname));
			sql.addValues("name", sql.dbString(""+name));
			sql.addValues("idfunktion", sql.dbString(""+funktion));
			sql.addValues("strasse", sql.dbString(""+strasse));
			sql.addValues("plz", sql.dbString(""+plz));
			sql.addValues("ort", sql.dbString(""+ort));
			sql.addValues("tel", sql.dbString(tel));
			sql.addValues("fax", sql.dbString(fax));
			sql.addValues("handy", sql.dbString(handy));
			sql.addValues("mail", sql.dbString(mail));
			sql.addValues("homepage", sql.dbString(homepage));
			sql.addValues("geburtstag", sql.dbString(""+geburtstag));
			sql.addValues("eintrittsdatum", sql.dbString(""+eintrittsdatum));
			sql.addValues("anredetext", sql.dbString(anredeText));
			sql.addValues("konto", sql.dbString(konto));
			sql.addValues("blz", sql.dbString(blz));
			sql.addValues("bank", sql.dbString(bank));
			sql.addValues("iban", sql.dbString(iban));
			sql.addValues("bic", sql.dbString(bic));
			sql.addValues("inhaber", sql.dbString(inhaber));
			sql.addValues("vertragsbeginn", sql.dbString(""+vertragsbeginn));
			sql.addValues("vertragsende", sql.dbString(""+vertragsende));
			sql.addValues("vertragsnr", sql.dbString(vertragsnr));
			sql.addValues("beitrag", sql.dbString(""+beitrag));
			sql.addValues("aufnahmegebuehr", sql.dbString(""+aufnahmegebuehr));
			sql.addValues("idzahlungsart", sql.dbString(""+zahlungsart)); 
			
			sql.addValues("bemerkung", sql.dbString(bemerkung));
			sql.addValues("foto", sql.dbString(foto));
			sql.addValues("beitragsklasse", sql.dbString(""+beitragsklasse)); 
			sql.endInsert();
		}
		// Executes the UPDATE or INSERT that was prepared in the branch above.
		dbcon.execSQL(sql);
		
	}
	/**
	 * Gibt die Anschrift der Adresse zurück.
	 */
	public String getAnschrift(sqlControl dbcon){
		// Firma, salutation, first name and last name are each added only when they are non-empty,
		// and their separator is dropped with them. For example, an empty firma with vorname
		// "Anna" and name "Berg" gives "Anna Berg\n" after the salutation.
		String ret=new String();
		ret+=tools.getString("", firma, "\n");
		ret+=tools.getString("", dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE), " ");
		ret+=tools.getString("", vorname, " ");
		ret+=tools.getString("", name, "\n");
		
		// Street and postcode/town are always appended, even when empty, so the address always
		// ends with these two lines.
		ret+=strasse+"\n";
		ret+=plz+" "+ort+"\n";
		return ret;
	}
}
