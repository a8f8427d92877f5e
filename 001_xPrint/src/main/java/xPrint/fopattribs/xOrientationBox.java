/*
 * Offers a blank plus angle values, both bare and with a deg suffix, and inherit; preselects the
 * one matching the current value and attaches a listener that writes the trimmed choice into the
 * shared attribute list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xOrientationBox extends xJComboBox {
	
	private String name = null;
	
	
	public xOrientationBox(String param_name, 
						   String current_value, 
						   ArrayList param_attrs) {
		
		// record the attribute's name for future reference
		this.name = param_name;
		
		String values[] = {
						"0",
						"90",
						"180",
						"270",
						"-90",
						"-180",
						"-270",
						"0deg",
						"90deg",
						"180deg",
						"270deg",
						"-90deg",
						"-180deg",
						"-270deg",
						"inherit"
					 	  };
		
		boolean found = false;
		insertItemAt("", 0);
		for (int loopcnt=0; loopcnt < values.length; loopcnt++) {
			insertItemAt(values[loopcnt], loopcnt+1);
			if (current_value != null) {
				if (current_value.compareToIgnoreCase(values[loopcnt]) == 0) {
					// Matching is textual, so "90" selects item 2 while "90deg" selects item 9;
					// the two are not treated as equal.
					setSelectedIndex(loopcnt+1);
					found = true;
				}
			}
		}
		if (!found) setSelectedIndex(0);
		
		// attach our action listener
		addActionListener(new xOrientationBoxListener(this, 
										 param_name, 
								  		 param_attrs));
	}
} // end of xOrientationBox
