/*
 * Collects column/value pairs in two parallel lists and writes them as one row with a prepared
 * statement. save inserts when id is 0 or less and stores the generated key in id, so a second
 * save of the same object updates that row. The static helpers delete rows by a condition, or
 * delete the selected table row by its key after asking the user.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;

import java.awt.Component;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Schreibt eine Zeile einer Tabelle: Spalten mit add sammeln, dann save. Eine Zeile mit
 * id &lt;= 0 wird neu angelegt und id erhält den neuen Schlüssel, sonst wird die Zeile mit dieser
 * id geändert.
 */
public class gdb
{
	public int id = 0;

	private sqlControl dbcon;
	private String table;
	/**
	 * spalten and werte grow together and keep the order of the add calls. save binds value i to
	 * placeholder i+1.
	 */
	private ArrayList<String> spalten = new ArrayList<String>();
	private ArrayList<Object> werte = new ArrayList<Object>();

	public gdb(sqlControl dbcon, String table)
	{
		this.dbcon = dbcon;
		this.table = table;
	}

	public gdb(sqlControl dbcon, String table, int id)
	{
		this(dbcon, table);
		this.id = id;
	}

	public void add(String spalte, String wert)
	{
		spalten.add(spalte);
		werte.add(wert);
	}

	public void add(String spalte, int wert)
	{
		spalten.add(spalte);
		werte.add(wert);
	}

	public void add(String spalte, float wert)
	{
		spalten.add(spalte);
		werte.add(wert);
	}

	public void add(String spalte, java.sql.Date wert)
	{
		spalten.add(spalte);
		werte.add(wert);
	}

	public void save()
	{
		String sql;
		if (id <= 0)
		{
			// For the columns name and ort, this gives INSERT INTO t (name, ort) VALUES (?, ?).
			sql = "INSERT INTO " + table + " (" + String.join(", ", spalten) + ") VALUES ("
					+ String.join(", ", Collections.nCopies(spalten.size(), "?")) + ")";
		}
		else
		{
			// For name and ort, this gives UPDATE t SET name=?, ort=? WHERE id=?. So id binds at
			// index werte.size()+1, here 3.
			sql = "UPDATE " + table + " SET " + String.join("=?, ", spalten) + "=? WHERE id=?";
		}
		try
		{
			PreparedStatement ps = dbcon.getConnection().prepareStatement(sql,
					Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < werte.size(); i++)
			{
				ps.setObject(i + 1, werte.get(i));
			}
			if (id > 0)
			{
				ps.setInt(werte.size() + 1, id);
			}
			ps.executeUpdate();
			if (id <= 0)
			{
				ResultSet keys = ps.getGeneratedKeys();
				if (keys.next())
				{
					id = keys.getInt(1);
				}
			}
			ps.close();
		}
		catch (SQLException e)
		{
			// Errors are only printed. After a failed insert, id keeps its value of 0 or less.
			System.err.println("gdb.save " + table + ": " + e.getMessage());
		}
	}

	/**
	 * Löscht die Zeilen der Tabelle, die die Bedingung erfüllen; alle bei null
	 */
	public static void deleteFromDb(sqlControl dbcon, String table, String bedingung)
	{
		dbcon.setQuery("DELETE FROM " + table + (bedingung == null ? "" : " WHERE " + bedingung));
		dbcon.execSQL();
	}

	/**
	 * Löscht nach Rückfrage die in der Tabelle gewählte Zeile über ihren Schlüssel
	 * @return true, wenn gelöscht wurde
	 */
	public static boolean deleteFromTable(Component parent, sqlControl dbcon, JTable tab, tableData data, String table)
	{
		int sel = tab.getSelectedRow();
		// Without a selected row, or without a Yes answer, nothing is deleted and the method
		// returns false.
		if (sel < 0)
		{
			JOptionPane.showMessageDialog(parent, "Kein Datensatz ausgewählt");
			return false;
		}
		int x = JOptionPane.showConfirmDialog(parent, "Datensatz wirklich löschen?", "Bestätigung",
				JOptionPane.YES_NO_OPTION);
		if (x != JOptionPane.YES_OPTION)
		{
			return false;
		}
		try
		{
			PreparedStatement ps = dbcon.getConnection().prepareStatement(
					"DELETE FROM " + table + " WHERE id=?");
			// The key is parsed as an int. Only SQLException is caught below.
			ps.setInt(1, Integer.parseInt(data.getKey(sel)));
			ps.executeUpdate();
			ps.close();
			return true;
		}
		catch (SQLException e)
		{
			System.err.println("gdb.deleteFromTable " + table + ": " + e.getMessage());
			return false;
		}
	}
}
