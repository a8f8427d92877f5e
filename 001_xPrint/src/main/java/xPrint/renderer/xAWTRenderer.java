/*
 * Renders laid-out FOP pages into an in-memory RGB BufferedImage with Java2D. render(Page,
 * OutputStream) only queues each page in pageList. render(int), getRenderedPage and stopRenderer
 * later pick a queued page, size or reuse the image buffer, clear it to white, and walk the body,
 * before and after regions. Area boxes call back into the matching renderXxx method through
 * box.render(this), and those methods share a cursor held in currentXPosition, currentYPosition
 * and currentAreaContainerXPosition. Layout coordinates have Y counting up from the page bottom
 * and are flipped against pageHeight when drawn; every render step also writes the area's absolute
 * rectangle into its xX/xY/xW/xH and pageNumber fields.
 */
package xPrint.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.apps.FOPException;
import org.apache.fop.datatypes.ColorType;
import org.apache.fop.datatypes.IDReferences;
import org.apache.fop.fo.properties.BackgroundRepeat;
import org.apache.fop.fo.properties.Position;
import org.apache.fop.image.FopImage;
import org.apache.fop.image.FopImageException;
import org.apache.fop.image.ImageArea;
import org.apache.fop.layout.Area;
import org.apache.fop.layout.AreaContainer;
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
import org.apache.fop.render.awt.FontMetricsMapper;
import org.apache.fop.render.awt.FontSetup;
import org.apache.fop.svg.SVGArea;

import xPrint.support.xAWTSupport;

/**
 * This class is used to render a page to an image.
 */
public class xAWTRenderer extends AbstractRenderer implements Renderer {

    /**
     * Support object that does the layout-to-pixel conversion (mkScalePos) and the rectangle and
     * border drawing; setScaleFactor keeps its scaleFraction equal to this class's.
     */
    private final xAWTSupport xA = new xAWTSupport();

    /**
     * the options if specified
     */
    protected Map options;

    /**
     * Area kinds handled by setCurrentPos and setAreaPos.
     */
    private final int CONTAINER = 0;
    /**
     * Each selector picks one branch in setCurrentPos and setAreaPos, and that branch casts the
     * area to the matching layout class, so a selector must be passed together with an area of
     * that type.
     */
    private final int BLOCK = 1;
    private final int BODY = 2;
    private final int LINE = 3;
    private final int LEADER = 4;
    /**
     * pageWidth and pageHeight are the buffer size in pixels, which render(Page) derives from the
     * layout sizes stored in pageWidthScale and pageHeightScale.
     */
    public int pageWidth = 0;        //dots
    public int pageHeight = 0;       //dots
    public int pageWidthScale = 0;   //intern
    public int pageHeightScale = 0;  //intern
    /**
     * Zoom in percent; 100 is the unscaled default, which matches scaleFraction 1000 and
     * scaleMulti 1 below.
     */
    public double scaleFactor = 100;
    protected int pageNumber = 0;

    /**
     * Pages queued by render(Page, OutputStream), indexed from 0; render(int), getPage and
     * removePage all address this list by position.
     */
    protected Vector pageList = new Vector();

    protected Hashtable fontNames = new Hashtable();
    protected Hashtable fontStyles = new Hashtable();
    /**
     * Text colour reused between word areas; renderWordArea replaces it when the area's colour
     * components differ.
     */
    protected Color saveColor = null;
    private java.awt.image.BufferedImage pageImage = null;
    protected java.awt.Graphics2D graphics = null;
    protected String currentFontName;
    protected int currentFontSize;
    protected float currentRed = 0;
    protected float currentGreen = 0;
    protected float currentBlue = 0;
    /**
     * Font and colour of the most recently drawn word, which renderInlineSpace borrows so that
     * decorations across spaces match the neighbouring text.
     */
    protected Font lastFont = null;
    protected Color lastColor = null;

    protected Component parent;

    public double scaleFraction = 1000;
    public double scaleMulti = 1d;
    /**
     * Size of the current pageImage; render(Page) allocates a new buffer only when the page size
     * in pixels differs from these values, and -1 forces allocation on the first call.
     */
    private int aktImageBufferWidth = -1;
    private int aktImageBufferHeight = -1;
    /**
     * When true, renderPage draws nothing, so render(Page) leaves only the white background that
     * drawFrame painted.
     */
    public boolean noPageRendering = false;

    /**
     * Set the logger to use.
     * @param logger the logger to use.
     */
    public final void setLogger(Logger logger) {
    }

    public final void setOptions(Map options) {
        this.options = options;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Keeps the three scale fields consistent. For example, 200 gives scaleFraction 100000/200 =
     * 500 and scaleMulti 2, and 100 gives 1000 and 1. A factor of 0 makes the double division
     * yield Infinity.
     */
    public final void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;

        xA.scaleFraction = this.scaleFraction = 100000d / scaleFactor;
        scaleMulti = scaleFactor / 100;
    }

    public final double getScaleFactor() {
        return scaleFactor;
    }

    public final java.awt.image.BufferedImage getLastRenderedPage() {
        return pageImage;
    }

    /**
     * Draws the queued page at the given index into the shared buffer and returns that buffer, so
     * a later render call overwrites an image returned earlier when the page size is unchanged.
     */
    public final java.awt.image.BufferedImage getRenderedPage(int pageNumberP) {
        render(pageNumberP);
        return pageImage;
    }

