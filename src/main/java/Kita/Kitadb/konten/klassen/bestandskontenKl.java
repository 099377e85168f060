/*
 * Holds one balance-sheet account and writes it to k_bestandskonten, updating the row whose id
 * matches or inserting a new one without an id.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

public class bestandskontenKl
{
	public int id;
	public int kontonr;
	public String bezeichnung = new String();
	public double startstand;
	/**
	 * Flag read by bilanzKl.makeBilanz: 0 lists the account under current assets, 1 under
	 * long-term debts.
	 */
	public int kredit;
	
	public static String DB = "k_bestandskonten";

	public void saveToDb(sqlControl dbcon)
	{
		dbcon.setQuery("SELECT id FROM "+DB+" WHERE id='" + id + "'");
		dbcon.execSQL();
		sqlConstructor sql = new sqlConstructor();
		if ( dbcon.cursorNext())
		{
			sql.prepUpdate(DB);
			sql.addValuesUpdate("kontonr", sql.dbString(""+kontonr));
			sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
			sql.addValuesUpdate("startstand", sql.dbString(""+startstand));
			sql.addValuesUpdate("kredit", sql.dbString(""+kredit));
			sql.endUpdate("id='"+id+"'");
		}
		else
		{
			sql.prepInsert(DB);
			sql.addValues("kontonr", sql.dbString(""+kontonr));
			sql.addValues("bezeichnung", sql.dbString(bezeichnung));
			sql.addValues("startstand", sql.dbString(""+startstand));
			sql.addValues("kredit", sql.dbString(""+kredit));
			sql.endInsert();
		}
		dbcon.execSQL(sql);
	}
}
