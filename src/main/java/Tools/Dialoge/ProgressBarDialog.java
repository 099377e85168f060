/*
 * Shows a modal, undecorated progress dialog that runs a SwingWorker and mirrors its progress. The
 * progress setters (setText, setMax, setNr, inc, toggleEndlos) never touch the widgets; they fire
 * property-change events on the worker, and the listener attached in setSwingWorker applies them
 * to the label and bar, so worker code may report from its own thread. Call setSwingWorker before
 * start: opening the window executes the worker, and start blocks until the worker reaches DONE or
 * cancel hides the dialog. Afterwards getResult returns the stored result or the counter.
 */
package Tools.Dialoge;

import Kita.Kitadb.dialoge.mainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

public class ProgressBarDialog extends JDialog {

  /** Konstruktor, welcher mainFrame.instance nutzt */
  public ProgressBarDialog() {
    // Modal with the main frame as owner, so setVisible(true) in start blocks the caller until the
    // dialog is hidden again.
    super(mainFrame.instance, true);
    initComponents();
    // Runs after initComponents because pack there fixes the size; null as reference centres the
    // dialog on the screen.
    setLocationRelativeTo(null);
  }

  /**
   * Setzt den aktuellen Zählerstand
   * @param i
   */
  public void setNr(int i) {
    nr = i;
    // The old value is null, so the event is delivered even when the counter did not change; a
    // worker must already be set.
    worker.firePropertyChange(VAL, null, nr);
  }

