package Kita.Kitadb.dialoge;

/**
 * Austausch zwischen Dialogen: ein Dialog wird mit modtoRecive() in den Auswahlmodus gesetzt und
 * meldet die Auswahl mit Datas(typ, daten) an seinen Sender zurück.
 */
public interface comInterf
{
	public void Datas(String typ, String datas);

	/**
	 * Puts the dialog into selection mode. eingabeDLG reloads its list here.
	 */
	public void modtoRecive();

	public void setSender(comInterf send);
}
