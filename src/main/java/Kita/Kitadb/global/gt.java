package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * Static helpers for number, date, text, table and file handling used across the application; all
 * members are static and the class keeps no state besides the two mode constants.
 */
public class gt
{    
 
    /**
     * Konvertiert einen String in einen Float Wert.
     * Ist der String nicht konvertierbar, wird 0.0 zurückgegeben
     * @param s String mit einem Float drin
     * @return Float Wert
     */
    public static float parseFloat(String s)
    {
         // Accepts a decimal comma, so "12,5" parses as 12.5; a null string throws here before the
         // try block is reached.
         s = s.replace(',','.');
         float f;
         try
         {
             f = Float.parseFloat(s);
         }
         catch (NumberFormatException ex)
         {
             // Any unparsable text, including an empty string, yields 0, so callers cannot tell
             // "0" from bad input.
             f = 0;
         }
         return f;
    }
    
    
    
    
    /**
     * Konvertiert einen float Wert in einen String mit auf- bzw. abgerundetem Wert
     * @param f Float Wert
     * @param stellen 0 = auf 0 Stellen nach komma runden
     *                2=2 Stellen nach Komma
     *                -1= keine Rundung
     * @return Dein Float als Stringwert mit genannter Rundung
     *
     */
    public static String floatToString(float f, int stellen)
    {
            String s = new String();

            if (stellen == 0)
            {
                    // Math.round on a float returns an int, so no decimal separator appears; 2.5
                    // gives "3".
                    return ""+Math.round(f);
                    
            }
            else if (stellen == 2)
            {
                    // Rounds to cents by scaling: 3.14159 becomes 314.159, rounds to 314, and
                    // divides back to 3.14.
                    f = f*100;
                    f = Math.round(f);
                    f = f / 100;
                    s = ""+f;
                    s = s.replace('.', ',');
                    
                    // Float.toString may drop trailing zeros, so "3.1" becomes "3,1" and is padded
                    // to "3,10", while "3" would get ",00".
                    int pos = s.indexOf(',');
                    if (pos < 0)
                    {
                            s = s+",00";
                    }
                    else
                    {
                            // One digit after the comma needs one more zero.
                            if (pos == s.length()-2)
                            {
                                    s=s+"0";
                            }
                            else if (pos == s.length()-1)
                            {
                                    s=s+"00";
                            }
                    }
                    return s;
            }
            
            else if (stellen == (-1))
            {
                    // Whole values print without a fraction, so 4.0 becomes "4" instead of "4,0".
                    if (f == Math.round(f))
                    {
                        s = ""+Math.round(f);
                    }
                    else
                    {
                        s = ""+f;
                    }
                    s = s.replace('.', ',');
                    return s;
            }
            
            // Any precision other than 0, 2 or -1 yields an empty string.
            return "";
    }
    
    /**
     * Direction flags for replacePath: INTODB turns backslashes into '*', FROMDB turns them back.
     */
    public static int INTODB = 0;
    public static int FROMDB = 1;

    
    /**
     *  Konvertiert einen String zu einem float - ohne Exceptions
     * 
     */
    public static float stringToFloat(String s)
    {
        // Unlike parseFloat, this variant expects a dot separator; "1,5" yields 0.
        if (s == null)
        {
            return 0;
        }
        else
        {
            try
            {
                return Float.parseFloat(s);
            }
            catch (NumberFormatException ex)
            {
                return 0;
            }
        }
    }

    /**
     * Konvertiert einen String zu einem int - ohne Exceptions
     *
     */
    public static int stringToInt(String s)
    {
        int i = 0;
        try
        {
            // A null string also throws NumberFormatException here, so null yields 0.
            i = Integer.parseInt(s);
        }
        catch (NumberFormatException ex)
        {
            i = 0;
        }
        return i;
    }

