/*
 * Handles the buttons of the component manager dialog. OK stores the selected name in retVal and
 * closes the dialog, while Cancel clears retVal and closes. "delete", after the user confirms,
 * removes templates/components/<name>.co and its list entry, then reselects an entry. Commands are
 * compared ignoring case, and OK and Cancel are matched against the translated labels.
 */
package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import xPrint.dialogs.xQuest;
import xPrint.resource.xTranslator;

class xListenerComponentmanager extends WindowAdapter implements ActionListener {

	xComponentmanager obj;
	
	static public final ResourceBundle xT = new xTranslator();
	
	xListenerComponentmanager (xComponentmanager obj) {
		this.obj = obj;
	}

	public final void actionPerformed (ActionEvent e) {

		String aktKom = e.getActionCommand();

		if (aktKom.compareToIgnoreCase(xT.getString("OK")) == 0) {

			int selectedIndex = obj.dataList.getSelectedIndex();
			// retVal is cleared first, so a missing or empty selection yields null.
			obj.retVal = null;
			if (selectedIndex >= 0) {
				String selected = (String) obj.dataList.getSelectedValue();
				if ((selected != null) && (selected.length() > 0)) {
					obj.retVal = selected;
				}
			}
			obj.dispose();


		} else if (aktKom.compareToIgnoreCase(xT.getString("CANCEL")) == 0) {
			obj.retVal = null;
			obj.dispose();
		
		} else if (aktKom.compareToIgnoreCase("delete") == 0) {

			String selected;
			int selectedIndex = obj.dataList.getSelectedIndex();
			if (selectedIndex >= 0) {
				selected = (String) obj.dataList.getSelectedValue();
				if ((selected != null) && (selected.length() > 0)) {
					if (xQuest.run(obj.xM.hierarchy, xT.getString("COMPONENT_MAN_TITLE"), xT.getString("QUEST_DELETE_COMPONENT") ,xQuest.QUEST_WARN)) {					
						// The path is relative to the working directory.
						File f = new File ("templates/components/" + selected + ".co");
						// The entry leaves the list only once its file is gone.
						if (f.delete() || !f.exists()) {
							obj.dataListModel.remove(selectedIndex);
							obj.dataList.updateUI();
						}
						
						// The same index is reselected if it still exists, otherwise the new last
						// entry. For example, deleting index 4 of 5 leaves a size of 4, so index 3
						// is selected. An empty list gets no selection.
						int size = obj.dataListModel.getSize();	
						if (size != 0) {
							if (selectedIndex >= size) {
								obj.dataList.setSelectedIndex(size-1);
							} else {
								obj.dataList.setSelectedIndex(selectedIndex);
							}
						} 
					}
				}
			}

		}
	}

	/**
	 * Closing the window does nothing here and leaves retVal unchanged.
	 */
	public final void windowClosing(WindowEvent e) {
	}
}
