package Kita.Kitadb.tools;

import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Druckt einen Bericht: eine JasperReports-Vorlage (JRXML) aus dem Klassenpfad, gefüllt mit den
 * Werten aus setValue (Parameter) und den Zeilen einer Tabelle (Felder mit den Spaltennamen).
 */
public class print
{
	private JFrame owner;
	private HashMap<String, Object> werte = new HashMap<String, Object>();

	public print(JFrame owner)
	{
		this.owner = owner;
	}

	public void setValue(String name, String text)
	{
		werte.put(name, text);
	}

	/**
	 * Füllt die Vorlage; die Zellen der Tabelle gehen als Text in den Bericht.
	 */
	private JasperPrint fuellen(JTable table, String template) throws JRException
	{
		TableModel m = table.getModel();
		// Cells are copied as text, with "" for null, so the template's fields take String values.
		DefaultTableModel text = new DefaultTableModel(0, m.getColumnCount());
		Object[] namen = new Object[m.getColumnCount()];
		for (int c = 0; c < namen.length; c++)
		{
			namen[c] = m.getColumnName(c);
		}
		// The column names become the field names that JRTableModelDataSource offers to the
		// template.
		text.setColumnIdentifiers(namen);
		for (int r = 0; r < m.getRowCount(); r++)
		{
			Object[] zeile = new Object[namen.length];
			for (int c = 0; c < namen.length; c++)
			{
				zeile[c] = m.getValueAt(r, c) == null ? "" : m.getValueAt(r, c).toString();
			}
			text.addRow(zeile);
		}
		// The template is compiled on every fill. It is found relative to this class's package
		// unless the path starts with "/". The parameters go in as a copy, so entries added during
		// filling stay out of werte.
		return JasperFillManager.fillReport(
				JasperCompileManager.compileReport(getClass().getResourceAsStream(template)),
				new HashMap<String, Object>(werte), new JRTableModelDataSource(text));
	}

	/**
	 * Zeigt den Bericht in der Vorschau, aus der er gedruckt werden kann.
	 */
	public void showReport(JTable table, String template)
	{
		try
		{
			// false makes closing the viewer close only the viewer, not the program.
			JasperViewer viewer = new JasperViewer(fuellen(table, template), false);
			viewer.setLocationRelativeTo(owner);
			viewer.setVisible(true);
		}
		catch (JRException e)
		{
			KitaToolkit.msgBox(owner, "Der Bericht konnte nicht erstellt werden:\n" + e.getMessage(),
					javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Schreibt den Bericht als PDF-Datei.
	 */
	public void exportPdf(JTable table, String template, String pdfPath) throws JRException
	{
		// Errors go to the caller. MailSendModul shows them as a message.
		JasperExportManager.exportReportToPdfFile(fuellen(table, template), pdfPath);
	}
}
