/*
 * Whenever its button is pressed, opens xConf.newDoc through xM.openFile with the second argument
 * 1. The event itself is unused.
 */
package xForms.main;

import xPrint.support.xConf;

class tbButtonNewListener implements java.awt.event.ActionListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xDesigner
     */
    tbButtonNewListener(xForms_2 xD) {
        this.xD = xD;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.xM.openFile(xConf.newDoc, 1);
    }

}
