/*
 * Finds the .mdf files in one folder, matching the extension without regard to case. readMDF loads
 * each file into a modulDefinitionloader and appends it to modules in listing order. getFile
 * returns a full path by position, or "" when the index is out of range or the folder is not a
 * directory.
 */
package Kita.Kitadb;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

public class modulLookup
{
	private File folder;
	private Vector modules = new Vector();

	public modulLookup(String folderpath)
	{
		folder = new File(folderpath);
	}

	public String getFile(int at){
		if (folder.isDirectory()){
			File [] file = folder.listFiles(new filter());
			try{
				return file[at].getPath();
			}catch (IndexOutOfBoundsException e){
				return "";
			}
		}
		return "";
	}

	public int getFileCount(){
		return folder.listFiles(new filter()).length;
	}

	private class filter implements FileFilter{
		@Override
		public boolean accept (File pathname){

			String endung = pathname.getName();
			try{
				endung = endung.substring(endung.lastIndexOf('.') + 1);
			}catch (IndexOutOfBoundsException e){
				return false;
			}

			if (endung.trim().compareToIgnoreCase("MDF") == 0) return true;
			return false;
		}
	}

	public void readMDF(){

		// The folder is listed again on every pass. Calling this a second time appends every
		// definition again.
		for (int i = 0; i < getFileCount(); i++)
		{
			modulDefinitionloader mdf = new modulDefinitionloader();
			mdf.loadDefinition(getFile(i));
			modules.addElement(mdf);
		}

	}

	public Vector getModules(){
		return modules;
	}
}
