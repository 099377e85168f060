/*
 * Holds the yearly plan for one booking account as four planned quarter amounts, and derives
 * actual amounts and percentages from the bookings. The row is keyed by the pair of year and
 * account: saveToDb looks it up by that pair to choose between update and insert, and
 * getPlanungByJahrAndBuchungskonto loads it by the same pair. Loading then calls
 * getIstWerteFromDb, which sums net bookings per quarter and ends with calcWerte, so a loaded
 * object already carries its actual values, percentages and totals. Each method reads the result
 * of one query before it sets the next one on the shared sqlControl handle.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

public class planungKl {
/**
 * Filled from the database by saveToDb (update branch) and on load, but never used to find the
 * row.
 */
public int id;
public int buchungskonto;
public int jahr;
/**
 * Planned amounts per quarter; only q1 to q4, year and account are written to the table.
 */
public double q1;
public double q2;
public double q3;
public double q4;
/**
 * Actual net sums per quarter, filled by getIstWerteFromDb and never saved.
 */
public double q1ist;
public double q2ist;
public double q3ist;
public double q4ist;
/**
 * Per-quarter result of tools.calcProzentYVonXd(plan, actual), set by calcWerte.
 */
public double q1p;
public double q2p;
public double q3p;
public double q4p;
/**
 * Yearly totals and percentage, recomputed by calcWerte from the quarter fields.
 */
public double jahrsum;
public double jahrist;
public double jahrp;

public static String db="k_planung";

/******************************************************************************************/
/**
 * Planung speichern: existiert bereits eine Planung für Jahr und Buchungskonto,
 * wird sie aktualisiert, sonst wird sie eingefügt.
 * @param dbcon Handle
 */
public void saveToDb(sqlControl dbcon)
{
// The lookup uses year and account, not id, so saving a second object for the same pair updates
// the existing row instead of adding one.
dbcon.setQuery("SELECT id FROM "+db+" WHERE jahr='"+jahr+"' AND buchungskonto='"+buchungskonto+"'");
dbcon.execSQL();
sqlConstructor sql = new sqlConstructor();
if (dbcon.cursorNext())
	{
	// The found id is kept so that the update's WHERE clause and the object refer to the same row.
	this.id = dbcon.getResultInt("id");
	sql.prepUpdate(db);
	sql.addValuesUpdate("jahr", sql.dbString(""+jahr));
	sql.addValuesUpdate("buchungskonto", sql.dbString(""+buchungskonto));
	sql.addValuesUpdate("q1", sql.dbString(""+q1));
	sql.addValuesUpdate("q2", sql.dbString(""+q2));
	sql.addValuesUpdate("q3", sql.dbString(""+q3));
	sql.addValuesUpdate("q4", sql.dbString(""+q4));
	sql.endUpdate("id='" + this.id + "'");
	}
else
	{
	// The insert lists no id column, and this.id is not read back afterwards.
	sql.prepInsert(db);
	sql.addValues("jahr", sql.dbString(""+jahr));
	sql.addValues("buchungskonto", sql.dbString(""+buchungskonto));
	sql.addValues("q1", sql.dbString(""+q1));
	sql.addValues("q2", sql.dbString(""+q2));
	sql.addValues("q3", sql.dbString(""+q3));
	sql.addValues("q4", sql.dbString(""+q4));
	sql.endInsert();
	}
// Runs whichever statement one of the two branches built.
dbcon.execSQL(sql);
}

/******************************************************************************************/
/**
 * Planung laden
 * @param dbcon Handle
 * @param jahr Jahresnummer 
 * @param buchungskonto Buchungskonto
 * @return planungKl oder null
 */
