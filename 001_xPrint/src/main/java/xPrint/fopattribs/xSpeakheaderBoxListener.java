/*
 * Writes every selection of its box into the shared attribute list: the first fopAttr whose name
 * matches ignoring case takes the trimmed item as its value, otherwise a new fopAttr with that
 * name and value is appended.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xSpeakheaderBoxListener implements ActionListener {

    private ArrayList attrs = null;
    private String name = null;
    private xJComboBox box;
    
    xSpeakheaderBoxListener(xJComboBox box, String name, ArrayList at) { 
	this.box = box;
	this.name = name;
	this.attrs = at;
    }

    public final void actionPerformed(ActionEvent evt) {
	String value = ((String)box.getSelectedItem()).trim();
	int ii = attrs.size();
	for (int i = 0; i < ii; i++) {
	    fopAttr attr = (fopAttr)attrs.get(i);
	    // The comparison ignores case, so a stored entry spelled differently from this listener's
	    // name is still reused.
	    if ( attr.name.compareToIgnoreCase(name)==0) {
		attr.value = value;
		return;
	    }
	}
	attrs.add( new fopAttr(name, value) );
    }
}
