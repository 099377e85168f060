/*
 * Renders JTable cells with alternating light blue row backgrounds and a darker blue for selected
 * rows. Strings and other values are shown as text, and null is shown as "??". A JCheckBox value
 * is drawn as a fresh checkbox in the row colour instead of this label.
 */
package Kita.Kitadb.tools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BlueStringCellRenderer extends DefaultTableCellRenderer{
	Color gerade=Color.decode("#99CCFF");
	Color ungerade=Color.decode("#BDDEFF");
	Color selected=Color.decode("#337EDA");
	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean is_selected, boolean hasFocus, int row, int col) {
		if (row%2==0) {
			setBackground(gerade);
		}else {
			setBackground(ungerade);
		}
			
		// Selection is checked after the stripe colour, so it overrides the even/odd background.
		if (is_selected) {
			setBackground(selected);
		}
		if (value != null) {
			if (value.getClass() == String.class) {
				setText((String)value);
			} else {
				if (value.getClass() == JCheckBox.class) {
					// A JCheckBox value is shown as a checkbox with its state and the row colour.
					JCheckBox box = new JCheckBox(" ", ((JCheckBox)value).isSelected());
					box.setBackground(getBackground());
					return box;
				}
				setText((value).toString());
			}
			
		} else {
			setText("??");
		}
		return this;
	}
	}
