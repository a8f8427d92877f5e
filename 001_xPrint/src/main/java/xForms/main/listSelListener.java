/*
 * When the template list selection moves to another row, records the new index in aktSel and has
 * the templatemanager show that row's form template.
 */
package xForms.main;

class listSelListener implements javax.swing.event.ListSelectionListener {

    xTemplatemanager t;

    /**
     * @param t Reference to templatemanager
     */
    public listSelListener(xTemplatemanager t) {
        this.t = t;
    }

    /**
     * @param e Event
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        int d = t.dataList.getSelectedIndex();

        // An index of -1 means nothing is selected. Matching aktSel skips repeated events for the
        // same row. The value "invoice" would load templates/forms/invoice.fo.
        if (d != t.aktSel && d != -1) {
            t.aktSel = d;
            t.setImage("templates/forms/" + (String) t.dataList.getSelectedValue() + ".fo");
        }
    }

}
