package xForms.main;

import xPrint.support.xConf;

/**
 * listen to the xDefaultmanagers backgroundColorButton,<br>
 * if the value has changed
 */

class backgroundColorListener implements java.awt.event.ActionListener {

    xDefaultmanager xD;

    /**
     * Constructor for xDefaultmanager
     */
    public backgroundColorListener(xDefaultmanager xD) {
        this.xD = xD;
    }

    /**
     * Set the value of the BackgroundColor in xConf
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        final String s = xD.backgroundColorButton.getText();
        // The button text is the color; empty or null text stores null, which clears the default
        // instead of storing an empty string.
        if (s != null && s.length() > 0) {
            xConf.defaultBackgroundColor = s;
        } else {
            xConf.defaultBackgroundColor = null;
        }
    }

}
