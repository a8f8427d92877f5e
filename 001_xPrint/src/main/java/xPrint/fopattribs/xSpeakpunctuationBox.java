/*
 * Combo box offering a blank entry, code, none and inherit; the template selects its entry
 * ignoring case, otherwise the blank entry, and xSpeakpunctuationBoxListener records later choices
 * into the attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSpeakpunctuationBox  extends xJComboBox 
{
    private String name;

    public xSpeakpunctuationBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"code","none","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // Checked after the loop so the blank entry is chosen only when no item matched the
        // template.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xSpeakpunctuationBoxListener (this,name,at));
    }
}
