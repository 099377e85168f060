/*
 * Runs a stored SELECT through an sqlControl and loads the result into a JTable's
 * DefaultTableModel. The first result column is kept as the row key in keyColum. The columns from
 * the second on fill table columns 0 onward, each wrapped in a tableObject. update also sets a
 * row-striping renderer. It adds result columns 4 and 5, parsed by gt.stringToFloat, to the totals
 * auswertung.nettosumneu and bruttosumneu. setQuery must be called before update, and getKey maps
 * a table row back to its key by index.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.auswertung.dialoge.auswertung;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

public class tableData 
{

	protected sqlControl connection;

	private sqlConstructor sql;
	private String query;
	protected JTable tabelle;
	protected Vector keyColum;
	protected String key;

	public tableData(JTable table, sqlControl conn) 
	{
		tabelle = table;
		connection = conn;
		sql = new sqlConstructor();
		keyColum = new Vector();
	}

	public void setQuery(String quer)
	{
		sql.newQuery(quer,true);
	}
	
	public String getQuer()
	{
		return sql.getQuery();
	}

	public void update()
	{
		DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
		int max_row = model.getRowCount();
		int max_colum = model.getColumnCount();
		keyColum.removeAllElements();
		// Row 0 is removed each time, because the rows below move up after every removal.
		for (int i = 0; i < max_row; i++) model.removeRow(0);
		connection.execSQL(sql);
		Color col = Color.white;
		setRowColor(Color.decode("#99CCFF"),Color.decode("#BDDEFF"),Color.decode("#337EDA"));
		int max_rescolum = connection.getColumCount();
		// Rows load only when the table has at least as many columns as the result minus its key
		// column. For example, 4 table columns accept up to 5 result columns; with more, the table
		// stays empty.
		if (max_colum >= (max_rescolum-1))  
		{
			// Entries past the last result column are never written and stay null, which the
			// renderer shows as empty text.
			Object obj[] = new Object[max_colum];
			while (connection.cursorNext())
			{
				// Spalte 1 ist der Schluessel, ab Spalte 2 wird angezeigt
				for (int i = 2;i<=connection.getColumCount();i++ ){
					obj[i-2] = new tableObject(connection.getResult(i),col);
					// Result columns 4 and 5 are table columns 2 and 3; update does not reset the
					// totals, so each call adds to them.
					if(i == 4)
						{auswertung.nettosumneu+=gt.stringToFloat(connection.getResult(i));}
					if(i == 5)
						{auswertung.bruttosumneu+=gt.stringToFloat(connection.getResult(i));}
				}
				model.addRow(obj);
				// The key is added after its row, so keyColum index i belongs to table row i.
				keyColum.add(connection.getResult(1));
			}
		}
	}

	public void setKey(String colname)
	{ 
		key = colname; 
	}

	public String getKey(int pos)
	{
		try
		{
			return (String)keyColum.get(pos);
		} catch (ArrayIndexOutOfBoundsException e)
		{
			return "0";
		}
	}

	public void setTable(JTable tab)
	{ 
		tabelle = tab;
	}

	/**
	 * aufrufer is not used; the result is the same as getKey(int).
	 */
	public String getKey(int pos,String aufrufer)
	{
		try
		{
			return (String)keyColum.get(pos);
		} catch (ArrayIndexOutOfBoundsException e)
		{
			return "0";
		}
	}


	/**
	 * One renderer is shared by all columns: even rows get gerade, odd rows ungerade (row 3 gets
	 * ungerade), and a selected row gets selected with white text.
	 */
	public void setRowColor(final Color gerade, final Color ungerade, final Color selected)
	{
		DefaultTableCellRenderer colorRenderer = new DefaultTableCellRenderer() 
		{
			final Font font = new Font("Dialog", Font.PLAIN, 12);
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            																									boolean hasFocus, int row, int column) 
			{
				Color bkCol;
				// A NullPointerException while styling is swallowed, and the renderer is returned
				// with whatever it has set so far.
				try 
				{
					setFont(font);
					setText(value == null ? "" : value.toString());
					if(row % 2 == 0)
					{
						bkCol = gerade;
					} else 
					{
						bkCol = ungerade;
					}
					setForeground(isSelected ? java.awt.Color.WHITE : java.awt.Color.BLACK);
					setBackground(isSelected ? selected : bkCol);
				} catch (NullPointerException e)
				{
					//Fehler wird ignoriert
				}
				return this;
			}
		};

		DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
		int max_colum = model.getColumnCount();
		//set cellrenderer
		DefaultTableColumnModel tcm = (DefaultTableColumnModel)tabelle.getColumnModel();
		for(int c=0;c<max_colum;c++)
		{
			tcm.getColumn(c).setCellRenderer(colorRenderer);
		}
	}

	/**
	 * Cell value whose toString gives the text the table shows.
	 */
	public class tableObject
	{
		public String value;
		public Color bg_col;

		public tableObject(String text, Color col)
		{
			value = text;
			bg_col = col;
		}

		public String toString()
		{
			return value;
		}
	}

	//Elemente der angegeben Spalte werden mit ihrer Zeilennummer angefüllt.
	public void laufendeNummer(int col, int begin)
	{
		for(int i = 0; i<tabelle.getRowCount();++i)
			{
				// Row i gets i+begin, so begin 1 numbers the rows 1, 2, 3; JTable.setValueAt takes
				// col as a view column index.
				tabelle.setValueAt(new tableObject(""+(i+begin),java.awt.Color.WHITE),i, col);
			}
	}
}
