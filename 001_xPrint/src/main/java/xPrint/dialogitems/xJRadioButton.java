/*
 * Radio button that applies the xFonts.dialogtext font, whether created without a label or with
 * label text.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JRadioButton;

import xPrint.support.xFonts;

public class xJRadioButton extends JRadioButton
{
    private static final Font xF = xFonts.dialogtext;

    public xJRadioButton()
    {
        super();
        setFont( xF);
    }

    public xJRadioButton( String s)
    {
        super( s);
        setFont( xF);
    }
}
