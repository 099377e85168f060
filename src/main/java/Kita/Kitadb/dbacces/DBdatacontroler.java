package Kita.Kitadb.dbacces;

/**
 * Basisklasse um zugriff auf die datenbank zu abstrahieren
 *
 */
public class DBdatacontroler
{

	//Datenbankverbindung
	protected sqlControl connection;

	/**
	 * Keeps the given sqlControl for subclasses. It is neither opened nor closed here.
	 */
	public DBdatacontroler(sqlControl dbcon)
	{
		connection=dbcon;
	}

	//die datenblock parameter werden von der datenbank gelesen
	public void load()
	{

	}

	//der datenblock wird in die datenbank geschrieben
	public void save()
	{

	}
}
