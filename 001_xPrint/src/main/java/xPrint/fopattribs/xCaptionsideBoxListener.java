/*
 * Copies the box's trimmed selection into the caller's attribute list on every action event. It
 * searches for the first fopAttr whose name matches this listener's name, ignoring case, and
 * overwrites its value; otherwise it appends a new fopAttr. Picking the blank entry stores an
 * empty string.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xCaptionsideBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xCaptionsideBoxListener(xJComboBox box, String name, ArrayList attribs) {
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
        // Reached only when no entry carries this name, so the list grows only on the first choice
        // for a name not yet present.
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
