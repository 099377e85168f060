package Kita.Kitadb.rechnung;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gquery;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.stammdaten.stammdatenKl;

import java.sql.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * One row of rg_main (invoice, reminder, delivery note, order, offers, order confirmation), plus
 * static helpers for the rg_config settings that pre-fill new documents.
 */
public class rechnungsKl
{
    // **********************************************
    // Konstantendefinition
    // **********************************************

    public static final String DB        = "rg_main"; // Hauptdatentabelle
    public static final String DB_STATUS = "rg_status";

    /**
     * Short codes stored in column typ; getTypLang and getTypKurz map them to display names and
     * back, so all three must change together.
     */
    public static final String RECHNUNG        = "R";
    public static final String MAHNUNG         = "M";
    public static final String LIEFERSCHEIN    = "L";
    public static final String BESTELLUNG      = "B";
    public static final String ANGEBOT_AUSGANG = "AA";
    public static final String ANGEBOT_EINGANG = "AE";
    public static final String AUFTRAGSBESTAETIGUNG = "Au";
    
    /**
     * Values stored in column status; STATUS_KEINER is the default for every type except RECHNUNG,
     * which starts as STATUS_OFFEN.
     */
    public static final int STATUS_KEINER      = 0;
    public static final int STATUS_OFFEN       = 1;
    public static final int STATUS_BEZAHLT     = 2;
    public static final int STATUS_MAHNSTUFE1  = 3;
    public static final int STATUS_MAHNSTUFE2  = 4;
    public static final int STATUS_MAHNSTUFE3  = 5;
    public static final int STATUS_STORNIERT   = 6;

    /**
     * Any code not listed here, including the empty default, gives "unbekannt".
     */
    public String getTypLang()
    {
	if (typ.equals(RECHNUNG))
	    return "Rechnung";
	if (typ.equals(MAHNUNG))
	    return "Mahnung";
	if (typ.equals(LIEFERSCHEIN))
	    return "Lieferschein";
	if (typ.equals(BESTELLUNG))
	    return "Bestellung";
	if (typ.equals(ANGEBOT_AUSGANG))
	    return "Ausgangsangebot";
	if (typ.equals(ANGEBOT_EINGANG))
	    return "Eingangsangebot";
	if (typ.equals(AUFTRAGSBESTAETIGUNG))
	    return "Auftragsbestätigung";
	return "unbekannt";
    }
    
    /**
     * Inverse of getTypLang with exact, case-sensitive matching; any other name, including
     * "unbekannt", gives "/".
     */
    public static String getTypKurz(String typNeu)
    {
	if (typNeu.equals("Rechnung"))
	    return RECHNUNG;
	if (typNeu.equals("Mahnung"))
	    return MAHNUNG;
	if (typNeu.equals("Lieferschein"))
	    return LIEFERSCHEIN;
	if (typNeu.equals("Bestellung"))
	    return BESTELLUNG;
	if (typNeu.equals("Ausgangsangebot"))
	    return ANGEBOT_AUSGANG;
	if (typNeu.equals("Eingangsangebot"))
	    return ANGEBOT_EINGANG;
	if (typNeu.equals("Auftragsbestätigung"))
	    return AUFTRAGSBESTAETIGUNG;
	return "/";
    }
    
    /**
     * STATUS_KEINER and any unlisted value give an empty string.
     */
    public static String getStatusString(int status)
    {
	if (status == STATUS_OFFEN)
	    return "Offen";
	if (status == STATUS_BEZAHLT)
	    return "Bezahlt";
	if (status == STATUS_MAHNSTUFE1)
	    return "Mahnstufe 1";
	if (status == STATUS_MAHNSTUFE2)
	    return "Mahnstufe 2";
	if (status == STATUS_MAHNSTUFE3)
	    return "Mahnstufe 3";
	if (status == STATUS_STORNIERT)
	    return "Storniert";
	return "";
    }
    
    /**
     * Every code not listed, including unknown ones, counts as having an amount.
     */
    public static boolean hatBetrag(String typ)
    {
	if (         typ.equals(LIEFERSCHEIN)
	          || typ.equals(ANGEBOT_EINGANG)       ) //Hat denn ein EiAngebot einen Bruttobetrag???
	    return false;
	return true;
    }
    
    
    
