/*
 * Relays resize events of the log manager window to xLogmanager.setElementPos so the list and
 * buttons follow the new size.
 */
package xForms.main;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

/**
 * FrameListener for the xLogmanager.
 * <br><hr>
 */

class xListenerLogmanagerFrame extends JFrame implements ComponentListener  {

// --- declaration xLogmanager-Object ---
	xLogmanager obj;

// --- constructor ---
  public xListenerLogmanagerFrame(xLogmanager obj){
    this.obj = obj;
  }

// --- Framelistener Interface ---

  public final void componentResized(ComponentEvent ev) {
    // The move, show and hide events below are not used.
    obj.setElementPos();
  }

  public final void componentMoved(ComponentEvent ev){
  }
  public final void componentShown(ComponentEvent ev){
  }
  public final void componentHidden(ComponentEvent ev){
  }

}
