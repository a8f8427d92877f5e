/*
 * Keeps xConf.defaultFontSize in step with the font-size field. Document edits and action events
 * all run doIt, which joins the number with the selected unit.
 */
package xForms.main;

import javax.swing.event.DocumentEvent;

import xPrint.support.xConf;

class tbFontSizeListener implements java.awt.event.ActionListener, javax.swing.event.DocumentListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xForms_2
     */
    tbFontSizeListener(xForms_2 xD) {
        this.xD = xD;
    }

    public final void changedUpdate(DocumentEvent e) {
        doIt();
    }

    public final void removeUpdate(DocumentEvent e) {
        doIt();
    }

    public final void insertUpdate(DocumentEvent e) {
        doIt();
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        doIt();
    }

    private final void doIt() {
        Double d = (Double) xD.tbFontSizeField.getNumber();
        if (d != null) {
            // The leading "" makes the expression a String concatenation, so 12.0 and "pt" give
            // "12.0pt". A null number yields an empty string.
            xConf.defaultFontSize = "" + d.doubleValue() + ((String) xD.tbFontEinheitBox.getSelectedItem()).trim();
        } else {
            xConf.defaultFontSize = "";
        }
    }

}
