/*
 * Records each selection of its box in the shared attribute list: the trimmed item becomes the
 * value of the first fopAttr whose name matches ignoring case, and when no entry matches, a new
 * fopAttr is appended.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xSuppressatlinebreakBoxListener implements ActionListener {

    private ArrayList attrs = null;
    private String name = null;
    private xJComboBox box;
    
    xSuppressatlinebreakBoxListener(xJComboBox box, String name, ArrayList at) { 
	this.box = box;
	this.name = name;
	this.attrs = at;
    }

    public final void actionPerformed(ActionEvent evt) {
	// Reading the selection at event time means the stored value always reflects the box's current
	// item.
	String value = ((String)box.getSelectedItem()).trim();
	int ii = attrs.size();
	for (int i = 0; i < ii; i++) {
	    fopAttr attr = (fopAttr)attrs.get(i);
	    if ( attr.name.compareToIgnoreCase(name)==0) {
		attr.value = value;
		return;
	    }
	}
	attrs.add( new fopAttr(name, value) );
    }
}