    /**
     * Clears the whole buffer to white so that nothing from the previous page shows through when
     * the buffer is reused.
     */
    protected final void drawFrame() {
        graphics.setColor(java.awt.Color.white);
        graphics.fillRect(0, 0, pageWidth, pageHeight);
    }


    public final int getPageCount() {
        return pageList.size();
    }

    /**
     * An index outside the queue is caught, its stack trace printed, and null returned instead of
     * throwing.
     */
    public final Page getPage(int pageNumberP) {
        try {
            return (Page) pageList.elementAt(pageNumberP);
        } catch (Exception ex)  //ArrayIndexOutOfBoundsException
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the page at pageNumber, which renderPage sets to the zero-based index of the page
     * last drawn; an out-of-range index prints a message and yields null.
     */
    public final Page getAktPage() {
        try {
            return (Page) pageList.elementAt(pageNumber);
        } catch (Exception ex)  //ArrayIndexOutOfBoundsException
        {
            System.out.println("Pagerender- problem !");
            return null;
        }
    }

    /**
     * Removing an entry shifts every later page down one index, so the indices held by callers
     * change.
     */
    public final void removePage(int pageNumberP) {
        pageList.removeElementAt(pageNumberP);
        return;
    }


    /**
     * Only IOException is caught here; an out-of-range index throws from elementAt and reaches the
     * caller.
     */
    public final void render(int pageNumberP) {
        try {
            render((Page) pageList.elementAt(pageNumberP));
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        return;
    }

    /**
     * Queues the page without drawing it, and the stream is ignored; drawing happens only when a
     * page is later requested by index.
     */
    public final void render(Page page, OutputStream outputStream) throws IOException {
        pageList.addElement(page);
    }

    /**
     * Takes the page's ID references before drawing, then converts its layout size to pixels to
     * size the buffer.
     */
    public final void render(Page page) throws java.io.IOException {
        idReferences = page.getIDReferences();

        pageWidthScale = page.getWidth();      //intern scale
        pageHeightScale = page.getHeight();    //intern scale
        pageWidth = xA.mkScalePos(pageWidthScale);
        pageHeight = xA.mkScalePos(pageHeightScale);

        // Reuses the buffer and its Graphics2D when the pixel size matches the last page, so
        // consecutive same-sized pages share one image object.
        if (pageImage == null || aktImageBufferWidth != pageWidth || pageHeight != aktImageBufferHeight) {
            pageImage = new java.awt.image.BufferedImage(pageWidth, pageHeight, java.awt.image.BufferedImage.TYPE_INT_RGB);
            graphics = pageImage.createGraphics();
            aktImageBufferWidth = pageWidth;
            aktImageBufferHeight = pageHeight;
        }

        drawFrame();
        renderPage(page);
    }

    /**
     * Sets pageNumber from the page's own one-based number, so a page numbered 3 records 2; every
     * area drawn afterwards stamps this value into its pageNumber field.
     */
    public final void renderPage(Page page) {
        if (!noPageRendering) {
            this.pageNumber = page.getNumber() - 1;

            BodyAreaContainer body = page.getBody();
            AreaContainer before = page.getBefore();
            AreaContainer after = page.getAfter();

            // Clearing the cached font name and size makes the first word on the page count as a
            // font change.
            currentFontName = "";
            currentFontSize = 0;

            // The body is drawn first, then the before and after regions, so region content is
            // painted over body content where they overlap.
            renderBodyAreaContainer(body);
            if (before != null)
                renderAreaContainer(before);
            if (after != null)
                renderAreaContainer(after);
        }
    }

    /**
     * Basic method to render the border and background of an area.
     */
    protected final void doFrame(Area area) {
        // Computes the padding box from the cursor and paints the background, then the borders on
        // top. The box width and height include padding on both sides.
        int bl = area.getBorderLeftWidth();
        int br = area.getBorderRightWidth();
        int bt = area.getBorderTopWidth();
        int bb = area.getBorderBottomWidth();

        int h1 = area.getContentHeight() + area.getPaddingTop() + area.getPaddingBottom();
        // The left edge is the container X minus left padding; block areas are shifted right by
        // their start indent.
        int startx = currentAreaContainerXPosition - area.getPaddingLeft();
        int w1 = area.getContentWidth() + area.getPaddingLeft() + area.getPaddingRight();

        // setCurrentPos has already moved the cursor down past the top padding and border, so
        // adding the top padding back gives the top edge of the padding box.
        int starty = currentYPosition + area.getPaddingTop();

        if (area instanceof BlockArea) {
            startx += ((BlockArea) area).getStartIndent();
        }

        // The background goes first so that the border lines drawn next stay visible above it.
        doBackground(area, startx, starty, w1, h1);

        BorderAndPadding bp = area.getBorderAndPadding();

        if (bp != null) {
            ColorType left, right, top, bottom;
            left = bp.getBorderColor(BorderAndPadding.LEFT);
            right = bp.getBorderColor(BorderAndPadding.RIGHT);
            top = bp.getBorderColor(BorderAndPadding.TOP);
            bottom = bp.getBorderColor(BorderAndPadding.BOTTOM);

            // The single-colour fast path is taken only when all four border colours are non-null
            // and identical and all four widths are equal. A missing colour on any side forces the
            // per-side path, which is what keeps left non-null below.
            if (left == null || right == null || top == null || bottom == null || left.red() != right.red() ||   //measuring the colour components
                    left.red() != top.red() || left.red() != bottom.red() ||
                    left.green() != right.green() || left.green() != top.green() ||
                    left.green() != bottom.green() ||
                    left.blue() != right.blue() || left.blue() != top.blue() ||
                    left.blue() != bottom.blue() ||
                    bl != br || bl != bt || bl != bb) {
                // Sides with no colour stay null here and are handed to the support object that
                // way.
                java.awt.Color colorTop = null, colorRight = null, colorBottom = null, colorLeft = null;

                if (left != null)
                    colorLeft = new Color(left.red(), left.green(), left.blue());
                if (right != null)
                    colorRight = new Color(right.red(), right.green(), right.blue());
                if (top != null)
                    colorTop = new Color(top.red(), top.green(), top.blue());
                if (bottom != null)
                    colorBottom = new Color(bottom.red(), bottom.green(), bottom.blue());

                xA.doThickFrameColor(startx, starty, w1, h1, bl, br, bt, bb,
                        colorLeft, colorRight, colorTop, colorBottom,
                        graphics, pageHeightScale);
            } else {
                // Reached only when all four colours are non-null and equal and all widths match,
                // so a single colour and the left width describe the whole frame.
                Color c = new Color(left.red(), left.green(), left.blue());
                xA.doThickFrameColorFast(startx, starty, w1, h1, bl, c, graphics, pageHeightScale);
            }
        }
    }

    /**
     * A throwaway 100x100 image supplies a Graphics2D, which FontSetup needs to register the AWT
     * fonts into fontInfo.
     */
    public final void setupFontInfo(FontInfo fontInfo) throws FOPException {
        Graphics2D graph2D = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontSetup.setup(fontInfo, graph2D);
    }


    /**
     * Records where the vertical space starts and how tall it is, then moves the cursor down by
     * its size so the next block starts below it.
     */
    public final void renderDisplaySpace(DisplaySpace space) {
        space.xX = currentXPosition;
        space.xY = currentYPosition;
        space.xH = space.getSize();
        space.pageNumber = this.pageNumber;

        currentYPosition -= space.getSize();
    }

    /**
     * Shared drawing cursor in layout units. Y decreases as content moves down the page;
     * currentAreaContainerXPosition is the left edge of the enclosing container, to which line
     * starts are relative.
     */
    private int currentYPosition = 0;
    private int currentXPosition = 0;
    private int currentAreaContainerXPosition = 0;

    /**
     * One-entry cache of the last font metrics mapper and the font name it was fetched for, used
     * by getFontMapper.
     */
    private FontMetricsMapper oldMapper = null;
    private String oldMapperFontName = null;

    protected final void drawImageScaled(int x, int y, int width, int height,
                                         FopImage img, FontState fs) {
    }

    protected final void drawImageClipped(int x, int y, int clipw, int cliph,
                                          int w, int h, FopImage img,
                                          FontState fs) {
    }

    /**
     * Render the region viewport.
     * This renders a region viewport into the area.
     * This draws each of the block areas.
     */
    public final void renderAreaContainer(AreaContainer area) {
        // save position and offset
        int saveY = currentYPosition;
        int saveAreaContainerX = currentAreaContainerXPosition;
        // setCurrentPos must run before setAreaPos, because the recorded rectangle and the frame
        // are computed from the cursor it has just moved.
        setCurrentPos(area, CONTAINER);

        // start and offset are set based on the position of this
        // region-viewport
        setAreaPos(area, CONTAINER);
        // render viewport background and border
        doFrame(area);
        // now render the child areas
        renderElements(area.getChildren());

        // restore previous position
        currentYPosition = saveY;
        currentAreaContainerXPosition = saveAreaContainerX;

        // A STATIC container occupies flow space, so following siblings start below its full
        // height once the saved position is restored.
        if (area.getPosition() == Position.STATIC) {
            currentYPosition -= area.getHeight();
        }
    }

    /**
     * Render the block area.
     * The block contains block areas and line areas.
     */
    public final void renderBlockArea(BlockArea area) {
        // The cursor moves down past the top padding and border, the children move it further
        // down, and the last line below steps past the bottom padding and border, so the next
        // sibling starts below this block's frame.
        setCurrentPos(area, BLOCK);

        setAreaPos(area, BLOCK);

        doFrame(area);

        renderElements(area.getChildren());

        currentYPosition -= (area.getPaddingBottom() + area.getBorderBottomWidth());
    }


    /**
     * Render the Body Area.
     * This renders a body area into the given area.
     * This renders the before-float, footnote and main reference areas.
     */
    public final void renderBodyAreaContainer(BodyAreaContainer area) {
        // save position and offset
        int saveY = currentYPosition;
        int saveAreaContainerX = currentAreaContainerXPosition;
        // The body is positioned with the same rules as a region container in setCurrentPos.
        setCurrentPos(area, BODY);

        // start and offset are set based on the position of this
        // region-body

        int startx = this.currentAreaContainerXPosition;
        // Captured after setCurrentPos, so the background starts at the body's own position. It
        // spans the allocation width and the maximum height rather than the used content height.
        int starty = this.currentYPosition;
        int w = area.getAllocationWidth();
        int h = area.getMaxHeight();

        setAreaPos(area, BODY);

        doBackground(area, startx, starty, w, h);

        // render beforeFloat
        renderAreaContainer(area.getBeforeFloatReferenceArea());

        // render the footnotes
        renderAreaContainer(area.getFootnoteReferenceArea());

        // The main reference area's children are drawn straight into the body's coordinate space,
        // after the before-float and footnote areas.
        renderElements(area.getMainReferenceArea().getChildren());

        if (area.getPosition() != Position.STATIC) {
            // reset the position
            currentYPosition = saveY;
            currentAreaContainerXPosition = saveAreaContainerX;
        } else {
            currentYPosition -= area.getHeight();
        }

        // reset yposition
        currentYPosition = saveY;
        // Together with the line above, this restores the cursor saved on entry on every path, so
        // the caller sees its position unchanged after the body is drawn.
        currentAreaContainerXPosition = saveAreaContainerX;
    }

    /**
     * Records the image rectangle with its top at the current Y, then moves the cursor down by the
     * image height before drawing.
     */
    public final void renderImageArea(ImageArea area) {
        int start = currentXPosition + area.getXOffset();
        int saveY = currentYPosition;
        int w = area.getContentWidth();
        int h = area.getHeight();

        area.xX = start;
        area.xY = saveY;
        area.xW = w;
        area.xH = h;
        area.pageNumber = this.pageNumber;

        // The cursor drops by the image height, but renderLineArea sets Y again for each inline
        // child, so inside a line this only matters to code that reads Y before the next child.
        currentYPosition -= h;

        FopImage fopimg = area.getImage();
        if (fopimg != null) {
            {
                String impUrl = fopimg.getURL();
                try {
                    URL myURL = new URL(impUrl);
                    // ImageIcon loads the image from the FOP image's URL. A malformed URL prints a
                    // stack trace and skips drawing, but X still advances below.
                    java.awt.Image img = new javax.swing.ImageIcon(myURL).getImage();


                    // With x as the left edge, y1 is the flipped pixel row of the image top; y2 is
                    // the flipped row of saveY + h and is used only to get the pixel height.
                    int x1 = xA.mkScalePos(start);
                    int y1 = pageHeight - xA.mkScalePos(saveY);

                    int x2 = xA.mkScalePos(start + w);
                    int y2 = pageHeight - xA.mkScalePos(saveY + h);


                    // For example, if pageHeight is 1000 and the scaled saveY and saveY + h are
                    // 600 and 650, then y1 = 400, y2 = 350, and the image is drawn 50 pixels tall
                    // from row 400 downward.
                    graphics.drawImage(img, x1, y1, x2 - x1, y1 - y2, null);
                } catch (java.net.MalformedURLException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Moves the cursor right by the image's content width so the next inline box follows it.
        currentXPosition += area.getContentWidth();
    }

    /**
     * Returns the cached mapper when the font name is unchanged; otherwise asks the area's font
     * info and caches the result. A lookup that throws FOPException falls back to a plain
     * MonoSpaced mapper.
     */
    private final FontMetricsMapper getFontMapper(org.apache.fop.layout.Area area, String fontName) {
        if (oldMapper == null || oldMapperFontName == null || oldMapperFontName.compareTo(fontName) != 0) {
            FontMetricsMapper mapper = null;
            try {
                mapper = (FontMetricsMapper) area.getFontState().getFontInfo().getMetricsFor(fontName);
            } catch (FOPException ex) {
                mapper = new FontMetricsMapper("MonoSpaced", java.awt.Font.PLAIN, graphics);
            }
            oldMapper = mapper;
            oldMapperFontName = fontName;
        }
        return oldMapper;
    }


    /**
     * Render the word area. This prints a text string.
     */
    public final void renderWordArea(WordArea area) {
        // Draws one word at the cursor in the area's colour and scaled font. It falls back to
        // character-by-character placement when the AWT text is wider than the layout allowed,
        // adds decorations, and restores the graphics font and colour before advancing X.
        StringBuffer pdf = new StringBuffer();

        String name = area.getFontState().getFontName();
        // FOP font size scaled by the zoom, for example 12000 at scaleMulti 2 gives 24000; the
        // same value feeds mapper.getFont and the baseline offset.
        int size = (int) (area.getFontState().getFontSize() * scaleMulti);  //*1000

        float r = area.getRed();
        float g = area.getGreen();
        float b = area.getBlue();

        FontMetricsMapper mapper = getFontMapper(area, name);

        // The current font and colour fields only track the last values seen; drawing below reads
        // the local values.
        if (!name.equals(this.currentFontName) || size != this.currentFontSize) {
            this.currentFontName = name;
            this.currentFontSize = size;
        }

        if (r != this.currentRed || g != this.currentGreen || b != this.currentBlue) {
            this.currentRed = r;
            this.currentGreen = g;
            this.currentBlue = b;
        }

        // The word's recorded position is the cursor before drawing, which is the left end of its
        // baseline in layout units.
        int saveX = currentXPosition;
        int saveY = currentYPosition;
        area.xX = saveX;
        area.xY = saveY;
        area.pageNumber = this.pageNumber;

        String s = area.getText();
        int tw = 0;

        {
            java.awt.Color savedColor = graphics.getColor();
            java.awt.Font savedFont = graphics.getFont();
            java.awt.Font awtFont = mapper.getFont(size);

            // The Color object is kept in saveColor and replaced only when its components differ
            // from the area's colour.
            if (saveColor != null) {
                if (saveColor.getRed() != r || saveColor.getGreen() != g || saveColor.getBlue() != b) {
                    saveColor = new java.awt.Color(r, g, b);
                }
            } else
                saveColor = new java.awt.Color(r, g, b);

            graphics.setColor(saveColor);
            graphics.setFont(awtFont);

            // Metrics come from the scaled AWT font, so the widths and heights below are in
            // pixels.
            FontMetrics fm = graphics.getFontMetrics(awtFont);
            int x1 = xA.mkScalePos(saveX);
            int y1 = pageHeight - xA.mkScalePos(saveY);
            // The text is lifted by the font's pixel line height minus size / 1000. For example, a
            // height of 30 and a size of 24000 give 30 - 24 = 6 pixels.
            int calcOffset = fm.getHeight() - size / 1000;


            {
                int len = s.length();
                int widthSum = 0;
                // tw is the pixel width AWT would give the whole word. It is compared with the
                // layout's content width plus 1400 layout units of slack, both converted to
                // pixels.
                tw = (int) fm.getStringBounds(s, graphics).getWidth();

                // If the word fits, it is drawn in one call. Otherwise each character is placed at
                // the sum of the layout's charWidths before it, so the word keeps the width layout
                // gave it.
                if (tw <= xA.mkScalePos(area.getContentWidth()) + xA.mkScalePos(1400)) {
                    graphics.drawString(s, x1, y1 - calcOffset);
                } else {
                    // too wide for the area: place each character at its own layout width
                    for (int i = 0; i < len; i++) {
                        String actS = s.substring(i, i + 1);
                        graphics.drawString(actS, x1 + xA.mkScalePos(widthSum), y1 - calcOffset);

                        // charWidths is indexed by character position and read once per character,
                        // so it needs at least as many entries as the text has characters.
                        widthSum += area.charWidths[i];
                    }
                }
            }

            // The decoration width is tw, already in pixels, while the position is passed in
            // layout units and converted inside renderTextDecoration.
            renderTextDecoration(saveX, saveY, tw, awtFont, " ", area.getUnderlined(), area.getOverlined(), area.getLineThrough());

            // Kept before the restore below, so renderInlineSpace can draw matching decorations in
            // this word's font and colour.
            lastFont = graphics.getFont();
            lastColor = graphics.getColor();

            // Restoring the caller's font and colour leaves the shared Graphics2D unchanged for
            // the next area.
            graphics.setFont(savedFont);
            graphics.setColor(savedColor);
        }

        // X advances by the layout content width, not by tw, so word spacing follows the layout
        // even when AWT metrics differ.
        currentXPosition += area.getContentWidth();
    }


    /**
     * A space carries decorations only to keep underline, overline or strike-through continuous
     * between words; it then records its rectangle and advances X by its size.
     */
    public final void renderInlineSpace(InlineSpace space) {
        if (space.getUnderlined() || space.getOverlined() || space.getLineThrough())  //test on underlined etc
        {
            // Uses the previous word's font and colour when there is one, so the line under a
            // space has that word's thickness and colour.
            java.awt.Font savedFont = graphics.getFont();
            if (lastFont != null)
                graphics.setFont(lastFont);

            java.awt.Color savedColor = graphics.getColor();
            if (lastColor != null)
                graphics.setColor(lastColor);

            renderTextDecoration(currentXPosition, currentYPosition, xA.mkScalePos(space.getSize()), graphics.getFont(), " ",
                    space.getUnderlined(), space.getOverlined(), space.getLineThrough());
            graphics.setFont(savedFont);
            graphics.setColor(savedColor);
        }

        // Spaces record only position and width; their height is left as it was.
        space.xX = currentXPosition;
        space.xY = currentYPosition;
        space.xW = space.getSize();
        space.pageNumber = this.pageNumber;


        currentXPosition += space.getSize();
    }

    /**
     * Draws up to three horizontal bars from the scaled position with a width already in pixels.
     * The baseline is the flipped Y, and each bar's offset and thickness come from the font's line
     * metrics; it returns at once when no decoration is requested.
     */
    protected final void renderTextDecoration(int xP, int yP, int width,
                                              java.awt.Font font, String text,
                                              boolean underlined, boolean overlined, boolean lineThrough) {
        if (!(underlined || overlined || lineThrough))
            return;

        int x = xA.mkScalePos(xP);
        int y = pageHeight - xA.mkScalePos(yP);
        FontMetrics fm = graphics.getFontMetrics(font);  //font
        java.awt.font.LineMetrics lineMetrics = fm.getLineMetrics(text, graphics);

        // Thickness is cut to an int and raised to at least 1 pixel, so small fonts still show a
        // visible line.
        int thicknessOfLine = (int) lineMetrics.getUnderlineThickness();
        if (thicknessOfLine < 1) {
            thicknessOfLine = 1;
        }

        //underlined
        if (underlined) {
            // The underline sits half the descent below the baseline; for example, a descent of 6
            // puts it 3 pixels down.
            int yPosition = fm.getDescent() / 2;
            graphics.fillRect(x, y + yPosition, width, thicknessOfLine);
        }

        //overlined
        if (overlined) {
            // The overline sits at 80 percent of the ascent above the baseline; for example, an
            // ascent of 20 puts it 16 pixels up.
            int yPosition = -(int) (lineMetrics.getAscent() * 0.8);
            graphics.fillRect(x, y + yPosition, width, thicknessOfLine);

        }

        //linethrough
        if (lineThrough) {
            // Strike-through uses its own thickness with the same 1-pixel minimum.
            thicknessOfLine = (int) lineMetrics.getStrikethroughThickness();
            if (thicknessOfLine < 1) {
                thicknessOfLine = 1;
            }

            // Java's strikethrough offset is relative to the baseline and is normally negative, so
            // adding it moves the bar above the baseline.
            int yPosition = (int) lineMetrics.getStrikethroughOffset();
            graphics.fillRect(x, y + yPosition, width, thicknessOfLine);
        }
    }


    /**
     * Draws the leader as a filled rule in its own colour, restores the previous colour, records
     * its rectangle and advances X by the content width.
     */
    public final void renderLeaderArea(LeaderArea area) {
        java.awt.Color savedColor = graphics.getColor();
        graphics.setColor(new java.awt.Color(area.getRed(), area.getGreen(), area.getBlue()));

        // The negative height makes the rule extend downward from the cursor Y by the rule
        // thickness in the support object's flipped coordinates.
        xA.fillRect(currentXPosition, currentYPosition, area.getLeaderLength(), -area.getRuleThickness(), graphics, pageHeightScale);
        graphics.setColor(savedColor);

        // The rectangle is recorded after drawing but before X advances, so it starts where the
        // rule was drawn.
        setAreaPos(area, LEADER);
        currentXPosition += area.getContentWidth();
    }

    public final void setProducer(String producer) {
    }

    public final int getNumberOfPages() {
        return pageList.size();
    }

    /**
     * Set the current area position for the current block.
     * This sets up the currentXPosition and currentYPosition for the block.
     */
    private final void setCurrentPos(Area area, int areaCase) {

        // CONTAINER and BODY reposition the cursor according to the area's position property and
        // then reset X to the container's left edge. BLOCK and LINE move relative to the current
        // cursor, and LEADER only advances X. A position value that matches no branch leaves Y
        // alone but still resets X.
        if (areaCase == CONTAINER) {
            // set position from area
            AreaContainer vp_1 = (AreaContainer) area; //regionviewport

            // ABSOLUTE and FIXED take the container's absolute coordinates, and RELATIVE offsets
            // from the current position. STATIC only steps down past top padding and border,
            // keeping the flowed X.
            if (vp_1.getPosition() == Position.ABSOLUTE)
            {
                currentYPosition = vp_1.getYPosition();
                currentAreaContainerXPosition = vp_1.getXPosition();
            } else if (vp_1.getPosition() == Position.RELATIVE)
            {
                currentYPosition = currentYPosition - vp_1.getYPosition();
                currentAreaContainerXPosition = currentAreaContainerXPosition + vp_1.getXPosition();
            } else if (vp_1.getPosition() == Position.STATIC) {
                currentYPosition = currentYPosition - (vp_1.getPaddingTop() + vp_1.getBorderTopWidth());
            } else if (vp_1.getPosition() == Position.FIXED) {
                currentYPosition = vp_1.getYPosition();
                currentAreaContainerXPosition = vp_1.getXPosition();
            }

            // Lines inside the container start from this left edge unless a LINE area adds its
            // start indent.
            currentXPosition = currentAreaContainerXPosition;
        } else if (areaCase == BLOCK) {
            BlockArea ba_1 = (BlockArea) area;

            // The block's content starts below its top padding and top border.
            currentYPosition -= ba_1.getPaddingTop();
            currentYPosition -= ba_1.getBorderTopWidth();
        } else if (areaCase == BODY) {
            // set position from area
            BodyAreaContainer bac_1 = (BodyAreaContainer) area; //regionviewport

            // Same position rules as the CONTAINER branch above.
            if (bac_1.getPosition() == Position.ABSOLUTE)
            {
                currentYPosition = bac_1.getYPosition();
                currentAreaContainerXPosition = bac_1.getXPosition();
            } else if (bac_1.getPosition() == Position.RELATIVE)
            {
                currentYPosition = currentYPosition - bac_1.getYPosition();
                currentAreaContainerXPosition = currentAreaContainerXPosition + bac_1.getXPosition();
            } else if (bac_1.getPosition() == Position.STATIC) {
                currentYPosition = currentYPosition - (bac_1.getPaddingTop() + bac_1.getBorderTopWidth());
            } else if (bac_1.getPosition() == Position.FIXED) {
                currentYPosition = bac_1.getYPosition();
                currentAreaContainerXPosition = bac_1.getXPosition();
            }

            currentXPosition = currentAreaContainerXPosition;
        } else if (areaCase == LINE) {
            LineArea la_1 = (LineArea) area;

            // The line's placement offset moves the cursor from the line's top down to where its
            // content sits.
            currentYPosition -= la_1.getPlacementOffset();

            // Each line restarts at the container's left edge plus its own start indent, whatever
            // X the previous line ended at.
            currentXPosition = currentAreaContainerXPosition + la_1.getStartIndent();
        } else if (areaCase == LEADER) {
            LeaderArea la_1 = (LeaderArea) area;
            // LEADER only steps X past the leader's width.
            currentXPosition += la_1.getContentWidth();
        }
    }

    /**
     * Set the area position. This sets up the area absolute position.
     */
    private final void setAreaPos(Area area, int areaCase) {
        // Stores the rectangle this area occupies in absolute layout coordinates, together with
        // its border widths and page number, in the area's x fields. The values use the cursor as
        // setCurrentPos left it and match the box that doFrame draws.
        if (areaCase == CONTAINER) {
            // set position from area
            AreaContainer vp_1 = (AreaContainer) area; //regionviewport

            // The rectangle is the padding box: the left edge is moved out by the left padding and
            // the top edge up by the top padding, with padding included in both width and height.
            vp_1.xX = currentAreaContainerXPosition - vp_1.getPaddingLeft();
            vp_1.xY = currentYPosition + vp_1.getPaddingTop();

            vp_1.xW = vp_1.getContentWidth() + vp_1.getPaddingLeft() + vp_1.getPaddingRight();
            vp_1.xH = vp_1.getContentHeight() + vp_1.getPaddingTop() + vp_1.getPaddingBottom();

            vp_1.xBl = vp_1.getBorderLeftWidth();  //one value each border
            vp_1.xBt = vp_1.getBorderTopWidth();
            vp_1.xBr = vp_1.getBorderRightWidth();
            vp_1.xBb = vp_1.getBorderBottomWidth();

            vp_1.pageNumber = this.pageNumber;
        } else if (areaCase == BLOCK) {
            BlockArea ba_1 = (BlockArea) area;

            // Block rectangles also shift right by the start indent, matching the offset doFrame
            // applies when drawing.
            ba_1.xX = currentAreaContainerXPosition - ba_1.getPaddingLeft() + ba_1.getStartIndent();
            ba_1.xY = currentYPosition + ba_1.getPaddingTop();

            ba_1.xW = ba_1.getContentWidth() + ba_1.getPaddingLeft() + ba_1.getPaddingRight();
            ba_1.xH = ba_1.getContentHeight() + ba_1.getPaddingTop() + ba_1.getPaddingBottom();

            ba_1.xBl = ba_1.getBorderLeftWidth();
            ba_1.xBt = ba_1.getBorderTopWidth();
            ba_1.xBr = ba_1.getBorderRightWidth();
            ba_1.xBb = ba_1.getBorderBottomWidth();

            ba_1.pageNumber = this.pageNumber;
        } else if (areaCase == BODY) {
            BodyAreaContainer bac_1 = (BodyAreaContainer) area;

            // The body records its allocation width and maximum height, the same box its
            // background covers.
            bac_1.xX = currentAreaContainerXPosition;
            bac_1.xY = currentYPosition;

            bac_1.xW = bac_1.getAllocationWidth();
            bac_1.xH = bac_1.getMaxHeight();
            bac_1.pageNumber = this.pageNumber;
        } else if (areaCase == LINE) {
            LineArea la_1 = (LineArea) area;

            // A line records the cursor after setCurrentPos, so X already includes the start
            // indent and Y the placement offset.
            la_1.xX = currentXPosition;
            la_1.xY = currentYPosition;
            la_1.xH = la_1.getHeight();
            la_1.xW = la_1.getContentWidth();

            la_1.pageNumber = this.pageNumber;
        } else if (areaCase == LEADER) {
            LeaderArea la_1 = (LeaderArea) area;

            la_1.xX = currentXPosition;
            la_1.xY = currentYPosition;

            la_1.xW = la_1.getContentWidth();
            // The height is stored negated, matching the downward rule drawn in renderLeaderArea.
            la_1.xH = -la_1.getRuleThickness();

            la_1.pageNumber = this.pageNumber;
        }
    }

    /**
     * Converts a FOP colour to AWT and returns null for null input, so optional colours can be
     * passed straight through.
     */
    public static final java.awt.Color colorType2Color(org.apache.fop.datatypes.ColorType ct) {
        if (ct == null) {
            return null;
        }
        return new Color(ct.red(), ct.green(), ct.blue());
    }

    /**
     * The foreign object renders itself through this renderer.
     */
    public final void renderForeignObjectArea(ForeignObjectArea foa) {
        foa.getObject().render(this);
    }

    /**
     * Paints an SVG foreign object with Batik; its top left corner is the current position and
     * one SVG user unit is one point.
     */
    public final void renderSVGArea(SVGArea area) {
        int x = currentXPosition;
        int y = currentYPosition;
        area.xX = x;
        area.xY = y;
        area.xW = area.getContentWidth();
        area.xH = area.getHeight();
        area.pageNumber = this.pageNumber;

        try {
            // The user agent reports 25.4/72 millimetres per pixel, so Batik treats one SVG pixel
            // as one point.
            org.apache.batik.bridge.BridgeContext ctx = new org.apache.batik.bridge.BridgeContext(new org.apache.batik.bridge.UserAgentAdapter() {
                public float getPixelUnitToMillimeter() {
                    return 25.4f / 72;
                }
            });
            org.apache.batik.gvt.GraphicsNode node = new org.apache.batik.bridge.GVTBuilder().build(ctx, area.getSVGDocument());
            // A copy of the graphics takes the translation and scale, so the shared Graphics2D is
            // unchanged after the SVG is painted.
            Graphics2D g = (Graphics2D) graphics.create();
            g.translate(xA.mkScalePos(x), pageHeight - xA.mkScalePos(y));
            // The drawing is scaled by the zoom factor, so at 200 percent every SVG unit covers
            // two pixels.
            g.scale(scaleMulti, scaleMulti);
            node.paint(g);
            g.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any Batik failure is printed and the SVG skipped, but X still advances by the content
        // width so the rest of the line keeps its layout.
        currentXPosition += area.getContentWidth();
    }

    /**
     * Only doBackground calls this in FOP, and doBackground is overridden here.
     */
    protected final void addFilledRect(int x, int y, int w, int h, ColorType col) {
    }

    /**
     * Paints the area's background colour, then walks a tile grid for its background image over
     * the box whose top-left is startx/starty, extending down by h1. A zero width or height, or an
     * area without background properties, draws nothing.
     */
    protected final void doBackground(Area area, int startx, int starty, int w1, int h1) {
        if (!(h1 == 0 || w1 == 0)) {
            org.apache.fop.layout.BackgroundProps bp = area.getBackground();

            if (bp == null) {
                return;
            }

            int imgw, imgh, widthLimit, heightLimit, remX, remY;
            int xc, yc;
            boolean repeatX = true, repeatY = true;

            FontState fs = null;

            // draw background color
            if (bp.backColor.alpha() == 0) {
                {
                    // The colour is painted only when its alpha component is 0. It is filled and
                    // then outlined with the same colour, with a negative height so the box
                    // extends downward from starty.
                    graphics.setColor(new Color(bp.backColor.red(), bp.backColor.green(), bp.backColor.blue()));
                    xA.fillRect(startx, starty, w1, -h1, graphics, pageHeightScale);
                    xA.outlineRect(startx, starty, w1, -h1, graphics, pageHeightScale); //Kanten schärfen !
                }
            }
            // draw background image
            if (bp.backImage != null) {
                try {
                    // Image dimensions are multiplied by 1000 into layout units. If the size
                    // cannot be read, the whole method returns, and the background colour drawn
                    // above stays.
                    imgw = bp.backImage.getWidth() * 1000;
                    imgh = bp.backImage.getHeight() * 1000;
                } catch (FopImageException fopie) {
                    return;
                }

                xc = startx;
                yc = starty;

                // heightLimit is below starty, because Y decreases downward in layout space.
                widthLimit = startx + w1;
                heightLimit = starty - h1;

                // remX and remY are the partial tiles at the right and bottom edges. For example,
                // w1 25000 and imgw 10000 give remX 5000. An image width or height of 0 makes
                // these remainders throw ArithmeticException.
                remX = w1 % imgw;
                remY = h1 % imgh;

                // NO_REPEAT draws a single tile. REPEAT_X repeats only across, and REPEAT_Y repeats
                // only down.
                switch (bp.backRepeat) {
                    case BackgroundRepeat.NO_REPEAT:
                        repeatX = false;
                        repeatY = false;
                        break;
                    case BackgroundRepeat.REPEAT_X:
                        repeatY = false;
                        break;
                    case BackgroundRepeat.REPEAT_Y:
                        repeatX = false;
                        break;
                    default:
                        break;
                }
                fs = area.getFontState();
                // Rows run downward and columns rightward. Full tiles go to drawImageScaled; the
                // last column, the last row, or both are clipped to the remainders.
                for (; yc > heightLimit; yc -= imgh) {
                    for (; xc < widthLimit; xc += imgw) {
                        if ((xc + imgw) <= widthLimit) {
                            if ((yc - imgh) >= heightLimit) {
                                drawImageScaled(xc, yc, imgw, imgh, bp.backImage, fs);
                            } else {
                                drawImageClipped(xc, yc, 0, 0, imgw, remY, bp.backImage, fs);
                            }
                        } else {
                            if ((yc - imgh) >= heightLimit) {
                                drawImageClipped(xc, yc, 0, 0, remX, imgh, bp.backImage, fs);
                            } else {
                                drawImageClipped(xc, yc, 0, 0, remX, remY, bp.backImage, fs);
                            }
                        }
                        // Without horizontal repeat, each row stops after its first tile.
                        if (!repeatX) {
                            break;
                        }
                    }

                    // X returns to the left edge for the next row, and without vertical repeat the
                    // method ends after the first row.
                    xc = startx;  //new row
                    if (!repeatY) {
                        return;
                    }
                }
            }
        }  //if anything
    }


    public void startRenderer(java.io.OutputStream outputStream) throws java.io.IOException {
    }

    public void stopRenderer(java.io.OutputStream outputStream) throws java.io.IOException {
        // Draws the first queued page into the buffer, so getLastRenderedPage returns it after
        // rendering stops.
        render(0);
    }


    public final void renderLineArea(LineArea area) {
        // start is the line's left edge, computed before setCurrentPos moves the cursor, and X
        // returns there once the line is done.
        int start = currentAreaContainerXPosition + area.getStartIndent();
        int saveY = currentYPosition;
        int h = area.getHeight();

        // Moves the cursor to the line's placement and records the line rectangle before any child
        // is drawn.
        setCurrentPos(area, LINE);
        setAreaPos(area, LINE);

        ArrayList children = area.getChildren();
        int size = children.size();

        for (int i = 0; i < size; i++) {
            Box box = (Box) children.get(i);
            if (box instanceof InlineArea) {
                // Each inline child is placed relative to the line's starting Y using its own
                // vertical offset, so Y changes from one child do not carry over to the next.
                // Other boxes use the line's placement offset.
                currentYPosition = saveY - ((InlineArea) box).getYOffset();
            } else {
                currentYPosition = saveY - area.getPlacementOffset();
            }

            // A child that throws is printed and skipped, and the remaining children are still
            // drawn.
            try {
                box.render(this);
            } catch (Exception e) {
                e.printStackTrace();
            }//render inline children
        }
        // The cursor ends one full line height below where the line started, with X back at the
        // line's left edge, ready for the next line.
        currentYPosition = saveY - h;
        currentXPosition = start;
    }

    public final void renderSpanArea(SpanArea area) {
        // A span only passes its children on, with no positioning of its own.
        renderElements(area.getChildren());
    }

    /**
     * Render all childs
     */
    private final void renderElements(ArrayList list) {
        // render elements
        if (list != null) {
            // A null list draws nothing. Children are drawn in order; each one moves the shared
            // cursor for the next, and a child that throws is printed and skipped.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                try {
                    ((Box) list.get(i)).render(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
