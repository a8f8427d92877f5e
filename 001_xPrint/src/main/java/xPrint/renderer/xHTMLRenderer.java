/*
 * Renders FOP page areas into a single HTML page where pages are stacked vertically and every
 * rectangle, image and word is placed absolutely by generated JavaScript. The FOP render callbacks
 * walk containers, blocks, lines and inline areas. As they go, they move a bottom-up millipoint
 * cursor and record each area's computed box on the area itself. Drawable items are not written at
 * once. They are collected into three lists that share one rising paint index, with y flipped to
 * top-down and all values rounded to pixels. startRenderer must run first to create the lists and
 * the writer; stopRenderer then writes the script functions, the data arrays, the paint loop and
 * the footer, in that order.
 */
package xPrint.renderer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.apps.FOPException;
import org.apache.fop.datatypes.ColorType;
import org.apache.fop.datatypes.IDReferences;
import org.apache.fop.fo.properties.Position;
import org.apache.fop.image.FopImage;
import org.apache.fop.image.ImageArea;
import org.apache.fop.layout.Area;
import org.apache.fop.layout.AreaContainer;
import org.apache.fop.layout.BackgroundProps;
import org.apache.fop.layout.BlockArea;
import org.apache.fop.layout.BodyAreaContainer;
import org.apache.fop.layout.BorderAndPadding;
import org.apache.fop.layout.Box;
import org.apache.fop.layout.DisplaySpace;
import org.apache.fop.layout.FontInfo;
import org.apache.fop.layout.FontState;
import org.apache.fop.layout.LineArea;
import org.apache.fop.layout.Page;
import org.apache.fop.layout.SpanArea;
import org.apache.fop.layout.inline.ForeignObjectArea;
import org.apache.fop.layout.inline.InlineArea;
import org.apache.fop.layout.inline.InlineSpace;
import org.apache.fop.layout.inline.LeaderArea;
import org.apache.fop.layout.inline.WordArea;
import org.apache.fop.render.AbstractRenderer;
import org.apache.fop.render.Renderer;
import org.apache.fop.render.pdf.FontSetup;
import org.apache.fop.svg.SVGArea;

import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;

public class xHTMLRenderer extends AbstractRenderer implements Renderer {

	/**
	 * Vertical gap in millipoints added after each page when pages are stacked; at the default 720
	 * per pixel this is 20 px.
	 */
	final int pageMargin = 14400;

	protected Map options;
                                                   
    /**
     * Millipoints per output pixel, used by mkPx for rounding; setDPI only ever stores one of its
     * seven table values here.
     */
    private int POINT_WIDTH = 720; // divide by 720 gives 100 DPI

	/**
	 * Paint order shared by all three item lists: each add call stamps the current value and then
	 * increments it, and startRenderer resets it to 0.
	 */
	private int itemIndex = 0;
	
	/**
	 * Items are only appended, so each list stays in rising index order, which the paint loop in
	 * HTMLheader2 relies on. All three lists are null until startRenderer runs.
	 */
	ArrayList rectangleList;
	ArrayList imageList;
	ArrayList textList;

	/**
	* The output <code>{@link java.io.PrintWriter PrintWriter}</code>.
	*/
	protected PrintWriter writer;

	//COMMON:LAYOUT
	private static final xSupport xS = new xSupport();
	private static final xColors xC = new xColors();
	private static final xReplaceString xR = new xReplaceString();

	//area kinds passed to setCurrentPos and setAreaPos
	private final int CONTAINER = 0;
	private final int BLOCK = 1;
	private final int BODY = 2;
	private final int LINE = 3;
	private final int LEADER = 4;

	/**
	 * Page width.
	 */
	public int pageWidth = 0;

	/**
	 * Page Height
	 */
	public int pageHeight = 0;

	/**
	 * Current page number
	 */
	protected int pageNumber = 0;

	/**
	 * List of pages to display
	 */
	protected Vector pageList = new Vector();


	
	//Current X and Y Position trackers
	private int currentYPosition = 0;
	/**
	 * Together with currentYPosition, which falls as content moves down the page because FOP y
	 * grows upward, this forms the cursor; words, spaces, images and leaders advance this x along
	 * the line.
	 */
	private int currentXPosition = 0;
	
	/**
	 * Left edge of the enclosing container; lines and blocks measure their start indent from it,
	 * and container rendering saves and restores it.
	 */
	private int currentAreaContainerXPosition = 0;


