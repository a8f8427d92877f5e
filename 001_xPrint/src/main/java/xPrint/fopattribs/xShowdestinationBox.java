/*
 * Combo box offering a blank entry plus replace and new; it preselects the template value matched
 * ignoring case, or else the blank entry, and xShowdestinationBoxListener copies later choices
 * into the attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xShowdestinationBox extends xJComboBox 
{
    private String name;

    public xShowdestinationBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"replace","new"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // A null or unmatched template, such as "Other", leaves index 0, the blank entry,
        // selected.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xShowdestinationBoxListener (this,name,at));
    }
}
