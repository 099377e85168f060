/*
 * Models a liability with name, description, amount, VAT, a status code and two dates, stored in
 * k_verbindlichkeiten. saveToDb updates the row when the id exists and inserts otherwise, and
 * getVerbindlichkeitFromDb loads one by id or returns null. setLeer prepares a new entry by
 * setting today's date. The two static methods sum the amounts of liabilities whose status is
 * open, either across all of them or up to a given date.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.verein.klassen.tools;

import java.sql.Date;

public class verbindlKl {
public int id;
/**
 * Both strings start empty, so saving a new object passes text rather than null to dbString.
 */
public String name = new String();
public String beschreibung = new String();
public double betrag;
public double mwst;
public double mwstprozent;
public int status;
public Date datum;
public Date statusdatum;
public static String db="k_verbindlichkeiten";
/**
 * Status codes stored in the status column; the sum queries use the literal 0, which equals OFFEN.
 */
public static int OFFEN=0;
public static int BEZAHLT=1;
public static int STORNIERT=2;

/******************************************************************************************/
/**
 * Verbindlichkeit speichern: existiert die Id bereits, wird aktualisiert, sonst eingefügt.
 * @param dbcon Handle
 */
public void saveToDb(sqlControl dbcon)
{
// Same upsert pattern as elsewhere: a matching id leads to an update, otherwise an insert without
// an id column.
dbcon.setQuery("SELECT id FROM "+db+" WHERE id='"+id+"'");
dbcon.execSQL();
sqlConstructor sql = new sqlConstructor();
if (dbcon.cursorNext())
	{
	sql.prepUpdate(db);
	sql.addValuesUpdate("name", sql.dbString(name));
	sql.addValuesUpdate("beschreibung", sql.dbString(beschreibung));
	sql.addValuesUpdate("betrag", sql.dbString(""+betrag));
	sql.addValuesUpdate("mwst", sql.dbString(""+mwst));
	sql.addValuesUpdate("mwstprozent", sql.dbString(""+mwstprozent));
	sql.addValuesUpdate("status", sql.dbString(""+status));
	// If datum or statusdatum is null, string concatenation passes the text null to dbString.
	sql.addValuesUpdate("datum", sql.dbString(""+datum));
	sql.addValuesUpdate("statusdatum", sql.dbString(""+statusdatum));
	sql.endUpdate("id='"+id+"'");
	}
else
	{
		sql.prepInsert(db);
		sql.addValues("name", sql.dbString(name));
		sql.addValues("beschreibung", sql.dbString(beschreibung));
		sql.addValues("betrag", sql.dbString(""+betrag));
		sql.addValues("mwst", sql.dbString(""+mwst));
		sql.addValues("mwstprozent", sql.dbString(""+mwstprozent));
		sql.addValues("status", sql.dbString(""+status));
		sql.addValues("datum", sql.dbString(""+datum));
		sql.addValues("statusdatum", sql.dbString(""+statusdatum));
		sql.endInsert();
	}
dbcon.execSQL(sql);
}
/*******************************************************************************************/
/**
 * Verbindlichkeit aus der DB holen
 * @param dbcon Handle
 * @param id Verbindlichkeiten-ID
 * @return Verbindlichkeiten-Objekt oder null, wenn nicht vorhanden
 */
public static verbindlKl getVerbindlichkeitFromDb(sqlControl dbcon, int id)
{
dbcon.setQuery("SELECT * FROM "+db+" WHERE id='"+id+"'");
dbcon.execSQL();
if (dbcon.cursorNext())
	{
	verbindlKl v = new verbindlKl();
	v.betrag = tools.stringToDouble(dbcon.getResult("betrag"));
	v.mwst = tools.stringToDouble(dbcon.getResult("mwst"));
	v.mwstprozent = tools.stringToDouble(dbcon.getResult("mwstprozent"));
	// The id comes from the argument, as the query matched on it.
	v.id = id;
	v.status = dbcon.getResultInt("status");
	v.beschreibung = dbcon.getResult("beschreibung");
	v.name = dbcon.getResult("name");
	v.datum = gt.getDate(dbcon.getResult("datum"));
	v.statusdatum = gt.getDate(dbcon.getResult("statusdatum"));
	return v;
	}
return null;
}
/**********************************************************************************************/
/**
 * Datum mit dem aktuellen Datum vorbelegen
 */
public void setLeer()
{
// Only the date is set; all other fields keep their values.
datum = tools.getAktuellesSqlDatum();
}
/***********************************************************************************************/
/**
 * Gesamtbetrag der OFFENEN Verbindlichkeiten holen
 * @param dbcon Handle
 * @return double mit Gesamtbetrag
 */
public static double getGesamtbetragOffen(sqlControl dbcon)
{
// With no open rows the SUM is SQL NULL. The sum starts at 0 for the case where no row is
// returned.
dbcon.setQuery("SELECT SUM(betrag) summe FROM "+db+" WHERE status=0");
dbcon.execSQL();
double sum=0;
if (dbcon.cursorNext()) sum=tools.stringToDouble(dbcon.getResult("summe"));
return sum;
}
/*******************************************************************************************/
/**
 * Gesamtsumme der offenen Verbindlichkeiten per Datum ermitteln
 * @param dbcon Handle
 * @param datum Zusammenrechnen bis zu diesem Datum
 * @return summe der offenen Verbindlichkeiten
 */
public static double getGesamtVerbindlichkeitenByDatum(sqlControl dbcon, Date datum)
{
// The date bound is inclusive. The status filter checks the current status, so a liability dated
// before the given date but paid since then is not counted.
dbcon.setQuery("SELECT SUM(betrag) AS summe FROM "+db+" WHERE " +
		"datum<='"+datum+"' AND status=0");
dbcon.execSQL();
double summe=0;
if (dbcon.cursorNext()) summe = tools.stringToDouble(dbcon.getResult("summe"));
return summe;
}
}
