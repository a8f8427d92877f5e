package xForms.main;

import xPrint.support.xConf;

/**
 * listen to the xDefaultmanagers borderColorButton,<br>
 * if the value has changed
 */
class borderColorListener implements java.awt.event.ActionListener {

    xDefaultmanager xD;

    /**
     * Constructor for xDefaultmanager
     */
    public borderColorListener(xDefaultmanager xD) {
        this.xD = xD;
    }

    /**
     * Set the value of the BorderColor in xConf
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        final String s = xD.borderColorButton.getText();
        // Empty or null button text stores null, which clears the default border color rather than
        // keeping an empty string.
        if (s != null && s.length() > 0) {
            xConf.defaultBorderColor = s;
        } else {
            xConf.defaultBorderColor = null;
        }
    }

}
