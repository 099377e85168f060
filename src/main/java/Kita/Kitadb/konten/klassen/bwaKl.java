/*
 * Builds a period report into table k_bwa from the net sums of the bookings. makeBwa clears the
 * table, sums netto per account for a year, quarter or month, sorts the accounts into four blocks
 * by number range, each headed by its subtotal, and then inserts one table row per report line.
 * Each bwaKl object is one such line: a header with a total, an account line, or an empty spacer
 * made by the no-argument constructor.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

import java.util.LinkedList;

public class bwaKl 
{
	public double wert;
	public String bezeichnung				= new String();
	public int konto;
	/**
	 * Values for the typ argument of makeBwa; any value other than QUARTAL or MONAT filters on the
	 * year alone, as JAHR does.
	 */
	public static int JAHR 			= 0;
	public static int QUARTAL 		= 1;
	public static int MONAT 		= 2;
	public static String DB_BWA = "k_bwa";
	
	
	public bwaKl( )
	{
		
	}
	
	public bwaKl( String bez )
	{
		this.bezeichnung = bez;
	}
	
	public bwaKl( int kto, String bez, double w )
	{
		this.bezeichnung = bez;
		this.wert = w;
		this.konto = kto;
	}
	
	public bwaKl( String bez, double w )
	{
		this.bezeichnung = bez;
		this.wert = w;
	}
	
	/**
	 * qumo is the quarter or month number and is ignored for JAHR. The whole table is replaced on
	 * each call.
	 */
	public static void makeBwa( sqlControl dbcon, int jahr, int qumo, int typ )
	{
		LinkedList bwaList = new LinkedList( );
		String leer = "               ";
		
		dbcon.setQuery( "DELETE FROM " + DB_BWA );
		dbcon.execSQL( );
		
		String where = "YEAR(datum)='" + jahr + "' ";
		if( typ == QUARTAL ) 
		{
			where += " AND QUARTER(datum)='" + qumo + "' ";
		}
		else if( typ == MONAT ) 
		{
			where += " AND MONTH(datum)='" + qumo + "' ";
		}
		// GROUP BY kontonr gives one row per account number, with netto summed over all bookings
		// of that account in the period.
		dbcon.setQuery( "SELECT k.kontonr, k.bezeichnung, SUM(b.netto) AS betrag FROM k_buchungen b, k_buchungskonten k WHERE " + where + "AND k.id=b.buchungskonto " + "GROUP BY kontonr ORDER BY kontonr ASC" );
		dbcon.execSQL( );
		
		double umsatzerloese = 0;
		double warenMaterial = 0;
		double betriebskosten = 0;
		double sonstAufwendungenErtraege = 0;
		while( dbcon.cursorNext( ) )
		{
			int kto = dbcon.getResultInt( "kontonr" );
			double betrag = tools.stringToDouble( dbcon.getResult( "betrag" ) );
			String bezeichnung = dbcon.getResult( "bezeichnung" );
			// Accounts outside 2000–4999 and 8000–8999 still go into bwaList but fall into no
			// block and no total, so they never reach the table.
			if( kto >= 8000 && kto < 9000 )
			{
				umsatzerloese += betrag;
			}
			else if( kto >= 2000 && kto < 3000 )
			{
				sonstAufwendungenErtraege += betrag;
			}
			else if( kto >= 3000 && kto < 4000 )
			{
				warenMaterial += betrag;
			}
			else if( kto >= 4000 && kto < 5000 )
			{
				betriebskosten += betrag;
			}
			bwaList.add(  new bwaKl( kto, bezeichnung, betrag ) );
		}
		LinkedList sortList = new LinkedList( );
		
		// Block order is revenue, goods, operating costs, other; within a block the accounts keep
		// the ascending kontonr order of the query.
		sortList.add( new bwaKl( "UMSATZERLÖSE", umsatzerloese ) );
		for( int i = 0; i < bwaList.size( ); i++ )
		{
			bwaKl b = (bwaKl) bwaList.get( i );
			if( b.konto >= 8000 && b.konto < 9000 )
			{
				sortList.add( b );
			}
		}
		sortList.add( new bwaKl( ) );
		sortList.add( new bwaKl( "WAREN / MATERIAL", warenMaterial ) );
		for( int i = 0; i < bwaList.size( ); i++ )
		{
			bwaKl b = (bwaKl) bwaList.get( i );
			if( b.konto >= 3000 && b.konto < 4000 )
			{
				sortList.add( b );
			}
		}
		sortList.add( new bwaKl( ) );
		sortList.add( new bwaKl( "BETRIEBSKOSTEN", betriebskosten ) );
		for( int i = 0; i < bwaList.size( ); i++ )
		{
			bwaKl b = (bwaKl) bwaList.get( i );
			if( b.konto >= 4000 && b.konto < 5000 )
			{
				sortList.add( b );
			}
		}
		sortList.add( new bwaKl( ) );
		sortList.add( new bwaKl( "SONSTIGE AUFWENDUNGEN UND ERTRÄGE", sonstAufwendungenErtraege ) );
		for( int i = 0; i < bwaList.size( ); i++ )
		{
			bwaKl b = (bwaKl) bwaList.get( i );
			if( b.konto >= 2000 && b.konto < 3000 )
			{
				sortList.add( b );
			}
		}
		sortList.add( new bwaKl( ) );
		sortList.add( new bwaKl( "Gesamtkosten", warenMaterial + betriebskosten + sonstAufwendungenErtraege ) );
		sortList.add( new bwaKl( ) );
		// A plain sum of all four totals: revenue 1000 with cost totals of -600 gives 400, so it
		// is a difference only when cost bookings carry negative netto.
		sortList.add( new bwaKl( "Betriebsergebnis", umsatzerloese + warenMaterial + betriebskosten + sonstAufwendungenErtraege ) );	
		for( int i = 0; i < sortList.size( ); i++ )
		{
			bwaKl b = (bwaKl) sortList.get( i );
			
			sqlConstructor sql = new sqlConstructor( );
			sql.prepInsert( DB_BWA );
			
			String insert = b.bezeichnung;
			// konto 0 marks a header, spacer or total line; account lines get the 15-space indent
			// plus number, giving the indent, then 4200, then the name.
			if( b.konto != 0 )
			{
				insert = leer + b.konto + " " + b.bezeichnung;
			}
			sql.addValues( "bezeichnung", sql.dbString( insert ) );
			
			String betrag = new String( );
			// A zero value is stored as an empty betrag, so spacers and zero sums show blank;
			// other values are formatted with two decimals.
			if( b.wert != 0 )
			{
				betrag = tools.doubleToString( b.wert, 2 );
			}
			sql.addValues( "betrag", sql.dbString( betrag ) );
			sql.endInsert( );
			dbcon.execSQL( sql );
		}
	}
}
