/*
 * Combo box offering an empty entry plus collapse, collapse-with-precedence, separate and inherit.
 * It preselects the entry equal to box_value, ignoring case, and a listener stores later choices
 * in attr.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xBordercollapseBox extends xJComboBox
{
    private String name = null;

    public xBordercollapseBox(String box_name, String box_value, ArrayList attr)
    {
        super();
        name = box_name;

        String[] list = {"collapse","collapse-with-precedence","separate","inherit"};
        boolean select = false;

        this.insertItemAt("",0);

        for (int i=0; i<list.length; i++)
        {
            this.insertItemAt(list[i],i+1);
            if ((box_value != null) && (box_value.compareToIgnoreCase(list[i]) == 0))
            {
                // For example, "Separate" matches list[2], so index 3 is selected.
                this.setSelectedIndex(i+1);
                select = true;
            }
        }
        if (select == false){this.setSelectedIndex(0);}

        // Registered last, so the preselection does not reach attr.
        this.addActionListener(new xBordercollapseBoxListener(this, box_name, attr));
    }
}
