/*
 * Builds a drop-down of display-align keywords headed by a blank entry, preselects the keyword
 * equal to the given value ignoring case, and wires a listener that copies each later choice into
 * the caller's attribute list under the given name. The listener is registered after the
 * preselection, so construction writes nothing to the list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xDisplayalignBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xDisplayalignBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"auto", "before", "center",  "after", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // Index 0 holds the blank entry, so "center" at i=2 appears at index 3, and an unmatched
        // value falls back to index 0 below.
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
        this.addActionListener(new xDisplayalignBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
