/*
 * Static helpers that run SQL through a caller-supplied sqlControl. Each one sets a query string,
 * executes it, then walks the result with cursorNext and getResult. Lookups fall back to 0, -1, ""
 * or null when no row matches. The table-name constants are meant to be passed in as the db, typ
 * or tabname arguments. Methods that read rows and then update them finish the read loop before
 * setting any UPDATE on the same dbcon.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.comboEdit;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;

import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class dbAccess {

  /**
   * Table and column names for the other methods and their callers. They are static and not final,
   * so an assignment anywhere changes them for all users.
   */
  public static String ANREDE = "a_anreden";

  public static String TITEL = "a_titel";

  public static String MITARBEITER = "a_mitarbeiter";

  // INVENTAR

  public static String INVENTAR = "i_inventar";

  public static String COL_INVENTARNR = "inventarnr";

  public static String INVENTARGRUPPE = "i_c_inventargruppe";

  public static String ANSCHAFFUNGSART = "i_c_anschaffungsart";

  public static String STANDORT = "i_c_standort";

  // KASSE

  public static String KONTOART = "k_kontoart";

  public static String BUCHUNGSKONTEN = "k_buchungskonten";

  public static String BESTANDSKONTEN = "k_bestandskonten";

  public static String COL_BUCHUNGSNR = "nr";

  public static String BUCHUNG = "k_buchungen";

  // WARENKATALOG

  public static String WARENKATALOGARTIKEL = "w_warenkatalog";

  public static String HAUPTGRUPPE = "w_hauptgruppen";

  public static String EINHEIT = "w_einheiten";

  public static String LAGERORT = "w_lagerorte";

  public static String CONFIG_MWST = "rmwst";

  // LIEFERANTEN

  public static String LIEFERANTENZUORDNUNG = "w_lieferanten";

  public dbAccess() {
  }

  // gibt zu einer id und tabelle die bezeichnung zurueck.
  public static String getComboBezeichnung( sqlControl dbcon, int id, String tabname ) {
    return comboEdit.getBezeichnungById(dbcon, tabname, id, false);
  }

  /**
   * Sorts ids descending and takes the first row, so the result is the highest id, or 0 for an
   * empty table.
   */
  public static int getLastId( sqlControl dbcon, String db ) {
    // holt sich die maximale/letzte id
    dbcon.setQuery("SELECT id FROM " + db + " ORDER BY id DESC LIMIT 1");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResultInt("id");
    } else {
      return 0;
    }
  }

  /**
   * A null input returns before any query runs. Only bezeichnung is inserted.
   */
  public static void addCombo( sqlControl dbcon, String input, String typ ) {
    if (input == null) {
      return;
    }
    dbcon.setQuery("INSERT INTO " + typ + " (bezeichnung) VALUES ('" + sqlText(input) + "')");
    dbcon.execSQL();
  }

  /**
   * Deletes only the row whose id matches. No matching id removes nothing.
   */
  public static void delCombo( sqlControl dbcon, int id, String typ ) {
    dbcon.setQuery("DELETE FROM " + typ + " WHERE id='" + id + "'");
    dbcon.execSQL();
  }

  /**
   * The condition 1=1 makes the UPDATE touch every row of v_config. If the table has no rows,
   * nothing is stored, because no INSERT is done.
   */
  public static void saveDTAUSconfig( sqlControl dbcon, String name, String konto, String blz ) {
    sqlConstructor sql = new sqlConstructor();
    sql.prepUpdate("v_config");
    sql.addValuesUpdate("dtausname", sql.dbString(name));
    sql.addValuesUpdate("dtauskonto", sql.dbString(konto));
    sql.addValuesUpdate("dtausblz", sql.dbString(blz));
    sql.endUpdate("1=1");
    dbcon.execSQL(sql);
  }

  public static void delFromDB( sqlControl dbcon, int id, String tabelle ) {
    dbcon.setQuery("DELETE FROM " + tabelle + " WHERE id='" + id + "'");
    dbcon.execSQL();
  }

  /**
   * The dates argument is raw SQL appended after AND, so it must be a complete condition on the
   * booking columns. All four tmp columns are zeroed first, so accounts without bookings in the
   * range end up at 0. Income sums rows with brutto>0 and expenses sum rows with brutto<0, so
   * expense totals stay negative. For example, bookings of +100, +50 and -30 on account 4 give
   * tmpeinnahmen 150 and tmpausgaben -30.
   */
  public static void calcUeberschussTempSum( sqlControl dbcon, String dates ) {
    String db = BUCHUNGSKONTEN; // abk.
    // datumdiff ist schon fertig im string.
    // macht aus den konten alle '0' direkt
    dbcon.setQuery(
        "UPDATE " + db + " SET tmpeinnahmen=0, tmpeinmwst=0, tmpausgaben=0, tmpausmwst=0");
    dbcon.execSQL();
    // einnahmen
    dbcon.setQuery(
        "SELECT k.id, SUM(b.brutto) AS einnahmen, SUM(b.mwst) AS einmwst FROM " + db
            + " k, " + BUCHUNG + " b WHERE k.id=b.buchungskonto AND b.brutto>0 AND " + dates + " GROUP BY k.id");
    dbcon.execSQL();
    LinkedList idList = new LinkedList<>();
    LinkedList betragList = new LinkedList<>();
    LinkedList mwstList = new LinkedList<>();
    // Rows are buffered in three parallel lists, index for index, before any UPDATE is set on
    // dbcon.
    while (dbcon.cursorNext()) {
      idList.add(dbcon.getResult("k.id"));
      betragList.add(dbcon.getResult("einnahmen"));
      mwstList.add(dbcon.getResult("einmwst"));
    }
    // array druchlaufen und in db einfuegen
    for (int i = 0; i < idList.size(); i++) {
      // The casts expect getResult to return String values.
      String id = (String) idList.get(i);
      String betrag = (String) betragList.get(i);
      String mwst = (String) mwstList.get(i);

      dbcon.setQuery("UPDATE " + db + " SET tmpeinnahmen='" + betrag + "' , " + "tmpeinmwst='"
          + mwst + "' " + "WHERE id='" + id + "'");
      dbcon.execSQL();
    }
    // ausgaben, erst arrays clearen
    idList.clear();
    betragList.clear();
    mwstList.clear();
    dbcon.setQuery(
        "SELECT k.id, SUM(b.brutto) AS ausgaben, SUM(b.mwst) AS ausmwst FROM " + db
            + " k, " + BUCHUNG + " b WHERE k.id=b.buchungskonto AND b.brutto<0 AND " + dates + " GROUP BY k.id");
    dbcon.execSQL();
    while (dbcon.cursorNext()) {
      idList.add(dbcon.getResult("k.id"));
      betragList.add(dbcon.getResult("ausgaben"));
      mwstList.add(dbcon.getResult("ausmwst"));
    }
    for (int i = 0; i < idList.size(); i++) {
      String id = (String) idList.get(i);
      String betrag = (String) betragList.get(i);
      String mwst = (String) mwstList.get(i);
      dbcon.setQuery("UPDATE " + db + " SET tmpausgaben='" + betrag + "' ," + "tmpausmwst='"
          + mwst + "' " + "WHERE id='" + id + "'");
      dbcon.execSQL();
    }
  }

  /**
   * Toggles one month between the full fee of the member's fee class and 0. Only members with
   * mitglied='1' are found, so other contribution rows are left unchanged. monat is appended to
   * 'b' to name the column, so 3 means b3.
   */
  public static void setBeitragBezahlt( sqlControl dbcon, int beitraegeID, int monat ) {
    // wechselt den monat zwischen vollem betrag der beitragsklasse und 0
    float betrag = 0F;
    // betrag der beitragsklasse holen
    dbcon.setQuery(
        "SELECT bkl.betrag FROM v_beitragsklassen bkl, v_beitraege b, "
        + "v_kontakte mgl WHERE mgl.mitglied='1' AND mgl.beitragsklasse=bkl.id AND " + "mgl.id=b.mitgliedsid AND b.id='" + beitraegeID + "'");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      betrag = tools.parseFloat(dbcon.getResult("bkl.betrag"));
      // ist der volle betrag
      // aktuellen wert des monats aus der tabelle holen
      dbcon.setQuery("SELECT b" + monat + " FROM v_beitraege " + "WHERE id='" + beitraegeID + "'");
      dbcon.execSQL();
      if (dbcon.cursorNext()) {
        String col = "b" + monat;
        float wertAusDb = tools.parseFloat(dbcon.getResult(col));
        // wenn in tabelle der voller betrag steht,
        if (betrag == wertAusDb) {
          // dann nur 0€ eintragen
          betrag = 0F;
        }
      }
      // sql verfasen
      dbcon.setQuery("UPDATE v_beitraege SET b" + monat + "='" + betrag + "' "
          + "WHERE id='" + beitraegeID + "'");
      dbcon.execSQL();
    }
  }

  /**
   * Clears the month column to 0 whatever its previous value, with no fee lookup.
   */
  public static void delBeitragBezahlt( sqlControl dbcon, int beitrageID, int monat ) {
    dbcon.setQuery("UPDATE v_beitraege SET b" + monat + "='0' " + "WHERE id='" + beitrageID + "'");
    dbcon.execSQL();
  }

  /**
   * The first row of the descending sort is the current maximum, so a maximum of 41 yields 42. An
   * empty table yields 1.
   */
  public static int getLeerNumInt( sqlControl dbcon, String db, String feldname ) {
    // holt sich aus tabelle die max nr + 1
    dbcon.setQuery("SELECT " + feldname + " FROM " + db + " ORDER BY " + feldname + " DESC");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return 1 + dbcon.getResultInt(feldname);
    } else {
      return 1;
    }

  }

  /**
   * Returns "" when no account has that number.
   */
  public static String getKontoBezeichnungByNr( sqlControl dbcon, String db, int nr ) {
    // holt bezeichnung für das kontonr in db.
    dbcon.setQuery("SELECT bezeichnung FROM " + db + " WHERE kontonr='" + nr + "'");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResult("bezeichnung");
    } else {
      return "";
    }
  }

  /**
   * Returns 0 when no account has that number.
   */
  public static int getKontoIdByNr( sqlControl dbcon, String db, int nr ) {
    dbcon.setQuery("SELECT id FROM " + db + " WHERE kontonr='" + nr + "'");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResultInt("id");
    } else {
      return 0;
    }
  }

  /**
   * Recomputes every balance from all bookings, with no date filter. Balances are reset to 0
   * first, so accounts without bookings show 0.
   */
  public static void calcKontostaende( sqlControl dbcon ) {
    dbcon.setQuery("UPDATE " + BESTANDSKONTEN + " SET tmpstand='0'");
    dbcon.execSQL();
    dbcon.setQuery(
        "SELECT k.id, SUM(b.brutto) AS summe FROM " + BUCHUNG + " b, " + BESTANDSKONTEN
            + " k WHERE k.id=b.bestandskonto GROUP BY k.id");
    dbcon.execSQL();
    LinkedList idList = new LinkedList<>();
    LinkedList sumList = new LinkedList<>();
    while (dbcon.cursorNext()) {
      idList.add(dbcon.getResult("k.id"));
      sumList.add(dbcon.getResult("summe"));
    }
    for (int i = 0; i < idList.size(); i++) {
      String id = (String) idList.get(i);
      String betrag = (String) sumList.get(i);
      dbcon.setQuery(
          "UPDATE " + BESTANDSKONTEN + " SET tmpstand='" + betrag + "' WHERE id='" + id
          + "'");
      dbcon.execSQL();
    }
  }

  /**
   * Only a five-character plz is queried. Any other length returns the empty list.
   */
  public static LinkedList getOrteByPlz( sqlControl dbcon, String plz ) {
    // sucht zu PLZ alle mögl Orte die dazu gehören
    // gibt eine linked list mit den orten zurück.
    LinkedList list = new LinkedList<>();
    if (plz.length() == 5) { // nur bei gültiger pls
      dbcon.setQuery("SELECT ort FROM plz WHERE plz='" + sqlText(plz) + "'");
      dbcon.execSQL();
      while (dbcon.cursorNext()) {
        list.add(dbcon.getResult("ort"));
      }
    }
    return list; // gefuelt/ leer
  }

  /**
   * Writes the date to every inventory row. java.sql.Date renders as yyyy-mm-dd inside the
   * literal.
   */
  public static void setInventurdatumGlobal( sqlControl dbcon, java.sql.Date d ) {
    dbcon.setQuery("UPDATE " + INVENTAR + " SET inventurdatum='" + d + "'");
    dbcon.execSQL();
  }

  /**
   * list must hold comboKl entries in the same order as the box items, because the selected index
   * is used directly on list. newsel picks the selection afterwards: -1 for none, 0 for the first
   * item, 1 for the last. Any other value leaves the selection as the refill produced it. The same
   * list object is returned, with the entry removed only after the user confirms.
   */
  public static LinkedList comboboxUpdateDel( sqlControl dbcon, JComboBox cbox, LinkedList list,
      String db, int newsel ) {
    // aktuellen index in der box merken
    int sel = cbox.getSelectedIndex();
    if (sel < 0) {
      JOptionPane.showMessageDialog(null, "Kein Eintrag zum löschen ausgewählt!");
    } else {
      // gewaehlten eintrag holen und nach bestaetigung loeschen
      comboKl c = (comboKl) list.get(sel);
      int x = JOptionPane.showConfirmDialog(null,
          "'" + c.bezeichnung + "' wirklich löschen?",
          "", JOptionPane.YES_NO_OPTION);
      // nur wenn ok
      if (x == 0) {
        dbAccess.delCombo(dbcon, c.id, db);
        list.remove(sel);
        // combobox clearen und ALLE komplett neu befuellen
        cbox.removeAllItems();
        for (int i = 0; i < list.size(); i++) {
          comboKl c2 = (comboKl) list.get(i);
          cbox.addItem(c2.bezeichnung);
        }

        // index auf 'leer' setzen wenn nix drin ist
        if (cbox.getItemCount() == 0) {
          newsel = -1;
        }
        if (newsel == -1) {
          cbox.setSelectedIndex(-1);
        } else if (newsel == 0) {
          cbox.setSelectedIndex(0);
        } else if (newsel == 1) {
          cbox.setSelectedIndex(cbox.getItemCount() - 1); // letzter Eintrag
        }
      }
    }
    return list;
  }

  /**
   * Maps the boolean from gdb.deleteFromTable to 1 or 0.
   */
  public static int delFromTable( sqlControl dbcon, JTable tab, tableData data, String tabname ) {
    boolean ret = gdb.deleteFromTable(null, dbcon, tab, data, tabname);
    if (ret) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * Returns name1 of the row with the highest vereinnr, or "" if there is none.
   */
  public static String getVereinsname( sqlControl dbcon ) {
    dbcon.setQuery("SELECT name1 FROM vereinsdaten ORDER BY vereinnr DESC");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResult("name1");
    } else {
      return "";
    }
  }

  /**
   * Wildcards on both sides make this a substring match. For example, "bau" matches "Bauteil" and
   * "Umbau", and the id of whichever sorts first by bezeichnung is returned. An empty search
   * string returns -1 without querying.
   */
  public static int sucheIdByBezeichnung( sqlControl dbcon, String db, String bezeichnung ) {
    // id = -1 ist der fehler-return wert
    if (bezeichnung.length() == 0)
      return -1;
    dbcon.setQuery(
        "SELECT id FROM " + db + " WHERE bezeichnung LIKE '%" + sqlText(bezeichnung) + "%' ORDER BY bezeichnung ASC");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResultInt("id");
    }
    return -1;
  }

  /**
   * Updates the text of an existing id, otherwise inserts a new row. On insert the id passed in is
   * not written, only bezeichnung.
   */
  public static void saveComboData( sqlControl dbcon, String tabname, int id, String bezeichnung ) {
    // save config with id:
    dbcon.setQuery("SELECT * FROM " + tabname + " WHERE id='" + id + "'");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      // eintrag vorhanden: updaten
      dbcon.setQuery("UPDATE " + tabname + " SET bezeichnung='" + sqlText(bezeichnung) + "' " +
          "WHERE id='" + id + "'");
    } else {
      // eintrag noch keine id vorhanden: inserten
      dbcon.setQuery("INSERT INTO " + tabname + " (bezeichnung) VALUES ('" + sqlText(bezeichnung) + "')");
    }
    dbcon.execSQL();
  }

  /**
   * data is used as both the column name and the result key. Only the first row of a_config is
   * read, and "" comes back when the table is empty.
   */
  public static String getConfig( sqlControl dbcon, String data ) {
    dbcon.setQuery("SELECT " + data + " FROM a_config");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return dbcon.getResult(data);
    } else {
      return "";
    }
  }

  /**
   * The newest invoice date comes first in the descending order. null means the customer has no
   * invoices.
   */
  public static java.sql.Date getLastRechnungsdatumByKundennr( sqlControl dbcon, String kundennr ) {
    dbcon.setQuery("SELECT datum FROM a_rechnung WHERE kundennr='" + sqlText(kundennr) + "' ORDER BY datum DESC");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      return gt.getDate(dbcon.getResult("datum"));
    } else {
      return null;
    }
  }

  /**
   * Both date limits are inclusive. With no invoices in the range, GROUP BY yields no row and 0 is
   * returned.
   */
  public static float getUmsatzByKundeAndZeit( sqlControl dbcon, String kundennr, java.sql.Date von, java.sql.Date bis ) {
    dbcon.setQuery("SELECT SUM(betragNetto) AS summe FROM a_rechnung WHERE kundennr='" + sqlText(kundennr) + "' " +
        "AND datum>='" + von + "' AND datum<='" + bis + "' GROUP BY kundennr");
    dbcon.execSQL();
    float sum = 0F;
    if (dbcon.cursorNext()) {
      sum = tools.stringToFloat(dbcon.getResult("summe"));
    }
    return sum;
  }

  public static void positionenVonLagerbestandAbziehen( sqlControl dbcon, int id ) {
    // nur ein wrapper für die methode darunter
    dbcon.setQuery("SELECT * FROM a_positionen WHERE rechnungsid='" + id + "'");
    dbcon.execSQL();
    LinkedList posIdList = new LinkedList<>();
    // Three passes: collect position ids, load each position, then reduce stock. Each load reuses
    // dbcon, so the id cursor is fully read first. Positions that load as null are skipped.
    while ( dbcon.cursorNext() ) {
      posIdList.add( dbcon.getResult("id"));
    }
    // die ids der positionen sind jetzt in der liste.
    // daten holen und prüfen
    getFromDb get = new getFromDb();
    LinkedList positionList = new LinkedList<>();
    for ( int i = 0 ; i < posIdList.size() ; i++ ) {
      String posId = (String) posIdList.get(i);
      positionKl p = get.getPositionById(dbcon, tools.stringToInt( posId ));
      if ( p != null )
        positionList.add( p );
    }
    for ( int i = 0 ; i < positionList.size() ; i++ ) {
      positionKl p = (positionKl) positionList.get(i);
      dbAccess.vonLagerbestandAbziehenByArtikelnrAndMenge(dbcon, p.artikelnr, p.menge );
    }
  }

  /**
   * Only the first article with that artikelnr is changed. For example, stock 3 minus quantity 5
   * is stored as 0, not -2. A negative menge raises the stock.
   */
  public static void vonLagerbestandAbziehenByArtikelnrAndMenge( sqlControl dbcon, String artikelnr, float menge ) {
    // zieht die menge vom vorhandenen bestand ab, nicht unter 0
    dbcon.setQuery("SELECT id, vorhanden FROM w_warenkatalog WHERE artikelnr='" + sqlText(artikelnr) + "'");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      float vorhanden = tools.stringToFloat(dbcon.getResult("vorhanden"));
      int id = dbcon.getResultInt("id");
      vorhanden -= menge;
      if (vorhanden < 0F) {
        vorhanden = 0F;
      }
      dbcon.setQuery("UPDATE w_warenkatalog SET vorhanden='" + vorhanden + "' WHERE id='" + id + "'");
      dbcon.execSQL();
    }
  }

  /**
   * Rows with status 2 are left out of the total.
   */
  public static float getOffenePostenByKnr( sqlControl dbcon, String knr ) {
    // summe brutto aller rechnungen dieser knr mit status ungleich 2
    float r = 0F;
    dbcon.setQuery("select sum(betragbrutto) as offen from a_rechnung " +
        "where kundennr='" + sqlText(knr) + "' and status<>2");
    dbcon.execSQL();
    if (dbcon.cursorNext()) {
      r = tools.stringToFloat( dbcon.getResult("offen"));
    }
    return r;
  }

  /**
   * This is an exact text match, unlike the LIKE search above, and it returns 0 rather than -1
   * when nothing matches.
   */
  public static int getComboIdByValue( sqlControl dbcon, String tab, String value ) {
    dbcon.setQuery("SELECT id FROM " + tab + " WHERE bezeichnung='" + sqlText(value) + "'");
    dbcon.execSQL();
    int r = 0;
    if (dbcon.cursorNext()) {
      r = dbcon.getResultInt("id");
    }
    return r;
  }

  /**
   * Same escaping as carKl.sqlText: backslashes are doubled first, then single quotes.
   */
  private static String sqlText( String s ) {
    if (s == null) {
      return null;
    }
    return s.replace("\\", "\\\\").replace("'", "''");
  }
}
