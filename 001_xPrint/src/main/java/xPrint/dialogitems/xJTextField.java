/*
 * Text field for dialogs that applies xFonts.dialogfield, whether created empty or with initial
 * text.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JTextField;

import xPrint.support.xFonts;

public class xJTextField extends JTextField
{
    private static final Font xF =  xFonts.dialogfield;

    public xJTextField()
    {
        super();
        setFont( xF);
    }

    public xJTextField( String s)
    {
        super( s);
        setFont( xF);
    }
}
