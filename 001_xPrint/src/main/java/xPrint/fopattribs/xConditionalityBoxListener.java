/*
 * Records the box's trimmed selection in the caller's attribute list whenever the box fires an
 * action. The first fopAttr whose name matches this listener's name, ignoring case, receives the
 * value; if none does, a new fopAttr is appended. The blank entry stores an empty string.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xConditionalityBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xConditionalityBoxListener(xJComboBox box, String name, ArrayList attribs) {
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
                // Stopping at the first match leaves any later entry with the same name unchanged
                // and avoids appending a duplicate.
                return;
            }
        }
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
