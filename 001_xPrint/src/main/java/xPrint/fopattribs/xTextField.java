/*
 * Text field that shows the template text and reports edits through xTextListener; for an "id"
 * attribute whose template starts with XDSC_VARIABLE_ in any case, only the part after that prefix
 * is shown.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJTextField;

public class xTextField extends xJTextField 
{
    private boolean isVarID=false;

    public xTextField (String name, String templ, ArrayList at) {
	// variable ids are shown without their prefix
	if ((name.compareToIgnoreCase("id")==0) && (templ != null) && (templ.toUpperCase().startsWith("XDSC_VARIABLE_"))) {
	    // Template "xdsc_variable_total" is shown as "total".
	    templ = templ.substring("XDSC_VARIABLE_".length());
	    isVarID=true;
	}
        // Set before the listener is added, so filling the field writes nothing to the list.
        if (templ!=null) this.setText(templ);
	this.getDocument().addDocumentListener(new xTextListener (this,name,at,isVarID) );  
    }
}
