/*
 * Draws an etched frame whose top edge runs through a header string, with the string painted over
 * a background-coloured gap in that edge. update and paintComponent both route to paint, which
 * measures the header with the component's font and draws the frame from the current width and
 * height; setText swaps the header and requests a repaint.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

import javax.swing.JComponent;

/**
 * Etched frame with an optional header text drawn into the top line.
 */
public class xBorder extends JComponent
{
    private static final Color     darkColor = new Color( 70, 70, 70);
    private static final Color     lightColor = new Color( 250, 250, 250);

    private String headerText = "";
    
    public xBorder( String s)
    {
        super();
        headerText = s;
    }
    
    public xBorder()
    {
        super();
    }
    
    public final void update( Graphics g)
    {
        paint( g);
    }
    
    public final void paintComponent( Graphics g)
    {
        paint( g);
    }
 
    public final void paint( Graphics g)
    {

        int width = getWidth();
        int height = getHeight();
        
        FontRenderContext frc = ((Graphics2D) g).getFontRenderContext();
        Font xF = getFont();
        // A null header is measured as an empty string, so the frame still gets a top line
        // position.
        Rectangle r = xF.getStringBounds( (headerText != null) ? headerText : "", frc).getBounds();

        // The top line sits 2 pixels plus three quarters of the text height down; for text 16
        // pixels high that is y = 2 + 12 = 14.
        int y = (int)( 2.0 + (3.0/4.0) * r.height);
        
        // Each light line is offset one pixel right or below its dark counterpart, which gives the
        // etched look.
        g.setColor( lightColor);
        g.drawLine( 1, 1 + y, width-1, 1 + y);
        g.drawLine( 0, height-1, width-1, height-1);
        g.drawLine( 1, 1 + y, 1, height-3);
        g.drawLine( width-1, 1 + y, width-1, height);
        
        g.setColor( darkColor);
        g.drawLine( 0, y, width-2, y);
        g.drawLine( 1, height-2, width-2, height-2);
        g.drawLine( 0, y, 0, height-2);
        g.drawLine( width-2, y, width-2, height-2);
        
        if( (headerText != null) && (headerText.length() > 0))
        { 
            // The strip runs from x 12 to 18 pixels past the text width and hides the top line
            // behind the header; the text starts at x 15, leaving 3 pixels of padding on each
            // side.
            g.setColor( getBackground());
            g.fillRect( 12, 0, r.width+6, r.height+2);
            g.setColor( Color.black);
            g.drawString( headerText, 15, r.height);
        }
        
        return;
    }
    
    public final void setText( String s)
    {
        headerText = s;
        repaint();
    }   
}
