package xForms.main;

import xPrint.support.xConf;

/**
 * listen to the xDefaultmanagers foregroundColorButton,<br>
 * if the value has changed
 */

class foregroundColorListener implements java.awt.event.ActionListener {

    xDefaultmanager xD;

    /**
     * Constructor for xDefaultManager
     */
    public foregroundColorListener(xDefaultmanager xD) {
        this.xD = xD;
    }

    /**
     * Set the value of the ForegroundColor in xConf
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        final String s = xD.foregroundColorButton.getText();
        // Stored in xConf.defaultColor; empty or null button text stores null, so the default
        // color is cleared.
        if (s != null && s.length() > 0) {
            xConf.defaultColor = s;
        } else {
            xConf.defaultColor = null;
        }
    }

}
