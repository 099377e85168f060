/*
 * Builds a VAT summary for an inclusive date range in its constructor, which does all the
 * querying. Output tax and net base of bookings on accounts numbered 8000 or higher are grouped by
 * rate and sorted into 19 %, 7 % and other. A second query adds the input tax of all bookings with
 * negative gross in the range. The public fields hold the results.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

import java.sql.Date;

public class steuerKl {
public double Egesamt;
public double Elow;
public double Ehigh;
public double Erest;
public double Bgesamt;
public double Blow;
public double Bhigh;
public double Brest;
public double Agesamt;
public double Alow;
public double Ahigh;
public double Arest;
public Date von;
public Date bis;

/**
 * Rates are matched with == against the double read from the database, so only a stored value that
 * parses to exactly 19 or 7 lands in these buckets.
 */
public static double PROZENT_HIGH = 19;
public static double PROZENT_LOW = 7;

/*****************************************************************************************/
public steuerKl(sqlControl dbcon, Date v, Date b)
{
von = v;
bis = b;
// Both date bounds are inclusive, and bookings with zero VAT are left out.
dbcon.setQuery("SELECT b.mwstprozent, SUM(b.mwst) AS wert, SUM(b.netto) AS bmg FROM k_buchungen b, k_buchungskonten k WHERE " +
		" b.datum>='"+von+"' AND b.datum<='"+bis+"' AND " +
		"mwst<>0 AND b.buchungskonto=k.id AND k.kontonr>=8000 "+
		"GROUP BY mwstprozent");
dbcon.execSQL();
//steuersätze Einnahmen
while (dbcon.cursorNext())
	{
	double prozent = tools.stringToDouble(dbcon.getResult("mwstprozent"));
	double wert = tools.stringToDouble(dbcon.getResult("wert"));
	double bmg = tools.stringToDouble(dbcon.getResult("bmg"));
	if (prozent==PROZENT_HIGH)
		{
		Ehigh+=wert;
		Bhigh+=bmg;
		}
	else if (prozent==PROZENT_LOW)
		{
		Elow+=wert;
		Blow+=bmg;
		}
	else
		{
			// Any rate other than the two constants is added to the rest bucket.
			Erest+=wert;
			Brest+=bmg;
		}
	}
// This query has no account filter. ABS turns the negative sum positive, and only Agesamt is set;
// Alow, Ahigh and Arest stay 0.
dbcon.setQuery("SELECT ABS(SUM(mwst)) AS vorsteuer FROM k_buchungen WHERE datum>='"+von+"' AND datum<='"+bis+"' AND " +
		"brutto<0 ");
dbcon.execSQL();
if (dbcon.cursorNext()) Agesamt += tools.stringToDouble(dbcon.getResult("vorsteuer"));
Egesamt = Elow+Ehigh+Erest;
Bgesamt = Blow+Bhigh+Brest;
}
/*************************************************************************************/
/**
 * double-wert als filteraufbereiteten String zurückgeben
 * @param f
 * @return String formatiert
 */
public static String printsplit(double f)
{
String s = tools.doubleToString(f, 2);
// Replaces the decimal comma with three spaces, so a formatted 12,50 becomes 12   50.
s = s.replace(",", "   ");
return s;
}
/*******************************************************************************************/
}
