/*
 * Check box menu item that applies xFonts.menu in both constructors; the second takes label text
 * and an initial checked state.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JCheckBoxMenuItem;

import xPrint.support.xFonts;

public class xJCheckBoxMenuItem extends JCheckBoxMenuItem
{
    private static final Font xF = xFonts.menu;

    public xJCheckBoxMenuItem()
    {
        super();
        setFont( xF);
    }

    public xJCheckBoxMenuItem( String s, boolean b)
    {
        super( s, b);
        setFont( xF);
    }
}
