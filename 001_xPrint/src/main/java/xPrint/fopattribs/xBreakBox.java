/*
 * Offers the break keywords after a blank first entry, preselects the one equal to the given value
 * ignoring case, and attaches a listener that records each later choice in the caller's attribute
 * list under the given name. Because the listener is attached last, the selection made here does
 * not reach the list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xBreakBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xBreakBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"auto", "column", "page", "even-page", "odd-page", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        this.insertItemAt("",0);
        for (int i=0; i<vals.length; i++) {
            this.insertItemAt(vals[i], i+1);
            if ((selected != null) && (selected.compareToIgnoreCase(vals[i]) == 0)) {
                this.setSelectedIndex(i+1);
                sel = true;
            }
        }
        // With selected null or matching no keyword, e.g. "Page-Break", the blank entry at index 0
        // is chosen, so the box shows no value.
        if (!sel) this.setSelectedIndex(0);
        //---------------------------------------------------------------------
        this.addActionListener(new xBreakBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
