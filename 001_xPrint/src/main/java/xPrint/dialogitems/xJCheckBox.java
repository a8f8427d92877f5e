/*
 * JCheckBox whose three constructors each apply the xFonts.dialogtext font after building the box
 * empty, with a label, or with a label and initial state.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JCheckBox;

import xPrint.support.xFonts;

public class xJCheckBox extends JCheckBox
{
    private static final Font xF = xFonts.dialogtext;

    public xJCheckBox()
    {
        super();
        setFont( xF);
    }

    public xJCheckBox( String s)
    {
        super( s);
        setFont( xF);
    }

    public xJCheckBox( String s, boolean b)
    {
        super( s, b);
        setFont( xF);
    }
}
