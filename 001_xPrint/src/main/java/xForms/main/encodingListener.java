/*
 * Passes the text of the radio menu item whose state changed to xM.setEncoding, with no check of
 * the new state.
 */
package xForms.main;

import xPrint.dialogitems.xJRadioButtonMenuItem;

class encodingListener implements java.awt.event.ItemListener {

    xForms_2 xD;

    encodingListener(xForms_2 xD) {
        this.xD = xD;
    }

    public final void itemStateChanged(java.awt.event.ItemEvent e) {
        xJRadioButtonMenuItem x = (xJRadioButtonMenuItem) e.getItem();
        xD.xM.setEncoding(x.getText());

    }

}