	/**
	 * Declares the three drawing functions and the empty arrays is, ss and rs. The slot order each
	 * function reads must match the Array literals built in writeAll, with the paint index in slot
	 * 5 for images and rectangles and slot 9 for text.
	 */
	private final String HTMLheader1 =
		"<html><head>"+
		"<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>\n"+
		"<script>\n"+
		"function drawRectangle(l) {\n"+
		"var x = l[0]\n"+
		"var y = l[1]\n"+
		"var w = l[2]\n"+
		"var h = l[3]\n"+
		"var c = l[4]\n"+
		"var index = l[5]\n"+
		"html = \"<table style='position:absolute; left:\" + x + \"px; top:\" + y + \"px;' width='\" + w + \"px;' border='0' cellpadding='0' cellspacing='0'><tr><td height='\" + h + \"px;' style='background-color:\" + c + \"'></td></tr></table>\";\n"+
		"document.write(html);\n"+
		"}\n"+
		"function drawImage(i) {\n"+
		"var img = i[0]\n"+
		"var x = i[1]\n"+
		"var y = i[2]\n"+
		"var w = i[3]\n"+
		"var h = i[4]\n"+
		"var index = i[5]\n"+
		"html = \"<span style='position:absolute; left:\" + x + \"px; top:\" + y + \"px;'><img src='\" + img + \"' width='\" + w + \"' height='\" + h + \"'/></span>\";\n"+
		"document.write(html);\n"+
		"}\n"+
		"function drawString(s) {\n"+
		"var text = s[0]\n"+
		"var x = s[1]\n"+
		"var y = s[2]\n"+
		"var family = s[3]\n"+
		"var size = s[4]\n"+
		"var style = s[5]\n"+
		"var weight = s[6]\n"+
		"var decoration = s[7]\n"+
		"var color = s[8]\n"+
		"var index = s[9]\n"+
		"html = \"<span style='position:absolute; left:\" + x + \"px; top:\" + y + \"px; font-size:\" + size + \"px; font-family:\" + family + \";\" + \" color:\" + color + \"; font-weight:\" + weight + \"; text-decoration:\" + decoration + \"; font-style:\" + style + \";'>\" + text + \"</span>\";\n"+
		"document.write(html);\n"+
		"}\n"+
		"is = new Array();\n"+
		"ss = new Array();\n"+
		"rs = new Array();\n";
		

	/**
	 * Runs after writeAll has filled the arrays and walks indices 0 to lastIndex like a merge of
	 * three sorted lists, drawing whichever array's next item carries the current index. For
	 * example, a page frame at index 0 and a word at index 1 draw rs[0] at i=0 and ss[0] at i=1.
	 * With no items, lastIndex is -1 and nothing is drawn.
	 */
	private final String HTMLheader2 =
		"iis = 0;\n"+
		"iir = 0;\n"+
		"iii = 0;\n"+
		"for (i=0; i<=lastIndex; i++) {\n"+
		"if (is.length > iii && i == is[iii][5]) {\n"+
		"drawImage(is[iii]);\n"+
		"iii++;\n"+
		"}\n"+
		"else if (rs.length > iir && i == rs[iir][5]) {\n"+
		"drawRectangle(rs[iir]);\n"+
		"iir++;\n"+
		"}\n"+
		"else if (ss.length > iis && i == ss[iis][9]) {\n"+
		"drawString(ss[iis]);\n"+
		"iis++;\n"+
		"}\n"+
		"}\n"+
 		"</script></head><body bgcolor='#cccccc' leftmargin='0' topmargin='0'>\n"+
		"<form name='xDSCDocument'>\n";
 		
 	
 	/**
 	 * Closes the form and body opened at the end of HTMLheader2.
 	 */
 	private final String HTMLfooter = "</form></body></html>";
 		
