/*
 * Maps one row of the absence table onto public fields and moves it to and from the database
 * through a sqlControl. saveToDb looks the id up first and then builds either an UPDATE or an
 * INSERT with sqlConstructor. getAbwesenheitById reads one row back into a new object. Each method
 * sets its query, runs it and reads its cursor on the same sqlControl, one step after the other.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

/**
 * Die Klasse "abwesenheitsKl" ist für die Darstellung der DB Tabelle zuständig. Es dient lediglich zur Verarbeitung der DB Inhalte
 *
 */

public class abwesenheitsKl
{
    public int id,tage,typ;
    public java.sql.Date von,bis;
    public String bemerkung = new String();
    public int mid; // id eines mitarbeiters

    /**
     * Value for typ. No other typ values are declared in this class.
     */
    public static int URLAUB = 1;

    public static String DB_ABWESENHEIT = "a_abwesenheit";

    public abwesenheitsKl()
    {

    }

    /**
     * An id that already has a row leads to an update of all six data columns; an unknown id leads
     * to an insert. The insert names no id column, so this.id is not written and is not refreshed
     * afterwards.
     */
    public void saveToDb(sqlControl dbcon)
    {
        sqlConstructor sql = new sqlConstructor();

        dbcon.setQuery("SELECT id FROM " + DB_ABWESENHEIT + " WHERE id='"+this.id+"'");
        dbcon.execSQL();

        if (dbcon.cursorNext())
        {
            sql.prepUpdate(DB_ABWESENHEIT);
             // The dates become text through string concatenation, so a null von or bis is written
             // as the text "null".
             sql.addValuesUpdate("von",  sql.dbString(""+this.von));
            sql.addValuesUpdate("bis",  sql.dbString(""+this.bis));
            sql.addValuesUpdate("bemerkung",  sql.dbString(this.bemerkung));
            sql.addValuesUpdate("tage",  sql.dbString(""+this.tage));
            sql.addValuesUpdate("typ",  sql.dbString(""+this.typ));
            sql.addValuesUpdate("mid",  sql.dbString(""+this.mid));

            sql.endUpdate("id="+this.id);
        }
        else
        {
            sql.prepInsert(DB_ABWESENHEIT);

            sql.addValues("von",  sql.dbString(""+this.von));
            sql.addValues("bis",  sql.dbString(""+this.bis));
            sql.addValues("bemerkung",  sql.dbString(this.bemerkung));
            sql.addValues("tage",  sql.dbString(""+this.tage));
            sql.addValues("typ",  sql.dbString(""+this.typ));
            sql.addValues("mid",  sql.dbString(""+this.mid));

            sql.endInsert();
        }
        // Runs the built statement on the connection once the existence check has used its cursor.
        dbcon.execSQL(sql);
    }

    /**
     * Returns null when no row has this id. Otherwise every column is copied into a new object,
     * with id taken from the argument rather than the row.
     */
    public static abwesenheitsKl getAbwesenheitById(sqlControl dbcon, int id)
    {
        abwesenheitsKl a = null;
        dbcon.setQuery("SELECT * FROM " + DB_ABWESENHEIT+ " WHERE id='"+id+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext())
        {
            a = new abwesenheitsKl();

            a.id = id;
            a.von = gt.getDate(dbcon.getResult("von"));
            a.bis = gt.getDate(dbcon.getResult("bis"));
            a.bemerkung = dbcon.getResult("bemerkung");
            a.tage = dbcon.getResultInt("tage");
            a.typ = dbcon.getResultInt("typ");
            a.mid = dbcon.getResultInt("mid");
        }
        return a;
    }

}
