/*
 * Holds one vehicle record and writes it to the table named by DB. saveToDb first checks whether a
 * row with the current id exists, then runs an UPDATE for that id or an INSERT for a new row.
 * Loading a vehicle goes through getCarById, which hands the lookup to getFromDb.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

public class carKl  {

  public String name = new String();

  public int kid;

  public int id;

  public String km = new String();

  public String kz = new String();

  public String ez = new String();

  public String hu = new String();

  public String fgn = new String();

  public String bild = new String();

  public String komment = new String();

  public String snr2 = new String();

  public String snr3 = new String();

  /**
   * Table name used by every query in saveToDb. It is static and not final, so any assignment
   * changes the table for all instances.
   */
  public static String DB = "fahrzeuge";

  public void saveToDb( sqlControl dbcon ) {
    // wenn ID belegt, dann update() , sonst insert()
    dbcon.setQuery("SELECT id FROM " + DB + " WHERE id='" + id + "'");
    dbcon.execSQL();
    // For the INSERT branch, backslashes and slashes in the picture path both become '*', so
    // "C:\a/b.jpg" is stored as "C:*a*b.jpg".
    String pfad = bild.replace("\\", "*");
    pfad = pfad.replace("/", "*");
    // A row for this id means the record already exists and is updated in place. Otherwise a new
    // row is inserted and the table's own id handling applies, because id is not part of the
    // column list.
    if (dbcon.cursorNext()) {
      dbcon.setQuery(
          "UPDATE " + DB + " SET name='" + sqlText(name) + "' , " + "km='" + sqlText(km) + "' , " + "kennzeichen='"
              + sqlText(kz) + "' , "
              + "ez='" + sqlText(ez) + "' , " + "fahrgestell='" + sqlText(fgn) + "' , " + "hu='" + sqlText(hu) + "' , "
              + "bild='"
              + sqlText(bild.replace("\\", "*").replace("/", "#")) + "' , " + "remark='" + sqlText(komment) + "',  "
              + "snr2='" + sqlText(snr2)
              + "',  " + "snr3='" + sqlText(snr3) + "'  " + "WHERE id='" + id + "'");
    } else {
      dbcon.setQuery(
          "INSERT INTO " + DB + "(name, km, kennzeichen,kundenID, ez,fahrgestell, hu, bild, remark,snr2,snr3) " +
              "VALUES('" + sqlText(name) + "','" + sqlText(km) + "','" + sqlText(kz) + "','" + kid + "', " + "'"
              + sqlText(ez) + "','" + sqlText(fgn) + "', '" + sqlText(hu)
              + "','" + sqlText(pfad) + "','" + sqlText(komment) + "','" + sqlText(snr2) + "','" + sqlText(snr3)
              + "');");
    }
    // Runs whichever statement the branch above set, replacing the SELECT that was run before it.
    dbcon.execSQL();
    System.out.println("FERTSCH UPDATE DB");
  }

  /**
   * Escapes text for a single-quoted SQL literal. Backslashes are doubled first and quotes after,
   * so "O'Neil\x" becomes "O''Neil\\x".
   */
  private static String sqlText( String s ) {
    if (s == null) {
      return null;
    }
    return s.replace("\\", "\\\\").replace("'", "''");
  }

  /**
   * Creates a new getFromDb for each call and returns what its getCarById returns.
   */
  public static carKl getCarById( sqlControl dbcon, int id ) {
    getFromDb get = new getFromDb();
    return get.getCarById(dbcon, id);
  }

}
