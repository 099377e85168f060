package Kita.Kitadb.dialoge;

/**
 * Ein Dialog, der die Zugriffsrechte seines Moduls erhält.
 */
public interface accesControl
{
	/**
	 * Flags for reading, writing and deleting in the dialog's module.
	 */
	public void setAcces(boolean read, boolean write, boolean delete);

	public String getGroup();
}
