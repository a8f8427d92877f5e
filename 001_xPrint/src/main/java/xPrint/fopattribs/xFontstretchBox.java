/*
 * Offers a blank entry plus twelve font stretch keywords, preselects value ignoring case, and lets
 * a listener store later choices in attrs.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xFontstretchBox extends xJComboBox {

  private String name = null;

  public xFontstretchBox(String name, String value, ArrayList attrs) {
    this.name = name;
    boolean clean = false;
    String contents[] = {"normal", "wider", "narrower", "ultra-condensed",
			 "extra-condensed", "condensed", "semi-condensed",
			 "semi-expanded", "expanded", "extra-expanded",
			 "ultra-expanded", "inherit"};
    // The blank at index 0 shifts each keyword by one: "Condensed" matches array index 5 and
    // selects 6, while a null or unknown value falls back to the blank.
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
    if (clean == false) setSelectedIndex(0);
    addActionListener(new xFontstretchBoxListener(this, name, attrs));
  }

}
