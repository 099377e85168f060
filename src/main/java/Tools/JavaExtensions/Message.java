/*
 * Thin wrappers around JOptionPane for error, info, yes/no and input dialogs, taking the titles
 * from the resource bundle Tools.JavaExtensions.Message. A null message shows nothing: error and
 * info return, yesNo answers false and input returns null.
 */
package Tools.JavaExtensions;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class Message {
  
  private static final ResourceBundle res = ResourceBundle.getBundle("Tools.JavaExtensions.Message");

  public static void error(Component parent, String msg) {
    if (msg == null) {
      return;
    }
    String err = res.getString("Fehler");
    JOptionPane.showMessageDialog(parent, msg, err, JOptionPane.ERROR_MESSAGE);
  }

  public static void info(Component parent, String msg) {
    if (msg == null) {
      return;
    }
    String err = res.getString("Info");
    JOptionPane.showMessageDialog(parent, msg, err, JOptionPane.INFORMATION_MESSAGE);
  }

  public static boolean yesNo(Component parent, String msg) {
    if (msg == null) {
      return false;
    }
    String conf = res.getString("Bestätigung");
    int x = JOptionPane.showConfirmDialog(parent, msg, conf, JOptionPane.YES_NO_OPTION);
    // Closing the dialog without choosing counts as no, just like the No button.
    if (x == JOptionPane.YES_OPTION) {
      return true;
    } else {
      return false;
    }
  }
  
  public static String input(Component parent, String msg, String initvalue) {
    if (msg == null) {
      return null;
    }
    // Null when the user cancels, the same as for a null message.
    String val = JOptionPane.showInputDialog(parent, msg, initvalue);
    return val;
  }
}
