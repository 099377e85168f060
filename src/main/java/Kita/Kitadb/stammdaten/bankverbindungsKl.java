/*
 * Holds one bank account record and moves it between the s_bankverbindungen table and memory.
 * saveToDb writes the fields through gdb and keeps the id gdb ends with. Both getFromDb variants
 * and getDefaultId read through one query path on the shared sqlControl. The footer method turns
 * bank, IBAN and BIC into lines.
 */
package Kita.Kitadb.stammdaten;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

import Tools.TC.TCString;

public class bankverbindungsKl {
	 public static final String DB="s_bankverbindungen";
	 public int id=0;
	 public String bezeichnung=new String();
	 public String bank=new String();
	 public String kontonr=new String();
	 public String blz=new String();
	 public String bic=new String();
	 public String iban=new String();
	
	 public void saveToDb(sqlControl dbcon){
		 	
		 	gdb db=new gdb(dbcon,DB,id);
		 	db.add("bezeichnung", bezeichnung);
		 	db.add("bank",bank);
		 	db.add("kontonr",kontonr);
		 	db.add("blz",blz);
		 	db.add("bic",bic);
		 	db.add("iban",iban);
	 	
		 	db.save();
		 	// Copies the id gdb holds after save, so this object carries the row id that the save
		 	// used.
		 	id=db.id;
	 }
	 
	 public static bankverbindungsKl getFromDb(sqlControl dbcon,int id){
		 // Builds the query from the int id and reuses the string-query variant below.
		 return getFromDb(dbcon,"SELECT * FROM "+DB+" WHERE id="+id);
	 }
	 
	 public static int getDefaultId(sqlControl dbcon) {
		 // The row with the lowest id counts as the default; an empty table gives 0.
		 bankverbindungsKl b=getFromDb(dbcon,"SELECT * FROM "+DB+" ORDER BY ID LIMIT 1");

		 if (b==null) return 0;
		 
		 return b.id;
	 }
	 
	 public static bankverbindungsKl getFromDb(sqlControl dbcon,String query){
		 dbcon.setQuery(query);
		 dbcon.execSQL();
		 // Only the first result row is read; no row at all yields null, which callers must check.
		 if (dbcon.cursorNext()){
			 bankverbindungsKl b=new bankverbindungsKl();
			 
			 b.id=dbcon.getResultInt("id");
			 b.bezeichnung=dbcon.getResult("bezeichnung");
			 b.bank=dbcon.getResult("bank");
			 b.kontonr=dbcon.getResult("kontonr");
			 b.blz=dbcon.getResult("blz");
			 b.iban=dbcon.getResult("iban");
			 b.bic=dbcon.getResult("bic");
			 
			 return b;
		 }
		 return null;
	 }

	public String getBankverbindungsfooter() {
		TCString s=new TCString();
		
		s.addLn(bank);
		s.addLn("IBAN: ",iban);
		s.addLn("BIC: ",bic);
		
		return s.toString();
	}
}
