/*
 * Builds a dated balance sheet as an ordered list of rows and stores it in k_bilanz; it also
 * writes entries to k_schulden. makeBilanz first deletes the rows for the date. It then collects
 * heading rows and value rows from inventory depreciation, goods stock, account balances, open
 * invoices and liabilities, sums them by typ, appends total rows and inserts every row. Each row's
 * typ decides whether its value enters the totals. Its kennung is what bilanzanalyseKl groups
 * values by, per date.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.tools;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Diese Klasse beinhaltet einen Posten in der Bilanz.
 *
 */
public class bilanzKl
{
	public double wert;
	public String bezeichnung = new String();
	/**
	 * TYP_POSITIV adds wert to the asset total, TYP_NEGATIV to the debt total and TYP_OHNEWERT to
	 * neither. The one- and no-argument constructors leave it at 0, which is TYP_POSITIV.
	 */
	public int typ;
	/**
	 * One of the K_ values. Heading rows keep 0, which bilanzanalyseKl ignores.
	 */
	public int kennung;	
	
	/**
	 * DB-Tabelle für die Schulden
	 */
	public static String DB_SCHULDEN = "k_schulden";
	public static String DB_BILANZ = "k_bilanz";
	
	// Bilanztyp
	public static int SCHLUSSBILANZ = 0;
	public static int EROEFFNUNGSBILANZ = 1;
	
	// Zeilen-Typ
	public static int TYP_POSITIV = 0;
	public static int TYP_NEGATIV = 1;
	public static int TYP_OHNEWERT = 2;	
		
	// Kennung der verschiedenen Konten
	// Zum gruppieren der Konten
	public static int K_EIGENKAPITAL = 1;
	public static int K_FREMDKAPITAL = 2;
	public static int K_BILANZSUMME = 3;
	public static int K_ANLAGE = 4;
	public static int K_FORDERUNGEN = 5;
	public static int K_POSKONTO = 6;
	public static int K_NEGKONTO = 7;
	public static int K_VORRAT = 8;
	public static int K_KURZF_VERB = 9;
	
	public bilanzKl()
	{
		
	}
	
	public bilanzKl(String bez)
	{
		bezeichnung = bez;
	}
	
	public bilanzKl(String bez, double w, int t)
	{
		bezeichnung = bez;
		wert = w;
		typ = t;
	}
	
	public bilanzKl(String bez, double w, int t, int kenn)
	{
		bezeichnung = bez;
		wert = w;
		typ = t;
		kennung = kenn;
	}
	
