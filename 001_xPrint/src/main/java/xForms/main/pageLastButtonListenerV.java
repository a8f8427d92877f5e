/*
 * Forwards each press of its button to xM.pageLast of the xViewer window and ignores the event
 * itself.
 */
package xForms.main;

class pageLastButtonListenerV implements java.awt.event.ActionListener {

    xViewer xD;

    /**
     * Constructor with reference to xViewer
     */
    pageLastButtonListenerV(xViewer xD) {
        this.xD = xD;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        xD.xM.pageLast();
    }

}
