/*
 * Parses the spinner's current value, which it casts to String, as an integer tab width for xConf.
 */
package xForms.main;

import javax.swing.event.ChangeListener;

import xPrint.support.xConf;

import xPrint.dialogitems.xJSpinner;

class tabWidthChangeListener implements ChangeListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xForms_2
     */
    tabWidthChangeListener(xForms_2 xD) {
        this.xD = xD;
    }

    public void stateChanged(javax.swing.event.ChangeEvent e) {
        // Any exception, such as a non-numeric value or a source that isn't an xJSpinner, is
        // swallowed and leaves xConf.tabWidth unchanged.
        try {
            xJSpinner x = (xJSpinner) e.getSource();
            String xS = (String) x.getValue();
            xConf.tabWidth = Integer.parseInt(xS.trim());
        } catch (Exception ex) {
        }
    }

}
