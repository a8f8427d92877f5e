/*
 * Copies each selection of its box into the shared attribute list: a fopAttr whose name matches,
 * ignoring case, gets the trimmed item as its value, and if none matches a new fopAttr is
 * appended.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xSpanBoxListener implements ActionListener {

    private ArrayList attrs = null;
    private String name = null;
    private xJComboBox box;
    
    xSpanBoxListener(xJComboBox box, String name, ArrayList at) { 
	this.box = box;
	this.name = name;
	this.attrs = at;
    }

    public final void actionPerformed(ActionEvent evt) {
	String value = ((String)box.getSelectedItem()).trim();
	int ii = attrs.size();
	for (int i = 0; i < ii; i++) {
	    fopAttr attr = (fopAttr)attrs.get(i);
	    if ( attr.name.compareToIgnoreCase(name)==0) {
		attr.value = value;
		return;
	    }
	}
	// Reached only when the loop found no match, so a name already present never gets a second
	// entry here.
	attrs.add( new fopAttr(name, value) );
    }
}
