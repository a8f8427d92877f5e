package xForms.main;

import java.awt.event.ActionEvent;

import xPrint.dialogitems.xFontfamily;
import xPrint.support.xConf;

/**
 * listen to the Font Family ComboBox
 */
class tbFontFamilyBoxListener implements java.awt.event.ActionListener {

    xFontfamily xF;

    /**
     * @param p Reference to xFontfamily
     */
    tbFontFamilyBoxListener(xFontfamily p) {
        this.xF = p;
    }

    /**
     * @param e Event
     */
    public final void actionPerformed(ActionEvent e) {
        // The trimmed selection becomes xConf.defaultFontFamily; the event itself is not
        // consulted.
        xConf.defaultFontFamily = ((String) xF.getSelectedItem()).trim();
    }

}
