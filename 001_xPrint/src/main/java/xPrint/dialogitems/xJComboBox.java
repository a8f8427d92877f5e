/*
 * Base combo box for the dialog items, applying the xFonts.dialogfield font on construction.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JComboBox;

import xPrint.support.xFonts;

public class xJComboBox extends JComboBox
{
    private static final Font xF =  xFonts.dialogfield;

    public xJComboBox()
    {
        super();
        setFont( xF);
    }
}
