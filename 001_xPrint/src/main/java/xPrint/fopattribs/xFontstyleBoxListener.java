/*
 * Mirrors the box's selection into the shared attribute list: each action event stores the trimmed
 * item text under the listener's name.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xFontstyleBoxListener implements ActionListener {

  private xJComboBox box = null;
  private ArrayList attrs = null;
  private String name = null;

  xFontstyleBoxListener(xJComboBox box, String name, ArrayList attrs) {
    this.box = box;
    this.name = name;
    this.attrs = attrs;
  }

  public final void actionPerformed(ActionEvent e) {
    String value = (((String)box.getSelectedItem()).trim());
    int len = attrs.size();
    for (int i = 0; i < len; i++) {
      fopAttr attr = (fopAttr)attrs.get(i);
      // The name comparison ignores case, and the method returns after updating the first hit;
      // reaching the end of the list means no entry exists yet, so one is added.
      if (attr.name.compareToIgnoreCase(name) == 0) {
	attr.value = value;
	return;
      }
    }
    attrs.add(new fopAttr(name, value));
  }

}
