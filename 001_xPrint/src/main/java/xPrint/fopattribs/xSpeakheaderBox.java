/*
 * Combo box with a blank entry, then once, always and inherit; it starts on the template's entry,
 * compared ignoring case, or on the blank one, and hands later selections to
 * xSpeakheaderBoxListener.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSpeakheaderBox  extends xJComboBox 
{
    private String name;

    public xSpeakheaderBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"once","always","inherit"};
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
	// Attached only after the initial selection, so setting it sends no update into the list.
	this.addActionListener(new xSpeakheaderBoxListener (this,name,at));
    }
}
