/*
 * Static helpers shared by the address and invoice code: number parsing that falls back to zero,
 * address blocks built from adressKl fields, conversion between java.sql.Date and d.m.yyyy text,
 * gross and net arithmetic, comma-decimal number formatting, and small path and number-string
 * adjustments. The methods are mostly independent; sqlToString is the common formatter behind the
 * date text helpers, and parseFloat feeds the tax calculations.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;

import java.io.File;
import java.sql.Date;
import java.util.Calendar;

public class staticFkt {

	/**
	 * Text that is not a number yields 0.0 instead of an exception.
	 */
	public static float stringToFloat(String s) {
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return 0.0f;
		}
	}

	public static int stringToInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Drops the line only when s is empty; joined parts such as vorname plus a space are never
	 * empty, so getString with a single space still returns the space plus the suffix.
	 */
	public static String getString(String prefix, String s, String suffix){
		if(s.length() >= 1){
			return prefix + s + suffix;
		}
		else{
			return "";
		}
	}
	
	public static String getAnschrift(adressKl adress){
		String ret = new String();
		ret = ret + getString("", adress.firma, "\n");
		ret = ret + getString("", adress.vorname + " " + adress.name, "\n");
		ret = ret + getString("", adress.strasse + " " + adress.nr, "\n");
		// The country ends with a space, not a newline, so it shares one line with postcode and
		// town.
		ret = ret + getString("", adress.land, " ");
		ret = ret + getString("", adress.plz + " " + adress.ort, "\n");
		return ret;
	}
	
	/**
	 * Each billing part replaces the main address only when longer than one character; the place
	 * needs both postcode and town, so a billing postcode with an empty town falls back to the
	 * main land, plz and ort.
	 */
	public static String getRechnungsadresse(adressKl adress){
		String ret = new String();
		
		String name = new String();
		if(adress.firma.length() > 1)name = name + adress.firma + "\n";
		if(adress.name.length() > 1)name = name + adress.vorname + " " + adress.name + "\n";
		
		
		if(adress.rechnung_name.length() > 1)ret = ret + adress.rechnung_name + "\n";
		else ret = ret + name;
		
		if(adress.rechnung_strasse.length() > 1)ret = ret + adress.rechnung_strasse + " " + adress.rechnung_nr + "\n";
		else ret = ret + adress.strasse + " " + adress.nr + "\n";
		
		if(adress.rechnung_plz.length() > 1 && adress.rechnung_ort.length() > 1)ret = ret + adress.rechnung_land + " " + adress.rechnung_plz + " " + adress.rechnung_ort;
		else ret = ret + adress.land + " " + adress.plz + " " + adress.ort;
		
		return ret;
	}
	
	/**
	 * Same fallback rules as getRechnungsadresse, using the delivery fields.
	 */
	public static String getLieferadresse(adressKl adress){
		String ret = new String();
		
		String name = new String();
		if(adress.firma.length() > 1)name = name + adress.firma + "\n";
		if(adress.name.length() > 1)name = name + adress.vorname + " " + adress.name + "\n";
		
		
		if(adress.liefer_name.length() > 1)ret = ret + adress.liefer_name + "\n";
		else ret = ret + name;
		
		if(adress.liefer_strasse.length() > 1)ret = ret + adress.liefer_strasse + " " + adress.liefer_nr + "\n";
		else ret = ret + adress.strasse + " " + adress.nr + "\n";
		
		if(adress.liefer_plz.length() > 1 && adress.liefer_ort.length() > 1)ret = ret + adress.liefer_land + " " + adress.liefer_plz + " " + adress.liefer_ort;
		else ret = ret + adress.land + " " + adress.plz + " " + adress.ort;
		
		return ret;
	}
	
	/**
	 * Returns an empty string for null or a year before 1900; day and month are not zero-padded,
	 * so the fifth of March gives 5.3. followed by the year.
	 */
	public static String sqlToString(Date d) {
		if(d == null)return "";
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(d.getTime());
		
		if(c.get(Calendar.YEAR) < 1900)return "";
		return c.get(Calendar.DATE)+"."+(c.get(Calendar.MONTH)+1)+"."+c.get(Calendar.YEAR);
	}
	
	public static int INTODB = 0;
	public static int FROMDB = 1;
	
	/**
	 * Only swaps backslash and *; any other mode replaces a space with a space and returns the
	 * path unchanged, and slashes are never touched.
	 */
	public static String replacePath(int mode,String path) {
		char alt = ' ';
		char neu = ' ';
		if(mode == INTODB){
			alt = '\\';
			neu = '*';
		}
		else if(mode == FROMDB){
			alt = '*';
			neu = '\\';
		}
		path = path.replace(alt, neu);
		
		return path;
	}

	/**
	 * Text shorter than two characters means sqlToString returned nothing, so the prefix is
	 * dropped too.
	 */
	public static String existSqlToString(Date d, String prefix){
		String s = sqlToString(d);
		if(s.length() < 2)return "";
		return prefix + " " + s;
	}
	
	public static String getAktuellesDatum(){
		Date d = new Date(0);
		d.setTime(System.currentTimeMillis());
		return sqlToString(d);
	}
	
	/**
	 * Expects day.month.year; years below 100 get 2000 added, and the lenient Calendar normalises
	 * out-of-range parts, so 31.2. becomes an early March date before gt.getDate receives the
	 * year-month-day text.
	 */
	public static Date parseDate(String s){
		int pos1 = s.indexOf(".");
		int pos2 = s.indexOf(".",pos1+1);
		if(pos1 < 0 || pos2 < 0)return null;
		
		String tag = s.substring(0, pos1);
		String mon = s.substring(pos1+1,pos2);
		String jahr = s.substring(pos2+1);
		
		int tInt,mInt, jInt;
		
		try{
			tInt = Integer.parseInt(tag);
			mInt = Integer.parseInt(mon);
			jInt = Integer.parseInt(jahr);
		}
		catch(NumberFormatException e){
			return null;
		}
		
		if(jInt < 100)jInt += 2000;
		
		Calendar cal = Calendar.getInstance();
		cal.set(jInt, mInt-1, tInt);
		
		return gt.getDate(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH)+1) +"-"+cal.get(Calendar.DAY_OF_MONTH));
	}
			
	public static Date getAktuellesSqlDatum(){
		Date d = new Date(0);
		d.setTime(System.currentTimeMillis());
		return d;
	}
	
	/**
	 * mwst is a percentage: netto 100 with mwst 19 gives 119; an empty netto gives 0.
	 */
	public static float calcBrutto(String netto, String mwst){
		if(netto.length() < 1)return 0.0f;
		float net = parseFloat(netto);
		float mws = parseFloat(mwst);
		if(mws == 0)return net;
		else{
			if(net == 0)return 0.0f;
			return net * (1 + mws/100);
		}
	}
	
	/**
	 * Inverse of calcBrutto: 119 with mwst 19 gives 100; either argument empty gives 0.
	 */
	public static float calcNetto(String brutto, String mwst){
		if(brutto.length() < 1 || mwst.length() < 1)return 0.0f;
		float bru = parseFloat(brutto);
		float mws = parseFloat(mwst);
		if(mws == 0)return bru;
		else{
			return bru / (1 + mws/100);
		}
	}
	
	public static String calToString(Calendar cal){
		return cal.get(Calendar.DAY_OF_MONTH) + "." +(cal.get(Calendar.MONTH)+1) + "." + cal.get(Calendar.YEAR);
	}
	
	public static float parseFloat(String s){
		
		// Accepts comma decimals, so 1,5 parses as 1.5; a thousands dot plus comma such as 1.234,5
		// becomes 1.234.5 and falls back to 0.
		s = s.replace(',', '.');
		
		try{
			float f = Float.parseFloat(s);
			return f;
		}catch(NumberFormatException e){
			return 0.0f;
		}
	}
	
	/**
	 * Wandelt einen Float in einen String um
	 * 0 = Ganzzahl
	 * 2 = mit Kommastelle für Geldausgabe
	 * -1 = Ausgabe ohne change
	 */
	public static String floatToString(float flo,int format){
		// Any format other than 0, 2 or -1 returns an empty string.
		String ret = new String();
		if(format == 0){
			ret = "" + Math.round(flo);
		}
		else if(format == 2){
			// Rounds to cents, then pads after the comma: 3.5 becomes 3,5 and then 3,50.
			flo = flo * 100;
			flo = Math.round(flo);
			flo = flo / 100;
			ret = "" + flo;
			ret = ret.replace('.', ',');
			
			int pos = ret.indexOf(',');
		
			if(pos < 0)ret += ",00";
			else if(pos == ret.length() - 2)ret += "0";
			else if(pos == ret.length() - 1)ret += "00";
			
		}
		else if(format == -1){
			
			// Whole values print without decimals, for example 4.0 gives 4, others keep the full
			// float text with a comma.
			float t = Math.round(flo); 
			
			if(flo == t)ret = "" + Math.round(flo);
			else ret = "" + flo;
			
			ret = ret.replace('.', ',');
		}
				
		return ret;
		
	}

	public static float getPosSum(sqlControl dbcon,int rechnungsnr){
		return 0.0f;
	}
	
	/**
	 * Cuts to the first 20 characters or left-pads with spaces to exactly 20, so null gives 20
	 * spaces.
	 */
	public static String getOrderNr(String nr){
		String ret = new String();
		if(nr == null)nr = new String();
		if(nr.length() > 20)ret = nr.substring(0, 20);
		else{
			ret = nr;
			while(ret.length() < 20){
				ret = " "+ret;
			}
		}
		return ret;
	}
	
	/**
	 * Strips the leading spaces getOrderNr adds and returns the next number, so 41 padded with
	 * spaces gives 42; non-numeric text gives an empty string.
	 */
	public static String getLeerNr(String nr){
		if(nr == null)return "";
		if(nr.length() == 0)return "";
		
		while(nr.length() > 0 && nr.charAt(0) == ' ')nr = nr.substring(1,nr.length());
		try{
			int x = Integer.parseInt(nr);
			return "" +(x+1);
		}
		catch(NumberFormatException e){
			return "";
		}
	}
	
	/**
	 * Checks the path with * turned back into backslashes; a missing file yields picLeer.gif under
	 * kitamain.basedir in the same *-encoded form, and an existing one is returned unchanged.
	 */
	public static String validateFile(String aktuellerPath){
		File f = new File(aktuellerPath.replace('*', '\\'));
						
		//ES EXISTIERT NOCH KEINE IMAGE
		if(!f.isFile()){
			aktuellerPath = kitamain.basedir + "picLeer.gif";
			aktuellerPath = aktuellerPath.replace("\\", "*");
			}
		
		return aktuellerPath;
	}
}
