package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Startet den Server-Stand-in einmal für alle Tests, wie kitamain es tut: Installationsordner
 * target/install (mysql und mdf verweisen auf die des Projekts), neues Datenverzeichnis
 * target/testdata über start.ini.
 */
public class TestDB
{
	private static sqlControl dbc;

	public static synchronized sqlControl connect() throws Exception
	{
		if (dbc == null)
		{
			File projekt = new File("").getAbsoluteFile();
			File install = new File(projekt, "target/install");
			File data = new File(projekt, "target/testdata");
			if (data.exists())
			{
				try (Stream<Path> s = Files.walk(data.toPath()))
				{
					s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			install.mkdirs();
			for (String name : new String[] { "mysql", "mdf" })
			{
				Path link = new File(install, name).toPath();
				if (!Files.exists(link))
				{
					Files.createSymbolicLink(link, new File(projekt, name).toPath());
				}
			}
			FileWriter ini = new FileWriter(new File(install, "start.ini"));
			ini.write("datadir=" + data.getPath() + "\n");
			ini.close();
			kitamain.basedir = install.getPath() + File.separator;
			dbc = DBConnector.connect(kitamain.basedir, new splashDLG());
		}
		return dbc;
	}
}
