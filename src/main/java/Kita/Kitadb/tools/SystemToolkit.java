/*
 * Opens a file with the desktop's default application and returns false if that attempt throws any
 * exception.
 */
package Kita.Kitadb.tools;

import java.awt.Desktop;
import java.io.File;

public class SystemToolkit
{

  public static boolean openFile(String path)
  {
      System.out.println("Opening: "+path);

      try
      {
        Desktop.getDesktop().open(new File(path));
      }
      catch (Exception e)
      {
        return false;
      }

      return true;
  }

}
