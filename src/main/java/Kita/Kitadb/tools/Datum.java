/*
 * Keeps a calendar date as separate day, month and year ints and parses, prints, steps and
 * compares it in two string layouts: day.month.year (Normal) and year-month-day (Mysql). Parsing
 * sets the fields through testZahl, which falls back to 1 for unreadable or too large parts. Most
 * other methods build a GregorianCalendar from the fields with month-1, because Calendar months
 * start at 0. incDatum and decDatum change the object in place and return it, so calls can chain.
 * Comparisons read the other date back through its string getters.
 */
package Kita.Kitadb.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Datum {
	
    private int monat;
    private int tag;
    private int jahr;    
    /**
     * LESS and EARLY share 1, and MORE and AFTER share 2, so isbefore and isAfter can test
     * compareto's result under either name.
     */
    public static int LESS=1;
    public static int EARLY=1;
    public static int MORE=2;
    public static int AFTER=2;
    public static int EQUAL=0;
    public static final int Normal=1;
    public static final int Mysql=2;
 
    /**
     * An empty date has all three fields set to 0.
     */
    public Datum(){
    	monat=0;jahr=0;tag=0;
    }
    
    public Datum(Datum date){
    	 // Copies by printing the other date in Normal form and parsing it again.
    	 parse(date.toString(Normal),Normal);
    }
    
    public Datum parse(String datum,int format){ 
    	
    	datum=datum.trim();
    	switch (format){
    	case Normal: int end_day=datum.indexOf(".",0);
    		int end_mon=datum.indexOf(".",end_day+1);
    		int end_year=datum.length();
    		try{
    		  // For "3.11.99": end_day=1 and end_mon=4, giving day 3, month 11, year 99.
    		  tag=testZahl(datum.substring(0,end_day),31);
       	      monat=testZahl(datum.substring(end_day+1,end_mon),12);
    	      jahr=testZahl(datum.substring(end_mon+1),9999+1);
    		}
    		catch (StringIndexOutOfBoundsException e){
    			this.tag=1;
    			this.monat=1;
    			this.jahr=0;
    		}
    		break;
    	case Mysql: end_year=datum.indexOf("-",0);
		    end_mon=datum.indexOf("-",end_year+1);
    	    end_day=datum.length();
    		try{
    		// For "99-11-3": end_year=2 and end_mon=5, giving year 99, month 11, day 3.
    		tag=testZahl(datum.substring(end_mon+1,end_day),31);
    		monat=testZahl(datum.substring(end_year+1,end_mon),12);
    		jahr=testZahl(datum.substring(0,end_year),9999+1);
    		}
    		catch (StringIndexOutOfBoundsException e){
    			this.tag=1;
    			this.monat=1;
    			this.jahr=0;
    		}
    	   break;
    	}
    	return this;
    }
    
    private int testZahl(String Zahl,int max){
        		
        int wert=new Integer(0);	        	
    	try{
    		wert=Integer.parseInt(Zahl);
    	}
        catch (NumberFormatException s){
    		wert=1;
    	}
    		// Non-numbers and values above max both become 1; only the upper bound is checked, so
    		// negatives pass through.
    		if (wert<=max) return wert;
    		else return 1;
    }
    
   public String getJahr(){
    	return ""+this.jahr;
    }

    public String getMonat(){
    	return ""+this.monat;
    }

    public String getTag(){
    	return ""+this.tag;
    }
    
    public void setDatum(int day,int monat,int jahr){
    	this.tag=day;
    	this.monat=monat;
    	this.jahr=jahr;
    }
    
    public String toString(int format){
    	switch (format){
    	// There is no zero padding, so day 3, month 11, year 99 prints as 3.11.99.
    	case Normal: return this.tag+"."+this.monat+"."+this.jahr;
    	case Mysql:	 return this.jahr+"-"+this.monat+"-"+this.tag;
    	}
    	// An unknown format code yields "0.0.0".
    	return "0.0.0";
    }
    
    public  static String toDaytoString(){
    	SimpleDateFormat sdf=new SimpleDateFormat("dd.MM.yyyy");
    	Date d=new Date();
    	return sdf.format(d);
    }
    
    public void settoDay(){
    	// Today is formatted as dd.MM.yyyy and parsed back, so leading zeros drop out of the
    	// fields.
    	parse(toDaytoString(),Datum.Normal);
    }
    
    /**
     * Counts the full years from this date to date. For example, from 15.6 of year J to 14.6 of
     * year J+10, diff is 10, but the same month with an earlier day gives 9.
     */
    public int diffJahrTo(Datum date){
    	int j=ChecktNumber.isInt(date.getJahr());
    	int m=ChecktNumber.isInt(date.getMonat());
    	int t=ChecktNumber.isInt(date.getTag());
    	int diff=(j-this.jahr);
    	if (m>this.monat) return diff;
    	else if (m<this.monat) return diff-1;
        else if (m==this.monat)
    		    if (t>=this.tag) return diff;
    		    else return diff-1;
        return diff;
    }
    
    public Datum incDatum(){
    	GregorianCalendar calendar = new GregorianCalendar(this.jahr,this.monat-1,this.tag);
    	// getActualMaximum gives the length of the current month, so the last day moves to day 1
    	// of the next month, and 31.12 wraps to 1.1 of the next year.
    	int aktmaxdays=calendar.getActualMaximum(Calendar.DATE);
    	if (this.tag<aktmaxdays) this.tag=this.tag+1;
    	else {
    		this.tag=1;
    		if (this.monat<12) this.monat=this.monat+1;
    		else {
    			this.monat=1;this.jahr=this.jahr+1;
    		}
    	}
    	return this;
    }
    
    public boolean isEqualto(Datum dat){
    	if (this.tag==ChecktNumber.isInt(dat.getTag())&&
    	this.monat==ChecktNumber.isInt(dat.getMonat())&&
    	this.jahr==ChecktNumber.isInt(dat.getJahr()))return true;
    	else return false;
    }
    
    /**
     * Returns MORE when dat is later than this date, LESS when it is earlier, and EQUAL on the
     * same day.
     */
    public int compareto(Datum dat){    	
    	GregorianCalendar c1= new GregorianCalendar(jahr,monat-1,tag);
    	GregorianCalendar c2= new GregorianCalendar(ChecktNumber.isInt(dat.getJahr()),ChecktNumber.isInt(dat.getMonat())-1,ChecktNumber.isInt(dat.getTag()));
    	long diftime=c2.getTimeInMillis()-c1.getTimeInMillis();
    	if (diftime==0)return EQUAL;    	
    	else if (diftime<0) return LESS;
    	return MORE;
    }
    
    /**
     * True when this date lies before dat, because compareto gives AFTER (2) when dat is later.
     */
    public boolean isbefore(Datum dat){
    	if (compareto(dat)==AFTER) return true;
    	return false;
    }
    /**
     * True when this date lies after dat, because compareto gives EARLY (1) when dat is earlier.
     */
    public boolean isAfter(Datum dat){
    	if (compareto(dat)==EARLY) return true;
    	return false;
    }
    
    /**
     * Absolute difference in whole days; rounded, as a daylight saving change shifts the span by
     * an hour.
     */
    public int getdayDiff(Datum dat){
    	GregorianCalendar c1= new GregorianCalendar(jahr,monat-1,tag);
    	GregorianCalendar c2= new GregorianCalendar(ChecktNumber.isInt(dat.getJahr()),ChecktNumber.isInt(dat.getMonat())-1,ChecktNumber.isInt(dat.getTag()));
    	long diftime=c2.getTimeInMillis()-c1.getTimeInMillis();
    	if (diftime<0) diftime=diftime*-1 ;
    	diftime=Math.round(diftime/1000d/60/60/24);
    	return (int) diftime;
    }


    public Datum decDatum(){
    	GregorianCalendar calendar = new GregorianCalendar(this.jahr,this.monat-1,this.tag);
    	if (this.tag>1) this.tag=this.tag-1;
    	else {
    		// On day 1, the month is rolled back to read that month's length. roll leaves the year
    		// alone, but from January it reaches December, which has 31 days in any year; 1.3 of a
    		// leap year becomes 29.2.
    		calendar.roll(Calendar.MONTH, false);
    		this.tag=calendar.getActualMaximum(Calendar.DATE);
    		if (this.monat>1) this.monat=this.monat-1;
    		else {
    			this.monat=12;this.jahr=this.jahr-1;
    		}
    	}
    	return this;
    }
    
    /**
     * Steps one day per loop, so 0 or a negative count leaves the date unchanged.
     */
    public Datum addDaytoDatum(int days){
    	for (int i=0;i<days;i++)
    		this.incDatum();
    	return this;
    }
    
    public String getDayName(){
    	//gibt den Namen des Tages als String wieder
    	//kein Test ob Datum ok ist:
    	GregorianCalendar calendar = new GregorianCalendar(jahr,monat-1,tag);
    	SimpleDateFormat sdf=new SimpleDateFormat("EEE, d MMM yyyy ");
    	return sdf.format(calendar.getTime());
    }
    
    public int getDayOfWeek(){
    	//liefert die Zahl des Wochentages
    	GregorianCalendar calendar = new GregorianCalendar(jahr,monat-1,tag);
    	// Calendar numbers the days from Sunday as 1 to Saturday as 7.
    	return calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    public int getDayOfMonthMax(){
    	GregorianCalendar calendar = new GregorianCalendar(jahr,monat-1,tag);    	
    	return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

	public void setJahr(int jahr) {
		this.jahr=jahr;
	}
	
	/**
	 * Prints today's day name as a quick check.
	 */
	public static void main(String arg[]){
		Datum d=new Datum();
		d.settoDay();
		System.out.println(d.getDayName());
	}
	
	/**
	 * Applies the Gregorian leap rule to the argument, not to this date: divisible by 4 and not by
	 * 100, or divisible by 400. So 1900 gives false and 2000 gives true.
	 */
	public boolean isSchaltjahr(int Jahr){
	  boolean back=false;
	  if (Jahr%4==0){
		if (!(Jahr%100==0)) back=true;  
		else if (Jahr%400==0) back=true;  
	  }
	  return back; 
	}
}
