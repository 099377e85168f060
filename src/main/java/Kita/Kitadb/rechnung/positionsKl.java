package Kita.Kitadb.rechnung;

import Kita.Kitadb.adress.klassen.warenkatalogKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;

import java.util.LinkedList;
import java.util.Vector;

/**
 * Klasse einer Rechnungsposition
 */
public class positionsKl {
	
	/**
	 * Datenbank-name
	 */
	public final static String DB = "rg_positionen";
	
	/** Status ...
	 * STATUS_STANDARD: Definitv gespeichert
	 * STATUS_NEU: Neu, noch nicht definitiv gespeichert
	 * STATUS_OBSOLET: Von der Rechnung entfernt, aber nicht permanent gelöscht
	 */
	public final static int STATUS_STANDARD=0, STATUS_NEU=1, STATUS_OBSOLET=2;
	
	/** Möglichkeiten für "input" 
	 * INPUT_NETTO: Es wird von Netto nach Brutto gerechnet und die Brutto-Werte werden live errechnet
	 * INPUT_BRUTTO: Es wird von Brutto nach Netto gerechnet und die Netto-Werte werden live errechnet */ 
	public final static int INPUT_NETTO=0b1, INPUT_BRUTTO=0b10;
	
	/** Datenbank ID (!), nicht "posNr"
	 * Wird benötigt um bestehende Zeile in DB zu bearbeiten bzw. eben eine bearbeiten zu können 
	 * (Wenn ID=0 wird beim speichern eine neue Zeile erstellt) */ 
	public int id;
	
	/** Positionsnummer (mit String, um z.B. Untereinträge "4.1" machen zu können */
	public String posNr = new String();
	
	/** Artikelnummer, gemäß Warenkatalog */
	public String artikelNr = new String();
	
	/** Stückzahl der Anzahl */
	public float menge;
	
	/** Muss beim Anlegen bereits gemäß Warenkatalog erhalten haben */
	public String einheit = new String();
	
	/** Bezeichnung des Eintrags, sollte beim Neuanlegen dem Warenkatalog entnommen werden */
	public String bezeichnung = new String();
	
	/*****************************************
	 * Preise
	 * Netto=Ohne Rabatt und ohne MWSt! Brutto=Mit Rabatt UND mit MWSt
	 */
	
	/** Nettopreis für einen Gegenstand */
	public float e_netto;
	
	/** Gesamtpreis | e_netto * menge */
	public float g_netto;
			
	/** Prozent MwSt */
	public float mwst_prozent;
	
	/** Rabatt Prozent */
	public float rabatt_prozent;
	
	/** Bruttopreis für einen Gegenstand */
	public float e_brutto;
	
	/** Bruttogesamtpreis für die Anzahl "menge" */
	public float g_brutto;
	
	/** Ob der Eintrag "temporär" (also nur) für die UI vorhanden ist, oder "permanenter"
	 * Standard bedeutet, dass es sich um einen permanenten Eintrag handelt. 
	 * Wenn eine Neue angezeigt wird, so ist diese neu. Um Änderungen sofort dem Nutzer einzutragen, wenn er z.B. einen Preis anpasst, der Warrenkatalog-Eintrag sicher aber noch nicht geändert werden darf
	 * (Berechnungen ändern sich live, werden aber erst beim endgültigen Speichern in der DB zugreifbar)*/
	public int status;
	
	/** Zugehörige Rechnung | 0, wenn die Rechnung noch nicht angelegt ist */
	public int rechnungsid;
	
	/**
	 * Liefert neue Position
	 * @param dbcon
	 * @param rechnungsid
	 * @return
	 */
	public static positionsKl getNeuePosition(sqlControl dbcon, int rechnungsid) {
		float standardmwst;
		standardmwst = gt.stringToFloat(config.getConfig(dbcon, "rg_config", "mwst1", false));
		// Negative ids are treated as 0, the marker for positions not yet tied to an invoice.
		if(rechnungsid<0) rechnungsid=0;
		positionsKl ret = new positionsKl();		
		ret.mwst_prozent = standardmwst;
		ret.menge=1;
		// ob es schon Einträge gibt, und wenn ja, wie groß die Nummer in rg_positionen
		dbcon.setQuery("SELECT posnr FROM " + DB + " WHERE " +
				"rechnungsid=" + rechnungsid + " AND status<>" + STATUS_OBSOLET+ " ORDER BY posnr+0 DESC");
		dbcon.execSQL();
		if(dbcon.cursorNext()) {
			int hoechstePosNr = gt.stringToInt(dbcon.getResult("posnr"));
			// An unparsable highest posNr ends up as at most 0 here and leaves posNr empty; "4.1"
			// sorts as 4 via posnr+0 and yields "5".
			if(++hoechstePosNr>0) {
				ret.posNr = ""+hoechstePosNr;
			}
		}
		else { ret.posNr="1";}
		return ret;
	}
		
