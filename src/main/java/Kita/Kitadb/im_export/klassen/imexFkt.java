/*
 * Moves contacts and articles between delimited text files and the database. getImex parses a file
 * with opencsv into an imexKl holding a header and rows, and reports failure in its fields instead
 * of throwing. writeToDb walks a table of those values together with a mapping table, whose row s,
 * column 1, names the target field of data column s. It builds one new record per row through
 * connectArtikel or connectKontakt and saves it. saveExportFile goes the other way: it writes
 * every address with a fixed set of columns, each value quoted through maskiert, in the order
 * getIdList returns.
 */
package Kita.Kitadb.im_export.klassen;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.dbAccess;
import Kita.Kitadb.adress.klassen.warenkatalogKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class imexFkt {
    
    /**
     * Only the first character of trennzeichen and textmarker counts. An empty or null
     * trennzeichen fails inside the try, so the result comes back with fehler set.
     */
    public static imexKl getImex(File f, String trennzeichen,String textmarker, boolean firstlineheader){
        imexKl ie=new imexKl();
        try{
        char charTrenn=trennzeichen.charAt(0);
        CSVReader reader=null;
        
        // An empty text marker ("keine") reads the fields without quoting.
        if(textmarker.length()>0){
         char charMarker=textmarker.charAt(0);
         reader=new CSVReader(new FileReader(f), charTrenn,charMarker);
                }
        else reader=new CSVReader(new FileReader(f), charTrenn, CSVParser.NULL_CHARACTER);
        
        List cvsDatei;
        // readAll loads the whole file at once; closing in finally frees the file even when
        // reading fails.
        try{ cvsDatei=reader.readAll(); }
        finally{ reader.close(); }
        // Highest field index seen, not a count: if the longest row has 3 fields it ends at 2, and
        // the loop below names "Spalte 1" to "Spalte 3".
        int maxFelder=0;
        if(cvsDatei!=null){
            for(int i=0;i<cvsDatei.size();i++){
                String[] zeile=(String[]) cvsDatei.get(i);
                Vector row=new Vector();
                for(int j=0;j<zeile.length;j++){
                    row.add(zeile[j]);
                    if(j>maxFelder) maxFelder=j;
                }
                
                // With firstlineheader, row 0 becomes the header and is not a data row. Rows keep
                // their own lengths, so they can be shorter or longer than the header.
                if(firstlineheader && i==0){
                    ie.header=row;
                }
                else ie.rowList.add(row);
            
            }}
        else System.out.println("null");

        // With an empty file maxFelder stays 0, so one name, "Spalte 1", is still made.
        if(!firstlineheader){
            for(int i=0;i<=maxFelder;i++){
                ie.header.add("Spalte "+(i+1));
            }
        }
        
        }catch(Exception e){
            // Any failure keeps what was read so far, sets fehler and stores the exception
            // message, which can be null.
            ie.fehler=true;
            ie.fehlerbeschreibung=e.getMessage();
        }
        return ie;
    }

    /**
     * Data cells and mapped names are cast to String, so they must hold Strings or null; a null
     * name skips that column. typ "Artikel" writes articles, the four contact types each pick a
     * category, and the count of rows handled is returned.
     */
    public static int writeToDb(sqlControl dbcon, DefaultTableModel daten, DefaultTableModel connect,String typ,boolean autonum){
        int counter=0;
        if(typ.equalsIgnoreCase("Artikel")){
            // Before any row is handled, a gdb on w_hauptgruppen with bezeichnung "Importiert" is
            // saved, and its id becomes every imported article's hauptgruppe.
            gdb gruppe=new gdb(dbcon, "w_hauptgruppen");
            gruppe.add("bezeichnung","Importiert");
            gruppe.save();
            System.out.println("HG "+gruppe.id);
            // Each row starts from a new, empty article with the next free article number.
            for(int z=0;z<daten.getRowCount();z++){
                warenkatalogKl w=new warenkatalogKl();
                w.setLeer(dbcon);
                w.hauptgruppe=gruppe.id;
                for(int s=0;s<daten.getColumnCount();s++){
                    String feldinhalt=(String) daten.getValueAt(z, s);
                    String feldname=(String) connect.getValueAt(s, 1);
                    // connectArtikel returns the article it was given, either changed in place or
                    // left as it was.
                    w=connectArtikel(feldinhalt, dbcon, feldname, w);
                }
                counter++;
                w.saveArtikel(dbcon);
            }
        }
        else{
        // For contacts, a null table imports nothing and returns 0.
        if(daten==null) return 0;
        for(int z=0;z<daten.getRowCount();z++){
            adressKl k=new adressKl();

            // Any typ besides these four leaves k as constructed, with no setLeer call and no flag
            // set, and it is still saved.
            if(typ.equalsIgnoreCase("allgemeine Kontakte")) { k.setLeer(dbcon, adressKl.ALLGEMEIN); k.allgemein=1; }
            else if(typ.equalsIgnoreCase("Kunden")) { k.setLeer(dbcon, adressKl.KUNDE); k.kunde=1; }
            else if(typ.equalsIgnoreCase("Lieferanten")) { k.setLeer(dbcon, adressKl.LIEFERANT); k.lieferant=1; }
            else if(typ.equalsIgnoreCase("Service")) { k.setLeer(dbcon, adressKl.SERVICE); k.service=1; }

            // Without autonum the number is blanked, so only a column mapped to "Nr." fills it.
            // With autonum, whatever setLeer left in kontaktnr stays unless such a column
            // overwrites it.
            if(!autonum) k.kontaktnr="";
            for(int s=0;s<daten.getColumnCount();s++){
                String feldinhalt=(String) daten.getValueAt(z, s);
                String feldname=(String) connect.getValueAt(s, 1);
                k=connectKontakt(feldinhalt, feldname,k);
            }
            counter++;
            k.saveToDb(dbcon);
        }}
        return counter;
        
    }

    /**
     * Sets one article field by mapped name, compared without case, so the names from
     * importZiel.setSpaltenArtikel match (e.g. "MwSt." and "mwst."). A null, "-" or unknown name
     * leaves w unchanged.
     */
    private static warenkatalogKl connectArtikel(String inhalt,sqlControl dbcon,String feld, warenkatalogKl w){
        if(feld==null) return w;
        else
        if(feld.equalsIgnoreCase("artikelnr.")) w.artikelnr=inhalt;
        else
        if(feld.equalsIgnoreCase("bezeichnung")) w.bezeichnung=inhalt;
        else
        if(feld.equalsIgnoreCase("vorhanden")) w.vorhanden=gt.stringToInt(inhalt);
        else
        if(feld.equalsIgnoreCase("einheit")) {
            // Einheit is stored as an id: when getComboIdByValue gives 0, the text is saved as a
            // new EINHEIT entry and the id from getLastId is used instead.
            w.einheit=dbAccess.getComboIdByValue(dbcon,dbAccess.EINHEIT,inhalt);
            if(w.einheit==0) {
                dbAccess.saveComboData(dbcon,dbAccess.EINHEIT,0,inhalt);
                w.einheit=dbAccess.getLastId(dbcon, dbAccess.EINHEIT);
            }
        }
        else
        if(feld.equalsIgnoreCase("einkaufspreis")) w.einkaufspreis=gt.parseFloat(inhalt);
        else
        if(feld.equalsIgnoreCase("verkaufspreis")) w.verkaufspreis=gt.parseFloat(inhalt);
        else
        if(feld.equalsIgnoreCase("aufschlag")) w.aufschlag=gt.parseFloat(inhalt);
        else
        if(feld.equalsIgnoreCase("bemerkungen")) w.bemerkungen=inhalt;
        else
        if(feld.equalsIgnoreCase("mwst.")) w.mwst=gt.parseFloat(inhalt);
        else
        if(feld.equalsIgnoreCase("lagerort")) {
            // Same look-up-or-add rule as einheit, applied to the LAGERORT list.
            w.lagerort=dbAccess.getComboIdByValue(dbcon,dbAccess.LAGERORT,inhalt);
            if(w.lagerort==0){
                dbAccess.saveComboData(dbcon,dbAccess.LAGERORT,0,inhalt);
                w.lagerort=dbAccess.getLastId(dbcon, dbAccess.LAGERORT);
            }
        }

        return w;
    }

    /**
     * Sets one contact field from a cell by mapped column name, compared without case; unknown
     * names are ignored.
     */
    private static adressKl connectKontakt(String inhalt, String feld, adressKl k){
        if(feld==null) return k;
        else
        if(feld.equalsIgnoreCase("Nr.")) k.kontaktnr=inhalt; else
        if(feld.equalsIgnoreCase("Name")) k.name=inhalt; else
        if(feld.equalsIgnoreCase("Vorname")) k.vorname=inhalt; else
        if(feld.equalsIgnoreCase("Firma")) k.firma=inhalt; else
        if(feld.equalsIgnoreCase("Abteilung")) k.abteilung=inhalt; else
        if(feld.equalsIgnoreCase("Position")) k.position=inhalt; else
        if(feld.equalsIgnoreCase("Straße")) k.strasse=inhalt; else
        if(feld.equalsIgnoreCase("Hausnummer")) k.nr=inhalt; else
        if(feld.equalsIgnoreCase("Land")) k.land=inhalt; else
        if(feld.equalsIgnoreCase("Homepage")) k.homepage=inhalt; else
        if(feld.equalsIgnoreCase("Ort")) k.ort=inhalt; else
        if(feld.equalsIgnoreCase("PLZ")) k.plz=inhalt; else
        if(feld.equalsIgnoreCase("Telefon")) k.tel=inhalt; else
        if(feld.equalsIgnoreCase("Fax")) k.fax=inhalt; else
        if(feld.equalsIgnoreCase("Handy")) k.handy=inhalt; else
        if(feld.equalsIgnoreCase("Geburtstag")) k.geburtstag=gt.parseDate(inhalt); else
        if(feld.equalsIgnoreCase("Firmengründung")) k.firmengruendung=gt.parseDate(inhalt); else
        if(feld.equalsIgnoreCase("Aufnahmedatum")) k.aufnahmedatum=gt.parseDate(inhalt); else
        if(feld.equalsIgnoreCase("Nächster Kontakt")) k.naechsterkontakt=gt.parseDate(inhalt); else
        if(feld.equalsIgnoreCase("Letzter Kontakt")) k.letzterkontakt=gt.parseDate(inhalt); else
        if(feld.equalsIgnoreCase("Kontonr.")) k.konto=inhalt; else
        if(feld.equalsIgnoreCase("BLZ")) k.blz=inhalt; else
        if(feld.equalsIgnoreCase("Bank")) k.bank=inhalt; else
        if(feld.equalsIgnoreCase("BIC")) k.bic=inhalt; else
        if(feld.equalsIgnoreCase("IBAN")) k.iban=inhalt; else
        if(feld.equalsIgnoreCase("Steuernr.")) k.steuernr=inhalt; else
        if(feld.equalsIgnoreCase("Bemerkungen")) k.bemerkung=inhalt; else
        if(feld.equalsIgnoreCase("AnredeText")) k.anredeText=inhalt; else
        if(feld.equalsIgnoreCase("e-mail")) k.mail=inhalt;

        return k;    }

    /**
     * Writes all addresses, ordered by the orderkontaktnr column, with every value wrapped in
     * kennzeichner (doubled inside a value) and fields split by trenner, lines ended by CRLF;
     * returns rows written, and errors end the export quietly with the count so far.
     */
    public int saveExportFile(sqlControl dbcon,File f,String trenner, String kennzeichner, boolean header){
        int counter=0;
        try{
        // Closes one value, adds the separator and opens the next. With marker " and separator ;
        // it is ";", so each line is the marker, the values joined by trenn, then a closing
        // marker.
        String trenn=kennzeichner+trenner+kennzeichner;
                // try-with-resources closes the writer on every path, including the quiet exit
                // through the outer catch.
                try (FileWriter fw = new FileWriter(f)) {
                // The 18 header names follow the order of the values written per row below; change
                // both together.
                if(header){
                    String h=new String();
                    h += kennzeichner;
                    h += "Typ" + trenn;
                    h += "Nr." + trenn;
                    h += "Firma" + trenn;
                    h += "Name" + trenn;
                    h += "Vorname" + trenn;
                    h += "Straße" + trenn;
                    h += "PLZ" + trenn;
                    h += "Ort" + trenn;
                    h += "Telefon" + trenn;
                    h += "Fax" + trenn;
                    h += "e-mail" + trenn;
                    h += "Homepage" + trenn;
                    h += "Kontonr." + trenn;
                    h += "BLZ" + trenn;
                    h += "Bank" + trenn;
                    h += "BIC" + trenn;
                    h += "IBAN" + trenn;
                    h += "Bemerkungen" + kennzeichner + "\r\n";
                    fw.write(h);
                }

                String where=new String();
                // Only ids are read first, and each address is then loaded by id. An id for which
                // getAdressById returns null is skipped and not counted.
                LinkedList idList=getIdList(dbcon, "a_adress", where, "orderkontaktnr");
                for(int i=0;i<idList.size();i++){
                    String idS=(String) idList.get(i);
                    int id=gt.stringToInt(idS);
                    adressKl k=adressKl.getAdressById(dbcon, id);
                    if(k!=null){
                    String line=new String();
                    line+=kennzeichner;
                    // One type word per row, checked in the order allgemein, kunde, lieferant,
                    // service; a record with none of these flags gets an empty first field.
                    if(k.allgemein==1) line+= "Allgemein" + trenn;
                    else if (k.kunde==1) line+="Kunde" + trenn ;
                    else if(k.lieferant==1) line+= "Lieferant" + trenn;
                    else if(k.service==1) line+= "Service" + trenn;
                    else line+=trenn;
                    
                    line+=maskiert(k.kontaktnr, kennzeichner) + trenn;
                    line+=maskiert(k.firma, kennzeichner) + trenn;
                    line+=maskiert(k.name, kennzeichner) + trenn;
                    line+=maskiert(k.vorname, kennzeichner) + trenn;
                    // Street and house number share the one Straße column, while the import maps
                    // Hausnummer separately.
                    line+=maskiert(gt.getString("", k.strasse, " "+k.nr), kennzeichner) + trenn;
                    line+=maskiert(k.plz, kennzeichner) + trenn;
                    line+=maskiert(k.ort, kennzeichner) + trenn;
                    line+=maskiert(k.tel, kennzeichner) + trenn;
                    line+=maskiert(k.fax, kennzeichner) + trenn;
                    line+=maskiert(k.mail, kennzeichner) + trenn;
                    line+=maskiert(k.homepage, kennzeichner) + trenn;
                    line+=maskiert(k.konto, kennzeichner) + trenn;
                    line+=maskiert(k.blz, kennzeichner) + trenn;
                    line+=maskiert(k.bank, kennzeichner) + trenn;
                    line+=maskiert(k.bic, kennzeichner) + trenn;
                    line+=maskiert(k.iban, kennzeichner) + trenn;
                    // The last value has no trenn after it; the closing marker and CRLF end the
                    // line.
                    line+=maskiert(k.bemerkung, kennzeichner);
                    line+=kennzeichner+"\r\n";
                    
                    counter++;
                    fw.write(line);
                    }

                }
                }
    }catch(Exception e){}
    return counter;
    }

    /** Doubles the marker inside a value, so the value stays one field. */
    private static String maskiert(String wert, String kennzeichner){
        // With marker " the value a"b becomes a""b; an empty marker writes the value unchanged.
        return kennzeichner.length()>0 ? (""+wert).replace(kennzeichner, kennzeichner+kennzeichner) : ""+wert;
    }

        /**
         * Returns the id column of every row in table db, as the objects getResult gives, sorted
         * by order when that is not empty; the caller casts each to String.
         */
        private static LinkedList getIdList(sqlControl dbcon, String db, String where,String order){
        if(order.length()>0) order=" ORDER BY " + order;
        dbcon.setQuery("SELECT id FROM " + db + " "+order);
        dbcon.execSQL();
        LinkedList retList=new LinkedList();
        while(dbcon.cursorNext()){
            retList.add(dbcon.getResult("id"));
        }
        return retList;
    }


}
