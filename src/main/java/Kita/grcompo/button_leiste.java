/*
 * Builds a sliding button bar. Each entry has an upper button at the top, a hidden lower button at
 * the bottom, and a card in the centre. Clicking a button moves entries between the top and bottom
 * stacks. drawPanel then shows the card of the last entry whose upper button is visible. One feld
 * per entry is kept in buttons, and its position matches the number written into the button names,
 * so addButton must be the only way entries are added.
 */
package Kita.grcompo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class button_leiste extends JPanel
{

	private JPanel P_up;
	private JPanel P_down;
	private JPanel P_middel;

	private Vector buttons;
	private int buttonsDown 	= 0;
	/**
	 * Index given to the next entry. It is used for the button names and as the card key.
	 */
	private int maxIndex 		= 0;

	public button_leiste() 
	{
		buttons = new Vector();
		initComponents();
	}
	
	private void initComponents()
	{		
		P_up 		= new JPanel();
		P_down 	= new JPanel();
		P_middel 	= new JPanel();

		setLayout(new BorderLayout());
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				formComponentResized(evt);
			}
		});

		P_up.setLayout(new BoxLayout(P_up,BoxLayout.Y_AXIS));
		add(P_up, BorderLayout.NORTH);

		P_down.setLayout(new BoxLayout(P_down,BoxLayout.Y_AXIS));
		add(P_down, BorderLayout.SOUTH);

		P_middel.setLayout(new CardLayout());

		P_middel.setBackground(new Color(255, 255, 255));
		add(P_middel, BorderLayout.CENTER);
	}

	private void formComponentResized(ComponentEvent evt) 
	{
	}

	public void addButton(String text,Component panel)
	{
		JButton jButtonu 		= new JButton();
		JButton jButtond 		= new JButton();
		feld buttfeld 				= new feld();

		jButtonu.setText(text);
		jButtond.setText(text);

		//setzte den namen!!!
		jButtond.setName(""+(100+maxIndex));
		jButtonu.setName(""+maxIndex);

		P_down.add(jButtond);
		P_up.add(jButtonu);
		P_middel.add(panel,""+maxIndex);
		Dimension dim = new Dimension();
		// BoxLayout stretches components up to their maximum size. The width of 3000 lets each
		// button fill the bar's width, and its height stays at 26.
		dim.setSize(3000, 26);
		jButtonu.setMaximumSize(dim);
		jButtond.setMaximumSize(dim);

		// A new entry starts in the top stack. Its lower twin stays hidden until a click moves the
		// entry down.
		jButtond.setVisible(false);
		jButtond.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonAction(evt);
			}
		});
		jButtonu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonAction(evt);
			}
		});


		buttfeld.d_button 	= jButtond;
		buttfeld.u_button 	= jButtonu;
		buttfeld.panel 		= panel;

		buttons.addElement(buttfeld);

		maxIndex++;

		drawPanel();
	}

	private void buttonAction(ActionEvent evt)
	{
		JButton button 		= (JButton)evt.getSource();
		int index 				= getInt(button.getName());
		feld b_feld;

		// Example with entries 0 to 3: clicking upper button "1" moves entries 2 and 3 to the
		// bottom, and card "1" is shown. Clicking lower button "102" then brings entries 2, 1 and
		// 0 to the top, entry 3 stays down, and card "2" is shown.
		if (index < 100)
		{
			for (int i=index+1;i<buttons.size();i++)
			{
				b_feld = (feld)buttons.elementAt(i);
				b_feld.u_button.setVisible(false);
				b_feld.d_button.setVisible(true);
			}
		}
		else
		{
			index -= 100;
			for (int i=index;i>=0;i--)
			{
				b_feld = (feld)buttons.elementAt(i);
				b_feld.u_button.setVisible(true);
				b_feld.d_button.setVisible(false);
			}
		}
		drawPanel();
	}

	private void drawPanel()
	{
		CardLayout la = (CardLayout) P_middel.getLayout();
		feld b_feld;
		// Searches from the end, so the deepest entry still in the top stack decides which card is
		// shown. If no upper button is visible, the card stays unchanged.
		for (int i = buttons.size()-1;i >= 0;i--)
		{
			b_feld = (feld)buttons.elementAt(i);
			if (b_feld.u_button.isVisible())
			{
				la.show(P_middel,""+i);
				break;
			}
		}
	}


	/**
	 * A name that is not a number yields 0, so buttonAction treats that button as upper button 0.
	 */
	private int getInt(String sint)
	{
		try
		{
			return Integer.parseInt(sint);
		}
		catch (NumberFormatException s)
		{
			return 0;
		}
	}

	/**
	 * Gives every button the bar's current width and keeps each button's height.
	 */
	public void resize()
	{
		feld b_feld;
		for (int i=0;i<buttons.size();i++)
		{
			b_feld = (feld)buttons.elementAt(i);
			b_feld.d_button.setSize(this.getWidth(),b_feld.d_button.getHeight());
			b_feld.u_button.setSize(this.getWidth(),b_feld.u_button.getHeight());
		}
	}

	/**
	 * The two buttons and the card of one entry.
	 */
	private class feld
	{
		public JButton u_button;
		public JButton d_button;
		public Component panel;
	}



}
