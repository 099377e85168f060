/*
 * Builds a white panel whose centre is a scroll pane wrapped around a grey grid panel that holds
 * three sample buttons. Resize events and bound property changes on the panel both call resize().
 */
package Kita.grcompo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class buttonContainer extends JPanel
{
	private BorderLayout layout;
	private JPanel jPanel1;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JScrollPane jScrollPane1;

	public buttonContainer() 
	{
		initComponents();
	}
	
	private void initComponents()
	{
		layout 			= new BorderLayout();
		jScrollPane1 	= new JScrollPane();
		jPanel1 		= new JPanel();
		jButton1 		= new JButton();
		jButton2 		= new JButton();
		jButton3 		= new JButton();

		setLayout(new BorderLayout());

		setBackground(new Color(255, 255, 255));
		setPreferredSize(new Dimension(100, 300));
		setAutoscrolls(true);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				formComponentResized(evt);
			}
		});
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				formPropertyChange(evt);
			}
		});

		// Ten rows and zero columns fix the row count and let the column count follow the number
		// of children. With three buttons there is one column, and each button takes one tenth of
		// the grid's height.
		jPanel1.setLayout(new GridLayout(10, 0));

		jPanel1.setBackground(new Color(153, 153, 153));
		jButton1.setText("jButton1");
		jPanel1.add(jButton1);

		jButton2.setText("jButton2");
		jPanel1.add(jButton2);

		jButton3.setText("jButton3");
		jPanel1.add(jButton3);

		// The grid panel is the viewport view, so the scroll pane scrolls it once it grows larger
		// than the visible area.
		jScrollPane1.setViewportView(jPanel1);

		add(jScrollPane1, BorderLayout.CENTER);
	}

	private void formPropertyChange(PropertyChangeEvent evt) {
		resize();
	}

	private void formComponentResized(ComponentEvent evt) {
		resize();
	}

	/**
	 * Called by both listeners registered in initComponents.
	 */
	public void resize()
	{
	}


}
