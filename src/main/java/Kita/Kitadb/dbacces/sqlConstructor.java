package Kita.Kitadb.dbacces;

import Kita.Kitadb.tools.Datum;

/**
	Diese Klasse stellt eine unabhaengige Schnittstelle zum konstruieren von sql Anweisungen dar.
*/
public class sqlConstructor{

	//haelt die sql query
	private String query;
	//true->liefert ein resultset zurueck
	private boolean result=false;

	//Beherbergt die Namen der Spalten
	//Bsp: feld1,feld2,feld3
	private String colums;

	//Beherbergt die Inhalte der Spalten
	//Bsp: inhalt1,inhalt2,inhalt3
	private String values;

	private String anweisung;

	//Bereitet die INSERT Anweisung vor
	/*
		Bsp:
			INSERT INTO mitarbeiter (vorname,nachname)
			VALUES ('vorname','nachname');*/
	public void prepInsert(String tableName)
	{
		// Marks the statement as having no result, so execSQL(sqlConstructor) uses executeUpdate.
		this.result=false;
		//INSERT INTO mitarbeiter
		this.anweisung="INSERT INTO "+tableName+" ("; 
		this.colums="";
		this.values="";
	}

	//Fuegt spaltenname inhalt an
	public void addValues(String columName,String value)
	{
		// The value is inserted as given, so callers pass the output of dbString, dbBool or
		// dbDate.
		this.colums+=columName+",";
		this.values+=value+",";
	}

	//Fuegt spaltenname inhalt an
	public void addValues(String columName,boolean value)
	{
		String val;
		if(value)
			val="1";
		else
			val="0";
		this.colums+=columName+",";
		this.values+=val+",";
	}

	//Liefert den Augebauten INSERT-String zurück
	public String getInsertQuery()
	{
		//(feld1,feld2,feld3)
		//(inhalt1,inhalt2,inhalt3)
		return this.anweisung+
		colums.substring(0,this.colums.length()-1)+")"+
		" VALUES ("+
		values.substring(0,this.values.length()-1)+")";
	}

	//Setzt eine neue query und speichert sie ab
	public void newQuery(String quer,boolean isResultQ)
	{
		// true makes execSQL(sqlConstructor) use executeQuery and keep the ResultSet.
		this.result=isResultQ;
		this.query=quer;
	}

	//Gibt das query Statement zurueck
	public String getQuery()
	{
		return this.query;
	}

	//Liefert den Querytype zurück
	//true->resultset
	public boolean getType()
	{
		return result;
	}

	//Beendet den INSERT fertig zum versenden
	public void endInsert()
	{
		// Must be called after the last addValues, before the constructor is executed.
		this.query=this.getInsertQuery();
	}

	//Wandelt einen String fuer die query um
	public String dbString(String str)
	{
		// A null argument becomes the text 'null', not SQL NULL.
		String s = String.valueOf(str);
		// Backslashes are doubled first, then single quotes. Example: O'Br\en becomes 'O''Br\\en'.
		s = s.replace("\\", "\\\\").replace("'", "''");
		return "'"+s+"'";
	}

	//Erzeugt einen UPDATE Befehl
	//Bsp:
	//UPDATE Person SET Lastname='Nilsen', FirstName='Fred' WHERE LastName='Wilson'
	public void prepUpdate(String tableName)
	{
		this.result=false;
		//UPDATE Person SET
		this.anweisung = "UPDATE "+tableName+" SET ";
		// UPDATE assignments are appended to anweisung; colums and values stay unused here.
		this.colums="";
		this.values="";
	}

	//Erzeugt die spalten fuer den UPDATE befehl
	public void addValuesUpdate(String colname, String value)
	{
		//Hier wird die werte zugeweissung zusammengebaut
		//Bsp: Nachname='name',
		anweisung+=colname+"="+value+",";
	}

	//Erzeugt die spalten fuer den UPDATE befehl
	public void addValuesUpdate(String colname, boolean value)
	{
		String val;
		if(value)
			val="1";
		else
			val="0";
		//Hier wird die werte zugeweissung zusammengebaut
		//Bsp: Nachname='name',
		anweisung+=colname+"="+val+",";
	}

	//Schliesst den UPDATE befehl ab
	//in where wird die where bedingung uebergeben
	public void endUpdate(String where)
	{
		//entfernt das letzte Komma
		query=anweisung.substring(0,anweisung.length()-1);
		// At least one addValuesUpdate is needed, otherwise the removed character is the space
		// after SET. The where text is inserted unchanged.
		query+=" WHERE "+where;
	}
	
	//Liefert das in der Datenbank geforderte DatumsFormat
	public String dbDate(Datum date)
	{
		// Month and day are not zero-padded. Month 3 and day 7 give -3-7.
		return this.dbString(""+date.getJahr()+"-"+date.getMonat()+"-"+date.getTag());
	}

	//Wandelt boolean zu einer mysql compatiblen Variante
	public String dbBool(boolean value)
	{
		if(value)
			return "1";
		return "0";
	}
}
