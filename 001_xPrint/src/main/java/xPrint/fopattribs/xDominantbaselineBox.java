/*
 * Lists the dominant-baseline keywords behind a blank first entry, preselects the one equal to the
 * given value ignoring case, and attaches a listener that records each later choice in the
 * caller's attribute list under the given name. The listener comes after the initial selection, so
 * the list is not written during construction.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xDominantbaselineBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xDominantbaselineBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"auto", "use-script",  "no-change",  "reset-size",  "ideographic",
                         "alphabetic",  "hanging",  "mathematical", "central",
                         "middle",  "text-after-edge", "text-before-edge", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // With thirteen keywords the entries span indexes 0 to 13; e.g. "Central" matches at i=8
        // and selects index 9, and "inherit" ends up at index 13.
        this.insertItemAt("",0);
        for (int i=0; i<vals.length; i++) {
            this.insertItemAt(vals[i], i+1);
            if ((selected != null) && (selected.compareToIgnoreCase(vals[i]) == 0)) {
                this.setSelectedIndex(i+1);
                sel = true;
            }
        }
        if (!sel) this.setSelectedIndex(0);
        //---------------------------------------------------------------------
        this.addActionListener(new xDominantbaselineBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
