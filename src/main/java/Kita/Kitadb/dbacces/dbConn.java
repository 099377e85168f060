package Kita.Kitadb.dbacces;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stellt eine Allgemeine Verbindung zu einer SQL datenbank dar
 */
public class dbConn
{

	//Ressoure Statement
	public Statement sqlStm;
	//Datenbankverbindung haelt die verbindung zur datenbank
	private Connection dbConn;
	//Treibername
	private String driverName;
	//URL verbindungsnamen zum host-OpenDatabase_Connectivity
	private String dbUrl;
	//Datenbankuser
	private String dbUser;
	//Datenbankpwd
	private String dbPwd;
	//Datenbankname
	private String dbName;


	//Liefert die aktuelle Verbindung zurueck
	public Connection getConnection()
	{
		// Null until startConnection has succeeded.
		return this.dbConn;
	}

	public void setDriver(String drname)
	{
		this.driverName = drname;
	}

	public void setURL(String dburl)
	{
		this.dbUrl = dburl;
	}

	public void setDBName(String dbname)
	{
		this.dbName = dbname;
	}

	public void setLogin(String User,String Passwort)
	{
		dbUser=User;
		dbPwd=Passwort;
	}

	public boolean startConnection()
	{
		try
		{
			//Treiber registieren
			Class.forName(this.driverName).newInstance();
			//Verbindung erstellen
			//ohne jdbcCompliantTruncation=false schaltet der Treiber die Sitzung in den strikten sql_mode;
			//ein leeres Datum 0000-00-00 wird als 0001-01-01 gelesen (Jahr vor 1900 gilt als kein Datum)
			this.dbConn=DriverManager.getConnection(dbUrl+"/"+dbName+"?user="+this.dbUser+"&password="+this.dbPwd
					+"&jdbcCompliantTruncation=false&zeroDateTimeBehavior=round");
			//Ressource sichern
			this.sqlStm = this.dbConn.createStatement();
			// sqlStm is reused by sqlControl for every statement without bound values.
			return true;
		}

		catch(IllegalAccessException iae)
			{System.err.println(iae);}
		catch(InstantiationException ie)
			{System.err.println(ie);}
		catch(ClassNotFoundException cnfE)
			{System.err.println(cnfE);}
		catch( SQLException sqlE )
		      {
		       	  System.err.println( sqlE.getMessage( ) +
		    	     "\n" + sqlE.getSQLState( ) +
		    	     "\n" + sqlE.getErrorCode( ) );
		      }

		// On any failure dbConn and sqlStm keep their previous values.
		return false;
	}

	//Beendet die Verbindung zur datenbank
	public void closeConnection()
	{
		// Requires a successful startConnection, since dbConn is null before that. Closing the
		// connection also closes sqlStm.
		try
		{
			this.dbConn.close();
		}
		catch( SQLException sqlE )
	      		{
			       	  System.err.println( sqlE.getMessage( ) +
			    	     "\n" + sqlE.getSQLState( ) +
			    	     "\n" + sqlE.getErrorCode( ) );
			      }



	}
}
