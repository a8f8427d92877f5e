/*
 * Offers the two conditionality keywords behind a blank first entry, preselects the one equal to
 * the given value ignoring case, and attaches a listener that writes each later choice into the
 * caller's attribute list under the given name. The listener is added after the initial selection,
 * so building the box does not touch the list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

//-----------------------------------------------------------------------------
public class xConditionalityBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xConditionalityBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        String vals[] = {"discard", "retain"};
        //---------------------------------------------------------------------
        boolean sel = false;
        // The blank entry takes index 0, so "discard" sits at index 1 and "retain" at index 2;
        // selected "Retain" picks index 2.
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
        this.addActionListener(new xConditionalityBoxListener(this, name, attribs));
    }
}
//-----------------------------------------------------------------------------
