/*
 * Copies the box's choice into the caller's list of fopAttr pairs whenever the box fires an
 * action. It overwrites the pair named attribute_name or appends a new one.
 */
package xPrint.fopattribs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

class xAzimuthBoxListener implements ActionListener
{
    private ArrayList attributes    = null;
    private xJComboBox box          = null;

    private String attribute_name   = null;

    xAzimuthBoxListener(xJComboBox xBox,String box_name, ArrayList attr)
    {
        box = xBox;
        attribute_name = box_name;
        attributes = attr;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Choosing the empty first entry stores "" rather than removing the pair.
        String value = ((String)(box.getSelectedItem())).trim();
        int size = attributes.size();

        for (int i=0; i<size; i++)
        {
            fopAttr Attribut = (fopAttr)(attributes.get(i));
            // Names are matched ignoring case, and the loop returns after the first hit, so only
            // one pair is changed.
            if (Attribut.name.compareToIgnoreCase(attribute_name) == 0)
            {
                Attribut.value = value;
                return;
            };
        };
        attributes.add(new fopAttr(attribute_name,value));
    }
}
