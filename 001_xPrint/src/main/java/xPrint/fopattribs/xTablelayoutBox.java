/*
 * Combo box with a blank entry, then auto, fixed and inherit; it preselects the template entry
 * compared ignoring case, or the blank entry, and xTablelayoutBoxListener forwards later choices
 * to the attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xTablelayoutBox  extends xJComboBox 
{
    private String name;

    public xTablelayoutBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"auto","fixed","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // Template "Fixed" selects index 2; anything unmatched leaves the blank entry at index 0.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xTablelayoutBoxListener (this,name,at));
    }
}
