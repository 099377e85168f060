package Tools.TC;

import Kita.Kitadb.dialoge.mainFrame;

import Tools.JavaExtensions.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;

public class TCFile {

  public static String readTextFile(File f, String charset) {
    if (f == null) {
      return null;
    }
    if (!f.isFile()) {
      return null;
    }
    // Any read or charset error yields null, the same as a missing file; the stream is closed also
    // on errors.
    try (FileInputStream fis = new FileInputStream(f)) {
      InputStreamReader r = null;
      if (charset == null) {
        r = new InputStreamReader(fis);
      } else {
        r = new InputStreamReader(fis, charset);
      }
      BufferedReader in = new BufferedReader(r);
      String line = null;
      StringBuilder b = new StringBuilder();
      while ((line = in.readLine()) != null) {
        b.append(line + "\n");
      }
      // Line breaks become \n and leading and trailing whitespace is removed.
      return b.toString().trim();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Zeigt einen Dateiauswahl-Dialog (mit implizietem mainFrame.instance). Selektierte Datei darf nicht existieren (alles andere ist dann übergehend), sie wird sonst vorher in einem Meldungsdialog abgefragt.
   *
   * @param titel
   * @param startPfad
   * @param defaultFileName
   * @return die ausgewählte Datei oder null
   */
  public static File fileChooserSave(String titel, File startPfad, String defaultFileName) {
    JFileChooser fc = null;
    if (startPfad != null && startPfad.isDirectory()) {
      fc = new JFileChooser(startPfad);
    } else {
      fc = new JFileChooser();
    }
    fc.setDialogTitle(titel);
    if (defaultFileName != null) {
      File def = new File(defaultFileName);
      fc.setSelectedFile(def);
    }
    int ret = fc.showSaveDialog(mainFrame.instance);
    // Only the cancel option is checked; an error result still goes on to the selected file.
    if (ret == JFileChooser.CANCEL_OPTION) {
      return null;
    }
    File selFile = fc.getSelectedFile();
    if (selFile == null) {
      return null;
    }
    // An existing file is returned only after the user agrees to overwrite it; an existing
    // directory is returned without asking.
    if (selFile.isFile()) {
      boolean overwrite = Message.yesNo(mainFrame.instance, "Die ausgewählte Datei existiert bereits.\nÜberschreiben?");
      if (overwrite) {
        return selFile;
      } else {
        return null;
      }
    }
    return selFile;
  }
}
