/*
 * Offers a blank entry plus five leader pattern keywords, preselects value ignoring case, and lets
 * a listener push later choices into attrs.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xLeaderpatternBox extends xJComboBox {

  private String name = null;

  public xLeaderpatternBox(String name, String value, ArrayList attrs) {
    this.name = name;
    boolean clean = false;
    String contents[] = {"space", "rule", "dots", "use-content", "inherit"};
    insertItemAt("", 0);
    for (int i = 0; i < contents.length; i++) {
      insertItemAt(contents[i], i + 1);
      if (value != null) {
        if (value.compareToIgnoreCase(contents[i]) == 0) {
          setSelectedIndex(i + 1);
          clean = true;
        }
      }
    }
    // "dots" matches array index 2 and selects 3; a null or unmatched value leaves the blank at
    // index 0 selected.
    if (clean == false) setSelectedIndex(0);
    addActionListener(new xLeaderpatternBoxListener(this, name, attrs));
  }

}
