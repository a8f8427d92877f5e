/*
 * Keeps the default border width in xConf in step with the width field. Every document edit and
 * every action event runs the same doIt, which rebuilds the value from the field's number and the
 * selected unit.
 */
package xForms.main;

import xPrint.support.xConf;

/**
 * Class to listen the Value of the width field
 */
class bWidthListener implements java.awt.event.ActionListener, javax.swing.event.DocumentListener {

    xDefaultmanager xD;

    /**
     * Constructor for xDefaultmanager
     */
    bWidthListener(xDefaultmanager xD) {
        this.xD = xD;
    }

    public final void changedUpdate(javax.swing.event.DocumentEvent e) {
        doIt();
    }

    public final void removeUpdate(javax.swing.event.DocumentEvent e) {
        doIt();
    }

    public final void insertUpdate(javax.swing.event.DocumentEvent e) {
        doIt();
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        doIt();
    }

    private final void doIt() {
        Double d = (Double) xD.bWidthField.getNumber();
        if (d != null) {
            // The number's toString is joined directly to the trimmed unit text, so 0.5 and "mm"
            // give "0.5mm". A null number sets the value to an empty string.
            xConf.defaultBorderWidth = (d.toString()) + ((String) xD.bEinheitBox.getSelectedItem()).trim();
        } else {
            xConf.defaultBorderWidth = "";
        }
    }

}
