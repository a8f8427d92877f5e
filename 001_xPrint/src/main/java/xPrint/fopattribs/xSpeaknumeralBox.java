/*
 * Combo box with a blank entry, then digits, continuous and inherit; the template chooses its
 * entry ignoring case, else the blank entry, and xSpeaknumeralBoxListener stores later choices in
 * the attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xSpeaknumeralBox  extends xJComboBox 
{
    private String name;

    public xSpeaknumeralBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"digits","continuous","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // Template "Continuous" selects index 2; a null template leaves the blank entry at index
        // 0.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xSpeaknumeralBoxListener (this,name,at));
    }
}
