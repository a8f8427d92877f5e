package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xRulestyleBoxListener implements ActionListener {
	
	private xJComboBox cbox = null;
	private ArrayList attrs = null;
	private String name = null;
	
	
	// constructor
	xRulestyleBoxListener(xJComboBox param_box, 
							String param_name, 
							ArrayList param_attrs) {
		
		this.cbox = param_box;
		this.name = param_name;
		this.attrs = param_attrs;
		
	} // constructor ends
	
	
	// actionPerformed listener
	public final void actionPerformed(ActionEvent param) {
		
		// Picking the blank entry stores "" as the value rather than removing the attribute.
		String string = ((String) cbox.getSelectedItem()).trim();
		
		// search for an existing entry for this attribute
		int count = attrs.size();
		for(int loopcnt=0; loopcnt < count; loopcnt++) {
			
			fopAttr attrib = (fopAttr) attrs.get(loopcnt);
			// Entries must be fopAttr. Names match case-insensitively, only the first match is
			// updated, and the caller's list is changed in place.
			if (attrib.name.compareToIgnoreCase(name) == 0) {
				
				// if an existing entry exists, replace its value
				attrib.value = string;
				
				// return to caller
				return;
			}
		}
		
		// add a new fopAttr object
		fopAttr attrib = new fopAttr(name, 
									 string); 
		// No entry matched, so the value is appended under this box's name.
		attrs.add(attrib);
		
	} // actionPerformed ends

} // listener class ends
