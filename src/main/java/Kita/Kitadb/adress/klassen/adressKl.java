/*
 * Holds one address record as public fields and stores it in the a_adress table through
 * sqlControl, using bound parameters. The record can be a customer, supplier, service or general
 * contact. saveToDb chooses between update and insert by looking up the id; faelligkeitVorstellen
 * calls it again after moving the due date. The text builders assemble name and address blocks
 * from the fields and resolve the salutation and title codes through dbAccess lookups. The invoice
 * and delivery variants fall back to the main address one group of fields at a time. The static
 * finders resolve an id or a customer number and leave the loading to getFromDb.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;
import java.util.Calendar;

/**
 * "adressKl" hält alle Daten zu einem einzelnen Kunden.
 * 
 */
public class adressKl
{
    /**
     * The role flags are plain ints. The finders select customers with kunde=1, and setLeer
     * compares a flag column against '1'.
     */
    public int id,	kunde,	lieferant,  service,  allgemein;

    public String anredeText = new String(),
                  kontaktnr  = new String(),
                  firma       = new String();

    /**
     * -1 means no code chosen yet. anrede and titel are turned into display text by
     * dbAccess.getComboBezeichnung.
     */
    public int
						gesform=-1,
						branche=-1,
						anrede=-1,
						titel=-1;

    public String
                abteilung    = new String(),
                position     = new String(),
                bic     = new String(),
                iban     = new String();

    public int sprache,zahlungsverhalten;
	
	public String   steuernr = new String(),
                  vorname     = new String(),
                  name        = new String(),
                  strasse     = new String(),
                  nr           = new String(),
                  land        = new String(),
                  plz         = new String(),
                  ort        = new String(),
						tel         = new String(),
						fax         = new String(),
						handy       = new String(),
						mail        = new String(),
						homepage    = new String(),
						bank        = new String(),
						konto       = new String(),
						blz = new String();

    /**
     * The dates stay null until set, and the setters below store null when parsing yields nothing.
     */
    public java.sql.Date geburtstag,aufnahmedatum,letzterkontakt,naechsterkontakt,firmengruendung;

    public String bemerkung = new String();

    public int suchMarker;

    public String liefer_name = new String(),
                  liefer_strasse = new String(),
                  liefer_nr = new String(),
                  liefer_plz = new String(),
                  liefer_land = new String(),
                  liefer_ort = new String();

    public String rechnung_name = new String(),
                  rechnung_strasse = new String(),
                  rechnung_nr = new String(),
                  rechnung_plz = new String(),
                  rechnung_land = new String(),
                  rechnung_ort = new String();

    public String verwendungszweck = new String();
    public java.sql.Date faellig;
    public float kreditrahmen,betrag;
    /**
     * Holds one of the interval codes MONATLICH to JAEHRLICH, which faelligkeitVorstellen reads.
     * Any other value means there is no interval.
     */
    public int zahlung;
    public String hrnr = new String();

    public static String
        DB = "a_adress";
	
	/**
	 * faelligkeitVorstellen turns these codes into 1, 3, 6 and 12 months.
	 */
	public static int
		MONATLICH=1, QUARTALSWEISE=2,HALBJAEHRLICH=3,JAEHRLICH=4; 

    /**
     * The parsed value is stored even when it is null, so a string that fails to parse clears
     * naechsterkontakt. The boolean only reports whether a date came back. The four setters below
     * follow the same pattern.
     */
    public boolean setNaechsterkontakt(String s)
    {
      Date d = staticFkt.parseDate(s);
      naechsterkontakt = d;
      if (d == null) return false;
      return true;
    }

    /**
     * Prepares a blank record: aufnahmedatum becomes today, and kontaktnr is derived from the
     * highest orderkontaktnr among rows whose typ column is '1'. If no such row exists, kontaktnr
     * starts at "1". typ is put into the SQL as a column name, so it is meant to be one of
     * ALLGEMEIN, KUNDE, LIEFERANT or SERVICE.
     */
    public void setLeer(sqlControl dbcon, String typ)
    {
		aufnahmedatum = staticFkt.getAktuellesSqlDatum();
			 
        dbcon.setQuery("SELECT orderkontaktnr FROM a_adress WHERE "+typ+"='1' ORDER BY orderkontaktnr DESC");
        dbcon.execSQL();
        if (dbcon.cursorNext())
        {
            kontaktnr = staticFkt.getLeerNr(dbcon.getResult("orderkontaktnr"));
        }
        else kontaktnr = "1";
    }

