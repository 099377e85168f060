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
            // The aspect ratio is computed but not used below.
            double verh = (double)icon.getIconWidth() / (double)icon.getIconHeight();

            int lh = lable.getHeight();
            int lw = lable.getWidth();
            int ih = icon.getIconHeight();
            int iw = icon.getIconWidth();
            // The height scale factor is applied to the height only, so the result is exactly the
            // label height. The label width is still passed as the width, so the aspect ratio is
            // not kept. A label with zero height gives a zero factor.
            double vh =  (double)lh / (double)ih;
            lable.setIcon( new javax.swing.ImageIcon( pic.getScaledInstance(lw, (int)(ih * vh), java.awt.Image.SCALE_DEFAULT)));
        }

}
