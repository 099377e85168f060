/*
 * Static helpers for the Swing desktop. They find and refresh internal frames of a given class on
 * the workspace desktop. They show message, question and input dialogs whose text sits in a
 * bordered read-only text area under a fixed title. They also parse and format numbers with a
 * comma as decimal separator, centre frames on screen, and copy between Vector and array. The
 * parse helpers accept a comma as the decimal point and return 0 or null instead of throwing.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.workSpaceControler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class KitaToolkit{
    /**
     * Created on first use by getStdDecimalFormat and then shared by every caller.
     */
    private static DecimalFormat stddf=null;
    
    public  static String dblToString(double value)
    {
         // Allows up to 22 fraction digits, drops trailing zeros and uses no grouping. The replace
         // turns a point separator into a comma, so 2.5 gives "2,5".
         DecimalFormat df=new DecimalFormat("0.######################");
          return df.format(value).replace('.',',');
    }
    
    public static void   updateDLG(Class frameclass,workSpaceControler manager) {
    	// Only the first frame of that class is refreshed, and it must be a dialogDispet or the
    	// cast throws.
    	dialogDispet dd=(dialogDispet) findFrameInstance(frameclass,manager);
    	if (dd!=null) dd.updateDLG();
    }
    
        
    public static JInternalFrame findFrameInstance(Class frameclass,workSpaceControler manager) {
    	 JInternalFrame[] frames=manager.getDesktop().getAllFrames();
    	for (int i=0;i<frames.length;i++)
    		if (frames[i].getClass()==frameclass) return frames[i];
    	return null;
    }
    
    public static JComponent createTextComponent(String string) {
    	JTextArea text;
        text = new JTextArea(string);        
        text.setEditable(false);             
        text.setBorder(new CompoundBorder(
                new LineBorder(Color.GRAY, 1, true),
                new EmptyBorder(3, 3, 3, 3)));
        return text;
    }

    public static void msgBox(String message) {
        msgBox(null, message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void msgBox(Component parent, String message, int msgtyp) {
        JOptionPane.showMessageDialog(parent, createTextComponent(message),"Yieldsoft",msgtyp);
    }

    public static boolean questionBox(Component parent, String message){
        int answer=JOptionPane.showConfirmDialog(parent, createTextComponent(message),"Yieldsoft",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        // Closing the dialog counts as no, since only YES_OPTION returns true.
        if (answer==JOptionPane.YES_OPTION) return true;
        else return false;
    }

    /**
     * Returns null when the user cancels the dialog.
     */
    public static String inputBox(Component parent, String message)
        {return JOptionPane.showInputDialog(parent, createTextComponent(message),"Yieldsoft",JOptionPane.QUESTION_MESSAGE);}

      
    //Strings/Number
    /**conversion from String to double (strToDouble)
    */
    public static double strToDouble(String value)
    {
        try
        {
        // Every comma becomes a point, so "1,5" parses as 1.5. Any exception, including one from
        // null input, is logged to stderr and gives 0.
        return Double.parseDouble(value.replaceAll(",",".").trim());
        }
        catch(Exception e)
        {

         System.err.println("ERR:KitaToolkit.strToDouble:"+e.getMessage());
        return 0;
        }

    }

    public static Double strToDouble2(String value)
    {
        try
        {
        // Same parsing as strToDouble, but failure gives null, so callers can tell bad input apart
        // from zero.
        return new Double (Double.parseDouble(value.replaceAll(",",".").trim()));
        }
        catch(Exception e)
        {

            System.err.println("ERR:KitaToolkit.strToDouble:"+e.getMessage());
        return null;
        }

    }
    
    public static long strToLong(String value)
    {
        try
        {
            // No comma handling here, so "12,0" fails and yields 0.
            return Long.parseLong(value.trim());
        }
        catch(Exception e)
        {
            System.err.println("ERR:KitaToolkit.strToLong:"+e.getMessage());
        return 0;
        }

    }
    public static int strToInt(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch(Exception e)
        {
            System.err.println("ERR:KitaToolkit.strToInt:"+e.getMessage());
        return 0;
        }

    }

    public static Integer strToInteger(String value)
    {
        try
        {
            // Failure returns null without logging, unlike strToInt.
            return new Integer(Integer.parseInt(value.trim()));
        }
        catch(Exception e)
        {
        return null;
        }

    }
    
    /*
    * gibt standard Format zurück
    */
	public static DecimalFormat getStdDecimalFormat() {
		// Always rounds or pads to exactly two fraction digits.
		if (stddf==null) stddf=new DecimalFormat("0.00");  
		return stddf;
	}


	public static void centerFrame(JFrame frame) {
		int x=Toolkit.getDefaultToolkit().getScreenSize().width;
		int y=Toolkit.getDefaultToolkit().getScreenSize().height;
        
        Dimension size=frame.getSize();
        // A frame wider than the screen is cut to the screen width, and a taller one to screen
        // height minus 100. On a 1920x1080 screen, an 800x600 frame is placed at 560,240.
        if (size.width>x)
            size.width=x;
        if (size.height>y)
            size.height=y-100;
        
        x=x/2-size.width/2;
        y=y/2-size.height/2;
        
        frame.setLocation(x,y);
        frame.setSize(size);
	}
    /**
     * Same sizing and centring as the JFrame variant, for any Component.
     */
    public static void centerFrame(Component frame) {
		int x=Toolkit.getDefaultToolkit().getScreenSize().width;
		int y=Toolkit.getDefaultToolkit().getScreenSize().height;
        
        Dimension size=frame.getSize();
        if (size.width>x)
            size.width=x;
        if (size.height>y)
            size.height=y-100;
        
        x=x/2-size.width/2;
        y=y/2-size.height/2;
        
        frame.setLocation(x,y);
        frame.setSize(size);
	}

	public static Vector arrayToVector(Object[] array) {
		Vector dst=new Vector();
		// A null array yields an empty Vector rather than null.
		if (array==null) return dst;
		for (int i=0;i<array.length;i++)
			dst.add(array[i]);
		return dst;
	}
	
	public static void copyVectorToArray(Vector vector,Object[] array) {
		if (vector==null||array==null) return;
		// Copies only as many items as both hold, so any extra array slots keep their old values.
		for (int i=0;i<vector.size()&&i<array.length;i++)
			array[i]=vector.get(i);
	}

}
