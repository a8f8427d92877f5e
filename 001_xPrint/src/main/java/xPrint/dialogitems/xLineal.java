/*
 * Draws a ruler strip for a preview area, either upright or across, with ticks and labels in
 * pixels, millimetres, centimetres, points, inches or picas. The whole scale is drawn once into a
 * 5000-pixel off-screen image whenever the unit or zoom changes. Painting only copies the window
 * chosen by setOffset out of that image, so scrolling never redraws ticks. A red marker line is
 * kept in ruler coordinates: setMarker patches the screen directly through getGraphics, and paint
 * redraws the marker from oldMarkerPos so it survives full repaints.
 */
package xPrint.dialogitems;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import xPrint.support.xFonts;

public class xLineal extends JComponent{

	public static final int VERTICAL=0;
	public static final int HORIZONTAL=1;
	
	public static final int PX = 0;
	public static final int MM = 1;
	public static final int CM = 2;
	public static final int PT = 3;
	public static final int IN = 4;
	public static final int PC = 5;

	/**
	 * Length in pixels of both off-screen images, and the scale is drawn out to this length. A
	 * scroll offset plus the visible length must stay within it, or getSubimage in paint throws a
	 * RasterFormatException.
	 */
	public final int lL=5000;
	/**
	 * Thickness of the ruler strip; paint draws the image at this width or height whatever the
	 * component's own size is.
	 */
	public final int lW=16;
		
	/**
	 * Scroll position in ruler pixels. paint takes its subimage from here, and every marker
	 * position is shifted back by it to get screen coordinates.
	 */
	private int screenOffset = 0;
	
	/**
	 * One of PX to PC. Assigning it directly does not rebuild the image; setEinheit does.
	 */
	public int aktEinheit = CM;
		
	private int aktMode = VERTICAL;
	
	private Color backColor = new Color(245,245,245);
	/**
	 * Zoom in percent. Every tick position is multiplied by scaleFactor/100, so 100 draws each
	 * unit step at its base pixel spacing.
	 */
	private double scaleFactor=100;
	
	/**
	 * Both images are allocated whatever the mode, but only the one matching aktMode is ever drawn
	 * on or shown.
	 */
	private BufferedImage vBarImage = new BufferedImage(lW,lL,BufferedImage.TYPE_INT_RGB);
	private BufferedImage hBarImage = new BufferedImage(lL,lW,BufferedImage.TYPE_INT_RGB);
	
	/**
	 * These Graphics are kept for the life of the component and reused by every rebuild. Each
	 * rebuild first fills the whole image, so old ticks never remain.
	 */
	private Graphics hG = hBarImage.createGraphics();
	private Graphics vG = vBarImage.createGraphics();
	
	/**
	 * Marker position in ruler coordinates, -1 while no marker has been set; clearMarker uses it
	 * to know which pixel row or column to restore.
	 */
	int oldMarkerPos = -1;
	
