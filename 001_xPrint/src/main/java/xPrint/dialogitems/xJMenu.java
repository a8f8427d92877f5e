/*
 * JMenu that applies the xFonts.menu font whether it is built without or with a title.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JMenu;

import xPrint.support.xFonts;

public class xJMenu extends JMenu
{
    private static final Font xF = xFonts.menu;

    public xJMenu()
    {
        super();
        setFont( xF);
    }

    public xJMenu( String s)
    {
        super( s);
        setFont( xF);
    }
}
