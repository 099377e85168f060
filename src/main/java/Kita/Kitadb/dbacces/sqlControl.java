package Kita.Kitadb.dbacces;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Uses the connection and sqlStm opened by dbConn.startConnection. Only one ResultSet is held at a
 * time.
 */
public class sqlControl extends dbConn
{

//lockal
    //Was immer die sql execQuery zurieck liefert, jede arbeit mit dieser klasse...
	private ResultSet resSet;
	private String sqlAnweisung;
	//Werte fuer die ? der Anweisung; null, wenn sie keine hat
	private Object[] sqlWerte;
	private PreparedStatement sqlPStm;

//constructor
	public sqlControl()
	{
		
	}

//public
	//Fuert das *sqlAnweisung Statement aus
	public void execSQL()
	{
			try
			{
				//auch INSERT, UPDATE und DELETE laufen hier durch; nur eine Abfrage liefert ein ResultSet
				if(this.sqlWerte != null)
				{
					// Closing the previous prepared statement also closes any ResultSet that was
					// read from it.
					if(this.sqlPStm != null)
						this.sqlPStm.close();
					this.sqlPStm = this.getConnection().prepareStatement(this.sqlAnweisung);
					for(int i = 0; i < this.sqlWerte.length; i++)
						this.sqlPStm.setObject(i + 1, this.sqlWerte[i]);
					// resSet is only replaced when the statement yields a result set. After an
					// UPDATE it still holds the previous one.
					if(this.sqlPStm.execute())
						this.resSet = this.sqlPStm.getResultSet();
				}
				else if(this.sqlStm.execute(this.sqlAnweisung))
					this.resSet = this.sqlStm.getResultSet();
			}
			catch(SQLException sqlE)
			{
				//kein Ergebnis einer frueheren Abfrage weiterlesen
				this.resSet = null;
		    	  System.err.println( sqlE.getMessage( ) +
		    	     "\n" + sqlE.getSQLState( ) +
		    	     "\n" + sqlE.getErrorCode( ) );
			}
	}

	//Setzt eine neue sql Anweisung
	public void setQuery(String query)
	{
		this.sqlAnweisung=query;
		// null selects the plain Statement path in execSQL.
		this.sqlWerte=null;
	}

	//Setzt eine neue sql Anweisung, deren ? der Reihe nach die Werte erhalten
	public void setQuery(String query, Object... werte)
	{
		this.sqlAnweisung=query;
		// Even with no values this is an empty array, not null, so execSQL still prepares the
		// statement.
		this.sqlWerte=werte;
	}

	//Liefert die query zureck
	public String getQuery()
	{
		return this.sqlAnweisung;
	}

	//setzt den Cursor eine zeile weiter
	public boolean cursorNext()
	{
		 boolean ret=false;
		 try
		 {
			 // False when no result set exists, for example after a failed statement.
			 ret=this.resSet != null && this.resSet.next();
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 return ret;
	}

	//Liefert das Ergebnis einer Spalte zurueck
	public String getResult(int spalte)
	{
		 try
		 {
			 return this.resSet.getString(spalte);
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 // On error the result is a single space. SQL NULL gives null.
		 return " ";
	}

	//Fuehrt die Anweisung des sqlConstructor aus; false, wenn sie fehlschlaegt
	public boolean execSQL(sqlConstructor sqlCons)
	{

		if(sqlCons.getType())
		{
			try
			{
				// Always uses the plain Statement, regardless of values set with setQuery.
				this.resSet = this.sqlStm.executeQuery(sqlCons.getQuery());
			}
			catch(SQLException sqlE)
			{
				  this.resSet = null;
		    	  System.err.println("folgende anweisung hat einen fehler geliefert:");
		    	  System.err.println(sqlCons.getQuery());
		    	  System.err.println( sqlE.getMessage( ) +
		    	     "\n" + sqlE.getSQLState( ) +
		    	     "\n" + sqlE.getErrorCode( ) );
			}
		}
		else
		{
			try
			{
				this.sqlStm.executeUpdate(sqlCons.getQuery());
			}
			catch(SQLException sqlE)
			{
		    	  System.err.println("folgende anweisung hat einen fehler geliefert:");
		    	  System.err.println(sqlCons.getQuery());
		    	  System.err.println( sqlE.getMessage( ) +
		    	     "\n" + sqlE.getSQLState( ) +
		    	     "\n" + sqlE.getErrorCode( ) );
		    	  return false;
			}
		}
		// Also true when a result query failed. resSet is then null and cursorNext returns false.
		return true;
	}

	//Liefert die Fetch-Groesse des ResultSets
	public int getResultCount()
	{
		 try
		 {
			 // This is the fetch size hint, not the number of rows. On error it is 1.
			 return this.resSet.getFetchSize();
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 return 1;
	}

	//Liefert das Ergebnis einer Spalte zurueck
	public String getResult(String colname)
	{
		 try
		 {
			 return this.resSet.getString(colname);
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 return " ";
	}

	//Liefert das aktuelle ResultSet zurueck
	public ResultSet getResultSet()
	{
		return this.resSet;
	}

	//Liefert die Anzahl der Spalten zureck
	public int getColumCount()
	{
		try
		 {
			 // Requires a result set. On SQLException it returns 0.
			 return this.resSet.getMetaData().getColumnCount();
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 return 0;
	}

	//Liefert eine Spalte name zureck
	public String getColumname(int col)
	{
		 try
		 {
			 return this.resSet.getMetaData().getColumnName(col);
		 }
		 catch(SQLException sqlE)
	     {
	    	  System.err.println( sqlE.getMessage( ) +
	    	     "\n" + sqlE.getSQLState( ) +
	    	     "\n" + sqlE.getErrorCode( ) );
	     }
		 return "";
	}

	//Liefert einen int wert
	public int getResultInt(String colname)
	{
		try
		{
			// JDBC getInt gives 0 for SQL NULL. An error also gives 0.
			return this.resSet.getInt(colname);
		}
		catch(SQLException sqlE)
		{
		  System.err.println( sqlE.getMessage( ) +
		     "\n" + sqlE.getSQLState( ) +
		     "\n" + sqlE.getErrorCode( ) );
		}
		return 0;
	}

	//Lifert ein Boolean wert
	public boolean getResultBoolean(String colname)
	{
		// Any non-zero value, including NULL read as 0 being false, follows the 0/1 form of
		// dbBool.
		if(this.getResultInt(colname)==0)
			return false;
		return true;
	}
}
