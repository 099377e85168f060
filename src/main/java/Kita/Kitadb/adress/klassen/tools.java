/*
 * Static helpers for a Swing database application: they turn user text into numbers and dates,
 * render numbers and dates as comma decimals and day.month.year text, and map database keys to
 * selections in tables and combo boxes. Most parsers return 0, null or "" on bad text instead of
 * throwing. replacePath and validateFile store paths with '*' in place of backslashes. Date
 * helpers work through java.util.Calendar in the default time zone. erhoeheDatum changes the Date
 * it is given, and the two-argument getDatumsDifferenz relies on this to step a copy forward one
 * day at a time.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.tableData;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class tools {

	//Hilfsmethoden
	public static float parseFloat(String s) {
			// Float.parseFloat accepts only a point, so "3,5" becomes "3.5" first. Text that still
			// fails, such as "" or "abc", gives 0. s must not be null, since replace is called on
			// it.
			s = s.replace(',', '.'); //Nutze Punkt statt komma..
			try {
				float f = Float.parseFloat(s);
				return f;
			} catch (NumberFormatException e) {
				return 0f;
			}
	}
			
	public static double parseDouble(String s) {
		s = s.replace(',', '.'); //Nutze Punkt statt komma..
		try {
			double f = Double.parseDouble(s);
			return f;
		} catch (NumberFormatException e) {
			return 0d;
		}
}

	/**
	 * stellen picks the format: 0 rounds to a whole number, 2 gives exactly two decimals, and -1
	 * drops the fraction only when it is zero. Any other value gives "".
	 */
	public static String floatToString(float f, int stellen) {
		
		String s = new String();
		if (stellen==0) {
			return "" + (int) Math.round(f);
		}
		if (stellen==2) {
			// Rounds to hundredths: 3.456 becomes 345.6, then 346, then 3.46.
			f=f*100;
			f =(float) Math.round(f);
			f=f/100;
			s = "" + f;
			s = s.replace('.', ',');
			// Pads to two decimals. Float text always has a fraction, so 3.0 becomes "3,0", whose
			// comma sits one place from the end, and a "0" is appended to give "3,00".
			int pos = s.indexOf(',');
			if (pos<0) {
				s = s +",00";
			} else if (pos==(s.length()-2)){
				s = s +"0";
			} else if (pos==(s.length()-1)){
				s = s +"00";
			}
			return s;
		}
		if (stellen==-1) {
			// With -1, 4.0 gives "4" while 4.25 gives "4,25".
			if (f==(float) Math.round(f)) {
				s = "" + (int) Math.round(f);
			} else {
				s="" +f;
			}
			return s.replace('.',',');
		}
	
		return "";
	
	
	}

	/**
	 * Uses the pattern "0.00" with the default locale's symbols, so 3.456 gives "3.46" or "3,46"
	 * depending on the locale.
	 */
	public static String doubleToString(double value, int fractionDigits) {

		DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        decimalFormat.applyPattern("0.00");
        return decimalFormat.format(value);
    }

		
	/**
	 * Mode values for replacePath: INTODB turns backslashes into '*', and FROMDB turns them back.
	 */
	public static int INTODB=0;
	public static int FROMDB=1;
	/**
	 * Unlike parseFloat, this does no comma conversion, so "3,5" fails and gives 0. A null value
	 * also gives 0.
	 */
	public static float stringToFloat(String s) {
		if (s==null) {
			return 0; 
		}
		try {
			float f = Float.parseFloat(s);
			return f;
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
	
	public static double stringToDouble(String s) {
		if (s==null) {
			return 0; 
		}
		try {
			double f = Double.parseDouble(s);
			return f;
		} catch (NumberFormatException e) {
			return 0d;
		}
	}
	


	/**
	 * Null, empty or non-numeric text gives 0, because Integer.parseInt throws
	 * NumberFormatException in each of these cases.
	 */
	public static int stringToInt(String s) {
			
			try {
				int i = Integer.parseInt(s);
				return i;
			} catch (NumberFormatException e) {
				return 0;
			}
	}			

	public static String getString(String prefix, String s, String suffix) {
		if (s.length()>= 1) {
			return prefix + s +suffix;
		} else return "";
	}

	public static String sqldateToString(Date d) {
		if (d==null) return ""; //SQL Datum Leer
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(d.getTime());
		
		// Years before 1900 are treated as no date and give the same "" as null.
		if (c.get(Calendar.YEAR)<1900) return "";
		
		// No zero padding is added, and MONTH is zero-based, so day 5 with MONTH 2 gives "5.3."
		// followed by the year.
		return c.get(Calendar.DATE)+ "." + (c.get(Calendar.MONTH)+1) + "." + (c.get(Calendar.YEAR));
		
	}
	
	/**
	 * Any mode other than INTODB or FROMDB replaces a space with a space, so the text comes back
	 * unchanged.
	 */
	public static String replacePath(int mode, String s) {
		//Ersetzt in PfadNamen
		char alt=' ';
		char neu=' ';
		if (mode==INTODB) {
			alt='\\';
			neu='*';
		}
		else if (mode==FROMDB) {
			alt='*';
			neu='\\';
		} 
		
		return s.replace(alt,neu);
	}

	public static String existSqlToString(Date d, String s) {

		String dat = sqldateToString(d);
		// The length check catches the "" that sqldateToString returns for a null or pre-1900
		// date, so the label s never appears on its own.
		if (dat.length()<2) {
			return "";
		} else {
			return s +" " +dat; 
		}
	}

	public static String getAktuellesDatum() {
		// The year/month/day constructor only creates the object. setTime then overwrites it with
		// the current instant, including the time of day.
		Date d = new Date(0,0,0);
		d.setTime(System.currentTimeMillis());		
		return sqldateToString(d);
	}

	/**
	 * Reads "d.m.y" text. It returns null when the text has fewer than two dots or any part is not
	 * a number. Two-digit years are moved into the 2000s, so "3.4.21" gives the year 2021.
	 */
	public static Date parseDate(String s) {
		int pos1 = s.indexOf(".");
		int pos2 = s.indexOf(".",pos1+1);
		if (pos1>=0 && pos2>=0) {
			String tag = s.substring(0,pos1);
			String mon = s.substring(pos1+1,pos2);
			String jahr = s.substring(pos2+1);
			
			int tInt;
			int mInt;
			int jInt;
			try {
				tInt = Integer.parseInt(tag);
				mInt = Integer.parseInt(mon);
				jInt = Integer.parseInt(jahr);
			} catch (NumberFormatException e) {
				return null;
			}
			if (jInt<100) {
				jInt +=2000;
			} 
			Calendar cal = Calendar.getInstance();
			// Calendar is lenient by default, so day 32 of month 1 rolls over to day 1 of month 2.
			// The normalised parts then go to gt.getDate as year-month-day text.
			cal.set(jInt, mInt-1, tInt);
			return gt.getDate(cal.get(Calendar.YEAR) +"-"+(cal.get(Calendar.MONTH)+1) + "-" +cal.get(Calendar.DATE)); 
		}
		return null;
	}

	public static Date getAktuellesSqlDatum() {
		Date d = new Date(0,0,0);
		d.setTime(System.currentTimeMillis());		
		return d;
	}
	/**
	 * Adds the VAT percentage: netto "100" with mwst "19" gives 119. An empty netto gives 0, and a
	 * zero or unreadable rate returns netto unchanged.
	 */
	public static float calcBrutto(String netto, String mwst) {
		if (netto.length()<1) return 0;
		float net = parseFloat(netto);
		float mws = parseFloat(mwst);
		if (mws==0) return net;
		if (net==0) return 0;
		return net * (1f + (mws/100f));
	}

	public static float calcNetto(String brutto, String mwst) {
		// If either field is empty, the result is 0.
		if (brutto.length()<1 || mwst.length()<1) return 0;
		float bru = parseFloat(brutto);
		float mws = parseFloat(mwst);
		// A zero rate returns the gross value, like calcBrutto; 119 at 19 gives 100.
		if (mws==0) return bru;
		return bru / (1f + (mws/100f));
	}

	public static String calToString(Calendar c) {
		return c.get(Calendar.DATE)+ "." + (c.get(Calendar.MONTH)+1) + "." + (c.get(Calendar.YEAR));
	}

	public static float getPosSum(sqlControl dbcon, int rechnungsnr) {
		return 0f;
	}


	/**
	 * Right-aligns the number in exactly 20 characters. Longer text is cut to its first 20
	 * characters, and "42" becomes 18 spaces followed by "42". A null value is treated as empty.
	 */
	public static String getOrderNr(String nr) {
		String ret=new String();
		if (nr==null) nr=new String();
		if (nr.length()>20) {
			ret = nr.substring(0, 20);
		} else {
			ret = nr;
			while (ret.length()<20) {
				ret = " " + ret;
			}
		}
		return ret;
	}

	/**
	 * "41" gives "42", and non-numeric text such as "A12" gives "". Integer.MAX_VALUE would wrap
	 * around to a negative number.
	 */
	public static String getNextAutonumNr(String nr) {
		
		//Erhoehe Feld AUTONUMMER
		try {
			int x = Integer.parseInt(nr);
			x++;
			return "" + x;
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static int getAktuellesJahr() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.YEAR);
	}

	/**
	 * Compares id with the key tableData holds for each row index and selects the first match with
	 * a plain click. An id of -1 only clears the selection. A non-numeric key makes
	 * Integer.parseInt throw.
	 */
	public static void selectTableRow(JTable tab, tableData td, int id) {
		tab.clearSelection();
		if (id==-1) return; 
		for (int i=0; i<tab.getRowCount();i++) {
			int tabKey = Integer.parseInt(td.getKey(i));
			if (tabKey==id) {
				tab.changeSelection(i, 0, false, false);

				break;
			}
		}				
	}

	/**
	 * comboList must hold comboKl entries in the same order as the box items. With no selection
	 * the result is 0.
	 */
	public static int getIdFromCombobox(LinkedList comboList, JComboBox cbox) {
		int sel = cbox.getSelectedIndex();
		if (sel<0) return 0;
		
		comboKl c = (comboKl) comboList.get(sel);
		return c.id;
	}

	public static void selCombo(LinkedList list, JComboBox cbox, int id) {
		// Clearing first leaves nothing selected when no entry has the id. If several entries have
		// it, the last one wins, because the loop keeps going after a match.
		cbox.setSelectedIndex(-1);
		if (list==null) return; //Keine Daten
		for (int i=0; i<list.size();i++) {
			comboKl c = (comboKl)list.get(i);
			if (c.id==id) cbox.setSelectedIndex(i);
		}
		
	}

	public static String getErsteZeileString(String s) {
		// Returns the first non-empty line, so "\n\nabc\n" gives "abc". A line of spaces counts as
		// non-empty, and a "\r" before a "\n" stays attached to its line.
		String[] str = s.split("\n");
		for (int i=0; i<str.length; i++) {
			String e = str[i];
			if (e.length()>0) return e;
		}
		return "";
	}

	/**
	 * The '*' encoding is reversed only to test the file. A missing file is replaced by
	 * picLeer.gif in kitamain.basedir, encoded the same way. An existing path is returned exactly
	 * as it was passed in.
	 */
	public static String validateFile(String aktuellerPath) {
		File f = new File(aktuellerPath.replace('*', '\\'));
		if (!f.isFile()) {
			aktuellerPath=kitamain.basedir+"picLeer.gif";
			aktuellerPath=aktuellerPath.replace("\\", "*");
		}
		return aktuellerPath;
	}

	public static int getSelIdFromTable(JTable tab, tableData td) {
		// Returns -1 when no row is selected. A selected row whose key is not a number gives 0
		// through stringToInt.
		int sel = tab.getSelectedRow();
		if (sel>=0) {
			String id = td.getKey(sel);
			return stringToInt(id);
		} else return -1;
	}

	/**
	 * Accepts 1 to 2999 and moves 1 to 99 into 2001 to 2099, so "24" gives 2024. Zero, negative
	 * numbers, 3000 and above, and text all give 0.
	 */
	public static int parseJahr(String s) {
		int jahr = stringToInt(s);
		if (jahr>0 && jahr <3000) {
			if (jahr>0 && jahr < 100) {
				jahr +=2000;
			}

			return jahr;
		} else return 0;
		
	}



		//Erhoeht das Datum um die X Tage
		public static Date  erhoeheDatum(Date datum, int tage) {
			// Changes the Date passed in and returns that same object. DATE values past the end of
			// the month roll into the next month, and a negative tage steps backwards.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(datum.getTime());
			c.set(Calendar.DATE, c.get(Calendar.DATE)+tage);
			datum.setTime(c.getTimeInMillis());
			return datum;
		}
		
		public static String sqldateToStringJahrKurz(Date d) {
			if (d==null) return ""; //SQL Datum Leer
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(d.getTime());
			
			// Keeps the year digits after the first two, so 2021 gives "21". There is no pre-1900
			// check here.
			String jahr =""+ c.get(Calendar.YEAR);
			jahr = jahr.substring(2);
			
			return c.get(Calendar.DATE)+ "." + (c.get(Calendar.MONTH)+1) + "." +jahr;
			
		}

		/**
		 * Steps a copy of d1 forward one day while it is not after d2, so both end days are
		 * counted. Equal dates give 1, d1 one day before d2 gives 2, and d1 after d2 gives 0. The
		 * copy keeps d1 itself unchanged.
		 */
		public static int getDatumsDifferenz(Date d1, Date d2) {

			int tage=0;
			Date d = new Date(0);
			d.setTime(d1.getTime());
			
			while (d.getTime()<=d2.getTime()){
				erhoeheDatum(d, 1);
				tage++;
			}
			
			return tage;
		}

		public static int getJahrFromDate(Date datum) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(datum.getTime());
			int jahr = c.get(Calendar.YEAR);
			return jahr;
		}

		public static Date getDatumFromTextfield(JTextField tf) {
			// Normalises the field in place. Unreadable text clears it, and a valid date is
			// rewritten, so "3.4.21" shows as "3.4.2021".
			String s = tf.getText();
			Date datum = tools.parseDate(s);
			if (datum==null) {
				tf.setText("");
			} else {
				tf.setText(tools.sqldateToString(datum));
			}
			return datum;
		}

		/**
		 * Scales by 10 to the power stellen: runden(1.25f, 1) goes 12.5, then 13, then 1.3. A zero
		 * or negative stellen leaves multi at 1 and rounds to a whole number.
		 */
		public static float runden(float z, int stellen) {
			int multi=1;
			for (int i=0; i<stellen; i++) {
				multi=multi *10;
			}
			z = z * multi;
			z= Math.round(z);
			z= z/multi;
			return z;
		}

		/**
		 * Both end days count, but a Saturday or Sunday is taken back off when that day is
		 * excluded. Friday to Monday gives 4 with weekends included and 2 with both excluded. The
		 * Calendar keeps d1's time of day for every comparison with d2.
		 */
		public static int getDatumsDifferenz(Date d1, Date d2, boolean inklSa, boolean inklSo) {
			int tage=0;
			Calendar c = Calendar.getInstance();
			c.setTime(d1);
			while (c.getTimeInMillis()<=d2.getTime()){	
				tage++;
				if (inklSa==false && c.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY) {
					tage--;
				}
				if (inklSo==false && c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
					tage--;
				}
				int dateOld=c.get(Calendar.DATE);
				c.set(Calendar.DATE, dateOld+1);
			}
			return tage;
		}

	}
