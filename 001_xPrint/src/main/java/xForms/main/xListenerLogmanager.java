/*
 * Maps the log manager's button commands to actions on its xLogmanager: clear the list, dispose
 * the window, or mail the log.
 */
package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import xPrint.resource.xTranslator;

/**
 * Action-Listener for the xLogmanager.java
 * <br><hr>
 */
class xListenerLogmanager extends WindowAdapter implements ActionListener  {

	xLogmanager obj;

// --- constructor ---
  xListenerLogmanager (xLogmanager obj) {
    this.obj = obj;
  }


// --- Actionlistener Interface ---

  public final void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    // A command matches only when its text equals the translated label, ignoring case, so the
    // xLogmanager buttons must be created with these same translated texts.
    if (command.compareToIgnoreCase(new xTranslator().getString("CLEAR")) == 0) {
      obj.clearList();
    }

    else if (command.compareToIgnoreCase(new xTranslator().getString("CLOSE")) == 0){
    	obj.dispose();
    }

    else if (command.compareToIgnoreCase(new xTranslator().getString("SEND")) == 0){
    	obj.sendEmail();
    }
  }

  public final void windowClosing(WindowEvent e){
  }
}
