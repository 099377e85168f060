/*
 * Supplies the target field names offered when mapping import columns. The constructor's typ picks
 * the contact or the article list, and "-" comes first in both.
 */
package Kita.Kitadb.im_export.klassen;

import java.util.LinkedList;

public class importZiel {
    
    public class spaltenKl{
        public String spalte=new String();
        public String dbspalte=new String();
    }
    public class zielKl{

    }
    
    /**
     * Holds plain Strings; each setter appends, so calling one twice lists every name twice.
     */
    public LinkedList spaltenList=new LinkedList();

    public importZiel(){

    }

    public importZiel(String typ){
        // typ is compared with case, and any value other than "Kontakte" or "Artikel" leaves
        // spaltenList empty.
        if(typ.equals("Kontakte")) setSpaltenKontakt();
        else if(typ.equals("Artikel")) setSpaltenArtikel();
    }

    /**
     * These names are matched without case in imexFkt.connectArtikel. "-" matches none there, so a
     * column mapped to it is not imported.
     */
    public void setSpaltenArtikel(){
        spaltenList.add("-");
        spaltenList.add("Artikelnr.");
        spaltenList.add("Bezeichnung");
        spaltenList.add("Vorhanden");
        spaltenList.add("Einheit");
        spaltenList.add("Einkaufspreis");
        spaltenList.add("Verkaufspreis");
        spaltenList.add("Aufschlag");
        spaltenList.add("Bemerkungen");
        spaltenList.add("Lagerort");
        spaltenList.add("MwSt.");
    }
    /**
     * These names must match those in imexFkt.connectKontakt to take effect.
     */
    public void setSpaltenKontakt(){
        spaltenList.add("-");
        spaltenList.add("Nr.");
        spaltenList.add("Firma");
        spaltenList.add("Name");
        spaltenList.add("Vorname");
        spaltenList.add("Abteilung");
        spaltenList.add("Position");
        spaltenList.add("Straße");
        spaltenList.add("Hausnummer");
        spaltenList.add("Land");
        spaltenList.add("PLZ");
        spaltenList.add("Ort");
        spaltenList.add("Telefon");
        spaltenList.add("Fax");
        spaltenList.add("Handy");
        spaltenList.add("e-mail");
        spaltenList.add("Homepage");

        spaltenList.add("Geburtstag");
        spaltenList.add("Firmengründung");
        spaltenList.add("Aufnahmedatum");
        spaltenList.add("Letzter Kontakt");
        spaltenList.add("Nächster Kontakt");

        spaltenList.add("Kontonr.");
        spaltenList.add("BLZ");
        spaltenList.add("Bank");
        spaltenList.add("IBAN");
        spaltenList.add("BIC");
        spaltenList.add("Steuernr.");
        spaltenList.add("Bemerkungen");
        spaltenList.add("AnredeText");
    }



}
