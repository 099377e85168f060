/*
 * Checks and repairs the invoice tables and moves documents from an old table layout into a new
 * one, all through one shared sqlControl whose setQuery, execSQL and cursorNext calls run one
 * after another. checkConsistence removes positions whose invoice id has no row in a_rechnung,
 * update adds columns to global_config and fahrzeuge, and performUpdate and resetAllUpdateStatus
 * set the status column of global_update. importNeuesRechnungsmodul copies invoices, delivery
 * notes and orders with their positions into rechnungsKl and positionsKl objects, saving each head
 * before its positions so they can take its new id.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.positionKl;
import Kita.Kitadb.adress.klassen.rechnungKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.rechnung.positionsKl;
import Kita.Kitadb.rechnung.rechnungsKl;

import java.util.LinkedList;

public class tableUpdateKl {
public static final String DB = "global_update";

/**
 * Returns true when at least one orphaned rechnungsid was found and its positions deleted, and
 * false when every id in a_positionen still has a row in a_rechnung or a_positionen is empty.
 */
public static boolean checkConsistence(sqlControl dbcon)
{
    // Es werden Datensätze in a_positionen gesucht, deren rechnungsid 
    // auf keine echte Rechnung mehr in a_rechnung verweißt und dann 
    // gelöscht werden.
    int counter = 0;
    // suche alle rechnungsid's in a_positionen
    dbcon.setQuery("SELECT DISTINCT(rechnungsid) FROM a_positionen");
    dbcon.execSQL();
    // The ids are gathered into a list before any check because the loop below sends new queries
    // through the same dbcon, which would replace the result still being read.
    LinkedList rechnungsidList = new LinkedList();
    while (dbcon.cursorNext()) {
        rechnungsidList.add(dbcon.getResult("rechnungsid"));
    }
    for (int i = 0; i < rechnungsidList.size(); i++) {
        // Each value from getResult is cast to String, so a value of any other type throws
        // ClassCastException here.
        String rid = (String) rechnungsidList.get(i);
        // gucke ob noch Rechnung in a_rechnung existiert:
        dbcon.setQuery("SELECT id FROM a_rechnung WHERE id=" + rid);
        dbcon.execSQL();
        // When cursorNext reports no row, no invoice with that id exists; for example, if
        // a_positionen holds ids 5 and 7 and only 5 exists in a_rechnung, one DELETE runs for 7
        // and counter ends at 1.
        if (!dbcon.cursorNext()) {
            // Rechnungsid nicht mehr vorhanden, also alle a_positionen  mit dieser 
            // Rechnungsid löschen:
            dbcon.setQuery("DELETE FROM a_positionen WHERE rechnungsid=" + rid);
            dbcon.execSQL();
            // counter counts distinct orphaned ids, not deleted position rows.
            counter ++;
        }
    }
    if (counter == 0) {
        return false;
    } else {
        return true;
    }
}

    /**
     * Runs seven ALTER TABLE statements in a fixed order through performSQLquery; no result is
     * read back, so the caller learns nothing about which columns were added.
     */
    public static void update(sqlControl dbcon) {
        // fügt die benötigten Spalten zu den Tabellen hinzu
        performSQLquery(dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpserver VARCHAR(200) NOT NULL");        
        performSQLquery(dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpport INTEGER NOT NULL;");  
        performSQLquery(dbcon, "ALTER TABLE global_config ADD COLUMN email_smtplogin VARCHAR(100) NOT NULL;");  
        performSQLquery(dbcon, "ALTER TABLE global_config ADD COLUMN email_smtppwd VARCHAR(100);");  
        performSQLquery(dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpauth INTEGER NOT NULL;"); 
        performSQLquery(dbcon, "ALTER TABLE fahrzeuge ADD COLUMN snr2 VARCHAR(100) NOT NULL;"); 
        performSQLquery(dbcon, "ALTER TABLE fahrzeuge ADD COLUMN snr3 VARCHAR(100) NOT NULL;");         
    }
    
    /**
     * Every statement from update goes through here: set the query on dbcon, then execute it.
     */
    private static void performSQLquery(sqlControl dbcon, String query) {
        dbcon.setQuery(query);
        dbcon.execSQL();
    }
    // 0: nicht durchgeführt, 1: bereits durchgeführt.

    private static void performUpdate(sqlControl dbcon, int id) {
        // Führt das notwendige Update mit der gegebenen Id durch
        if (id == 1) {
            // Only id 1 is handled: the finanzamt column of s_stammdaten becomes type text, and
            // only after that statement is the matching global_update row set to status 1; any
            // other id leaves the database untouched.
            dbcon.setQuery("ALTER TABLE s_stammdaten MODIFY finanzamt text");
            dbcon.execSQL();
            dbcon.setQuery("UPDATE global_update SET status=1 WHERE id=" + id);
            dbcon.execSQL();
            return;
        }
    }

    /**
     * Sets status 0 on every global_update row, so each update counts as not done again.
     */
    private static void resetAllUpdateStatus(sqlControl dbcon) {
        dbcon.setQuery("UPDATE global_update SET status=0");
        dbcon.execSQL();
    }
    
    // -------------------------------------------
    // Import des alten Rechnungsmoduls in das neue
    // 
    
    public static int importNeuesRechnungsmodul(sqlControl dbcon) {
        // überführt die alten Daten des Rechnungsmoduls in das neue 
        // Rechnungsmodul.
        // Returniert die Anzahl an übernommenen Objekten
        getFromDb get = new getFromDb();
        // The three imports run in sequence and share one getFromDb; the total counts copied
        // documents of all three kinds, not their positions.
        int counter = 0;
        counter += importRechnungen(dbcon, get);
        counter += importLieferscheine(dbcon, get);
        counter += importBestellungen(dbcon, get);
        return counter;
    }

    private static int importRechnungen(sqlControl dbcon, getFromDb get) {
        // gibt die Anzahl an übernommenen Rechnungen zurück
        int counter = 0;
        String table = "a_rechnung";
        String postable = "a_positionen";
        LinkedList rechnungsIdList = gt.getIdListFromDb(dbcon, table, "");
        for (int i = 0; i < rechnungsIdList.size(); i++) {
            int id = (Integer) rechnungsIdList.get(i);
            rechnungKl rOld = get.getRechnungById(dbcon, id);
            rechnungsKl rNew = new rechnungsKl();
            rNew.typ = rechnungsKl.RECHNUNG;
            rNew.anrede = rOld.anrede;
            // Both name and anschrift come from the old record's single empfaenger text, via gt.
            rNew.name = gt.getErsteZeileString(rOld.empfaenger);
            rNew.anschrift = gt.getRestZeilenString(rOld.empfaenger);
            rNew.datum = rOld.datum;
            rNew.brutto = rOld.betragBrutto;
            rNew.netto = rOld.betragNetto;
            rNew.bearbeiter = rOld.bearbeiter;
            rNew.textOben = rOld.text;
            rNew.textUnten = rOld.text2;
            rNew.kontaktnr = rOld.kundennr;
            rNew.nr = rOld.rechnungsnr; 
            rNew.context2 = rOld.steuernr;
            // Old status codes 1 to 5 map to STATUS_OFFEN, STATUS_BEZAHLT, STATUS_STORNIERT,
            // STATUS_MAHNSTUFE1 and STATUS_MAHNSTUFE2; any other code leaves rNew.status as new
            // rechnungsKl() set it.
            if(rOld.status==1) rNew.status = rechnungsKl.STATUS_OFFEN;
            else if(rOld.status==2) rNew.status = rechnungsKl.STATUS_BEZAHLT;
            else if(rOld.status==3) rNew.status = rechnungsKl.STATUS_STORNIERT;
            else if(rOld.status==4) rNew.status = rechnungsKl.STATUS_MAHNSTUFE1;
            else if(rOld.status==5) rNew.status = rechnungsKl.STATUS_MAHNSTUFE2;
            // also an invoice of 0, so that its positions have it and it is not lost
            rNew.saveToDb(dbcon);
            // Positionen übernehmen:
            LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable, "WHERE rechnungsid=" + rOld.id);
            // Positions are found by the old id rOld.id, while each copy is tied to rNew.id as it
            // stands after rNew.saveToDb.
            for (int j = 0; j < positionsIdList.size(); j++) {
                int pid = (Integer) positionsIdList.get(j);
                positionKl pOld = get.getPositionById(dbcon, pid);
                positionsKl pNew = new positionsKl();
                pNew.artikelNr = pOld.artikelnr;
                pNew.bezeichnung = pOld.artikel;
                pNew.e_brutto = pOld.einzelpreis;
                pNew.e_netto = pOld.einzelpreisN;
                pNew.g_brutto = pOld.gesamtpreis;
                pNew.g_netto = pOld.gesamtpreisN;
                pNew.mwst_prozent = pOld.mwstProzent;
                pNew.menge = pOld.menge;
                pNew.einheit = pOld.einheit;
                pNew.posNr = pOld.pos;
                pNew.rechnungsid = rNew.id;
                pNew.saveToDb(dbcon);
            }
            // counter grows once per invoice, so 3 invoices with 10 positions in total give 3.
            counter ++;
        }
        // Reached only after every invoice and its positions were saved in the new form; both old
        // tables are then handed to gdb.deleteFromDb with null as the last argument.
        gdb.deleteFromDb(dbcon, table, null);
        gdb.deleteFromDb(dbcon, postable, null);
        return counter;
    }    
    
    /**
     * Same flow as importRechnungen for a_lieferschein and a_lieferpos, with typ LIEFERSCHEIN and
     * positions matched on lieferid; no amounts, status or tax number are copied, and positions
     * carry only article, quantity, unit and position number.
     */
    private static int importLieferscheine(sqlControl dbcon, getFromDb get) {
        // gibt die Anzahl an übernommenen Lieferscheinen zurück
        int counter = 0;
        String table = "a_lieferschein";
        String postable = "a_lieferpos";
        LinkedList lieferscheinIdList = gt.getIdListFromDb(dbcon, table, "");
        for (int i = 0; i < lieferscheinIdList.size(); i++) {
            int id = (Integer) lieferscheinIdList.get(i);
            rechnungKl rOld = get.getLieferscheinById(dbcon, id);
            rechnungsKl rNew = new rechnungsKl();
            rNew.typ = rechnungsKl.LIEFERSCHEIN;
            rNew.anrede = rOld.anrede;
            rNew.name = gt.getErsteZeileString(rOld.empfaenger);
            rNew.anschrift = gt.getRestZeilenString(rOld.empfaenger);
            rNew.datum = rOld.datum;
            rNew.bearbeiter = rOld.bearbeiter;
            rNew.textOben = rOld.text;
            rNew.textUnten = rOld.text2;
            rNew.kontaktnr = rOld.kundennr;
            rNew.nr = rOld.rechnungsnr; 
            rNew.saveToDb(dbcon);
            // Positionen übernehmen:
            LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable, "WHERE lieferid=" + rOld.id);
            for (int j = 0; j < positionsIdList.size(); j++) {
                int pid = (Integer) positionsIdList.get(j);
                positionKl pOld = get.getLieferscheinPositionById(dbcon, pid);
                positionsKl pNew = new positionsKl();
                pNew.artikelNr = pOld.artikelnr;
                pNew.bezeichnung = pOld.artikel;
                pNew.menge = pOld.menge;
                pNew.einheit = pOld.einheit;
                pNew.posNr = pOld.pos;
                pNew.rechnungsid = rNew.id;
                pNew.saveToDb(dbcon);
            }
            counter ++;
        }
        gdb.deleteFromDb(dbcon, table, null);
        gdb.deleteFromDb(dbcon, postable, null);
        return counter;
    }        
    /**
     * Same flow as importLieferscheine for a_bestellung and a_bestellpos, with typ BESTELLUNG and
     * positions matched on bestellid; the list named lieferscheinIdList holds a_bestellung ids
     * here.
     */
    private static int importBestellungen(sqlControl dbcon, getFromDb get) {
        // gibt die Anzahl an übernommenen Bestellungen zurück
        int counter = 0;
        String table = "a_bestellung";
        String postable = "a_bestellpos";
        LinkedList lieferscheinIdList = gt.getIdListFromDb(dbcon, table, "");
        for (int i = 0; i < lieferscheinIdList.size(); i++) {
            int id = (Integer) lieferscheinIdList.get(i);
            rechnungKl rOld = get.getBestellungById(dbcon, id);
            rechnungsKl rNew = new rechnungsKl();
            rNew.typ = rechnungsKl.BESTELLUNG;
            rNew.anrede = rOld.anrede;
            rNew.name = gt.getErsteZeileString(rOld.empfaenger);
            rNew.anschrift = gt.getRestZeilenString(rOld.empfaenger);
            rNew.datum = rOld.datum;
            rNew.bearbeiter = rOld.bearbeiter;
            rNew.textOben = rOld.text;
            rNew.textUnten = rOld.text2;
            rNew.kontaktnr = rOld.kundennr;
            rNew.nr = rOld.rechnungsnr; 
            rNew.saveToDb(dbcon);
            // Positionen übernehmen:
            LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable, "WHERE bestellid=" + rOld.id);
            for (int j = 0; j < positionsIdList.size(); j++) {
                int pid = (Integer) positionsIdList.get(j);
                positionKl pOld = get.getBestellPositionById(dbcon, pid);
                positionsKl pNew = new positionsKl();
                pNew.artikelNr = pOld.artikelnr;
                pNew.bezeichnung = pOld.artikel;
                pNew.menge = pOld.menge;
                pNew.einheit = pOld.einheit;
                pNew.posNr = pOld.pos;
                pNew.rechnungsid = rNew.id;
                pNew.saveToDb(dbcon);
            }
            counter ++;
        }
        gdb.deleteFromDb(dbcon, table, null);
        gdb.deleteFromDb(dbcon, postable, null);
        return counter;
    }  
}
