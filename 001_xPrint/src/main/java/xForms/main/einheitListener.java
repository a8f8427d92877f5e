package xForms.main;

class einheitListener implements java.awt.event.ActionListener {

    xForms_2 xD;

    /**
     * Constructor with reference to xDesigner
     */
    einheitListener(xForms_2 xD) {
        this.xD = xD;
    }

    /**
     * listen to the Unit field
     */
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        e.getSource();

        //set the new Einheit-String
        xD.xM.aktEinheit = ((String) xD.posCombo.getSelectedItem()).trim();

        // Runs after aktEinheit is assigned, so this call and the rulers below see the new unit.
        xD.xM.setGridWidthPixel();
        //do it for Lineal-Rendering
        xD.horzLineal.setEinheit(xD.xM.aktEinheit);
        xD.vertLineal.setEinheit(xD.xM.aktEinheit);
        xD.updateLabel();
    }

}
