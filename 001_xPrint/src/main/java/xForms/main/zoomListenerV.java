/*
 * Applies the zoom whose name matches the selected radio item to the viewer's xMainView.
 */
package xForms.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import xPrint.dialogitems.xJRadioButtonMenuItem;

class zoomListenerV implements ItemListener {   
  xViewer viewer;

  zoomListenerV(xViewer viewer) {
    this.viewer = viewer;
  }  

  public final void itemStateChanged(ItemEvent e) {
	  String str = ((xJRadioButtonMenuItem)e.getItem()).getText();
	  // The deselect event of the previous item matches the current zoom name and so changes
	  // nothing.
	  if (viewer.xM.aktZoom.name.compareToIgnoreCase(str) != 0)
		  viewer.xM.setZoom(xMainView.xC.getZoom(str));
  }
}
