package xForms.main;

class clearLogButtonListener implements java.awt.event.ActionListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xForms_2
     */
    clearLogButtonListener(xForms_2 xD) {
        this.xD = xD;
    }

    /**
     * Listen to the clear-Log-Button, clear the LogList
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // This handler only clears the log list; no other state is changed here.
        xD.xM.logmanager.clearList();
    }

}
