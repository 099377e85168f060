package Kita.Kitadb.tools;

/**
 * Daten einer Combobox aus einer Auswahltabelle (id, bezeichnung).
 */
public class comboData extends comboArtikel
{
	/**
	 * Only passes table on to comboArtikel.
	 */
	public comboData(String table)
	{
		super(table);
	}
}
