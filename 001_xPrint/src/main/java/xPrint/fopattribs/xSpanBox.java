/*
 * Combo box with a blank entry and none, all and inherit; the template picks its matching entry
 * ignoring case, else the blank entry, and xSpanBoxListener records every later choice.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSpanBox  extends xJComboBox 
{
    private String name;

    public xSpanBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"none","all","inherit"};
	boolean templEntryFound = false;
	// Inserting the blank entry first shifts every item one place, hence the i+1 indices below.
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xSpanBoxListener (this,name,at));
    }
}
