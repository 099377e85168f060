package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/******************************************************************************
 * Tabellenelement um die Zeiten, die zu einer Buchung gehoeren, darzustellen
 ******************************************************************************/

public class zeiterfassungTable extends tableData 
{
	/** der Name der Tabelle, die die Zeiten enthaelt **/
	private String relation;
	/** Der Name des Keys, der die Datensaetze identifiziert **/
	private String zkey;

	public zeiterfassungTable(JTable table, sqlControl conn, String rel, String _zkey) 
	{
		super(table,conn);
		relation = rel;
		zkey = _zkey;
		// Single selection, because deletSelectedTime removes only the one selected row.
		tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/** fuegt einen Zeiteintrag mit Datum, Beginn, Ende zum Schluessel hinzu**/
	public void addTime(String day, String von, String bis, String _key)
	{
		sqlConstructor sql = new sqlConstructor();
		sql.prepInsert(relation);
		sql.addValues("tag",sql.dbString(day));
		sql.addValues("von",sql.dbString(von));
		sql.addValues("bis",sql.dbString(bis));
		sql.addValues(zkey,_key);
		sql.endInsert();
		System.out.println(sql.getQuery());
		connection.execSQL(sql);	
	}

	/** Zeiteintrag, der zu dem key gehoert, wird aus der Datenbank gelesen und zur
	 * Anzeige gebracht**/

	public void getFromDB(String _key)
	{
		// akey comes first because update() takes result column 1 as the row key and shows only
		// the columns after it.
		setQuery("SELECT akey,tag,von,bis FROM " +relation+" WHERE "+zkey+"="+_key);
		update();
	}
	
	/** loescht die in der Table ausgewaehlte Zeit aus der Datenbank **/
	public void deletSelectedTime()
	{
	  sqlConstructor sql = new sqlConstructor();
	  // With no row selected getSelectedRow is -1, so getKey returns "0".
	  sql.newQuery("DELETE FROM "+relation+" WHERE akey="+getKey(tabelle.getSelectedRow()),false);
		connection.execSQL(sql);
		// update reruns the query set in getFromDB, so the table shows the remaining times.
		update();
	}	
}