    // **********************************************
    // Datenfelder
    // **********************************************
    public int                        id;             // Id in der HauptDB
    public String                     typ = new String(); // Typ (Rechnung, Mahnung ...)
    /**
     * Kept as text; getNeueRechnungsnr orders it numerically with nr+0.
     */
    public String                     nr  = new String(); // Rechnungsnummer (String!)
    public int 						  status;		  // 0 = keiner, 1=offen, 2=bezahlt etc

    public Date                       datum;       	  // Datum der Erstellung der Rechnung
    public String                     kontaktnr = new String(); // Kundennr. oder Lieferantennr.
    public String                     name      = new String(); // Name (Firma oder Person)         
    public float                      netto;      	  // Rechnungssumme Netto
    public float                      brutto;     	  // Rechnungssumme Brutto

    public String					  bearbeiter = new String(); //Bearbeiter
    public String					  anschrift = new String();	// Rechnungsadresse 
    public String					  textOben = new String();	// Text über positionen
    public String					  textUnten = new String();	// Text unter Positionen
    public String					  anrede = new String();	// Sehr geehrte ... 
    public String					  userDef1 = new String();
    public String					  userDef2 = new String();
    public String					  context1 = new String();	// Context9e) ...wir bedanken uns für den Auftrag vom 23.4.06
    public String					  context2 = new String();  // Context9e) ...wir bedanken uns für den Auftrag über 34.234,00
    public int						  kfzID; 			// Verweis auf Kfz-Context
    /**
     * -1 when no last-used bank could be read from rg_config.
     */
    public int						  bank1; 			// Nutzung von Bank 1
    public int						  bank2; 			// Nutzung von Bank 2

    
    /**
     * Not a column of rg_main; it is stored only globally as rg_config headerPosition, so a
     * document loaded from the database always starts with false.
     */
    private boolean headerAlignmentRight = false; //Ausrichtung des Rechnungskopfes. Links/Rechts
    
    
    
    public rechnungsKl()
    {

    }

    /**
     * Returns null when no row has this id.
     */
    public static rechnungsKl getRechnungFromDb(sqlControl dbcon, int id) {
		return getRechnungByQuery(dbcon, "SELECT * FROM "+DB+" WHERE id="+id);
	}

    public static rechnungsKl getRechnungByTypAndRechnungsnr(sqlControl dbcon, String typ, String rechnungsnr) {
		return getRechnungByQuery(dbcon, "SELECT * FROM "+DB+" WHERE typ=? AND "
										+"nr=?", typ, rechnungsnr);
	}