    /**
     * Fügt prefix und suffix um einen String,
     * (wenn dieser mindestens 1 Zeichen hat)
     * ansonsten wird ein Leerstring zurückgegeben.
     * @param prefix Einzufügender String vor dem Beginn
     * @param s String
     * @param suffix String nach dem Ende
     */
    public static String getString(String prefix, String s, String suffix)
    {
            // A null s throws NullPointerException; an empty s suppresses prefix and suffix
            // completely.
            if (s.length() >= 1)
            {
                    return prefix + s + suffix;
            }
            return "";
    }
    
    
    public static String sqldateToString(Date d)
    {
        if (d == null)
        {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(d.getTime());
        // Years before 1900 are treated as unset placeholder dates and shown as an empty string.
        if (c.get(Calendar.YEAR) < 1900)
        {
            return "";
        }
        // Output has no leading zeros and a four-digit year, e.g. "5.3.2008"; the month is shifted
        // by one because Calendar months start at 0.
        return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
    }
    
    
   
    public static String replacePath(int mode, String s)
    {
        char alt=' ';
        char neu=' ';
        if (mode == INTODB)
        {
            alt='\\';
            neu='*';
        }
        else if (mode == FROMDB)
        {
            alt='*';
            neu='\\';
        }
        // For an unknown mode both characters are blanks, so the string comes back unchanged.
        return s.replace(alt,neu);
    }
    
        
    public static String existSqlToString(Date d, String s)
    {
        String dat = sqldateToString(d);
        // An empty date string means the date is missing or before 1900, so the label is dropped
        // too.
        if (dat.length() < 2)
        {
            return "";
        }
        return s + " " + dat;
    }
    
   public static String getAktuellesDatum()
   {
       Date d = new Date(0);
       d.setTime( System.currentTimeMillis());
       return sqldateToString(d);
   }
   
   public static Date stringToDate(String s)
   {
       try
       {
           // getDate catches its own exceptions and returns null, so this catch only covers
           // exceptions raised outside that try.
           return getDate(s);
       }
       catch (IllegalArgumentException ex)
       {
           return null;
       }
   }
   
   public static Date parseDate(String s)
   {
       int pos1 = s.indexOf(".");
       int pos2 = s.indexOf(".", pos1+1);
       // Both dots are required, so "5.3" without a year returns null.
       if (pos1 < 0 || pos2 < 0)
       {
           return null;
       }
       String tag  = s.substring(0,pos1);
       String mon  = s.substring(pos1+1,pos2);
       String jahr = s.substring(pos2+1);
       
       int tInt, mInt, jInt;
       try
       {
           tInt = Integer.parseInt(tag);
           mInt = Integer.parseInt(mon);
           jInt = Integer.parseInt(jahr);
       }
       catch (NumberFormatException ex)
       {
           return null;
       }
       // Two-digit years are taken as 2000-2099: "5.3.08" becomes 2008.
       if (jInt < 100)
       {
           jInt += 2000;
       }
       // Calendar is lenient, so out-of-range parts roll over: 32.1.2008 becomes 1.2.2008. Time
       // fields from "now" are discarded by the reformat below.
       Calendar cal = Calendar.getInstance();
       cal.set(Calendar.YEAR, jInt);
       cal.set(Calendar.MONTH, mInt-1);
       cal.set(Calendar.DAY_OF_MONTH, tInt);
       return getDate(cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH));
   }
   
   public static java.sql.Date getAktuellesSqlDatum()
   {
       java.sql.Date d = new java.sql.Date(0);
       d.setTime( System.currentTimeMillis());
       return d;
   }
   
   public static float calcBrutto(String netto, String mwst)
   {
         // An empty net amount yields 0 before any parsing.
         if ( netto.length() < 1 ) return 0;

         float net = gt.parseFloat(netto);
         float mws = gt.parseFloat(mwst);

         if (mws == 0) return net;
         if (net == 0) return 0;

         // Adds VAT in percent: 100 net at 19 gives 119.
         float bru = net * (1 + mws/100);
         return bru;

   }
   
    public static float calcNetto(String brutto, String mwst)
    {
            if ( brutto.length() < 1 || mwst.length() < 1) return 0;

            float bru = gt.parseFloat(brutto);
            float mws = gt.parseFloat(mwst);

            // A VAT rate of 0 returns the gross amount, like calcBrutto, which returns the net
            // amount.
            if (mws == 0) return bru;

            // Removes VAT: 119 gross at 19 gives 100.
            float net = bru / (1 + (mws/100));

            return net;

    }
    
    public static String calToString(Calendar c)
    {
        return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
    }
    
   
    
    
     public static float getPosSum( sqlControl dbcon, int rechnungsnr)
     {
             
            // Always returns 0; the connection and invoice number are not used.
            return 0;
     }

     /**
      * Konvertiert eine Zahl (oder Buchstaben) zu einem String mit genau 20 Zeichen
      * Wenn der String zu lang ist, wird er abgeschnitten.
      * @param nr Orderstring
      * @return Konvertierte NR
      */
     public static String getOrderNr( String nr )
     {
         String ret = new String();
         if (nr == null) nr = new String();
         if (nr.length() > 20)
         {
             ret = nr.substring(0, 20);
         }
         else
         {
             ret = nr;
             // Left-pads with spaces to exactly 20 characters, so numeric strings sort correctly
             // as text: "42" becomes 18 spaces plus "42".
             while (ret.length() < 20)
             {
                 ret = " " + ret;
             }
         }
         return ret;
     }

