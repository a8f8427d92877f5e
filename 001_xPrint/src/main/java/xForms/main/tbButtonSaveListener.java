package xForms.main;

class tbButtonSaveListener implements java.awt.event.ActionListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xDesigner
     */
    tbButtonSaveListener(xForms_2 xD) {
        this.xD = xD;
    }

    /**
     * save the current file
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // Saves through xM; this handler adds no checks of its own.
        xD.xM.saveFile();
    }

}
