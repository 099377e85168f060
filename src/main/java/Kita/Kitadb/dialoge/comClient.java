package Kita.Kitadb.dialoge;

/**
 * Empfänger von Daten, die über den comServer abgelegt werden.
 */
public interface comClient
{
	/**
	 * Same signature as comInterf.Datas: typ names the kind of data.
	 */
	public void Datas(String typ, String datas);
}
