package Kita.Kitadb.dialoge;

/**
 * Einstellungen einer Tabellenansicht; imex hält ein Feld dieses Typs.
 */
public class tableCustom
{
}
