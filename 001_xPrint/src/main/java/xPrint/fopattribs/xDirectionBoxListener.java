/*
 * Each action from the box writes its selected item, trimmed, into the caller's attribute list.
 * The first fopAttr whose name equals this listener's name, ignoring case, gets the value;
 * otherwise a new fopAttr is added at the end. Selecting the blank entry stores an empty value.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xDirectionBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xDirectionBoxListener(xJComboBox box, String name, ArrayList attribs) {
        this.box     = box;
        this.name    = name;
        this.attribs = attribs;
    }
    //-------------------------------------------------------------------------
    public final void actionPerformed( ActionEvent ae ) {
        String o = ((String) box.getSelectedItem()).trim();
        int s = this.attribs.size();
        for (int i=0; i<s; i++) {
            fopAttr a = (fopAttr) this.attribs.get(i);
            if (a.name.compareToIgnoreCase(name) == 0) {
                a.value = o;
                return;
            }
        }
        // Only reached when the loop found no entry with this name, so the list grows just once
        // per new name.
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
