/*
 * Holds one shared list of the buttons that createButtonLeiste registers.
 */
package Kita.grcompo;

import java.util.Vector;

import javax.swing.JButton;

public class ButtonReferer 
{
	public static Vector<JButton> butVec = new Vector<JButton>();
}