	//-------------------------------------------------------------------------
	public xLineal(int mode){
		super();
		
		// Draw the ruler image for the chosen orientation
		aktMode = mode;
		// aktMode must be set before this call, since paintImages picks the image to build from
		// it.
		paintImages();
	}
	//-------------------------------------------------------------------------
	public final void update(Graphics g){
		// Both Swing hooks go straight to paint, so the usual border and child painting is
		// skipped. The ruler image covers the strip in place of a background fill.
		paint(g);
	}
	//-------------------------------------------------------------------------
	public final void paintComponent(Graphics g){
		paint(g);
	}
	//-------------------------------------------------------------------------
	private final void paintImages(){
		if (aktMode==VERTICAL) paintVerticalImage();
		else paintHorizontalImage();
	}
	//-------------------------------------------------------------------------
	public final void setScaleFactor(int percent){
		// percent must be positive: the tick loops stop only once a tick position reaches lL, and
		// a zero factor keeps every position at 0.
		scaleFactor = percent;
		paintImages();
		this.repaint();
	}
	//-------------------------------------------------------------------------
	public final void paint(Graphics g){
				
		int width;
		int height;
		
		width = this.getWidth();
		height = this.getHeight();
		
		// Copies the visible window of the prebuilt image; at offset 200 and height 300 the
		// vertical ruler shows image rows 200 to 499.
		if (aktMode == VERTICAL) 
			g.drawImage(vBarImage.getSubimage(0,screenOffset,lW,height),0,0,lW,height,null);
		else
			g.drawImage(hBarImage.getSubimage(screenOffset,0,width,lW),0,0,width,lW,null);
		
		// The marker is drawn last so it lies over the ticks after any repaint.
		g.setColor(Color.red);
		if (aktMode == VERTICAL)
			g.drawLine(0,oldMarkerPos-screenOffset,width-1,oldMarkerPos-screenOffset);
		else
			g.drawLine(oldMarkerPos-screenOffset,0,oldMarkerPos-screenOffset,height-1);
	}
	//-------------------------------------------------------------------------
	public final void setEinheit(int newEinheit){
		aktEinheit = newEinheit;
		paintImages();
		this.repaint();
	}
	//-------------------------------------------------------------------------
	public final void setOffset(int offset){
		screenOffset=offset;
		this.repaint();
		
	}
	//-------------------------------------------------------------------------
	public final void setEinheit(String newEinheit){
		
		// Matching ignores case. An unknown string leaves the current unit as it was but still
		// rebuilds and repaints, and a null string throws a NullPointerException.
		if (newEinheit.compareToIgnoreCase("px")==0) aktEinheit=PX;
		else if (newEinheit.compareToIgnoreCase("mm")==0) aktEinheit=MM;
		else if (newEinheit.compareToIgnoreCase("cm")==0) aktEinheit=CM;
		else if (newEinheit.compareToIgnoreCase("pt")==0) aktEinheit=PT;
		else if (newEinheit.compareToIgnoreCase("in")==0) aktEinheit=IN;
		else if (newEinheit.compareToIgnoreCase("pc")==0) aktEinheit=PC;
		
		paintImages();
		this.repaint();
	}
	//-------------------------------------------------------------------------
	private final void paintVerticalImage(){
	
		// Konstanten holen
		int thickness=this.lW;
		int length=this.lL;
		String s;

		// Hilfsvariablen
		int i=0;
		double xCurrent=0;
		double xHelp=0;
		
		
		Graphics g = vG;
		
		// make background
		g.setColor(backColor);
		g.fillRect(0,0,thickness,length);
		// make edges
		g.setColor(Color.black);
		g.drawLine(0,0,0,length-1);
		g.drawLine(0,0,thickness-1,0);
		g.setColor(Color.white);
		g.drawLine(1,length-1,thickness-1,length-1);
		g.drawLine(thickness-1,1,thickness-1,length-1);
				
		// Scale
		g.setColor(Color.black);
		g.setFont(xFonts.lineal);
		// Each case steps a counter i and turns it into a pixel position xCurrent scaled by the
		// zoom. It then draws a long labelled tick, a medium tick starting at x 10 or a short one
		// starting at x 12. The loop ends after the first tick at or beyond lL.
		switch(aktEinheit){
		case PX:
		case PT:
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			// Steps of 10 units. At 100%, i=100 gives a labelled tick at y 100, i=50 a medium one
			// at y 50, and the others get short ticks.
			do{
				i=i+10;
				xCurrent = scaleFactor/100*i;
				xHelp=xHelp+10;
				if ((i%100)==0){
					s = "" + ((int)xHelp);
					int currentPos=-4;
					if (s.length()==4) currentPos=-8;
					// Labels are stacked one character per 8 pixels down the strip; for "100" the
					// digits sit at y 96, 104 and 112. Four-digit labels start 4 pixels higher so
					// they stay centred on the tick.
					for (int k=0; k<s.length(); k++)
						g.drawString(s.substring(k,k+1), 3 , (int)xCurrent+currentPos+k*8);
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else if ((i%50)==0){
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else g.drawLine(12,(int)xCurrent,thickness-1,(int)xCurrent);				
			} while (xCurrent<length);
			break;
		case MM:
			i=0;
			xCurrent=0;
			xHelp =0;
			
			do{
				i=i+1;
				// One step is a millimetre, 7.2/2.54 ≈ 2.83 pixels at 100%, so i=20 lands at y 56.
				// Only every fifth step draws a tick. Labels come every 20 mm, or every 10 mm once
				// the zoom is above 100%.
				xCurrent = (scaleFactor/100)*i*7.2/2.54;
				xHelp=xHelp+1/25.4;
				if (((i%20)==0) || (scaleFactor>100 && (i%10)==0)){
					s = "" + i;
					int currentPos=-4;
					if (s.length()==2) currentPos=-1;
					for (int k=0; k<s.length(); k++)
						g.drawString(s.substring(k,k+1), 3 , (int)xCurrent+currentPos+k*8);
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else if ((i%10)==0) g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				else if ((i%5)==0) g.drawLine(12,(int)xCurrent,thickness-1,(int)xCurrent);
			} while (xCurrent<length);
			break;
		case CM:			
			i=0;
			xCurrent=0;
			xHelp =0;
			
			do{
				i=i+1;
				// Uses the same millimetre steps as the MM case but labels with i/10, so at 100%
				// the tick at i=20 reads 2 and only even centimetres get a number.
				xCurrent = (scaleFactor/100)*i*7.2/2.54;
				xHelp=xHelp+.1/2.54;
				if (((i%20)==0) || (scaleFactor>100 && (i%10)==0)){
					s = "" + (i/10);
					int currentPos=4;
					if (s.length()==2) currentPos=0;
					for (int k=0; k<s.length(); k++)
						g.drawString(s.substring(k,k+1), 3 , (int)xCurrent+currentPos+k*8);
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else if ((i%10)==0) g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				else if ((i%5)==0) g.drawLine(12,(int)xCurrent,thickness-1,(int)xCurrent);
			} while (xCurrent<length);
			break;
		case IN:			
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			do{
				i=i+1;
				// One step is a tenth of an inch, 7.2 pixels at 100%. Every tenth step carries the
				// whole-inch label i/10, so i=10 reads 1 at y 72.
				xCurrent = (scaleFactor/100)*i*7.2;				
				xHelp=xHelp+.1;
				if ((i%10)==0){
					s = "" + (i/10);
					int currentPos=4;
					if (s.length()==2) currentPos=0;
					for (int k=0; k<s.length(); k++)
						g.drawString(s.substring(k,k+1), 3 , (int)xCurrent+currentPos+k*8);
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else g.drawLine(12,(int)xCurrent,thickness-1,(int)xCurrent);
			} while (xCurrent<length);
			break;
		case PC:			
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			do{
				i=i+1;
				// One step is 12 pixels at 100%. xHelp counts the steps, so every tenth tick is
				// labelled 10, 20 and so on.
				xCurrent = (scaleFactor/100)*i*12;				
				xHelp=xHelp+1;
				if ((i%10)==0){
					s = "" + (int)xHelp;
					int currentPos=-4;
					if (s.length()==2) currentPos=-1;
					for (int k=0; k<s.length(); k++)
						g.drawString(s.substring(k,k+1), 3 , (int)xCurrent+currentPos+k*8);
					g.drawLine(10,(int)xCurrent,thickness-1,(int)xCurrent);
				}
				else g.drawLine(12,(int)xCurrent,thickness-1,(int)xCurrent);
			} while (xCurrent<length);
			break;
		}
		
	}
	//-------------------------------------------------------------------------
	private final void paintHorizontalImage(){
		
		// Konstanten holen
		int length=this.lL;
		int thickness=this.lW;
		String s;

		// Hilfsvariablen
		int i=0;
		double xCurrent=0;
		double xHelp=0;
		
		Graphics g = hG;
		
		// make background
		g.setColor(backColor);
		g.fillRect(0,0,length,thickness);
		// make edges
		g.setColor(Color.black);
		g.drawLine(0,0,0,thickness-1);
		g.drawLine(0,0,length-1,0);
		g.setColor(Color.white);
		g.drawLine(1,thickness-1,length-1,thickness-1);
		g.drawLine(length-1,1,length-1,thickness-1);
				
		// Scale
		g.setColor(Color.black);
		g.setFont(xFonts.lineal);
		// Mirrors paintVerticalImage with x and y swapped. Labels here are drawn as whole strings
		// with their baseline at y 10, shifted left by currentPos to centre them over a tick that
		// starts at y 11.
		switch(aktEinheit){
		case PX:
		case PT:
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			do{
				i=i+10;
				xCurrent = scaleFactor/100*i;
				xHelp=xHelp+10;
				if ((i%100)==0){
					s = "" + ((int)xHelp);
					int currentPos=8;
					if (s.length()==4) currentPos=12;
					// At 100% the label "100" starts at x 92; four-digit labels move 4 pixels
					// further left.
					g.drawString(s, (int)xCurrent-currentPos , 10);
					g.drawLine((int)xCurrent,11,(int)xCurrent,thickness-1);
				}
				else if ((i%50)==0){
					g.drawLine((int)xCurrent,10,(int)xCurrent,thickness-1);
				}
				else g.drawLine((int)xCurrent,12,(int)xCurrent,thickness-1);				
			} while (xCurrent<length);
			break;
		case MM:
			i=0;
			xCurrent=0;
			xHelp =0;
			
			do{
				i=i+1;
				xCurrent = (scaleFactor/100)*i*7.2/2.54;
				xHelp=xHelp+1/25.4;
				if (((i%20)==0) || (scaleFactor>100 && (i%10)==0)){
					s = "" + i;
					int currentPos=5;
					// Three-digit millimetre labels such as 100 are shifted further left so they
					// stay centred.
					if (s.length()==3) currentPos=8;
					g.drawString(s, (int)xCurrent-currentPos , 10);
					g.drawLine((int)xCurrent,11,(int)xCurrent,thickness-1);
				}
				else if ((i%10)==0) g.drawLine((int)xCurrent,10,(int)xCurrent,thickness-1);
				else if ((i%5)==0) g.drawLine((int)xCurrent,12,(int)xCurrent,thickness-1);
			} while (xCurrent<length);
			break;
		case CM:			
			i=0;
			xCurrent=0;
			xHelp =0;
			
			do{
				i=i+1;
				xCurrent = (scaleFactor/100)*i*7.2/2.54;
				xHelp=xHelp+.1/2.54;
				if (((i%20)==0) || (scaleFactor>100 && (i%10)==0)){
					s = "" + (i/10);
					int currentPos=2;
					if (s.length()==2) currentPos=6;
					g.drawString(s, (int)xCurrent-currentPos , 10);
					g.drawLine((int)xCurrent,11,(int)xCurrent,thickness-1);
				}
				else if ((i%10)==0) g.drawLine((int)xCurrent,10,(int)xCurrent,thickness-1);
				else if ((i%5)==0) g.drawLine((int)xCurrent,12,(int)xCurrent,thickness-1);
			} while (xCurrent<length);
			break;
		case IN:			
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			do{
				i=i+1;
				xCurrent = (scaleFactor/100)*i*7.2;				
				xHelp=xHelp+.1;
				if ((i%10)==0){
					s = "" + (i/10);
					int currentPos=2;
					if (s.length()==2) currentPos=6;
					g.drawString(s, (int)xCurrent-currentPos , 10);
					g.drawLine((int)xCurrent,11,(int)xCurrent,thickness-1);
				}
				else g.drawLine((int)xCurrent,12,(int)xCurrent,thickness-1);
			} while (xCurrent<length);
			break;
		case PC:			
			i=0;
			xCurrent=0;
			xHelp =0;
			s="0";
			do{
				i=i+1;
				xCurrent = (scaleFactor/100)*i*12;				
				xHelp=xHelp+1;
				if ((i%10)==0){
					s = "" + (int)xHelp;
					int currentPos=6;
					if (s.length()==3) currentPos=9;
					g.drawString(s, (int)xCurrent-currentPos , 10);
					g.drawLine((int)xCurrent,11,(int)xCurrent,thickness-1);
				}
				else g.drawLine((int)xCurrent,12,(int)xCurrent,thickness-1);
			} while (xCurrent<length);
			break;
		}
		
	}

	//-------------------------------------------------------------------------
	public final void clearMarker(){
		// Paints straight onto the screen instead of calling repaint, restoring the single row or
		// column of ruler image under the old marker. getGraphics gives null while the component
		// is not displayable, and then nothing is drawn.
		Graphics g = getGraphics();
		
		// A negative oldMarkerPos means no marker yet, so there is nothing to restore.
		if (g != null && oldMarkerPos>=0){
			if (aktMode==VERTICAL) 
				g.drawImage(vBarImage.getSubimage(0,oldMarkerPos,lW,1),
							0,
							oldMarkerPos-screenOffset,
							lW,
							1,
							null);
			else 
				g.drawImage(hBarImage.getSubimage(oldMarkerPos,0,1,lW),
							oldMarkerPos-screenOffset,
							0,
							1,
							lW,
							null);
		}
		if (g != null) g.dispose();
	}
	//-------------------------------------------------------------------------
	public final void setMarker(int pos){
				
		// Clearing first relies on oldMarkerPos still holding the previous position, which is only
		// overwritten at the end.
		clearMarker();
				
		Graphics g = getGraphics();
		
		if (g != null){
			if (aktMode==VERTICAL){
				int width = this.getWidth();
				g.setColor(Color.red);			 	 					  	
				// pos is in ruler coordinates; subtracting screenOffset gives the row on screen.
				g.drawLine(0              ,pos-screenOffset,
				 		   width-1        ,pos-screenOffset);
			}
			else{
				int height = this.getHeight();
				g.setColor(Color.red);			 	 					  	
				g.drawLine(pos-screenOffset,0,
				 		   pos-screenOffset,height-1);
			}
			g.dispose();
		}

		// Stored even when nothing could be drawn, so the next paint shows the marker at this
		// position.
		oldMarkerPos=pos;
	}
	//-------------------------------------------------------------------------
}
