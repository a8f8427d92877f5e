/*
 * Combo box listing a blank entry, then auto, integer-pixels, resample-any-method and inherit; the
 * template value selects its entry ignoring case, otherwise the blank entry stays selected, and
 * later choices go through xScalingmethodBoxListener.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xScalingmethodBox extends xJComboBox 
{
    private String name;

    public xScalingmethodBox(String name, String templ, ArrayList at) {
	this.name = name;
	String [] items =  {"auto","integer-pixels","resample-any-method","inherit"};
	boolean templEntryFound = false;
	this.insertItemAt("",0);
	for (int i=0; i < items.length; i++) {
	    // Index 0 holds the blank entry, so item i sits at i+1; template "AUTO" selects index 1.
	    this.insertItemAt(items[i],i+1);
	    if ( (templ != null) && (templ.compareToIgnoreCase(items[i])==0)) {
		this.setSelectedIndex(i+1);
		templEntryFound = true;
	    }
	}
        if (!templEntryFound) this.setSelectedIndex(0);
	this.addActionListener(new xScalingmethodBoxListener (this,name,at));
    }
}
