/*
 * Forwards each press of its button to xM.pageDown of the xViewer window and ignores the event
 * itself.
 */
package xForms.main;

class pageDownButtonListenerV implements java.awt.event.ActionListener {

    xViewer xD;

    /**
     * Constructor with reference to xViewer
     */
    pageDownButtonListenerV(xViewer xD) {
        this.xD = xD;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.xM.pageDown();
    }

}
