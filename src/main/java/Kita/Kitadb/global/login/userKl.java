package Kita.Kitadb.global.login;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

import java.util.LinkedList;

/**
 * Mit dieser Klasse können Benutzernamen und Zugriffe geschrieben oder
 * abgerufen werden - so ist es beim login-Vorgang praktisch.
 */
public class userKl {
   public int id;
   public String name;
   private int pwdhash;
   private LinkedList access;
   public static final String DB_ACCOUNTS = "usr_accounts";
   public static final String DB_ACCESS = "usr_access";
   public static final String DB_GROUPS = "usr_groups";

   /**
    * Maskiert einfache Anführungszeichen für die Verwendung in SQL-Zeichenketten
    */
   private static String escape(String s){
      if(s == null)return null;
      return s.replace("'", "''");
   }

   /**
    * Überprüft, ob der Benutzername schon vorhanden ist 
    * @param dbcon Datenbankverbindung
    * @param name nach Benutzernamen wird gesucht
    * @return <code>true</code> wenn benutzername vorhanden ist
    */
   public static boolean checkUsernameExists(sqlControl dbcon, String name){
      dbcon.setQuery("SELECT id FROM "+DB_ACCOUNTS+" WHERE bezeichnung='"+escape(name)+"'");
      dbcon.execSQL();
      if(dbcon.cursorNext())return true;
      return false;
   }

   /**
    * Liest den Benutzer mit der per Parameter angegebenen ID aus der Datenbank
    * @param dbcon Datenbankverbindung
    * @param id ID des Benutzers
    * @return null wird zurückgegeben wenn ungültige Benutzer-ID übergeben wurde
    */
   public static userKl getUserById(sqlControl dbcon,int id){
      dbcon.setQuery("SELECT * FROM "+DB_ACCOUNTS+" WHERE id="+id);
      dbcon.execSQL();
      userKl u = new userKl();
      if(dbcon.cursorNext()){
         u.name = dbcon.getResult("bezeichnung");
         u.pwdhash = dbcon.getResultInt("pwdhash");
         u.id = id;
         return u;
      }
      return null;
   }

   /**
    * Aktuellen Benutzer speichern
    * @param dbcon Datenbankverbindung
    */
   public void saveToDb(sqlControl dbcon){
      gdb db = new gdb(dbcon, DB_ACCOUNTS);
      db.id = this.id;
      db.add("bezeichnung", this.name);
      db.save();
      this.id = db.id;
   }

   /**
    * Zugriff des aktuellen Benutzers für eine Gruppe in der Datenbank speichern
    * @param dbcon Datenbankverbindung
    * @param group welche Gruppe (Bereich der Software)
    * @param access Zugriff:  2 - Voller Zugriff<br>1 - Lesezugriff<br>0 - Kein Zugriff
    */
   public void saveAccess(sqlControl dbcon, String group, int access){
      int groupId = 0;
      String query = "SELECT id FROM "+DB_GROUPS+" WHERE bezeichnung='"+escape(group)+"'";
      dbcon.setQuery(query);
      dbcon.execSQL();
      if(dbcon.cursorNext()){
         groupId = dbcon.getResultInt("id");
      }
      else{
         String sql = "INSERT INTO "+DB_GROUPS+" (BEZEICHNUNG) VALUES ('"+escape(group)+"')";
         dbcon.setQuery(sql);
         dbcon.execSQL();
         
         dbcon.setQuery(query);
         dbcon.execSQL();
         if(dbcon.cursorNext()){
            groupId = dbcon.getResultInt("id");
         }
         if(groupId <= 0) return;
      }
      dbcon.setQuery("SELECT id FROM "+DB_ACCESS+" WHERE groupId="+groupId
              +" AND "
              +"userId="+this.id);
      dbcon.execSQL();
      // accessId stays 0 when the user has no row for this group; otherwise the existing row is
      // reused rather than duplicated.
      int accessId = 0;
      if(dbcon.cursorNext()){
         accessId = dbcon.getResultInt("id");
      }
      gdb db = new gdb(dbcon, DB_ACCESS);
      db.id = accessId;
      db.add("access", access);
      db.add("groupId", groupId);
      db.add("userId", this.id);
      db.save();
   }

   /**
    * Fragt den Zugriff dieses Benutzers für die per
    * Parameter angegebene Gruppe aus der Datenbank ab und gibt ihn zurück
    * @param dbcon Datenbankverbindung
    * @param group Name der Programmgruppe
    * @return Zugriff: 2=Voller Zugriff,1=Lesezugriff,0=Kein Zugriff
    */
   public int getAccess(sqlControl dbcon,String group){
      dbcon.setQuery("SELECT a.access FROM "+DB_ACCESS+" a, "+DB_GROUPS+" g WHERE g.bezeichnung='"+escape(group)+"' AND a.userId="+this.id+" AND g.id=a.groupId");
      dbcon.execSQL();
      if(dbcon.cursorNext()){
         return dbcon.getResultInt("access");
      }
      // Without a stored row the user gets full access (2), e.g. a new user or a newly added
      // module.
      return 2;//default
   }

   /**
    * Benutzer-Passwort HASH speichern
    * @param dbcon Datenbankverbindung
    * @param userId ID des Benutzers
    * @param hash HASH des übergebenen Passworts
    */
   public static void savePwdHash(sqlControl dbcon, int userId, int hash){
      dbcon.setQuery("UPDATE "+DB_ACCOUNTS+" SET pwdhash="+hash+" WHERE id="+userId);
      dbcon.execSQL();
   }

   /**
    * Beim Löschen eines Nutzers aus der Datenbank; dessen Zugriffsdaten löschen
    * @param dbcon Datenbankverbindung
    * @param userId ID des gelöschten Benutzers
    */
   public static void deleteAccessdataByUserId(sqlControl dbcon, int userId){
      dbcon.setQuery("DELETE FROM "+DB_ACCESS+" WHERE userId="+userId);
      dbcon.execSQL();
   }
}
