/*
 * Combo box with a blank entry, then auto, suppress, retain and inherit; the template value is
 * preselected when it matches ignoring case, otherwise the blank entry, and
 * xSuppressatlinebreakBoxListener stores later choices.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSuppressatlinebreakBox  extends xJComboBox 
{
    private String name;

    public xSuppressatlinebreakBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"auto","suppress","retain","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    // A template naming several items cannot occur, as the items differ; "RETAIN" selects
	    // index 3.
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xSuppressatlinebreakBoxListener (this,name,at));
    }
}
