/*
 * Whenever the box fires an action, stores its trimmed selection under this listener's attribute
 * name in the caller's list. The first fopAttr whose name matches, ignoring case, is updated in
 * place; with no match a new fopAttr is appended. Choosing the blank entry stores an empty string.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xDominantbaselineBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xDominantbaselineBoxListener(xJComboBox box, String name, ArrayList attribs) {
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
                // Ending at the first match leaves later entries of the same name untouched and
                // avoids a duplicate append.
                return;
            }
        }
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
