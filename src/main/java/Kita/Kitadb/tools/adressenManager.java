/*
 * Connects a type combo box and street, town and postal code fields to an adressenData store,
 * which keeps one address per type, and to the adressen_backup table. The combo's types come from
 * the "adresstyp" table through comboData. writeToAdressmanager copies the fields into the store
 * under the selected type, and getAdresse copies an address back into the fields. writeToDb and
 * getFromDb move the whole store to and from the rows of one anr. setDbConnection and the add
 * methods must run before the others.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class adressenManager
{

    private sqlControl connection;
    private JTextField E_strasse, E_ort, E_plz;
    /**
     * Its entries give the tnr that goes with each combo position.
     */
    private comboData CD_combo = new comboData("adresstyp");
    private JComboBox CB_combo;
    private adressenData Adressen = new adressenData();
    private sqlConstructor sql = new sqlConstructor();

    public void setDbConnection(sqlControl con)
    {
        connection = con;
        CD_combo.setDbConnection(connection);
    }

    public void addStrasse(JTextField strasse)
    {
        E_strasse = strasse;
    }

    public void addtOrt(JTextField ort)
    {
        E_ort = ort;
    }

    public void addPlz(JTextField plz)
    {
        E_plz = plz;
    }

    public void addCombo(JComboBox comb)
    {
        CB_combo = comb;
    }

    public void update()
    {
        CD_combo.updateData();
        CD_combo.writeToCombo(CB_combo);
    }

    public void writeToDb(String anr)
    {
        // Deletes all rows of this anr first, so the table then holds exactly the addresses in
        // memory.
        sql.newQuery("DELETE FROM adressen_backup WHERE anr=" + anr, false);
        connection.execSQL(sql);

        Vector adr = Adressen.getAdressen();
        Iterator iterator = adr.iterator();
        sqlConstructor query = new sqlConstructor();
        adressenData.Adresse dat;
        while (iterator.hasNext())
        {
            dat = (adressenData.Adresse) iterator.next();
            query.prepInsert("adressen_backup");
            query.addValues("anr", anr);
            query.addValues("strasse", query.dbString(dat.Strasse));
            query.addValues("ort", query.dbString(dat.Ort));
            query.addValues("plz", query.dbString(dat.PLZ));
            query.addValues("tnr", String.valueOf(dat.tnr));
            query.endInsert();

            connection.execSQL(query);
            System.out.println("ausgabe co:" + connection.getQuery());
        }

    }

    public void writeToAdressmanager()
    {
        // If nothing in the combo matches, getKey returns "-1", and the fields are then stored
        // under tnr -1.
        int tnr = Integer.parseInt(CD_combo.getKey(CB_combo));

        if (Adressen.existAdresse(tnr))
        {
            Adressen.setOrt(tnr, E_ort.getText());
            Adressen.setStrasse(tnr, E_strasse.getText());
            Adressen.setPLZ(tnr, E_plz.getText());
        }
        else
        {
            Adressen.newAdresse(tnr);
            Adressen.setOrt(tnr, E_ort.getText());
            Adressen.setStrasse(tnr, E_strasse.getText());
            Adressen.setPLZ(tnr, E_plz.getText());
        }
    }

    public void getFromDb(String anr)
    {
        // Loaded rows are appended to what is already in memory. If a tnr is already present, the
        // row's values overwrite the earlier entry and an empty duplicate is added, so call clear
        // before loading to get one entry per type.
        sql.newQuery("SELECT * FROM adressen_backup WHERE anr=" + anr, true);
        connection.execSQL(sql);

        int tnr;
        while (connection.cursorNext())
        {
            tnr = Integer.parseInt(connection.getResult("tnr"));
            Adressen.newAdresse(tnr);
            Adressen.setOrt(tnr, connection.getResult("ort"));
            Adressen.setStrasse(tnr, connection.getResult("strasse"));
            Adressen.setPLZ(tnr, connection.getResult("plz"));
        }
    }

    public void clear()
    {
        Adressen.clearAdressen();
    }

    public void getAdresse(int tnr)
    {
        E_strasse.setText(Adressen.getStrasse(tnr));
        E_ort.setText(Adressen.getOrt(tnr));
        E_plz.setText(Adressen.getPLZ(tnr));

    }

    public void getAdressefromCombo()
    {
        // The parse throws NumberFormatException for a non-numeric key.
        Integer ptnr = new Integer(CD_combo.getKey(CB_combo));
        int tnr = ptnr.intValue();
        getAdresse(tnr);
    }

    public int getfreeKey()
    {
        sql.newQuery("SELECT max(anr) as max FROM  adressen_backup", true);
        connection.execSQL(sql);
        connection.cursorNext();
        // Returns the largest anr now in the table, not a value above it.
        return connection.getResultInt("max");
    }
}
