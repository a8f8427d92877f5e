/*
 * Watches both the number field and the unit box of an xSize, and on any edit or unit change
 * writes their combined text into the shared attribute list under the given name, updating a
 * matching fopAttr or appending one.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class xSizeListener implements ActionListener, DocumentListener {

    ArrayList attrs;
    String name;
    xSize xS;	
    
    xSizeListener( xSize xS, String name, ArrayList at ) { 
	this.xS = xS;
	this.attrs = at;
	this.name = name;
    }
    
    /**
     * Document events fire on each edit, so the stored value follows the text as it is typed.
     */
    public final void changedUpdate(DocumentEvent p1) {
	storeValue();
    }

    public final void removeUpdate(DocumentEvent p1) {
	storeValue();
    }

    public final void insertUpdate(DocumentEvent p1) {
	storeValue();
    }

    public final void actionPerformed(ActionEvent p1) {
	storeValue();
    }

    private final void storeValue() {
	Number n = xS.widthField.getNumber() ;
	// If the field's number prints as 12.5 and "mm" is selected, the value is "12.5mm"; when
	// getNumber returns null, "" is stored whatever the unit.
	String value = "";
	if (n != null) value = xS.widthField.getNumber().toString()+((String)xS.einheitBox.getSelectedItem()).trim();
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
