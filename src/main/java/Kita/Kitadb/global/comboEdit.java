package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.dbAccess;

/**
 * Einträge der Auswahltabellen (id, bezeichnung).
 */
public class comboEdit
{
	/**
	 * Bezeichnung zu einer id; "" wenn es keine gibt (der einzige Aufrufer übergibt false)
	 */
	public static String getBezeichnungById(sqlControl dbcon, String table, int id, boolean nullWennFehlt)
	{
		String bezeichnung = dbAccess.getComboBezeichnung(dbcon, id, table);
		// equals runs only when nullWennFehlt is true, and then "" becomes null.
		return nullWennFehlt && bezeichnung.equals("") ? null : bezeichnung;
	}
}
