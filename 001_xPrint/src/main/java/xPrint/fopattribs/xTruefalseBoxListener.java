/*
 * Each action event from the box writes its trimmed selection into attrs, changing the first entry
 * whose name matches this listener's name or appending one if none does.
 */
package xPrint.fopattribs;

import xPrint.dialogitems.xJComboBox;

class xTruefalseBoxListener implements java.awt.event.ActionListener {
    private java.util.ArrayList attrs = null;
    private String name = null;
    private xJComboBox box;

    xTruefalseBoxListener(xJComboBox b, String n, java.util.ArrayList a) {
        box = b;
        name = n;
        attrs = a;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // The list is the caller's own, so the change is visible to whoever later reads attrs.
        String ns = ((String) (box.getSelectedItem())).trim();
        int size = attrs.size();

        for (int i = 0; i < size; i++) {
            fopAttr at = (fopAttr) attrs.get(i);

            if (at.name.compareToIgnoreCase(name) == 0) {
                at.value = ns;
                return;
            }
        }

        //no such fopAttribute
        fopAttr a = new fopAttr(name, ns);
        attrs.add(a);
    }
}
