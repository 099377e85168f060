package Kita.Kitadb.tools.dbtools;

import Kita.Kitadb.dbacces.sqlControl;

public class DBToolkit 
{
	// sucht die kleinste ID ab 0, die in der Spalte noch nicht vorkommt
	public static long getFirstFreeID(sqlControl dbcon, String table, String column)
	{
		long id=-1;
		// Starts at -1 so the first id tried is 0; the loop stops at the first id that no row
		// matches.
		do {
			id++;
			dbcon.setQuery("SELECT * FROM "+table+" WHERE "+column+"='"+id+"'");
			dbcon.execSQL();
		} while (dbcon.cursorNext());
		return id;
	}
}
