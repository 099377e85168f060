/*
 * Stores a transfer of an amount between two account numbers on a date in k_umbuchung. saveToDb
 * updates the row when one with this id exists and inserts otherwise. getUmbuchungById loads a row
 * by id and returns null when none matches.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.verein.klassen.tools;

import java.sql.Date;

public class umbuchungKl {
public int id;
public int von;
public int nach;
/**
 * A new object starts with today's date; loading replaces it with the stored date.
 */
public Date datum=tools.getAktuellesSqlDatum();
public double betrag;
public static String DB_UMBUCHUNG = "k_umbuchung";
/******************************************************************************************/
/**
 * Umbuchung speichern: existiert die Id bereits, wird aktualisiert, sonst eingefügt.
 * @param dbcon Handle
 */
public void saveToDb(sqlControl dbcon)
{
// Existence is checked by id only. An object whose id matches no row, such as a fresh one with id
// 0, is inserted.
dbcon.setQuery("SELECT id FROM "+DB_UMBUCHUNG+" WHERE id='"+id+"'");
dbcon.execSQL();
sqlConstructor sql = new sqlConstructor();
if (dbcon.cursorNext())
	{
	//UPDATE
	sql.prepUpdate(DB_UMBUCHUNG);
	sql.addValuesUpdate("von", sql.dbString(""+von));
	sql.addValuesUpdate("nach", sql.dbString(""+nach));
	// java.sql.Date renders as yyyy-mm-dd here.
	sql.addValuesUpdate("datum", sql.dbString(""+datum));
	sql.addValuesUpdate("betrag", sql.dbString(""+betrag));
	sql.endUpdate("id='"+id+"'");
	}
else
	{
	//INSERT
	sql.prepInsert(DB_UMBUCHUNG);
	sql.addValues("von", sql.dbString(""+von));
	sql.addValues("nach", sql.dbString(""+nach));
	sql.addValues("betrag", sql.dbString(""+betrag));
	sql.addValues("datum", sql.dbString(""+datum));
	sql.endInsert();
	}
dbcon.execSQL(sql);
}

/**************************************************************************************/
/**
 * Umbuchungsobj laden
 * @param dbcon Handle
 * @param id Umbuchungs-ID
 * @return umbuchungKl mit von, nach, datum und betrag oder null
 */
public static umbuchungKl getUmbuchungById(sqlControl dbcon, int id)
{
dbcon.setQuery("SELECT * FROM "+DB_UMBUCHUNG+" WHERE id='"+id+"'");
dbcon.execSQL();
if (dbcon.cursorNext())
	{
	umbuchungKl u  = new umbuchungKl();
	// The id is taken from the argument, not read from the row.
	u.id = id;
	u.von = dbcon.getResultInt("von");
	u.nach = dbcon.getResultInt("nach"); 
	u.datum = gt.getDate(dbcon.getResult("datum"));
	u.betrag = tools.stringToDouble(dbcon.getResult("betrag"));
	return u;
	}
return null;
}
}
