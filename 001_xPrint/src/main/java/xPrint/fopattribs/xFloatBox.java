/*
 * Shows the float keywords behind a blank first entry, preselects the one equal to the given value
 * ignoring case, and attaches a listener that records each later selection in the caller's
 * attribute list under the given name. The listener is attached after the preselection, so
 * building the box leaves the list unchanged.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xFloatBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xFloatBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"before", "start",  "end",  "left", "right", "none", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // The blank entry occupies index 0; e.g. selected "None" matches at i=5 and selects index
        // 6.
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
        this.addActionListener(new xFloatBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
