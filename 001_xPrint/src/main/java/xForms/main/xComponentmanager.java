/*
 * Lists the component templates stored as .co files under templates/components in a modal dialog
 * with OK, Cancel and Delete buttons. run creates the dialog, whose constructor goes through
 * initGUI to show(), which blocks until the dialog is disposed, and then returns retVal. Button
 * clicks go to a separate listener that is given this dialog. reload rebuilds dataListModel from
 * the directory on every call, so the list can be refreshed after files change.
 */
package xForms.main;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import xPrint.dialogitems.xJButton;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xXMLSupport;

/**
 * Das Dialogfeld, das die gespeicherten Komponenten auflistet
 */
public class xComponentmanager extends JDialog {

  Border               lineBorder   = BorderFactory.createLineBorder(xColors.border, 1);
  TitledBorder         titleborder  = BorderFactory.createTitledBorder(lineBorder, "");
  public static final ResourceBundle xT    = new xTranslator();
  public xMainEdit           xM;
  private xXMLSupport        xXMLS        = new xXMLSupport();
  private xListenerComponentmanager listener;
  JList                dataList;
  public DefaultListModel  dataListModel;
  private int          aktSel       = -1;
  public String        retVal       = null;
  private xJButton           ok;
  private xJButton           cancel;
  private xJButton           delete;
                                                                   

  /**
   * Konstruktor
   *
   * @param  parent parent
   * @param  xM     the main editor
   */
  public xComponentmanager(JFrame parent, xMainEdit xM) {
    super(parent, "", true);
    this.xM = xM;
    initGUI();
  }

  /**
   * run dialog
   *
   * @param  parent parent
   * @param  xM     xM
   * @return        selected components name
   */
  public static final String run(JFrame parent, xMainEdit xM) {
    xComponentmanager xC = new xComponentmanager(parent, xM);
    return xC.retVal;
  }

 
  /**
   * public initGUI
   */
  public final void initGUI() {
    // The listener must exist before initFields, since setButtons registers it on every button.
    listener = new xListenerComponentmanager(this);
    getContentPane().setLayout(null);
    getContentPane().setBackground(xColors.backGround);
    getContentPane().setFont(xFonts.dialogtext);
    setTitle(xT.getString("COMPONENT_MAN_TITLE"));
    // Centres horizontally on the configured screen size; for a 1280 by 1024 screen the dialog
    // goes to x 390 and y 262.
    setBounds((xConf.screenX - 500) / 2, (xConf.screenY - 500) / 2, 500, 400);
    initFields();
    // Needs ok, which setButtons created inside initFields.
    getRootPane().setDefaultButton(ok);
    this.setResizable(false);
    show();
  }

  /**
   * private initFields
   */
  private final void initFields() {
    // Buttons laden
    setButtons();
    // Liste laden
    setList();
  }
  
  /**
   * private setList
   */
  private final void setList() {
    //Liste intialisieren
    dataList = new JList();
    dataList.setFont(xFonts.dialogtext);
    reload();
    JScrollPane componentScrollPane = new JScrollPane(dataList);
    componentScrollPane.setBounds(15, 15, 460, 290);
    getContentPane().add(componentScrollPane);
  }

  /**
   * public setButtons
   */
  public final void setButtons() {
    // Ok
    ok = new xJButton(xT.getString("OK"));
    ok.addActionListener(listener);
    ok.setBounds(80, 330, 110, 25);
    getContentPane().add(ok);
    // cancel
    cancel = new xJButton(xT.getString("CANCEL"));
    cancel.addActionListener(listener);
    cancel.setBounds(195, 330, 110, 25);
    getContentPane().add(cancel);
    // delete
    delete = new xJButton(xT.getString("DELETE"));
    delete.addActionListener(listener);
    delete.setBounds(310, 330, 110, 25);
    getContentPane().add(delete);
  }

  /**
   * public reload
   */
  public final void reload() {
    // c counts accepted files and is the next model index, so entries are appended in the order
    // the directory lists them, and File.list does not guarantee that order is sorted.
    int i = 0, c = 0;
    File dir = new File("templates/components");
    // filenames (.co)
    String[] fnames = dir.list();
    // File.list returns null when the directory is missing or unreadable; the empty array then
    // yields an empty list.
    if (fnames == null) {
      fnames = new String[0];
    }
    // gen Model
    dataListModel=new DefaultListModel();
    for(i=0;i<fnames.length;i++) {
      if (fnames[i].toUpperCase().endsWith(".CO")) {
        // Name ohen .co
        dataListModel.add(c, fnames[i].substring(0, fnames[i].length() - 3));
        c++;
      }
    }
    
    dataList.setModel(dataListModel);
    dataList.setSelectedIndex(0);
    
  }

}
