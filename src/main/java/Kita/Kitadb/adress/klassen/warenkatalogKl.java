/*
 * Represents one article of w_warenkatalog, with its prices, stock, warning level and VAT, and
 * loads, saves and exports articles through sqlControl. Every read goes through
 * getWarenkatalogListByQuery, which maps each result row to an object and then looks up the unit
 * label for each one. Single lookups take the first entry, or null. exportCSVBestandsliste writes
 * all articles, sorted by name, as a stock list with opencsv and fetches group and storage labels
 * per article.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class warenkatalogKl {

	public static final String DB="w_warenkatalog";
	public static final String DB_HAUPTGRUPPEN="w_hauptgruppen";
	
	public int id;
	public int hauptgruppe;
	public int einheit;
	public int lagerort;
	
	public String bezeichnung= new String();
	public String artikelnr = new String();
	public String einheitString = new String();
	

	public float einkaufspreis;
	public float verkaufspreis;
	public float vorhanden;
	public float aufschlag;
	/**
	 * -1 means no warning level: setLeer sets it, and the export prints "-" for any value not
	 * above -1.
	 */
	public float alarmmenge;
	public float mwst;

	public String bemerkungen = new String();
	

	/**
	 * Prepares a new article. The highest numeric artikelnr is passed to staticFkt.getLeerNr, and
	 * with an empty table artikelnr stays empty.
	 */
	public void setLeer(sqlControl dbcon) {
		this.alarmmenge=-1;
		dbcon.setQuery("SELECT artikelnr FROM w_warenkatalog ORDER BY artikelnr+0 DESC LIMIT 1"); //+0 : artikelnr => Zahl
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			this.artikelnr = staticFkt.getLeerNr(dbcon.getResult("artikelnr"));
		}
	}
	
	
	/**
	 * Updates the row when the id exists and inserts one otherwise. The update leaves hauptgruppe
	 * out, so the group is written only on insert.
	 */
	public void saveArtikel(sqlControl dbcon) {
		sqlConstructor sql = new sqlConstructor();
		dbcon.setQuery("SELECT id FROM "+DB+" WHERE id='"+id+"'");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			sql.prepUpdate(DB);
			sql.addValuesUpdate("einheit", sql.dbString(""+einheit));
			sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
			sql.addValuesUpdate("artikelnr", sql.dbString(artikelnr));
			sql.addValuesUpdate("einkaufspreis", sql.dbString(""+einkaufspreis));
			sql.addValuesUpdate("verkaufspreis", sql.dbString(""+verkaufspreis));
			sql.addValuesUpdate("aufschlag", sql.dbString(""+aufschlag));
			sql.addValuesUpdate("lagerort", sql.dbString(""+lagerort));
			sql.addValuesUpdate("alarmmenge", sql.dbString(""+alarmmenge));
			sql.addValuesUpdate("bemerkungen", sql.dbString(bemerkungen));
			sql.addValuesUpdate("vorhanden", sql.dbString(""+vorhanden));
			sql.addValuesUpdate("mwst", sql.dbString(""+mwst));
			sql.endUpdate("id="+id);
		} else {
			sql.prepInsert(DB);
			sql.addValues("hauptgruppe", sql.dbString(""+hauptgruppe));
			sql.addValues("einheit", sql.dbString(""+einheit));
			sql.addValues("bezeichnung", sql.dbString(bezeichnung));
			sql.addValues("artikelnr", sql.dbString(artikelnr));
			sql.addValues("einkaufspreis", sql.dbString(""+einkaufspreis));
			sql.addValues("verkaufspreis", sql.dbString(""+verkaufspreis));
			sql.addValues("aufschlag", sql.dbString(""+aufschlag));
			sql.addValues("lagerort", sql.dbString(""+lagerort));
			sql.addValues("alarmmenge", sql.dbString(""+alarmmenge));
			sql.addValues("bemerkungen", sql.dbString(bemerkungen));
			sql.addValues("vorhanden", sql.dbString(""+vorhanden));
			sql.addValues("mwst", sql.dbString(""+mwst));
			sql.endInsert();
			
		}
		dbcon.execSQL(sql);
	}
	
	/**
	 * Creates the link only once: an existing kontaktid/warenid pair is left as it is, so repeated
	 * calls add no duplicate row.
	 */
	public static void saveWarenLieferant(sqlControl dbcon, int kontaktid, int warenid) {
		dbcon.setQuery("SELECT * FROM w_lieferanten WHERE kontaktid='"+kontaktid+"' AND warenid='"+warenid+"'");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			//Verknuepfung gibts schon...
			
		} else {
			dbcon.setQuery("INSERT INTO w_lieferanten (kontaktid, warenid) VALUES ('"+kontaktid+"', '"+warenid+"')");
			dbcon.execSQL();
		}
	}
	
	public static warenkatalogKl getWarenkatalogById(sqlControl dbcon, int id) {
		return getWarenkatalogByQuery(dbcon, "SELECT * FROM w_warenkatalog WHERE id="+id);
	}
	

	public static warenkatalogKl getWarenkatalogByArtikelnr(sqlControl dbcon, String artikelnr) {
		//Hochkommas verdoppeln, damit die Artikelnr. die Abfrage nicht aufbricht
		String nr = (artikelnr==null) ? null : artikelnr.replace("'", "''");
		return getWarenkatalogByQuery(dbcon, "SELECT * FROM w_warenkatalog WHERE artikelnr='"+nr+"'");
	}

	/**
	 * Any failure gives null, including an empty result, where get(0) throws. With several matches
	 * the first row is returned.
	 */
	public static warenkatalogKl getWarenkatalogByQuery(sqlControl dbcon, String query) {
		try {
			return (warenkatalogKl) getWarenkatalogListByQuery(dbcon, query).get(0);
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * The unit labels are fetched in a second loop after every row has been read. This way the
	 * lookups, which receive the same dbcon, start only once the article cursor is finished.
	 */
	public static ArrayList<warenkatalogKl> getWarenkatalogListByQuery(sqlControl dbcon, String query) {
			dbcon.setQuery(query); 
			dbcon.execSQL();
			
			ArrayList<warenkatalogKl> list = new ArrayList<warenkatalogKl>();
			
			//Alle Artikel lesen...
			while (dbcon.cursorNext()) {
			
				warenkatalogKl w = new warenkatalogKl();
				w.id=dbcon.getResultInt("id");
				// Numeric columns arrive as text, and stringToFloat turns null or unreadable
				// values into 0.
				w.aufschlag=tools.stringToFloat(dbcon.getResult("aufschlag"));
				w.einkaufspreis=tools.stringToFloat(dbcon.getResult("einkaufspreis"));
				w.verkaufspreis=tools.stringToFloat(dbcon.getResult("verkaufspreis"));
				w.vorhanden=tools.stringToFloat(dbcon.getResult("vorhanden"));

				w.einheit=dbcon.getResultInt("einheit");

				w.hauptgruppe=dbcon.getResultInt("hauptgruppe");
				w.artikelnr=dbcon.getResult("artikelnr");
				w.bemerkungen=dbcon.getResult("bemerkungen");
				w.bezeichnung=dbcon.getResult("bezeichnung");

				w.alarmmenge=tools.stringToFloat(dbcon.getResult("alarmmenge"));
				
				w.lagerort=dbcon.getResultInt("lagerort");
				w.mwst=tools.stringToFloat(dbcon.getResult("mwst"));

				list.add(w);
			}
			for (warenkatalogKl w: list) {
				w.einheitString = dbAccess.getComboBezeichnung(dbcon, w.einheit, dbAccess.EINHEIT);
			}
				
					return list;
	}



	public String getLagerOrt(sqlControl dbcon) {
		// An id of 0 or below means no storage place and gives "" without running a query.
		if (lagerort<=0) return "";
		return dbAccess.getComboBezeichnung(dbcon, lagerort, dbAccess.LAGERORT);
	}

	public String getHauptgruppe(sqlControl dbcon) {
		// An id of 0 or below means no main group and gives "" without running a query.
		if (hauptgruppe<=0) return "";
		return dbAccess.getComboBezeichnung(dbcon, hauptgruppe, dbAccess.HAUPTGRUPPE);
	}


	public static ArrayList<warenkatalogKl> loadAlle(sqlControl dbcon) {
		String s ="SELECT * FROM w_warenkatalog ORDER BY BEZEICHNUNG ASC";
		return getWarenkatalogListByQuery(dbcon, s);
	}


	/**
	 * 
	 * @param dbon
	 * @param f
	 * @return	Anz der Zeilen
	 */
	public static int exportCSVBestandsliste(sqlControl dbon, File f, char trenner, char quoter, boolean inklHeader) {
		// Returns the number of article rows written, not counting the header.
		ArrayList<warenkatalogKl> list = loadAlle(dbon);
		// Without a text marker nothing is escaped either, so a field is written as it is.
		try (CSVWriter writer = new CSVWriter(new FileWriter(f),trenner,quoter,
					quoter == CSVWriter.NO_QUOTE_CHARACTER ? CSVWriter.NO_ESCAPE_CHARACTER : CSVWriter.DEFAULT_ESCAPE_CHARACTER)) {

			if (inklHeader) {
			 // These column titles must stay in the same order as the values added for each
			 // article below.
			 String[] header = ("Art.-Nr.#Gruppe#Bezeichnung#Bestand#Warnbestand#Lagerort#Verkaufspreis#Einkaufspreis").split("#");				
			 writer.writeNext(header);
			}
			int count=0;
			for (warenkatalogKl a : list) {
				Vector<String> v = new Vector<String>();
				v.add(a.artikelnr);
				v.add(a.getHauptgruppe(dbon));
				v.add(a.bezeichnung);
				// Quantities are formatted through gt.floatToString with -1, and prices with 2.
				v.add(gt.floatToString(a.vorhanden, -1));
				if (a.alarmmenge>-1) v.add(gt.floatToString(a.alarmmenge, -1));
				else v.add("-");
				v.add(a.getLagerOrt(dbon));
				v.add(gt.floatToString(a.verkaufspreis, 2));
				v.add(gt.floatToString(a.einkaufspreis, 2));
				 // Each article adds two label queries here, for the group and the storage place,
				 // on top of the unit lookups done while loading.
				 writer.writeNext(v.toArray(new String[0]));
				 count++;
			}
			 return count;
		} catch (IOException e) {
			//Bei Fehler 0 Zeilen
			System.err.println(e.getMessage());
			return 0;
		}


	}
}
