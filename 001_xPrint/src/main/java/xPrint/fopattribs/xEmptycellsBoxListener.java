/*
 * Copies the box's selected item, trimmed, into the caller's attribute list on every action. The
 * first fopAttr whose name equals this listener's name, ignoring case, receives the value;
 * otherwise a new fopAttr is appended. The blank entry stores an empty value instead of removing
 * the attribute.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xEmptycellsBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xEmptycellsBoxListener(xJComboBox box, String name, ArrayList attribs) {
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
        // Reached only when no entry has this name, so the list gains an entry just on the first
        // choice for that name.
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
