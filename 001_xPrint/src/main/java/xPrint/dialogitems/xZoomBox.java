/*
 * Fills a combo box with a blank first entry followed by every zoom name in xConf.xZooms, in list
 * order, so zoom i always sits at index i+1.
 */
package xPrint.dialogitems;

import xPrint.support.xConf;
import xPrint.support.xZoom;

public class xZoomBox extends xJComboBox{
	//-----------------------------------------------------------------------------------
	public xZoomBox(){
		
		int items=0;
		xZoom newZoom;

		insertItemAt("",items);
		items++;

		for (int i=0; i<xConf.xZooms.size(); i++){
			newZoom = (xZoom)(xConf.xZooms.get(i));
			insertItemAt(newZoom.name,items);
			items++;
		}
	}
	//-----------------------------------------------------------------------------------
	public xZoomBox(String selection){
		
		int items=0;
		xZoom newZoom;

		insertItemAt("",items);
		items++;

		for (int i=0; i<xConf.xZooms.size(); i++){
			newZoom = (xZoom)(xConf.xZooms.get(i));
			insertItemAt(newZoom.name,items);
			
			// Names compare ignoring case. If several match, the last one stays selected; if none
			// matches, this constructor selects nothing itself.
			if (selection != null &&
				newZoom.name.compareToIgnoreCase(selection)==0) setSelectedIndex(items);
			
			items++;
		}
	}
	//-----------------------------------------------------------------------------------
	public final void set(String selection){
		
		xZoom newZoom;
		for (int i=0; i<xConf.xZooms.size(); i++){
			newZoom = (xZoom)(xConf.xZooms.get(i));
			
			// Applies the same i+1 offset; a null or unmatched name leaves the current selection
			// unchanged.
			if (selection != null &&
				newZoom.name.compareToIgnoreCase(selection)==0) setSelectedIndex(i+1);
		}
	}
	//-----------------------------------------------------------------------------------
	public final String getText(){
		// Gives an empty string when the blank first entry is chosen.
		return (String)getSelectedItem();
	}
	//-----------------------------------------------------------------------------------
}
