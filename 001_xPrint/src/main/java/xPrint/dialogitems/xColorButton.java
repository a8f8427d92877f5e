/*
 * Combines a colour swatch button with a delete button and keeps the chosen colour as a lower-case
 * string in cText. Pressing the swatch opens a colour chooser through xColorButtonListener, and
 * pressing the delete button clears the colour through xColorButtonDelListener; both then forward
 * the event to the one listener held in aL. The swatch icon is an image filled with the colour,
 * rebuilt by the constructors, setColor and setBounds, and it appears only once the swatch is
 * wider and taller than its border.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import xPrint.support.xColors;

public class xColorButton extends JComponent
{
    public xJButton cC;
    public xJButton cCdel;
    /**
     * Colour string as given but lower-cased, or empty when no colour is set; setBounds repaints
     * the swatch from it.
     */
    public String cText = "";
    
    /**
     * Loaded from a relative file path, which is resolved against the working directory.
     */
    static final ImageIcon delButtonIcon = new ImageIcon("icon/delColor.gif");
    private static final int borderwidth = 3;
    
    /**
     * Holds a single listener; a second call to addActionListener replaces the first.
     */
    public ActionListener aL = null;
    
    public void addActionListener( ActionListener al)
    {
        aL = al;
    }
    
    public final String getText()
    {
        return( cText);
    }
    
    public xColorButton( String strColor)
    {
        super();

        cC = new xJButton();
        
        // A new button has width and height 0 before layout, so iw and ih are -6 here and the icon
        // is first built in setBounds.
        int iw = cC.getWidth() - (2 * borderwidth);
        int ih = cC.getHeight() - (2 * borderwidth);
        
        Color c;
        // A null or empty string falls back to the button's own background colour and leaves cText
        // empty.
        if( (strColor != null) && (strColor.length() > 0))
        {
            c = xColors.mkColor( strColor);
            cText = strColor.toLowerCase();
        }
        else
        {
            c = cC.getBackground();
            cText = "";
        }
        
        if( (ih > 0) && (iw > 0))
        {
            BufferedImage bi = new BufferedImage( iw, ih, BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            g.setColor( c);
            g.fillRect(0, 0, iw, ih);
            
            cC.setIcon( new ImageIcon(bi));
        }
        
        cCdel = new xJButton( delButtonIcon);
        
        add( cC);
        add( cCdel);
        
        cC.addActionListener( new xColorButtonListener( this));
        cCdel.addActionListener( new xColorButtonDelListener( this));
    }

    public final void setColor( String strColor)
    {
        Color c;
        
        if( (strColor != null) && (strColor.length() > 0))
        {
            c = xColors.mkColor( strColor);
            cText = strColor.toLowerCase();
        }
        else
        {
            c = cC.getBackground();
            cText = "";
        }
        
        int iw = cC.getWidth() - (2 * borderwidth);
        int ih = cC.getHeight() - (2 * borderwidth);
        
        if( (ih > 0) && (iw > 0))
        {
            BufferedImage bi = new BufferedImage( iw, ih, BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            g.setColor( c);
            g.fillRect(0, 0, iw, ih);
            
            cC.setIcon( new ImageIcon(bi));
        }
    }
    
    public xColorButton()
    {
        super();

        cC = new xJButton();
        
        int iw = cC.getWidth() - (2 * borderwidth);
        int ih = cC.getHeight() - (2 * borderwidth);
        
        Color c = cC.getBackground();
        cText = "";
        
        if( (ih > 0) && (iw > 0))
        {
            BufferedImage bi = new BufferedImage( iw, ih, BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            g.setColor( c);
            g.fillRect(0, 0, iw, ih);
            
            cC.setIcon( new ImageIcon(bi));
        }
        
        cCdel = new xJButton( delButtonIcon);
        
        add( cC);
        add( cCdel);
        
        cC.addActionListener( new xColorButtonListener( this));
        cCdel.addActionListener( new xColorButtonDelListener( this));
    }
    
    public final void setBounds( int x, int y, int w, int h)
    {
        super.setBounds( x, y, w, h);
        // The delete button takes the rightmost 35 pixels and the swatch the rest minus a 2-pixel
        // gap; for w = 137 the swatch is 100 wide and its icon 94 after 3 pixels of border on each
        // side.
        cCdel.setBounds( w-35, 0, 35, h);
        cC.setBounds( 0, 0, w-37, h);

        int iw = w - 37 - (2 * borderwidth);
        int ih = h - (2 * borderwidth);      

        if( (ih > 0) && (iw > 0))
        {
            BufferedImage bi = new BufferedImage( iw, ih, BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            // Unlike setColor, the colour here always comes from cText through xColors.mkColor,
            // including when cText is empty.
            g.setColor( xColors.mkColor( cText));
            g.fillRect(0, 0, iw, ih);
            
            cC.setIcon( new ImageIcon(bi));
        }
    } 
}
