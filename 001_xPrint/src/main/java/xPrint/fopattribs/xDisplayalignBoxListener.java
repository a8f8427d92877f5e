/*
 * Keeps one named attribute in the caller's list in step with the box: on every action the
 * selected item is trimmed, the first fopAttr whose name matches ignoring case is overwritten, and
 * a new fopAttr is appended only when no match exists. The blank entry yields an empty value.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xDisplayalignBoxListener implements ActionListener {
    //-------------------------------------------------------------------------
    private ArrayList attribs = null;
    //-------------------------------------------------------------------------
    private String name  = null;
    //-------------------------------------------------------------------------
    private xJComboBox box  = null;
    //-------------------------------------------------------------------------
    xDisplayalignBoxListener(xJComboBox box, String name, ArrayList attribs) {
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
                // Returning here prevents the append below; the list size stays the same when an
                // entry is updated.
                return;
            }
        }
        this.attribs.add(new fopAttr(name,o));
    }

}
//-----------------------------------------------------------------------------
