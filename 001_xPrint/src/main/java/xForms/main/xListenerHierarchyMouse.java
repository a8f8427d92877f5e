package xForms.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;

import xForms.components.xNode;

/**
 * Listener for the treeview for doublelClick processing.
 * <br><hr>
 */
public class xListenerHierarchyMouse extends MouseAdapter {

	// --- declaration ---
	xHierarchy h;

	// --- constructor ---
	public xListenerHierarchyMouse(xHierarchy h) {
		this.h = h;
	}

	// --- interface from abstract class MouseAdapter ---

	// evtl. Eintrag in AttributTabelle geändert
	public void mouseClicked(MouseEvent e) {

		// Only double clicks act here; a single click just moves the list selection.
		if (e.getClickCount() == 2) {

			// Row 0 of the attribute list stands for the selected tree node itself, so a double
			// click there opens the node's own editor.
			if (h.attribList.locationToIndex(e.getPoint()) == 0){
			// aktueller Eintrag gefunden
				TreePath path = h.tree.getSelectionPath();
				if (path != null) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) path.getLastPathComponent();
					xNode node = (xNode) n.getUserObject();
					if (node != null) {
						node.processEdit();
					}
				}
			} else {

			// in den Attributen umgesetzt
				xNode node = null;
				TreePath path = h.tree.getSelectionPath();
				if (path != null) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) path.getLastPathComponent();
					node = (xNode) n.getUserObject();
				}

				if (node != null) {
				// StringChange
					if (node.name.compareToIgnoreCase("xText") == 0){
						// xText nodes edit their text, so any row opens the node editor instead of
						// an attribute.
						node.processEdit();

					} else {

					// Attributeschange
						String entry = (String) h.attribList.getSelectedValue();
						if(entry != null) {
							// Entries read "name: value"; colon > 0 skips entries without a colon or
							// with an empty name. Example: "width: 10cm" gives attrName "width"
							// and oldValue "10cm".
							int colon = entry.indexOf(":");
							if (colon > 0) {
								String attrName = entry.substring(0,colon).trim();
								String oldValue = entry.substring(colon+1).trim();
								String s = xAttrEdit.run(h, attrName, oldValue);
								// A null result leaves the element untouched; an empty result
								// removes the attribute.
								if (s != null) {

									Element el = (Element)node.xmlNode;
									if (s.length()>0){
										el.setAttribute(attrName, s);
									} else {
										el.removeAttribute(attrName);
									}
									// bei changes aktullisieren
									if (s.compareToIgnoreCase(oldValue) != 0){
										// Windows are refreshed only when the value differs
										// ignoring case, so a case-only change is written but not
										// redrawn.
										xNode.xM.updateAllWindowsSmart();
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
