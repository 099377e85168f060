/*
 * Reads a module definition file and cuts it into fields. All lines are joined without separators
 * and split at each ';'. The first field is the module name, the second the menu panel class, and
 * each further field is a class entry of the form classname#buttonname#picturename#tooltip. The
 * parsed entries are read by classpreLoader.addModul.
 */
package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class modulDefinitionloader
{

	private Vector classes = new Vector();
	public String modulname;
	public String labelname;

	public void loadDefinition(String name)
	{
		File file = new File(name);
		String buffer = "";

		try
		{
			FileReader in = new FileReader(file);
			BufferedReader br = new BufferedReader(in);
			String zeile = br.readLine();
			while (zeile != null)
			{
				buffer += zeile;
				zeile = br.readLine();
			}
			br.close();
		}
		catch(FileNotFoundException e)
		{
			// On a read error nothing is parsed, so modulname and labelname stay null and classes
			// stays empty.
			System.out.println(e);
			return;
		}
		catch(IOException e)
		{
			System.out.println(e);
			return;
		}

		parseit(buffer);
	}

	private void parseit(String buffer)
	{
		// This local Vector hides the field; entries reach the field only through this.classes
		// further down. Loading again appends to what is already there.
		Vector classes = new Vector();
		Vector datas = new Vector();

		int index = buffer.indexOf(';');

		// Text after the last ';' is dropped.
		while (index != -1)
		{

			try
			{
				datas.addElement(buffer.substring(0, index));
				buffer = buffer.substring(index + 1);
				index = buffer.indexOf(';');
			}
			catch(IndexOutOfBoundsException e)
			{
				System.out.println(e);
				break;
			}
		}

		for (int i = 0; i < datas.size(); i++)
		{
			if(i == 0)
			{
				modulname = (String) datas.elementAt(i);
			}

			if(i == 1)
			{
				labelname = (String) datas.elementAt(i);
			}

			if(i > 1)
			{
				classes.addElement(datas.elementAt(i));
			}
		}

		for (int i = 0; i < classes.size(); i++)
		{
			String cldline = (String) classes.elementAt(i);
			classdef cldef = new classdef();
			// Example: "a.B # Knopf # bild.gif # Hilfe" gives classname "a.B", buttonname "Knopf",
			// picturename "bild.gif" and tooltip "Hilfe". With fewer than three '#', indexOf gives
			// -1 and substring throws StringIndexOutOfBoundsException, which is not caught here.
			cldef.classname = cldline.substring(0, cldline.indexOf('#')).trim();
			cldline = cldline.substring(cldline.indexOf('#') + 1);
			cldef.buttonname = cldline.substring(0, cldline.indexOf('#')).trim();
			cldline = cldline.substring(cldline.indexOf('#') + 1).trim();
			cldef.picturename = cldline.substring(0, cldline.indexOf('#')).trim();
			// The tooltip is taken after the last '#', so any text before a '#' inside the tooltip
			// is dropped.
			cldline = cldline.substring(cldline.lastIndexOf('#') + 1).trim();
			cldef.tooltip = cldline;

			this.classes.addElement(cldef);
		}
	}

	public Vector getClasses()
	{
		return classes;
	}

	public String getModulname()
	{
		return modulname;
	}

	public String getLableClass()
	{
		return labelname;
	}

	public class classdef
	{
		public String tooltip = "";
		public String buttonname = "";
		public String picturename = "";
		public String classname = "";

	}
}
