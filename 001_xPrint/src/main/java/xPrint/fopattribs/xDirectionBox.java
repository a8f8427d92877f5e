/*
 * Presents the writing-direction keywords after a blank first entry, preselects the one equal to
 * the given value ignoring case, and attaches a listener that stores each later choice in the
 * caller's attribute list under the given name. Because the listener is attached last, the initial
 * selection is not written back.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xDirectionBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xDirectionBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"ltr", "rtl",  "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // Keywords land one slot after their array position; e.g. selected "RTL" matches at i=1
        // and selects index 2.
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
        this.addActionListener(new xDirectionBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