     /**
      * Erwartet einen String mit einer Zahl
      * und liefert deren Wert um 1 erhöht (oder einen Leerstring - falls fehlerhaft).
      * @param nr Nummer als String
      * @return NR-Wert um 1 erhöht
      */
     public static String getNextAutonumNr(String nr)
     {
         try
         {
            int x = Integer.parseInt(nr);
            x++;
            return "" + x;
         }
         catch (NumberFormatException ex)
         {
            return "";
         }

     }

     public static int getAktuellesJahr()
     {
         Calendar c = Calendar.getInstance();
         c.setTimeInMillis(System.currentTimeMillis());
         return c.get(Calendar.YEAR);
     }

     /**
      * Wählt im Table mit Hilfe der Tabellendaten (Schlüssel sind IDs) die entsprechende ID als Selected Row aus.
      */
     public static void selectTableRow(javax.swing.JTable tab, tableData td, int id)
     {
        tab.clearSelection();
        // IDs of 0 or below only clear the selection.
        if (id <=0)
        {
            return;
        }
        for (int i=0; i < tab.getRowCount(); i++)
        {
            // Assumes each table key is an integer string; a non-numeric key throws
            // NumberFormatException.
            int tabKey = Integer.parseInt(td.getKey(i));
            if (tabKey == id)
            {
                tab.changeSelection(i,0, false, false);
                break;
            }
        }

     }

     /**
      * Liefert die ID zum in der Combobox selektierten Eintrag
      * (über die zugehörige Liste mit comboKl-Objekten),
      * oder 0, wenn nichts selektiert ist.
      */
     public static int getIdFromCombobox(LinkedList comboList, javax.swing.JComboBox cbox)
     {
         
        int sel = cbox.getSelectedIndex();
        if (sel < 0)
        {
            return 0;
        }
        // Relies on the list order matching the combo box items index for index.
        dbGet.comboKl c = (dbGet.comboKl) comboList.get(sel);
        return c.id;
     }


     /**
     * Selektiert in einer JComboBox (an eine Liste angebunden) bei
     * Übereinstimmung von id
     * @param list Liste mit comboKl-objekten
     * @param cbox JComboBox
     * @param id ID die übereinstimmen muss
     */


    public static void selCombo(LinkedList list, javax.swing.JComboBox cbox, int id)
    {
            cbox.setSelectedIndex(-1);
            if (list == null) return;

            for (int i = 0; i < list.size(); i++)
            {
                    dbGet.comboKl c = (dbGet.comboKl) list.get(i);
                    // The loop does not stop at a match, so with duplicate ids the last match
                    // stays selected.
                    if (c.id == id)
                    {
                            cbox.setSelectedIndex(i);
                            
                    }
            }

    }    

    /**
     * Liefert die erste Zeile aus einem mehrzeiligen String
     * (Leerstrings zählen nicht als erste Zeile)
     */
    public static String getErsteZeileString(String s)
    {
        // Lines are split on '\n' only; a "\r" from CRLF text stays in the line.
        String[] zeilen = s.split("\n");
        for (int i=0; i < zeilen.length; i++)
        {
            String e = zeilen[i];
            if (e.length() > 0)
            {
                return e;
            }
        }
        return "";
    }



    public static String getRestZeilenString(String s)
    {
        String[] zeilen = s.split("\n");
        String ret = new String();
        boolean cut = false;
        for (int i=0; i < zeilen.length; i++)
        {
            String e = zeilen[i];
            // Skips only the first non-empty line; empty lines before it are kept and then removed
            // by the final trim.
            if (e.length() > 0 && cut == false)
            {
                cut = true;
                continue;
            }
            else
            {
                ret = ret + e + "\n";
            }
        }
        ret = ret.trim();
        return ret;
    }
    
    
     public static boolean validateFile(String aktuellerPath)
     {
         // Reverses the '*' encoding written by replacePath(INTODB, ...) before checking the file
         // exists.
         File f = new File( aktuellerPath.replace('*', '\\'));
         return f.isFile();
     }

