/*
 * On each action from the box, stores the trimmed selected item as the value of this listener's
 * attribute in the caller's list. The first fopAttr whose name matches, ignoring case, is
 * overwritten; only when none matches is a new fopAttr appended.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xFloatBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xFloatBoxListener(xJComboBox box, String name, ArrayList attribs) {
        this.box     = box;
        this.name    = name;
        this.attribs = attribs;
    }
    //-------------------------------------------------------------------------
    public final void actionPerformed( ActionEvent ae ) {
        // Matching ignores case, so "FLOAT" and "float" refer to the same entry, and the blank
        // item stores an empty string.
        String o = ((String) box.getSelectedItem()).trim();
        int s = this.attribs.size();
        for (int i=0; i<s; i++) {
            fopAttr a = (fopAttr) this.attribs.get(i);
            if (a.name.compareToIgnoreCase(name) == 0) {
                a.value = o;
                return;
            }
        }
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
