package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Einstellungen als Schlüssel/Wert-Paare in einer Tabelle (z.B. global_version) mit den Spalten
 * name, wert und beschreibung.
 */
public class config
{
	/**
	 * Liest den Wert eines Schlüssels
	 * @param nullWennFehlt true: null, wenn der Schlüssel fehlt; false: ""
	 */
	public static String getConfig(sqlControl dbcon, String table, String key, boolean nullWennFehlt)
	{
		try
		{
			PreparedStatement ps = dbcon.getConnection().prepareStatement(
					"SELECT wert FROM " + table + " WHERE name=?");
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			// A missing row and a NULL wert both give null here, so both fall back to the default
			// below.
			String wert = rs.next() ? rs.getString(1) : null;
			ps.close();
			if (wert != null)
			{
				return wert;
			}
		}
		catch (SQLException e)
		{
			System.err.println("config.getConfig " + table + "." + key + ": " + e.getMessage());
		}
		// SQL errors end here too, so a failed read looks like a missing key.
		return nullWennFehlt ? null : "";
	}

	/**
	 * Schreibt den Wert eines Schlüssels, der Schlüssel wird bei Bedarf angelegt
	 */
	public static void setConfig(sqlControl dbcon, String table, String key, String value, String beschreibung)
	{
		try
		{
			// ON DUPLICATE KEY is MySQL syntax. It updates only if name has a unique key;
			// otherwise every call adds a row.
			PreparedStatement ps = dbcon.getConnection().prepareStatement(
					"INSERT INTO " + table + " (name, wert, beschreibung) VALUES (?, ?, ?)"
					+ " ON DUPLICATE KEY UPDATE wert=VALUES(wert), beschreibung=VALUES(beschreibung)");
			ps.setString(1, key);
			ps.setString(2, value);
			ps.setString(3, beschreibung);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			System.err.println("config.setConfig " + table + "." + key + ": " + e.getMessage());
		}
	}

	public static boolean getConfigBoolean(sqlControl dbcon, String table, String key)
	{
		// Only "1" counts as true. A missing key gives "" and so false.
		return getConfig(dbcon, table, key, false).equals("1");
	}

	public static void setConfigBoolean(sqlControl dbcon, String table, String key, boolean value, String beschreibung)
	{
		setConfig(dbcon, table, key, value ? "1" : "0", beschreibung);
	}
}
