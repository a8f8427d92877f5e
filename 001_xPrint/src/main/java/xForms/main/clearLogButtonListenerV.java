package xForms.main;

class clearLogButtonListenerV implements java.awt.event.ActionListener {

    xViewer xD;

    /**
     * Constructor with reference to xViewer
     */
    clearLogButtonListenerV(xViewer xD) {
        this.xD = xD;
    }

    /**
     * Listen to the clear-Log-Button, clear the LogList
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // Same action as the designer's clear button, reached through the viewer's xM.
        xD.xM.logmanager.clearList();
    }

}
