/*
 * Computes a yearly profit-and-loss summary into public fields when built with a connection and a
 * year. That constructor stores both, runs one SUM query per category through getWertBySqlstring,
 * and combines the results into sum and sumNachAbschr. Goods, operating costs, withdrawals,
 * depreciation and donations are made positive with abs, while revenue, accounts 2000–2999 and
 * deposits keep their sign. The no-argument constructor leaves every field at zero or null.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

public class guvKl
{
	public int jahr;
	public sqlControl dbcon;
	
	public double erloese;
	public double kosten2;
	public double kosten3;
	public double kosten4;
	public double einlagen;
	public double entnahmen;
	public double abschreibung;
	public double sum;
	public double sumNachAbschr;
	public double spenden;
	
	public guvKl( )
	{
		
	}
	
	/**
	 * dbcon and jahr must be set before the getters run, since every query reads them.
	 */
	public guvKl( sqlControl sql, int j )
	{
		this.jahr = j;
		this.dbcon = sql;
		this.erloese = this.getErloese( );
		this.kosten2 = this.getKostenKK2( );
		this.kosten3 = this.getKostenKK3( );
		this.kosten4 = this.getKostenKK4( );
		this.einlagen = this.getPrivateinlagen( );
		this.entnahmen = this.getPrivatentnahmen( );
		this.abschreibung = this.getAbschreibung( );
		this.spenden = this.getSpenden( );
		// Example: erloese 1000, entnahmen 100, einlagen 50, kosten3 300, kosten4 200, kosten2 -20
		// give 1000 + 100 - 50 - 300 - 200 - 20 = 530.
		this.sum = this.erloese + this.entnahmen - this.einlagen - this.kosten3 - this.kosten4 + this.kosten2;
		// With abschreibung 80 and spenden 30, the 530 above becomes 420.
		this.sumNachAbschr = this.sum - this.abschreibung - this.spenden;
	}
	
	public double getErloese( )
	{
		// Range 8000 up to but excluding 9000; the other getters use the same form for 2000, 3000
		// and 4000.
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "k.kontonr>='8000' AND k.kontonr<'9000'";
		return( this.getWertBySqlstring( s ) );
	}
	
	public double getKostenKK2( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "k.kontonr>='2000' AND k.kontonr<'3000'";
		return( this.getWertBySqlstring( s ) );
	}
	
	public double getKostenKK3( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "k.kontonr>='3000' AND k.kontonr<'4000'";
		return( this.abs( this.getWertBySqlstring( s ) ) );
	}
	
	public double getKostenKK4( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "k.kontonr>='4000' AND k.kontonr<'5000'";
		return( this.abs( this.getWertBySqlstring( s ) ) );
	}
	
	/**
	 * Deposits are accounts 1890 and 1990; withdrawals below are six fixed accounts between 1800
	 * and 1940.
	 */
	public double getPrivateinlagen( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "(k.kontonr='1890' OR k.kontonr='1990')";
		return( this.getWertBySqlstring( s ) );
	}
	
	public double getPrivatentnahmen( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "(k.kontonr='1800' OR k.kontonr='1810' OR " + 
			"k.kontonr='1840' OR k.kontonr='1900' OR " + "k.kontonr='1910' OR k.kontonr='1940')";
		return( this.abs( this.getWertBySqlstring( s ) ) );
	}
	
	/**
	 * Picks accounts by text in their name instead of by number range.
	 */
	private double getAbschreibung( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "(k.bezeichnung LIKE '%abschr%' OR " + 
			"k.bezeichnung LIKE '%anspar%' OR " + "k.bezeichnung LIKE '%geringw%')";
		return( this.abs( this.getWertBySqlstring( s ) ) );
	}
	
	private double getSpenden( )
	{
		String s = "SELECT SUM(b.netto) AS wert FROM k_buchungen b, k_buchungskonten k WHERE k.id=b.buchungskonto " +
			"AND YEAR(b.datum)='" + this.jahr + "' AND " + "k.bezeichnung LIKE '%spende%'";
		return( this.abs( this.getWertBySqlstring( s ) ) );
	}
	
	/**
	 * Reads only the first result row and returns 0 when there is none.
	 */
	private double getWertBySqlstring( String s )
	{
		this.dbcon.setQuery( s );
		this.dbcon.execSQL( );
		double wert = 0;
		if( this.dbcon.cursorNext( ) )
		{
			wert = tools.stringToDouble( this.dbcon.getResult( "wert" ) );
		}
		return( wert );
	}
	/**
	 * Flips negative values only: -150 becomes 150, while zero and positive values pass through
	 * unchanged.
	 */
	private double abs( double f )
	{
		if( f < 0 )
		{
			f *= -1;
		}
		return( f );
	}
}
