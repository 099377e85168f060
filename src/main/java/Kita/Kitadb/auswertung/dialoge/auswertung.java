package Kita.Kitadb.auswertung.dialoge;

/**
 * Summen der Netto- und Bruttospalten, die tableData beim Füllen der Listen aufaddiert.
 */
public class auswertung
{
	/**
	 * Static, so there is one pair of totals for the whole program.
	 */
	public static float nettosumneu = 0;

	public static float bruttosumneu = 0;
}