	/**
	 * Speichert die aktuelle instanz in die rg_positionen-table
	 * Wenn die Instanz neu ist (id=0) wird ein neuer DB-eintrag erzeugt
	 * @param dbcon
	 */
	public void saveToDb(sqlControl dbcon) {
		// Same normalisation as getNeuePosition, keeping unassigned positions at rechnungsid 0.
		if(rechnungsid<0) rechnungsid=0;
		// With id 0 a new row is written; the id assigned by the save is copied back so later
		// saves update that row.
		gdb db = new gdb(dbcon, DB, id);
		db.add("posNr", posNr);
		db.add("artikelNr", artikelNr);
		db.add("menge", menge);
		db.add("einheit", einheit);
		db.add("bezeichnung", bezeichnung);
		db.add("e_netto", e_netto);
		db.add("g_netto", g_netto);
		db.add("mwst_prozent", mwst_prozent);
		db.add("rabatt_prozent", rabatt_prozent);
		db.add("e_brutto", e_brutto);
		db.add("g_brutto", g_brutto);
		db.add("status", status);
		db.add("rechnungsid", rechnungsid);
		db.save();
		id=db.id;
	}
	
	/**
	 * Holt Daten mit einer bestimmten ID
	 * @param dbcon
	 * @param id
	 * @return
	 */
	public static positionsKl getFromDbById(sqlControl dbcon, int id) {
		return getFromDbByQuery(dbcon, "SELECT * FROM " + DB + " WHERE id=" + id);
	}
	
	/**
	 * Holt Daten mit einem bestimmten DB-Query
	 * @param dbcon
	 * @return null, wenn kein Ergebnis gefunden
	 */
	public static positionsKl getFromDbByQuery(sqlControl dbcon, String query) {
		dbcon.setQuery(query);
		dbcon.execSQL();
		// Only the first result row is read; further matches of the query are ignored.
		if(dbcon.cursorNext()) {
			positionsKl p = new positionsKl();
			p.id=dbcon.getResultInt("id");
			p.artikelNr = dbcon.getResult("artikelnr");
			p.bezeichnung = dbcon.getResult("bezeichnung");
			p.e_brutto = gt.stringToFloat(dbcon.getResult("e_brutto"));
			p.g_brutto = gt.stringToFloat(dbcon.getResult("g_brutto"));
			p.e_netto = gt.stringToFloat(dbcon.getResult("e_netto"));
			p.g_netto = gt.stringToFloat(dbcon.getResult("g_netto"));
			p.mwst_prozent = gt.stringToFloat(dbcon.getResult("mwst_prozent"));
			p.rabatt_prozent = gt.stringToFloat(dbcon.getResult("rabatt_prozent"));
			p.menge = gt.stringToFloat(dbcon.getResult("menge"));
			p.einheit = dbcon.getResult("einheit");
			p.posNr = dbcon.getResult("posnr");
			p.status = dbcon.getResultInt("status");
			p.rechnungsid=dbcon.getResultInt("rechnungsid");
			return p;
		}
		return null;
	}
	
	
	
	public static void changeStatus(sqlControl dbcon, int pid, int status) {
		dbcon.setQuery("UPDATE " + DB + " SET status=" + status + " WHERE id=" + pid);
		dbcon.execSQL();
	}
	
	/**
	 * Löscht den Eintrag (der Tabelle rg_positionen) mit dieser ID
	 * @param dbcon
	 * @param id
	 */
	public static void deleteFromDb(sqlControl dbcon, int id) {
		dbcon.setQuery("DELETE FROM " + DB + " WHERE id=" + id);
		dbcon.execSQL();
	}
	
	/**
	 * Löscht alle Einträge (der Tabelle rg_positionen), die dir Rechnungs-ID entsprechen
	 * @param dbcon
	 * @param rid
	 */
	public static void deleteFromDbByRechnungsId(sqlControl dbcon, int rid) {
		dbcon.setQuery("DELETE FROM " + DB + " WHERE rechnungsid"
			+ "=" + rid);
		dbcon.execSQL();
	}
	
	/**
	 * Wird benötigt, um ein klicken auf eine bestimmte Zeile im Warenkatalog speichern zu können
	 * Trägt Artikelnr, Bezeichnung, Einheit, MwSt und Nettopreis der Klasse ein
	 * @param w	warenkatalogKl
	 */
	public void warenkatalogKlzuordnen(warenkatalogKl w) {
		artikelNr = w.artikelnr;
		bezeichnung = w.bezeichnung;
		einheit = w.einheitString;
		mwst_prozent = w.mwst;
		e_netto = w.verkaufspreis;
	}
	
