/*
 * Builds a combo box of a blank and six overflow keywords, preselects the current value when it is
 * listed, and attaches a listener that updates or appends this attribute in the shared list.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xOverflowBox extends xJComboBox {
	
	private String name = null;
	
	
	public xOverflowBox(String param_name, 
			  			String current_value, 
		  				ArrayList param_attrs) {
		
		// record the attribute's name for future reference
		this.name = param_name;
		
		String values[] = {
						"visible",
						"hidden",
						"scroll",
						"auto",
						"error-if-overflow",
						"inherit"
					 		};
		
		boolean found = false;
		// The blank goes in first at index 0, so the keywords land at 1 to 6, matching the
		// loopcnt+1 offsets below.
		insertItemAt("", 0);
		for (int loopcnt=0; loopcnt < values.length; loopcnt++) {
			insertItemAt(values[loopcnt], loopcnt+1);
			if (current_value != null) {
				if (current_value.compareToIgnoreCase(values[loopcnt]) == 0) {
					setSelectedIndex(loopcnt+1);
					found = true;
				}
			}
		}
		if (!found) setSelectedIndex(0);
		
		// attach our action listener
		addActionListener(new xOverflowBoxListener(this, 
										 param_name, 
								  		 param_attrs));
		
	}
} // end of xOverflowBox
