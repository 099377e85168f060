/*
 * Builds IBANs from bank code and account number, looks up BICs for a bank code and checks IBANs
 * and BICs, collecting findings in TCValidCheck objects. BIC data comes from a tab-separated file
 * that is read once into a static map shared by getBic and checkBic. Both checks first normalise
 * input through formatIbanBic, and checkIbanBic joins their results.
 */
package Tools.TC;

import Kita.Kitadb.kitamain;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Klasse zum einfachen Erstellen / Überprüfen von IBANs und BICs
 */
public class TCIbanBic {

  /**
   * Mod-97 is the IBAN check-digit rule; MAX bounds the running total in calculateModulus so it is
   * reduced before it can grow large.
   */
  private static final long MODULUS = 97L;
  private static final long MAX = 999999999L;

  /**
   * Erstellt den Iban (mit ausreichenden Parametern)
   *
   * @param countryCode
   * @param blz
   * @param konto
   * @return
   */
  public static String getIban(String countryCode, String blz, String konto) {
    konto = TCString.removeWhitespaces(konto);
    blz = TCString.removeWhitespaces(blz);
    if (TCString.isEmpty(konto) || TCString.isEmpty(blz) || TCString.isEmpty(countryCode)) {
      return null;
    }
    if (!konto.matches("[0-9]+")) {
      return null;
    }
    if (!blz.matches("[0-9]+")) {
      return null;
    }
    // Maps A to 10 through Z to 35, as the IBAN rule needs; only upper-case letters are keys.
    Hashtable characterConversionTable = new Hashtable();
    String[] character = {
      "A", "B", "C", "D", "E", "F", "G", "H",
      "I", "J", "K", "L", "M", "N", "O", "P",
      "Q", "R", "S", "T", "U", "V", "W", "X",
      "Y", "Z"
    };
    for (int i = 0; i < 26; ++i) {
      characterConversionTable.put(character[i], "" + (i + 10));
    }
    int lengthOfAccountNumber = konto.length();
    // Left-pads the account number with zeros to 10 digits, for example 12345 becomes 0000012345;
    // longer numbers are kept as they are.
    for (int i = 0; i < (10 - lengthOfAccountNumber); ++i) {
      konto = "0" + konto;
    }
    // Places the country code with "00" at the end, where the check-digit calculation expects it.
    String iban = blz + konto + countryCode + "00";
    int lengthOfIban = iban.length();
    String tmpIban = new String();
    for (int i = 0; i < lengthOfIban; ++i) {
      String tmp = String.valueOf(iban.charAt(i));
      tmp = (String) characterConversionTable.get(tmp);
      if (tmp == null) {
        tmpIban += String.valueOf(iban.charAt(i));
      } else {
        tmpIban += tmp;
      }
    }
    // The remainder is computed in parts because the whole number is too long for an int. The
    // first 9 digits are reduced mod 97; in each later step the remainder (one or two digits) is
    // prefixed to the next 9-minus-its-length digits, so each parsed chunk stays at 9 digits. For
    // a 24-digit German number with remainder 42, the next chunk is "42" plus 7 digits.
    String tmp = tmpIban.substring(0, 9);
    int checkDigit = Integer.parseInt(tmp) % 97;
    int lengthOfTmpIban = tmpIban.length();
    int lastIndex;
    int lengthOfCheckDigit;
    for (int countCalculatedDigits = 9; countCalculatedDigits < lengthOfTmpIban; countCalculatedDigits += 9 - lengthOfCheckDigit) {
      tmp = "" + checkDigit;
      lengthOfCheckDigit = tmp.length();
      if ((countCalculatedDigits + 9 - lengthOfCheckDigit) > lengthOfTmpIban) {
        lastIndex = lengthOfTmpIban;
      } else {
        lastIndex = countCalculatedDigits + 9 - lengthOfCheckDigit;
      }
      tmp = checkDigit + tmpIban.substring(countCalculatedDigits, lastIndex);
      checkDigit = Integer.parseInt(tmp) % 97;
    }
    // The check digits are 98 minus the remainder, zero-padded: a remainder of 95 gives "03".
    checkDigit = 98 - checkDigit;
    String pruefZiffer = String.valueOf(checkDigit);
    if (pruefZiffer.length() == 1) {
      pruefZiffer = "0" + pruefZiffer;
    }
    iban = countryCode + pruefZiffer + blz + konto;
    return iban;
  }

