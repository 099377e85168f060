package Kita.Kitadb.dbacces;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
*	Diese Klasse schreibt ein Resultset auf die Festplatte in eine Datei.
*
*/
public class dbdisk_writer
{
	private sqlControl connection;

	public dbdisk_writer(sqlControl conn)
	{
		this.connection=conn;
	}

	//Oeffnet eine Datei und speichert ein Resultset
	public void write_toDisk(sqlConstructor sql,String name)
	{
	    File file;
		file = new File(name);

		// The success flag of the File variant is not passed on to the caller.
		this.write_toDisk(sql, file);
	}
	
	//false, wenn die Datei nicht ganz geschrieben wurde
	public boolean write_toDisk(sqlConstructor sql,File file)
	{

		// A null file returns before any query is run.
		if(file==null) return false;
		// Runs before the file is opened. If the query fails, the file is still emptied and true
		// is returned with no rows.
		this.connection.execSQL(sql);

		//Datei wird ausgewaehlt, mit Buffer; beide werden auch bei einem Fehler geschlossen
		try (FileWriter out = new FileWriter(file, false);
	    	BufferedWriter bw = new BufferedWriter(out))
		{

	    	//Daten in den Stream schreiben von der Hartdisk
	    	while (this.connection.cursorNext())
	    	{
				// One line per row, each value followed by ';'. Example: id 1 and name Anna give
				// "1;Anna;". SQL NULL is written as null.
				String buffer="";
				//JDBC-Spalten beginnen bei 1
	    		for(int i=1;i<=this.connection.getColumCount();i++)
	    		{
	    			buffer+=this.connection.getResult(i)+";";
	    		}
				bw.write(buffer+"\n");
	     	}
	    	return true;
		}
		catch (FileNotFoundException e) {System.out.println(e);}
	  	catch (IOException e) {System.out.println(e);}
		return false;
	}

	//Schreibt den Datenkopf
	private String getHeader(sqlConstructor sql)
	{
		this.connection.getColumCount();
		String header="";
		this.connection.execSQL(sql);
		for(int i=1;i<=this.connection.getColumCount();i++)
	    {
			header+=this.connection.getColumname(i)+";";
	    }
		return header;
	}
}