	/**
	 * gwg is the minimum acquisition price for an inventory item to be counted. typ equal to
	 * SCHLUSSBILANZ gives the closing title, and any other value gives the opening title. Rows for
	 * the same date are replaced, not added to.
	 */
	public static void makeBilanz(sqlControl dbcon, java.sql.Date datum, double gwg, double typ)
	{
		LinkedList bilanzList = new LinkedList();
		dbcon.setQuery("DELETE FROM "+DB_BILANZ+" WHERE datum='"+datum+"'");
		dbcon.execSQL();

		String typString = "ERÖFFNUNGSBILANZ";
		if(typ==SCHLUSSBILANZ)
			typString = "SCHLUSSBILANZ";
		
		// Heading and spacer rows carry wert -1 with TYP_OHNEWERT, so they are stored but never
		// summed.
		bilanzList.add(new bilanzKl(typString, -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("Stichtag: " + gt.sqldateToString(datum), -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("ANLAGEVERMÖGEN", -1, TYP_OHNEWERT));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(datum.getTime());
		int jahr = c.get(Calendar.YEAR);
		// Fraction of the year still remaining after the reference date; e.g. day 73 gives
		// 292/365, or 0.8, of that year's depreciation added to the year-end remainder (a leap
		// year has 366 days).
		double tage = c.getActualMaximum(Calendar.DAY_OF_YEAR);
		double jahrMod = (tage-c.get(Calendar.DAY_OF_YEAR))/tage;
		
		// Inventarwerte
		dbcon.setQuery("SELECT SUM(ab.rest)+("+jahrMod+" * SUM(ab.abschreibung)) AS wert, invg.bezeichnung " +
				"FROM i_inventar inv, i_abschreibung ab, i_c_inventargruppe invg " +
				"WHERE " +
				"inv.id=ab.inventarid " +
				"AND inv.inventargruppe=invg.id " +
				"AND inv.anschaffungspreis>='"+gwg+"' " +
				"AND ab.jahr='"+jahr+"' " +
				"AND inv.anschaffungsdatum<='"+datum+"' " +
				"GROUP BY inv.inventargruppe");
		// Per inventory group, the value is the year-end remainder plus jahrMod of that year's
		// depreciation, for items priced at least gwg and bought by the date. For example, rest
		// 500 and depreciation 200 with jahrMod 0.8 give 660. Items without a schedule row for
		// that year are not counted.
		dbcon.execSQL();
		while(dbcon.cursorNext())
		{
			bilanzKl b = new bilanzKl();
			b.wert = tools.stringToDouble(dbcon.getResult("wert"));
			b.bezeichnung = dbcon.getResult("bezeichnung");
			b.typ = TYP_POSITIV;
			b.kennung = K_ANLAGE;
			bilanzList.add(b);
		}
		
		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("UMLAUFVERMÖGEN", -1, TYP_OHNEWERT));
			
		// Warenbestand
		dbcon.setQuery("SELECT SUM(einkaufspreis*vorhanden) AS wert FROM w_warenkatalog");
		dbcon.execSQL();
		// Goods are valued at purchase price times quantity on hand. Here and in every value row
		// below, values that round to 0.00 are left out.
		if(dbcon.cursorNext())
		{
			bilanzKl b = new bilanzKl("Warenbestand");
			b.wert = tools.stringToDouble(dbcon.getResult("wert"));
			b.typ = TYP_POSITIV;
			b.kennung = K_VORRAT;
			if(gt.runden(b.wert, 2)!=0)
				bilanzList.add(b);
		}
			
		// Bestandskonten ohne Kredit, Kontostand zum Stichtag
		dbcon.setQuery("SELECT id, bezeichnung FROM k_bestandskonten WHERE kredit=0");
		dbcon.execSQL();
		// Accounts are read into a list before any balance is fetched, because each balance lookup
		// is handed the same dbcon whose result cursor the loop would otherwise still be reading.
		LinkedList kontenList = new LinkedList();
		while(dbcon.cursorNext())
		{
			bestandskontenKl kto = new bestandskontenKl();
			kto.id = dbcon.getResultInt("id");
			kto.bezeichnung = dbcon.getResult("bezeichnung");
			kontenList.add(kto);
		}
		
		for(int i = 0; i < kontenList.size(); i++)
		{
			bestandskontenKl kto = (bestandskontenKl) kontenList.get(i);
			double wert = dbAccess.getKontostandByDatum(dbcon, kto.id, datum);
			bilanzKl b = new bilanzKl(kto.bezeichnung);
			b.wert = wert;
			// typ is not set here and stays TYP_POSITIV, so a negative balance lowers the asset
			// total. kennung only separates positive from negative balances for the analysis.
			if(b.wert>0)
				b.kennung = K_POSKONTO;
			else if(b.wert<0)
				b.kennung = K_NEGKONTO;
			if(gt.runden(b.wert, 2)!=0)
				bilanzList.add(b);
		}

		// offene Posten, Forderungen
		dbcon.setQuery("select sum(betragbrutto) AS offen from a_rechnung where status<>2 AND status<>3 AND datum<='"+datum+"'");
		// Receivables are the gross amounts of all invoices dated up to the reference date whose
		// status is neither 2 nor 3.
		dbcon.execSQL();
		if(dbcon.cursorNext())
		{
			double offen = tools.stringToDouble(dbcon.getResult("offen"));
			bilanzKl b = new bilanzKl("Forderungen");
			b.wert = offen;
			b.typ = TYP_POSITIV;
			b.kennung = K_FORDERUNGEN;
			if(gt.runden(b.wert, 2)!=0)
				bilanzList.add(b);
		}

		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("VERBINDLICHKEITEN", -1, TYP_OHNEWERT));

		// Kurzfristige Verbindlichkeiten
		bilanzKl bv = new bilanzKl();
		bv.bezeichnung = "kurzfr. Verbindlichkeiten";
		// Short-term liabilities come as one total from verbindlKl and enter the debt sum as
		// TYP_NEGATIV.
		bv.wert = verbindlKl.getGesamtVerbindlichkeitenByDatum(dbcon, datum);
		bv.typ = TYP_NEGATIV;
		bv.kennung = K_KURZF_VERB;
		if(gt.runden(bv.wert, 2)!=0)
			bilanzList.add(bv);
		
		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		// Langfristige Schulden aus Bestandskonten mit Kredit
		bilanzList.add(new bilanzKl("Langfristige Schulden", -1, TYP_OHNEWERT));
		dbcon.setQuery("SELECT id, bezeichnung FROM k_bestandskonten WHERE kredit=1");
		dbcon.execSQL();
		kontenList = new LinkedList();
		while(dbcon.cursorNext())
		{
			bestandskontenKl kto = new bestandskontenKl();
			kto.id = dbcon.getResultInt("id");
			kto.bezeichnung = dbcon.getResult("bezeichnung");
			kontenList.add(kto);
		}
		
		for(int i = 0; i < kontenList.size(); i++)
		{
			bestandskontenKl kto = (bestandskontenKl) kontenList.get(i);
			double wert = dbAccess.getKontostandByDatum(dbcon, kto.id, datum);
			bilanzKl b = new bilanzKl(kto.bezeichnung);
			b.wert = wert;
			// Credit accounts with a positive balance count as TYP_POSITIV with K_FREMDKAPITAL;
			// negative ones count as TYP_NEGATIV with K_NEGKONTO.
			if(b.wert>0)
			{
				b.kennung = K_FREMDKAPITAL;
				b.typ = TYP_POSITIV;
			}
			else if(b.wert<0)
			{
				b.kennung = K_NEGKONTO;
				b.typ = TYP_NEGATIV;
			}
			if(gt.runden(b.wert, 2)!=0)
				bilanzList.add(b);
		}

		
		// Gesamtwert berechnen
		double sumpositiv = 0;
		double sumnegativ = 0;
		
		// Only TYP_POSITIV and TYP_NEGATIV rows are summed, each wert with its stored sign.
		for(int i = 0; i < bilanzList.size(); i++)
		{
			bilanzKl b = (bilanzKl) bilanzList.get(i);
			if(b.typ == TYP_POSITIV)
				sumpositiv += b.wert;
			else if(b.typ == TYP_NEGATIV)
				sumnegativ += b.wert;
		}
		// Summe des Gesamtvermögens und der Fremdschulden
		bilanzList.add(new bilanzKl("", -1, TYP_OHNEWERT));
		bilanzList.add(new bilanzKl("Gesamtvermögen", sumpositiv, TYP_OHNEWERT, K_BILANZSUMME));
		bilanzList.add(new bilanzKl("Gesamtschulden", sumnegativ, TYP_OHNEWERT, K_FREMDKAPITAL));
		// Equity is the plain sum of both totals: assets of 10000 and debts stored as -4000 give
		// 6000. These total rows are TYP_OHNEWERT but carry a kennung. The analysis therefore
		// reads Gesamtvermögen as bilanzsumme and adds Gesamtschulden into fremdkapital together
		// with any positive credit-account rows.
		bilanzList.add(new bilanzKl("Reinvermögen / Eigenkapital", sumpositiv+sumnegativ, TYP_OHNEWERT, K_EIGENKAPITAL));
		
		for(int i = 0; i < bilanzList.size(); i++)
		{
			// in Datenbank eintragen
			bilanzKl b = (bilanzKl) bilanzList.get(i);
			// Each row is inserted as its own statement with the reference date, so all rows of
			// one balance sheet share the same datum.
			sqlConstructor sql = new sqlConstructor();
			sql.prepInsert(DB_BILANZ);
			sql.addValues("datum", sql.dbString(""+datum));
			sql.addValues("bezeichnung", sql.dbString(b.bezeichnung));
			sql.addValues("typ", sql.dbString(""+b.typ));
			sql.addValues("wert", sql.dbString(""+b.wert));
			sql.addValues("kennung", sql.dbString(""+b.kennung));
			sql.endInsert();
			dbcon.execSQL(sql);
		}
	}

	/**
	 * Adds a debt entry to k_schulden; makeBilanz does not read this table.
	 */
	public static void insertSchulden(sqlControl dbcon, String bezeichnung, double betrag)
	{
		sqlConstructor sql = new sqlConstructor();
		sql.prepInsert(DB_SCHULDEN);
		sql.addValues("bezeichnung", sql.dbString(""+bezeichnung));
		sql.addValues("betrag", sql.dbString(""+betrag));
		sql.endInsert();
		dbcon.execSQL(sql);
	}
	
	/**
	 * Overwrites the name and amount of the k_schulden row with the given id.
	 */
	public static void updateSchulden(sqlControl dbcon, String bezeichnung, double betrag, int id)
	{
		sqlConstructor sql = new sqlConstructor();
		sql.prepUpdate(DB_SCHULDEN);
		sql.addValuesUpdate("bezeichnung", sql.dbString(""+bezeichnung));
		sql.addValuesUpdate("betrag", sql.dbString(""+betrag));
		sql.endUpdate("id="+id);
		dbcon.execSQL(sql);
		
	}
}
