/*
 * Text area for dialogs that applies the xFonts.dialogfield font on construction.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JTextArea;

import xPrint.support.xFonts;

public class xJTextArea extends JTextArea
{
    private static final Font xF =  xFonts.dialogfield;

    public xJTextArea()
    {
        super();
        setFont( xF);
    }
}
