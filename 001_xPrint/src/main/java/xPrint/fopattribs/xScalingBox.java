/*
 * Combo box listing a blank entry, then uniform, non-uniform and inherit; it preselects the
 * template value, matched ignoring case, or else the blank entry, and passes later choices to
 * xScalingBoxListener.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xScalingBox extends xJComboBox 
{
    private String name;

    public xScalingBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"uniform","non-uniform","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        if (!templEntryFound) this.setSelectedIndex(0);
	// Registered after the initial selection, so building the box writes nothing into the
	// attribute list.
	this.addActionListener(new xScalingBoxListener (this,name,at));
    }
}
