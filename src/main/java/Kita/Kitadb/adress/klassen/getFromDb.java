package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Liest Datensätze in ihre Klassen; jede Spalte geht in das gleichnamige Feld.
 */
public class getFromDb
{
	public getFromDb()
	{
	}

	/**
	 * Füllt die Combobox mit den Bezeichnungen der Tabelle
	 * @param newsel -1 keine Auswahl, 0 erster, 1 letzter Eintrag
	 * @return Liste der comboKl in der Reihenfolge der Combobox
	 */
	public LinkedList comboboxUpdate(sqlControl dbcon, String table, JComboBox cbox, int newsel)
	{
		LinkedList list = new LinkedList();
		cbox.removeAllItems();
		// Ordering by id keeps the list in the same order as the combobox, so a combobox index is
		// also a list index.
		dbcon.setQuery("SELECT id, bezeichnung FROM " + table + " ORDER BY id");
		dbcon.execSQL();
		while (dbcon.cursorNext())
		{
			comboKl c = new comboKl();
			c.id = dbcon.getResultInt("id");
			c.bezeichnung = dbcon.getResult("bezeichnung");
			list.add(c);
			cbox.addItem(c.bezeichnung);
		}
		// An empty box gets -1, because selecting index 0 in an empty JComboBox throws.
		if (newsel == -1 || cbox.getItemCount() == 0)
		{
			cbox.setSelectedIndex(-1);
		}
		else
		{
			// 0 selects the first entry, and any value other than -1 or 0 selects the last.
			cbox.setSelectedIndex(newsel == 0 ? 0 : cbox.getItemCount() - 1);
		}
		return list;
	}

	/**
	 * Legt einen Eintrag an (nichts bei null) und füllt die Combobox neu
	 * @param neuWaehlen true: der neue Eintrag wird gewählt, sonst bleibt die Auswahl
	 */
	public LinkedList comboboxUpdateAdd(sqlControl dbcon, String input, String table, JComboBox cbox, boolean neuWaehlen)
	{
		// The selection is read before the reload, because comboboxUpdate clears the box.
		int sel = cbox.getSelectedIndex();
		dbAccess.addCombo(dbcon, input, table);
		LinkedList list = comboboxUpdate(dbcon, table, cbox, -1);
		// Choosing the last entry picks the new one only if it sorts last by id. With null input
		// the old index is restored.
		cbox.setSelectedIndex(input != null && neuWaehlen ? list.size() - 1 : sel);
		return list;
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

	/**
	 * Rechnung aus a_rechnung, null wenn es sie nicht gibt
	 */
	public rechnungKl getRechnungById(sqlControl dbcon, int id)
	{
		return (rechnungKl) lesen(dbcon, "a_rechnung", id, new rechnungKl());
	}

	/**
	 * Lieferschein aus a_lieferschein, null wenn es ihn nicht gibt
	 */
	public rechnungKl getLieferscheinById(sqlControl dbcon, int id)
	{
		return (rechnungKl) lesen(dbcon, "a_lieferschein", id, new rechnungKl());
	}

	/**
	 * Bestellung aus a_bestellung, null wenn es sie nicht gibt
	 */
	public rechnungKl getBestellungById(sqlControl dbcon, int id)
	{
		return (rechnungKl) lesen(dbcon, "a_bestellung", id, new rechnungKl());
	}

	/**
	 * Position eines Lieferscheins aus a_lieferpos, null wenn es sie nicht gibt
	 */
	public positionKl getLieferscheinPositionById(sqlControl dbcon, int id)
	{
		return (positionKl) lesen(dbcon, "a_lieferpos", id, new positionKl());
	}

	/**
	 * Position einer Bestellung aus a_bestellpos, null wenn es sie nicht gibt
	 */
	public positionKl getBestellPositionById(sqlControl dbcon, int id)
	{
		return (positionKl) lesen(dbcon, "a_bestellpos", id, new positionKl());
	}

	/**
	 * Fahrzeug aus fahrzeuge, null wenn es keines gibt; die Spalten, die carKl.saveToDb unter
	 * anderem Namen schreibt, gehen in ihre Felder
	 */
	public carKl getCarById(sqlControl dbcon, int id)
	{
		// Pairs of column and field: kennzeichen goes to kz, kundenID to kid, fahrgestell to fgn,
		// remark to komment.
		return (carKl) lesen(dbcon, carKl.DB, id, new carKl(), "kennzeichen", "kz", "kundenID", "kid",
				"fahrgestell", "fgn", "remark", "komment");
	}

	/**
	 * @param andereNamen Paare aus Spalte und Feld, wo sie verschieden heißen
	 */
	private Object lesen(sqlControl dbcon, String table, int id, Object ziel, String... andereNamen)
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
				String name = md.getColumnLabel(i);
				// n + 1 < length skips a trailing name that has no partner.
				for (int n = 0; n + 1 < andereNamen.length; n += 2)
				{
					if (andereNamen[n].equalsIgnoreCase(name))
					{
						name = andereNamen[n + 1];
					}
				}
				Field f = feld(ziel.getClass(), name);
				if (f == null)
				{
					continue;
				}
				// Read once as text so that Date and String can test for NULL.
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
					// Date.valueOf needs text in the form yyyy-mm-dd.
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

	/**
	 * Searches public fields, including inherited ones, and returns the first case-insensitive
	 * match.
	 */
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
