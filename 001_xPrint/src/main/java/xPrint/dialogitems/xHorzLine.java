/*
 * Paints a two-pixel separator across the full width, a dark line at y 0 with a light line at y 1
 * below it. update and paintComponent both route to paint, so any height beyond two pixels is left
 * unpainted.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Etched horizontal separator line.
 */

public class xHorzLine extends JComponent
{
    private static final Color darkColor = new Color( 70, 70, 70);
    private static final Color lightColor = new Color( 250, 250, 250);

    public xHorzLine()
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

        g.setColor( darkColor);
        g.drawLine( 0, 0, width-1, 0);

        g.setColor( lightColor);
        g.drawLine( 0, 1, width-1, 1);

        return;
    }
}
