/*
 * Shows the contacts of a_adress in a read-only, single-selection table and hands the chosen id
 * back to whoever opened it. The workspace controller calls setDBConnection, which builds the
 * table data and loads the rows. modtoRecive reloads the rows each time the dialog is opened for a
 * selection. A double click or OK passes the selected id as Datas("kontakt", id) to the sender set
 * by setSender and then hides the frame.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Auswahl eines Kontakts aus a_adress: ein Doppelklick oder OK meldet Datas("kontakt", id) an den
 * Sender und schließt die Auswahl.
 */
public class eingabeDLG extends JInternalFrame implements comInterf, dialogDispet
{
	private JTable TB_kontakte = new JTable();
	private tableData TD_kontakte;
	private comInterf sender;
	private workSpaceControler manager;
	private int index;

	public eingabeDLG()
	{
		setTitle("Kontakt wählen");
		setClosable(true);
		setResizable(true);
		// Hiding instead of disposing keeps the instance, so a later selection request can find
		// this dialog and reuse it.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		TB_kontakte.setModel(new DefaultTableModel(new String[] { "Nr.", "Firma", "Vorname", "Name", "Ort" }, 0)
		{
			// No cell can be edited, so the table serves only to pick a row.
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		});
		TB_kontakte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TB_kontakte.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					waehlen();
				}
			}
		});
		JButton b_ok = new JButton("OK");
		b_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				waehlen();
			}
		});
		JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knoepfe.add(b_ok);
		getContentPane().add(new JScrollPane(TB_kontakte), BorderLayout.CENTER);
		getContentPane().add(knoepfe, BorderLayout.SOUTH);
		pack();
	}

	private void waehlen()
	{
		int id = gt.getSelIdFromTable(this, TB_kontakte, TD_kontakte);
		// Without a valid selection (id 0 or less), nothing is sent and the dialog stays open.
		// Without a sender, the dialog still closes.
		if (id <= 0)
		{
			return;
		}
		if (sender != null)
		{
			sender.Datas("kontakt", "" + id);
		}
		setVisible(false);
	}

	public void Datas(String typ, String datas)
	{
	}

	public void modtoRecive()
	{
		updateDLG();
	}

	public void setSender(comInterf send)
	{
		sender = send;
	}

	public void setDBConnection(sqlControl dbcon)
	{
		// TD_kontakte exists only from this call on, so updateDLG and modtoRecive need
		// setDBConnection to have run first.
		TD_kontakte = new tableData(TB_kontakte, dbcon);
		TD_kontakte.setKey("id");
		TD_kontakte.setQuery("SELECT id, kontaktnr, firma, vorname, name, ort FROM a_adress ORDER BY orderkontaktnr");
		updateDLG();
	}

	public void updateDLG()
	{
		TD_kontakte.update();
	}

	public void updateDLG(String id)
	{
	}

	public void setManager(workSpaceControler wkspcl)
	{
		manager = wkspcl;
	}

	public void setIndex(int ind)
	{
		index = ind;
	}

	public int getIndex()
	{
		return index;
	}
}
