/*
 * An internal frame that keeps a one-column list of names for one database table. setName builds
 * the SELECT and the title, updateDLG runs it and refills the list, and the buttons add, rename or
 * delete a single name row. Selecting a row copies it into the top text field. New or Change
 * unlocks that field, and the update flag records which of the two was pressed, so speichernUni
 * knows whether to INSERT or UPDATE. The caller has to set the connection, manager and index
 * first, because the handlers and the close listener use them without null checks.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;

public class listenDLG
    extends JInternalFrame
    implements dialogDispet {
  private JButton B_aendern;
  private JButton B_loeschen;
  private JButton B_neu;
  private JButton B_speichern;
  private JTextField E_eingabe;
  private JList L_liste;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private sqlControl connection;
  /**
   * Built once in setName; updateDLG runs the same query again on every refresh.
   */
  private sqlConstructor sql;
  private String tablename;
  /**
   * Name as it was when Change was pressed, used as the WHERE key of the UPDATE: renaming "A" to
   * "B" updates the rows whose name is "A".
   */
  private String aktuell;
  /**
   * False after New, true after Change, and false from the start; only speichernUni reads it to
   * pick INSERT or UPDATE.
   */
  private boolean update;
  private workSpaceControler manager;
  /**
   * Window slot given by the manager; closeThis hands it back when the frame closes.
   */
  private int index;

  /**
   * The DefaultListModel set here is what updateDLG casts the list model back to, so putting any
   * other model type on the list would make that cast fail.
   */
  public listenDLG() {
    initComponents();
    sql = new sqlConstructor();
    L_liste.setModel(new DefaultListModel());
    L_liste.getSelectionModel().addListSelectionListener(new
        javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        listSelected(evt);
      }
    });
  }

  private void initComponents() {




    jScrollPane1 = new JScrollPane();
    L_liste = new JList();
    jPanel2 = new JPanel();
    B_neu = new JButton();
    B_speichern = new JButton();
    B_loeschen = new JButton();
    B_aendern = new JButton();
    E_eingabe = new JTextField();

    setClosable(true);
    setForeground(Color.lightGray);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setFrameIcon(null);
    addInternalFrameListener(new InternalFrameListener() {
      public void internalFrameOpened(InternalFrameEvent evt) {}
      public void internalFrameClosing(InternalFrameEvent evt) {}
      // Closing releases this window's slot in the manager, so setManager must have been called
      // before the frame can be closed.
      public void internalFrameClosed(InternalFrameEvent evt) {
        closeThis(evt);
      }

      public void internalFrameIconified(InternalFrameEvent evt) {}

      public void internalFrameDeiconified(InternalFrameEvent evt) {}

      public void internalFrameActivated(InternalFrameEvent evt) {}

      public void internalFrameDeactivated(InternalFrameEvent evt) {}
    });

    // Single selection, so getSelectedValue in listSelected names the one row the text field
    // shows.
    L_liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1.setViewportView(L_liste);

    getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

    B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
    B_neu.setText("Neu");
    B_neu.setNextFocusableComponent(E_eingabe);
    B_neu.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_neuActionPerformed(evt);
      }
    });

    jPanel2.add(B_neu);

    B_speichern.setFont(new java.awt.Font("Dialog", 0, 12));
    B_speichern.setText("Speichern");
    // Save stays disabled until New or Change unlocks the field, and speichernUni disables it
    // again.
    B_speichern.setEnabled(false);
    B_speichern.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_speichernActionPerformed(evt);
      }
    });

    jPanel2.add(B_speichern);

    B_loeschen.setFont(new java.awt.Font("Dialog", 0, 12));
    B_loeschen.setText("Löschen");
    B_loeschen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_loeschenActionPerformed(evt);
      }
    });

    jPanel2.add(B_loeschen);

    B_aendern.setFont(new java.awt.Font("Dialog", 0, 12));
    B_aendern.setText("Ändern");
    B_aendern.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_aendernActionPerformed(evt);
      }
    });

    jPanel2.add(B_aendern);

    getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

    // Read-only at first, so the field only shows the selected name until New or Change.
    E_eingabe.setEditable(false);
    E_eingabe.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        enterEingabe(evt);
      }
    });

    getContentPane().add(E_eingabe, java.awt.BorderLayout.NORTH);

    pack();
  }

  private void closeThis(InternalFrameEvent evt) {
    manager.closeWindow(index);
  }

  /**
   * Pressing Enter in the editable field saves like the save button but leaves the frame visible.
   */
  private void enterEingabe(ActionEvent evt) {
    // Enter in the locked field does nothing; only text unlocked by New or Change is saved.
    if (!E_eingabe.isEditable()) {
      return;
    }
    speichernUni();
    // The manager is asked to refresh whether or not the write succeeded.
    manager.updateAll();
  }

  /**
   * Deletes every row whose name equals the field text, which after a click is the selected name.
   * Only the Yes answer deletes; No or closing the dialog leaves the table unchanged.
   */
  private void B_loeschenActionPerformed(ActionEvent evt) {
    int option = JOptionPane.showConfirmDialog(this,
                                               "Wollen Sie den Eintrag wirklich Löschen ?",
                                               "ACHTUNG",
                                               JOptionPane.YES_NO_OPTION);
    sqlConstructor sqlins = new sqlConstructor();
    if (option == JOptionPane.YES_OPTION) {
      sqlins.newQuery("DELETE FROM " + tablename + " WHERE name=" +
                      sqlins.dbString(E_eingabe.getText()), false);
      connection.execSQL(sqlins);
      System.out.println(sqlins.getQuery());
      manager.updateAll();
    }
  }

  /**
   * Stores the current text as the old key before the field becomes editable, and disables New so
   * the pending edit cannot be switched to insert mode.
   */
  private void B_aendernActionPerformed(ActionEvent evt) {
    aktuell = E_eingabe.getText();
    E_eingabe.setEditable(true);
    B_neu.setEnabled(false);
    B_speichern.setEnabled(true);
    update = true;
  }

  private void B_speichernActionPerformed(ActionEvent evt) {
    // Hides the frame only after a successful write; on failure speichernUni has already reopened
    // the field.
    if (speichernUni()) {
      manager.updateAll();
      setVisible(false);
    }
  }

  /**
   * Clears the field and marks the pending edit as an insert.
   */
  private void B_neuActionPerformed(ActionEvent evt) {
    E_eingabe.setText("");
    E_eingabe.setEditable(true);
    B_neu.setEnabled(false);
    B_speichern.setEnabled(true);
    update = false;
  }






  public void setDBConnection(sqlControl dbcon) {
    connection = dbcon;
  }


  /**
   * Runs the query built by setName, so setName and setDBConnection must come first. The model is
   * cleared, then column 1 of each result row is added in cursor order.
   */
  public void updateDLG() {
    connection.execSQL(sql);
    DefaultListModel model = (DefaultListModel) L_liste.getModel();
    model.clear();
    while (connection.cursorNext()) {
      model.addElement(connection.getResult(1));
    }
  }

  public void updateDLG(String schlüssel) {
  }

  /**
   * tablename is kept for the insert, update and delete statements built later.
   */
  public void setName(String tablen, String boxName) {
    sql.newQuery("SELECT name FROM " + tablen, true);
    setTitle(boxName);
    tablename = tablen;
  }

  private void listSelected(ListSelectionEvent evt) {
    // Also fires while New or Change is active, replacing the text being typed. When the selection
    // is cleared, for example by model.clear in updateDLG, getSelectedValue gives null and the
    // field empties.
    E_eingabe.setText( (String) L_liste.getSelectedValue());
  }


  /**
   * Locks the field and resets the buttons before writing to the database, so the controls are
   * reset even if the write takes a while. An empty field is saved as it is. A failed write
   * says so and gives the field back for editing; false then.
   */
  public boolean speichernUni() {
    E_eingabe.setEditable(false);
    B_neu.setEnabled(true);
    B_speichern.setEnabled(false);
    sqlConstructor sqlins = new sqlConstructor();
    boolean ok;
    if (!update) {
      // Insert path: one row with only the name column, its value quoted by dbString.
      sqlins.prepInsert(tablename);
      sqlins.addValues("name", sqlins.dbString(E_eingabe.getText()));
      sqlins.endInsert();
      ok = connection.execSQL(sqlins);
    }
    else {
      // Update path: sets the new text on every row whose name matches the one saved by Change.
      sqlins.newQuery("UPDATE " + tablename + " SET name=" +
                      sqlins.dbString(E_eingabe.getText()) + " WHERE name=" +
                      sqlins.dbString(aktuell), false);
      ok = connection.execSQL(sqlins);
    }
    if (!ok) {
      JOptionPane.showMessageDialog(this, "Der Eintrag konnte nicht gespeichert werden.");
      E_eingabe.setEditable(true);
      B_neu.setEnabled(false);
      B_speichern.setEnabled(true);
      return false;
    }
    // The field is cleared only on success, so after a failed write the typed text is still there.
    E_eingabe.setText("");
    return true;
  }

  public void setManager(workSpaceControler wkspcl) {
    manager = wkspcl;
  }

  public void setIndex(int ind) {
    index = ind;
  }

  public int getIndex() {
    return index;
  }
}