     /**
      * Parst String zu einer Jahreszahl, überprüft auf Gültigkeit, und ergibt eine Jahreszahl als Int (z.B. 2008)
      * Jahresangaben >=3000 sind nicht zulässig.
      * @param s String mit Jahreszahl (zweistellig bzw. vierstellig)
      * @return Gibt 0 zurück, oder das Jahr (vierstellig)
      */
     public static int parseJahr( String s )
     {
        int jahr = stringToInt(s);
        // Rejects non-numbers, zero, negative values and years of 3000 or more; "08" becomes 2008.
        if (jahr <= 0 || jahr >= 3000)
        {
            return 0;
        }
        if (jahr > 0 &&  jahr < 100)
            {
                jahr = jahr + 2000;
            }
        return jahr;
     }

    public static java.sql.Date erhoeheDatum(java.sql.Date datum, int tage)
    {
        if (datum == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datum.getTime());
        // Calendar normalizes overflowing days, so 30.1 plus 3 days becomes 2.2. A negative count
        // goes back in time.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)+tage);
        // The passed date object is changed in place and also returned.
        datum.setTime(c.getTimeInMillis());
        return datum;
    }
    

    public static String sqldateToStringJahrKurz(java.sql.Date d)
    {
            if (d == null) return "";

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(d.getTime());
            String jahr = ""+c.get(Calendar.YEAR);
            // Takes the last two digits of a four-digit year only: "2008" becomes "08".
            jahr = jahr.substring(2);
            return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + jahr;
    }
    
