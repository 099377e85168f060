/*
 * Collects modules from their modulDefinitionloader definitions: addModul loads each listed class
 * and the menu panel class through the system class loader, creates instances, and stores them in
 * a private modul record appended to a Vector. Lookups read that list by position or by module
 * name. Bad indices are caught, giving null, "" or 0. A class that fails to load or instantiate is
 * printed to stderr and left out, so class positions in a module can differ from their positions
 * in the definition.
 */
package Kita.Kitadb;

import java.util.Vector;

public class classpreLoader
{
	private Vector modules = new Vector();

	public classpreLoader()
	{
	}

	public void addModul(modulDefinitionloader mdf)
	{
		modul mo = new modul();
		// entnommen aus dem MDF File
		mo.name = mdf.getModulname();


		// aus den Daten im MDF File die Classen instanzieren und speichern
		for (int i = 0; i < mdf.getClasses().size(); i++){
			try{
				// The cast relies on the definition's class list holding only classdef entries.
				// newInstance needs an accessible no-argument constructor.
				Class cl = ClassLoader.getSystemClassLoader().loadClass(((modulDefinitionloader.classdef)mdf.getClasses().elementAt(i)).classname);
				mo.classes.addElement(cl.newInstance());
				System.out.println(((modulDefinitionloader.classdef)mdf.getClasses().elementAt(i)).classname + " // " +
													 ((modulDefinitionloader.classdef)mdf.getClasses().elementAt(i)).buttonname + "// " +
													 ((modulDefinitionloader.classdef)mdf.getClasses().elementAt(i)).picturename);
			}catch (java.lang.ClassNotFoundException e){
				System.err.println(e);
			}catch (java.lang.InstantiationException e){
				System.err.println(e);
			}catch (java.lang.IllegalAccessException e){
				System.err.println(e);
			}

		}

		// lade das Panel für das Menü des aktuellen Moduls
		try {
			// If this fails, buttonpanel stays null and the module is still added, so getLabelAt
			// returns null for it.
			Class cl = ClassLoader.getSystemClassLoader().loadClass(mdf.getLableClass());
			mo.buttonpanel = cl.newInstance();
		}catch (java.lang.ClassNotFoundException e){
			System.err.println(e);
		}catch (java.lang.InstantiationException e){
			System.err.println(e);
		}catch (java.lang.IllegalAccessException e){
			System.err.println(e);
		}

		// Modul in die Liste hinzufügen
		modules.addElement(mo);
	}

	public Object getLabelAt(int index){
		try{
			modul mo = (modul)modules.elementAt(index);
			return mo.buttonpanel;
		}catch (IndexOutOfBoundsException e){
			System.err.println(e);
			return null;
		}
	}

	public String getModulNameAt(int index){
		try{
			modul mo = (modul)modules.elementAt(index);
			return mo.name;
		}catch (IndexOutOfBoundsException e){
			System.err.println(e);
			return "";
		}
	}

	public int getModulcount(){
		return modules.size();
	}

	/**
	 * Matches ignoring case and returns the first match, so among duplicate names only the first
	 * is found. Returns -1 when none match.
	 */
	public int getModulIndex(String name){
		for (int i = 0; i < getModulcount();i++)
			if (getModulNameAt(i).compareToIgnoreCase(name) == 0)
				return i;

		return -1;
	}

	/**
	 * An unknown module gives index -1, so elementAt throws and the catch returns null. The class
	 * name is matched exactly, including case, against getClass().getName().
	 */
	public Object getObject(String modul_name, String classname){
		int mindex = getModulIndex(modul_name);
		try{
			modul mo = (modul)modules.elementAt(mindex);
			for (int i = 0; i < mo.classes.size(); i++){
				if  (mo.classes.elementAt(i).getClass().getName().compareTo(classname) == 0)
					return mo.classes.elementAt(i);
			}
			return null;
		}catch (IndexOutOfBoundsException e){
			System.err.println(e);
			return null;
		}
	}

	public Object getObject(int mind, int clind){
		try{
			modul mo = (modul)modules.elementAt(mind);
			return mo.classes.elementAt(clind);
		}catch (IndexOutOfBoundsException e){
			System.err.println(e);
			return null;
		}
	}

	public int getObjectcount(int mind){
		try{
			modul mo = (modul)modules.elementAt(mind);
			return mo.classes.size();
		}catch (IndexOutOfBoundsException e){
			System.err.println(e);
			return 0;
		}
	}

	private void classInit(modulDefinitionloader mdf){

	}

	/**
	 * One loaded module: its name, its menu panel instance and the instances of its classes.
	 */
	private class modul{

		public String name;
		public Object buttonpanel;
		public Vector classes = new Vector();

		public modul(){}

	}
}
