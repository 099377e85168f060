/*
 * Loads id and "bezeichnung" pairs from a table and shows them in a JComboBox. It maps the
 * selected position back to an id, selects an entry by id, and keeps the last selection across
 * refills. The entries in comdatas are in the same order as the combo items, so the position in
 * one is the position in the other.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class comboArtikel
{

    private sqlControl connection;
    private Vector comdatas;
    private sqlConstructor sql;
    private cDataFeld dat;
    private String feld = "*";
    private String tabele;
    private int lastindex = -1;

    /**
     * Builds no connection; setDbConnection must be called before updateData.
     */
    public comboArtikel(String table)
    {
        tabele = table;
        sql = new sqlConstructor();
        sql.newQuery("SELECT * FROM " + table, true);
        comdatas = new Vector();
    }

    public comboArtikel(String table, sqlControl dbcon)
    {
        connection = dbcon;
        tabele = table;
        sql = new sqlConstructor();
        sql.newQuery("SELECT " + feld + " FROM " + tabele, true);
        comdatas = new Vector();
    }

    public void updateData()
    {
        comdatas.removeAllElements();
        connection.execSQL(sql);
        while (connection.cursorNext())
        {
            dat = new cDataFeld();
            // The first column of each row is taken as the id, whatever its name.
            dat.ID = connection.getResult(1);
            dat.DATA = connection.getResult("bezeichnung");
            comdatas.add(dat);
        }
    }

    public void setDataChannge(JComboBox cbox)
    {
        lastindex = cbox.getSelectedIndex();
    }

    public void setDbConnection(sqlControl dbcon)
    {
        connection = dbcon;
    }

    public Vector getDatas()
    {
        return comdatas;
    }

    public void writeToCombo(JComboBox cbox)
    {
        cbox.removeAllItems();
        // The cast needs the combo to use a DefaultComboBoxModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbox.getModel();
        Iterator dataIterator = comdatas.iterator();
        while (dataIterator.hasNext())
        {
            cDataFeld dat = (cDataFeld) dataIterator.next();
            model.addElement(dat.DATA);
        }
        // Restores the remembered position only if it still exists after the refill.
        if (lastindex >= 0 && lastindex < cbox.getItemCount())
        {
            cbox.setSelectedIndex(lastindex);
        }
        lastindex = cbox.getSelectedIndex();
    }

    public String getKey(JComboBox cbox)
    {
        int i = 0;
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbox.getModel();
        // getIndexOf finds the first equal item, so entries with the same label all give the id of
        // the first. Example: [("3","A"),("7","B")] with "B" selected gives index 1 and returns
        // "7". With no selection the index is -1 and "-1" is returned.
        int indexof = model.getIndexOf(model.getSelectedItem());

        Iterator dataIterator = comdatas.iterator();
        while (dataIterator.hasNext())
        {
            cDataFeld dat = (cDataFeld) dataIterator.next();
            if (i == indexof)
            {
                return dat.ID;
            }
            i++;
        }

        return "-1";
    }

    public void setCombo(int key, JComboBox combo)
    {
        int i = 0;
        Iterator dataIterator = comdatas.iterator();

        while (dataIterator.hasNext())
        {
            cDataFeld dat = (cDataFeld) dataIterator.next();
            // Every id must be numeric, or this throws NumberFormatException. If no id matches,
            // the selection stays as it was.
            int _key = Integer.parseInt(dat.ID);
            if (key == _key)
            {
                combo.setSelectedIndex(i);
                break;
            }
            i++;
        }
        lastindex = combo.getSelectedIndex();

    }

    public void setField(String feld)
    {
        this.feld = feld;
        // Rebuilds the query from scratch, which drops any text added by setWehre.
        sql.newQuery("SELECT " + feld + " FROM " + tabele, true);
    }

    public void setWehre(String where)
    {
        // Appends the text as it is to the current query, so it needs its own leading space and
        // keyword, and repeated calls add up.
        sql.newQuery(sql.getQuery() + where, true);
    }
}