    public static int getDatumsDifferenz(java.sql.Date d1, java.sql.Date d2)
    {
        int tage = 0;
        java.sql.Date d = new java.sql.Date(0);
        d.setTime(d1.getTime());

        // Counts both end days, so equal dates give 1 and a d2 earlier than d1 gives 0; it runs in
        // one step per day.
        while (d.getTime() <= d2.getTime())
        {
            erhoeheDatum(d,1);
            tage++;
        }
        return tage;
    }
    


    
    
    
    public static int getJahrFromDate(java.sql.Date datum)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datum.getTime());
        int jahr = c.get(Calendar.YEAR);
        return jahr;
    }

    public static int getJahrFromTextfield(javax.swing.JTextField tf)
    {
        return getJahrFromTextfield(tf, 0);
    }
    
    public static int getJahrFromTextfield(javax.swing.JTextField tf, int modifier)
    {
        String s = tf.getText();
        int jahr = gt.parseJahr(s);
        // The offset is applied to a valid year only, so an invalid year stays invalid.
        if (jahr > 0) jahr += modifier;
        if (jahr > 0)
        {
            tf.setText(""+jahr);
        }
        else
        {
            // On an invalid year the field shows the text "ungültig" and the returned value is 0
            // or less.
            tf.setText("ungültig");
        }
        return jahr;
    }
    
    
    /**
     * Erwartet einen String aus einem Textfeld, validiert diesen auf Datum tt.mm.jj oder tt.mm.jjjj
     * Wenn richtig, wird das Datum formatiert ins Textfeld geschrieben und zurückgegeben,
     * ansonsten wird das Textfeld geleert.
     * @param tf InputField
     * @return Datum (oder null)
     */
    public static Date getDatumFromTextfield(javax.swing.JTextField tf)
    {
        String s = tf.getText();
        Date datum = gt.parseDate(s);
        if (datum == null)
        {
            tf.setText("");
        }
        else
        {
            tf.setText(gt.sqldateToString(datum));
        }
        return datum;
    }
    
    
    public static float runden( float z, int stellen )
    {
            int multi = 1;
            // multi is an int, so a very large stellen value overflows; a stellen of 0 or less
            // rounds to whole numbers.
            for (int i=0; i < stellen; i++)
            {
                    multi = multi * 10;
            }
            z = z * multi;
            z = Math.round(z);
            z = z / multi;
            return z;
    }
    
     public static double runden( double z, int stellen )
    {
            int multi = 1;
            for (int i=0; i < stellen; i++)
            {
                    multi = multi * 10;
            }
            z = z * multi;
            z = Math.round(z);
            z = z / multi;
            return z;
    }
    
    /**
     * Liefert float Wert und macht aus negativen Werten einen Absolutwert
     * @param f Float Wert
     * @return Absoluter Float
     */
    public static float abs(float f)
    {
            if (f < 0) return -f;
            return f;
    }
    
     public static double abs(double d)
    {
            if (d < 0) return -d;
            return d;
    }
    
    public static int abs(int i)
    {
            // Integer.MIN_VALUE stays negative because -MIN_VALUE overflows.
            if (i < 0) return -i;
            return i;
    }

    /**
     * Erwartet einen Datenbankwert als Druckfeld (String des Datenfeldes)
     * und eine Abhängigkeit (z.B. String rechnungsnr)
     * falls die Abhängigkeit nicht leer ist, wird das Druckfeld als String zurückgegeben,
     * ansonsten Leerstring
     */
    public static String druckfeld (String druckfeldString, String abhaengigVon)
    {
            if (abhaengigVon.length() > 0)
            {
                    return druckfeldString;
            }
            else
            {
                    return new String();

            }
    }

  

    public static String druckfeld (String druckfeldString, int abhaengigVon)
    {
            // Any non-zero value counts as present, including negative values.
            if (abhaengigVon != 0)
            {
                    return druckfeldString;
            }
            else
            {
                    return new String();
            }
    }
  

    public static String druckfeld(String druckfeldString, java.sql.Date abhaengigVon)
    {
        // A null date or one before 1900 gives an empty string, so the field is suppressed.
        String d = gt.sqldateToString(abhaengigVon);
        return gt.druckfeld(druckfeldString, d);
    }
    


    
   
    public static boolean copyFile(String von, String nach)
    {
        // Both streams are closed when the block is left, also on an exception.
        try (InputStream in = new FileInputStream(von); OutputStream out = new FileOutputStream(nach))
        {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end of the file; the loop copies in 8 KB blocks.
            while ((len = in.read(buf)) > 0)
            {
            out.write(buf, 0, len);
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println("Fehler beim Datei Kopieren " + e.getMessage());
            return false;
        }
    }

    public static java.io.FilenameFilter getFilenameFilterForPictures()
    {
        java.io.FilenameFilter filter = new java.io.FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // Adding 1 makes pos at least 0, so the check always passes; without a dot the
                // whole name is compared as the extension.
                int pos = name.lastIndexOf(".")+1;
                if (pos > -1)
                {
                    String ext = name.substring(pos);
                    if (ext.trim().compareToIgnoreCase("JPEG") == 0)
                    {
                        return true;
                    }
                    else if (ext.trim().compareToIgnoreCase("GIF") == 0)
                    {
                        return true;
                    }
                    else if (ext.trim().compareToIgnoreCase("JPG") == 0)
                    {
                        return true;
                    }
                }
                return false;
            }
        };
        return filter;
    }

    public static javax.swing.filechooser.FileFilter getFileFilterForPictures()
    {
        javax.swing.filechooser.FileFilter ff = new javax.swing.filechooser.FileFilter()
        {
            public boolean accept(File f)
            {
                String datei=f.getName();
                String ext="";
                // Directories are always accepted so the file chooser can navigate into them.
                if (f.isDirectory())
                {
                    return true;
                }
                try
                {
                    ext = datei.substring(datei.lastIndexOf(".")+1);
                    }
                    catch(StringIndexOutOfBoundsException sioobex)
                    {
                        // Keine Extension
                    }

                if (ext.trim().compareToIgnoreCase("JPEG") == 0)
                {
                    return true;
                }
                else if (ext.trim().compareToIgnoreCase("GIF") == 0)
                {
                    return true;
                }
                else if (ext.trim().compareToIgnoreCase("JPG") == 0)
                {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription()
            {
                 return "JPG und GIF Bilder";
            }
        };

        return ff;
    }
    
    public static void messageError(java.awt.Component parent, String msg)
    {
        javax.swing.JOptionPane.showMessageDialog(parent, msg, "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
    }
    
    public static void messageInfo(java.awt.Component parent, String msg)
    {
        javax.swing.JOptionPane.showMessageDialog(parent, msg, "Information", javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static boolean messageYesNo(java.awt.Component parent, String msg)
    {
        int x = javax.swing.JOptionPane.showConfirmDialog(parent, msg, "Bestätigung", javax.swing.JOptionPane.YES_NO_OPTION);
        // 0 is JOptionPane.YES_OPTION; closing the dialog counts as no.
        if (x==0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public static String messageInput(java.awt.Component parent, String msg, String initvalue)
    {
        return javax.swing.JOptionPane.showInputDialog(parent, msg, initvalue);
    }
    
    /**
     * Liefert die ID einer selektierten Zeile bei einer Tabelle, deren Schlüssel
     * eine ID ist.
     * @return -1 wenn nichts selektiert ist, oder die id
     */
    public static int getSelIdFromTable(javax.swing.JTable tab, tableData td)
    {
        int sel = tab.getSelectedRow();
        if (sel >= 0)
        {
            String id = td.getKey(sel);
            return gt.stringToInt(id);
        }
        // -1 means nothing is selected; a non-numeric key yields 0 through stringToInt.
        return -1;
    }
    
    
    public static LinkedList getSelIdsFromTable(javax.swing.JTable tab, tableData td)
    {
        int[] rows = tab.getSelectedRows();
        LinkedList idList = new LinkedList();
        for (int i= 0; i < rows.length; i++)
        {
            // Keys are added as strings, unlike getIdListFromDb, which returns Integer objects.
            idList.add(td.getKey(rows[i]));
        }
        return idList;
    }
    
    
    public static int getSelIdFromTable(java.awt.Component parent, javax.swing.JTable tab, tableData td)
    {
        int anzahl = tab.getSelectedRowCount();
        if (anzahl == 0)
        {
            gt.messageError(parent, "Kein Datensatz ausgewählt.");
            return -1;
        }
        else if (anzahl > 1)
        {
            gt.messageError(parent, "Diese Funktion steht nur bei einem einzelnen Datensatz zur Verfügung.");
            // 0 means several rows are selected, while -1 means none; both cases have already
            // shown an error message.
            return 0;
        }
        else
        {
            return getSelIdFromTable(tab,td);
        }
    }
    
    
    /**
     * Liefert Liste mit id's einer DB-Tabelle als Ganzzahl zurück.
     * @param table  Tabellenname
     * @param bedingung entweder "WHERE ..." oder "ORDER BY ..."
     */
    public static LinkedList getIdListFromDb(sqlControl dbcon, String table, String bedingung)
    {
        // The table name and condition are added as they are; bedingung must be a complete clause
        // or empty.
        dbcon.setQuery("SELECT id FROM "+ table + " " + bedingung);
        dbcon.execSQL();
        LinkedList retList = new LinkedList();
        while (dbcon.cursorNext())
        {
            Integer i = new Integer(dbcon.getResultInt("id"));
            retList.add(i);
        }
        return retList;
    }
    
    
    public static int getAnzahlZeilen(String s)
    {
        if (s==null) return 0;
        // A string with no line breaks, including an empty one, counts as one line.
        int counter = 1;
        for (int i=0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\n')
            {
                counter++;
                continue;
            }
        }
        return counter;
    }

    public static void run(String cmd)
    {
        // Runs through the Windows command shell; the whole command is wrapped in quotes.
        String s = "cmd /c \"" + cmd + "\"";
        try
        {
            java.lang.Runtime.getRuntime().exec(s);
        }
        catch (Exception e)
        {
            System.out.println("Fehler beim Ausführen von: " + cmd + "\n" + e.getMessage());
        }

    }

    /**
     * Startet Standard-Webbrowser mit URL
     */
    public static void runURL(String url)
    {
        try
        {
            // Opens the URL through the Windows URL protocol handler.
            java.lang.Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
        }
        catch (Exception e)
        {
            System.out.println("Fehler beim URL aufrufen: " + url + "\n" + e.getMessage());
        }

    }
    
    public static void out(String prefix, Object output)
    {
        System.out.println("-> " + prefix + ": " + output);
    }


    public static void waehrung(javax.swing.JLabel l)
    {
        l.setText(kitamain.waehrung);
    }

    /**
     * Führt Datei aus.
     * @param f Datei im lokalen Netzwerk oder auf lokalem Laufwerk
     * @param parameter Parameter 2 ff..
     * @return true, wenn gestartet wird
     */
    public static boolean runFile(File f, String parameter)
    {
        if (f.isFile() == false) return false;

        // Quotes the path so spaces in it survive the command line.
        String s = "\"" + f.getAbsolutePath() + "\"";
        if (parameter != null)
        {
            s = s + " " + parameter;
        }
        run(s);
        return true;
    }

    /**
     * Liefert Systemtemp - verzeichnis
     */
    public static String getTempDir()
    {
        // The result may contain a doubled separator if the system property already ends with one.
        return System.getProperty("java.io.tmpdir") + "/";
    }
    
    
    public static java.sql.Date getDate(String s)
    {
        try
        {
            // Expects ISO format such as "2008-3-5"; parse failures return null.
            java.text.SimpleDateFormat ts = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.util.Date d = ts.parse(s);
            return new java.sql.Date(d.getTime());
        }
        catch (Exception e)
        {
            System.err.println("Datums-Exception: " + s);
            return null;
        }
    }
    
    
}
