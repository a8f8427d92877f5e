/*
 * Forwards each press of its button to xM.print of the xForms_2 window and ignores the event
 * itself.
 */
package xForms.main;

class tbButtonPrintListener implements java.awt.event.ActionListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xDesigner
     */
    tbButtonPrintListener(xForms_2 xD) {
        this.xD = xD;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.xM.print();
    }

}
