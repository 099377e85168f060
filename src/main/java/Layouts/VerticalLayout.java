package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stapelt die Komponenten in der Reihenfolge, in der sie hinzugefügt werden, von oben nach unten,
 * jede in ihrer bevorzugten Höhe und über die ganze Breite, mit gap Pixeln Abstand.
 */
public class VerticalLayout implements LayoutManager
{
	private int gap = 0;

	public VerticalLayout()
	{
	}

	/**
	 * Takes effect at the next layout; nothing is revalidated here.
	 */
	public void setGap(int gap)
	{
		this.gap = gap;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int breite = 0;
		int hoehe = 0;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Dimension d = parent.getComponent(i).getPreferredSize();
			breite = Math.max(breite, d.width);
			// gap only between components: heights 20 and 30 with gap 4 give 54.
			hoehe += d.height + (i > 0 ? gap : 0);
		}
		return new Dimension(in.left + breite + in.right, in.top + hoehe + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		// Every component gets the full inner width, whatever its preferred width.
		int breite = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			int hoehe = c.getPreferredSize().height;
			c.setBounds(in.left, y, breite, hoehe);
			// The gap added after the last component is never used.
			y += hoehe + gap;
		}
	}
}
