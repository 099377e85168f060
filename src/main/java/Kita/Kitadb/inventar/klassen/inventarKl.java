/*
 * Holds one inventory item as public fields, writes it to i_inventar and builds its yearly
 * depreciation schedule in i_abschreibung. setLeer fills defaults for a new item, and saveToDb
 * updates the row whose id matches or inserts a new one. calcAbschreibung deletes every schedule
 * row for this id and then calls insertIntoDb once per depreciation year. It reads
 * anschaffungsdatum and anschaffungspreis and uses id as the schedule's link, so these must be set
 * before it runs.
 */
package Kita.Kitadb.inventar.klassen;

import Kita.Kitadb.adress.klassen.dbAccess;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Calendar;

public class inventarKl
{
	public int id;

	public int inventarnr;

	public String bezeichnung = new String();

	public int inventargruppe;

	public String seriennr = new String();

	public int anzahl;

	public float anschaffungspreis;

	public String hersteller = new String();

	public int standort;

	public int anschaffungsart;

	public java.sql.Date anschaffungsdatum;

	public java.sql.Date inventurdatum;

	public java.sql.Date wartungsdatum;

	public java.sql.Date naechstewartung;

	public String bemerkungen = new String();
	
	/**
	 * Values for the typ argument of calcAbschreibung; any other value deletes the old schedule
	 * and writes nothing.
	 */
	public static int LINEAR = 1;
	public static int DEGRESSIV = 2;
	
	/**
	 * Prepares a new record: the inventory number comes from dbAccess for the inventory table's
	 * number column, and count, group, location and acquisition type all default to 1.
	 */
	public void setLeer(sqlControl dbcon)
	{
		inventarnr = dbAccess.getLeerNumInt(dbcon, dbAccess.INVENTAR, dbAccess.COL_INVENTARNR);
		anzahl = 1;
		inventargruppe = 1;
		standort = 1;
		anschaffungsart = 1;
	}

	public void saveToDb(sqlControl dbcon)
	{
		// If a row with the current id exists, all columns are updated; otherwise a row is
		// inserted without an id column. Every value passes through dbString as text, and a null
		// date concatenates to the string "null".
		dbcon.setQuery("SELECT id FROM i_inventar WHERE id='" + id + "'");
		dbcon.execSQL();
		sqlConstructor sql = new sqlConstructor();
		if ( dbcon.cursorNext())
		{
			sql.prepUpdate("i_inventar");
			sql.addValuesUpdate("inventarnr", sql.dbString("" + inventarnr));
			sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
			sql.addValuesUpdate("inventargruppe", sql.dbString("" + inventargruppe));
			sql.addValuesUpdate("seriennr", sql.dbString(seriennr));
			sql.addValuesUpdate("anzahl", sql.dbString("" + anzahl));
			sql.addValuesUpdate("anschaffungspreis", sql.dbString("" + anschaffungspreis));
			sql.addValuesUpdate("inventurdatum", sql.dbString("" + inventurdatum));
			sql.addValuesUpdate("wartungsdatum", sql.dbString("" + wartungsdatum));
			sql.addValuesUpdate("naechstewartung", sql.dbString("" + naechstewartung));
			sql.addValuesUpdate("anschaffungsdatum", sql.dbString("" + anschaffungsdatum));
			sql.addValuesUpdate("bemerkungen", sql.dbString("" + bemerkungen));
			sql.addValuesUpdate("hersteller", sql.dbString("" + hersteller));
			sql.addValuesUpdate("standort", sql.dbString("" + standort));
			sql.addValuesUpdate("anschaffungsart", sql.dbString("" + anschaffungsart));
			
			sql.endUpdate("id=" + id);
		}
		else
		{
			sql.prepInsert("i_inventar");
			sql.addValues("inventarnr", sql.dbString("" + inventarnr));
			sql.addValues("bezeichnung", sql.dbString(bezeichnung));
			sql.addValues("inventargruppe", sql.dbString("" + inventargruppe));
			sql.addValues("seriennr", sql.dbString(seriennr));
			sql.addValues("anzahl", sql.dbString("" + anzahl));
			sql.addValues("anschaffungspreis", sql.dbString("" + anschaffungspreis));
			sql.addValues("inventurdatum", sql.dbString("" + inventurdatum));
			sql.addValues("wartungsdatum", sql.dbString("" + wartungsdatum));
			sql.addValues("naechstewartung", sql.dbString("" + naechstewartung));
			sql.addValues("anschaffungsdatum", sql.dbString("" + anschaffungsdatum));
			sql.addValues("bemerkungen", sql.dbString("" + bemerkungen));
			sql.addValues("hersteller", sql.dbString(hersteller));
			sql.addValues("standort", sql.dbString("" + standort));
			sql.addValues("anschaffungsart", sql.dbString("" + anschaffungsart));
			sql.endInsert();
		}
		dbcon.execSQL(sql);
	}
	
