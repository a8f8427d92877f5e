package xForms.main;

import java.awt.event.ActionEvent;

import xPrint.dialogitems.xFontstyle;
import xPrint.support.xConf;

/**
 * listen to the Font Style ComboBox
 */
class tbFontStyleBoxListener implements java.awt.event.ActionListener {

    xFontstyle xF;

    /**
     * @param p Reference to xFontstyle
     */
    tbFontStyleBoxListener(xFontstyle p) {
        this.xF = p;
    }

    /**
     * @param e Event
     */
    public final void actionPerformed(ActionEvent e) {
        // The selection is trimmed, so padded combo entries store a bare style name in xConf.
        xConf.defaultFontStyle = ((String) xF.getSelectedItem()).trim();
    }

}
