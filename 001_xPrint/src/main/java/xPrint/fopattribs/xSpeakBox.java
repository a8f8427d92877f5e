/*
 * Combo box offering a blank entry, normal, none, spell-out and inherit; the template selects its
 * matching entry ignoring case, otherwise the blank entry, and xSpeakBoxListener handles later
 * selections.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSpeakBox  extends xJComboBox 
{
    private String name;

    public xSpeakBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"normal","none","spell-out","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // Template "Spell-Out" matches index 3; null or unknown text falls back to index 0.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xSpeakBoxListener (this,name,at));
    }
}
