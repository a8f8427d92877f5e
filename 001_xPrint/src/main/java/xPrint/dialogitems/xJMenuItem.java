/*
 * Menu item that applies xFonts.menu in each constructor; the third also passes an int mnemonic
 * through to JMenuItem.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JMenuItem;

import xPrint.support.xFonts;

public class xJMenuItem extends JMenuItem
{
    private static final Font xF = xFonts.menu;

    public xJMenuItem()
    {
        super();
        setFont( xF);
    }

    public xJMenuItem( String s)
    {
        super( s);
        setFont( xF);
    }

    public xJMenuItem( String s, int i)
    {
        super( s, i);
        setFont( xF);
    }
}
