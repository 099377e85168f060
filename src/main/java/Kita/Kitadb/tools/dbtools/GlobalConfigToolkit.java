/*
 * Reads and writes columns of the one-row global_config table through the shared Statement of an
 * sqlControl. getValue reads the first row. If the table is empty, it calls resetDB to recreate a
 * row with ID 0 and then reads again. setValue updates the column in every row and reports success
 * only when exactly one row changed. Errors are printed to System.err and returned as null or
 * false instead of being thrown.
 */
package Kita.Kitadb.tools.dbtools;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class GlobalConfigToolkit 
{
	public static void resetDB(sqlControl dbcon)
	{
		Statement stmt = dbcon.sqlStm;
		try
		{
			stmt.execute("DELETE FROM global_config");
			stmt.execute("INSERT INTO global_config SET ID='0'");
		} catch (Exception e)
		{
			System.err.println("ERR:GlobalConfigToolkit.resetDB:"+e.getMessage());
		}
	}

	public static Object getValue(sqlControl dbcon, String column)
	{
		Statement stmt = dbcon.sqlStm;
		try
		{
			ResultSet result = stmt.executeQuery("SELECT * FROM global_config");
			if(!result.next())
			{	
				resetDB(dbcon);
				result = stmt.executeQuery("SELECT * FROM global_config");
				if(!result.next())
				{
					return null;
				}
			}
			return result.getObject(column);
		} catch (Exception e)
		{
			System.err.println("ERR:GlobalConfigToolkit.getValue:"+e.getMessage());
			return null;
		}
	}
	
	
	public static boolean setValue(sqlControl dbcon, String column, Object value)
	{
		Statement stmt = dbcon.sqlStm;
		PreparedStatement pstmt = null;

		try
		{
			pstmt = stmt.getConnection().prepareStatement("UPDATE global_config SET "+column+"=?");
			// String.valueOf turns a null value into the text "null", so null is stored as that
			// string.
			pstmt.setString(1, String.valueOf(value));
			int result = pstmt.executeUpdate();
			// Zero changed rows, as on an empty table, yields false; unlike getValue, setValue
			// does not recreate the row.
			if(result!=1)
				return false;
		} catch (Exception e)
		{
			System.err.println("ERR:GlobalConfigToolkit.setValue:"+e.getMessage());
			return false;
		} finally
		{
			if(pstmt!=null)
			{
				try
				{
					pstmt.close();
				} catch (Exception e)
				{
					System.err.println("ERR:GlobalConfigToolkit.setValue:"+e.getMessage());
				}
			}
		}
		return true;
	}
}
