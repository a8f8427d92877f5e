/*
 * Renders FOP layout pages into one SVG document, stacking every page vertically on a single
 * canvas. renderPage appends one group per page to outBuffer, and each area render method walks
 * its children by calling render(this) on each of them, sharing the cursor fields
 * currentXPosition, currentYPosition and currentAreaContainerXPosition. Layout y decreases as
 * content moves down the page, so drawing calls flip it with pageHeight minus y and then add the
 * page's vertical offset. Along the way, each area's computed box is recorded in its xX, xY, xW
 * and xH fields. startRenderer must run first to open the writer; stopRenderer then writes the
 * header, the buffered body and the footer in one go.
 */
package xPrint.renderer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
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
import org.apache.fop.render.awt.FontSetup;
import org.apache.fop.svg.SVGArea;

import xPrint.support.xColors;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;

/**
 * Class to perform SVG Output.
 **/
public class xSVGRenderer
        extends AbstractRenderer implements Renderer {

    /**
     * Smallest extent, 50 layout units, that fillRect gives a rectangle side; mkPx and mkFS also
     * divide by it.
     */
    private int POINT_WIDTH = 1000/20;

    protected Map options;

    /**
     * Vertical offset added to every y written through mkSVGYPos; renderPage resets it so each
     * page lands below the previous one. Example: pageHeight 842000 and zero-based page 1 give
     * 10000 + 1 * (842000 + 20000) = 872000, written as 872.0.
     */
    private int aktYOffset=10*1000;
    /**
     * Fixed left margin added to every x written through mkSVGXPos, which is 10.0 after the
     * division by 1000.
     */
    private int aktXOffset=10*1000;

    protected PrintWriter writer;

    /**
     * All page content collects here while rendering and reaches the writer only in stopRenderer,
     * after the header, whose size depends on how many pages were rendered.
     */
    private StringBuffer outBuffer=new StringBuffer(10240);

    private static final xSupport xS = new xSupport();
    private static final xColors  xC = new xColors();
    private static final xReplaceString xR = new xReplaceString();

    /**
     * Selectors for setCurrentPos and setAreaPos, telling them which area subtype to cast to.
     */
    private final int CONTAINER = 0;
    private final int BLOCK     = 1;
    private final int BODY      = 2;
    private final int LINE      = 3;
    private final int LEADER    = 4;

    public int pageWidth  = 0;
    public int pageHeight = 0;
    protected int pageNumber = 0;
    protected Vector pageList = new Vector();

    /**
     * Layout cursor: y falls as content advances down the page, and x moves right within a line.
     * currentAreaContainerXPosition is the left edge that lines and blocks indent from.
     */
    private int currentYPosition = 0;
    private int currentXPosition = 0;
    private int currentAreaContainerXPosition = 0;

    private Hashtable fontTable = new Hashtable();
    private Hashtable fontIndexTable = new Hashtable();
    private Hashtable colorTable = new Hashtable();
    private Hashtable colorIndexTable = new Hashtable();
    private int colorIndex    = 0;
    private int fontIndex     = 0;
    /**
     * Counts renderPage calls since the last stopRenderer; it is used for the group ids and the
     * total SVG height, and is then reset to zero.
     */
    private int renderedPages = 0;

    /**
     * stopRenderer passes the %HEIGHT% and %WIDTH% markers to xR.Tok together with the computed
     * canvas size. The declared encoding matches the writer opened in startRenderer.
     */
    private final String SVGheader=
"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"+
"<svg contentScriptType=\"text/ecmascript\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\"%HEIGHT%\"  width=\"%WIDTH%\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" version=\"1.0\">\n";
    private final String SVGfooter=
"</svg>\n";

    /**
     * Add an SVG rectangle to the buffer
     */
    private final void addRectangle(
                                    int x, int y, 
                                    int width, int height,
                                    int red, int green, int blue) {
        // Expects y already flipped to top-down by the caller; only the x margin and the page
        // offset are added here, while sizes are divided by 1000 without any offset.
        outBuffer.append(
                         "<rect width=\""+mkSVGPos(width)+"\" "+
                         "height=\""+mkSVGPos(height)+"\" "+
                         "x=\""+mkSVGXPos(x)+"\" "+
                         "y=\""+mkSVGYPos(y)+"\" "+
                         "stroke-width=\"0\" "+
                         "style=\"fill:"+xC.getColorStringSVG(red, green, blue)+"\"/>\n");
    }

    /**
     * Add an SVG image to the buffer
     */
    private final void addImage(int x, int y, int width, int height, String href) {
        // The href goes through escapeXML, so quotes and ampersands in a URL or data string are
        // written as entities.
        outBuffer.append(
                         "<image width=\""+mkSVGPos(width)+"\" "+
                         "height=\""+mkSVGPos(height)+"\" "+
                         "x=\""+mkSVGXPos(x)+"\" "+
                         "y=\""+mkSVGYPos(y)+"\" "+
                         "xlink:href=\""+escapeXML(href)+"\"/>");
    }

    /**
     * Escape characters with special meaning in XML content and attributes
     */
    private static String escapeXML(String s) {
        // A null string is returned as null.
        if (s == null) {
            return null;
        }
        // Each of the five XML special characters becomes its entity; for example a<b & "c"
        // becomes a&lt;b &amp; &quot;c&quot;. Every other character is copied as is.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':  sb.append("&amp;");  break;
            case '<':  sb.append("&lt;");   break;
            case '>':  sb.append("&gt;");   break;
            case '"':  sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Add an SVG text string to the buffer
     */
    private final void addText(int x, int y, String text,
                               String fontfam, int    fontsize,
                               String fstyle,  String fweight,
                               String color) {
        // Style properties are added only for values that are present: a non-empty family, style
        // or weight and a positive size, so a missing value is left out rather than written empty.
        outBuffer.append("<text x=\""+mkSVGXPos(x)+"\" "+
                         "y=\""+mkSVGYPos(y)+"\" "+
                         "style=\"");
        if (fontfam!=null && fontfam.length()>0) {
            outBuffer.append("font-family:"+escapeXML(fontfam)+";");
        }
        // The size goes through mkSVGPos, so 12000 becomes 12.0.
        if (fontsize>0) {
            outBuffer.append("font-size:"+mkSVGPos(fontsize)+";");
        }
        if (fstyle!=null && fstyle.length()>0) {
            outBuffer.append("font-style:"+fstyle+";");
        }
        if (fweight!=null && fweight.length()>0) {
            outBuffer.append("font-weight:"+fweight+";");
        }
        outBuffer.append("\" ");
        // The colour goes into a separate fill attribute, not into the style string, and is
        // omitted when empty.
        if (color!=null && color.length()>0) {
            outBuffer.append("fill=\""+color+"\" ");
        }
        outBuffer.append(">");
        outBuffer.append(escapeXML(text));
        outBuffer.append("</text>\n");
    }

    /**
     * Dummy Logger
     */
    public final void setLogger(Logger logger) {
    }

    /**
     * Set options to control behaviour
     */
    public void setOptions(Map options) {
        this.options=options;
    }

    /**
     * One-based, because renderPage stores the page number zero-based.
     */
    public final int getPageNumber() {
        return pageNumber+1;
    }

    public final void setPageNumber(int pn) {
        pageNumber=pn;
    }

    /**
     * Draw the page frame for the current page as an SVG rectangle.
     */
    protected final void drawFrame() {
        // Two rectangles per page: a grey one shifted 10 right and 10 down, written first so the
        // white page written second covers all of it except its right and bottom edges. The white
        // rectangle's y, 10000 + pageNumber * (pageHeight + 20000), equals aktYOffset, so content
        // lines up with the page. These coordinates bypass mkSVGXPos and mkSVGYPos and so carry no
        // extra offset.
        outBuffer.append("<rect width=\""+mkSVGPos(pageWidth)+"\" "+
                         "height=\""+mkSVGPos(pageHeight)+"\" "+
                         "x=\"20\" "+
                         "y=\""+mkSVGPos(pageNumber*pageHeight+10*2*1000+(pageNumber)*10*2*1000)+"\" "+
                         "style=\"stroke:rgb(150,150,150);fill:rgb(150,150,150)\"/>\n");

        outBuffer.append("<rect width=\""+mkSVGPos(pageWidth)+"\" "+
                         "height=\""+mkSVGPos(pageHeight)+"\" "+
                         "x=\"10\" "+
                         "y=\""+mkSVGPos(pageNumber*pageHeight+10*1*1000+(pageNumber)*10*2*1000)+"\" "+
                         "style=\"stroke:rgb(0,0,0);fill:rgb(255,255,255)\" stroke-width=\"1\"/>\n");
    }

    public final int getPageCount() {
        return pageList.size();
    }

    /**
     * An out-of-range index is caught, its stack trace printed, and null returned.
     */
    public final Page getPage(int i) {
        try {
            return (Page) pageList.elementAt(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void removePage(int i) {
        pageList.removeElementAt(i);
    }

    /**
     * The stream is not used here; content only reaches an output in stopRenderer.
     */
    public final void render(Page page, OutputStream ostream) throws IOException {
        renderPage(page);
    }

    // area renderers
    public final void renderPage(Page page) {

        this.pageWidth  = page.getWidth();
        this.pageHeight = page.getHeight();

        // Stored zero-based, so page 1 sits at offset 10000 and each later page sits one page
        // height plus 20000 further down.
        this.pageNumber=page.getNumber()-1;
        idReferences = page.getIDReferences();
        aktYOffset=10*1000+pageNumber*((pageHeight)+10*2*1000);

        // The group id counts rendered pages, not page numbers, so it restarts at 1 after each
        // stopRenderer.
        outBuffer.append("<g id=\"Page-"+(renderedPages+1)+"\" transform=\"translate(0,0.0)\">\n");

        BodyAreaContainer body = page.getBody();
        AreaContainer before = page.getBefore();
        AreaContainer after  = page.getAfter();

        // draw the page frame
        drawFrame();

        // Order decides stacking in SVG: the frame comes first, then the before region, the body
        // and the after region, each painted over the earlier ones.
        if (before!=null) {
            renderAreaContainer(before);
        }
        renderBodyAreaContainer(body);
        if (after!=null) {
            renderAreaContainer(after);
        }

        outBuffer.append("</g>\n");

        // Drives the total height written by stopRenderer.
        renderedPages++;
    }

    protected final void doFrame(Area area) {

        int leftw   = area.getBorderLeftWidth();
        int rightw  = area.getBorderRightWidth();
        int topw    = area.getBorderTopWidth();
        int bottomw = area.getBorderBottomWidth();

        // The box includes padding but not border; the frame helpers draw the border around it and
        // widen it by the border widths.
        int h = area.getContentHeight() +
            area.getPaddingTop() + area.getPaddingBottom();
        int starty = currentYPosition + area.getPaddingTop();
        
        // Only a BlockArea adds its start indent; other areas are drawn at the container x.
        int startx = currentAreaContainerXPosition -
            area.getPaddingLeft();
        int w = area.getContentWidth() + area.getPaddingLeft() +
            area.getPaddingRight();

        if (area instanceof BlockArea) {
            startx += ((BlockArea) area).getStartIndent();
        }

        // draw background
        doBackground(area, startx, starty, w, h);

        BorderAndPadding bp = area.getBorderAndPadding();
        if (bp != null) {
            ColorType bcl = bp.getBorderColor(BorderAndPadding.LEFT);
            ColorType bcr = bp.getBorderColor(BorderAndPadding.RIGHT);
            ColorType bct = bp.getBorderColor(BorderAndPadding.TOP);
            ColorType bcb = bp.getBorderColor(BorderAndPadding.BOTTOM);
        
            // The single-colour path needs all four border colours present, identical RGB on every
            // side and one width on all sides; otherwise each side is drawn with its own colour
            // and width.
            if ((bcl != null && bcr != null && bct != null && bcb != null) &&
                (bcl.red() == bcr.red() && bcl.red() == bct.red() &&
                 bcl.red() == bcb.red() &&
                 bcl.green() == bcr.green() && bcl.green() == bct.green() &&
                 bcl.green() == bcb.green() &&
                 bcl.blue() == bcr.blue() && bcl.blue() == bct.blue() &&
                 bcl.blue() == bcb.blue()) && 
                (leftw == rightw && leftw == topw && leftw == bottomw)) {

                doThickFrameColorFast(startx,starty,w,h,leftw,
                                      new Color(bcl.red(), bcl.green(), bcl.blue()), pageHeight);
            }
            else {
                Color Cl = null, Cr = null, Ct = null, Cb = null;
                if (bcl != null) {
                    Cl = new Color(bcl.red(), bcl.green(), bcl.blue());
                }
                if (bcr != null) {
                    Cr = new Color(bcr.red(), bcr.green(), bcr.blue());
                }
                if (bct != null) {
                    Ct = new Color(bct.red(), bct.green(), bct.blue());
                }
                if (bcb != null) {
                    Cb = new Color(bcb.red(), bcb.green(), bcb.blue());
                }
                doThickFrameColor(startx,starty,w,h,leftw,rightw,topw,bottomw,Cl,Cr,Ct,Cb, pageHeight);
            }
        }
    }

    protected final void doBackground(Area area,
                                      int x,
                                      int y,
                                      int w,
                                      int h) {
        BackgroundProps bg = area.getBackground();
        // Nothing is drawn for a zero width or height, or when the area has no background.
        if (!(h == 0 || w == 0 || bg == null)) {
            // The rectangle is drawn only when the colour's alpha is exactly 0.
            if (bg.backColor.alpha() == 0.0f) {
                Color tbgCol = new Color(bg.backColor.red(),
                                         bg.backColor.green(),
                                         bg.backColor.blue());
                // y is flipped here because addRectangle expects top-down coordinates.
                addRectangle(x,
                             pageHeight-y,
                             w,h,
                             tbgCol.getRed(),
                             tbgCol.getGreen(),
                             tbgCol.getBlue());
            }
        } 
    }
    // accessoires
    public final void setupFontInfo(FontInfo fontInfo)
        throws FOPException {
        // Font metrics come from the AWT font setup, fed a Graphics2D taken from a throwaway 100
        // by 100 image.
        FontSetup.setup(
                        fontInfo,
                        new BufferedImage(100,100,BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    /**
     * Vertical space draws nothing; it records its position and moves the cursor down by its size.
     */
    public final void renderDisplaySpace(DisplaySpace space) {
        space.xX=currentXPosition;
        space.xY=currentYPosition;
        space.xH=space.getSize();
        currentYPosition -= space.getSize();
    }

    /**
     * Image Rendering Methods
     */
    protected final void drawImageScaled(int x, int y,
                                         int width, int height,
                                         FopImage img,
                                         FontState fs) {
    }

    protected final void drawImageClipped(int x, int y,
                                          int width, int height, 
                                          int clipw, int cliph,
                                          FopImage img,
                                          FontState fs) {
    }

    public final void renderAreaContainer(AreaContainer area) {
        // Position is saved and restored so a container never moves its siblings. Only position
        // STATIC then advances y by the container's height.
        int saveCX = currentAreaContainerXPosition;
        int saveY = currentYPosition;

        setCurrentPos(area,CONTAINER);
        setAreaPos(area,CONTAINER);
        doFrame(area);

        renderElements(area.getChildren());

        currentAreaContainerXPosition = saveCX;
        currentYPosition = saveY;

        if (area.getPosition() == Position.STATIC) {
            currentYPosition -= area.getHeight();
        }
    }

    /**
     * Unlike containers, there is no save and restore here. The block's top padding and border are
     * consumed by setCurrentPos, its children move y down, and the bottom padding and border are
     * taken off afterwards, so the next sibling starts below the whole block.
     */
    public final void renderBlockArea(BlockArea area) {
        setCurrentPos(area,BLOCK);
        setAreaPos(area,BLOCK);

        doFrame(area);
        renderElements(area.getChildren());

        currentYPosition -= (area.getPaddingBottom() +
                             area.getBorderBottomWidth());
    }

    /**
     * Saves the cursor so that on return y and the container x are back at their saved values.
     */
    public final void renderBodyAreaContainer(BodyAreaContainer area) {
        int saveCX = currentAreaContainerXPosition;
        int saveY  = currentYPosition;

        setCurrentPos(area,BODY);

        // The background box is read after setCurrentPos, so it starts at the body's positioned
        // origin and spans the allocation width and the maximum height.
        int sx = currentAreaContainerXPosition;
        int sy = currentYPosition;
        int w  = area.getAllocationWidth();
        int h  = area.getMaxHeight();

        setAreaPos(area, BODY);

        // draw background
        doBackground(area, sx, sy, w, h);

        // render beforeFloat and footnote
        renderAreaContainer(area.getBeforeFloatReferenceArea());
        // renderAreaContainer restores the cursor and then moves y down by the container's height
        // when it is STATIC, so static before-float and footnote areas shift where the main flow
        // starts.
        renderAreaContainer(area.getFootnoteReferenceArea());

        // render normal flow
        renderElements(area.getMainReferenceArea().getChildren());

        if (area.getPosition() != Position.STATIC) {
            currentYPosition = saveY;
            currentAreaContainerXPosition = saveCX;
        }
        else {
            currentYPosition -= area.getHeight();
        }
        // These two assignments run after the branch above, so the body always leaves the cursor
        // where it found it.
        currentYPosition = saveY;
        currentAreaContainerXPosition = saveCX;
    }

    public final void renderImageArea(ImageArea area) {
        // The image starts at the cursor plus its own x offset within the line.
        int x  = currentXPosition + area.getXOffset();
        int y  = currentYPosition;
        int w  = area.getContentWidth();
        int h  = area.getHeight();

        area.xX = x;
        area.xY = y;
        area.xW = w;
        area.xH = h;

        // y moves down by the image height here, and at the end x also moves right by its width.
        currentYPosition -= h;

        FopImage img = area.getImage();


        if (img != null) {
            // Before becoming the href, the URL is passed through xR.Tok three times, with file:,
            // http: and ftp: each paired with an empty string.
            String src = img.getURL();
            try {
                // The width expression reduces to w and the height expression to h.
                addImage( x, pageHeight-y,
                         (x+w)-x, (pageHeight-y)-(pageHeight-y-h),
                         xR.Tok(
                                xR.Tok(
                                       xR.Tok(
                                              src,
                                              "file:",""),
                                       "http:",""),
                                "ftp:",""));
            }
            catch (Exception e) {
                // A failure is printed and skipped, so one bad image does not stop the rest of the
                // page.
                e.printStackTrace();
            }
        } 
        currentXPosition += area.getContentWidth();
    } // renderImageArea


    /**
     * Each word becomes one text element at the cursor, using the family, size, style and weight
     * from its font state.
     */
    public final void renderWordArea(WordArea area) {
        int x  = currentXPosition;
        int y  = currentYPosition;

        FontState fs = area.getFontState();

        area.xX = x;
        area.xY = y;

        String word = area.getText();
        // Layout y is flipped to top-down and the font's descender is added, giving the y passed
        // to addText.
        int wy   = (pageHeight-y)+area.getFontState().getDescender();

        float red    = area.getRed();
        float green  = area.getGreen();
        float blue   = area.getBlue();

        // The colour components are passed to xC as floats.
        String color = xC.getColorStringSVG(red,green,blue);

        // underline, line-through and overline are not rendered
        if(area.getUnderlined() || area.getLineThrough() || area.getOverlined())
            ;

        addText(x,wy,word,
                fs.getFontFamily(),
                fs.getFontSize(),
                fs.getFontStyle(),
                fs.getFontWeight(),
                color);

        // advance past the word
        currentXPosition += area.getContentWidth();
    } // renderWordArea


    /**
     * Horizontal space draws nothing; it records its position and moves x right by its size.
     */
    public final void renderInlineSpace(InlineSpace space) {
        space.xX=currentXPosition;
        space.xY=currentYPosition;
        space.xW=space.getSize();
        currentXPosition += space.getSize();
    }

    /**
     * No SVG is emitted for a leader.
     */
    public final void renderLeaderArea(LeaderArea area) {
        new Color(area.getRed(),
                  area.getGreen(),
                  area.getBlue());
        // setAreaPos runs before setCurrentPos, so the recorded x is the leader's start rather
        // than the point after it.
        setAreaPos(area,LEADER);
        setCurrentPos(area,LEADER);
    }

    // methods in renderer
    public final void setProducer(String producer) {
    }

    public final int getNumberOfPages() {
        return pageList.size();
    }

    /**
     * A null colour gives null.
     */
    public static final Color colorType2Color(ColorType cType) {
        if (cType == null) {
            return null;
        }
        return new Color(cType.red(), cType.green(), cType.blue());
    }

    /**
     * Delegates to the wrapped object's render with this renderer, so the object picks the
     * matching render method.
     */
    public final void renderForeignObjectArea(ForeignObjectArea area) {
        area.getObject().render(this);
    }

    /**
     * An SVG foreign object is written as an image whose source is the SVG document itself.
     */
    public final void renderSVGArea(SVGArea area) {
        int x  = currentXPosition;
        int y  = currentYPosition;
        area.xX = x;
        area.xY = y;
        area.xW = area.getContentWidth();
        area.xH = area.getHeight();
        try {
            // The image x and y come from the cursor, with y flipped to top-down; its width and
            // height are the ones just recorded on the area.
            addImage(x, pageHeight-y, area.xW, area.xH, mkSVGSrc(area));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Only x advances; unlike renderImageArea, y is left where the line placed it.
        currentXPosition += area.getContentWidth();
    }

    /**
     * The SVG document of the area as a data: URL, for renderers that write it as an image.
     */
    static String mkSVGSrc(SVGArea area) throws IOException {
        java.io.StringWriter sw = new java.io.StringWriter();
        // Serialises the area's document with Batik; a failure surfaces as IOException to the
        // caller, which prints it and draws nothing.
        org.apache.batik.dom.util.DOMUtilities.writeDocument(area.getSVGDocument(), sw);
        // The serialised text is encoded as UTF-8 bytes, then as Base64, and prefixed with the
        // data: scheme for image/svg+xml.
        return "data:image/svg+xml;base64,"+java.util.Base64.getEncoder().encodeToString(sw.toString().getBytes("UTF-8"));
    }

    /**
     * Only doBackground calls this in FOP, and doBackground is overridden here.
     */
    protected final void addFilledRect(int x, int y, int w, int h, ColorType col) {
    }

    /**
     * Resets the buffer and the two indices but not renderedPages, which stopRenderer zeroes at
     * the end of each document.
     */
    public final void startRenderer(OutputStream outputStream) throws IOException {
        colorIndex = 0;
        fontIndex = 0;
        outBuffer.setLength(0);
        // The writer uses ISO-8859-1 to match the encoding declared in SVGheader.
        writer = new PrintWriter(new java.io.OutputStreamWriter(outputStream, "ISO-8859-1"));
    }

    /**
     * Writes through the writer from startRenderer, not the stream argument, and flushes it
     * without closing it.
     */
    public final void stopRenderer(OutputStream outputStream) throws IOException {

        // The canvas height covers every rendered page plus the gaps: 10000 + renderedPages *
        // (pageHeight + 20000). Two pages 842000 high give 1734000, written as 1734.0. The size of
        // the last rendered page is used for all pages.
        String SVGheaderVal=xR.Tok(SVGheader,"%HEIGHT%",""+mkSVGPos(10*1*1000+renderedPages*((pageHeight)+10*2*1000)));
        // The width is one page plus margins: pageWidth 595000 gives 10000 + 595000 + 20000 =
        // 625000, written as 625.0.
        SVGheaderVal=xR.Tok(SVGheaderVal,"%WIDTH%",mkSVGPos(10*1*1000+1*((pageWidth)+10*2*1000)));

        writer.write(SVGheaderVal);
        writer.write(outBuffer.toString());
        writer.write(SVGfooter);
        writer.flush();
        // Reset so the next document counts its pages from zero.
        this.renderedPages=0;
    }

    /**
     * Lays out one line. y is captured before setCurrentPos lowers it by the placement offset, and
     * each child is then positioned from that captured y.
     */
    public final void renderLineArea(LineArea area) {
        int saveCX = currentAreaContainerXPosition;

        int x  = saveCX + area.getStartIndent();
        int y  = currentYPosition;
        int h  = area.getHeight();

        setCurrentPos(area,LINE);
        setAreaPos(area,LINE);

        // position each child relative to the line
        ArrayList children = area.getChildren();
        // Inline children sit at their own y offset below the line top, while other boxes use the
        // line's placement offset. Each child moves x itself as it renders.
        int l = children.size();
        for(int i=0; i<l; i++) {
            Box b = (Box) children.get(i);
            if (b instanceof InlineArea) {
                currentYPosition = y - ((InlineArea)b).getYOffset();
            } 
            else {
                currentYPosition = y - area.getPlacementOffset();
            }
            try {
                b.render(this);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Afterwards y drops by the line height from the line top, and x returns to the line's
        // start, ready for the next line.
        currentYPosition = y-h;
        currentXPosition = x;
    } // renderLineArea

    public final void renderSpanArea(SpanArea area) {
        renderElements(area.getChildren());
    }

    // helper methods
    private final void renderElements(ArrayList a) {
        // A null list renders nothing; when a child fails, the error is printed and the loop goes
        // on with the next child.
        if (a != null) {
            int l=a.size();
            for (int i=0; i<l; i++) {
                try {
                    Box b = (Box) a.get(i);
                    b.render(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    } // renderElements

    private final void setCurrentPos(Area area,int t) {
        // ABSOLUTE and FIXED set absolute coordinates, RELATIVE offsets from the current position,
        // and STATIC only moves past the top padding and border. Any other value leaves y and the
        // container x unchanged.
        if (t==CONTAINER) {
            AreaContainer c = (AreaContainer) area;
            if (c.getPosition() == Position.ABSOLUTE) {
                currentYPosition = c.getYPosition();
                currentAreaContainerXPosition = c.getXPosition();
            }
            else if (c.getPosition() == Position.RELATIVE) {
                currentYPosition -= c.getYPosition();
                currentAreaContainerXPosition += c.getXPosition();
            }
            else if (c.getPosition() == Position.STATIC) {
                currentYPosition -= (c.getPaddingTop() + c.getBorderTopWidth());
            } 
            else if (c.getPosition() == Position.FIXED) {
                currentYPosition = c.getYPosition();
                currentAreaContainerXPosition = c.getXPosition();
            }
            currentXPosition = currentAreaContainerXPosition;
        }
        else if (t==BLOCK) {
            BlockArea c = (BlockArea) area;
            currentYPosition -= c.getPaddingTop();
            currentYPosition -= c.getBorderTopWidth();
        }
        else if (t==BODY) {
            BodyAreaContainer c = (BodyAreaContainer) area;
            if (c.getPosition() == Position.ABSOLUTE) {
                currentYPosition = c.getYPosition();
                currentAreaContainerXPosition = c.getXPosition();
            }
            else if (c.getPosition() == Position.RELATIVE) {
                currentYPosition -= c.getYPosition();
                currentAreaContainerXPosition += c.getXPosition();
            }
            else if (c.getPosition() == Position.STATIC) {
                currentYPosition -= (c.getPaddingTop() + c.getBorderTopWidth());
            } 
            else if (c.getPosition() == Position.FIXED) {
                currentYPosition = c.getYPosition();
                currentAreaContainerXPosition = c.getXPosition();
            }
            currentXPosition = currentAreaContainerXPosition;
        }
        else if (t==LINE) {
            // A line moves y down by its placement offset and starts x at the container edge plus
            // its start indent.
            LineArea c = (LineArea) area;
            currentYPosition -= c.getPlacementOffset();
            currentXPosition = currentAreaContainerXPosition +
                c.getStartIndent();
        }
        else if (t==LEADER) {
            // A leader only pushes x right by its width.
            LeaderArea c = (LeaderArea) area;
            currentXPosition += c.getContentWidth();
        }
    } // setCurrentPos

    /**
     * Records in each area's xX, xY, xW and xH fields the box read from the cursor as it stands,
     * and for containers and blocks the four border widths as well. The box includes padding; line
     * areas get no height, and a leader's height is its negated rule thickness.
     */
    private final void setAreaPos(Area area,int t) {
        if (t==CONTAINER) {
            AreaContainer c = (AreaContainer) area;
            int x = currentAreaContainerXPosition        - c.getPaddingLeft();
            int y = currentYPosition + c.getPaddingTop();
            int w = c.getContentWidth() +  c.getPaddingLeft()+ c.getPaddingRight();
            int h = c.getContentHeight()+  c.getPaddingTop() + c.getPaddingBottom();

            c.xX  = x;
            c.xY  = y;
            c.xW  = w;
            c.xH  = h;
            c.xBl = c.getBorderLeftWidth();
            c.xBt = c.getBorderTopWidth();
            c.xBr = c.getBorderRightWidth();
            c.xBb = c.getBorderBottomWidth();
        }
        else if (t==BLOCK) {
            BlockArea c = (BlockArea) area;
            // A block is shifted right by its start indent, as in doFrame.
            int x = currentAreaContainerXPosition
                - c.getPaddingLeft() + c.getStartIndent();
            int y = currentYPosition + c.getPaddingTop();
            int w = c.getContentWidth() + c.getPaddingLeft() + c.getPaddingRight();
            int h = c.getContentHeight() + c.getPaddingTop() + c.getPaddingBottom();
            c.xX  = x;
            c.xY  = y;
            c.xW  = w;
            c.xH  = h;
            c.xBl = c.getBorderLeftWidth();
            c.xBt = c.getBorderTopWidth();
            c.xBr = c.getBorderRightWidth();
            c.xBb = c.getBorderBottomWidth();
        }
        else if (t==BODY) {
            BodyAreaContainer c = (BodyAreaContainer) area;
            int x = currentAreaContainerXPosition;
            int y = currentYPosition;
            int w = c.getAllocationWidth();
            int h = c.getMaxHeight();
            c.xX = x;
            c.xY = y;
            c.xW = w;
            c.xH = h;
        }
        else if (t==LINE) {
            LineArea c = (LineArea) area;
            int x = currentXPosition;
            int y = currentYPosition;
            int w = c.getContentWidth();
            c.xX = x;
            c.xY = y;
            c.xW = w;
        }
        else if (t==LEADER) {
            LeaderArea c = (LeaderArea) area;
            int x = currentXPosition;
            int y = currentYPosition;
            int w = c.getContentWidth();
            int h = -c.getRuleThickness();
            c.xX = x;
            c.xY = y;
            c.xW = w;
            c.xH = h;
        }
    }

//
// Helper functions
//
    final int mkPx(int pt) {
        // Rounds to the nearest multiple of POINT_WIDTH: 125 gives (125 + 25) / 50 = 3.
        return (pt+POINT_WIDTH/2)/POINT_WIDTH;
    }

    /**
     * Same rounding with a divisor of 500: 12000 gives 12250 / 500 = 24 in integer division.
     */
    final int mkFS(int pt) {
        return (pt+10*POINT_WIDTH/2)/(10*POINT_WIDTH);
    }

    private final void fillRect(    int x, int y, 
                                    int width, int height,
                                    int pageHeight,
                                    int red, int green, int blue)
    {
        // Takes a layout y and flips it. The height passed in is usually negative, so endy lies
        // below starty in SVG terms and the recomputed height comes out positive.
        int startx = x;
        int starty = pageHeight - y;
        int endx = x + width;
        int endy = pageHeight - y - height;

        if (width != 0 && endx == startx) {
            endx = startx + POINT_WIDTH;
        }

        if (height != 0 && endy == starty) { 
            endy = starty + POINT_WIDTH;
        }

        width = endx-startx;
        height= endy-starty;

        // Any side narrower than POINT_WIDTH, including a negative one, is widened to it, so thin
        // borders still show.
        if (width<POINT_WIDTH) { width=POINT_WIDTH; }
        if (height<POINT_WIDTH) { height=POINT_WIDTH; }

        addRectangle(startx, starty, width, height, red, green, blue);
    }

    private final void drawHorzLine(int startx, int endx, int ty,
                                    int thickness, int pageHeight,
                                    int red, int green, int blue)
    {
        int x = startx;
        int y = ty;
        // A reversed span is swapped so that x is the left end and the width positive.
        int width = endx - startx;
        if (width < 0) {
            width = - width;
            x = endx;
        }
        int height = thickness;
        // A positive thickness becomes a band from ty upward in layout terms, with y raised by it;
        // a negative thickness keeps y and gives a band from ty downward.
        if (height > 0) {
            height = - height;
            y = y - height;
        }
        fillRect(x, y, width, height, pageHeight, red, green, blue);
    }

    private final void drawVertLine(int tx, int starty, int endy,
                                    int thickness, int pageHeight,
                                    int red, int green, int blue)
    {
        int x = tx;
        int y = starty;
        int height = endy - starty;
        // When endy is above starty, y moves to endy and the height turns negative, so fillRect
        // always extends downward from y.
        if (height > 0) {
            height = - height;
            y = endy;
        }
        int width = thickness;
        // A positive width gives a band right of tx; a negative one is made positive and the band
        // placed left of tx.
        if (width < 0) {
            width = - width;
            x = tx - width;
        }
        fillRect(x, y, width, height, pageHeight, red, green, blue);
    }

    private final void doThickFrameColor(int startx, int starty,
                                         int width, int height,
                                         int leftw, int rightw,
                                         int topw, int bottomw,
                                         Color Cl, Color Cr,
                                         Color Ct, Color Cb,
                                         int pageHeight)
    {
        // Widens the padded box by the border widths, then draws each side with a nonzero width as
        // a band inside that outer box. Example: a box at 20000, 700000 of 100000 by 50000 with
        // 1000 borders gives an outer box at 19000, 701000 of 102000 by 52000, and a top band
        // 102000 wide and 1000 tall.
        int x = startx - leftw;
        int y = starty + topw;
        width += (leftw + rightw);
        height += (topw + bottomw);

        // The top band gets a negative thickness so it lies below the outer top edge; the right
        // side likewise gets a negative width so it stays inside the outer right edge.
        if (topw != 0) {
            drawHorzLine(x, x + width, y, - topw, pageHeight,
                         Ct.getRed(), Ct.getGreen(), Ct.getBlue());
        }
        if (leftw != 0) {
            drawVertLine(x, y, y - height, leftw, pageHeight,
                         Cl.getRed(), Cl.getGreen(), Cl.getBlue());
        }
        if (rightw != 0) {
            drawVertLine(x + width, y, y - height, -rightw, pageHeight,
                         Cr.getRed(), Cr.getGreen(), Cr.getBlue());
        }
        if (bottomw != 0) {
            drawHorzLine(x, x + width, y - height, bottomw, pageHeight,
                         Cb.getRed(), Cb.getGreen(), Cb.getBlue());
        }
    }

    private final void doThickFrameColorFast(int startx, int starty,
                                             int width, int height,
                                             int thickness, Color col,
                                             int pageHeight)
    {
        // Same geometry as doThickFrameColor with one colour and one width; a zero thickness draws
        // nothing.
        if (thickness != 0) { 
            int x = startx - thickness;
            int y = starty + thickness;
            width += (thickness + thickness);
            height += (thickness + thickness);

            xC.getColorStringSVG(col);
            int red   = col.getRed();
            int green = col.getGreen();
            int blue  = col.getBlue();

            // top
            drawHorzLine(x, x + width, y, -thickness, pageHeight, red, green, blue);
            // left
            drawVertLine(x, y, y - height, thickness, pageHeight, red, green, blue);
            // right
            drawVertLine(x + width, y, y - height, -thickness, pageHeight, red, green, blue);
            // bottom
            drawHorzLine(x, x + width, y - height, thickness, pageHeight, red, green, blue);
        }
    }

    String mkSVGXPos(int pos) {
        // Adds the 10000 margin and divides by 1000, formatted with US digits, exactly one decimal
        // place and no grouping: 20000 gives 30.0.
        double val = (1.0) * (pos+aktXOffset) / 1000.0;
        java.text.NumberFormat numform = java.text.NumberFormat.getInstance(
                                                                            java.util.Locale.US);
        numform.setMaximumIntegerDigits(10);
        numform.setMinimumFractionDigits(1);
        numform.setMaximumFractionDigits(1);
        numform.setGroupingUsed(false);
        return(numform.format(val));
    }

    String mkSVGYPos(int pos) {
        // Adds the page offset set by renderPage: 100000 on the second page of height 842000 gives
        // (100000 + 872000) / 1000 = 972.0.
        double val = (1.0) * (pos+aktYOffset) / 1000.0;
        java.text.NumberFormat numform = java.text.NumberFormat.getInstance(
                                                                            java.util.Locale.US);
        numform.setMaximumIntegerDigits(10);
        numform.setMinimumFractionDigits(1);
        numform.setMaximumFractionDigits(1);
        numform.setGroupingUsed(false);
        return(numform.format(val));
    }
    String mkSVGPos(int pos) {
        // Used for sizes, so no offset is added: 12345 gives 12.3.
        double val = (1.0) * (pos) / 1000.0;
        java.text.NumberFormat numform = java.text.NumberFormat.getInstance(
                                                                            java.util.Locale.US);
        numform.setMaximumIntegerDigits(10);
        numform.setMinimumFractionDigits(1);
        numform.setMaximumFractionDigits(1);
        numform.setGroupingUsed(false);
        return(numform.format(val));
    }

}
