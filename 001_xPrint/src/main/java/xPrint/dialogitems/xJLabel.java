/*
 * JLabel that applies xFonts.dialogtext after construction, whether it is created empty, with
 * text, or with an icon.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

import xPrint.support.xFonts;

public class xJLabel extends JLabel
{
    private static final Font xF = xFonts.dialogtext;

    public xJLabel()
    {
        super();
        setFont( xF);
    }

    public xJLabel( String s)
    {
        super( s);
        setFont( xF);
    }

    public xJLabel( Icon icon) {
        super(icon);
        setFont( xF);
    }
}
