/*
 * Spinner that applies xFonts.dialogtext after construction, with either the default number model
 * or a supplied SpinnerModel.
 */
package xPrint.dialogitems;

import java.awt.Font;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import xPrint.support.xFonts;

public class xJSpinner extends JSpinner
{
    private static final Font xF =  xFonts.dialogtext;
    
    public xJSpinner()
    {
        super();
        setFont( xF);
    }

    public xJSpinner( SpinnerModel sm)
    {
        super( sm);
        setFont( xF);
    }
}
