/*
 * Describes a recurring invoice entry of table a_rechnungrepeat: the invoice id, a label, the next
 * due date, a repeat type and a condition string. For monthly repeats calcNextDatum reads the
 * condition as a day of month and moves nextDatum to that day in the following month. saveRepeat
 * inserts or updates the whole row through sqlConstructor, and refreshDateInDb advances the date
 * and stores only nextdatum.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;
import java.util.Calendar;

public class repeatKl {
	
	public int id,rechnungsid;
	public String bezeichnung = new String();
	public Date nextDatum;
	/**
	 * 0 means no repetition; MONATLICH is the only type calcNextDatum acts on.
	 */
	public int typ;
	public String bedingung = new String();
		
	public static final int MONATLICH = 1;
	
	
	public static final String DB = "a_rechnungrepeat";

	
	public repeatKl(){
		
	}
	
	/**
	 * Leaves nextDatum unchanged when typ is 0, the condition is empty or it parses to 0; for
	 * monthly repeats nextDatum must already be set.
	 */
	public void calcNextDatum(){
		if(typ == 0) return;
		if(bedingung.length() == 0)return;
		
		if(typ == MONATLICH){
			int tag = gt.stringToInt(bedingung);
			if(tag == 0)return;
			
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(nextDatum.getTime());
			
			int monat = cal.get(Calendar.MONTH);
			// Day 1 is set before the month so a date like 31 January does not roll past February;
			// month 11 plus 1 rolls into January of the next year.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, monat + 1);
			
			int maxTage = cal.getActualMaximum(Calendar.DAY_OF_MONTH); 
			// Clamps to the month's length: condition 31 after January gives 28 February, or 29 in
			// a leap year.
			if(tag > maxTage)tag = maxTage;
			cal.set(Calendar.DAY_OF_MONTH, tag);
			
			nextDatum = new Date(cal.getTimeInMillis());
		}
	}
	
	public void saveRepeat(sqlControl dbcon){
		sqlConstructor sql = new sqlConstructor();
		dbcon.setQuery("SELECT id FROM a_rechnungrepeat WHERE id='" + id + "'");
		dbcon.execSQL();
		// An existing id selects the update path, otherwise a new row is inserted.
		if(dbcon.cursorNext()){
			sql.prepUpdate(repeatKl.DB);
			
			sql.addValuesUpdate("rechnungsid",sql.dbString("" + rechnungsid));
			sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
			sql.addValuesUpdate("nextdatum", sql.dbString("" + nextDatum));
			sql.addValuesUpdate("typ", sql.dbString("" + typ));
			sql.addValuesUpdate("bedingung", sql.dbString(bedingung));
						
			sql.endUpdate("id=" + id);
		}
		else{
			sql.prepInsert(repeatKl.DB);
			
			sql.addValues("rechnungsid",sql.dbString("" + rechnungsid));
			sql.addValues("bezeichnung", sql.dbString(bezeichnung));
			sql.addValues("nextdatum", sql.dbString("" + nextDatum));
			sql.addValues("typ", sql.dbString("" + typ));
			sql.addValues("bedingung", sql.dbString(bedingung));
			
			sql.endInsert();
		}
		dbcon.execSQL(sql);
	}
	
	public void refreshDateInDb(sqlControl dbcon){
		calcNextDatum();
		
		dbcon.setQuery(
				"UPDATE " + repeatKl.DB + " SET "
				+ "nextdatum='" + nextDatum + "' "
				+ "WHERE id='" + id + "'"
				);
		dbcon.execSQL();
	}
}
