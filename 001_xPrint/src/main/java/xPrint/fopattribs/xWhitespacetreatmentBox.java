/*
 * Fills a combo box with a blank entry and six fixed choices, selects the one equal to the given
 * value ignoring case, and then registers a listener that writes later choices into attrs.
 */
package xPrint.fopattribs;

import xPrint.dialogitems.xJComboBox;

public class xWhitespacetreatmentBox extends xJComboBox {
    private String name;

    public xWhitespacetreatmentBox(String name, String value, java.util.ArrayList attrs) {
        this.name = name;

        String[] s = {"ignore", "preserve", "ignore-if-before-linefeed",
                      "ignore-if-after-linefeed", "ignore-if-surrounding-linefeed", "inherit"};
        boolean choosed = false;
        insertItemAt("", 0);

        for (int i = 0; i < s.length; i++) {
            insertItemAt(s[i], i + 1);

            if ((value != null) && (value.compareToIgnoreCase(s[i]) == 0)) {
                setSelectedIndex(i + 1);
                choosed = true;
            }
        }

        // No match, including a null value, leaves index 0 selected.
        if (!choosed) {
            setSelectedIndex(0);
        }

        addActionListener(new xWhitespacetreatmentBoxListener(this, name, attrs));
    }
}
