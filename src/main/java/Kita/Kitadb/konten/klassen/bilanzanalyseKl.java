/*
 * Reads stored balance sheets back as one value object per reference date and supplies yearly
 * revenue and staff counts. getWerteList collects the distinct dates in ascending order. For each
 * date it then sums the k_bilanz values per kennung and maps each known kennung to a field. A
 * kennung with no rows leaves its field at 0, and unknown ones, such as the 0 on heading rows, are
 * ignored.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.verein.klassen.tools;

import java.util.LinkedList;

/**
 * Klasse zur Speicherung von Bilanz-Werten zu bestimmten Zeitpunkten.
 *
 */
public class bilanzanalyseKl
{

	public double eigenkapital;
	public double fremdkapital;
	public double anlagekapital;
	public double forderungen;
	public double bilanzsumme;
	public java.sql.Date datum;
	public double negkonto;
	public double vorrat;
	public double poskonto;
	public double kurzfr_verb;
	
	public static LinkedList getWerteList(sqlControl dbcon)
	{
		LinkedList retList = new LinkedList();
		LinkedList datenList = new LinkedList();
		
		dbcon.setQuery("SELECT DISTINCT(datum) FROM "+bilanzKl.DB_BILANZ+" ORDER BY datum ASC");
		dbcon.execSQL();
		while(dbcon.cursorNext())
		{
			java.sql.Date d = gt.getDate(dbcon.getResult("datum"));
			datenList.add(d);
		}
		
		// All dates are collected before the per-date queries run, because those queries reuse
		// dbcon and replace its result.
		for(int i = 0; i < datenList.size(); i++)
		{
			java.sql.Date d = (java.sql.Date) datenList.get(i);
			dbcon.setQuery("SELECT datum, SUM(wert) as betrag, kennung FROM "+bilanzKl.DB_BILANZ+" WHERE datum='"+d+"'  GROUP BY kennung");
			dbcon.execSQL();
			
			bilanzanalyseKl ba = new bilanzanalyseKl();
			ba.datum = d;
			while(dbcon.cursorNext())
			{
				int kennung = dbcon.getResultInt("kennung");
				double wert = tools.stringToDouble(dbcon.getResult("betrag"));
				if(kennung == bilanzKl.K_ANLAGE)
					ba.anlagekapital = wert;
				else if(kennung == bilanzKl.K_BILANZSUMME)
					ba.bilanzsumme = wert;
				else if(kennung == bilanzKl.K_EIGENKAPITAL)
					ba.eigenkapital = wert;
				else if(kennung == bilanzKl.K_FREMDKAPITAL)
					ba.fremdkapital = wert;
				else if(kennung == bilanzKl.K_FORDERUNGEN)
					ba.forderungen = wert;
				else if(kennung == bilanzKl.K_POSKONTO)
					ba.poskonto = wert;
				else if(kennung == bilanzKl.K_NEGKONTO)
					ba.negkonto = wert;
				else if(kennung == bilanzKl.K_VORRAT)
					ba.vorrat = wert;
				else if(kennung == bilanzKl.K_KURZF_VERB)
					ba.kurzfr_verb = wert;
			}
			retList.add(ba);
		}
		return retList;
	}
	
	public static double getUmsatzByJahr(sqlControl dbcon, int jahr)
	{	
		// Revenue is the net sum of bookings in the given year on booking accounts numbered from
		// 8000 up to but excluding 9000. It is 0 when no row comes back.
		dbcon.setQuery("SELECT sum(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k where b.buchungskonto=k.id and k.kontonr>='8000' and k.kontonr<'9000' AND YEAR(b.datum)='"+jahr+"'");
		dbcon.execSQL();
		double umsatz = 0;
		if(dbcon.cursorNext())
			umsatz = tools.stringToDouble(dbcon.getResult("wert"));
		return umsatz;
	}
	
	public static int getAnzahlMitarbeiterByJahr(sqlControl dbcon, int jahr)
	{
		// Counts employees who joined in or before the year and who left in or after it or whose
		// exit year is 0.
		dbcon.setQuery("SELECT count(id) AS anzahl FROM a_mitarbeiter WHERE YEAR(eintritt)<='"+jahr+"' AND ( YEAR(austritt)>='"+jahr+"' OR YEAR(austritt)='0' ) ");
		dbcon.execSQL();
		int anzahl = 0;
		if(dbcon.cursorNext())
			anzahl = dbcon.getResultInt("anzahl");
		return anzahl;
	}
}
