/*
 * Lets the user pick a color in a modal dialog that starts with no initial color. When one is
 * chosen, xColors.getColorString turns it into a string, the chooser's swatch is repainted with
 * it, and it is stored under this listener's attribute name in the caller's list, overwriting the
 * first match ignoring case or appending a new entry.
 */
package xPrint.fopattribs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JColorChooser;

import xPrint.support.xColors;

//-----------------------------------------------------------------------------
class xColorchooserListener implements ActionListener {
    //-------------------------------------------------------------------------
    xColorchooser xC;
    String name = null;
    ArrayList attribs = null;
    //-------------------------------------------------------------------------
    xColorchooserListener( xColorchooser inst, String n, ArrayList attribs) {
        this.xC = inst;
        this.attribs = attribs;
        this.name = n;
    }
    //-------------------------------------------------------------------------
    public final void actionPerformed( ActionEvent ae ) {
        Color newColor = JColorChooser.showDialog(null, "Color", null);

        // showDialog returns null when the dialog is cancelled, so cancelling leaves both the
        // swatch and the list as they were.
        if (newColor != null) {
            String newColorstring = xColors.getColorString(newColor);
            this.xC.setColor(newColorstring);

            // Add new attribute to attributelist
            int s = this.attribs.size();
            for (int i=0; i<s; i++) {
                fopAttr a = (fopAttr) this.attribs.get(i);
                if (a.name.compareToIgnoreCase(this.name) == 0) {
                    a.value = newColorstring;
                    // Returning stops the append below from creating a second entry for this name.
                    return;
                }
            }
            this.attribs.add(new fopAttr(this.name,newColorstring));
        }
    }
}