	/**
	 * monate is the total useful life in months, and prozent is the yearly declining-balance rate,
	 * which only DEGRESSIV reads. The first year is prorated from the purchase month.
	 */
	public void calcAbschreibung(sqlControl dbcon, int monate, float prozent, int typ)
	{
		// Old rows are removed first, so a recalculation never leaves rows of an earlier schedule
		// behind.
		dbcon.setQuery("DELETE FROM i_abschreibung WHERE inventarid='"+id+"'");
		dbcon.execSQL();
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(anschaffungsdatum.getTime());
		int kaufmonat = c.get(Calendar.MONTH)+1;
		int kaufjahr = c.get(Calendar.YEAR);
		
		// Months counted including the purchase month: a purchase in October gives 13-10 = 3.
		int restmonate = 13-kaufmonat;
		
		if(typ==LINEAR)
		{
			// Example: price 1200, 36 months, bought in October: 33.33 per month, 400 per year,
			// 100 in the first year leaving 1100. The later years take 400, 400 and a final 300
			// capped to the remainder, after which rest is 0 and the loop stops.
			double monatlich = (anschaffungspreis / monate);
			double jaehrlich = 12*monatlich;
			
			double erstesJahr = restmonate*monatlich;
			int jahr = kaufjahr;
			double rest = anschaffungspreis-erstesJahr;
			insertIntoDb(dbcon, kaufjahr, erstesJahr, erstesJahr, rest);
			double kumulativ = erstesJahr;

			while(rest>0)
			{
				jahr++;
				double abschreibung;
				if(jaehrlich<=rest)
					abschreibung = jaehrlich;
				else
					abschreibung = rest;
				
				rest = rest-abschreibung;
				kumulativ = kumulativ+abschreibung;
				insertIntoDb(dbcon, jahr, abschreibung, kumulativ, rest);
			}
		}
		else if(typ==DEGRESSIV)
		{
				
			double rest = anschaffungspreis;
			double linear = anschaffungspreis / (monate / 12);
			// The first declining amount applies the rate to the full price and is then scaled to
			// the remaining months: 1000 at 40% bought in July gives 400/12*6 = 200, leaving 800.
			double erstesJahr = (anschaffungspreis * prozent)/100;

			erstesJahr = (erstesJahr/12d)*restmonate; // monatsgenau abschreiben
			
			rest = rest-erstesJahr;
			double kumu = erstesJahr;
			insertIntoDb(dbcon, kaufjahr, erstesJahr, kumu, rest);
			int jahr = kaufjahr;

			// degressive Werte
			while(rest >= 0.005)
			{
				jahr++;
				// Each later year applies the rate to the remaining value. The method stays
				// declining only while that amount beats spreading the remainder evenly over the
				// whole years left. Continuing the example with 60 months, year 2 takes 320
				// against 800/3 = 266.67, leaving 480. Year 3 would take 192 against 480/2 = 240,
				// so the loop breaks.
				double abschreibung = (rest*prozent)/100;
				int restjahre = (monate-restmonate-(jahr-kaufjahr)*12)/12;
				linear = rest / (double)restjahre;
				if(abschreibung > linear)
				{
					if(abschreibung>rest)
						abschreibung = rest;

					rest = rest-abschreibung;
					kumu=kumu+abschreibung;
					insertIntoDb(dbcon, jahr, abschreibung, kumu, rest);
				}
				else
					break;
			}
			// Counts the whole years left after the year that broke the loop, plus one for that
			// year itself: (60-6-24)/12 = 2, then 3, so the remaining 480 is written as 160 per
			// year.
			int restjahre = (monate-restmonate-(jahr-kaufjahr)*12)/12;
			restjahre++;

			// If the declining loop ended because rest fell below 0.005, Math.round(rest) is 0 and
			// the linear loop writes nothing.
			linear = rest / (double)restjahre;
			jahr--; // das Jahr, in dem die degressive Phase endete, ist noch nicht eingetragen
			
			// lineare Werte
			while(Math.round(rest)>0)
			{
				jahr++;
				// The last linear year is capped at the remainder, so rest cannot drop below 0.
				if(linear>rest)
					linear = rest;
				
				rest = rest-linear;
				kumu=kumu+linear;
				insertIntoDb(dbcon, jahr, linear, kumu, rest);
			}
		}
	}
	
	/**
	 * Writes one schedule row for this item's id: the year, that year's amount, the running total
	 * and the value left, each as Java's decimal text of the double.
	 */
	public void insertIntoDb(sqlControl dbcon, int jahr, double abschreibung, double kumulativ, double rest)
	{
		sqlConstructor sql = new sqlConstructor();
		sql.prepInsert("i_abschreibung");
		sql.addValues("inventarid", sql.dbString(""+id));
		sql.addValues("jahr", sql.dbString(""+jahr));
		sql.addValues("abschreibung", sql.dbString(""+abschreibung));
		sql.addValues("kumulativ", sql.dbString(""+kumulativ));
		sql.addValues("rest", sql.dbString(""+rest));
		sql.endInsert();
		dbcon.execSQL(sql);
	}
}
