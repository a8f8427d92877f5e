package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Etched frame around a group of toolbar controls.
 */

public class xFrame extends JComponent
{
    private static final Color darkColor = new Color( 70, 70, 70);
    private static final Color lightColor = new Color( 250, 250, 250);

    public xFrame()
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

    /**
     * A dark rectangle with a light one one pixel further in, so the frame looks cut in. The
     * inside is left unpainted.
     */
    public final void paint( Graphics g)
    {
        int width = getWidth();
        int height = getHeight();

        g.setColor( darkColor);
        g.drawRect( 0, 0, width-2, height-2);

        g.setColor( lightColor);
        g.drawRect( 1, 1, width-2, height-2);

        return;
    }
}
