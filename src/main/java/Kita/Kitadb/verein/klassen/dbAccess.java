/*
 * Static helpers that run SQL through a sqlControl for lookup tables, bookings, membership
 * contributions, account balances, inventory and a temporary account statement. Each query is set
 * on dbcon and executed, and results are read by stepping a cursor, so a later query on the same
 * dbcon replaces the open result. For that reason, methods that update several rows from one query
 * first copy the rows into lists. Some text values pass through sqlText, while numbers and dates
 * are concatenated into the SQL directly. The combo and table delete helpers also show Swing
 * dialogs to confirm before deleting.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;

import java.sql.Date;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 *
 * zugriff auf dbaccess definierte verwaltung
 */

public class dbAccess
{
    /**
     * Table and column names that callers pass as the db, typ or col arguments of the methods
     * below.
     */
    public static String ANREDE = "c_anreden";
    public static String FUNKTION = "c_funktion";
    public static String KONTAKT = "v_kontakte";
    
    public static String KONTOART = "k_kontoart";
    public static String STEUERART = "k_steuerart";    
    public static String BUCHUNGSKONTEN = "k_buchungskonten";
    public static String BESTANDSKONTEN = "k_bestandskonten";
    public static String BEITRAGSKLASSE = "v_beitragsklassen";
    public static String COL_BUCHUNGSNR = "nr";
    public static String BUCHUNG = "k_buchungen";        
            
    public static String INVENTAR = "i_inventar";
    public static String COL_INVENTARNR = "inventarnr";
    public static String INVENTARGRUPPE = "i_c_inventargruppe";
    public static String ANSCHAFFUNGSART = "i_c_anschaffungsart";
    public static String STANDORT = "i_c_standort";

    /**
     * Verdoppelt Hochkommas, damit ein Text in einem SQL-String-Literal stehen kann
     */
    private static String sqlText(String s)
    {
        // A null input passes through unchanged. For example, O'Neil becomes O''Neil, which reads
        // back as one quote inside '...'.
        if (s == null) return null;
        return s.replace("'", "''");
    }

