package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Liest Datensätze in ihre Klassen; jede Spalte geht in das gleichnamige Feld.
 */
public class getFromDb
{
	public getFromDb()
	{
	}

	/**
	 * Kontakt aus a_adress, null wenn es ihn nicht gibt
	 */
	public adressKl getAdresseById(sqlControl dbcon, int id)
	{
		return (adressKl) lesen(dbcon, adressKl.DB, id, new adressKl());
	}

	/**
	 * Position aus a_positionen, null wenn es sie nicht gibt
	 */
	public positionKl getPositionById(sqlControl dbcon, int id)
	{
		return (positionKl) lesen(dbcon, "a_positionen", id, new positionKl());
	}

	private Object lesen(sqlControl dbcon, String table, int id, Object ziel)
	{
		try
		{
			PreparedStatement ps = dbcon.getConnection().prepareStatement(
					"SELECT * FROM " + table + " WHERE id=?");
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
			{
				ps.close();
				return null;
			}
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++)
			{
				Field f = feld(ziel.getClass(), md.getColumnLabel(i));
				if (f == null)
				{
					continue;
				}
				String wert = rs.getString(i);
				if (f.getType() == int.class)
				{
					f.setInt(ziel, rs.getInt(i));
				}
				else if (f.getType() == float.class)
				{
					f.setFloat(ziel, rs.getFloat(i));
				}
				else if (f.getType() == java.sql.Date.class)
				{
					f.set(ziel, wert == null ? null : java.sql.Date.valueOf(wert));
				}
				else if (wert != null)
				{
					f.set(ziel, wert);
				}
			}
			ps.close();
			return ziel;
		}
		catch (SQLException | IllegalAccessException e)
		{
			System.err.println("getFromDb " + table + " " + id + ": " + e.getMessage());
			return null;
		}
	}

	private static Field feld(Class<?> c, String spalte)
	{
		for (Field f : c.getFields())
		{
			if (f.getName().equalsIgnoreCase(spalte) && !java.lang.reflect.Modifier.isStatic(f.getModifiers()))
			{
				return f;
			}
		}
		return null;
	}
}
