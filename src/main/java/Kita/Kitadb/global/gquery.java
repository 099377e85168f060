/*
 * Builds SQL SELECT text from a table name, a column list and conditions held as column, operator
 * and value strings. The add overloads store each condition, dropping any with a null or empty
 * part. getBedingung escapes the stored values in place, joins the conditions with a connector and
 * appends manualWhere. getStandardQuery adds FROM, WHERE, GROUP BY, HAVING, ORDER BY and LIMIT
 * around that result. getMultiBedingung splits one value into pieces and builds one condition per
 * piece through a temporary instance.
 */
package Kita.Kitadb.global;

import java.sql.Date;
import java.util.LinkedList;

public class gquery
{
    public String db;

    
    public int id;

    /**
     * colList, opList and valList run in parallel: index i of each holds one condition, and
     * addInternal appends to all three or to none.
     */
    private LinkedList colList = new LinkedList();

    private LinkedList opList = new LinkedList();

    private LinkedList valList = new LinkedList();

    public String columns;

    public String groupBy;

    public String order;

    public int limit;

    public boolean onlyFullWords = false; // false bedeutet bei like ein % vor
                                            // und nach dem Wert

    public String manualWhere;

    public String having;

    public gquery()
    {}
    
    public gquery(String tabName)
    {
        db = tabName;
    }

    public String getBedingung()
    {
        return getBedingung("AND");
    }

    /**
     * Example: (name, LIKE, Ann) and (age, >, 3) with onlyFullWords false give " name LIKE '%Ann%'
     * AND  age > '3'". Returns null when there are no conditions and no manualWhere, so
     * getStandardQuery leaves out WHERE.
     */
    public String getBedingung(String connection)
    {
        int count = 0;
        replace();

        String ret = "";
        for (int i = 0; i < colList.size(); i++)
        {
            String col = (String) colList.get(i);
            String op = (String) opList.get(i);
            String val = (String) valList.get(i);

            if (col.length() > 0 && val.length() > 0 && op.length() > 0)
            {
                if (i > 0)
                {
                    ret += " " + connection + " ";
                }
                if (!onlyFullWords && op.equalsIgnoreCase("LIKE"))
                {
                    val = "%" + val + "%";
                }
                ret += " " + col + " " + op + " '" + val + "'";
                count++;
            }
        }
        // manualWhere is appended as given, after the connector only if conditions were already
        // written.
        if (manualWhere != null)
        {
            if (count > 0)
                ret += " " + connection;
            ret += " " + manualWhere;
            count++;
        }
        if (count > 0)
            return ret;
        else
            return null;
    }

    public String getStandardQuery(String columns)
    {
        this.columns = columns;
        return getStandardQuery();
    }

    public String getStandardQuery()
    {
        // columns must be set first, or the text reads "SELECT null".
        String ret = "SELECT " + columns + " FROM " + db + " ";
        String bedingung = getBedingung();
        if (bedingung != null)
        {
            ret += " WHERE " + bedingung + " ";
        }
        if (groupBy != null)
        {
            ret += " GROUP BY " + groupBy;
        }
        if (having != null)
        {
            ret += " HAVING " + having;
        }
        if (order != null)
        {
            ret += " ORDER BY " + order;
        }
        // A limit of zero or below leaves out LIMIT.
        if (limit > 0)
        {
            ret += " LIMIT " + limit;
        }
        return ret;
    }

    /**
     * Backslashes are stripped before quotes are escaped, so repeated calls give the same value:
     * O'Brien becomes O\'Brien every time.
     */
    private void replace()
    {
        for (int i = 0; i < valList.size(); i++)
        {
            String val = (String) valList.get(i);
            val = val.replace("\\", "");
            val = val.replace("'", "\\'"); // ' mit Backslash maskieren
            valList.set(i, val);
        }
    }

    private void addInternal(String col, String op, String val)
    {
        if (col == null || op == null || val == null)
            return;
        if (col.length() == 0 || op.length() == 0 || val.length() == 0)
            return;
        colList.add(col);
        opList.add(op);
        valList.add(val);
    }

    public void add(String col, String op, String val)
    {
        addInternal(col, op, val);
    }

    public void add(String col, String op, int val)
    {
        addInternal(col, op, "" + val);
    }

    public void add(String col, String op, float val)
    {
        addInternal(col, op, "" + val);
    }
    
    public void add( String col, String op, Date val )
    {
        // A null date is ignored; the other overloads pass their value on as text, so a float 2.5
        // is stored as "2.5".
        if (val == null) return;
        addInternal(col, op, "" + val);
    }

    public static String clearDBString( String s)
    {
        // Doubles each quote, so it's becomes it''s, unlike makeDBString, which puts a backslash
        // before it.
        return s.replace("'", "''");
    }
    
    public static String makeDBString( String s )
    {
            s = s.replace("\\", "");
            s = s.replace("'", "\\'"); // ' mit Backslash maskieren
            return s;
    }

    public static String getMultiBedingung( String column, String connection, String operator, String value, String trenner, boolean onlyFullWords )
    {
        if (value == null) return null;
        // trenner is a regular expression. With value "a,b", trenner ",", LIKE and OR, the result
        // is " column LIKE '%a%' OR  column LIKE '%b%'".
        String[] vals = value.split( trenner );
        gquery gq = new gquery();
        gq.onlyFullWords = onlyFullWords;

        for (int i = 0; i < vals.length; i++)
        {
            String val = vals[i];
            gq.add(column, operator, val);
        }
        return gq.getBedingung(connection);
    }
}