	/**
	 * Berechnet Gesamt-Summen
	 * INPUT_NETTO: aus e_netto, Rabatt und MwSt werden g_netto, e_brutto und g_brutto errechnet
	 * INPUT_BRUTTO: aus e_brutto, MwSt und Rabatt werden g_brutto, e_netto und g_netto errechnet
	 * @param input	INPUT_NETTO oder INPUT_BRUTTO
	 */
	public void summenBerechnen(int input) {
		if(input==INPUT_NETTO) {
			float e_rabatt=0, e_mwst=0;
			// Discount is taken off before VAT: e_netto 100, 10% discount, 19% VAT gives 90 +
			// 17.10 = 107.10 per unit.
			e_rabatt = e_netto*rabatt_prozent/100;
			e_mwst = (e_netto-e_rabatt)*mwst_prozent/100;
			// g_netto is undiscounted and untaxed, while g_brutto includes both discount and VAT.
			g_netto = e_netto*menge;
			e_brutto = e_netto-e_rabatt+e_mwst;
			g_brutto = e_brutto*menge;
		}
		
		else if(input==INPUT_BRUTTO) {
			
			/*
			 * Brutto to Netto
			 */
			
			g_brutto = e_brutto*menge;
			// MwSt aus dem Brutto-Preis rausrechnen
			float e_mwst=0;
			// Reverses the VAT surcharge: 107.10 at 19% gives 107.10/1.19 = 90, so e_mwst = 17.10.
			if(mwst_prozent!=0) e_mwst = e_brutto-(e_brutto/(1+mwst_prozent/100)); 
			
			// Rabatt rausrechnen (als abgewandelter Dreisatz)
			float e_rabatt=0;
			float brutto_ohne_mwst = e_brutto-e_mwst;
			if(rabatt_prozent != 0 && rabatt_prozent != 100) {
				// Restores the pre-discount price: 90 at 10% gives 100*90/90 - 90 = 10; at 100%
				// nothing is left to restore it from.
				e_rabatt = (100*brutto_ohne_mwst)/(100-rabatt_prozent)-brutto_ohne_mwst; 
			}
			// Undoes the netto path: 107.10 - 17.10 + 10 = 100 when rates are unchanged.
			e_netto = e_brutto - e_mwst + e_rabatt;
			g_netto = e_netto*menge;
		}
		
	}
	

	
	/**
	 * Entfernt alle Positionen dieses Status
	 * @param dbcon
	 * @param status	STATUS_NEU oder STATUS_OBSOLET
	 */
	public static void deleteByStatus(sqlControl dbcon, int status) {
		dbcon.setQuery("DELETE FROM " + DB + " WHERE status=" + status);
		dbcon.execSQL();
	}
	
	/**
	 * Verwirft alle temporären Einträge (rg_positionen): löscht Positionen ohne Rechnung
	 * und neue Positionen, und setzt obsolete Positionen wieder auf Standard
	 */
	public static void deleteTemporariesyFromDb(sqlControl dbcon) {
		// Order matters for obsolete rows: ones with an invoice id survive the deletions and are
		// restored to standard below.
		deleteFromDbByRechnungsId(dbcon,0); // Löscht Positionen ohne zugeordnete Rechnung
		
		deleteByStatus(dbcon, STATUS_NEU); // Neue löschen
		
		// Obsoletes NUR entfernen (also status reseten)
		dbcon.setQuery("UPDATE " + DB + " SET status=" + STATUS_STANDARD
				+ " WHERE status=" + STATUS_OBSOLET);
		dbcon.execSQL();
	}
	
