package Kita.Kitadb.global;

/**
 * Scales images to fit a label's height.
 */
public class picCalc
{
        public static void showPic(String path, javax.swing.JLabel lable)
        {
            
            javax.swing.ImageIcon icon = new javax.swing.ImageIcon(path);
            java.awt.Image pic = icon.getImage();

            int lh = lable.getHeight();
            int ih = icon.getIconHeight();
            int iw = icon.getIconWidth();
            // The height scale factor is applied to both sides, so the result is exactly the label
            // height and the aspect ratio is kept. A label not laid out yet (zero height) shows the
            // picture in its own size.
            double vh = lh > 0 ? (double)lh / (double)ih : 1;
            lable.setIcon( new javax.swing.ImageIcon( pic.getScaledInstance((int)(iw * vh), (int)(ih * vh), java.awt.Image.SCALE_DEFAULT)));
        }

}