    /**
     * @param query eine Query (SELECT ...), in welcher das Datenmodell gelesen wird,
     *            mit dem diese Rechnung gefüllt werden kann
     * @param werte Werte für die ? der Query
     * @return Rechnung, welches durch das Übergebene Query gefüllt wurde. Falls kein
     *         Eintrag besteht wird null zurückgegeben
     */
    public static rechnungsKl getRechnungByQuery(sqlControl dbcon, String query, Object... werte) {

		// Only the first result row is used; further matches are ignored.
		dbcon.setQuery(query, werte);
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
		    rechnungsKl r = new rechnungsKl();
		    r.id          = dbcon.getResultInt     ("id");
		    r.typ         = dbcon.getResult        ("typ");
		    r.nr          = dbcon.getResult        ("nr");
		    
		    r.datum       = gt.stringToDate(dbcon.getResult("datum"));
		    r.kontaktnr   = dbcon.getResult        ("kontaktnr");
    		r.name        = dbcon.getResult        ("name");
		    
		    r.netto       = gt.stringToFloat       (dbcon.getResult("netto"));
		    r.brutto      = gt.stringToFloat       (dbcon.getResult("brutto"));
		    r.status 	  = dbcon.getResultInt		("status");
		    r.bank1       = dbcon.getResultInt		("bank1");
		    r.bank2		  = dbcon.getResultInt		("bank2");
		    r.bearbeiter  = dbcon.getResult			("bearbeiter");
		    r.textOben    = dbcon.getResult			("text_oben");
		    r.textUnten   = dbcon.getResult			("text_unten");
		    r.anrede      = dbcon.getResult			("anrede");
		    r.anschrift   = dbcon.getResult			("anschrift");            
		    r.userDef1      = dbcon.getResult			("user_def1");
		    r.userDef2      = dbcon.getResult			("user_def2");
		    r.context1	  = dbcon.getResult			("context1");
		    r.context2	  = dbcon.getResult			("context2");
		    r.kfzID = dbcon.getResultInt("kfzid");
		    
		    return r;
		}
		return null;
    }


 // Speichert die Rechnung in der Datenbank ab
    public void saveToDb(sqlControl dbcon)
    {
		
    	gdb db = new gdb(dbcon, DB);
    	db.id = this.id;
    	
        db.add("typ",         this.typ);
        db.add("nr",          this.nr);
        db.add("datum",       this.datum);
        db.add("kontaktnr",   this.kontaktnr);
        db.add("name",        this.name);
        db.add("netto",       this.netto);
        db.add("brutto",      this.brutto);
        db.add("status",	  this.status);
        db.add("anschrift", this.anschrift);
        db.add("bearbeiter", this.bearbeiter);
        db.add("bank1", this.bank1);
        db.add("bank2", this.bank2);
        db.add("text_oben", this.textOben);
        db.add("text_unten", this.textUnten);
        db.add("anrede", this.anrede);
        db.add("context1", this.context1);
        db.add("context2", this.context2);
        db.add("user_def1", this.userDef1);
        db.add("user_def2", this.userDef2);
        db.add("kfzID", this.kfzID);
        db.save();
        // The id is read back after saving, so a document saved with id 0 gets its new id;
        // duplicateById depends on this to copy positions.
        this.id = db.id;
        //Konfiguration speichern:
        config.setConfig(dbcon, "rg_config", "bearbeiter", this.bearbeiter, "letzter Bearbeiter");
        // Last-used bearbeiter and banks are written on every save so the next getNeueRechnung
        // pre-fills them; banks go in as text and are parsed back there.
        config.setConfig(dbcon, "rg_config", "bank1", this.bank1+"", "ID der zuletzt verwendeten 1. Bank");
        
        config.setConfig(dbcon, "rg_config", "bank2", this.bank2+"", "ID der zuletzt verwendeten 2. Bank");
        
        config.setConfigBoolean(dbcon, "rg_config", "headerPosition", this.headerAlignmentRight, "Position des Rechnungskopfes");
    }

    
    /**
     * Numbers run separately per type. The highest number plus one: highest "41" gives "42". No
     * row of this type gives "1"; a highest value that does not convert to a positive number gives
     * "", leaving the number to be entered.
     */
    public static String getNeueRechnungsnr(sqlControl dbcon, String typ)
    {
		// Schaue nach, wie die letzte Rechnungsnr lautet
		dbcon.setQuery("SELECT nr FROM "+DB+" WHERE typ='"+typ+"' ORDER BY nr+0 DESC");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			// Eine gefunden, nächste verfügbare Rechnungsnr zurückgeben
		    int nr = gt.stringToInt(dbcon.getResult("nr"));
		    if (nr <= 0) {
				return "";
		    }
		    else {
				return ""+(nr+1);
		    }
		}
		else {
		    // Keine vorhanden, d.h 1 zurückgeben
		    return "1"; 
		}
    }
    
    /**
     * Builds an unsaved document (id 0) filled with defaults; nothing is written to the database
     * here.
     */
    public static rechnungsKl getNeueRechnung(sqlControl dbcon, String typ)
    {
		
		rechnungsKl r  = new rechnungsKl();
		r.typ          = typ; 
		r.datum        = gt.getAktuellesSqlDatum();
		r.nr           = getNeueRechnungsnr(dbcon, typ);
		
		//Rechnungsspezifische Definition:
		
	    r.bearbeiter = config.getConfig(dbcon, "rg_config", "bearbeiter", false);
	    r.setHeaderAlignmentRight(config.getConfigBoolean(dbcon, "rg_config", "headerPosition"));
	    // Standard texts are stored per type, e.g. key text_R_oben for the upper text of an
	    // invoice.
	    r.textOben = getStandardText(dbcon, typ, "oben");
	    r.textUnten = getStandardText(dbcon, typ, "unten");
	    r.anrede = config.getConfig(dbcon, "rg_config", "standardanrede", false);
		
		//Automatische Ausfüllung der Formfelder  
		if (typ.equals(RECHNUNG)){
			//Aktuelles Datum als Rechngsdatum
			r.context1 = gt.getAktuellesDatum();
			//Steuernr des Stammdatensatzes
			stammdatenKl sData = new stammdatenKl(dbcon);
			// Only invoices get today's date and the tax number pre-filled, and only they start as
			// open.
			r.context2 = sData.steuernr;
			r.status = STATUS_OFFEN;
		}
		
		//Einheitliche Definition
		String bank="";
		// Stays -1 when the setting is missing or not an integer.
		int bankID =-1;
		//Bank -> übernehme aus gespeicherter Rechnung
		bank = config.getConfig(dbcon, "rg_config", "bank1", false);
		try{
			bankID = Integer.parseInt(bank);
		}catch (Exception e){
			//wenn Fehlermeldung erscheint, dann nichts weiter machen
		}
		r.bank1 = bankID;
		
		bank = config.getConfig(dbcon, "rg_config", "bank2", false);
		// Reset so that a failed parse for bank 2 does not inherit the bank 1 value.
		bankID =-1;
		try{
			bankID = Integer.parseInt(bank);
		}catch (Exception e){
			//wenn Fehlermeldung erscheint, dann nichts weiter machen
		}
		r.bank2 = bankID;
		
	
		
		return r;
    }

    
    // Methode, um (Standard)Texte für Rechnung etc. zu speichern
    public static void setStandardText(sqlControl dbcon, String typ, String art, String text){
    	//typ = R,M,... -> für jeden Rechnungstyp einen individuellen Text speichern
    	//art = oben,unten -> Textteil der Rechnung
    	//text = Text der gespeichert werden soll
    	config.setConfig(dbcon,"rg_config", "text_"+typ+"_"+art, text, "Standardtext");
    }
    

    public static String getStandardText(sqlControl dbcon, String typ, String art){
    	return config.getConfig(dbcon,"rg_config", "text_"+typ+"_"+art,false);
    }
    
    
    
    /**
     * The invoice's positions are removed before the invoice row itself.
     */
    public static void deleteFromDb(sqlControl dbcon, int id)
    { 
		// Löscht diese Rechnung in der Datenbank
       	positionsKl.deleteFromDbByRechnungsId(dbcon, id);
        dbcon.setQuery( "DELETE FROM "+DB+" WHERE "+
                        "id="+id);
        dbcon.execSQL();
    }

    
    
    // Methode um für jede Rechnung individuelle Felder zuzuweisen
    public static String getUserDefField(sqlControl dbcon, String typ, String componentName){
    	// Key built as feld_<typ>_<componentName>, so each type can label its fields differently.
    	return config.getConfig(dbcon, "rg_config", "feld_"+typ+"_"+componentName, true);
    }

    /**
     * A null name clears the label and text and hides the field; otherwise only the label is set
     * and the field's text is kept.
     */
    public static void setContextField(JLabel label, JTextField textfield, String fieldname){
    	if (fieldname == null)
		{
			label.setText("");
			textfield.setText("");
			textfield.setVisible(false);
		}
		else
		{
			label.setText(fieldname);
			textfield.setVisible(true);
		}
    }

    // Methode um Kopien von Rechnungen zu ermöglichen
    
    /**
     * Erzeugt in der Rechnungstabelle einen Klon der Rechnungstabelle id und den Eintrag in der Positionen Tabelle
     * 
     * @param dbcon
     * @param id Rechnung, welche geklont werden soll
     * @return id der neuen Rechnung
     */
    public static int duplicateById(sqlControl dbcon, int id, String newTyp){
    	// 0 signals that no source document exists.
    	rechnungsKl r = getRechnungFromDb(dbcon, id);
    	if (r == null){ //Es wurde keine Rechnung gefunden
    		return 0;
    	}
    	// Kept before r is overwritten; needed for the RECHNUNG to MAHNUNG check below.
    	String alterTyp = r.typ, alteNr = r.nr; // werden unten überschrieben
    	// With null the type is kept and user fields and context are copied; any non-null type,
    	// even the same one, clears them.
    	if (newTyp == null){
    		newTyp = r.typ;
    	}else{
    		//Wenn existierende Rechnung neuen Typ haben soll, dann löschen übernommener Felder, wo sie nicht Sinn machen       		
    		//newTyp != r.Typ -> es liegt eine Konvertierung vor
    		r.typ = newTyp;    
    		r.userDef1 = "";
    		r.userDef2 = "";
    		//Neue Referenzen durch Kontext
    		r.context1 = "";
    		r.context2 = "";
    	}
    	// Used only for defaults; its nr is the next free number of the new type, so the copy
    	// never reuses the source number.
    	rechnungsKl leerRechnung = getNeueRechnung(dbcon, newTyp); //Standardwerte dieser leeren Rechnung
    	// Für eine Rechnung eine leere Referenz  
    	r.textOben = leerRechnung.textOben;
    	r.textUnten = leerRechnung.textUnten;
    	r.nr = leerRechnung.nr;
    	// With id 0 the copy is saved as a new row and the source row is left as it is.
    	r.id = 0;
    	
		// A reminder created from an invoice refers to the invoice number in context1.
		if (alterTyp.equals(RECHNUNG) && newTyp.equals(MAHNUNG)){
			//von Rechnung Mahnung erzeugen -> Rechnungsnr aus vorheriger Referenz
			r.context1 = alteNr;// als Range sinnvoll
		}
		
		// A new invoice gets today's date and the tax number as in getNeueRechnung; the copied
		// status is kept, not reset to open.
		if (newTyp.equals(RECHNUNG)){
			r.context1 = leerRechnung.context1;
			r.context2 = leerRechnung.context2;
		}

		
		
		
    	r.datum  = gt.getAktuellesSqlDatum();
    	r.saveToDb(dbcon); //fertig!
    	
    	// Positions can only be copied after saving, because the new id is known only then.
    	positionsKl.copyPositionenByRechnungsId(dbcon, id, r.id);
    	return r.id;
    }
    
    
    
    /**
     * Writes only the status column for this.id; the status field of this object is not changed.
     */
    public void changeStatus(sqlControl dbcon, int newStatus)
    { 
		// Ändert den Status einer Rechnung
    	dbcon.setQuery("UPDATE "+DB+" SET STATUS="+newStatus+" WHERE "
    								+"id="+id);
        dbcon.execSQL();
    }
    
    /**
     * Es wird das zuletzt vergangene (Rechnungs)datum ermittelt
     * 
     * 
     * @param dbcon
     * @param kontaktnr
     * @return Rechnungsdatum
     */
    
    public static Date getLetztesRechnungsdatumByKundennr(sqlControl dbcon, String kontaktnr){
    	
    	// Only documents of type RECHNUNG count; null when the contact has none.
    	dbcon.setQuery("SELECT datum FROM "+DB+" WHERE kontaktnr=? AND typ='"+RECHNUNG+"' ORDER BY datum DESC", kontaktnr);
    	dbcon.execSQL();
    	if (dbcon.cursorNext()){
    		return gt.getDate(dbcon.getResult("datum"));
    	}
    	return null;
    }

    /**
     * Summe aller Rechnungsnettobeträge, welche eine Kundennummer und Datum innerhalb des Zeitbereichs haben
     * 
     * @param dbcon
     * @param kontaktnr -> Lieferantennr. einer Kundennr.
     * @param von
     * @param bis
     * @return Summe aller Rechnungsnettobeträge mit Bezug auf kontaktnr und Datum
     */
    public static float getUmsatzNachKundennrUndZeitraum(sqlControl dbcon, String kontaktnr, Date von, Date bis){
    	
    	// Net sum of invoices for the contact, both date bounds inclusive, cancelled ones
    	// excluded.
    	gquery sql = new gquery(rechnungsKl.DB);
    	sql.columns = "SUM(netto) AS summe";
    	//-Bezug auf die gemeinsame Abhängigkeiten   	
    	//1.) -> Kontaktnr
    	sql.add("kontaktnr", "=", kontaktnr);
    	//2.) -> Zeitraum
    	sql.add("datum", ">=", von);
    	sql.add("datum", "<=", bis);
    	//-Filter 
    	//3.) -> nur Rechnungen berücksichtigen
    	sql.add("typ", "=", rechnungsKl.RECHNUNG);
    	//4.) -> stornierte Rechnungen nicht berücksichtigen
    	sql.add("status", "<>", rechnungsKl.STATUS_STORNIERT);
    		
    	dbcon.setQuery(sql.getStandardQuery());
    	dbcon.execSQL();           	
        // 0 when the query returns no row.
        float sum=0;
        if (dbcon.cursorNext())
        {                   
            sum= gt.stringToFloat(dbcon.getResult("summe"));
        }
        return sum;
    }

    /**
     * Summe aller offenen Beträge von Rechnungen, welche von einem Kunden noch nicht bezahlt worden sind.
     * Stornierte Rechnungen werden nicht mit eingeschlossen. Sie sind streng getrennt!
     * 
     * 
     * @param dbcon
     * @param knr
     * @return Summe aller offenen Beträge
     */
    public static float getOffenenRechnungsbetragByKnr(sqlControl dbcon, String knr){
    	 	
    	// Uses gross amounts; every status except paid and cancelled counts, including
    	// STATUS_KEINER and all reminder levels.
    	gquery sql = new gquery(rechnungsKl.DB);
    	sql.columns = "SUM(brutto) AS offen";
    	//-Bezug auf die gemeinsame Abhängigkeiten   	
    	//1.) -> Kontaktnr
    	sql.add("kontaktnr", "=", knr);

    	//-Filter 
    	//2.) -> nur Rechnungen berücksichtigen
    	sql.add("typ", "=", rechnungsKl.RECHNUNG);
    	//3.) -> verwende nur nicht bezahlte Rechnungen und stornierte nicht
    	sql.add("status", "<>", rechnungsKl.STATUS_BEZAHLT);
    	sql.add("status", "<>", rechnungsKl.STATUS_STORNIERT);
    	
    	dbcon.setQuery(sql.getStandardQuery());
    	dbcon.execSQL();
    	
        if (dbcon.cursorNext())
        {
            return gt.stringToFloat(dbcon.getResult("offen"));
        }     
        return 0;
            	
    }

    //**************************************************************
    /**
     * Speichert in eine dbconfig Tabelle, welche eindeutigen Identifikator(param0) hat und übernimmt als wert 
     * @param param von der Textfeld
     * @param textfield wird auf den Wert gesetzt
     */
    public static void saveConfigValueInt(sqlControl dbcon, String param, JTextField textfield, String beschreibung, int minValue, int maxValue){
    	//Passt den übergebenen Wert ein und setzt ihn in das Textfeld  	
       	String value =  textfield.getText();
       	int intValue = gt.stringToInt(value);
       	// Clamped, e.g. min 1, max 31: "45" becomes 31. The maximum is applied first, so if
       	// minValue is greater than maxValue the result is minValue.
       	if (intValue > maxValue)
       		intValue = maxValue;
       	if (intValue < minValue)
       		intValue = minValue;
       	
       	value = ""+intValue;
       	// The field is rewritten so it shows exactly the value that was stored.
       	textfield.setText(value);
       	config.setConfig(dbcon, "rg_config", param, value, beschreibung);
    }
    
    public static void setConfigValueFromDb(sqlControl dbcon, String param, JTextField textfield){
    	textfield.setText(config.getConfig(dbcon, "rg_config", param, false));
    }
    
    public boolean isHeaderAlignmentRight() {
		return headerAlignmentRight;
	}


	public void setHeaderAlignmentRight(boolean headerAlignmentRight) {
		this.headerAlignmentRight = headerAlignmentRight;
	}

}
