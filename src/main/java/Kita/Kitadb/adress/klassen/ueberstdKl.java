/*
 * Holds one overtime booking (date, hours, mid and a note) and moves it to and from table
 * a_ueberstd. sqlControl is used as a cursor: setQuery, then execSQL, then cursorNext before any
 * result is read. getUeberstdkontoByMitarbeiterId adds up all hours booked for one mid.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;

public class ueberstdKl {
	public int id;
	public Date datum;
	public float std;
	public int mid;
	public String bemerkung= new String();
	
	public static String DB_UEBERSTD="a_ueberstd";
	
	/**
	 * Updates the row when the id exists and inserts one otherwise. The insert sets no id column
	 * and leaves this object's id unchanged.
	 */
	public void saveToDb(sqlControl dbcon) {
		sqlConstructor sql = new sqlConstructor();
		dbcon.setQuery("SELECT id FROM "+DB_UEBERSTD+" WHERE id='"+id+"'");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			sql.prepUpdate(DB_UEBERSTD);
			// ""+datum uses java.sql.Date.toString, which gives yyyy-mm-dd text.
			sql.addValuesUpdate("datum", sql.dbString(""+datum));
			sql.addValuesUpdate("std", sql.dbString(""+std));
			sql.addValuesUpdate("bemerkung", sql.dbString(bemerkung));
			sql.addValuesUpdate("mid", sql.dbString(""+mid));
			sql.endUpdate("id="+id);
		} else {
			sql.prepInsert(DB_UEBERSTD);
			sql.addValues("datum", sql.dbString(""+datum));
			sql.addValues("std", sql.dbString(""+std));
			sql.addValues("bemerkung", sql.dbString(bemerkung));
			sql.addValues("mid", sql.dbString(""+mid));
			sql.endInsert();
			
		}
		dbcon.execSQL(sql);
	}
	
	
	/**
	 * Returns null when no row has this id.
	 */
	public static ueberstdKl getUeberstdById(sqlControl dbcon, int id) {
		dbcon.setQuery("SELECT * FROM "+DB_UEBERSTD+" WHERE id='"+id+"'");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			ueberstdKl u = new ueberstdKl();
			u.id=id;
			u.datum = gt.getDate(dbcon.getResult("datum"));
			u.std = tools.stringToFloat(dbcon.getResult("std"));
			u.bemerkung = dbcon.getResult("bemerkung");
			u.mid = dbcon.getResultInt("mid");
			return u;
		} else return null;
	}
	
	public static float getUeberstdkontoByMitarbeiterId(sqlControl dbcon, int mid) {
		dbcon.setQuery("SELECT SUM(std) AS gesamt FROM "+DB_UEBERSTD+" WHERE mid='"+mid+"'");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			// A sum that cannot be read as a number becomes 0 through stringToFloat.
			return tools.stringToFloat(dbcon.getResult("gesamt"));
		} else return 0f;
	}

}