	/**
	 * Setzt alle Positionen (Mit Rechnungsid=0, also die aktuell temporären) auf die übergebene Rechungs-ID
	 * und löscht alle "Obsoleten" dieser Rechnung
	 * @param dbcon
	 * @param rid
	 * @param vom_lager_abziehen TRUE, wenn die Artikelnr von Positionen beim Warenkatalog vom Lagerbestand abgezogen werden sollen
	 */
	public static void saveTemporaries(sqlControl dbcon, int rid, boolean vom_lager_abziehen) {
		// Stock is reduced only for positions still marked new, so already saved positions are not
		// counted twice.
		if(vom_lager_abziehen) {
			// Alle ids aus der rg_positionen (nur status neu enthalten)
			dbcon.setQuery("SELECT id FROM " + DB + " WHERE status=" + STATUS_NEU);
			dbcon.execSQL();
			Vector<String> positionenIdListe = new Vector<String>();
			while(dbcon.cursorNext()) {
				String posId = dbcon.getResult("id");
				positionenIdListe.add(posId);
			}
			for(int i=0;i<positionenIdListe.size();i++) {
				String posIdS = positionenIdListe.get(i);
				int posId = gt.stringToInt(posIdS);			
				positionsKl p = getFromDbById(dbcon, posId);
				if(p!=null) {
						// Free-text positions without an article number do not touch the
						// catalogue.
						if(!p.artikelNr.isEmpty()) {
						warenkatalogKl w;
						w = warenkatalogKl.getWarenkatalogByArtikelnr(dbcon, p.artikelNr);
						if(w!=null) {
							w.vorhanden-=p.menge;
							// Stock is clamped at 0 instead of going negative when more is billed
							// than is on hand.
							if(w.vorhanden<0) w.vorhanden=0;
							w.saveArtikel(dbcon);
						}
					}
				}
			} 
		}
		// RID ändern (wo 0)
		dbcon.setQuery("UPDATE " + DB + " SET rechnungsid=" + rid 
				+ " WHERE rechnungsid=0");
		dbcon.execSQL();
		
		// Obsolete dieser Rechnung löschen
		dbcon.setQuery("DELETE FROM " + DB
				+ " WHERE rechnungsid=" + rid
				+ " AND status=" + STATUS_OBSOLET);
		dbcon.execSQL();
		
		// Status ändern (von "neu" auf "standard");
		dbcon.setQuery("UPDATE " + DB + " SET status=" + STATUS_STANDARD
				+ " WHERE rechnungsid=" + rid);
		dbcon.execSQL();
	}
	
	/**
	 * Dupliziert ALLE Positionen einer Rechnung
	 * @param dbcon
	 * @param oldRId
	 * @param newRId
	 */
	public static void copyPositionenByRechnungsId(sqlControl dbcon, int oldRId, int newRId) {
		LinkedList<String> posIdList = new LinkedList<String>();
		// Copies every status, including new and obsolete rows, and keeps their status values.
		dbcon.setQuery("SELECT id FROM " + DB + " WHERE rechnungsid=" + oldRId);
		dbcon.execSQL();
		while(dbcon.cursorNext()) {
			posIdList.add(dbcon.getResult("id"));
		}
		for(int i=0;i<posIdList.size();i++) {
			int id = gt.stringToInt(posIdList.get(i));
			// The id was just read, so the row is expected to exist; a null here would throw.
			positionsKl p = getFromDbById(dbcon, id);
			p.rechnungsid = newRId;
			// Resetting id forces saveToDb to insert a copy instead of overwriting the source row.
			p.id=0;
			p.saveToDb(dbcon);
		}
	}
	
	/**
	 * Liefert eine Liste mit MWST-Werten und den dementsprechend resultierenden Brutto-Beträgen
	 * einer Rechnung (über alle Positionen)
	 * Leere Liste, wenn kein Ergebnis gefunden
	 * @param dbcon
	 * @param id
	 * @return LinkedList<> mit abwechselnd Float MWSt-Prozent und Float Brutto-Summe
	 */
	public static LinkedList getMwStSplit(sqlControl dbcon, int id) {
		// Sums g_brutto per VAT rate across all statuses of the invoice, obsolete rows included.
		dbcon.setQuery("SELECT SUM(g_brutto"
				+ ") AS brutto, mwst_prozent"
				+ " FROM " + DB
				+ " WHERE rechnungsid=" + id
				+ " GROUP BY mwst_prozent");
		gt.out("Q",dbcon.getQuery());
		dbcon.execSQL();
		LinkedList retList = new LinkedList();
		while(dbcon.cursorNext()) {
			Float brutto, mwst_prozent;
			brutto = new Float(gt.stringToFloat(dbcon.getResult("brutto")));
			mwst_prozent = new Float(gt.stringToFloat(dbcon.getResult("mwst_prozent")));
			// Order is rate then sum, e.g. [19.0, 107.1, 7.0, 53.5]; callers read pairs.
			retList.add(mwst_prozent);
			retList.add(brutto);
		}
		return retList;
	}
	
	/**
	 * Überschreibt diese Instanz. Nutzt also die übergebene Instanz der warenkatalogKl als
	 * "auslesegrundlage" für die vom Warenkatalog gewollten Daten
	 * @param w
	 */
	public void setWarenkatalogDaten(warenkatalogKl w) {
		// Same fields as warenkatalogKlzuordnen; the quantity and the calculated prices are not
		// recomputed.
		artikelNr = w.artikelnr;
		bezeichnung = w.bezeichnung;
		e_netto = w.verkaufspreis;
		einheit = w.einheitString;
		mwst_prozent = w.mwst;
	}
		
}
