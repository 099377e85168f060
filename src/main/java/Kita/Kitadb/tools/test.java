/*
 * Prints whether two Datum objects set to the same date compare equal by isEqualto.
 */
package Kita.Kitadb.tools;

public class test 
{
	public static void main(String [] args)
	{
	  Datum d1 = new Datum(); Datum d2 = new Datum();
	  d1.setDatum(1,1,2003); d2.setDatum(1,1,2003);
	  System.out.println(d1.isEqualto(d2));
	}
}
