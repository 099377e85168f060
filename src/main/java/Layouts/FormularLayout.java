/*
 * Lays out a container's children as a two-column form, reading them from the parent on every
 * call, so the empty add and remove callbacks keep no state. Children at even indices are labels
 * and each following odd index is that row's field. The label column is as wide as the widest
 * preferred label, and fields start one hgap to the right and fill the rest of the width. Each row
 * is as tall as the taller of its pair, with vgap between rows, and the minimum size is the same
 * as the preferred size.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Formular in zwei Spalten: die Komponenten kommen in der Reihenfolge Beschriftung, Feld,
 * Beschriftung, Feld; jedes Paar ist eine Zeile. Die Beschriftungen sind so breit wie die
 * breiteste, die Felder nehmen die übrige Breite.
 */
public class FormularLayout implements LayoutManager
{
	/**
	 * Pixels between the label and field columns; vgap is the space between rows. Neither has a
	 * setter, so both stay 5.
	 */
	private int hgap = 5;
	private int vgap = 5;

	public FormularLayout()
	{
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	/**
	 * Steps by two so that only labels count, and returns 0 for an empty container. For example,
	 * labels 40 and 60 wide give 60.
	 */
	private int labelBreite(Container parent)
	{
		int breite = 0;
		for (int i = 0; i < parent.getComponentCount(); i += 2)
		{
			breite = Math.max(breite, parent.getComponent(i).getPreferredSize().width);
		}
		return breite;
	}

	/**
	 * With an odd child count the last label has no field, so its row uses the label's own height.
	 */
	private int zeilenHoehe(Container parent, int i)
	{
		int hoehe = parent.getComponent(i).getPreferredSize().height;
		if (i + 1 < parent.getComponentCount())
		{
			hoehe = Math.max(hoehe, parent.getComponent(i + 1).getPreferredSize().height);
		}
		return hoehe;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int feldBreite = 0;
		int hoehe = 0;
		for (int i = 0; i < parent.getComponentCount(); i += 2)
		{
			if (i + 1 < parent.getComponentCount())
			{
				feldBreite = Math.max(feldBreite, parent.getComponent(i + 1).getPreferredSize().width);
			}
			// The gap is added only before the second and later rows. For example, rows 20 and 25
			// high with zero insets give 20 + 5 + 25 = 50.
			hoehe += zeilenHoehe(parent, i) + (i > 0 ? vgap : 0);
		}
		// For example, a 60 label column and a 100 field with zero insets give 60 + 5 + 100 = 165
		// wide.
		return new Dimension(in.left + labelBreite(parent) + hgap + feldBreite + in.right,
				in.top + hoehe + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int labelBreite = labelBreite(parent);
		int feldX = in.left + labelBreite + hgap;
		// Clamped at 0 when the parent is narrower than the label column plus the gap.
		int feldBreite = Math.max(0, parent.getWidth() - in.right - feldX);
		int y = in.top;
		for (int i = 0; i < parent.getComponentCount(); i += 2)
		{
			int hoehe = zeilenHoehe(parent, i);
			parent.getComponent(i).setBounds(in.left, y, labelBreite, hoehe);
			if (i + 1 < parent.getComponentCount())
			{
				parent.getComponent(i + 1).setBounds(feldX, y, feldBreite, hoehe);
			}
			y += hoehe + vgap;
		}
	}
}
