/*
 * Menu bar that applies the xFonts.menu font to itself on construction.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JMenuBar;

import xPrint.support.xFonts;

public class xJMenuBar extends JMenuBar
{
    private static final Font xF = xFonts.menu;

    public xJMenuBar()
    {
        super();
        setFont( xF);
    }
}