    public boolean setLetzterkontakt(String s)
    {
        Date d = staticFkt.parseDate(s);
        letzterkontakt = d;
        if (d == null) return false;
        return true;
    }

    public boolean setGeburtstag(String s)
    {
        Date d = staticFkt.parseDate(s);
        geburtstag = d;
        if (d == null) return false;
        return true;
    }

    public boolean setAufnahmedatum(String s)
    {
        Date d = staticFkt.parseDate(s);
        aufnahmedatum = d;
        if (d == null) return false;
        return true;
    }

    public boolean setFirmengruendung(String s)
    {
        Date d = staticFkt.parseDate(s);
        firmengruendung = d;
        if (d == null) return false;
        return true;
    }

    /**
     * Names of the four role-flag columns, used as the typ argument of setLeer.
     */
    public static String ALLGEMEIN="allgemein",KUNDE="kunde",LIEFERANT="lieferant",SERVICE="service";

    /**
     * An existing row has every column overwritten from the fields; otherwise a new row is
     * inserted. Values are bound by position, so a new column must go into the column list and the
     * argument list at the same place in both statements. orderkontaktnr has no field of its own
     * and is recomputed from kontaktnr with staticFkt.getOrderNr on each save.
     */
    public void saveToDb(sqlControl dbcon)
    {
        // Ist neuer Kunde?
        dbcon.setQuery("SELECT id FROM a_adress WHERE id='"+this.id+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext())
        {
					 // The id for the WHERE clause is bound last, after the 58 SET values.
					 dbcon.setQuery("UPDATE a_adress SET kunde=? , "+
					"lieferant=? , "+
					"service=? , "+
					"allgemein=? , "+
					"kontaktnr=? , "+
					"orderkontaktnr=? , "+
					"firma=? , "+
					"gesform=? , "+
					"branche=? , "+
					"position=? , "+
					"abteilung=? , "+
					"anrede=? , "+
					"titel=? , "+
					"sprache=? , "+
					"vorname=? , "+
					"name=? , "+
					"strasse=? , "+
					"nr=? , "+
					"kreditrahmen=? , "+
					"land=? , "+
					"plz=? , "+
					"ort=? , "+
					"steuernr=? , "+
					"verwendungszweck=? , "+
					"betrag=? , "+
					"zahlung=? , "+
					"faellig=? , "+
					"anredeText=? , "+
					"tel=? , "+
					"fax=? , "+
					"handy=? , "+
					"mail=? , "+
					"homepage=? , "+
					"bank=? , "+
					"konto=? , "+
					"blz=? , "+
					"bic=? , "+
					"iban=? , "+
					"liefer_name=? , "+
					"liefer_strasse=? , "+
					"liefer_nr=? , "+
					"liefer_land=? , "+
					"liefer_plz=? , "+
					"liefer_ort=? , "+
					"rechnung_name=? , "+
					"rechnung_strasse=? , "+
					"rechnung_nr=? , "+
					"rechnung_plz=? , "+
					"rechnung_land=? , "+
					"rechnung_ort=? , "+
					"geburtstag=? , "+
					"aufnahmedatum=? , "+
					"letzterkontakt=? , "+
					"naechsterkontakt=? , "+
					"firmengruendung=? , "+
					"bemerkung=? , "+
					"zahlungsverhalten=?, "+
					"hrnr=? "+
					"WHERE id=?",
					kunde, lieferant, service, allgemein, kontaktnr, staticFkt.getOrderNr(kontaktnr), firma, gesform,
					branche, position, abteilung, anrede, titel, sprache, vorname, name, strasse, nr, kreditrahmen,
					land, plz, ort, steuernr, verwendungszweck, betrag, zahlung, faellig, anredeText, tel, fax, handy,
					mail, homepage, bank, konto, blz, bic, iban, liefer_name, liefer_strasse, liefer_nr, liefer_land,
					liefer_plz, liefer_ort, rechnung_name, rechnung_strasse, rechnung_nr, rechnung_plz, rechnung_land,
					rechnung_ort, geburtstag, aufnahmedatum, letzterkontakt, naechsterkontakt, firmengruendung,
					bemerkung, this.zahlungsverhalten, hrnr, this.id);
        }
        // Neuer Kunde!
        else
        {
		// 58 columns, 58 placeholders and 58 arguments, in matching order. No id column is listed,
		// so this.id is neither written nor refreshed.
		dbcon.setQuery("INSERT INTO a_adress "+
		"(kunde, "+
		"lieferant, "+
		"service, "+
		"allgemein, "+
		"kontaktnr, "+
		"orderkontaktnr, "+
		"firma, "+
		"gesform, "+
		"branche, "+
		"anrede, "+
		"titel, "+
		"sprache, "+
		"vorname, "+
		"name, "+
		"strasse, "+
		"nr, "+
		"kreditrahmen, "+
		"position, "+
		"abteilung, "+
		"land, "+
		"plz, "+
		"ort, "+
		"tel, "+
		"fax, "+
		"handy, "+
		"mail, "+
		"homepage, "+
		"bank, "+
		"konto, "+
		"blz, "+
		"bic, "+
		"iban, "+
		"verwendungszweck, "+
		"faellig, "+
		"betrag, "+
		"zahlung, "+
		"anredeText, "+
		"geburtstag, "+
		"aufnahmedatum, "+
		"firmengruendung, "+
		"letzterkontakt, "+
		"naechsterkontakt, "+
		"liefer_name, "+
		"liefer_strasse, "+
		"liefer_nr, "+
		"liefer_land, "+
		"liefer_plz, "+
		"liefer_ort, "+
		"rechnung_name, "+
		"rechnung_strasse, "+
		"rechnung_nr, "+
		"rechnung_land, "+
		"rechnung_plz, "+
		"rechnung_ort, "+
		"steuernr, "+
		"zahlungsverhalten, "+
		"hrnr, "+
		"bemerkung)  VALUES ("+
		"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
		"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
		"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
		"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
		"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
		"?, ?, ?, ?, ?, ?, ?, ?)",
		kunde, lieferant, service, allgemein, kontaktnr, staticFkt.getOrderNr(kontaktnr), firma, gesform,
		branche, anrede, titel, sprache, vorname, name, strasse, nr, kreditrahmen, position, abteilung,
		land, plz, ort, tel, fax, handy, mail, homepage, bank, konto, blz, bic, iban, verwendungszweck,
		faellig, betrag, zahlung, anredeText, geburtstag, aufnahmedatum, firmengruendung, letzterkontakt,
		naechsterkontakt, liefer_name, liefer_strasse, liefer_nr, liefer_land, liefer_plz, liefer_ort,
		rechnung_name, rechnung_strasse, rechnung_nr, rechnung_land, rechnung_plz, rechnung_ort, steuernr,
		zahlungsverhalten, hrnr, bemerkung);
        }
        // One execSQL serves both branches, because each branch only sets the query.
        dbcon.execSQL();
    }

