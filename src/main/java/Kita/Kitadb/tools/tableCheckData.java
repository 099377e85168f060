/*
 * Fills a JTable with every row of a relation, putting a check box in column 0 and the row's name
 * in column 1. keyC keeps each row's key at the same index as the row. setKey should be called
 * before getValuesfromDB, since key names the column whose value is kept. writeValuestoDB saves
 * the ticked rows as rows of a link relation for one keyvalue. setChoisfromDB reads that relation
 * back and re-ticks the rows it names.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class tableCheckData 
{

    private sqlControl connection;
    private String key;
    private String query;
    private sqlConstructor sql;
    private JTable tabelle;
    private Vector keyC;


    public tableCheckData(JTable table, sqlControl conn)
    {
        tabelle = table;
        connection = conn;
        sql = new sqlConstructor();
        keyC = new Vector();
    }
                             
    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for positions out of range, including -1,
     * so such positions yield "0".
     */
    public String getKey(int pos)
    {
		try
		{
            return (String)keyC.get(pos);
        } 
		catch (ArrayIndexOutOfBoundsException e)
		{
			return "0";
		}
	}
     
    public String getQuer()
    {
        return sql.getQuery();
    }

    public void setKey(String colname)
    { 
        key = colname; 
    }

    public void setTable(JTable tab)
    { 
        tabelle = tab;
    }

    public void getValuesfromDB(String rel)
    {
        DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
        keyC.removeAllElements();
        int max_row = model.getRowCount();
        // Row 0 is removed each time because the remaining rows move up after every removal;
        // max_row is read before the loop.
        for (int i = 0; i < max_row; i++) model.removeRow(0);

        sqlConstructor sql = new sqlConstructor();
        sql.newQuery("SELECT * FROM "+rel,true);
        connection.execSQL(sql);
        Object obj[] = new Object[2];
        while (connection.cursorNext())
        {
            obj[0] = new Boolean(false);
            obj[1] = new String(connection.getResult("name"));
            model.addRow(obj);
            // Each key is added right after its row, so keyC index i belongs to table row i.
            keyC.add(connection.getResult(key));
        }
    }

    public void writeValuestoDB(String rel, String key, String key2, String keyvalue)
    {
        DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
        int max_row = model.getRowCount();
        sqlConstructor sql = new sqlConstructor();
        Boolean bool = new Boolean(false);
        // Deleting all existing links for keyvalue first means unticked rows lose their link and
        // ticked rows are not inserted twice.
        sql.newQuery("DELETE FROM "+rel+" WHERE "+key+"="+keyvalue,false);connection.execSQL(sql);
        for (int i=0; i<max_row;i++)
        {
            // Column 0 must hold a Boolean, as getValuesfromDB and setChoisfromDB put there;
            // another type throws ClassCastException.
            bool = (Boolean)model.getValueAt(i,0);
            System.out.print(bool.booleanValue()); 
            if (bool.booleanValue())
            {
                
                sql.prepInsert(rel);
                sql.addValues(key,keyvalue);
                sql.addValues(key2,getKey(i));
                sql.endInsert();
                System.out.println(sql.getQuery());
                connection.execSQL(sql);
            }
        }
    }

    public void setChoisfromDB(String rel, String key, String key2, String keyvalue)
    {
        DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
        int max_row = model.getRowCount();
        int k=0;
        sqlConstructor sql = new sqlConstructor();
        sql.newQuery("SELECT * FROM "+rel+" WHERE "+key+"="+keyvalue,true);
        connection.execSQL(sql);
        // All ticks are cleared before matching, so rows with no link row end up unticked.
        for (int i=0; i< max_row; i++)
        {
            model.setValueAt(false,i,0);
        }
        while(connection.cursorNext())
        {
            // Both the link value and each row key are parsed as ints, so a non-numeric value
            // throws NumberFormatException; a row with no stored key compares as 0.
            k = Integer.parseInt(connection.getResult(key2));
            for (int i=0; i < max_row; i++)
            {
                if (k == Integer.parseInt(getKey(i))) model.setValueAt(true,i,0);
            }
        }

    }

    /**
     * Unticks every row in the table only; the database is not touched.
     */
    public void Clear()
    {
        DefaultTableModel model = (DefaultTableModel)tabelle.getModel();
        int max_row = model.getRowCount();
        for (int i=0; i < max_row; i++)
        {
            model.setValueAt(false,i,0);
        }
    }
}
