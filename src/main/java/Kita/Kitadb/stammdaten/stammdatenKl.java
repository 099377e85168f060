/*
 * Holds the single set of master address and tax data kept in s_stammdaten and turns it into text
 * blocks for letters and footers. The loading constructor reads the first row into the fields.
 * saveToDb makes sure a row exists and then updates it from the fields. The getter methods build
 * address, contact, sender line and tax footer strings from the current field values through
 * gt.getString, each as a prefix, value and suffix triple. The logo path is stored with '*' in
 * place of backslashes and converted back on load.
 */
package Kita.Kitadb.stammdaten;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

public class stammdatenKl {
	public String name=new String();
	public String strasse=new String();
	public String plz=new String();
	public String ort=new String();
	public String tel=new String();
	public String fax=new String();
	public String handy=new String();
	public String mail=new String();
	public String homepage=new String();
	public String fanr=new String();
	public String finanzamt=new String();
	public String steuernr=new String();
	public String egustid=new String();
	
	/**
	 * Logo file path, held in memory with backslashes and stored in the database with '*' instead.
	 */
	public String logo=new String();
	
	/**
	 * Leaves every field as an empty string, ready to be filled before saveToDb.
	 */
	public stammdatenKl(){	
	}
	
	public stammdatenKl(sqlControl dbcon){
		dbcon.setQuery("SELECT * FROM s_stammdaten");
		dbcon.execSQL();
		// If the table has no row, all fields stay empty strings.
		if (dbcon.cursorNext()){
			name=dbcon.getResult("name");
			strasse=dbcon.getResult("strasse");
			plz=dbcon.getResult("plz");
			ort=dbcon.getResult("ort");
			tel=dbcon.getResult("tel");
			fax=dbcon.getResult("fax");
			handy=dbcon.getResult("handy");
			mail=dbcon.getResult("mail");
			homepage=dbcon.getResult("homepage");
			fanr=dbcon.getResult("fanr");
			finanzamt=dbcon.getResult("finanzamt");
			steuernr=dbcon.getResult("steuernr");
			egustid=dbcon.getResult("egustid");
			// Turns each stored '*' back into a backslash, undoing the replacement in saveToDb, so
			// C:*logo.png is read as C:\logo.png.
			logo=dbcon.getResult("logo").replace("*", "\\");
		}
	}

    public void saveToDb(sqlControl dbcon){
    	dbcon.setQuery("SELECT * FROM s_stammdaten");
		dbcon.execSQL();
		// Inserts an empty row when none exists, so the UPDATE that follows has a row to change.
		if (!dbcon.cursorNext()){
		    dbcon.setQuery("INSERT INTO s_stammdaten (name) VALUES ('')");
		    dbcon.execSQL();
		}	
    	sqlConstructor sql=new sqlConstructor();
	    sql.prepUpdate("s_stammdaten");
	    sql.addValuesUpdate("name",sql.dbString(name));
	    sql.addValuesUpdate("strasse",sql.dbString(strasse));
	    sql.addValuesUpdate("plz",sql.dbString(plz));
	    sql.addValuesUpdate("ort",sql.dbString(ort));
	    sql.addValuesUpdate("tel",sql.dbString(tel));
	    sql.addValuesUpdate("fax",sql.dbString(fax));
		sql.addValuesUpdate("handy",sql.dbString(handy));
		sql.addValuesUpdate("mail",sql.dbString(mail));
		sql.addValuesUpdate("homepage",sql.dbString(homepage));
		sql.addValuesUpdate("fanr",sql.dbString(fanr));
		sql.addValuesUpdate("finanzamt",sql.dbString(finanzamt));
		sql.addValuesUpdate("steuernr",sql.dbString(steuernr));
		sql.addValuesUpdate("egustid",sql.dbString(egustid));
		// Backslashes are replaced after dbString quoting, mirroring the reverse replacement in
		// the loading constructor.
		sql.addValuesUpdate("logo",sql.dbString(logo).replace("\\", "*"));
		sql.endUpdate("1");
		dbcon.execSQL(sql);
	}
    
	public String getAnschriftLang() {
		String ret="";
		ret+=gt.getString("",name,"\n");
		ret+=gt.getString("",strasse,"\n");
		// The postcode plus a space is passed as the prefix of ort, so both come out on one line
		// as plz, space, ort.
		ret+=gt.getString(gt.getString("",plz," "),ort,"\n");
		ret+=gt.getString("Tel. ",tel,"\n");
		ret+=gt.getString("Fax ",fax,"\n");
		ret+=gt.getString("Mobil ",handy,"\n");
		ret+=gt.getString("e-mail ",mail,"\n");
		ret+=gt.getString("",homepage,"");
		return ret;
	}

	/**
	 * Contact lines without name or street; trim cuts whitespace and newlines at both ends of the
	 * joined text.
	 */
	public String getKontakt() {
		String ret="";
		ret+=gt.getString("Tel. ",tel,"\n");
		ret+=gt.getString("Fax ",fax,"\n");
		ret+=gt.getString("Mobil ",handy,"\n");
		ret+=gt.getString("",mail,"\n");
		ret+=gt.getString("",homepage,"");
		return ret.trim();
	}

	public String getAnschrift() {
		String ret="";
		ret+=gt.getString("",name,"\n");
		ret+=gt.getString("",strasse,"\n");
		ret+=gt.getString(gt.getString("",plz," "),ort,"\n");
		return ret;
	}


	/**
	 * One-line sender, with name, street and plz ort joined by commas.
	 */
	public String getAbsenderEinzeilig() {
		String ret="";
		ret+=gt.getString("",name,"");
		ret+=gt.getString(", ",strasse,"");
		ret+=gt.getString(gt.getString(", ",plz," "),ort,"");
		return ret;
	}

	/**
	 * Tax number and VAT id as up to two lines; trim removes the surrounding whitespace.
	 */
	public String getFooterSteuer() {
	    String s="";
	    s+=gt.getString("Steuer-Nr.",steuernr,"\n");
	    s+=gt.getString("USt-IdNr.",egustid,"");
		return s.trim();
	}
	
}