public static planungKl getPlanungByJahrAndBuchungskonto(sqlControl dbcon, int jahr, int buchungskonto)
{
dbcon.setQuery("SELECT * FROM "+db+" WHERE jahr='"+jahr+"' AND "+" buchungskonto='"+buchungskonto+"'");
dbcon.execSQL();
// Only the first matching row is read; null is returned when the pair has no plan.
if (dbcon.cursorNext())
	{
	planungKl p = new planungKl();
	p.id = dbcon.getResultInt("id");
	p.buchungskonto = dbcon.getResultInt("buchungskonto");
	p.jahr = dbcon.getResultInt("jahr");
	p.q1 = tools.stringToDouble(dbcon.getResult("q1"));
	p.q2 = tools.stringToDouble(dbcon.getResult("q2"));
	p.q3 = tools.stringToDouble(dbcon.getResult("q3"));
	p.q4 = tools.stringToDouble(dbcon.getResult("q4"));
	// Must run after year and account are set, because its queries filter on them.
	p.getIstWerteFromDb(dbcon);
	return p;
	}
return null;
}

/******************************************************************************************/
/**
 * Planung eines Buchungskontos und Jahres löschen
 * @param dbcon Handle
 * @param jahr Jahr
 * @param buchungskonto Buchungskonto
 */
public static void delPlanungByJahrAndBuchungskonto(sqlControl dbcon, int jahr, int buchungskonto)
{
// Removes every row for the pair, whether there are one or several.
dbcon.setQuery("DELETE FROM "+db+" WHERE jahr='"+jahr+"' AND "+" buchungskonto='"+buchungskonto+"'");
dbcon.execSQL();
}
/*********************************************************************************************/
/**
 * Ist-Werte (Netto-Summen je Quartal) aus den Buchungen holen und Prozentwerte berechnen
 * @param dbcon Handle
 */
public void getIstWerteFromDb(sqlControl dbcon)
{
// Quarter and year come from the booking date via SQL QUARTER() and YEAR(). A SUM without GROUP BY
// yields one row even when nothing matches, and its value is then SQL NULL, which
// tools.stringToDouble has to handle.
dbcon.setQuery("SELECT SUM(netto) AS q1 FROM k_buchungen WHERE " +
		"buchungskonto='"+buchungskonto+"' AND " +
		"QUARTER(datum)='1' AND YEAR(datum)='"+jahr+"'");
dbcon.execSQL();
if (dbcon.cursorNext()) q1ist = tools.stringToDouble(dbcon.getResult("q1"));
dbcon.setQuery("SELECT SUM(netto) AS q2 FROM k_buchungen WHERE " +
	"buchungskonto='"+buchungskonto+"' AND " +
	"QUARTER(datum)='2' AND YEAR(datum)='"+jahr+"'");
dbcon.execSQL();
if (dbcon.cursorNext()) q2ist = tools.stringToDouble(dbcon.getResult("q2"));
dbcon.setQuery("SELECT SUM(netto) AS q3 FROM k_buchungen WHERE " +
	"buchungskonto='"+buchungskonto+"' AND " +
	"QUARTER(datum)='3' AND YEAR(datum)='"+jahr+"'");
dbcon.execSQL();
if (dbcon.cursorNext()) q3ist = tools.stringToDouble(dbcon.getResult("q3"));
dbcon.setQuery("SELECT SUM(netto) AS q4 FROM k_buchungen WHERE " +
	"buchungskonto='"+buchungskonto+"' AND " +
	"QUARTER(datum)='4' AND YEAR(datum)='"+jahr+"'");
dbcon.execSQL();
if (dbcon.cursorNext()) q4ist = tools.stringToDouble(dbcon.getResult("q4"));
// Runs last, so all four actual values are present before percentages and totals are derived.
calcWerte();
}
/***************************************************************************************/
/**
 * Berechnung der Prozentwerte und Jahressummen
 */
public void calcWerte()
{
// Can also be called on its own after changing q1 to q4, to refresh the derived fields.
q1p = tools.calcProzentYVonXd(q1, q1ist);
q2p = tools.calcProzentYVonXd(q2, q2ist);
q3p = tools.calcProzentYVonXd(q3, q3ist);
q4p = tools.calcProzentYVonXd(q4, q4ist);
jahrsum = q1 + q2 + q3 + q4;
jahrist = q1ist + q2ist + q3ist + q4ist;
// The yearly percentage comes from the summed amounts, not from averaging quarter percentages. For
// example, plans of 100 per quarter with actual values 50, 150, 0 and 0 give jahrsum 400 and
// jahrist 200.
jahrp = tools.calcProzentYVonXd(jahrsum, jahrist);
}
}
