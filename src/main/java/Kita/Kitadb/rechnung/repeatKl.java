package Kita.Kitadb.rechnung;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * One row of rg_repeat: a recurring entry that points to the invoice rechnungsid and holds its
 * next due date.
 */
public class repeatKl
{
    public int     id;
    public int     rechnungsid;         // Verweist auf eine Rechnung, die als "Wiederhol-Rechnung" den ganzen Eintrag bestimmt!
    public String  bezeichnung = new String();    // Auswahl-Titel
    public Date    nextDatum;           // Termin der nächsten fälligkeit
    /**
     * 0 means no repetition; only MONATLICH is calculated.
     */
    public int     typ;                 // Typ (z.B. monatlich)
    public String  bedingung = new String();     // Bedingungen zur Wiederholung (z.B. 10 -> am 10. d. Monats)
    
    public static final int MONATLICH = 1;
    
    public static final String DB = "rg_repeat";
    
    // ******************************************************
    // Methoden zur Berechnung
    // ******************************************************
    
    public void calcNextDatum()
    {
		// Es wird auf Basis von nextDatum (bzw. des aktuellen Datums) und des Typs / der Bedingung ein neues nextDatum ermittelt
		if (typ == 0 || bedingung.length()==0) {
		    return;
		}
	
		// Monthly: moves to the requested day in the month after nextDatum, or after today when
		// nextDatum is null.
		if (typ == MONATLICH) {
		    // Gewünschten Tag holen; liegt er hinter dem Monatsende, gilt der letzte Tag im Monat
		    int tag = gt.stringToInt(bedingung);
		    // A day of 0 leaves nextDatum unchanged.
		    if (tag == 0) {
		    	  return;
		    }

		    Calendar cal = Calendar.getInstance();
		    // The calendar already holds the current time, so both branches start from the same
		    // point.
		    if (nextDatum == null) {
				nextDatum = gt.getAktuellesSqlDatum();
		    }
		    else {
				cal.setTimeInMillis(nextDatum.getTime());
		    }
	
		    int monat = cal.get(Calendar.MONTH);
	
		    // Maximale Tage holen
		    cal.set(Calendar.DAY_OF_MONTH,1);
		    // The day is set to 1 first; from January 31 the next month would otherwise roll over
		    // into March. Month 11 plus one rolls into January of the next year.
		    cal.set(Calendar.MONTH, monat+1);
		    int maxTage = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	
		    // Gewünschten Tag einstellen
		    if (tag > maxTage) {
		    	tag = maxTage;
		    }
		    cal.set(Calendar.DAY_OF_MONTH,tag);

		    // Neues Termindatum ermittelt
		    nextDatum = new Date(cal.getTimeInMillis());
		}
		// Ende Monatlich
    }

    
    /**
     * Returns every entry due today or earlier, overdue ones included; an empty list when none are
     * due.
     */
    static public LinkedList getFaelligeRepeatRechnungen(sqlControl dbcon)
    {
		// Ermittelt alle repeatKl-lines, deren nextdatum <= dem heutigen ist
		Date d = gt.getAktuellesSqlDatum();
		dbcon.setQuery("SELECT * FROM "+DB+" WHERE nextdatum<='"+d+"'");
		dbcon.execSQL();

		LinkedList retList = new LinkedList();
		while(dbcon.cursorNext()) {
		    repeatKl r = new repeatKl();
		    r.id            = dbcon.getResultInt   ("id");
		    r.rechnungsid   = dbcon.getResultInt   ("rechnungsid");
		    r.nextDatum     = gt.getDate(dbcon.getResult("nextdatum"));
		    r.bezeichnung   = dbcon.getResult      ("bezeichnung");
		    r.typ           = dbcon.getResultInt   ("typ");
		    r.bedingung     = dbcon.getResult      ("bedingung");
		    retList.add(r);
		}
	
		return retList;
    }    

    public void getRepeatFromDb(sqlControl dbcon)
    {
    	
    	
    	
    }
    
    /**
     * Updates the row if the id exists, otherwise inserts it; every value, numbers included, goes
     * through dbString.
     */
    public void saveRepeat(sqlControl dbcon)
    {
    	sqlConstructor sql = new sqlConstructor();
    	
    	dbcon.setQuery("SELECT id FROM "+DB+" WHERE id='"+id+"'");
    	dbcon.execSQL();
    	if (dbcon.cursorNext()) {
    		// Update
    		sql.prepUpdate(DB);
    		sql.addValuesUpdate("rechnungsid",   sql.dbString(""+rechnungsid));
    		sql.addValuesUpdate("bezeichnung",   sql.dbString(bezeichnung));
    		sql.addValuesUpdate("nextdatum",     sql.dbString(""+nextDatum));
    		sql.addValuesUpdate("typ",           sql.dbString(""+typ));
    		sql.addValuesUpdate("bedingung",     sql.dbString(bedingung));
    		sql.endUpdate("id="+id);
    		
    	}
    	else {
    		// Insert
    		sql.prepInsert(DB);
    		sql.addValues("rechnungsid",   sql.dbString(""+rechnungsid));
    		sql.addValues("bezeichnung",   sql.dbString(bezeichnung));
    		sql.addValues("nextdatum",     sql.dbString(""+nextDatum));
    		sql.addValues("typ",           sql.dbString(""+typ));
    		sql.addValues("bedingung",     sql.dbString(bedingung));
    		sql.endInsert();
    	}
    	dbcon.execSQL(sql);
    }

    /**
     * If calcNextDatum leaves the date unchanged (typ 0, empty or zero condition), the row stays
     * due and getFaelligeRepeatRechnungen returns it again.
     */
    public void refreshDateInDb(sqlControl dbcon)
    {
    	calcNextDatum();
		dbcon.setQuery( "UPDATE "+DB+" SET "+
						"nextdatum='"+nextDatum+"' "+
						"WHERE id='"+id+"'");
		dbcon.execSQL();
    }    
    

}
