/*
 * Holds one parsed import for getImex: header names and rows as Vectors, plus fehler and its
 * message.
 */
package Kita.Kitadb.im_export.klassen;

import java.util.LinkedList;
import java.util.Vector;

public class imexKl {
    public Vector header=new Vector();
    public LinkedList rowList=new LinkedList();
    public boolean fehler=false;
    public String fehlerbeschreibung=new String();

    public int getColumnCount(){
        return header.size();
    }

    public int getRowCount(){
        return rowList.size();
    }
}
