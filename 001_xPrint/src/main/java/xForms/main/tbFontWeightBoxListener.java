package xForms.main;

import java.awt.event.ActionEvent;

import xPrint.dialogitems.xFontweight;
import xPrint.support.xConf;

/**
 * listen to the Font Weight ComboBox
 */
class tbFontWeightBoxListener implements java.awt.event.ActionListener {

    xFontweight xF;

    /**
     * @param p Reference to xFontweight
     */
    tbFontWeightBoxListener(xFontweight p) {
        this.xF = p;
    }

    /**
     * @param e Event
     */
    public final void actionPerformed(ActionEvent e) {
        // The selection is trimmed, so padded combo entries store a bare weight name in xConf.
        xConf.defaultFontWeight = ((String) xF.getSelectedItem()).trim();
    }

}