    public static String getComboBezeichnung(sqlControl dbcon, int id, String db)
    {
        // Returns the bezeichnung of the first matching row, or an empty string when the id is not
        // found.
        dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE id='"+id+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
            return dbcon.getResult("bezeichnung");
        }
        return "";
    }

    public static int getLastId(sqlControl dbcon, String db)
    {
        // Sorting descending puts the highest id in the first row. An empty table gives 0.
        dbcon.setQuery("SELECT id FROM "+db+" ORDER BY id DESC");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
            return dbcon.getResultInt("id");
        }        
        return 0;
    }

    public static void addCombo(sqlControl dbcon, String input, String typ)
    {        
        // A null label inserts nothing. The new row's id is left for the database to assign.
        if (input == null) return;
        dbcon.setQuery("INSERT INTO "+typ+" (bezeichnung) VALUES ('"+sqlText(input)+"')");
        dbcon.execSQL();        
    }

    public static void delCombo(sqlControl dbcon, int id, String typ)
    {
        dbcon.setQuery("DELETE FROM "+typ+" WHERE id='"+id+"'");
        dbcon.execSQL();        
    }

    public static void saveDTAUSconfig(sqlControl dbcon, String name, String konto, String blz,
            String verwendung)
    {
        sqlConstructor sql = new sqlConstructor();
        // The condition 1=1 matches every row, so all rows of v_config receive the same four
        // values.
        sql.prepUpdate("v_config");

        sql.addValuesUpdate("dtausname", sql.dbString(name));
        sql.addValuesUpdate("dtauskonto", sql.dbString(konto));
        sql.addValuesUpdate("dtausblz", sql.dbString(blz));
        sql.addValuesUpdate("dtausverwendung", sql.dbString(verwendung));
        sql.endUpdate("1=1");
        dbcon.execSQL(sql);
    }

    /**
     * Löscht einen Eintrag in einer Datenbank anhand dessen ID's
     */
    public static void delFromDB(sqlControl dbcon, int id, String db)
    {
        dbcon.setQuery("DELETE FROM "+db+" WHERE id='"+id+"'");
        dbcon.execSQL();        
    }

    /**
     * The dates argument is pasted in verbatim after AND. It must be a valid SQL condition within
     * a query that uses the aliases k and b.
     */
    public static void calcUeberschussTempSum(sqlControl dbcon, String dates)
    {
        String db = "k_buchungskonten";

        // All four temporary columns are zeroed first. This way, accounts with no matching
        // bookings end at 0 instead of keeping totals from an earlier run.
        dbcon.setQuery("UPDATE "+db+" SET tmpeinnahmen=0, tmpeinmwst=0, "+
                "tmpausgaben=0, tmpausmwst=0");
        dbcon.execSQL();

        // Positive brutto amounts count as income, summed per booking account together with their
        // mwst.
        dbcon.setQuery("SELECT k.id, SUM(b.brutto) AS einnahmen, SUM(b.mwst) AS einmwst FROM "+db+" k, k_buchungen b"+
                " WHERE k.id=b.buchungskonto "+
                "AND b.brutto>0 AND "+dates+" GROUP BY k.id");
        dbcon.execSQL();
        // Rows are buffered before any update, because running an UPDATE on dbcon replaces the
        // result set that is still being read.
        LinkedList idList = new LinkedList();
        LinkedList betragList = new LinkedList();
        LinkedList mwstList = new LinkedList();                
        while (dbcon.cursorNext() == true)
        {
            idList.add(dbcon.getResult("k.id"));
            betragList.add(dbcon.getResult("einnahmen"));
            mwstList.add(dbcon.getResult("einmwst"));
        }
        for (int i=0;i<idList.size();i++)
        {
            String id = (String)idList.get(i);
            String betrag = (String)betragList.get(i);
            String mwst = (String)mwstList.get(i);
            dbcon.setQuery("UPDATE "+db+" SET tmpeinnahmen='"+betrag+"' , "+
               "tmpeinmwst='"+mwst+"' "+
               "WHERE id='"+id+"'");
            dbcon.execSQL();
        }
        // The same lists are emptied and reused for the expense pass.
        idList.clear();
        betragList.clear();
        mwstList.clear();
        // Negative brutto amounts are summed, so tmpausgaben holds a negative total. For example,
        // bookings of -20 and -5 store -25.
        dbcon.setQuery("SELECT k.id, SUM(b.brutto) AS ausgaben, SUM(b.mwst) AS ausmwst FROM "+db+" k, k_buchungen b"+
                " WHERE k.id=b.buchungskonto "+
                "AND b.brutto<0 AND "+dates+" GROUP BY k.id");
        dbcon.execSQL();
        while (dbcon.cursorNext() == true)
        {
            idList.add(dbcon.getResult("k.id"));
            betragList.add(dbcon.getResult("ausgaben"));
            mwstList.add(dbcon.getResult("ausmwst"));
        }
        for (int i=0;i<idList.size();i++)
        {
            String id = (String)idList.get(i);
            String betrag = (String)betragList.get(i);
            String mwst = (String)mwstList.get(i);

            dbcon.setQuery("UPDATE "+db+" SET tmpausgaben='"+betrag+"' ,"+
                "tmpausmwst='"+mwst+"' "+
                "WHERE id='"+id+"'");
            dbcon.execSQL();
        }        
    }

    /**
     * Markiert einen Beitrag als bezahlt bzw. setzt ihn auf 0 zurück,
     * wenn er bereits bezahlt ist
     */
    public static void setBeitragBezahlt(sqlControl dbcon, int id, int monat)
    {
       // Zuerst den Beitrag ermitteln
        dbcon.setQuery("SELECT bkl.betrag FROM v_beitragsklassen bkl, v_beitraege b, v_kontakte mgl "+
           "WHERE mgl.mitglied='1' AND mgl.beitragsklasse=bkl.id AND mgl.id=b.mitgliedsid AND b.id='"+id+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
           float betrag = tools.parseFloat(dbcon.getResult("bkl.betrag"));

           // The month selects the column by name, so monat 3 reads and writes column b3.
           dbcon.setQuery("SELECT b"+monat+" FROM v_beitraege "+
              "WHERE id='"+id+"'");
           dbcon.execSQL();
           if (dbcon.cursorNext() == true)
           {
              String col = "b"+monat;
              // Toggles the month. If the stored value equals the class amount, 0 is written;
              // otherwise the class amount is written. For example, with a class amount of 12.5, a
              // b3 of 12.5 becomes 0 and a b3 of 0 becomes 12.5.
              if (betrag == tools.parseFloat(dbcon.getResult(col)))
              {
                 betrag = 0;
              }            
           }
           dbcon.setQuery("UPDATE v_beitraege SET b"+monat+"='"+betrag+"' "+
                       "WHERE id='"+id+"'");
           dbcon.execSQL();
        }
    }

    public static void delBeitragBezahlt(sqlControl dbcon, int id, int monat)
    {
        // Clears the month unconditionally, unlike the toggle in setBeitragBezahlt.
        dbcon.setQuery("UPDATE v_beitraege SET b"+monat+"='0' "+
               "WHERE id='"+id+"'");
        dbcon.execSQL();            
    }

    /**
     * Liefert die nächste Lfd.Nummer für die gewünschte Spalte in der Datenbank
     * in Integer-format
     */
    public static int getLeerNumInt(sqlControl dbcon, String db, String col)
    {
        // Returns the highest value plus one, so a highest value of 41 gives 42. An empty table
        // gives 1.
        dbcon.setQuery("SELECT "+col+" FROM "+db+" ORDER BY "+col+" DESC");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
            return 1+dbcon.getResultInt(col);
        }        
        return 1;
    }

    /**
     * Sucht in der Datenbank nach der Kontobezeichnung anhand der Kontonummer
     */
    public static String getKontoBezeichnungByNr(sqlControl dbcon, String db, int kontonr)
    {
        // Returns an empty string when no account has that number.
        dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE kontonr='"+kontonr+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
            return dbcon.getResult("bezeichnung");
        }
        return "";
    }

    /**
     * Sucht in der Datenbank die ID anhand der eingegebenen Kontonummer
     */
    public static int getKontoIdByNr(sqlControl dbcon, String db, int kontonr)
    {
        // Returns 0 when no account has that number.
        dbcon.setQuery("SELECT id FROM "+db+" WHERE kontonr='"+kontonr+"'");
        dbcon.execSQL();
        if (dbcon.cursorNext() == true)
        {
            return dbcon.getResultInt("id");
        }
        return 0;
    }

    /**
     * ermittelt alle aktuellen Kontostände der Bestandskonten
     * und speichert diese temporär in der jeweiligen Datenbank ab
     */
    public static void calcKontostaende(sqlControl dbcon)
    {
        // Alte Kontostände resetten
        dbcon.setQuery("UPDATE k_bestandskonten SET tmpstand='0'");
        // Every balance is reset first, because the loop below writes only non-zero balances.
        // Accounts whose balance is 0 would otherwise keep their old value.
        dbcon.execSQL();
        // IDs aus den einzelnen Kontotabellen rausholen
        LinkedList idList = new LinkedList();
        dbcon.setQuery("SELECT id FROM k_bestandskonten");
        dbcon.execSQL();        
        // The ids are collected completely before the loop, since getKontostandByDatum runs its
        // own queries on the same dbcon.
        while (dbcon.cursorNext() == true)
        {
            idList.add(dbcon.getResult("id"));            
        }

        /*
         * jedes konto wird nun bis Aktuellem Datum berechnet
         * und in das jeweilige Temporäre Feld eingetragen
         */
        for (int i=0;i<idList.size();i++)
        {
            int id = tools.stringToInt((String)idList.get(i));
            // Each balance is calculated up to and including today's date.
            float stand = dbAccess.getKontostandByDatum(dbcon, id, tools.getAktuellesSqlDatum());
            if (stand != 0)
            {
                dbcon.setQuery("UPDATE k_bestandskonten SET tmpstand='"+stand+"' WHERE id='"+id+"'");
                dbcon.execSQL();
            }            
        }  
    }

    /**
     * Liefert alle Ortsnamen zu einer 5stelligen PLZ
     */
    public static LinkedList getOrteByPlz(sqlControl dbcon, String plz)
    {
       LinkedList list = new LinkedList();
       // Any input that is not exactly five characters returns an empty list without querying. A
       // null plz throws a NullPointerException.
       if (plz.length() != 5) return list;
       dbcon.setQuery("SELECT ort FROM plz WHERE plz='"+sqlText(plz)+"'");
       dbcon.execSQL();
       while (dbcon.cursorNext() == true)
       {
          list.add(dbcon.getResult("ort"));
       }
       return list;
    }

    /**
     * Setzt für alle Inventaritems einen bestimmten Inventurstichtag ein
     */
    public static void setInventurdatumGlobal(sqlControl dbcon, Date d)
    {
        // java.sql.Date prints as yyyy-mm-dd. The update has no WHERE clause, so it stamps every
        // inventory row.
        dbcon.setQuery("UPDATE i_inventar SET inventurdatum='"+d+
           "'");
        dbcon.execSQL();
    }

    /**
     * Kompletter Combobox Löschvorgang:
     * Fragt nach ob eventl. die Category gelöscht werden soll
     * Löscht die Category (wenn gewünscht)
     * und aktualisiert die Combobox
     */
    public static LinkedList comboboxUpdateDel(sqlControl dbcon, JComboBox cbox, LinkedList list,
            String db, int newsel)
    {        
       // The list must run in the same order as the combobox items, because the selected index is
       // used in both.
       int sel = cbox.getSelectedIndex();
       if (sel < 0)  // -1 wenn nichts in der combo angewählt ist
       {
           JOptionPane.showMessageDialog(null, "Kein Eintrag zum löschen ausgewählt!");
       }
       else
       {
           // einfache Bestätigung
           dbGet.comboKl c = (dbGet.comboKl)list.get(sel);
           // Nothing is deleted unless the user answers yes.
           int x = JOptionPane.showConfirmDialog(null, "'"+c.bezeichnung+"' wirklich löschen?", "", JOptionPane.YES_NO_OPTION);
           if (x == JOptionPane.YES_OPTION) // falls JA gedrückt wurde..
           {
               // löscht den Eintrag in der Datenbank und in der Liste
               dbAccess.delCombo(dbcon, c.id, db);
               // The entry is removed from both the database and the list, and the changed list is
               // returned to the caller.
               list.remove(sel);

               // KategorieComboBox löschen
               cbox.removeAllItems();
               // KategorieComboBox neu mit Liste füllen
               for (int i=0;i<list.size();i++)
               {
                  dbGet.comboKl c2 = (dbGet.comboKl)list.get(i);
                  cbox.addItem(c2.bezeichnung);
               }

               // Auswahl je nach newsel setzen: -1 keine, 0 erstes, 1 letztes Element
               if (cbox.getItemCount() == 0) newsel = -1;

               if (newsel == -1) cbox.setSelectedIndex(-1);
               else if (newsel == 0) cbox.setSelectedIndex(0);
               else if (newsel == 1) cbox.setSelectedIndex(cbox.getItemCount()-1);
           }
       }
       return list;
    }

    /**
     *  Löscht einen Eintrag in einer Tabelle
     */
    public static int delFromTable(sqlControl dbcon, JTable tab, tableData
       td, String db)
    {
       // Returns 1 when a row was deleted, and 0 when no row was selected or the user declined.
       int sel = tab.getSelectedRow();
       if (sel < 0)
       {
          JOptionPane.showMessageDialog(null, "Kein Datensatz ausgewählt");
          return 0;
       }

       int x = JOptionPane.showConfirmDialog(null, "Datensatz wirklich löschen?", "Bestätigung", JOptionPane.YES_NO_OPTION);
       if (x == JOptionPane.YES_OPTION)
       {
          String id = td.getKey(sel);
          // The row's key is parsed as an int, so a key that is not a number throws a
          // NumberFormatException.
          dbAccess.delFromDB(dbcon, Integer.parseInt(id), db);
          return 1;
       }
       return 0;
    }

    /**
     *  Retourniert den Default Vereinsnamen
     */
    public static String getVereinsname(sqlControl dbcon)
    {
       // Takes name1 from the row with the highest vereinnr, or returns an empty string when there
       // is none.
       dbcon.setQuery("SELECT name1 FROM vereinsdaten ORDER BY vereinnr DESC");
       dbcon.execSQL();
       if (dbcon.cursorNext() == true)
       {
          return dbcon.getResult("name1");
       }
       return "";
    }

    /**
     * Ermittelt durch Suchen der Bezeichnung in der Datenbank
     * eine ID. Gesucht wird nach dem ersten Auftreten.
     * Die Suche wird in der ermittelten Datenbank durchgeführt
     */
    public static int sucheIdByBezeichnung(sqlControl dbcon, String db, String s)
    {
       // An empty search string returns -1 without a query, and a null one throws. Matching is by
       // substring, and among several hits the alphabetically first bezeichnung wins.
       if (s.length() == 0) return -1;
       dbcon.setQuery("SELECT id FROM "+db+" WHERE bezeichnung LIKE '%"+
          sqlText(s)+"%' ORDER BY bezeichnung ASC");
       dbcon.execSQL();
       if (dbcon.cursorNext() == true)
       {
          return dbcon.getResultInt("id");
       }
       return -1;
    }

    /*
     * Stand des gewünschten Kontos wird de Facto errechnet...
     */
    public static float getKontostandByDatum(sqlControl dbcon, int kontoid, java.sql.Date datum)
    {
    // Startstand
    float startstand = 0;
    // The start balance stays 0 when the account id is not found.
    dbcon.setQuery("SELECT startstand FROM k_bestandskonten WHERE id='"+kontoid+"'");
    dbcon.execSQL();
    if (dbcon.cursorNext() == true)
    {
        startstand = tools.stringToFloat(dbcon.getResult("startstand"));
    }
    // Buchungen (bis Zeitpunkt x)
    float kontobewegung = 0;
    // The balance is the start balance plus all bookings, minus outgoing transfers, plus incoming
    // transfers, each counted up to and including the date. For example, 100 + (-30) - 20 + 5 =
    // 55.
    dbcon.setQuery("SELECT SUM(brutto) AS s FROM k_buchungen WHERE "+
            "bestandskonto='"+kontoid+"' AND datum<='"+datum+"'");
    dbcon.execSQL();
    if (dbcon.cursorNext() == true)
    {
        kontobewegung = tools.stringToFloat(dbcon.getResult("s"));
    }

    // Umbuchungen von diesem Konto
    float umbuchung = 0;
    dbcon.setQuery("SELECT SUM(betrag) AS s FROM k_umbuchung "+
       "WHERE von='"+kontoid+"' AND datum<='"+datum+"'");
    dbcon.execSQL();
    if (dbcon.cursorNext() == true)
    {
        umbuchung -= tools.stringToFloat(dbcon.getResult("s"));
    }

    // Umbuchungen zu diesem Konto
    dbcon.setQuery("SELECT SUM(betrag) AS s FROM k_umbuchung "+
            "WHERE nach='"+kontoid+"' AND datum<='"+datum+"'");
    dbcon.execSQL();
    if (dbcon.cursorNext() == true)
    {
        umbuchung += tools.stringToFloat(dbcon.getResult("s"));
    }

    // Return aktueller Kontostand
    return startstand+kontobewegung+umbuchung;
    }

    /**
     * Erzeugt Temporär einen Kontoauszug
     */
    public static void kontoauszugErstellen(sqlControl dbcon, int kontoid,
       java.sql.Date von, java.sql.Date bis)
    {
       String db = "k_temp_kontoauszug";

       // Temporäre Tabelle leeren
       dbcon.setQuery("DELETE FROM "+db);
       dbcon.execSQL();
       // liefere Standardwerte
       if (kontoid <= 0) return;
       // A null start becomes the epoch (1970-01-01), so all earlier entries are included. A null
       // end becomes today.
       if (von == null) von = new java.sql.Date(0);
       if (bis == null) bis = gt.getAktuellesSqlDatum();

       // Konto-Buchungen füllen..
       dbcon.setQuery("SELECT CONCAT(text, ' / ', an) AS buchungstext, datum, "+
               "brutto  FROM k_buchungen WHERE bestandskonto="+kontoid+" "+
               "AND datum>='"+von+"' AND datum<='"+bis+"'");
       dbcon.execSQL();
       // Inserts run directly on dbcon's Statement instead of through setQuery. An exception from
       // any single insert is caught and ignored, and the loop moves on to the next row.
       Statement stat = dbcon.sqlStm;
       while (dbcon.cursorNext() == true)
       {
          String buchungstext = dbcon.getResult("buchungstext");
          String datum = dbcon.getResult("datum");          
          String betrag = dbcon.getResult("brutto");
          try {
             stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
                "betrag) VALUES ('"+datum+"', '"+sqlText(buchungstext)+"', '"+betrag+"')");
          }
          catch (Exception x) {}
       }

       // andere Konto Buchungen (Zugänge) Double Entry Bookkeeping
       dbcon.setQuery("SELECT u.datum, u.betrag, b.bezeichnung FROM "+
          " k_umbuchung u, k_bestandskonten b WHERE u.von=b.id AND "+
          " datum>='"+von+"' AND datum<='"+bis+"' AND "+
          " nach="+kontoid);
       dbcon.execSQL();
       String kontoname;
       while (dbcon.cursorNext() == true)
       {
          String datum = dbcon.getResult("u.datum");
          String betrag = dbcon.getResult("u.betrag");
          // Konto Name vom entspr.Konto
          kontoname = dbcon.getResult("b.bezeichnung");
          // Buchungstext zusammenbasteln
          String buchungstext = "Umbuchung von "+kontoname;
          try {
             stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
                "betrag) VALUES ('"+datum+"', '"+sqlText(buchungstext)+"', '"+betrag+"')");
          }
          catch (Exception x) {}
       }

       // andere Konto Buchungen (Abgänge) Double Entry Bookkeeping
       dbcon.setQuery("SELECT u.datum, u.betrag, b.bezeichnung FROM "+
          " k_umbuchung u, k_bestandskonten b WHERE u.nach=b.id AND "+
          " datum>='"+von+"' AND datum<='"+bis+"' AND "+
          " von="+kontoid);
       dbcon.execSQL();
       while (dbcon.cursorNext() == true)
       {
          String datum = dbcon.getResult("u.datum");
          String betragS = dbcon.getResult("u.betrag");
          float betrag = -gt.stringToFloat(betragS);
          // Konto Name vom entspr.Konto
          kontoname = dbcon.getResult("b.bezeichnung");
          // Buchungstext zusammenbasteln
          String buchungstext = "Umbuchung nach "+kontoname;
          try {
             stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
                "betrag) VALUES ('"+datum+"', '"+sqlText(buchungstext)+"', '"+betrag+"')");
          }
          catch (Exception x) {}
       }
    }

}
/* dbAccess */