    // Hole die vollständige Anschrift
    public String getAnschrift(sqlControl dbcon)
    {
        // Builds the full block: firm line, then salutation, title and name on one line, then
        // street with number, a blank line, and land with zip and town. Each piece is passed
        // through tools.getString with a leading and trailing text.
        String ret = new String();
        ret+=tools.getString("",firma,"\n");

        String vornameT = tools.getString("", vorname, " "),
               nameT = tools.getString(vornameT, name, "");

        String anredeT = dbAccess.getComboBezeichnung(dbcon,anrede,dbAccess.ANREDE),
               titelT = dbAccess.getComboBezeichnung(dbcon,titel,dbAccess.TITEL);

        // The lookup texts "keine" and "keiner" mean none was chosen and are dropped, ignoring
        // case.
        if (anredeT.equalsIgnoreCase("keine")) anredeT = "";
        if (titelT.equalsIgnoreCase("keiner")) titelT = "";

        ret+=tools.getString("", anredeT, " ");
        ret+=tools.getString("", titelT, " ");
        ret+=nameT+"\n";
        ret+=tools.getString("", strasse, " "+nr+"\n");
        ret+="\n";
        ret+=tools.getString("", land , " ");
        ret+=tools.getString(plz+" " , ort,"");

        return ret;
    }


    /**
     * Address lines only, with no name part and no database access.
     */
    public String getAnschrift() // anschrift nur mit straße, plz, ort
    {
        String ret = new String();
        ret+=tools.getString("", strasse, " "+nr+"\n");
        ret+="\n";
        ret+=tools.getString("", land , " ");
        ret+=tools.getString(plz+" " , ort,"");
        return ret;
    }