  /**
   * Methode zum Setzen des SwingWorkers
   * @param w
   */
  public void setSwingWorker(SwingWorker w) {
    // A null worker is ignored and any earlier worker stays in place.
    if (w == null) {
      return;
    }
    this.worker = w;
    // SwingWorker delivers these events on the event dispatch thread, so every widget update for
    // this dialog happens here.
    this.worker.addPropertyChangeListener(new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        String propName = evt.getPropertyName();
        if (propName == null || propName.isEmpty()) {
          return;
        }
        Object obj = evt.getNewValue();
        if (propName.equals("state")) {
          // Hiding on DONE ends the modal loop, which lets start return to its caller.
          if (obj.equals(SwingWorker.StateValue.DONE)) {
            setVisible(false);
          }
          return;
        }
        // Stays 0 for values that are neither Integer nor Long, such as the null sent by
        // toggleEndlos.
        long newValue = 0;
        if ((obj instanceof Integer) || (obj instanceof Long)) {
          newValue = ((Number) obj).longValue();
        }
        if (TEXT.equals(propName)) {
          if (obj != null) {
            l_text.setText(String.valueOf(obj));
          }
        } else if (MAX.equals(evt.getPropertyName())) {
          // JProgressBar only takes int, so from two billion on both maximum and value are divided
          // by 1000: max 5_000_000_000 becomes a bar maximum of 5_000_000. The field max, not the
          // event value, picks the branch.
          if (max < 2_000_000_000) {
            progressBar.setMaximum((int) newValue);
          } else {
            progressBar.setMaximum((int) (newValue / 1000));
          }
        } else if (VAL.equals(propName)) {
          if (max < 2_000_000_000) {
            progressBar.setValue((int) newValue);
          } else {
            progressBar.setValue((int) (newValue / 1000));
          }
          // Overwrites the label set through TEXT; with text "Lade", value 3 and max 10 it reads
          // "Lade (3 von 10)".
          if (showNr && max > 0) {
            l_text.setText(text + " (" + newValue + " von " + max + ")");
          }
        } else if (ENDLOS.equals(propName)) {
          // Each event flips the mode. The empty string hides the text during the animation; null
          // brings back the default percentage string.
          if (progressBar.isIndeterminate()) {
            progressBar.setIndeterminate(false);
            progressBar.setString(null);
          } else {
            progressBar.setIndeterminate(true);
            progressBar.setString("");
          }
        }
      }
    });
  }

  /**
   * Setzt den Text
   * @param txt
   */
  public void setText(String txt) {
    if (worker != null) {
      // Fired before the field is updated so the event carries the previous text as old value; an
      // unchanged non-null text fires no event.
      worker.firePropertyChange(TEXT, text, txt);
    }
    text = txt;
  }

  /** Setzt die zu erreichende Zahl (zum eintragen in die Prozentangabe) */
  public void setMax(long m) {
    // The field is set before firing because the listener reads it to choose the scaling.
    max = m;
    if (worker != null) {
      worker.firePropertyChange(MAX, null, max);
    }
  }

  /** Steigert die Anzahl der tickets um 1 und aktualisiert den Text */
  public void inc() {
    if (worker != null) {
      // Pre-increment: the old value is the counter before, the new one after, so each call yields
      // one event. Without a worker the counter is not raised.
      worker.firePropertyChange(VAL, nr, ++nr);
    }
  }

  /**
   * Vergrößert das Ticket um int
   *
   * @param inc [int] - Wert um welchen das aktuelle Ticket vergrößert werden
   * soll
   */
  public void inc(int inc) {
    // Unlike inc(), the counter grows even without a worker; the old value is rebuilt as nr - inc.
    this.nr += inc;
    if (worker != null) {
      worker.firePropertyChange(VAL, nr - inc, nr);
    }
  }

  /** Bringt den dialog auf den Schirm */
  public void start() {
    // Blocks the caller because the dialog is modal; the worker is started by the window-opened
    // handler, not here.
    setVisible(true);
  }

  /** Wechselt zwischen Endlosanimation von links nach rechts und progressbar */
  public void toggleEndlos() {
    if (worker != null) {
      worker.firePropertyChange(ENDLOS, null, null);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  //<editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    l_titel = new javax.swing.JLabel();
    b_cancel = new javax.swing.JButton();
    progressBar = new javax.swing.JProgressBar();
    l_text = new javax.swing.JLabel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setModal(true);
    // Without a title bar there is no close button, so the cancel button or the worker finishing
    // hides the dialog.
    setUndecorated(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowOpened(java.awt.event.WindowEvent evt) {
        formWindowOpened(evt);
      }
    });

    jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));

    l_titel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    l_titel.setText("Bitte warten...");

    b_cancel.setText("Abbrechen");
    b_cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        b_cancelActionPerformed(evt);
      }
    });

    progressBar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    progressBar.setIndeterminate(true);
    progressBar.setString("... Bitte warten ...");
    progressBar.setStringPainted(true);

    l_text.setFont(new java.awt.Font("Tahoma", 2, 14)); // NOI18N
    l_text.setText("...");

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
          .addComponent(l_titel)
          .addComponent(b_cancel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(l_text, javax.swing.GroupLayout.PREFERRED_SIZE, 349, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(l_titel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(l_text, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(b_cancel, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 400, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 206, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void b_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_cancelActionPerformed
    cancel();
  }//GEN-LAST:event_b_cancelActionPerformed

  private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    if (worker != null) {
      // The worker is executed when the window opens, so it starts only once the dialog is
      // visible.
      worker.execute();
    }
  }//GEN-LAST:event_formWindowOpened

  /**
   * Gibt an ob der Counter (Max Nr) angezeigt werden
   *
   * @param enabled
   */
  public void setShowNr(boolean enabled) {
    this.showNr = enabled;
  }

  /** Gibt zurück ob der Dialog gecanceled wurde */
  public boolean isCanceled() {
    // Reflects the worker's cancelled flag, so it needs a worker to have been set.
    return worker.isCancelled();
  }

  /** Bricht den Prozess ab */
  public void cancel() {
    if (worker != null) {
      // true interrupts the worker thread if it is running; the dialog is hidden whether or not a
      // worker exists.
      worker.cancel(true);
    }
    setVisible(false);
  }

  /**
   * Setzt das Ergebnis
   *
   * @param i
   */
  public void setResult(int i) {
    this.result = i;
  }

  /**
   * Gibt das Ergebnis zurück, oder, falls nicht gesetzt, den counter <br><strong>setResult()</strong>
   * setzt das Ergebnis
   *
   * @param wennNullDannNr
   * @return
   */
  public int getResult(boolean wennNullDannNr) {
    // A result of 0 or less counts as unset: with result 0, nr 42 and true the method returns 42,
    // with false it returns 0.
    if (result > 0) {
      return result;
    }
    if (wennNullDannNr) {
      return (int) nr;
    } else {
      return 0;
    }
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton b_cancel;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel l_text;
  private javax.swing.JLabel l_titel;
  private javax.swing.JProgressBar progressBar;
  // End of variables declaration//GEN-END:variables
  private boolean showNr = true;
  private String text;
  /**
   * Counter and target are long so large totals fit; the bar itself gets them scaled down.
   */
  private long nr = 0;
  private long max = 0;
  private int result;
  private SwingWorker worker;
  /**
   * Property names shared by the setters and the listener; any other name fired on the worker is
   * ignored.
   */
  private static final String MAX = "maxValue";
  private static final String VAL = "val";
  private static final String TEXT = "text";
  private static final String ENDLOS = "endlos";
}
