/*
 * Offers a blank entry, five weight keywords and the nine hundreds from 100 to 900, preselects
 * value ignoring case, and lets a listener record later choices in attrs.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xFontweightBox extends xJComboBox {

  private String name = null;

  public xFontweightBox(String name, String value, ArrayList attrs) {
    this.name = name;
    boolean clean = false;
    String contents[] = {"normal", "bold", "bolder", "lighter", "inherit", 
			 "100", "200", "300", "400", "500", "600", "700", 
			 "800", "900"};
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
    // Matching is plain text, so "700" selects index 12, while "750" or " 700" finds nothing and
    // leaves the blank selected.
    if (clean == false) setSelectedIndex(0);
    addActionListener(new xFontweightBoxListener(this, name, attrs));
  }

}