	/**
	 * Escapes an image source for the single-quoted JavaScript string that writeAll writes.
	 * HTML-significant characters become entities, while backslashes, line breaks and the two
	 * Unicode line separators become JavaScript escapes. Mapping one character at a time means
	 * ampersands added by earlier replacements are never escaped again, and a null argument
	 * becomes the text null through String.valueOf.
	 */
	private static String mkImageSrc(String s) {
		String src = String.valueOf(s);
		StringBuffer sb = new StringBuffer(src.length());
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Looks the FOP family name up in xConf.htmlFonts and falls back to the name itself when there
	 * is no entry.
	 */
	private final String getHtmlFont(String fnt) {
		String htmlFnt = (String) xConf.htmlFonts.get(fnt);
		if (htmlFnt != null) {return htmlFnt;} else {return fnt;}
	}
	
	/**
	 * Emits the data part of the script: first lastIndex, then one Array literal per item in list
	 * order, so is[i], rs[i] and ss[i] match list positions. It must run between HTMLheader1,
	 * which creates the arrays, and HTMLheader2, which reads them.
	 */
	final void writeAll() {
		
		int rectangleCount = rectangleList.size();
		int imageCount = imageList.size();
		int textCount = textList.size();
		
		writer.write("lastIndex = "+(itemIndex-1)+";\n");
		
		for (int i=0; i<imageCount; i++) {
			imageItem item = (imageItem) imageList.get(i);
			writer.write("is["+i+"] = new Array('"+mkImageSrc(item.image)+"', "+item.x+", "+item.y+", "+item.w+", "+item.h+","+item.index+");\n");
		}

		for (int i=0; i<rectangleCount; i++) {
			rectangleItem item = (rectangleItem) rectangleList.get(i);
			writer.write("rs["+i+"] = new Array("+item.x+", "+item.y+", "+item.w+", "+item.h+","+"\""+item.color+"\""+","+item.index+");\n");
		}
		
		for (int i=0; i<textCount; i++) {
			textItem item = (textItem) textList.get(i);
			// Text is passed through xR.MkJSString before being wrapped in double quotes, and the
			// result is stored back into the item.
			item.text = xR.MkJSString(item.text);
			writer.write("ss["+i+"] = new Array("+"\""+item.text+"\""+", "+item.x+", "+item.y+","+"\""+item.family+"\""+", "+item.size+","+"\""+item.style+"\"," +"\""+item.weight+"\"," +"\""+item.decoration+"\"," +"\""+item.color+"\","+item.index+");\n");
		}
	}

    /**
     * Inverts setDPI: for each table entry the DPI is 72000 divided by POINT_WIDTH, e.g. 72000/720
     * = 100. Any other POINT_WIDTH gives 0.
     */
    public final int getDPI() {
        if (POINT_WIDTH == 1000) return 72;
        if (POINT_WIDTH == 720) return 100;
        if (POINT_WIDTH == 500) return 144;
        if (POINT_WIDTH == 480) return 150;
        if (POINT_WIDTH == 250) return 288;
        if (POINT_WIDTH == 240) return 300;
        if (POINT_WIDTH == 120) return 600;
        return 0;
    }

    /**
     * Only the seven listed resolutions change POINT_WIDTH; any other value keeps the current
     * scale.
     */
    public final void setDPI(int dpi) {
        if (dpi == 72) POINT_WIDTH = 1000;
        else if (dpi == 100) POINT_WIDTH = 720;
        else if (dpi == 144) POINT_WIDTH = 500;
        else if (dpi == 150) POINT_WIDTH = 480;
        else if (dpi == 288) POINT_WIDTH = 250;
        else if (dpi == 300) POINT_WIDTH = 240;
        else if (dpi == 600) POINT_WIDTH = 120;
    }

	/**
	 * All three add methods follow one scheme. The y they receive is already top-down within the
	 * page, and it is shifted by pageNumber*(pageHeight+pageMargin) to stack the pages. Each
	 * coordinate and size is then rounded to pixels separately. For a 792000-millipoint page, the
	 * second page (pageNumber 1) starts at mkPx(806400) = 1120 px.
	 */
	private final void addRectangle(int x, int y, int width, int height, String color) {
		rectangleItem ri = new rectangleItem(mkPx(x),mkPx(pageNumber * (pageHeight + pageMargin) + y),mkPx(width),mkPx(height),color,itemIndex);
		rectangleList.add(ri);
		itemIndex++;
	}
	
	private final void addImage(int x, int y, int width, int height, String image) {
		imageItem ii = new imageItem(mkPx(x),mkPx(pageNumber * (pageHeight + pageMargin) + y),mkPx(width),mkPx(height),image,itemIndex);
		imageList.add(ii);
		itemIndex++;
	}
	
	private final void addText (int x, int y, String text, String face, int size, String style, String weight, String decoration, String color) {
		// The family is mapped through getHtmlFont, and the font size is converted with mkPx just
		// like the coordinates.
		textItem ti = new textItem(mkPx(x),mkPx(pageNumber * (pageHeight + pageMargin) + y),text,getHtmlFont(face),mkPx(size),style,weight,decoration,color,itemIndex);
		textList.add(ti);
		itemIndex++;
	}

	  /**
	   * @see org.apache.fop.render.AbstractRenderer#setLogger(Logger)
	   */
	  public final void setLogger(Logger logger) {
	  }

	  /**
	   * @see org.apache.fop.render.AbstractRenderer#setOptions(Map)
	   */
	  public final void setOptions(Map options) {
		this.options = options;
	  }

	  /**
	   * Gets the current page number
	   */
	  public final int getPageNumber() {
		return pageNumber;
	  }
	    
	  /**
	   * Sets the current page number
	   */
	  public final void setPageNumber(int pageNum) {
		pageNumber = pageNum;
	  }

	  /**
	   * Adds a white rectangle over the whole page; renderPage calls it first, so it gets the
	   * page's lowest index and is painted beneath everything on it.
	   */
	  protected final void drawFrame() {
		addRectangle (0, 0, pageWidth, pageHeight, "#FFFFFF");
	  }

	  /**
	   * Gets the number of pages in the document
	   *
	   * @return the number of pages
	   */
	  public final int getPageCount() {

		return pageList.size();
	  }

	  /**
	   * Gets the page from the document - base numbered 0
	   *
	   * @param index the page number required.
	   * @returns the page.
	   */
	  public final Page getPage(int index) {
		// An out-of-range index is caught, its stack trace printed, and null returned.
		try {
		  return ((Page) pageList.elementAt(index));
		}
		catch(Exception ex) {
		  ex.printStackTrace();
		}
		return null;
	  }


	  public final void removePage(int index) {
		pageList.removeElementAt(index);
	  }

	  /**
	   * Renders a page with the HTML renderer.
	   */
	  public final void render(Page page, OutputStream stream)
		   throws IOException {
		 // The stream argument is not used here: output goes through the writer created in
		 // startRenderer and is only written in stopRenderer.
		 renderPage(page);
	  }

	  public final void renderPage(Page page) {
		pageWidth = page.getWidth();
		pageHeight = page.getHeight();
		// FOP numbers pages from 1; the zero-based value makes the first page start at offset 0 in
		// the stacked layout.
		pageNumber = page.getNumber()-1;
		idReferences = page.getIDReferences();
	
		BodyAreaContainer body = page.getBody();
		AreaContainer before = page.getBefore();
		AreaContainer after = page.getAfter();
	
		drawFrame();
		
		// Regions are rendered before, body, after, which fixes their paint order; the before and
		// after regions are optional.
		if (before != null) renderAreaContainer(before);
		renderBodyAreaContainer(body);
		if (after != null) renderAreaContainer(after);
	
	  }
	
	  /***************** Rendering methods *********************/

	  protected final void doFrame(Area area) {
		// The frame box is the content plus its padding: x moves left by the left padding from the
		// container edge, and y moves up by the top padding because FOP y grows upward. Block
		// areas also add their start indent, and the borders are later drawn outside this box.
		int borderLeftWidth = area.getBorderLeftWidth();
		int borderRightWidth = area.getBorderRightWidth();	
		int borderTopWidth = area.getBorderTopWidth();
		int borderBottomWidth = area.getBorderBottomWidth();	
		int h = area.getContentHeight() + area.getPaddingTop() + area.getPaddingBottom();
		int x = currentAreaContainerXPosition - area.getPaddingLeft();
		int w = area.getContentWidth() + area.getPaddingLeft() + area.getPaddingRight();
		int y = currentYPosition + area.getPaddingTop();
		
		if (area instanceof BlockArea) {
			x += ((BlockArea) area).getStartIndent();
		}
	
		// The background goes first so the borders get higher indices and are painted over it.
		doBackground(area, x, y, w, h);

		BorderAndPadding bap = area.getBorderAndPadding();
		if (bap != null) {
		
			ColorType cLeft = bap.getBorderColor(BorderAndPadding.LEFT);
			ColorType cRight = bap.getBorderColor(BorderAndPadding.RIGHT);
			ColorType cTop = bap.getBorderColor(BorderAndPadding.TOP);
			ColorType cBottom = bap.getBorderColor(BorderAndPadding.BOTTOM);
	    
			// When all four sides share one RGB color and one width, the single-color path is
			// taken. Otherwise each side is drawn with its own width and color, and any missing
			// side color stays null.
			if (cLeft!= null && cRight != null && cTop != null  && cBottom != null &&
				cLeft.red() == cRight.red() && cLeft.red() == cTop.red()   && cLeft.red() == cBottom.red() &&
				cLeft.green() == cRight.green() && cLeft.green() == cTop.green()   && cLeft.green() == cBottom.green() &&
				cLeft.blue() == cRight.blue() && cLeft.blue() == cTop.blue()   && cLeft.blue() == cBottom.blue() &&
				borderLeftWidth == borderRightWidth && 
				borderLeftWidth == borderTopWidth && 
				borderLeftWidth == borderBottomWidth) {
				Color col = new Color(cLeft.red(), cLeft.green(), cLeft.blue());
				doThickFrameColorFast(x, y, w, h, borderLeftWidth, col, pageHeight);
			} else {
				Color cL = null;
				Color cR = null;
				Color cT = null;
				Color cB = null;
				if (cLeft != null) cL = new Color(cLeft.red(), cLeft.green(), cLeft.blue());
				if (cRight != null) cR = new Color(cRight.red(), cRight.green(), cRight.blue());
				if (cTop != null) cT = new Color(cTop.red(), cTop.green(), cTop.blue());
				if (cBottom != null) cB = new Color(cBottom.red(), cBottom.green(), cBottom.blue());
				doThickFrameColor(x, y, w, h,
						borderLeftWidth, borderRightWidth, borderTopWidth, borderBottomWidth,
						cL, cR, cT, cB, pageHeight);
			}
		}
	}

	/**
	 * x and y are bottom-up millipoints, so the rectangle is added at pageHeight - y to make it
	 * top-down like every other item. A zero width or height adds nothing, and a background is
	 * drawn only when its color's alpha is exactly 0.
	 */
	protected final void doBackground(Area area, int x, int y, int w, int h) {
		BackgroundProps back = area.getBackground();
		if (h == 0 || w == 0) {
			return;
		}
	
		if (back != null) {
			if (back.backColor.alpha() == 0f) {
				String color = xC.getColorString(back.backColor.red(),back.backColor.green(),back.backColor.blue());
				addRectangle (x, pageHeight - y, w, h, color);
			}
		}
	
	}

	public final void setupFontInfo(FontInfo inFontInfo) throws FOPException {
		// Font registration is delegated to FOP's PDF FontSetup.
		FontSetup.setup(inFontInfo);
	}

	public final void renderDisplaySpace(DisplaySpace ds) {
		// Records the space's position and height on the area, then moves the cursor down by its
		// size.
		ds.xX = currentXPosition; ds.xY = currentYPosition; ds.xH = ds.getSize();
		currentYPosition -= ds.getSize();
	}


	protected final void drawImageScaled(int x, int y, int width, int height, FopImage image, FontState fontState) {
	}

	protected final void drawImageClipped(int x, int y, int width, int height,
					    int cliptop,int clipright, FopImage image, FontState fontState) {
	}

    /**
     * Positions the container, records its box, draws its frame and renders its children.
     * Afterwards the cursor is restored, and only a static container then moves it down by its
     * height, so absolute, relative and fixed containers do not push later content down.
     */
    public final void renderAreaContainer(AreaContainer area) {
		int origYPosition = currentYPosition;
		int origAreaContainerXPosition = currentAreaContainerXPosition;
		
		setCurrentPos(area,CONTAINER);
		setAreaPos(area,CONTAINER);
		
        doFrame(area);
		renderElements(area.getChildren());
	
		currentYPosition = origYPosition;
		currentAreaContainerXPosition = origAreaContainerXPosition;
	
		if (area.getPosition() == Position.STATIC) {
			currentYPosition -= area.getHeight();
		}
    }

    /**
     * Unlike containers, a block does not restore the cursor. setCurrentPos moves past the top
     * padding and border, the children advance y, and the final line moves past the bottom padding
     * and border, leaving y at the block's bottom edge for the next sibling.
     */
    public final void renderBlockArea(BlockArea area) {
		setCurrentPos(area,BLOCK);
		setAreaPos(area,BLOCK);
		
        doFrame(area);
		renderElements(area.getChildren());
		
		currentYPosition -= (area.getPaddingBottom() + area.getBorderBottomWidth());
    }

    /**
     * Render the body area container.
     * Render the region-body.
     */
    public final void renderBodyAreaContainer(BodyAreaContainer area) {
		// The background is sized from the allocation width and maximum height at the body's
		// position, before the cursor moves through any content.
		int origYPosition = currentYPosition;
		int origAreaContainerXPosition = currentAreaContainerXPosition;
		
		setCurrentPos(area,BODY);

		int xAction = currentAreaContainerXPosition;
		int yAction = currentYPosition;
		int wAction = area.getAllocationWidth();
		int hAction = area.getMaxHeight();
		
		setAreaPos(area,BODY);
		
		doBackground(area, xAction, yAction, wAction, hAction);

		// render footnotes and objects before the normal stuff
		renderAreaContainer(area.getBeforeFloatReferenceArea());
		renderAreaContainer(area.getFootnoteReferenceArea());

		// The main reference area's own box is neither positioned nor framed; its children are
		// rendered directly at the current cursor.
		renderElements(area.getMainReferenceArea().getChildren());
	
		if (area.getPosition() == Position.STATIC) {
			currentYPosition -= area.getHeight();
		} else {
			currentYPosition = origYPosition;
			currentAreaContainerXPosition = origAreaContainerXPosition;
		}

	
		// Whichever branch ran above, both cursors end at the values saved on entry.
		currentYPosition = origYPosition;
		currentAreaContainerXPosition = origAreaContainerXPosition;
    }

	public final void renderImageArea(ImageArea area) {

		// The image is placed at the inline cursor plus its own x offset, with its top at
		// pageHeight - yPos in top-down terms. The width and height expressions passed to addImage
		// reduce to w and h.
		int xPos = currentXPosition + area.getXOffset();
		int yPos = currentYPosition;
		int w = area.getContentWidth();
		int h = area.getHeight();
		
		area.xX = xPos; area.xY = yPos; area.xW = w; area.xH = h;
		// y moves down by the image height; inside a line, renderLineArea resets y for the next
		// child anyway.
		currentYPosition -= h;
		
		FopImage img = area.getImage();
		if (img != null) {
			String url = img.getURL();
			try {
				// The URL goes through three nested xR.Tok calls with file:, http: and ftp:, each
				// paired with an empty string. An exception is printed and skips the image, but x
				// still advances below.
				addImage (xPos, pageHeight - yPos, (xPos + w) - xPos, (pageHeight - yPos) - (pageHeight - yPos - h), xR.Tok(xR.Tok(xR.Tok(url,"file:",""),"http:",""),"ftp:",""));
			} catch (Exception e) {e.printStackTrace();}
		}
		currentXPosition += area.getContentWidth();
	}

	public final void renderWordArea(WordArea area) {
		int xPos = currentXPosition;
		int yPos = currentYPosition;
		
		FontState font = area.getFontState();

		area.xX = xPos; area.xY = yPos;
		
		String fntDecoration = "normal";
		String fntColour;
		
		String word = area.getText();
		
		int left = xPos;
		// yPos is flipped to top-down, then raised by the ascender so the span's top edge sits
		// that far above the point. E.g. pageHeight 792000, yPos 700000 and ascender 9000 give top
		// = 83000, which mkPx turns into 115 px.
		int top = (pageHeight - yPos) - area.getFontState().getAscender();
		
		float red = area.getRed();
		float green = area.getGreen();
		float blue = area.getBlue();
		fntColour = xC.getColorString(red,green,blue);
		
		// Only one decoration is kept: underline wins over line-through, which wins over overline.
		if (area.getUnderlined()) {
			fntDecoration	=	"underline";
		} else if (area.getLineThrough()) {
			fntDecoration	=	"line-through";
		} else if (area.getOverlined()) {
			fntDecoration	=	"overline";
		}
					
		addText (left, top, word, font.getFontFamily(), font.getFontSize(), font.getFontStyle(), font.getFontWeight(), fntDecoration, fntColour);

		// Only x advances; the line area sets y for each child.
		currentXPosition += area.getContentWidth();
	}

    public final void renderInlineSpace(InlineSpace space) {
		// Records the space's position and width, then advances x by it.
		space.xX = currentXPosition; space.xY = currentYPosition; space.xW = space.getSize();
		currentXPosition += space.getSize(); 
    }

    /**
     * Nothing is painted for a leader. setAreaPos records its start before setCurrentPos moves x
     * past its width, so swapping the two calls would record the end instead.
     */
    public final void renderLeaderArea(LeaderArea area) {
		Color tc = new Color(area.getRed(), area.getGreen(), area.getBlue());
		
		setAreaPos(area,LEADER);
		setCurrentPos(area,LEADER);
    }

    public final void setProducer(String producer) {
    }

	  /**
	   * Gets the number of pages in the document
	   *
	   * @return the number of pages
	   */
	  public final int getNumberOfPages() {
		return pageList.size();
	  }

	/**
	 * Returns null for a null ColorType, otherwise an AWT Color with the same RGB.
	 */
	public final static Color colorType2Color(ColorType ct) {
		if (ct == null) return null;
		else return new Color(ct.red(),ct.green(),ct.blue());	
	}

	
    public final void renderForeignObjectArea(ForeignObjectArea foa) {
		// Dispatches through the embedded object's render method with this renderer as the target.
		foa.getObject().render(this);
    }

	/**
	 * An SVG foreign object is written as an image whose source is the SVG document itself.
	 */
	public final void renderSVGArea(SVGArea area) {
		// Placed at the current cursor; x advances by the content width even when building the
		// source throws.
		int xPos = currentXPosition;
		int yPos = currentYPosition;
		area.xX = xPos; area.xY = yPos; area.xW = area.getContentWidth(); area.xH = area.getHeight();
		try {
			addImage (xPos, pageHeight - yPos, area.xW, area.xH, xSVGRenderer.mkSVGSrc(area));
		} catch (Exception e) {e.printStackTrace();}
		currentXPosition += area.getContentWidth();
	}

	/**
	 * Only doBackground calls this in FOP, and doBackground is overridden here.
	 */
	protected final void addFilledRect(int x, int y, int w, int h, ColorType col) {
	}

    public final void startRenderer(OutputStream outputStream)
	    	throws IOException {

		// Fresh lists and a zero index for each run. Every add method needs these lists, so this
		// must be called before any page is rendered.
		rectangleList = new ArrayList();
		imageList = new ArrayList();
		textList = new ArrayList();
		itemIndex = 0;
		
		// ISO-8859-1 matches the charset declared in HTMLheader1's meta tag; the encoder replaces
		// characters it cannot map.
		writer = new PrintWriter(new java.io.OutputStreamWriter(outputStream, "ISO-8859-1"));

	}

	  /**
	   * @see Renderer#stopRenderer(OutputStream)
	   */
	  public final void stopRenderer(OutputStream outputStream)
	          throws IOException {
	
			  // Everything is written only here, in the order the script needs: functions and
			  // empty arrays, then the data, then the paint loop and page body, then the footer.
			  // The writer is flushed but not closed, leaving the stream to the caller.
			  writer.write(HTMLheader1);
			  writeAll();
			  writer.write(HTMLheader2);
			  writer.write(HTMLfooter);
			  writer.flush();
	  }

    /**
     * xAction and yAction hold the line's start before the placement offset is applied. Each
     * child's y is recomputed from yAction, using its own y offset for an inline area and the
     * line's placement offset for any other box, so children do not stack their heights. A child
     * that throws is printed and skipped.
     */
    public final void renderLineArea(LineArea area) {
		int xAction = currentAreaContainerXPosition + area.getStartIndent();
		int yAction = currentYPosition;
		int hAction = area.getHeight();
		
		setCurrentPos(area,LINE);
		setAreaPos(area,LINE);
		
		ArrayList children = area.getChildren();
		int childrenSize = children.size();
		for (int i=0; i<childrenSize; i++) {
	    	Box box = (Box) children.get(i);
			if (box instanceof InlineArea) {
				currentYPosition = yAction - ((InlineArea) box).getYOffset();
	 		} else {
				currentYPosition = yAction - area.getPlacementOffset();
			}
			try {
	    		box.render(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		// After the children, y drops to the line's bottom and x returns to the line start.
		currentYPosition = yAction - hAction;
	
		currentXPosition = xAction;
    }

    /**
     * Render the span area.
     */
    public final void renderSpanArea(SpanArea area) {
	    renderElements(area.getChildren());
	}

    /**
     * A null list renders nothing. Each box gets render(this), and an exception in one child is
     * printed while the rest still render.
     */
    private final void renderElements(ArrayList elements) {
	    if (elements == null) return;
	    int al = elements.size();
	    for (int i = 0; i < al; i++) {
			try {
				((Box)elements.get(i)).render(this);
			} catch (Exception e) {e.printStackTrace();}
	    }
	}

    /**
     * Moves the cursors to where an area starts. Containers and the body follow the same rules:
     * absolute and fixed take the area's own coordinates, relative offsets from the current ones
     * (subtracting y because y grows upward), and static moves down past the top padding and
     * border. In all these cases x then restarts at the container's left edge.
     */
    private final void setCurrentPos(Area area, int areaType) {
	    if (areaType == CONTAINER) {
			AreaContainer container = (AreaContainer) area;
			if (container.getPosition() == Position.ABSOLUTE) {
				currentYPosition = container.getYPosition();
				currentAreaContainerXPosition = container.getXPosition();
		    } else if (container.getPosition() == Position.RELATIVE) {
				currentYPosition -= container.getYPosition();
				currentAreaContainerXPosition += container.getXPosition();
		    } else if (container.getPosition() == Position.STATIC) {
				currentYPosition -= container.getPaddingTop() +
						container.getBorderTopWidth();
		    } else if (container.getPosition() == Position.FIXED) {
				currentYPosition = container.getYPosition();
				currentAreaContainerXPosition = container.getXPosition();
			}
			currentXPosition = currentAreaContainerXPosition;
	    } else if (areaType == BLOCK) {
	    	BlockArea block = (BlockArea) area;
			currentYPosition -= block.getPaddingTop();
			currentYPosition -= block.getBorderTopWidth();
	    } else if (areaType == BODY) {
	    	BodyAreaContainer container = (BodyAreaContainer) area;
			if (container.getPosition() == Position.ABSOLUTE) {
				currentYPosition = container.getYPosition();
				currentAreaContainerXPosition = container.getXPosition();
		    } else if (container.getPosition() == Position.RELATIVE) {
				currentYPosition -= container.getYPosition();
				currentAreaContainerXPosition += container.getXPosition();
		    } else if (container.getPosition() == Position.STATIC) {
				currentYPosition -= container.getPaddingTop() +
						container.getBorderTopWidth();
		    } else if (container.getPosition() == Position.FIXED) {
				currentYPosition = container.getYPosition();
				currentAreaContainerXPosition = container.getXPosition();
			}
			currentXPosition = currentAreaContainerXPosition;
	    } else if (areaType == LINE) {
			LineArea line = (LineArea) area;
			// A line starts below its placement offset, at the container edge plus its start
			// indent.
			currentYPosition -= line.getPlacementOffset();
			currentXPosition = currentAreaContainerXPosition + line.getStartIndent();
    	} else if (areaType == LEADER) {
			LeaderArea leader = (LeaderArea) area;
			currentXPosition += leader.getContentWidth();
		}
    }

    /**
     * Stores each area's box in its x-prefixed fields, using the cursor after setCurrentPos has
     * run. Container and block boxes follow the same padding-inclusive rule as doFrame, so the
     * stored box matches the drawn frame; border widths are copied unchanged.
     */
    private final void setAreaPos(Area area, int areaType) {
	    if (areaType == CONTAINER) {
			AreaContainer container = (AreaContainer) area;
			container.xX = currentAreaContainerXPosition - container.getPaddingLeft();
			container.xY = currentYPosition + container.getPaddingTop();
			container.xW = container.getContentWidth() + container.getPaddingLeft() + container.getPaddingRight();
			container.xH = container.getContentHeight() + container.getPaddingTop() + container.getPaddingBottom();
			container.xBl = container.getBorderLeftWidth();
			container.xBt = container.getBorderTopWidth();
			container.xBr = container.getBorderRightWidth();
			container.xBb = container.getBorderBottomWidth();
	    } else if (areaType == BLOCK) {
	    	BlockArea block = (BlockArea) area;
			block.xX = currentAreaContainerXPosition - block.getPaddingLeft() + block.getStartIndent();
			block.xY = currentYPosition + block.getPaddingTop();
			block.xW = block.getContentWidth() + block.getPaddingLeft() + block.getPaddingRight();
			block.xH = block.getContentHeight() + block.getPaddingTop() + block.getPaddingBottom();
		    
			block.xBl = block.getBorderLeftWidth();
			block.xBt = block.getBorderTopWidth();
			block.xBr = block.getBorderRightWidth();
			block.xBb = block.getBorderBottomWidth();
	    } else if (areaType == BODY) {
	    	BodyAreaContainer container = (BodyAreaContainer) area;
			container.xX = currentAreaContainerXPosition;
			container.xY = currentYPosition;
			container.xW = container.getAllocationWidth();
			container.xH = container.getMaxHeight();
	    } else if (areaType == LINE) {
			LineArea line = (LineArea) area;
			line.xX = currentXPosition;
			line.xY = currentYPosition;
			line.xW = line.getContentWidth();
    	} else if (areaType == LEADER) {
			LeaderArea leader = (LeaderArea) area;
			leader.xX = currentXPosition;
			leader.xY = currentYPosition;
			leader.xW = leader.getContentWidth();
			// The leader height is stored as the negated rule thickness.
			leader.xH = -leader.getRuleThickness();
		}
    }

    /**
     * Converts millipoints to pixels, rounding half up for non-negative input: at 720 per pixel,
     * 1000 gives (1000+360)/720 = 1 and 359 gives 0. Java division truncates toward zero, so
     * negative input such as -500 gives 0.
     */
    final int mkPx (int n) {
		int halfUnit = POINT_WIDTH/2;
		return (n + halfUnit) / POINT_WIDTH;
    }

	/**
	 * Takes a bottom-up y and a height that callers pass as zero or negative, so y2 lies at or
	 * below y1 in top-down terms; the rectangle is added at top-down y1 with the non-negative
	 * height y2 - y1. Example: a 500-millipoint band at 720 per pixel is widened to 720, which is
	 * one output pixel.
	 */
	private final void fillRect(int x, int y, int w, int h, int pageHeight, String color) {
		int x1 = x, x2 = x + w;
		int y1 = pageHeight - y,
		y2 = pageHeight - y - h;

		// if width or height nonzero, ensure fill
		if(w != 0 && x2 == x1) x2 += POINT_WIDTH;
		if(h != 0 && y2 == y1) y2 += POINT_WIDTH;

		w = x2 - x1;
		h = y2 - y1;

		// if too small to see, fill minimally
		if (w < POINT_WIDTH) w = POINT_WIDTH;
		if (h < POINT_WIDTH) h = POINT_WIDTH;

		addRectangle (x1, y1, w, h, color);
	}

	/**
	 * Normalizes a horizontal band: a reversed x range is swapped, a positive thickness gives a
	 * band from y up to y+th, and a negative one gives a band from y down to y-|th|. So the top
	 * border, drawn at y+topw with -topw, covers the strip just above the padding box.
	 */
	private final void drawHorzLine(int x, int x2, int y, int th, int pageHeight, String color) {
	    int x1 = x, w = x2 - x;
	    if(w < 0) { w = -w; x1 = x2; }
	    int h = th;
	    if(h > 0) { h = -h; y -= h; }
	    fillRect(x1, y, w, h, pageHeight, color);
	}

	/**
	 * Normalizes a vertical band: the y range is ordered from the top, and a negative thickness
	 * first moves x left by it, so the band always spans the shifted x to x+|th|. The right
	 * border, called at the outer right edge with -rightw, therefore ends exactly at that edge.
	 */
	private final void drawVertLine(int x, int y, int y2, int th, int pageHeight, String color) {
	    int y1 = y, h = y2 - y;
	    if(h > 0) { h = -h; y1 = y2; }
	    int w = th;
	    if(w < 0) { x += w; w = -w; }
	    fillRect(x, y1, w, h, pageHeight, color);
	}

	/**
	 * Draws each nonzero side as a band outside the box x, y, w, h, whose outer size grows by the
	 * side widths. The vertical sides run the full outer height, so they overlap the horizontal
	 * sides at the corners. A zero-width side is skipped, including its color lookup.
	 */
	private final void doThickFrameColor(int x, int y, int w, int h,
					    int leftw, int rightw, int topw, int botw,
					    Color leftc, Color rightc, Color topc, Color botc, int pageHeight) {
	    
	    int x1 = x - leftw;
		int y1 = y + topw;
	    int w1 = w + (leftw + rightw);
	    int h1 = h + (topw + botw);
		
	    if(topw != 0) {
	        String color = xC.getColorString(topc);
			drawHorzLine(x1, x1 + w1, y1, -topw, pageHeight, color);
	    }
	    if(leftw != 0) {
	        String color = xC.getColorString(leftc);
			drawVertLine(x1,              y1, y1 - h1,  leftw, pageHeight, color);
	    }
	    if(rightw != 0) {
	        String color = xC.getColorString(rightc);
			drawVertLine(x1 + w1, y1, y1 - h1, -rightw, pageHeight, color);
	    }
	    if(botw != 0) {
	        String color = xC.getColorString(botc);
			drawHorzLine(x1, x1 + w1, y1 - h1,  botw,  pageHeight, color);
	    }
	}

	/**
	 * Draws the same four bands as doThickFrameColor with one thickness and color; nothing is
	 * drawn when the thickness is 0.
	 */
	private final void doThickFrameColorFast(int x, int y, int w, int h,
					    int th, Color c, int pageHeight) {
	    
		if(th != 0) {
			int x1 = x - th;
	        int y1 = y + th;
		    int w1 = w + (th + th);
		    int h1 = h + (th + th);
	        String color = xC.getColorString(c);
		    
			drawHorzLine(x1, x1 + w1,  y1, -th, pageHeight, color);
			drawVertLine(x1,              y1, y1 - h1,  th, pageHeight, color);
			drawVertLine(x1 + w1, y1, y1 - h1, -th, pageHeight, color);
			drawHorzLine(x1, x1 + w1, y1 - h1,  th, pageHeight, color);
	    }
	}
}
