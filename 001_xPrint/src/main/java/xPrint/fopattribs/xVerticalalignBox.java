/*
 * Fills a combo box with a blank entry and eight fixed choices, selects the given value when it
 * matches ignoring case, then attaches the listener that records choices.
 */
package xPrint.fopattribs;

import xPrint.dialogitems.xJComboBox;

public class xVerticalalignBox extends xJComboBox {
    private String name;

    public xVerticalalignBox(String name, String value, java.util.ArrayList attrs) {
        this.name = name;

        String[] s = {"baseline", "middle", "sub", "super", "text-top", "text-bottom", "top",
                      "bottom"};
        boolean choosed = false;
        insertItemAt("", 0);

        for (int i = 0; i < s.length; i++) {
            insertItemAt(s[i], i + 1);

            // "Text-Top" matches at i = 4 and selects index 5; a null value skips the comparison.
            if ((value != null) && (value.compareToIgnoreCase(s[i]) == 0)) {
                setSelectedIndex(i + 1);
                choosed = true;
            }
        }

        if (!choosed) {
            setSelectedIndex(0);
        }

        addActionListener(new xVerticalalignBoxListener(this, name, attrs));
    }
}
