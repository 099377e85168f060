/*
 * Scales an icon to the panel and puts it on the label, clearing the label text. The longer icon
 * side decides the fit: a tall or square image takes the panel height, and a wide one the panel
 * width. The other side keeps the aspect ratio, and both sides are reduced by 10 pixels.
 */
package Kita.Kitadb.tools;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageSize {

	public static void loadIconWithOutChooser(JPanel p, JLabel l,ImageIcon i) {
		Image image = i.getImage();
 		 double gross=0.0d;
		 double klein=0.0d;
		 Image scaledImage=null;
		 
		 if (i.getIconHeight()>=i.getIconWidth()) {
			 gross=i.getIconHeight();klein=i.getIconWidth();
		 } else {
			 gross=i.getIconWidth();klein=i.getIconHeight();
		 }
		 if (gross==i.getIconHeight()) {
			 gross=p.getHeight(); klein=(gross/i.getIconHeight())*i.getIconWidth(); 
			 scaledImage = image.getScaledInstance((int)klein-10, (int)gross-10,Image.SCALE_SMOOTH);
		 } else {
			 gross=p.getWidth(); klein=(gross/i.getIconWidth())*i.getIconHeight(); 
			 scaledImage = image.getScaledInstance((int)gross-10, (int)klein-10,Image.SCALE_SMOOTH);
		 }
		 i = new ImageIcon(scaledImage);
			l.setIcon(i);
			l.setText("");		
	}
}
