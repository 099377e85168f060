package Kita.Kitadb.adress.klassen;

/**
 * Eine Position einer Rechnung des alten Rechnungsmoduls (a_positionen).
 */
public class positionKl
{
	/**
	 * The "" defaults remain when getFromDb reads a NULL column.
	 */
	public String artikelnr = "", artikel = "", einheit = "", pos = "";

	public float einzelpreis, einzelpreisN, gesamtpreis, gesamtpreisN, mwstProzent, menge;
}
