/*
 * Forwards each press of its button to xM.pageFirst of the xViewer window and ignores the event
 * itself.
 */
package xForms.main;

class pageFirstButtonListenerV implements java.awt.event.ActionListener {

    xViewer xD;

    /**
     * Constructor with reference to xViewer
     */
    pageFirstButtonListenerV(xViewer xD) {
        this.xD = xD;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.xM.pageFirst();
    }

}
