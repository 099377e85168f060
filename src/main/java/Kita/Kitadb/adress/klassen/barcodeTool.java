/*
 * Shows a text as a barcode component inside a Swing panel. The combo-box overload maps the start
 * of the selected entry to one of three type codes and passes it to the int overload. That
 * overload builds the barcode with the barbecue library, replaces the panel's contents with it and
 * refreshes the panel. Empty text, an unknown type or a BarcodeException leave the panel empty.
 */
package Kita.Kitadb.adress.klassen;

import javax.swing.JPanel;

public class barcodeTool
{
    public static int EAN=1, CODEBAR=2, CODE128 = 3;

    public static void setBarcodePanel(String text, JPanel panel, javax.swing.JComboBox cbox)
    {
        int typ = 0;
        // An entry that starts with none of the three prefixes leaves typ at 0, and the other
        // overload then just clears the panel.
        String s = (String)cbox.getSelectedItem();
        if (s.startsWith("EAN"))
        {
            typ = EAN;
        }
        else if (s.startsWith("Codebar"))
        {
            typ = CODEBAR;
        }
        else if (s.startsWith("Code128"))
        {
            typ = CODE128;
        }
        setBarcodePanel(text, panel, typ);
    }

    public static void setBarcodePanel(String text, JPanel panel,int typ)
    {
        if (text.length() > 0 && typ > 0)
        {
            try
            {
                net.sourceforge.barbecue.Barcode barcode = null;
                if (typ == EAN)
                {
                    // EAN entries are built as EAN-128 codes.
                    barcode = net.sourceforge.barbecue.BarcodeFactory.createEAN128(text);
                }
                else if (typ == CODEBAR)
                {
                    barcode = net.sourceforge.barbecue.BarcodeFactory.createCodabar(text);
                }
                 else if (typ == CODE128)
                {
                    barcode = net.sourceforge.barbecue.BarcodeFactory.createCode128(text);
                }

                if (barcode != null)
                {
                    // Hides the readable text under the bars.
                    barcode.setDrawingText(false);
                    panel.removeAll();
                    panel.add(barcode);
                }
            }
            catch (net.sourceforge.barbecue.BarcodeException e)
            {
                panel.removeAll();
                System.out.println("BARCODE ERROR " + e.getMessage());
            }
        }
        else
        {
            panel.removeAll();
        }
        // Called on every path, so the panel repaints after removeAll or add.
        panel.updateUI();
    }
}
