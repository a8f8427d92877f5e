package xForms.main;

class einheitListenerV implements java.awt.event.ActionListener {

    xViewer xD;

    /**
     * Constructor with reference to xViewer
     */
    einheitListenerV(xViewer xD) {
        this.xD = xD;
    }

    /**
     * listen to the Unit field
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        e.getSource();

        //set the new Einheit-String
        xD.xM.aktEinheit = ((String) xD.posCombo.getSelectedItem()).trim();

        // Unlike the designer, the viewer only updates the two rulers; no grid width or label
        // refresh follows.
        xD.horzLineal.setEinheit(xD.xM.aktEinheit);
        xD.vertLineal.setEinheit(xD.xM.aktEinheit);
    }

}
