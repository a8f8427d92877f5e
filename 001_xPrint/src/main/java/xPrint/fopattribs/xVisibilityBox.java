/*
 * Presents a blank entry and four fixed choices, preselects the given value if found ignoring
 * case, and registers a listener that stores each later pick in attrs.
 */
package xPrint.fopattribs;

import xPrint.dialogitems.xJComboBox;

public class xVisibilityBox extends xJComboBox {
    private String name;

    public xVisibilityBox(String name, String value, java.util.ArrayList attrs) {
        this.name = name;

        String[] s = {"visible", "hidden", "collapse", "inherit"};
        boolean choosed = false;
        insertItemAt("", 0);

        for (int i = 0; i < s.length; i++) {
            insertItemAt(s[i], i + 1);

            if ((value != null) && (value.compareToIgnoreCase(s[i]) == 0)) {
                setSelectedIndex(i + 1);
                choosed = true;
            }
        }

        // Null or unlisted values, for example "none", keep the blank entry at index 0.
        if (!choosed) {
            setSelectedIndex(0);
        }

        addActionListener(new xVisibilityBoxListener(this, name, attrs));
    }
}
