/*
 * Shows a modal colour chooser; a picked colour is stored in the owning xColorButton via
 * xColors.getColorString, cancel keeps the old one, and aL receives the event in both cases.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import xPrint.support.xColors;

class xColorButtonListener implements ActionListener
{
    xColorButton xC;
    
    xColorButtonListener( xColorButton xC)
    {
        this.xC = xC;
    }
    
    public final void actionPerformed( ActionEvent e)
    {
        Color bg = JColorChooser.showDialog( null, "Color", null);
        
        if( bg != null)
            xC.setColor( xColors.getColorString( bg));
        if( xC.aL != null)
            xC.aL.actionPerformed( e);
    }
}
