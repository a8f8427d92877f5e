/*
 * Applies the zoom whose name matches the selected radio item to the xForms_2 designer.
 */
package xForms.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import xPrint.dialogitems.xJRadioButtonMenuItem;

class zoomListener implements ItemListener {   
  xForms_2 designer;

  zoomListener(xForms_2 designer) {
    this.designer = designer;
  }  

  public final void itemStateChanged(ItemEvent e) {
	  String str = ((xJRadioButtonMenuItem)e.getItem()).getText();
	  // Deselecting the old item also fires; its text equals the current zoom name, so only the
	  // newly selected item changes the zoom.
	  if (designer.xM.aktZoom.name.compareToIgnoreCase(str) != 0)
		  designer.xM.setZoom(xMainEdit.xC.getZoom(str));
  }
}
