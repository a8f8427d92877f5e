/*
 * Builds a drop-down of border-style keywords headed by a blank entry, preselects the keyword
 * equal to the given value ignoring case, and attaches a listener that copies each later choice
 * into the caller's attribute list under the given name. The listener is added only after the
 * initial selection, so building the box never writes to that list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xBorderstyleBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xBorderstyleBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"none", "hidden", "dotted", "dashed", "solid",
                         "double", "groove", "ridge", "inset", "outset",
                         "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // Index 0 holds the blank entry, so keyword i sits at i+1; e.g. selected "Dashed" matches
        // "dashed" at i=3 and index 4 is selected.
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
        this.addActionListener(new xBorderstyleBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
