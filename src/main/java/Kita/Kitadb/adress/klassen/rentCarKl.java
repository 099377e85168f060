/*
 * Holds one rental car row of the mietwagen table in public fields and writes it back through an
 * sqlControl connection. Both write methods first run a SELECT on the id and use cursorNext to see
 * whether the row exists before building the write query. saveToDb updates the vehicle columns or
 * inserts a new row, while updateRentToDb touches only the rental-contract columns and the two snr
 * fields. Text values go through esc before being concatenated into the SQL, and image paths have
 * backslashes turned into * (and, in the stored columns, slashes into #).
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

public class rentCarKl{
	public String name = new String();
	public int kid,id;
	public String km = new String();
	public String kz = new String();
	public String ez = new String();
	public String hu = new String();
	public String fgn = new String();
	public String bild = new String();
	public String komment = new String();
	public String bild2 = new String();
	public String bild3 = new String();
	public String mieter = new String();
	public String kmvereinbarung = "";
	public String vertragsbegin = new String();
	public String vertragsende = new String();
	public String rentremark = new String();
	
	public String snr2 = new String();
	public String snr3 = new String();	
	
	/**
	 * Holds the table name, although the queries in this class write mietwagen out directly.
	 */
	public static String DB = "mietwagen";
	

	public void saveToDb(sqlControl dbcon){
		dbcon.setQuery("SELECT id FROM mietwagen WHERE id='" + id + "'");
		dbcon.execSQL();
		System.out.println("AAAAARHG" + bild);
		
		String pfad = bild.replace("\\", "*");
		pfad = pfad.replace("/", "#");
		
		// The SELECT result is read here before setQuery replaces the query on the same
		// connection, so the lookup must run first.
		if(dbcon.cursorNext()){
			dbcon.setQuery("UPDATE mietwagen SET "
					+ "name='" + esc(name) + "' , "
					+ "km='" + esc(km) + "' , "
					+ "kennzeichen='" + esc(kz) + "' , "
					+ "ez='" + esc(ez) + "' , "
					+ "fahrgestell='" + esc(fgn) + "' , "
					+ "hu='" + esc(hu) + "' , "
					+ "bild='" + esc(bild.replace("\\", "*").replace("/", "#")) + "' , "
					+ "remark='" + esc(komment) + "' , "
					
					+ "snr2='" + esc(snr2) + "' , "
					+ "snr3='" + esc(snr3) + "'  "
					
					+ "WHERE id='" + id + "'");
		}
		else{
			// A new row takes kid as kundenID, FREI as mieter and fixed starting values for the
			// rental columns, which updateRentToDb later overwrites.
			dbcon.setQuery("INSERT INTO mietwagen(" +
					"name, km, kennzeichen,kundenID, ez,fahrgestell, hu, bild, remark" +
					", bild2, bild3, mieter, kmvereinbarung, vertragsbegin, vertragsende, rentremark,snr2,snr3" +
					") VALUES(" +
					"'" + esc(name) + "','" + esc(km) + "','" + esc(kz) + "','" + kid + "', '" + esc(ez)  + "','" + esc(fgn) + "', '" + esc(hu) + "','" + esc(pfad) + "','" + esc(komment) + "'" +
					",' ',' '" +
					",'" + "FREI" + "'" +
					",'0','0000-00-00','0000-00-00',' '" +
					",'" + esc(snr2) + "','" + esc(snr3) + "'" +
					");");
		}
		dbcon.execSQL();
		System.out.println("FERTSCH UPDATE DB");
	}
	
	public void updateRentToDb(sqlControl dbcon){
		
		dbcon.setQuery("SELECT id FROM mietwagen WHERE id='" + id + "'");
		dbcon.execSQL();
		System.out.println("AAAAARHG" + bild);
		
		String pfad = bild.replace("\\", "*");
		pfad = pfad.replace("/", "*");
		
		// Only an existing row gets the UPDATE; without one, the SELECT stays set and execSQL
		// below runs it again.
		if(dbcon.cursorNext()){
			dbcon.setQuery("UPDATE mietwagen SET "
					+ "bild2='" + esc(bild2.replace("\\", "*").replace("/", "#")) + "', "
					+ "bild3='" + esc(bild3.replace("\\", "*").replace("/", "#")) + "', "
					+ "mieter='" + esc(mieter) + "', "
					+ "kmvereinbarung='" + esc(kmvereinbarung) + "', "
					+ "vertragsbegin='" + esc(vertragsbegin) + "', "
					+ "vertragsende='" + esc(vertragsende) + "', "
					+ "rentremark='" + esc(rentremark) + "', "
					+ "snr2='" + esc(snr2) + "', "
					+ "snr3='" + esc(snr3) + "' "
					+ "WHERE id='" + id + "'");							
		}
		
		System.out.println("SQL: " + dbcon.getQuery() );
		dbcon.execSQL();
		System.out.println("FERTSCH UPDATE DB");
	}
	
	/**
	 * Doubles each backslash and each single quote so the value stays inside its quoted SQL
	 * literal, for example O'Neil becomes O''Neil; null is returned as null.
	 */
	private static String esc(String s){
		if(s == null) return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Creates a getFromDb and returns the carKl it loads for this id.
	 */
	public static carKl getCarById(sqlControl dbcon, int id){
		
		getFromDb get = new getFromDb();
		return get.getCarById(dbcon, id);
	}
}
