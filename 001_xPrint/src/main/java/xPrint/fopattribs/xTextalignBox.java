/*
 * Combo box with a blank entry followed by nine keywords from start to inherit; the template
 * selects its entry ignoring case, otherwise the blank entry, and later choices go to
 * xTextalignBoxListener.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xTextalignBox  extends xJComboBox 
{
    private String name;

    public xTextalignBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"start","center","end","justify","inside","outside","left","right","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        // Template "LEFT" selects index 7; unknown text or null selects the blank entry.
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xTextalignBoxListener (this,name,at));
    }
}
