/*
 * Presents caption-side keywords behind a blank first entry, preselects the keyword equal to the
 * given value ignoring case, and hooks up a listener that stores each later pick in the caller's
 * attribute list under the given name. The listener is registered after the initial selection, so
 * construction leaves the list untouched.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xCaptionsideBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xCaptionsideBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"before", "after", "start", "end", "top", "bottom",
            "left", "right", "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // Keywords are shifted by one behind the blank entry; "inherit", the ninth keyword at i=8,
        // is shown at index 9.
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
        this.addActionListener(new xCaptionsideBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
