package Kita.Kitadb.dbacces;

/**
 * Datencontroller zwischen Datenbank und Programm
 *
 */
public interface DBdataInterface
{

}
