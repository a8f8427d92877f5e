/*
 * Updates or adds one named attribute in the caller's list whenever the box fires an action. The
 * selected item is trimmed, compared against existing fopAttr names without regard to case, and
 * stored in the first match or in a newly appended entry.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xBreakBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xBreakBoxListener(xJComboBox box, String name, ArrayList attribs) {
        this.box     = box;
        this.name    = name;
        this.attribs = attribs;
    }
    //-------------------------------------------------------------------------
    public final void actionPerformed( ActionEvent ae ) {
        String o = ((String) box.getSelectedItem()).trim();
        // Reading the size once is enough because the loop only changes a value and never the list
        // itself; e.g. "BREAK-BEFORE" and "break-before" count as the same entry.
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
