package xForms.main;

import java.awt.event.ActionEvent;

import xPrint.support.xConf;

/**
 * listen to the Border Style ComboBox
 */
class bStyleBoxListener implements java.awt.event.ActionListener {

    xDefaultmanager xD;

    /**
     * @param xD Reference to defaultmanager
     */
    bStyleBoxListener(xDefaultmanager xD) {
        this.xD = xD;
    }

    /**
     * @param e Event
     */
    public final void actionPerformed(ActionEvent e) {
        // The selection is cast to String and trimmed, so the stored default border style carries
        // no surrounding blanks.
        xConf.defaultBorderStyle = ((String) xD.bStyleBox.getSelectedItem()).trim();
    }

}
