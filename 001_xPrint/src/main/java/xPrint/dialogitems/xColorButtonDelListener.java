/*
 * Clears the owning xColorButton's colour by passing null to setColor, then forwards the same
 * event to its registered listener, if any.
 */
package xPrint.dialogitems;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class xColorButtonDelListener implements ActionListener
{
    xColorButton xC;
    
    xColorButtonDelListener( xColorButton xC)
    {
        this.xC = xC;
    }
    
    public final void actionPerformed( ActionEvent e)
    {
        xC.setColor( null);
        if( xC.aL != null)
            xC.aL.actionPerformed( e);
    }     
}
