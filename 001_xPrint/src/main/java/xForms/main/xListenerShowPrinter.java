/*
 * Watches the printer display window: a resize lays out its elements again, and closing the window
 * ends the whole program.
 */
package xForms.main;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class xListenerShowPrinter extends WindowAdapter implements TreeSelectionListener, ComponentListener {

  xShowPrinter showprinter;

  public xListenerShowPrinter (xShowPrinter showprinter) {
    this.showprinter = showprinter;
  }

  public final void valueChanged (TreeSelectionEvent e) {
    DefaultMutableTreeNode ob = (DefaultMutableTreeNode) (e.getPath().getLastPathComponent());
  }

  /**
   * Relays resizes to showprinter.setElementPos.
   */
  public final void componentResized(ComponentEvent ev) {
    showprinter.setElementPos();
  }
  public final void componentMoved(ComponentEvent ev){
  }
  public final void componentShown(ComponentEvent ev){
  }
  public final void componentHidden(ComponentEvent ev){
  }

  public final void windowClosing(WindowEvent e) {
    // System.exit stops the JVM, so every other open window of the program closes with this one.
    System.exit(0);
  }
}
