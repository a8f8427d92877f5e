/*
 * Combo box offering an empty entry plus seventeen keywords. It preselects the entry equal to
 * box_value, ignoring case, and once built, a listener copies each choice into attr.
 */
package xPrint.fopattribs;

import java.util.ArrayList;

import xPrint.dialogitems.xJComboBox;

public class xAlignementbaselineBox extends xJComboBox
{
    private String name = null;

    public xAlignementbaselineBox(String box_name, String box_value, ArrayList attr)
    {
        super();
        name = box_name;

        String[] list = {
                         "auto",
                         "baseline",
                         "before-edge",
                         "text-before-edge",
                         "middle",
                         "central",
                         "after-edge",
                         "text-after-edge",
                         "top",
                         "text-top",
                         "bottom",
                         "text-bottom",
                         "ideographic",
                         "alphabetic",
                         "hanging",
                         "mathematical",
                         "inherit"
                        };
        boolean select = false;

        // The empty entry at index 0 shifts every keyword up by one, so list[i] lands at index
        // i+1.
        this.insertItemAt("",0);

        for (int i=0; i<list.length; i++)
        {
            this.insertItemAt(list[i],i+1);
            if ((box_value != null) && (box_value.compareToIgnoreCase(list[i]) == 0))
            {
                // For example, box_value "Middle" matches list[4] ignoring case and selects index
                // 5.
                this.setSelectedIndex(i+1);
                select = true;
            }
        }
        if (select == false){this.setSelectedIndex(0);}

        // Registered only now, so the preselection does not write into attr.
        this.addActionListener(new xAlignementbaselineBoxListener(this, box_name, attr));
    }
}
