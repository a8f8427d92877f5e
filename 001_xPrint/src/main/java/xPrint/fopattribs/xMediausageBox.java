/*
 * Lists a blank entry and four media-usage keywords, preselects whichever one matches the current
 * value ignoring case, then hooks up a listener that stores the trimmed choice in the shared
 * attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xMediausageBox extends xJComboBox {
	
	private String name = null;
	
	
	public xMediausageBox(String param_name, 
						  String current_value, 
						  ArrayList param_attrs) {
		
		// record the attribute's name for future reference
		this.name = param_name;
		
		String values[] = {
							"auto",
							"paginate",
							"bounded-in-one-dimension",
							"unbounded"
						  };
		
		boolean found = false;
		insertItemAt("", 0);
		for (int loopcnt=0; loopcnt < values.length; loopcnt++) {
			insertItemAt(values[loopcnt], loopcnt+1);
			if (current_value != null) {
				if (current_value.compareToIgnoreCase(values[loopcnt]) == 0) {
					// The item slot is the array index plus one because of the blank, so
					// "PAGINATE" matches values[1] and selects item 2.
					setSelectedIndex(loopcnt+1);
					found = true;
				}
			}
		}
		if (!found) setSelectedIndex(0);
		
		// attach our action listener
		addActionListener(new xMediausageBoxListener(this, 
										 param_name, 
								  		 param_attrs));
	}
} // end of xMediausageBox
