/*
 * Shows a small modal dialog with a label naming an attribute and a text field holding its current
 * value, and hands the edited text back to the caller. The static run method builds the dialog.
 * Its constructor blocks in show() until OK or Cancel disposes it. run then reads retVal, which
 * actionPerformed sets only on OK.
 */
package xForms.main;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJTextField;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;

/**
 * Bild ein Fenster, in dem Attribute mit Namen flexibel bearbeitet werden k頚nnen
 */
public class xAttrEdit extends JDialog implements ActionListener {

  /**
   * Stays null when the dialog is cancelled or closed from the window frame; only OK stores text
   * here.
   */
  String                   retVal = null;
  xJTextField              textField;

  public xAttrEdit(JFrame parent, String name, String attr) {

    super(parent, "", true);
    setTitle("Attribute");
    getContentPane().setLayout(null);
    getContentPane().setBackground(xColors.backGround);
    getContentPane().setFont(xFonts.dialogtext);

    // wo?
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int sw = 380;
    int sh = 160;
    int screenWidth = screenSize.width;
    int screenHeight = screenSize.height;
    // Centres the fixed 380 by 160 dialog: on a 1920 by 1080 screen it lands at x 770 and y 460.
    setBounds((screenWidth - sw) / 2, (screenHeight - sh) / 2, sw, sh);
    // OK, Abbruch
    xJButton ok = new xJButton(new xTranslator().getString("OK"));
    xJButton cancel = new xJButton(new xTranslator().getString("CANCEL"));
    ok.addActionListener(this);
    cancel.addActionListener(this);
    ok.setBounds(85, 95, 100, 25);
    cancel.setBounds(200, 95, 100, 25);
    // Label, Textfeld
    xJLabel text = new xJLabel();
    textField = new xJTextField();
    text.setText("Name: " + name);
    if (attr != null) textField.setText(attr);
    text.setBounds(20, 20, 320, 20);
    textField.setBounds(20, 55, 340, 20);
    // und los
    getContentPane().add(ok);
    getContentPane().add(cancel);
    getContentPane().add(text);
    getContentPane().add(textField);
    getRootPane().setDefaultButton(ok);
    this.setResizable(false);
    // Because the dialog is modal, this call returns only after dispose, so the constructor ends
    // with retVal already decided.
    show();
  }

  public static String run(JFrame parent, String name, String attr) {
    xAttrEdit xAE = new xAttrEdit(parent, name, attr);
    return xAE.retVal;
  }

  /**
   * Action Listener
   */
  public void actionPerformed(ActionEvent e) {
    // The buttons are told apart by their action command, compared with the same translated texts
    // the buttons were created with: OK ignoring case, Cancel exactly.
    if (new xTranslator().getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0) { 
      retVal = textField.getText();
      if (retVal==null) retVal="";
      this.dispose();
    } else if ((new xTranslator().getString("CANCEL")).equals(e.getActionCommand())) {
      this.dispose();
    }
  }

}
