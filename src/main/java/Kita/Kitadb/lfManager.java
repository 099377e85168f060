/*
 * Manages look-and-feel skin files. An instance lists the .zip files in one folder and returns
 * their names by position. Static fields hold the current skin name and the skin folder path for
 * the whole program. kitamain calls loadaktuellLF and setLFPath, then builds the theme path from
 * getLFPath plus getaktuellLF.
 */
package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class lfManager
{
	private File folder;
	private Vector lfs = new Vector();
	private static String aktuellLF;
	private static String lfpath;

	public lfManager(String folderpath)
	{
		folder = new File(folderpath);
	}

	public static void setLFPath(String path)
	{
		lfpath = path;
	}

	public static String getLFPath()
	{
		return lfpath;
	}

	public static void setaktuellLF(String name)
	{
		aktuellLF = name;
	}

	/**
	 * The folder is listed again on every call. Positions follow the order listFiles returns. An
	 * index out of range, or a folder that is not a directory, gives "".
	 */
	public String getFile(int at)
	{
		if(folder.isDirectory())
		{
			File[] file = folder.listFiles(new filter());
			try
			{
				return file[at].getName();
			}
			catch(IndexOutOfBoundsException e)
			{
				return "";
			}
		}
		return "";
	}

	public static String getaktuellLF()
	{
		return aktuellLF;
	}

	public static void loadaktuellLF(String name)
	{
		File file = new File(name);
		// The check only logs; the read is tried either way.
		if(file.canRead())
		{
			System.out.println("can read ");
		}

		try
		{
			FileReader in = new FileReader(file);
			BufferedReader br = new BufferedReader(in);
			// Only the first line is kept. For an empty file readLine gives null, so aktuellLF
			// becomes null.
			String zeile = br.readLine();
			br.close();
			aktuellLF = zeile;
		}
		catch(FileNotFoundException e)
		{
			System.out.println(e);
			return;
		}
		catch(IOException e)
		{
			System.out.println(e);
			return;
		}

	}

	public static void saveaktuellLF(String name)
	{
		File file = new File(name);
		if(file.canWrite())
		{
			System.out.println("can Write ");
		}
		// After a failed load there is no name to write, and the file stays as it is.
		if (aktuellLF == null)
		{
			return;
		}

		try
		{
			// The file is overwritten, not appended to.
			FileWriter out = new FileWriter(file, false);
			BufferedWriter bw = new BufferedWriter(out);

			// Writes whatever was last set or loaded.
			bw.write(aktuellLF);

			bw.close();
			out.close();
		}
		catch(FileNotFoundException e)
		{
			System.out.println(e);
			return;
		}
		catch(IOException e)
		{
			System.out.println(e);
			return;
		}

	}

	/**
	 * Requires the folder to be an existing directory: otherwise listFiles returns null and
	 * .length throws NullPointerException.
	 */
	public int getFileCount()
	{
		return folder.listFiles(new filter()).length;
	}

	private class filter implements FileFilter
	{
		@Override
		public boolean accept(File pathname)
		{
			String endung = pathname.getName();
			try
			{
				// Without a dot lastIndexOf gives -1, so the whole name is compared.
				endung = endung.substring(endung.lastIndexOf('.') + 1);
			}
			catch(IndexOutOfBoundsException e)
			{
				return false;
			}

			// Example: "blue.ZIP" gives "ZIP" and matches; "readme" gives "readme" and does not.
			if(endung.trim().compareToIgnoreCase("zip") == 0)
			{
				return true;
			}

			return false;
		}
	}

}
