package xPrint.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class xAWTSupport {
	static final xSupport xS = new xSupport();
	
	/**
	 * Input units per screen pixel; mkScalePos divides by this value.
	 */
	public double scaleFraction = 1000.0;
	
	
	public xAWTSupport(double scaleFract) {
			this.scaleFraction = scaleFract;
	}

	public xAWTSupport() {
	} 
	
	/**
	 * Converts input units to screen pixels. With the default 1000 this rounds half up for
	 * non-negative pos: 1499 gives 1 and 1500 gives 2. The 500 offset stays the same whatever
	 * scaleFraction is, and the cast truncates negative results toward zero.
	 */
	public final int mkScalePos(int pos)
	{
		return ((int) ((((double)pos)+500.0) / scaleFraction));
	}


	/**
	 * <CODE>outlineRect</CODE> draw a rectangle that is scaled correctly from xLengthDesc units to screen units.
	 *
	 * @param x X position of rectanle
	 * @param y Y position of rectanle
	 * @param width width of rectanle
	 * @param height Height of rectanle
	 * @param g current graphics context
	 */

	public final void outlineRect(int x,int y,int width,int height,Graphics g,int pageHeight)
	{
		 int xS = mkScalePos(x);
		 // Page y grows upward and screen y grows downward, so y is mirrored against the scaled
		 // page height.
		 int yS = mkScalePos(pageHeight)-mkScalePos(y);
		 // The net result is mkScalePos(width), so the width is scaled as a length, not from its
		 // end edge.
		 int widthS = mkScalePos(x)+mkScalePos(width)-xS;
		 // Heights here are negative so they extend downward from y. With a negative height,
		 // heightS comes out positive.
		 int heightS = mkScalePos(pageHeight)-mkScalePos(y+height)-yS ;
		 g.drawRect(xS,yS,widthS,heightS);
	}

	/**
	 * <CODE>fillRect</CODE> same function as outlineRect but a filled rectangle is displayed
	 *
	 * @param x X position of rectanle
	 * @param y Y position of rectanle
	 * @param width width of rectanle
	 * @param height Height of rectanle
	 * @param g current graphics context
	 */
	public final void fillRect(int x, int y, int width, int height, Graphics g,int pageHeight)
	{
		// Each edge is scaled on its own, not the size. Shapes that share an edge in input units
		// therefore share it on screen.
		int xS1 = mkScalePos(x);
		int yS1 = mkScalePos(pageHeight)-mkScalePos(y);
		int xS2 = mkScalePos(x+width);
		int yS2 = mkScalePos(pageHeight)-mkScalePos(y+height);
		// A nonzero extent that rounds to no pixels is widened to one so thin lines stay visible.
		// For example, x 0 and width 400 give xS1 = xS2 = 0, and xS2 then becomes 1.
		if(width!=0&&xS2==xS1)xS2++;
		if(height!=0&&yS1==yS2)yS2++;
		g.fillRect (xS1,yS1,xS2-xS1,yS2-yS1);
	}

	/**
	 * <CODE>drawHorzLine</CODE> helper method yo emulate that AWT draws broken lines
	 *
	 * @param x1 left X position
	 * @param x2 right X position
	 * @param y halft Y position
	 * @param width with of line
	 * @param g current graphics context
	 */

	public final void drawHorzLine(int x1, int x2, int y,  int width, Graphics g, int pageHeight)
	{
		// Here width is the line thickness. A positive thickness puts the band above y and a
		// negative one below it. The length is made positive whichever end comes first.
		int height = width;
		int x = x1;
		width = x2 - x1;
		if (width < 0)
		{
			width = -width;
			x = x2;
		}
		if (height > 0)
		{
			height = -height;
			// Moves y to the top of the band so the negative height reaches back down to the
			// original y.
			y -= height;
		}
		fillRect(x, y, width, height, g, pageHeight);
	}

	/**
	 * <CODE>drawVertLine</CODE> helper method yo emulate that AWT draws broken lines
	 *
	 * @param x center X position
	 * @param y1 top Y position
	 * @param y2 bottom Y position
	 * @param height height of line (perpendicular to with)
	 * @param g current graphics context
	 */

	public final void drawVertLine(int x, int y1, int y2, int height, Graphics g, int pageHeight)
	{
		// Here height is the line thickness. A positive thickness puts the band right of x and a
		// negative one left of it. y becomes the upper end and height stays at or below zero.
		int width = height;
		int y = y1;
		height = y2 - y1;
		if (height > 0)
		{
			height = -height;
			y = y2;
		}
		if (width < 0)
		{
			width = -width;
			x -= width;
		}
		fillRect(x, y, width, height, g, pageHeight);
	}

	/**
	 * <CODE>doThinFrame</CODE> draw a thin frame (with X & Y Position, Widht & height and the cumulated Border width around
	 *
	 * @param xAnker default descriptor
	 * @param g current graphics context
	 */
	public final void doThinFrame(xFrameDescriptor xAnker, Graphics g, int pageHeight)
	{
		// The outer frame edges are scaled one by one. Right and bottom are pulled in by one pixel
		// because drawRect covers width+1 by height+1 pixels. The exception is a side whose border
		// rounds to no pixels, where the edge stays put.
		int ph = mkScalePos(pageHeight);
		int xMGh = mkScalePos(xAnker.xXscale-xAnker.xBlscale);
		int yOUTv = ph-mkScalePos(xAnker.xYscale+xAnker.xBtscale);
		int xMGr = mkScalePos(xAnker.xXscale+xAnker.xWscale+xAnker.xBrscale);
		int yOUTu = ph-mkScalePos(xAnker.xYscale-xAnker.xHscale-xAnker.xBbscale);
		if (yOUTu==ph-mkScalePos(xAnker.xYscale-xAnker.xHscale))
			yOUTu++;
		yOUTu--;
		if((xMGr == mkScalePos(xAnker.xXscale+xAnker.xWscale))) {
			xMGr++;
		}
		xMGr--;
		g.drawRect(xMGh, yOUTv, xMGr-xMGh, yOUTu-yOUTv);
}

	/**
	 * <CODE>getFrameRect</CODE> return the rectangle of thin frame (with X & Y Position, Widht & height and the cumulated Border width around
	 *
	 * @param xAnker default descriptor
	 * @param pageHeight heght of current page however you know that
	 */

	final public Rectangle getFrameRect(xFrameDescriptor xAnker, int pageHeight)
	{
		// Must stay in step with doThinFrame, since it returns the rectangle that method draws.
		Rectangle r = new Rectangle();
		int ph = mkScalePos(pageHeight);
		int xMGh = mkScalePos(xAnker.xXscale-xAnker.xBlscale);
		int yOUTv = ph-mkScalePos(xAnker.xYscale+xAnker.xBtscale);
		r.x = xMGh;
		r.y = yOUTv;
		int xMGr = mkScalePos(xAnker.xXscale+xAnker.xWscale+xAnker.xBrscale);
		int yOUTu = ph-mkScalePos(xAnker.xYscale-xAnker.xHscale-xAnker.xBbscale);
		if (yOUTu==ph-mkScalePos(xAnker.xYscale-xAnker.xHscale))
			yOUTu++;
		yOUTu--;
		if((xMGr == mkScalePos(xAnker.xXscale+xAnker.xWscale))) {
			xMGr++;
		}
		xMGr--;
		r.width = xMGr-xMGh;
		r.height = yOUTu-yOUTv;
		return r;
	}
	/**
	 * <CODE>doThickFrame</CODE> draw frame around something with border (surrounding)
	 *
	 * @param xAnker default descriptor
	 * @param g current graphics context
	 */
	public final void doThickFrame(xFrameDescriptor xAnker, Graphics g, int pageHeight)
	{
		doThickFrame(xAnker.xXscale, xAnker.xYscale, xAnker.xWscale, xAnker.xHscale, xAnker.xBlscale,
					 xAnker.xBrscale, xAnker.xBtscale, xAnker.xBbscale, g, pageHeight);
	}


	 /**
	  * Same geometry as doThickFrame, but each side gets its own colour. g keeps the colour of the
	  * last side drawn.
	  */
	 public final void doThickFrameColor(int xpos, int ypos, int width, int height,
									  int borderLeft, int borderRight, int borderTop, int borderBottom,
									 Color colorLeft, Color colorRight, Color colorTop, Color colorBottom,
									 Graphics g, int pageHeight)
	 {
		 int xOUT = xpos - borderLeft;
		 int yOUT = ypos + borderTop;
		 int xOUTr = width + borderLeft + borderRight;
		 int yOUToben = height + borderTop + borderBottom;
		 if (borderTop != 0)
		 {
			 g.setColor(colorTop);
			 drawHorzLine(xOUT, xOUT + xOUTr, yOUT, -borderTop, g, pageHeight);
		 }
		 if (borderLeft != 0)
		 {
			 g.setColor(colorLeft);
			 drawVertLine(xOUT, yOUT, yOUT - yOUToben, borderLeft, g, pageHeight);
		 }
		 if (borderRight != 0)
		 {
			 g.setColor(colorRight);
			 drawVertLine(xOUT + xOUTr, yOUT, yOUT - yOUToben, -borderRight, g, pageHeight);
		 }
		 if (borderBottom != 0)
		 {
			 g.setColor(colorBottom);
			 drawHorzLine(xOUT, xOUT + xOUTr, yOUT - yOUToben, borderBottom, g, pageHeight);
		 }
	 }
	 /**
	  * doThickFrame with one border width and one colour on all sides. When border is 0 nothing is
	  * drawn and the colour of g is left unchanged.
	  */
	 public final void doThickFrameColorFast(int xpos, int ypos, int width, int height,
					  int border,
					 Color color,
									 Graphics g, int pageHeight)
	 {
		 if(border==0) return;
		 int xOUT = xpos - border;
		 int yOUT = ypos + border;
		 int xOUTr = width + border + border;
		 int yOUToben = height + border + border;

			 g.setColor(color);

			 drawHorzLine(xOUT, xOUT + xOUTr, yOUT, -border, g, pageHeight);
			 drawVertLine(xOUT, yOUT, yOUT - yOUToben, border, g, pageHeight);
			 drawVertLine(xOUT + xOUTr, yOUT, yOUT - yOUToben, -border, g, pageHeight);
			 drawHorzLine(xOUT, xOUT + xOUTr, yOUT - yOUToben, border, g, pageHeight);

	 }

	/**
	 * <CODE>doThickFrame</CODE> draw frame around something with border (surrounding)
	 *
	 * @param xpos current X position
	 * @param ypos current Y position
	 * @param width width of object
	 * @param height height of object
	 * @param borderLeft width of left border (surrounding)
	 * @param borderRight width of right border (surrounding)
	 * @param borderTop width of top border (surrounding)
	 * @param borderBottom // width of bottom border (surrounding)
	 * @param g current graphics context
	 */
	public final void doThickFrame(int xpos, int ypos, int width, int height,
			int borderLeft, int borderRight, int borderTop, int borderBottom,
			Graphics g, int pageHeight)
	{
		// The outer box is the content box grown by the borders, and the content spans ypos down
		// to ypos - height. The signs passed below place every border inside the outer box, and
		// the corners are covered by both lines. Zero borders are skipped.
		int xOUT = xpos - borderLeft;
		int yOUT = ypos + borderTop;
		int xOUTr = width + borderLeft + borderRight;
		int yOUToben = height + borderTop + borderBottom;
		if (borderTop != 0)
		{
			drawHorzLine(xOUT, xOUT + xOUTr, yOUT, -borderTop, g, pageHeight);
		}
		if (borderLeft != 0)
		{
			drawVertLine(xOUT, yOUT, yOUT - yOUToben, borderLeft, g, pageHeight);
		}
		if (borderRight != 0)
		{
			drawVertLine(xOUT + xOUTr, yOUT, yOUT - yOUToben, -borderRight, g, pageHeight);
		}
		if (borderBottom != 0)
		{
			drawHorzLine(xOUT, xOUT + xOUTr, yOUT - yOUToben, borderBottom, g, pageHeight);
		}
	}

}
