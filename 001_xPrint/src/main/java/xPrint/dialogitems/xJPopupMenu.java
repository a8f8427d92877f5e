/*
 * Popup menu that applies the xFonts.menu font, whether created untitled or with a title string.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JPopupMenu;

import xPrint.support.xFonts;

public class xJPopupMenu extends JPopupMenu
{
    private static final Font xF = xFonts.menu;

    public xJPopupMenu()
    {
        super();
        setFont( xF);
    }

    public xJPopupMenu( String s)
    {
        super( s);
        setFont( xF);
    }
}
