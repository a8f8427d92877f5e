/*
 * Reads the grid width from rasterField on every document change. When the width differs from the
 * last applied value and is not zero, it stores it in xM.gridWidth, calls setGridWidthPixel and
 * refreshes the label. All three callbacks run identical code.
 */
package xForms.main;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class rasterDocumentListener implements DocumentListener {

    xForms_2 xD;
    /**
     * This field is static, so every instance shares the last applied width. Because it starts at
     * 0 and zero is never applied, the first non-zero width always goes through.
     */
    static double oldRasterWidth = 0;

    rasterDocumentListener(xForms_2 xD) {
        this.xD = xD;
    }

    public void changedUpdate(DocumentEvent e) {
        Double widthD = (Double) xD.rasterField.getNumber();
        // A null number changes nothing, so the grid keeps its previous width.
        if (widthD != null) {
            // Typing 5 over an applied 5 does nothing. Clearing to 0 is ignored, so a later 5 is
            // also ignored because it still matches oldRasterWidth.
            if (oldRasterWidth != widthD.doubleValue() && widthD.doubleValue() != 0) {
                xD.xM.gridWidth = widthD.doubleValue();
                xD.xM.setGridWidthPixel();
                oldRasterWidth = widthD.doubleValue();
                xD.updateLabel();
            }
        }
    }

    public void insertUpdate(DocumentEvent e) {
        Double widthD = (Double) xD.rasterField.getNumber();
        if (widthD != null) {
            if (oldRasterWidth != widthD.doubleValue() && widthD.doubleValue() != 0) {
                xD.xM.gridWidth = widthD.doubleValue();
                xD.xM.setGridWidthPixel();
                oldRasterWidth = widthD.doubleValue();
                xD.updateLabel();
            }
        }
    }

    public void removeUpdate(DocumentEvent e) {
        Double widthD = (Double) xD.rasterField.getNumber();
        if (widthD != null) {
            if (oldRasterWidth != widthD.doubleValue() && widthD.doubleValue() != 0) {
                xD.xM.gridWidth = widthD.doubleValue();
                xD.xM.setGridWidthPixel();
                oldRasterWidth = widthD.doubleValue();
                xD.updateLabel();
            }
        }
    }

}
