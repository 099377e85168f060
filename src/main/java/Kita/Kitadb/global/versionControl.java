/*
 * Keeps the program's activation data as config entries under the key group global_version.
 * registerSerial stores the computer name and serial and sets maxdata to -1, setDemo stores a
 * record limit, and checkSerial tests only whether a computer name is stored. validateSerialOnline
 * turns the activation service's reply into a number, validateOfflineCode checks a code derived
 * from the serial, and each checkVersion overload returns true.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

////////////////////////////////////////////////////////////////////////////////
// Diese Klasse verwaltet die Freischaltung des Programms über die Seriennummer.
////////////////////////////////////////////////////////////////////////////////
public class versionControl {

    private static final String DB    = "global_version";

    @Deprecated
    public static boolean checkVersion(sqlControl sql, String db)
    {
        return true;
    }
    
    @Deprecated
    public static boolean checkVersion( sqlControl sql, Object parent)
    {
            return true;
    }
    
    @Deprecated
    public static boolean checkVersion(sqlControl sql, String db, Object parent)
    {
        return true;
    }
    
    @Deprecated
    public static boolean checkVersion(sqlControl dbcon)
    {
        return true;
    }
    
    /**
     * Returns false only when config gives back null for computername.
     */
    public static boolean checkSerial(sqlControl dbcon)
    {
        String name_db = config.getConfig(dbcon, DB, "computername", true);
        if(name_db==null) return false;
        return true;
    }
    
    public static void registerSerial(sqlControl dbcon, String serial)
    {
        // On a system without a COMPUTERNAME environment variable, System.getenv returns null and
        // that null is what gets stored.
        String computername = System.getenv("COMPUTERNAME");
        config.setConfig(dbcon, DB, "computername", computername, "Name des Rechners auf dem das Programm freigeschaltet wurde");
        config.setConfig(dbcon, DB, "serial", serial, "Serial, mit der das Programm freigeschaltet wurde");
        setVollversion(dbcon);
    }
    
    public static void setVollversion(sqlControl dbcon){
         config.setConfig(dbcon, DB, "maxdata", "-1", "Vollversion");
    }
    
    public static void setDemo(sqlControl dbcon, int maxdata)
    {
        config.setConfig(dbcon, DB, "maxdata", (""+maxdata), "Demoversion, max. Datensätze");
    }
    
    /**
     * Any exception while building the request, connecting or reading yields 0, including a null
     * argument reaching clearString; the reply must match exactly, so a reply with trailing
     * whitespace gives 3.
     */
    public static int validateSerialOnline(String serial, String name, String mail, String shop) {
        try {
            serial = clearString(serial);
            name = clearString(name);
            mail = clearString(mail);
            shop = clearString(shop);
            String program = "Kfz-Werkstatt";
            URL url = new URL("http://activation.vendor.example/validateSerial.php?serial="+serial+"&program="+program+"&name="+name+"&mail="+mail+"&shop="+shop);
            URLConnection conn = url.openConnection();
            InputStream stream = conn.getInputStream();  
            // komplette Antwort lesen, available() liefert nur bereits empfangene Bytes
            ByteArrayOutputStream daten = new ByteArrayOutputStream();
            byte [] buffer = new byte[1024];
            int laenge;
            while ((laenge = stream.read(buffer)) != -1) daten.write(buffer, 0, laenge);
            String s = new String(daten.toByteArray());
            System.out.println(s);
            if(s.equals("VALID")) return -1; // Serial ist valid
            if(s.equals("ERROR1")) return 1; // parameter unvollständig
            if(s.equals("ERROR2")) return 2; // serial ist invalid
            return 3; // unbekannte Antwort
        } catch (Exception e) { System.out.println("online activation error: " + e); return 0;
        }
     }    
    /**
     * Replaces backslash, ampersand, double quote and single quote with bracketed words and spaces
     * with %20 before the value goes into the URL; "A & B" becomes "A%20(UND)%20B".
     */
    private static String clearString(String s){
        s = s.replace("\\", "(BKS)");
        s = s.replace(" ", "%20");
        s = s.replace("&", "(UND)");
        s = s.replace("\"", "(ANF)");
        s = s.replace("'", "(SEM)");
        return s;
    }
    
    /**
     * The code must equal the absolute value of serial.hashCode() times 3, computed as a long so
     * the product cannot overflow; serial "A" has hash 65, so only code "195" passes, and a
     * non-numeric code or a null serial throws and yields false.
     */
    public static boolean validateOfflineCode(String serial, String code) {
        try {
            long codeL = Long.parseLong(code);
            long serialL = serial.hashCode()*3L;
            serialL = Math.abs(serialL);
            if(codeL!=serialL) return false;
        } catch (Exception e) {
            return false;
        } 
        return true;
    }
}
