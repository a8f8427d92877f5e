/*
 * Fills a drop-down with a blank entry followed by the font names held in xConf.xFonts_2, selects
 * the name equal to the given value ignoring case, and attaches a listener that records each later
 * choice in the caller's attribute list under the given name.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;
import xPrint.support.xConf;

//-----------------------------------------------------------------------------
public class xFontfamilyBox extends xJComboBox {
    //-------------------------------------------------------------------------
    private String name;
    //-------------------------------------------------------------------------
    public xFontfamilyBox(String name, String selected, ArrayList attribs) {
        super();
        //---------------------------------------------------------------------
        this.name = name;
        //---------------------------------------------------------------------
        this.insertItemAt("",0);
        for (int i=0,s=xConf.xFonts_2.size(); i<s; i++) {
            String elem = (String)xConf.xFonts_2.get(i);
            this.insertItemAt(elem, i+1);
            // Unlike the keyword boxes there is no fallback to index 0, and the loop continues
            // after a match, so if the list holds the same name twice the later one stays
            // selected.
            if ((selected != null) && (elem.compareToIgnoreCase(selected) == 0)) {
                this.setSelectedIndex(i+1);
            }
        }
        //---------------------------------------------------------------------
        this.addActionListener(new xFontfamilyBoxListener(this, this.name, attribs));
    }
}
//-----------------------------------------------------------------------------