  /**
   * Loads the map only on the first successful call. A failed read sets blzBicFileFehlt, so later
   * calls return false at once without reading the file again.
   */
  private static boolean readBicVerzeichnis() {
    if (blzToBic == null) {
      if (blzBicFileFehlt) {
        return false; //PERFORMANCE: Falls File nicht vorhanden ist, kein neuer Versuch
      }
      File bicListFile = new File(kitamain.basedir + "/misc/BLZ-BIC.txt");
      String blzToBicS = TCFile.readTextFile(bicListFile, null);
      if (blzToBicS == null) {
        System.err.println("BLZ-to-BIC-Liste konnte nicht gelesen werden");
        blzBicFileFehlt = true;
        return false;
      }
      blzToBic = new HashMap<>();
      // Lines with fewer than two tab-separated columns are skipped; for a repeated bank code the
      // later line wins.
      for (String zeile : blzToBicS.split("\n")) {
        String[] spalten = zeile.split("\t");
        if (spalten.length >= 2) {
          blzToBic.put(spalten[0], spalten[1]);
        }
      }
    }
    return true;
  }

  private static HashMap<String, String> blzToBic;
  private static boolean blzBicFileFehlt = false;

  /**
   * Gibt den BIC zu einem Bankleitzahl zurück
   *
   * @param blz
   * @return der BIC oder null
   */
  public static String getBic(String blz) {
    blz = TCString.removeWhitespaces(blz);
    if (TCString.isEmpty(blz)) {
      return null;
    }
    boolean ok = readBicVerzeichnis();
    if (!ok) {
      return null;
    }
    // Null also when the bank code is not in the list.
    return blzToBic.get(blz);
  }

  /**
   * Entfernt alle Whitespaces, konvertiert zu upper case
   *
   * @param code
   * @return
   */
  public static String formatIbanBic(String code) {
    if (code == null) {
      return null;
    }
    code = TCString.removeWhitespaces(code);
    // Input that is only whitespace becomes null, so the checks treat it like a missing value.
    if (code.isEmpty()) {
      return null;
    }
    code = code.toUpperCase();
    return code;
  }

  /**
   * Prüft IBAN und BIC
   *
   * @param iban
   * @param bic
   * @return die falsche Eintragungen
   */
  public static TCValidCheck checkIbanBic(String iban, String bic) {
    TCValidCheck v = new TCValidCheck();
    TCValidCheck vIban = checkIban(iban);
    // Each missing part adds an error, but the combined result is only marked null when both are
    // missing.
    if (vIban.isNull()) {
      v.addError("IBAN fehlt");
    }
    TCValidCheck vBic = checkBic(bic);
    if (vBic.isNull()) {
      v.addError("BIC fehlt");
    }
    if (vIban.isNull() && vBic.isNull()) {
      v.setNull();
    }
    v.addValidCheck(vIban);
    v.addValidCheck(vBic);
    return v;
  }

