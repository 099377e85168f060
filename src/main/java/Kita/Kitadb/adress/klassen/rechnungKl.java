package Kita.Kitadb.adress.klassen;

/**
 * Eine Rechnung oder ein Lieferschein des alten Rechnungsmoduls (a_rechnung, a_lieferschein).
 */
public class rechnungKl
{
	public int id, status;

	/**
	 * The "" defaults remain when getFromDb reads a NULL column.
	 */
	public String anrede = "", empfaenger = "", bearbeiter = "", text = "", text2 = "", kundennr = "",
			rechnungsnr = "", steuernr = "";

	/**
	 * Stays null when the column is NULL.
	 */
	public java.sql.Date datum;

	public float betragBrutto, betragNetto;
}
