/*
 * Holds one account row of k_buchungskonten; saveToDb hands id, kontonr, bezeichnung and kontoart
 * to gdb, calls save, and copies back the id gdb holds afterwards.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

public class buchungskontenKl {
	public int id;
	public int kontonr;
	public String bezeichnung = new String();
	public int kontoart;
	
	public void saveToDb(sqlControl dbcon)
	{
		gdb db = new gdb(dbcon, "k_buchungskonten");
		db.id= this.id;
		db.add("kontonr", this.kontonr);
		db.add("bezeichnung", this.bezeichnung);
		db.add("kontoart", this.kontoart);
		db.save();
		this.id = db.id;
	}
}
