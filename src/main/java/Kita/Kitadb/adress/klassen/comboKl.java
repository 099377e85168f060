/*
 * Pairs a row id with its bezeichnung text, used as one entry of a combobox list.
 */
package Kita.Kitadb.adress.klassen;

public class comboKl {

  public int id;

  public String bezeichnung;

}
