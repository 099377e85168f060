/*
 * Lets the workspace controller give a dialog its manager, a running index and the database
 * connection, and later refresh it through updateDLG.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

/**
 * Ein Dialog, den der workSpaceControler verwaltet.
 */
public interface dialogDispet
{
	public void setDBConnection(sqlControl dbcon);

	public void updateDLG();

	public void updateDLG(String id);

	public void setManager(workSpaceControler wkspcl);

	public void setIndex(int ind);

	public int getIndex();
}
