/*
 * Turns a module definition into a scroll pane with one column of icon buttons, one button for
 * each class entry. Each button stores its class name as its own name. When clicked, it returns
 * every button in the shared ButtonReferer list to its normal icons and marks itself with its
 * pressed icon. It then asks globalAcces.manager to open the internal frame that cpl returns for
 * the module and class. The registry is static, so a click also resets buttons made by other
 * instances.
 */
package Kita.grcompo;

import Kita.Kitadb.globalAcces;
import Kita.Kitadb.modulDefinitionloader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalButtonUI;

public class createButtonLeiste
{

	private JScrollPane pane;
        
	public static ArrayList<String> modulNamen = new ArrayList<String>();

	private JPanel view;
	private modulDefinitionloader mdf;
	
	
	public createButtonLeiste(modulDefinitionloader mdf)
	{
            
            // Every instance adds its module name to this static list once, also when the bar is
            // built again after a logout.
            if (!modulNamen.contains(mdf.modulname))
                modulNamen.add(mdf.modulname);
            
			this.mdf 	= mdf;
			pane 			= new JScrollPane();
			view 			= new JPanel();
			view.setBackground(Color.WHITE);
			pane.add(view);
			// One row per class, a single column, and 10 pixel gaps, so each button gets an equal
			// share of the height.
			view.setLayout(new GridLayout(mdf.getClasses().size(),1,10,10));
			modulDefinitionloader.classdef cldef;
                        
			for (int i=0;i<mdf.getClasses().size();i++)
			{
				cldef = (modulDefinitionloader.classdef)mdf.getClasses().elementAt(i);
				addButton(cldef.buttonname,
									cldef.picturename,
									cldef.classname,
									cldef.tooltip);
			}
			pane.setViewportView(view);
                
	}
	
	public Component getComponent()
	{
		return pane;
	}

  
        
	private void addButton(String name,String bild,String classe,String tooltip)
	{
		try
		{
			JButton button = new JButton();
			button.setBackground(new Color(255, 255, 255));
			button.setFont(new Font("Dialog", 0, 12));
	        button.setIcon(new ImageIcon(getClass().getResource(bild)));
	        button.putClientProperty("bild", bild);
	        // The rollover path is "/hvr" followed by the icon path with every slash removed. For
	        // example, "/img/a.png" gives "/hvrimga.png". The pressed icon below uses "/clk" in
	        // the same way.
	        button.setRolloverIcon(new ImageIcon(getClass().getResource("/hvr"+bild.replaceAll("/",""))));
	        button.setRolloverEnabled(true);
	        button.setPressedIcon(new ImageIcon(getClass().getResource("/clk"+bild.replaceAll("/",""))));
	        button.setText(name);
	        button.setToolTipText(tooltip);
	        // startDLG reads this name back as the class key for cpl.getObject.
	        button.setName(classe);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Sets the Metal UI delegate on this button, whatever look and feel is installed.
            button.setUI(new MetalButtonUI());
            button.setBorder(null);
            button.setBorderPainted(false);
            button.setFocusPainted(false);
            button.setBackground(Color.white);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JButton button = (JButton) evt.getSource();
					Iterator it = ButtonReferer.butVec.iterator();
					while (it.hasNext())
					{
						JButton tmpBut = (JButton)it.next();
						// Takes the icon path the button was built with, which gives the normal icon
						// and, as in addButton, the rollover icon.
						String tmpStdPic = (String) tmpBut.getClientProperty("bild");
						tmpBut.requestFocus();
						tmpBut.setIcon(new ImageIcon(getClass().getResource(tmpStdPic)));
						tmpBut.setRolloverIcon(new ImageIcon(getClass().getResource("/hvr"+tmpStdPic.replaceAll("/",""))));
					}
					// The pressed icon also becomes the normal and rollover icon, so the chosen
					// button stays marked until another click resets it in the loop above.
					button.setIcon(button.getPressedIcon());
					button.setRolloverIcon(button.getPressedIcon());
					startDLG(evt,view);
				}
			});
			// Shared registration is what lets a click in any bar reset all buttons.
			ButtonReferer.butVec.add(button);
			view.add(button);
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
 
	private void startDLG(ActionEvent evt,JPanel view)
	{
		JButton button = (JButton)evt.getSource();
		
			// Throws ClassCastException if the object looked up by module name and class name is
			// not a JInternalFrame.
			globalAcces.manager.openFrame((JInternalFrame)
					globalAcces.manager.cpl.getObject(mdf.getModulname(), button.getName())
                                                    );
	}
}
