/*
 * Draws a horizontal etched divider line, optionally with a caption that breaks the line near its
 * left end. The line's height follows the font's text height, so caption and line stay aligned.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

import xPrint.support.xFonts;

	public class xSeparator 
		extends JComponent{
				
		private static final Color darkColor = new Color(70,70,70);
		private static final Color lightColor = new Color(250,250,250);
		private String headerText ="" ;
							
		//-------------------------------------------------------------------------
		public final void update(Graphics g){
			paint(g);
		}	
		//-------------------------------------------------------------------------
		public xSeparator(){
			this.setFont(xFonts.dialogtext);
		}	
		//-------------------------------------------------------------------------
		public xSeparator(String tx){
			this.setFont(xFonts.dialogtext);
			headerText = tx;
		}	
		//-------------------------------------------------------------------------
		public final void paintComponent(Graphics g){
			// Routes through paint, which draws only lines and text, so Swing's default background
			// and border painting is skipped.
			paint(g);
		}	
		//-------------------------------------------------------------------------
		public final void paint(Graphics g){
				
			Rectangle textArea;
			int width = this.getWidth();
			int height = this.getHeight(); 
			int middle;
			
			textArea=getFont().getStringBounds(
						headerText, 
						((Graphics2D)g).getFontRenderContext()).getBounds();
			
			// The line sits at three quarters of the text height plus 2; for a 16-pixel-high text
			// it is at y 14.
			middle =(int)(textArea.height/4.0*3.0+2);
			// Lining
			g.setColor(lightColor);
			// A light line one pixel lower, under a dark line, gives the etched look.
			g.drawLine(1,1+middle,width-1,1+middle);
			g.setColor(darkColor);
			g.drawLine(0,middle,width-1,middle);
			
			// Write
			if (headerText!=null && headerText.length()>0){
				// Clearing a rectangle from x 12 in the background colour cuts a gap in the line
				// for the caption. The caption's baseline is placed at the text height.
				g.setColor(this.getBackground());
				g.fillRect(12,0,textArea.width+6,textArea.height+2);
				g.setColor(Color.black);
				g.drawString(headerText,15,textArea.height);
			}
			
		}
		//-------------------------------------------------------------------------
		public final void setText(String s){
			headerText=s;
			repaint();
		}
	}
