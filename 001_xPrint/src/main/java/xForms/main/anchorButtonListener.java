package xForms.main;

/**
 * listen to the button for switching <br>
 * between AnchorMode and FormMode
 */
class anchorButtonListener implements java.awt.event.ActionListener {

    /**
     * Each click toggles the mode, so this one listener serves both directions of the switch.
     */
    xForms_2 xD;

    /**
     * Constructor for xDesigner reference
     */
    anchorButtonListener(xForms_2 xD) {
        this.xD = xD;
    }

    /**
     * switch between AnchorMode and FormMode
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.switchAnchor();
    }

}
