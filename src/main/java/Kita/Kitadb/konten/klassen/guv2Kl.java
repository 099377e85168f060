/*
 * Builds a yearly profit-and-loss report into table k_guv2, laid out like the period report of
 * bwaKl but with an extra depreciation block. makeGuv2 sums netto per account for the year, groups
 * the accounts into four blocks, then adds depreciation per inventory group from the inventory
 * tables and a line for account 480, and inserts one row per line. getBetriebsergebnis runs the
 * same year sums without writing anything and returns four totals as a list.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

import java.util.LinkedList;

public class guv2Kl
{
	public double wert;
	public String bezeichnung				= new String( );
	public int konto;
	
	/**
	 * Target table; makeGuv2 deletes all its rows before writing.
	 */
	public static String DB = "k_guv2";
	
	public guv2Kl( )
	{
		
	}
	
	public guv2Kl( String bez )
	{
		this.bezeichnung = bez;
	}
	
	public guv2Kl( int kto, String bez, double w )
	{
		this.bezeichnung = bez;
		this.wert = w;
		this.konto = kto;
	}
	
	public guv2Kl( String bez, double w )
	{
		this.bezeichnung = bez;
		this.wert = w;
	}
	
	/**
	 * Only a year filter applies here; quarter or month reports exist only in bwaKl.
	 */
	public static void makeGuv2( sqlControl dbcon, int jahr )
	{
		LinkedList guv2List = new LinkedList( );
		String leer = "               ";
		
		dbcon.setQuery( "DELETE FROM " + DB );
		dbcon.execSQL( );
		
		dbcon.setQuery( "SELECT k.kontonr, k.bezeichnung, SUM(b.netto) AS betrag FROM k_buchungen b, k_buchungskonten k WHERE YEAR(datum)='" + jahr + "' " + "AND k.id=b.buchungskonto " + "GROUP BY kontonr ORDER BY kontonr ASC" );
		dbcon.execSQL( );
		
		double umsatzerloese = 0;
		double warenMaterial = 0;
		double betriebskosten = 0;
		double abschreibungen = 0;
		double sonstAufwErtraege = 0;
		while( dbcon.cursorNext( ) )
		{
			int kto = dbcon.getResultInt( "kontonr" );
			double betrag = tools.stringToDouble( dbcon.getResult( "betrag" ) );
			String bezeichnung = dbcon.getResult( "bezeichnung" );
			if( kto >= 8000 && kto < 9000 )
			{
				umsatzerloese += betrag;
			}
			else if( kto >= 2000 && kto < 3000 )
			{
				sonstAufwErtraege += betrag;
			}
			else if( kto >= 3000 && kto < 4000 )
			{
				warenMaterial += betrag;
			}
			else if( kto >= 4000 && kto < 5000 )
			{
				betriebskosten += betrag;
			}
			guv2List.add(  new guv2Kl( kto, bezeichnung, betrag ) );
		}
		LinkedList sortList = new LinkedList( );
		
		sortList.add( new guv2Kl( "UMSATZERLÖSE", umsatzerloese ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 8000 && b.konto < 9000 )
				{
					sortList.add( b );
				}
			}
		}
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "WAREN / MATERIAL", warenMaterial ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 3000 && b.konto < 4000 )
				{
					sortList.add( b );
				}
			}
		}
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "BETRIEBSKOSTEN", betriebskosten ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 4000 && b.konto < 5000 )
				{
					sortList.add( b );
				}
			}
		}
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "SONSTIGE AUFWENDUNGEN UND ERTRÄGE", sonstAufwErtraege ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 2000 && b.konto < 3000 )
				{
					sortList.add( b );
				}
			}
		}
		
		sortList.add( new guv2Kl( ) );
		// The header is added before its total is known; because the list holds the reference and
		// rows are inserted only in the final loop, setting wert later still reaches the table.
		guv2Kl abschrTrenner =  new guv2Kl( "ABSCHREIBUNGEN" );
		sortList.add( abschrTrenner );
		// One row per inventory group with the year's depreciation summed and rounded to two
		// decimals.
		dbcon.setQuery( "SELECT ROUND(SUM(ab.abschreibung),2) AS abschr, invg.bezeichnung AS bez FROM i_inventar inv, i_abschreibung ab, i_c_inventargruppe invg WHERE inv.id=ab.inventarid " +
				"AND inv.inventargruppe=invg.id AND ab.jahr='" + jahr + "' " + "GROUP BY inv.inventargruppe");
		dbcon.execSQL( );
		
		while( dbcon.cursorNext( ) )
		{
			String bez = dbcon.getResult( "bez" );
			// Negated so depreciation counts as a cost like negative netto bookings: 250.00
			// becomes -250.0.
			double wert = -1 * tools.stringToDouble( dbcon.getResult( "abschr" ) );
			sortList.add( new guv2Kl( leer + bez, wert ) );
			abschreibungen += wert;
		}
		
		// Set before the GWG sum is added, so the header shows only inventory depreciation:
		// inventory -250 and GWG -80 give a header of -250 while abschreibungen reaches -330.
		abschrTrenner.wert = abschreibungen;
		
		// Account 480 lies below every block range, so its bookings are in no block above and
		// appear only here; its netto sum is used with its sign as booked, not negated. The year
		// is compared without quotes.
		dbcon.setQuery( "SELECT SUM(b.netto) AS gwg FROM k_buchungen b, k_buchungskonten k WHERE k.kontonr=480 AND k.id=b.buchungskonto AND year(b.datum)=" + jahr);
		dbcon.execSQL( );
		if( dbcon.cursorNext( ) )
		{
			double gwg = tools.stringToDouble( dbcon.getResult( "gwg" ) );
			sortList.add( new guv2Kl( leer + "GWG", gwg ) );
			abschreibungen += gwg;
		}
		
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "Gesamtkosten", warenMaterial + betriebskosten + abschreibungen + sonstAufwErtraege ) );
		sortList.add( new guv2Kl( ) );
		// Unlike bwaKl, both totals include the depreciation block and the GWG line.
		sortList.add( new guv2Kl( "Betriebsergebnis", umsatzerloese + warenMaterial + betriebskosten + abschreibungen + sonstAufwErtraege ) );	
		for( int i = 0; i < sortList.size( ); i++ )
		{
			guv2Kl b = (guv2Kl) sortList.get( i );
			
			sqlConstructor sql = new sqlConstructor( );
			sql.prepInsert( DB );
			
			String insert = b.bezeichnung;
			// Same line formatting as bwaKl: account lines are indented and numbered, and zero
			// values are stored blank.
			if( b.konto != 0 )
			{
				insert = leer + b.konto + " " + b.bezeichnung;
			}
			sql.addValues( "bezeichnung", sql.dbString( insert ) );
			
			String betrag = new String( );
			if( b.wert != 0 )
			{
				betrag = tools.doubleToString( b.wert, 2 );
			}
			sql.addValues( "betrag", sql.dbString( betrag ) );
			sql.endInsert( );
			dbcon.execSQL( sql );
		}
	}
	/**
	 * Returns four Doubles in fixed order: revenue, goods plus operating costs, inventory
	 * depreciation, and their sum. Unlike makeGuv2, accounts 2000–2999 and account 480 are not
	 * added to any of them, and the table is left untouched.
	 */
	public static LinkedList getBetriebsergebnis(sqlControl dbcon, int jahr) 
	{
		LinkedList guv2List = new LinkedList( );
		
		dbcon.setQuery( "SELECT k.kontonr, k.bezeichnung, SUM(b.netto) AS betrag FROM k_buchungen b, k_buchungskonten k WHERE YEAR(datum)='" + jahr + "' " + "AND k.id=b.buchungskonto " + "GROUP BY kontonr ORDER BY kontonr ASC" );
		dbcon.execSQL( );
		
		double umsatzerloese = 0;
		double warenMaterial = 0;
		double betriebskosten = 0;
		double abschreibungen = 0;
		while( dbcon.cursorNext( ) )
		{
			int kto = dbcon.getResultInt( "kontonr" );
			double betrag = tools.stringToDouble( dbcon.getResult( "betrag" ) );
			String bezeichnung = dbcon.getResult( "bezeichnung" );
			if( kto >= 8000 && kto < 9000 )
			{
				umsatzerloese += betrag;
			}
			else if( kto >= 3000 && kto < 4000 )
			{
				warenMaterial += betrag;
			}
			else if( kto >= 4000 && kto < 5000 )
			{
				betriebskosten += betrag;
			}
			guv2List.add(  new guv2Kl( kto, bezeichnung, betrag ) );
		}
		LinkedList sortList = new LinkedList( );
		
		sortList.add( new guv2Kl( "UMSATZERLÖSE", umsatzerloese ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 8000 && b.konto < 9000 )
				{
					sortList.add( b );
				}
			}
		}
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "WAREN / MATERIAL", warenMaterial ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 3000 && b.konto < 4000 )
				{
					sortList.add( b );
				}
			}
		}
		sortList.add( new guv2Kl( ) );
		sortList.add( new guv2Kl( "BETRIEBSKOSTEN", betriebskosten ) );
		if( guv2List != null )
		{
			for( int i = 0; i < guv2List.size( ); i++ )
			{
				guv2Kl b = (guv2Kl) guv2List.get( i );
				if( b.konto >= 4000 && b.konto < 5000 )
				{
					sortList.add( b );
				}
			}
		}
		
		guv2Kl abschrTrenner =  new guv2Kl( "ABSCHREIBUNGEN" );
		sortList.add( abschrTrenner );
		dbcon.setQuery( "SELECT ROUND(SUM(ab.abschreibung),2) AS abschr, invg.bezeichnung AS bez FROM i_inventar inv, i_abschreibung ab, i_c_inventargruppe invg WHERE inv.id=ab.inventarid " +
				"AND inv.inventargruppe=invg.id AND ab.jahr='" + jahr + "' " + "GROUP BY inv.inventargruppe");
		dbcon.execSQL( );
		
		while( dbcon.cursorNext( ) )
		{
			dbcon.getResult( "bez" );
			double wert = -1 * tools.stringToDouble( dbcon.getResult( "abschr" ) );
			abschreibungen += wert;
		}
		
		abschrTrenner.wert = abschreibungen;
		LinkedList returnList = new LinkedList( );
		
		Double f1 = umsatzerloese;
		Double f2 = warenMaterial + betriebskosten;
		Double f3 = abschreibungen;
		// Example: revenue 1000, goods -500, operating -100, depreciation -200 give the list 1000,
		// -600, -200, 200.
		Double f4 = umsatzerloese + warenMaterial + betriebskosten + abschreibungen;
		returnList.add( f1 );
		returnList.add( f2 );
		returnList.add( f3 );
		returnList.add( f4 );
		
		return( returnList );
	}
}
