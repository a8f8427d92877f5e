/*
 * Clears a color attribute when its delete button is pressed: the chooser's swatch is repainted
 * with the color button's own background, and the first entry in the caller's attribute list whose
 * name matches, ignoring case, is removed.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

//-----------------------------------------------------------------------------
class xColorchooserDelListener implements ActionListener {
    //-------------------------------------------------------------------------
    xColorchooser xC;
    String name = null;
    ArrayList attribs = null;
    //-------------------------------------------------------------------------
    xColorchooserDelListener( xColorchooser inst, String n, ArrayList attribs) {
        this.xC = inst;
        this.attribs = attribs;
        this.name = n;
    }
    //-------------------------------------------------------------------------
    public final void actionPerformed( ActionEvent ae ) {
        xC.setColor(null);

        int s = this.attribs.size();
        for (int i=0; i<s; i++) {
            if ( ((fopAttr) this.attribs.get(i)).name.compareToIgnoreCase(this.name) == 0 ) {
                // Returning right after the removal matters because later items have shifted down
                // and the cached size s no longer fits the list.
                this.attribs.remove(i);
                return;
            }
        }
    }
}