  /**
   * Prüft ein BIC (nur grobes Prüfen, tatsächlich kann man das nur mit dem BIC-Verzeichnis machen)
   *
   * @param bic
   * @return
   */
  public static TCValidCheck checkBic(String bic) {
    TCValidCheck v = new TCValidCheck();
    bic = formatIbanBic(bic);
    if (bic == null) {
      return v.setNull();
    }
    int len = bic.length();
    // Only 8 or 11 characters are accepted; characters 5 and 6 hold the country code, as in
    // "DEUTDEFF500".
    if (len != 8 && len != 11) {
      v.addError("ungültige Länge der BIC"); //TODO: sprach
      return v;
    }
    String countryCode = bic.substring(4, 6);
    if (countryCode.equals("DE")) {
      if (len != 11) {
        v.addError("ungültige Länge der BIC (11 Stellen in Deutschland)"); //TODO: sprach
        return v;
      }
      // If the list cannot be read, this lookup is skipped and a German BIC of the right length
      // passes; the lookup scans every value in the map.
      if (readBicVerzeichnis()) {
        //Prüfung im BIC-Verzeichnis
        boolean gefunden = blzToBic.values().contains(bic);
        if (!gefunden) {
          v.addError("BIC ist nicht im BIC-Verzeichnis enthalten"); //TODO: sprach
        }
      }
    }
    return v;
  }

  /**
   * Prüft ein SEPA IBAN-Code
   *
   * @param iban
   * @return die falsche Eintragungen
   */
  public static TCValidCheck checkIban(String iban) {
    iban = formatIbanBic(iban);
    TCValidCheck v = new TCValidCheck();
    if (iban == null) {
      return v.setNull();
    }
    // Returns early because the check-digit test needs at least the country code, the two check
    // digits and one more character.
    if (iban.length() < 5) {
      v.addError("IBAN ist zu kurz"); //TODO: sprach
      return v;
    }
    if (iban.startsWith("DE")) {
      // A wrong German length is recorded but the check digits are still tested, so both errors
      // can appear.
      if (iban.length() != 22) {
        v.addError("ungültige Länge der IBAN (22 Stellen in Deutschland)"); //TODO: sprach
      }
    }
    boolean pruefzifferOk = checkIbanPruefziffern(iban);
    if (!pruefzifferOk) {
      v.addError("IBAN ist fehlerhaft (Prüfziffern)"); //TODO: sprach
    }
    return v;
  }

  private static boolean checkIbanPruefziffern(String iban) {
    if ((iban == null) || (iban.length() < 5)) {
      return false;
    }
    try {
      final int modulusResult = calculateModulus(iban);
      // A valid IBAN leaves remainder 1; any invalid character makes calculateModulus throw, which
      // counts as a failed check.
      return (modulusResult == 1);
    } catch (Exception ex) {
      return false;
    }
  }

  @SuppressWarnings("unused")
  private static String calculate(String code) throws Exception {
    if ((code == null) || (code.length() < 5)) {
      throw new Exception("Invalid Code length=" + ((code == null) ? 0 : code.length()));
    }
    final int modulusResult = calculateModulus(code);
    final int charValue = (98 - modulusResult);
    final String checkDigit = Integer.toString(charValue);
    return (charValue > 9 ? checkDigit : ('0' + checkDigit));
  }

  private static int calculateModulus(String code) throws Exception {
    // Moves country code and check digits to the end, so "DE89…" is evaluated as "…DE89".
    final String reformattedCode = code.substring(4) + code.substring(0, 4);
    long total = 0;
    for (int i = 0; i < reformattedCode.length(); i++) {
      // Character.getNumericValue yields 0–9 for digits and 10–35 for letters in either case;
      // other characters give a negative value and are rejected.
      final int charValue = Character.getNumericValue(reformattedCode.charAt(i));
      if ((charValue < 0) || (charValue > 35)) {
        throw new Exception("Invalid Character[" + i + "] = '" + charValue + "'");
      }
      // A letter stands for two decimal digits, so the total is shifted by 100 instead of 10;
      // reducing it once past MAX keeps the long far from overflow without changing the remainder.
      total = (charValue > 9 ? total * 100 : total * 10) + charValue;
      if (total > MAX) {
        total = total % MODULUS;
      }
    }
    return (int) (total % MODULUS);
  }
}
