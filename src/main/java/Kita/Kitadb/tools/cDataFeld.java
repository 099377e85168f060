/*
 * A pair of an id string and a display text; the no-argument form uses "0" and "".
 */
package Kita.Kitadb.tools;

public class cDataFeld {

        public String ID;
		public String DATA;

	public cDataFeld(String id,String data)
	{
		ID=id;
		DATA=data;
	}
    public cDataFeld(){
        ID="0";
        DATA="";
    }
}
