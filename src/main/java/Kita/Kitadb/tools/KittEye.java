/*
 * Shows a colored bar that sweeps back and forth across the panel and leaves a fading trail. The
 * constructor starts a thread that calls repaint every 10 ms. Each paint moves the shared angle
 * one step and draws into an off-screen image, which is then copied to the screen.
 */
package Kita.Kitadb.tools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class KittEye extends JPanel
{
    /**
     * Sweep phase in radians, which paint keeps in (0, 2π]; the start value π gives cos = -1,
     * which puts the bar at the left edge.
     */
    private double angle;
    private Color color;
    /**
     * Created on the first paint at the panel's size at that moment and reused afterwards, because
     * it has to keep earlier frames for the trail to fade.
     */
    private Image buffer = null;

    public KittEye(Color c)
    {
        super();
        angle = Math.PI;
        color = c;

        Runnable r = new Runnable()
                     {
                         public void run()
                         {
                             // runs until the window that showed the panel is disposed
                             boolean gezeigt = false;
                             // gezeigt stays false until the panel first becomes displayable, so
                             // the loop also keeps running through the time before the panel is
                             // shown.
                             while (!gezeigt || isDisplayable())
                             {
                                 gezeigt = gezeigt || isDisplayable();
                                 repaint();

                                 try
                                 {
                                     Thread.sleep(10);
                                 }
                                 catch (Exception e) {}
                             }
                         }
                     };

        Thread t = new Thread(r);
        t.start();
    }

    public void paint(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();

        // The bar moves one step per paint, so the sweep speed follows the paint rate: a full
        // cycle is about 126 steps.
        angle += .05;

        if (angle>2*Math.PI)
        {
            angle -= 2*Math.PI;
        }

        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);

        if (buffer==null)
        {
            buffer = createImage(w, h);
            Graphics bg = buffer.getGraphics();
            bg.setColor(Color.WHITE);
            bg.fillRect(0, 0, w, h);
            bg.setColor(Color.BLACK);
            bg.drawRect(0, 0, w-2, h-2);
            bg.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 128));
            bg.drawRect(1, 1, w-4, h-4);
        }

        if (buffer!=null)
        {
            Graphics bg = buffer.getGraphics();

            int eyew = 10;

            // White at low alpha over the interior fades the bars left by earlier frames instead
            // of erasing them.
            bg.setColor(new Color(255, 255, 255, 30));
            bg.fillRect(2, 2, w-5, h-5);

            // The cast applies before the halving. For w=250 the offset runs from -118 to 118, so
            // the bar's left edge moves from x=2 to x=238, inside the border.
            int eyex = (int) (Math.cos(angle) * (w-eyew-4))/2;

            bg.setColor(color);
            bg.fillRect(w/2-eyew/2+eyex, 2, eyew, h-5);
            bg.setColor(new Color(255, 255, 255, 128));
            bg.drawRect(w/2-eyew/2+eyex-1, 2, eyew, h-6);

            g.drawImage(buffer, 0, 0, this);
        }
    }
}
