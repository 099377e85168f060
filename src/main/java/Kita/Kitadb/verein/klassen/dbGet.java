package Kita.Kitadb.verein.klassen;

public class dbGet
{
	/**
	 * Ein Eintrag einer Combobox: ID und Bezeichnung
	 */
	public static class comboKl
	{
		/**
		 * Database ID of the entry; bezeichnung is the text the combobox shows.
		 */
		public int id;

		public String bezeichnung;
	}
}
