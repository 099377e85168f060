package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.tableData;

import java.io.File;
import java.sql.Date;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class tools {

	public tools(){

	}

	/**
	 * Parset einen Floatwert. Bei einem Fehler wird 0 zurückgegeben.
	 */
	static public float parseFloat(String s){
		// Turns a German decimal comma into a dot; for example "3,5" gives 3.5. Text that is not a
		// number, including an empty string, gives 0.
		s=s.replace(',', '.'); // Punkt erzwingen, sonst geht parseFloat nicht
		try{
			float f= Float.parseFloat(s);
			return f;
		}catch(NumberFormatException e){return 0;}
	}
	
	/**
	 * Parset einen Doublewert. Bei einem Fehler wird 0 zurückgegeben.
	 */
	static public double parseDouble(String s){
		s=s.replace(',', '.'); // Punkt erzwingen, sonst geht parseDouble nicht
		try{
			double f= Double.parseDouble(s);
			return f;
		}catch(NumberFormatException e){return 0;}
	}
	
	/**
	 * Wandelt eine doublezahl in einen String um. Sie wird auf Nachkommastellen gerundet:
	 * 0: Kommastelle wir entfernt. Betrag wird gerundet
	 * 2: Zweite Nachkommastelle wird gerundet. Nachkommastellen werden auf 2 stellen verlängert. 3,4 =&gt; 3,40. 1.456 =&gt; 1,46
	 * -1 keine Rundung. Punkt wird durch Komma ersetzt, Ganzzahlen ohne Komma. 3.456 =&gt; 3,456 3 =&gt; 3
	 * @param stellen Anzahl der Nachkommastellen (0, 2 oder -1)
	 */
	public static String doubleToString(double f, int stellen){
		String s = new String();
		// Rounds to a whole number, so 2.5 gives "3".
		if (stellen==0) return ""+Math.round(f);
		if (stellen==2){
			// Rounds to cents: 1.456 becomes 145.6, then 146, then 1.46, shown as "1,46".
			f=f*100;
			f=Math.round(f);
			f=f/100;
			s=""+f;
			// Komma ersetzen
			s=s.replace('.', ',');
			
			int pos=s.indexOf(',');
			// Pads to two decimals, so 3.4 gives "3,40". A value printed in exponent form is not
			// padded correctly.
			if (pos<0) s+=",00"; // Nachkommawert auch wenn es keiner gab
			else if (pos==s.length()-2) s+="0"; 
			else if (pos==s.length()-1) s+="00";
			return s;
		}
		if (stellen==-1){
			// Keine Rundung
			if (f==Math.round(f)) s=""+Math.round(f);
			else s=""+f;
			s=s.replace('.', ',');
			return s;
		}
		// Any other value of stellen gives an empty string.
		return "";
	}
	/**
	 * Wandelt eine Floatzahl in einen String um. Sie wird auf Nachkommastellen gerundet:
	 * 0: Kommastelle wir entfernt. Betrag wird gerundet
	 * 2: Zweite Nachkommastelle wird gerundet. Nachkommastellen werden auf 2 stellen verlängert. 3,4 =&gt; 3,40. 1.456 =&gt; 1,46
	 * -1 keine Rundung. Punkt wird durch Komma ersetzt, Ganzzahlen ohne Komma. 3.456 =&gt; 3,456 3 =&gt; 3
	 * @param stellen Anzahl der Nachkommastellen (0, 2 oder -1)
	 */
	public static String floatToString(float f, int stellen){
		String s = new String();
		if (stellen==0) return ""+Math.round(f);
		if (stellen==2){
			// Same as doubleToString, but float precision can shift the rounding of larger
			// amounts.
			f=f*100;
			f=Math.round(f);
			f=f/100;
			s=""+f;
			// Komma ersetzen
			s=s.replace('.', ',');
			
			int pos=s.indexOf(',');
			if (pos<0) s+=",00"; // Nachkommawert auch wenn es keiner gab
			else if (pos==s.length()-2) s+="0"; 
			else if (pos==s.length()-1) s+="00";
			return s;
		}
		if (stellen==-1){
			// Keine Rundung
			if (f==Math.round(f)) s=""+Math.round(f);
			else s=""+f;
			s=s.replace('.', ',');
			return s;
		}
		return "";
	}

	public static int INTODB=0;
	public static int FROMDB=1;
	
	/**
	 * Wandelt einen String in einen Floatwert um. Ein Parse Fehler wird abgefangen.
	 */
	public static float stringToFloat(String s){
		try{
			float f= Float.parseFloat(s);
			return f;
			}catch(Exception e){return 0;}
	}
	
	public static double stringToDouble(String s){
		try{
			double d= Double.parseDouble(s);
			return d;
			}catch(Exception e){return 0;}
	}
	
	/**
	 * Wandelt einen String in einen Intwert um. Es wird ein Parse Fehler abgefangen.
	 */
	public static int stringToInt(String s){
		try{
			int i=Integer.parseInt(s);
			return i;
			}
		catch(NumberFormatException e){return 0;}
	}
	/**
	 * Stellt einen Wert ein, wenn er einen Wert enthält. Ansonsten wird leerer String zurückgegeben.
	 * Z.B. für die Adresse
	 * @param prefix Wird nur bei vorhandenem Wert verwendet.
	 * @param suffix Wird nur bei vorhandenem Wert verwendet.
	 */
	public static String getString(String prefix, String s, String suffix){
		// s must not be null, or a NullPointerException is thrown.
		if (s.length()>=1) return prefix+s+suffix; else return "";
	}
	
	/**
	 * Wandelt einen Sql Datums Wert in einen String um.
	 * Format 1.1.2000
	 */
	public static String sqldateToString(Date d){
		if (d==null) return ""; 
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(d.getTime());
		// Dates before 1900 stand for "no date" and give an empty string.
		if (c.get(Calendar.YEAR)<1900) return ""; // Jahre vor 1900 gelten als nicht angegebenes Datum
		return c.get(Calendar.DAY_OF_MONTH)+"."+(c.get(Calendar.MONTH)+1)+"."+c.get(Calendar.YEAR);
		
	}
	
	public static String sqldateToStringJahrKurz(Date d){
		if (d==null) return ""; 
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(d.getTime());
		String jahr=""+c.get(Calendar.YEAR);
		// Keeps everything after the first two digits of the year: 2024 gives "24".
		jahr=jahr.substring(2);
		return c.get(Calendar.DAY_OF_MONTH)+"."+(c.get(Calendar.MONTH)+1)+"."+jahr;
	}
	/**
	 * Ersetzt im Dateipfad den \ gegen * bzw. den * gegen \. Um Probleme bei der Übegabe zu vermeiden,
	 * wird bei Übergabe der * genutzt, in der DB muss aber wieder der richtige Pfad stehen.
	 * @param mode tools.INTODB oder tools.FROMDB
	 */
	public static String replacePath(int mode, String s){
		char alt=' ';
		char neu=' ';
		if(mode==INTODB){
			alt='\\';
			neu='*';
		}
		else if(mode==FROMDB){
			alt='*';
			neu='\\';
		}
		else return s;
		return s.replace(alt, neu);
	}
	

	/**
	 * Wandelt einen Sql Datums Wert in einen String um.
	 * Wenn das Datum gültig ist, wird "dateEx Datum" zurückgegeben, ansonsten ein leerer String
	 * Format 1.1.2000
	 */
	public static String existSqlToString(Date d, String dateEx){
		String dat=tools.sqldateToString(d);
		// An empty result from sqldateToString, for a null date or a year before 1900, means no
		// date.
		if(dat.length()<2) return "";
		else return dateEx+" "+dat;
	}
	
	/**
	 * Gibt das aktuelle Datum als String zurück, Format 1.1.2000
	 */
	public static String getAktuellesDatum(){
		Date d=new Date(0);
		d.setTime(System.currentTimeMillis());
		return sqldateToString(d);
	}
	
	/**
	 * Gibt das aktuelle Datum als SQL Datum zurück
	 */
	public static Date getAktuellesSqlDatum(){
		Date d=new Date(0);
		d.setTime(System.currentTimeMillis());
		return d;
	}
	
	/**
	 * Wandelt einen String im Format 01.01.2000 in ein SQL Datum um. Wenn es nicht möglich ist, wird null zurückgegeben.
	 * @param datum String Datumsangabe
	 */
	public static Date parseDate(String datum){
		int pos1=datum.indexOf(".");
		int pos2=datum.indexOf(".", pos1+1);
		// A string needs at least two dots; "1.1" gives null.
		if(pos1<0 || pos2<0) return null;
		String tag=datum.substring(0, pos1);
		String mon=datum.substring(pos1+1, pos2);
		String jahr=datum.substring(pos2+1);
		int tInt,mInt,jInt;
		try{
			tInt=Integer.parseInt(tag);
			mInt=Integer.parseInt(mon);
			jInt=Integer.parseInt(jahr);
		}catch(NumberFormatException e){return null;}
		// A two-digit year means 2000 to 2099, so "1.1.24" gives 2024.
		if (jInt<100) jInt+=2000; // Zweistellige Jahreszahl von 2000-2099
		Calendar cal=Calendar.getInstance();
		// Calendar is lenient here, so 32.1.2024 rolls over to 1.2.2024 instead of failing.
		cal.set(jInt, mInt-1, tInt);
		// wieder als Java Datum zurückgeben
		return gt.getDate(cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Berechnet den Brutto Preis aus Netto und MWSt
	 * @param netto String
	 * @param mwst String
	 */
	static public float calcBrutto(String netto, String mwst){
		if(netto.length()<1) return 0;
		float net=tools.parseFloat(netto);
		float mws=tools.parseFloat(mwst);
		// For example netto "100" and mwst "19" give 100 * 1.19 = 119.
		if (mws==0) return net;
		if (net==0) return 0;
		return net*(1+mws/100);
	}
	/**
	 * Berechnet den Netto Preis aus Brutto und MWSt
	 * @param brutto String
	 * @param mwst String
	 */
	static public float calcNetto(String brutto, String mwst){
		if(brutto.length()<1 || mwst.length()<1) return 0;
		float bru=tools.parseFloat(brutto);
		float mws=tools.parseFloat(mwst);
		if (bru==0) return 0;
		if (mws==0) return bru;
		// For example brutto "119" and mwst "19" give 119 / 1.19 = 100.
		return bru/(1+mws/100);
	}
	
	static public String calToString(Calendar c){
		String ret=c.get(Calendar.DAY_OF_MONTH)+"."+(c.get(Calendar.MONTH)+1)+"."+c.get(Calendar.YEAR);
		return ret;
	}

	public static float getPosSum(sqlControl dbcon, int rechnungsnr){
		return 0;
	}

	/**
	 * Bildet die Ordernummer. 20 Zeichen lang, vorne mit Leerzeichen aufgefüllt
	 */
	public static String getOrderNr(String nr) {
		String ret=new String();
		if (nr==null) nr=new String();
		if (nr.length()>20){
			// Input longer than 20 characters is cut to its first 20, which can break that order.
			ret=nr.substring(0, 20);
		}
		else {
			ret=nr;
			while(ret.length()<20){
				ret=" "+ret;
			}
		}
		return ret;
	}
	/**
	 * Erhöht die Nummer um 1
	 * @param nr alte Nummer
	 * @return neue Nummer, leer wenn nr keine Zahl ist
	 */
	public static String getNextAutonumNr(String nr) {
		String ret="";
		try{
			int x=Integer.parseInt(nr);
			// For example "41" gives "42". Integer.MAX_VALUE wraps around to a negative number.
			return x+1+"";
		}catch(NumberFormatException e){}
		return ret;
	}
	
	/**
	 * Erhöht das gegebene Datum um tage Tage
	 */
	public static Date erhoeheDatum(Date datum, int tage){
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(datum.getTime());
		// Calendar carries days that run past the end of a month into the next month.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)+tage);
		// Changes the Date that was passed in and returns that same object.
		datum.setTime(c.getTimeInMillis());
		return datum;
	}
	
	/**
	 * Erhöht das gegebene Datum um Monate
	 */
	public static Date erhoeheDatumUmMonate(Date datum, int monate){
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(datum.getTime());
		// Adding to the 31st can roll into the following month, for example 31.1 plus 1 month
		// gives 2 or 3 March.
		c.set(Calendar.MONTH, c.get(Calendar.MONTH)+monate);
		datum.setTime(c.getTimeInMillis());
		return datum;
	}
	
	/**
	 * Gibt das aktuelle Jahr zurück
	 */
	public static int getAktuellesJahr(){
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.YEAR);
	}
	
	/**
	 * Selektiert einen Element und wechselt auf dieses
	 * @param td Tabellendaten
	 * @param id ID des zu selektierden Elements
	 */
	public static void selectTableRow(JTable tab, tableData td, int id){
		// Datensatz in Tabelle selektieren
		tab.clearSelection();
		if (id==-1) return;
		for (int i=0;i<tab.getRowCount();i++){
			// Every key in td must be an integer; otherwise parseInt throws. The table rows must
			// be in the same order as td.
			int tabKey=Integer.parseInt(td.getKey(i));
			if(tabKey==id){
				tab.changeSelection(i, 0, false, false);
				return;
			}
		}		
	}

	/**
	 * Gibt die id des in der Combobox ausgewählten Elements zurück, 0 wenn nichts ausgewählt ist
	 */
	public static int getIdFromCombobox(LinkedList comboList, JComboBox cbox) {
		int sel=cbox.getSelectedIndex();
		if(sel<0) return 0;
		// The combo box entries must be in the same order as comboList.
		dbGet.comboKl c=(dbGet.comboKl)comboList.get(sel);
		return c.id;
	}
	
	/**
	 * Selektiert in der Combobox das Element der Liste, das id besitzt
	 */
	public static void selCombo(LinkedList list,JComboBox cbox, int id){
		cbox.setSelectedIndex(-1);
		if(list!=null){
			// No break after a match, so with duplicate ids the last one found is selected.
			for(int i=0;i<list.size();i++){
				dbGet.comboKl c=(dbGet.comboKl)list.get(i);
				if(c.id==id){
					cbox.setSelectedIndex(i);
				}
			}
		}		
	}	

	
	/**
	 * Gibt die erste Zeile eines Strings zurück, Leerzeilen werden übersprungen
	 */
	static public String getErsteZeileString(String zeile){
		String[] str=zeile.split("\n");
		for (int i=0;i<str.length;i++){
			String e=str[i];
			if(e.length()>0) return e;
		}
		return "";
	}

	/**
	 * Überprüft ob eine Datei vorhanden ist. Falls nicht, wird der Default Path gesetzt
	 */
	static public String validateFile(String aktuellerPath) {
		// A stored path uses '*' for '\'. A missing file is replaced by the placeholder image
		// path, written in that same '*' form.
		File f=new File(aktuellerPath.replace('*', '\\'));
		if (f.isFile()==false){
			// Datei nicht vorhanden
			// Bild Default setzen
			aktuellerPath=kitamain.basedir+"picLeer.gif";
			aktuellerPath=aktuellerPath.replace("\\", "*");
			return aktuellerPath;
		}
		
		return aktuellerPath;
	}

	/**
	 * Versucht aus dem String eine valide Jahreszahl zu parsen. Ist sie Korrekt wird sie zurückgegeben, ansonsten 0
	 * @return 0 wenn Fehler
	 */
	public static int parseJahr(String s){
		int jahr=stringToInt(s );
		if (jahr<=0) return 0;
		if (jahr>=3000) return 0;
		// A two-digit year is moved to 2000 to 2099; 0, negative numbers and values from 3000 up
		// give 0.
		if (jahr>0 && jahr<100) jahr+=2000;
		return jahr;

	}
	
	/**
	 * Einfache MessageBox
	 */
	static public void showMessage(String msg){
		JOptionPane.showMessageDialog(null, msg);
	}

	/**
	 * Calculates how many percent of total the parts are
	 * @param total x
	 * @param parts y
	 * @return percentage
	 */
	public static float calcProzentYVonX(float total, float parts) {
		// A total of 0 gives 0 instead of dividing by zero. For example parts 25 of total 200
		// gives 12.5.
		if(total==0) return 0;
		return (parts/total*100);
	}
	
	/**
	 * Calculates how many percent of total the parts are
	 * @param total x
	 * @param parts y
	 * @return percentage
	 */
	public static double calcProzentYVonXd(double total, double parts) {
		if(total==0) return 0;
		return (parts/total*100);
	}
}
