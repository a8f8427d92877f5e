/*
 * On each action event, the box's trimmed selected text becomes the value of the attribute named
 * by this listener in the shared list.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xLeaderpatternBoxListener implements ActionListener {

  private xJComboBox box = null;
  private ArrayList attrs = null;
  private String name = null;

  xLeaderpatternBoxListener(xJComboBox box, String name, ArrayList attrs) {
    this.box = box;
    this.name = name;
    this.attrs = attrs;
  }

  public final void actionPerformed(ActionEvent e) {
    String value = (((String)box.getSelectedItem()).trim());
    int len = attrs.size();
    for (int i = 0; i < len; i++) {
      fopAttr attr = (fopAttr)attrs.get(i);
      // The search ignores case and stops at the first match, overwriting its value; with no
      // match, a new entry is appended after the loop.
      if (attr.name.compareToIgnoreCase(name) == 0) {
	attr.value = value;
	return;
      }
    }
    attrs.add(new fopAttr(name, value));
  }

}
