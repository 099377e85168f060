/*
 * Main window: a split pane with a module button bar on the left and a desktop pane for internal
 * frames on the right, under a toolbar with refresh and logout. The constructor creates the
 * workSpaceControler on that desktop pane, gives it the connection and a back reference, and lets
 * it initialise while reporting to the splash screen's label and progress bar. Logout tears down
 * the button bar and all windows, shows the login dialog if user accounts exist, and rebuilds the
 * bar from the modules the access manager lets the user read. The static instance and B_update1
 * fields make the frame and its logout button reachable from other code.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.modulDefinitionloader;
import Kita.Kitadb.workSpaceControler;
import Kita.grcompo.button_leiste;
import Kita.grcompo.createButtonLeiste;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class mainFrame
    extends JFrame {



  private javax.swing.ButtonGroup BG_windowmanager;
  private JButton B_update;
  /**
   * Static, so every new mainFrame overwrites it with its own logout button.
   */
  public static JButton B_update1;
  private javax.swing.ButtonGroup Menubgroup;
  private JButton bShop;
  private JButton bTouris;
  private JDesktopPane desktopPane;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel6;
  private JPanel jPanel8;
  private JSplitPane jSplitPane1;
  private JToolBar jToolBar1;
  private JToolBar jToolBar2;
  private JPanel left_container;

  public static String basedir;

  private JInternalFrame jInternalFrame1;

  private sqlControl connection;
  private workSpaceControler manager;
  private kitamain kita;
  private button_leiste buttonleiste;
  /**
   * Set as the first step of the constructor, so it already refers to this frame while the
   * components and the manager are being built.
   */
  public static mainFrame instance;

  /**
   * initComponents must run before the manager is created, because the manager takes the desktop
   * pane that initComponents builds. The splash label and progress bar are passed to manager.init
   * for start-up output.
   */
  public mainFrame(sqlControl dbcon, splashDLG splash, kitamain kita) {
    instance=this;
    connection = dbcon;
    ImageIcon icon = new ImageIcon(getClass().getResource("/logo32.png"));
    setIconImage(icon.getImage());
    this.kita = kita;
    buttonleiste = new button_leiste();
    initComponents();
    manager = new workSpaceControler(desktopPane);
    manager.setConnection(connection);
    // The back reference is set before manager.init runs, so it is already in place during init.
    manager.mainframe = this;
    manager.init(splash.getOutLabel(), splash.getOutProg());
    jSplitPane1.setOneTouchExpandable(true);
    String title = kitamain.getTitel() + " " + "13.2.0";
    this.setTitle(title);
  }

  public workSpaceControler getManager() {
    return manager;
  }

  private void initComponents() {


    Menubgroup = new javax.swing.ButtonGroup();
    BG_windowmanager = new javax.swing.ButtonGroup();
    jPanel1 = new JPanel();
    jSplitPane1 = new JSplitPane();
    left_container = new javax.swing.JPanel();
    jPanel6 = new JPanel();
    jPanel8 = new JPanel();
    jToolBar1 = new JToolBar();
    B_update = new JButton();
    B_update1 = new JButton();
    jToolBar2 = new JToolBar();
    jPanel3 = new javax.swing.JPanel();
    bShop = new JButton();
    bTouris = new JButton();
    desktopPane = new JDesktopPane();
    jPanel2 = new javax.swing.JPanel();

    setTitle("Adressverwaltung u. Rechnungsdruckerei");
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        exitForm(evt);
      }

      public void windowOpened(java.awt.event.WindowEvent evt) {
        formWindowOpened(evt);
      }
    });

    getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(),
        javax.swing.BoxLayout.X_AXIS));

    jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1,
                                                javax.swing.BoxLayout.X_AXIS));

    // The left side gets 3% of any extra width on resize, so the desktop takes almost all of it.
    jSplitPane1.setResizeWeight(0.03);
    // The button bar asks for 120 pixels of width; its height follows the split pane.
    left_container.setPreferredSize(new java.awt.Dimension(120, 0));
    left_container.setLayout(new java.awt.BorderLayout());
    jSplitPane1.setLeftComponent(left_container);

    jPanel6.setLayout(new java.awt.BorderLayout());

    jPanel8.setBorder(new javax.swing.border.SoftBevelBorder(
        javax.swing.border.BevelBorder.RAISED));
    jPanel8.setMinimumSize(new java.awt.Dimension(311, 0));
    jPanel8.setPreferredSize(new java.awt.Dimension(780, 48));
    // Axis constant 2 is BoxLayout.LINE_AXIS, so the toolbars and the two icon buttons line up
    // side by side.
    jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, 2));

    jToolBar1.setRollover(true);
    jToolBar1.setMaximumSize(new java.awt.Dimension(160, 48));
    jToolBar1.setMinimumSize(new java.awt.Dimension(160, 48));
    jToolBar1.setPreferredSize(new java.awt.Dimension(200, 48));
    B_update.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/Refresh24.gif")));
    B_update.setText("Aktualisieren");
    B_update.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_updateActionPerformed(evt);
      }
    });

    jToolBar1.add(B_update);

    B_update1.setFont(new java.awt.Font("Dialog", 0, 12));
    B_update1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/Redo16.gif")));
    B_update1.setText("Logout");
    B_update1.setMaximumSize(new java.awt.Dimension(71, 36));
    B_update1.setMinimumSize(new java.awt.Dimension(71, 36));
    B_update1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        B_update1ActionPerformed(evt);
      }
    });

    jToolBar1.add(B_update1);

    jPanel8.add(jToolBar1);

    jToolBar2.setRollover(true);
    jPanel8.add(jToolBar2);

    jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
    jPanel8.add(jPanel3);

    bShop.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/shop1.png")));
    bShop.setToolTipText("www.vendor-shop.example");
    bShop.setBorder(null);
    bShop.setPreferredSize(new java.awt.Dimension(70, 41));
    bShop.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/shop2.png")));
    bShop.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bShopActionPerformed(evt);
      }
    });

    jPanel8.add(bShop);

    bTouris.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/urlaub1.png")));
    bTouris.setToolTipText("www.holiday-portal.example");
    bTouris.setBorder(null);
    bTouris.setPreferredSize(new java.awt.Dimension(70, 41));
    bTouris.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/urlaub2.png")));
    bTouris.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bTourisActionPerformed(evt);
      }
    });

    jPanel8.add(bTouris);

    jPanel6.add(jPanel8, java.awt.BorderLayout.NORTH);

    desktopPane.setBackground(new java.awt.Color(204, 204, 204));
    // Every resize asks the window manager to rearrange its frames; the null check skips a resize
    // that arrives while the manager is not yet set.
    desktopPane.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent evt) {
        desktopPaneComponentResized(evt);
      }
    });
    desktopPane.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        desktopPaneKeyPressed(evt);
      }
    });

    jPanel6.add(desktopPane, java.awt.BorderLayout.CENTER);

    // Constant 1 is BoxLayout.Y_AXIS, stacking whatever is later added to this east panel
    // vertically.
    jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, 1));

    jPanel6.add(jPanel2, java.awt.BorderLayout.EAST);

    jSplitPane1.setRightComponent(jPanel6);

    jPanel1.add(jSplitPane1);

    getContentPane().add(jPanel1);

    pack();

  }

  /**
   * Order matters: the bar and all internal frames are removed first, then the account count
   * decides whether a login is possible, and the bar is rebuilt last with the rights of the
   * resulting user. With no accounts an error is shown, userId keeps its previous value, and the
   * bar is rebuilt for that user.
   */
  private void B_update1ActionPerformed(ActionEvent evt) {
    remButtonleiste();
    manager.windowmanager.closeAll();
    connection.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");

    connection.execSQL();
    int anzahl = 0;
    // anzahl stays 0 when the count query returns no row.
    if (connection.cursorNext()) {
      anzahl = connection.getResultInt("anzahl");
    }

    if (anzahl > 0) {

      loginDLG dlg = new loginDLG(this, true);
      dlg.setDBConnection(this.connection);
      manager.windowmanager.centerFrame(dlg);
      dlg.setVisible(true);
      // The user id is read right after setVisible returns, once the login dialog has closed.
      kita.accesmanager.userId = dlg.userId;
    }
    else {
      gt.messageError(this, "Es sind keine Benutzer angelegt.");
    }
    setButtonleiste();
  }

  private void B_updateActionPerformed(ActionEvent evt) {
    manager.updateAll();
  }

  private void desktopPaneKeyPressed(KeyEvent evt) {
  }

  private void desktopPaneComponentResized(ComponentEvent evt) {
    if (manager != null) {
      manager.windowmanager.doOrganize();
    }
  }

  /**
   * The database is stopped before the JVM exits.
   */
  private void exitForm(WindowEvent evt) {
    kitamain.stopDB();
    System.exit(0);
  }

  private void bShopActionPerformed(ActionEvent evt) {
    gt.runURL("http://www.vendor-shop.example");
  }

  private void bTourisActionPerformed(ActionEvent evt) {
    gt.runURL("http://www.holiday-portal.example");
  }

  private void formWindowOpened(WindowEvent evt) {
    // Maximises the frame when it is first shown.
    this.setExtendedState(JFrame.MAXIMIZED_BOTH);
  }

  /**
   * The manager gets the same connection, so both use the new one from here on.
   */
  public void setDBConnection(sqlControl dbcon) {
    connection = dbcon;
    manager.setConnection(connection);
  }

  public JDesktopPane getDesktop() {
    return desktopPane;
  }

  /**
   * Empties the left container and replaces the bar with a new empty button_leiste, so that
   * setButtonleiste can add it again.
   */
  public void remButtonleiste() {
    left_container.removeAll();
    buttonleiste.removeAll();
    buttonleiste = null;
    System.gc();
    repaint();
    buttonleiste = new button_leiste();
  }

  /**
   * For each module index i, a button is added only when the access manager grants read access to
   * that module name. Each of that module's objects, cast to accesControl, then gets the module's
   * read, write and delete flags. Objects of modules without read access keep whatever flags they
   * had before. The loader at index i is paired with the module name at index i, so both lists
   * have to be in the same order.
   */
  public void setButtonleiste() {
    left_container.add(buttonleiste, BorderLayout.CENTER);
    try {
      for (int i = 0; i < manager.cpl.getModulcount(); i++) {
        createButtonLeiste crbl = new createButtonLeiste( (modulDefinitionloader)
            manager.mdl.getModules().elementAt(i));
        if (kita.accesmanager.getReadStatus(manager.cpl.getModulNameAt(i))) {
          buttonleiste.addButton(manager.cpl.getModulNameAt(i),
                                 crbl.getComponent());
          for (int o = 0; o < manager.cpl.getObjectcount(i); o++) {
            accesControl ac = (accesControl) manager.cpl.getObject(i, o);
            ac.setAcces(kita.accesmanager.getReadStatus(manager.cpl.
                getModulNameAt(i)),
                        kita.accesmanager.getWriteStatus(manager.cpl.
                getModulNameAt(i)),
                        kita.accesmanager.getDeleteStatus(manager.cpl.
                getModulNameAt(i)));

            System.out.println("dialog:" + manager.cpl.getModulNameAt(i) +
                               " o nr.:" + o + " rwl " +
                               kita.accesmanager.getReadStatus(manager.cpl.
                getModulNameAt(i)) +
                               kita.accesmanager.getWriteStatus(manager.cpl.
                getModulNameAt(i)) +
                               kita.accesmanager.getDeleteStatus(manager.cpl.
                getModulNameAt(i)));
          }
        }
      }
    }
    catch (IncompatibleClassChangeError e) {
      // An IncompatibleClassChangeError ends the loop and is only printed, so modules after that
      // index get no button.
      System.out.println(e);
    }
  }

}
