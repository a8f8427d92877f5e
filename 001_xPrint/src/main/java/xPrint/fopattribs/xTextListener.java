/*
 * Mirrors the field text into the shared attribute list on every document change, updating the
 * fopAttr whose name matches ignoring case or appending one, and restores the stripped prefix for
 * variable ids.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import xPrint.dialogitems.xJTextField;

class xTextListener implements DocumentListener {

    private ArrayList attrs = null;
    private String name = null;
    private xJTextField field;
    private boolean isVarID=false;
    
    xTextListener(xJTextField field, String name, ArrayList at,boolean isVarID) { 
	this.name = name;
	this.attrs = at;
	this.field = field;
	this.isVarID = isVarID;
    }

    public final void changedUpdate(DocumentEvent p1) {
	storeValue();
    }

    public final void removeUpdate(DocumentEvent p1) {
	storeValue();
    }

    public final void insertUpdate(DocumentEvent p1) {
	storeValue();
    }

    private final void storeValue() {
	// An emptied field stores "" and keeps the attribute entry; for a variable id it stores the
	// bare prefix.
	String value = field.getText();
	int ii = attrs.size();
	for (int i = 0; i < ii; i++) {
	    fopAttr attr = (fopAttr)attrs.get(i);
	    if ( attr.name.compareToIgnoreCase(name)==0) {
		// For a variable id showing "total" the stored value becomes "XDSC_VARIABLE_total", with
		// the prefix in upper case whatever case the template used.
		if (!isVarID) attr.value = value;
		else attr.value = "XDSC_VARIABLE_"+value;
		return;
	    }
	}
	attrs.add( new fopAttr(name, isVarID ? "XDSC_VARIABLE_"+value : value) );
    }
}
