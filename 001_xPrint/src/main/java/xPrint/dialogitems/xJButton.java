/*
 * JButton that applies the shared xFonts.dialogbutton font in each of its three constructors, for
 * empty, text and icon buttons.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JButton;

import xPrint.support.xFonts;

public class xJButton extends JButton
{
    private static final Font xF = xFonts.dialogbutton;

    public xJButton()
    {
        super();
        setFont( xF);
    }

    public xJButton( String s)
    {
        super( s);
        setFont( xF);
    }

    public xJButton( Icon icon)
    {
        super( icon);
        setFont( xF);
    }
}
