/*
 * Radio button menu item that applies xFonts.menu in both constructors; the second takes label
 * text and an initial selected state.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JRadioButtonMenuItem;

import xPrint.support.xFonts;

public class xJRadioButtonMenuItem extends JRadioButtonMenuItem
{
    private static final Font xF = xFonts.menu;

    public xJRadioButtonMenuItem()
    {
        super();
        setFont( xF);
    }

    public xJRadioButtonMenuItem( String s, boolean b)
    {
        super( s, b);
        setFont( xF);
    }
}
