/*
 * Shows clear keywords after a blank first entry, preselects the one equal to the given value
 * ignoring case, and attaches a listener that records each later selection in the caller's
 * attribute list under the given name. Since the listener comes last, the setSelectedIndex calls
 * in the constructor never write to the list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xClearBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xClearBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"start", "end", "left", "right", "both", "none", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        this.insertItemAt("",0);
        for (int i=0; i<vals.length; i++) {
            this.insertItemAt(vals[i], i+1);
            if ((selected != null) && (selected.compareToIgnoreCase(vals[i]) == 0)) {
                // Keyword i is selected at index i+1; e.g. selected "BOTH" matches "both" at i=4
                // and selects index 5.
                this.setSelectedIndex(i+1);
                sel = true;
            }
        }
        if (!sel) this.setSelectedIndex(0);
        //---------------------------------------------------------------------
        this.addActionListener(new xClearBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