    /**
     * A non-empty rechnung_name replaces the whole name part. A non-empty rechnung_strasse picks
     * the invoice street line. The invoice land, zip and town are used only when both rechnung_plz
     * and rechnung_ort are non-empty. Each group falls back on its own: an invoice street with an
     * empty rechnung_ort gives the invoice street above the main zip and town.
     */
    public String getRechnungsanschrift(sqlControl dbcon)
    {
        String ret = new String();

        if (this.rechnung_name.length()>0) ret+=this.rechnung_name+"\n"; // name
        else
        {
            ret+=tools.getString("",firma,"\n");


            String vornameT = tools.getString("", vorname, " "),
                   nameT = tools.getString(vornameT, name, "");

            String anredeT = dbAccess.getComboBezeichnung(dbcon,anrede,dbAccess.ANREDE),
                   titelT = dbAccess.getComboBezeichnung(dbcon,titel,dbAccess.TITEL);

            if (anredeT.equalsIgnoreCase("keine")) anredeT = "";
            if (titelT.equalsIgnoreCase("keiner")) titelT = "";

            ret+=tools.getString("", anredeT, " ");
            ret+=tools.getString("", titelT, " ");
            ret+=nameT+"\n";
        }
        if (this.rechnung_strasse.length()>0) ret+=tools.getString("", this.rechnung_strasse, " "+this.rechnung_nr+"\n");
        else ret+=tools.getString("", strasse, " "+nr+"\n");

        if (this.rechnung_plz.length()>0 && this.rechnung_ort.length()>0)
        {
            ret+="\n";
            ret+=tools.getString("", this.rechnung_land , " ");
            ret+=tools.getString(this.rechnung_plz+" " , this.rechnung_ort,"");
        }
        else
        {
            ret+="\n";
            ret+=tools.getString("", land , " ");
            ret+=tools.getString(plz+" " , ort,"");
        }

        return ret;
    }

    /**
     * Same fallbacks as getRechnungsanschrift, without the name part.
     */
    public String getRechnungsAdresse()
    {
        String ret = new String();
        if (this.rechnung_strasse.length()>0) ret+=tools.getString("", this.rechnung_strasse, " "+this.rechnung_nr+"\n");
        else ret+=tools.getString("", strasse, " "+nr+"\n");

        if (this.rechnung_plz.length()>0 && this.rechnung_ort.length()>0)
        {
            ret+="\n";
            ret+=tools.getString("", this.rechnung_land , " ");
            ret+=tools.getString(this.rechnung_plz+" " , this.rechnung_ort,"");
        }
        else
        {
            ret+="\n";
            ret+=tools.getString("", land , " ");
            ret+=tools.getString(plz+" " , ort,"");
        }
        return ret;
    }

    /**
     * Delivery counterpart: liefer_strasse decides the street line, and liefer_plz together with
     * liefer_ort decide the town line. liefer_name is not used here.
     */
    public String getLieferAdresse()
    {
        String ret = new String();
        if (this.liefer_strasse.length()>0) ret+=tools.getString("", this.liefer_strasse, " "+this.liefer_nr+"\n");
        else ret+=tools.getString("", strasse, " "+nr+"\n");

        if (this.liefer_plz.length()>0 && this.liefer_ort.length()>0)
        {
            ret+="\n";
            ret+=tools.getString("", this.liefer_land , " ");
            ret+=tools.getString(this.liefer_plz+" " , this.liefer_ort,"");
        }
        else
        {
            ret+="\n";
            ret+=tools.getString("", land , " ");
            ret+=tools.getString(plz+" " , ort,"");
        }
        return ret;
    }

    /**
     * The name part of getAnschrift(dbcon) without any address lines, ending in a newline.
     */
    public String getName(sqlControl dbcon)
    {
        String ret = new String();
        ret+=tools.getString("",firma,"\n");
        String vornameT = tools.getString("", vorname, " "),
               nameT = tools.getString(vornameT, name, "");

        String anredeT = dbAccess.getComboBezeichnung(dbcon,anrede,dbAccess.ANREDE),
               titelT = dbAccess.getComboBezeichnung(dbcon,titel,dbAccess.TITEL);

        if (anredeT.equalsIgnoreCase("keine")) anredeT = "";
        if (titelT.equalsIgnoreCase("keiner")) titelT = "";

        ret+=tools.getString("", anredeT, " ");
        ret+=tools.getString("", titelT, " ");
        ret+=nameT+"\n";

        return ret;
    }

