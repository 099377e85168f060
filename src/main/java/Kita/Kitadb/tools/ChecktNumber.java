package Kita.Kitadb.tools;

import java.text.NumberFormat;

public class ChecktNumber {
	/* isInt(String wert) setzt voraus ,dass wert nur eine Zahl
	 * ohne Buketstaben enthält.
	 * ist dies nicht der Fall wird 0 geliefert
	 */
	public static int isInt(String wert){
	// Anything that does not parse, including a value out of int range, yields 0, so 0 cannot be
	// told apart from invalid input.
	try{
		int istzahl=Integer.parseInt(wert);
		return istzahl;
	}
	catch (NumberFormatException s){
	
		return 0;
	
	}
	}

	/* isDouble(String wert) setzt voraus ,dass wert nur eine Zahl,oder ein
	 * Wert mit Komma ohne Buketstaben enthält.
	 * ist dies nicht der Fall wird 0 geliefert
	 */
	public static double isDouble(String wert){
		try{
			// trimNumber accepts German notation, e.g. "1.234,5" becomes "1234.5".
			double istzahl=Double.parseDouble(trimNumber(wert));			
			return istzahl;
		}
		catch (NumberFormatException s){
		
			return 0;
		
		}
		}
		
	/* formatDouble(double wert,int maxdigits,int mindigits)	
	 *  Liefert einen String wert mit einer Formatierung in der max. Stellen 
	 *  Nachkommastellen bestimmt. 
	 */
	public static String formatDouble(double wert,int maxdigits,int mindigits){
		
		// Uses the default locale, so the decimal separator follows the system settings.
		NumberFormat f=NumberFormat.getNumberInstance();
		f.setMaximumFractionDigits(maxdigits);
		f.setMinimumFractionDigits(mindigits);
		return f.format(wert);
		
	}
	
	/**
	 * Any value other than 0 counts as true, including negative values.
	 */
	public static boolean isBoolean(int boolint){
		if (boolint==0)
			return false;
		else
			return true;
	}
	
	/*trimNumber(String number)	nimmt einen String entgegen, und ersetzt das Komma
	 * durch ein Punkt, damit das Parsen als double funktioniert
	 *  Es wird nur der Letzte Punkt als Komma akzeptiert
	*/
	private static String trimNumber(String number){
		
		number=number.replace(',','.');
		String newString="";
		
		
		// Every dot before the last one is taken as a thousands separator and dropped; "1.2.3"
		// becomes "12.3".
		int li=number.lastIndexOf('.');
		if (li!=-1){
			for (int i=0;i<li&&i<number.length();i++)
				if (number.charAt(i)!='.')
				newString=newString+number.charAt(i);
			return newString+number.substring(li);
		}
		else
			return number;
		
	}
	
}
