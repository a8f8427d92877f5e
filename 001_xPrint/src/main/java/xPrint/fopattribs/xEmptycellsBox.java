/*
 * Offers the empty-cells keywords after a blank first entry, preselects the one equal to the given
 * value ignoring case, and attaches a listener that writes each later choice into the caller's
 * attribute list under the given name. Adding the listener last keeps the constructor's selection
 * from reaching the list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xEmptycellsBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xEmptycellsBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"show", "hide",  "inherit"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // Keywords sit one index after their array position; e.g. selected "hide" matches at i=1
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
        this.addActionListener(new xEmptycellsBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