    /**
     * Loading is left to a new getFromDb instance.
     */
    public static adressKl getAdressById(sqlControl dbcon, int id)
    {
        getFromDb get = new getFromDb();
        return get.getAdresseById(dbcon,id);
    }

    /**
     * Like getName(dbcon), but without the firm line.
     */
    public String getAnsprechpartner(sqlControl dbcon)
    {
        String ret = "";
        String vornameT = tools.getString("", vorname, " "),
               nameT = tools.getString(vornameT, name, "");

        String anredeT = dbAccess.getComboBezeichnung(dbcon,anrede,dbAccess.ANREDE),
               titelT = dbAccess.getComboBezeichnung(dbcon,titel,dbAccess.TITEL);

        if (anredeT.equalsIgnoreCase("keine")) anredeT = "";
        if (titelT.equalsIgnoreCase("keiner")) titelT = "";

        ret+=tools.getString("", anredeT, " ");
        ret+=tools.getString("", titelT, " ");
        ret+=nameT+"\n";
        return ret;
    }

    /**
     * Short display name without database access: firma when it is non-empty, else first name and
     * name. The trim removes a trailing separator.
     */
    public String getName()
    {
        String ret = new String();
        if (firma.length()>0)
        {
           ret+=tools.getString("",firma," ");
        }
        else
        {
            String vornameT = tools.getString("", vorname, " "),
                   nameT = tools.getString(vornameT, name, "");
            ret+=nameT;
        }
        ret = ret.trim();
        return ret;
    }

    /**
     * Counts rows whose name, firma, vorname, ort and plz all equal this record's values. A saved
     * record that still matches its row counts itself. Returns -1 when the query yields no row.
     */
    public int dublettcheck(sqlControl dbcon)
    {
        dbcon.setQuery("SELECT COUNT(*) AS anzahl FROM "+DB+" WHERE name=? AND firma=? AND vorname=? AND "
                       +" ort=? AND plz=?", name, firma, vorname, ort, plz);
        dbcon.execSQL();
        if (dbcon.cursorNext())
        {
            return dbcon.getResultInt("anzahl");
        }
        else return -1;
    }

    /**
     * Moves faellig forward by the payment interval and saves the whole record, so faellig must be
     * non-null. setTime changes the existing Date object in place. Example: 31 January with
     * QUARTALSWEISE becomes 30 April, because Calendar.add clamps the day. An unknown zahlung
     * leaves the date and the database untouched.
     */
    public void faelligkeitVorstellen(sqlControl dbcon)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(faellig.getTime());
		  
		  int monate = 0;
		  
		  if (zahlung == MONATLICH) monate=1;
		  else if (zahlung == QUARTALSWEISE) monate=3;
		  else if (zahlung == HALBJAEHRLICH) monate=6;
		  else if (zahlung == JAEHRLICH)	     monate=12;
        
        if (monate!=0)
		  {
				c.add(Calendar.MONTH, monate);
 				faellig.setTime(c.getTimeInMillis());
				saveToDb(dbcon);
		  }
    }

	public void setQUARTALSWEISE(int QUARTALSWEISE) {
		this.QUARTALSWEISE = QUARTALSWEISE;
	}
	
	/**
	 * Finds the id of a customer (kunde=1) with exactly this contact number and loads the full
	 * record; returns null when nothing matches. If several rows match, the first one the cursor
	 * returns is used.
	 */
	public static adressKl getKundeByKundennr(sqlControl dbcon, String kundennr)
	{
		dbcon.setQuery("SELECT id FROM "+DB+" WHERE kunde=1 AND kontaktnr=?", kundennr);
		dbcon.execSQL();
		if (dbcon.cursorNext())
		{
			int id = dbcon.getResultInt("id");
			return getAdressById(dbcon,id);
		}
		return null;
	}

	/**
	 * Returns 0 when no customer matches. The column is read as text and converted with
	 * gt.stringToFloat.
	 */
	public static float getKreditrahmenByKunderNr(sqlControl dbcon, String kontaktnr)
	{
		dbcon.setQuery("SELECT kreditrahmen FROM a_adress WHERE kunde=1 AND kontaktnr=?", kontaktnr);
		dbcon.execSQL();
		float kredit = 0;
		if (dbcon.cursorNext())
		{
			kredit = gt.stringToFloat(dbcon.getResult("kreditrahmen"));
		}
		return kredit;
	}

}
