/*
 * Holds one booking row of table k_buchungen and writes it back to the database. saveToDb looks
 * for a row with the same id and then builds, through sqlConstructor, either an UPDATE limited to
 * that id or an INSERT with the same ten columns, and runs it on the same connection. setLeer
 * prepares a new booking with today's date and a number taken from dbAccess.getLeerNumInt.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.tools;

import java.sql.Date;

public class buchungKl {
	public int id;
	public int buchungskonto;
	public int bestandskonto;
	public String text = new String();
	public Date datum;
	public String an = new String();
	public double brutto;
	public double mwstProzent;
	public double netto;
	public double mwst;
	public int nr;
	
	/**
	 * The SELECT only decides the branch: a matching row means update, no row means insert. Every
	 * value goes through dbString as text, so brutto 12.5 is written as '12.5', and a null datum
	 * becomes the text null.
	 */
	public void saveToDb(sqlControl dbcon) {
		dbcon.setQuery("SELECT id FROM k_buchungen WHERE id='" + this.id + "'");
		dbcon.execSQL();
		sqlConstructor sql = new sqlConstructor();
		if(dbcon.cursorNext()) {
			sql.prepUpdate("k_buchungen");
			sql.addValuesUpdate("buchungskonto", sql.dbString("" + this.buchungskonto));
			sql.addValuesUpdate("bestandskonto", sql.dbString("" + this.bestandskonto));
			sql.addValuesUpdate("text", sql.dbString(this.text));
			sql.addValuesUpdate("datum", sql.dbString("" + this.datum));
			sql.addValuesUpdate("an", sql.dbString(this.an));
			sql.addValuesUpdate("brutto", sql.dbString("" + this.brutto));
			sql.addValuesUpdate("netto", sql.dbString("" + this.netto));
			sql.addValuesUpdate("mwst", sql.dbString("" + this.mwst));
			sql.addValuesUpdate("mwstProzent", sql.dbString("" + this.mwstProzent));
			sql.addValuesUpdate("nr", sql.dbString("" + this.nr));

			sql.endUpdate("id='" + this.id + "'");
		}
		else {
			// id is not among the inserted columns, and this.id stays as it was after the insert.
			sql.prepInsert("k_buchungen");
			sql.addValues("buchungskonto", sql.dbString("" + this.buchungskonto));
			sql.addValues("bestandskonto", sql.dbString("" + this.bestandskonto));
			sql.addValues("text", sql.dbString(this.text));
			sql.addValues("datum", sql.dbString("" + this.datum));
			sql.addValues("an", sql.dbString(this.an));
			sql.addValues("brutto", sql.dbString("" + this.brutto));
			sql.addValues("netto", sql.dbString("" + this.netto));
			sql.addValues("mwst", sql.dbString("" + this.mwst));
			sql.addValues("mwstProzent", sql.dbString("" + this.mwstProzent));
			sql.addValues("nr", sql.dbString("" + this.nr));

			sql.endInsert();
		}
		// Runs whichever statement the branch built; the cursor of the id lookup is not read
		// again.
		dbcon.execSQL(sql);
	}
	/**
	 * Sets only datum and nr; every other field keeps its current value.
	 */
	public void setLeer(sqlControl dbcon) 
	{
		this.datum = tools.getAktuellesSqlDatum();
		this.nr = dbAccess.getLeerNumInt(dbcon, dbAccess.BUCHUNG, dbAccess.COL_BUCHUNGSNR);
	}
}
