/*
 * Draws a progress bar with a centered percentage label. setPercent stores the value and asks for
 * a repaint, and paint renders the whole bar into an off-screen image before copying it to the
 * screen.
 */
package melbeNor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class xFortschritt extends JComponent {
	private static final Color borderColor = new Color(50,50,50);
	private static final Color backgroundColor = new Color(245,245,245);
	private static final Font font = new Font("SansSerif",Font.BOLD,14);
	private static final ImageIcon icon = new ImageIcon("xFortschritt.gif");
	private static final Image image = icon.getImage();

	private int prozent=0;

	/**
	 * Skips the default background clear, since paint covers every pixel.
	 */
	public final void update(Graphics g) {
		paint(g);
	}

	public final void paint(Graphics g) {
		int width	= this.getWidth();
		int height	= this.getHeight();
		final BufferedImage outBufferImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		final Graphics g2 = outBufferImg.createGraphics();
		String pro = (new StringBuffer( "" )).append(prozent).append(" %").toString();
		Rectangle r = font.getStringBounds(pro,((Graphics2D)g2).getFontRenderContext() ).getBounds();

		g2.setColor(backgroundColor);
		g2.fillRect(0,0, width,height);

		// Fill width in pixels, e.g. width 440 at 50 percent gives 438*50/100+1 = 220.
		int breite = (width-2)*prozent/100+1;

		// Source and destination rectangles match, so the picture is revealed up to the fill width
		// rather than stretched.
		g2.drawImage(image,1, 1, breite-1, height-1, 1,1,breite-1,height-1, null);
		g2.setColor(borderColor);
		g2.drawLine(0,0,width - 1,0);
		g2.drawLine(0,height-1,width-1,height-1);
		g2.drawLine(0,0,0,height-1);
		g2.drawLine(width-1,0,width-1,height-1);
		int textX = (width-r.width) / 2;
		// Centers the text box vertically, with a 4 pixel shift for the baseline.
		int textY = (((height-r.height) / 2) + r.height)-4;
		g2.setFont(font);
		g2.drawString(pro,textX,textY);
		g.drawImage( outBufferImg.getSubimage(0,0,width,height), 0, 0, width, height, null );
	}

	public final void setPercent(int p) {
		prozent=p;
		repaint();
	}
}
