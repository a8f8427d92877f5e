/*
 * Bound to one remembered file name; each action event asks the designer's xM to open that file,
 * passing 1 as the second argument.
 */
package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Oeffnet eine zuletzt benutzte Datei
 */
class xFileOpenListener implements ActionListener {

  xForms_2 designer;
  String   fileName;

  xFileOpenListener(xForms_2 designer, String fileName) {
    this.designer = designer;
    this.fileName = fileName;
  }

  /**
   * Action Listener
   */
  public final void actionPerformed(ActionEvent e) {
    designer.xM.openFile(fileName, 1);
  }

}
