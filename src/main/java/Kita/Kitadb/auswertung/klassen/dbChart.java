package Kita.Kitadb.auswertung.klassen;

import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.dbacces.sqlControl;

public class dbChart
{
	static public String BUCHUNG = "k_buchungen";

	//Zeigt für ein Jahr und Monat den Buchungsüberschuss oder Verlust
	static public float getBuchungsUeberschussByMonatAndJahr(sqlControl dbcon,int monat, int jahr)
	{
			// Month and year go straight into the SQL text, and this setQuery form clears any
			// bound values, so the plain Statement runs it.
			dbcon.setQuery("SELECT SUM(netto) AS s FROM k_buchungen"+
										"  WHERE MONTH(datum)='"+monat+"' AND YEAR(datum)='"+jahr+"'");
			dbcon.execSQL();
			//Wert zurückgeben
			if(dbcon.cursorNext())
				return tools.stringToFloat(dbcon.getResult("s"));
			// Also reached when the query fails, because execSQL then leaves no result set for
			// cursorNext.
			return 0.0f;
	}

	//Zeigt für ein Quartal und Jahr den Buchungsüberschuss oder Verlust
	static public float getBuchungsUeberschussByQuartalAndJahr(sqlControl dbcon,int quartal, int jahr)
	{
			// The quarter is compared by QUARTER(datum), so only 1 to 4 can match a row.
			dbcon.setQuery("SELECT SUM(netto) AS s FROM k_buchungen"+
										"  WHERE QUARTER(datum)='"+quartal+"' AND YEAR(datum)='"+jahr+"'");
			dbcon.execSQL();
			//Wert zurückgeben
			if(dbcon.cursorNext())
				return tools.stringToFloat(dbcon.getResult("s"));
			return 0.0f;
	}


}
