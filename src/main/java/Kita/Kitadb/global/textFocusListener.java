/*
 * Gives a focused text component a tinted background and selects all of its text, then sets the
 * background back to white when focus leaves.
 */
package Kita.Kitadb.global;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

public class textFocusListener implements FocusListener {
    private Color lost =    new Color(255, 255, 255);
    private Color gained =  new Color(230, 230, 200);
    
    /**
     * The event source is cast to JTextComponent, so registering this listener on any other kind
     * of component throws ClassCastException.
     */
    @Override
    public void focusGained(FocusEvent e) {
         ((JTextComponent)e.getSource()).setBackground(gained);
         ((JTextComponent)e.getSource()).setSelectionStart(0);
         ((JTextComponent)e.getSource()).setSelectionEnd(((JTextComponent)e.getSource()).getText().length());                   
    }

    @Override
    public void focusLost(FocusEvent e) {
         ((JTextComponent)e.getSource()).setBackground(lost); 

    }

}
