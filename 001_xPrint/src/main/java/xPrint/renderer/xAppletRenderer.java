/*
 * Turns laid-out FOP pages into a line-based text command stream: each page opens with P: and PS:
 * lines, followed by C: colour, R: rectangle, FF/FS/FY/FW/FD font and T: text lines. startRenderer
 * must run first to create the writer that all output goes through, and stopRenderer flushes it.
 * renderPage resets the cached attributes, paints a white page rectangle and walks the before
 * region, body and after region, rendering children through render(this) on each Box. The
 * renderXxx methods share one cursor held in fields, whose Y falls as content goes down the page
 * and is flipped with pageHeight - y when written. Along the way setAreaPos and the leaf renderers
 * store each area's computed geometry in its xX, xY, xW and xH fields.
 */
package xPrint.renderer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.fop.fo.properties.Position;

import xPrint.support.xColors;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;

public class xAppletRenderer extends org.apache.fop.render.AbstractRenderer implements org.apache.fop.render.Renderer {

    /**
     * Divisor applied by mkPx and by the PS line, and the minimum rectangle side in fillRect; at 1
     * every coordinate is written unchanged.
     */
    private int POINT_WIDTH = 1;

    /**
     * Created by startRenderer; writing before that throws a NullPointerException.
     */
    protected java.io.PrintWriter writer;
    protected java.util.Map options;

    private static final xSupport xS = new xSupport();
    private static final xColors xC = new xColors();
    private static final xReplaceString xR = new xReplaceString();

    /**
     * Selectors for setCurrentPos and setAreaPos, which cast the area to the type matching the
     * value; a value that does not match the area's class throws ClassCastException.
     */
    private final int CONTAINER = 0;
    private final int BLOCK = 1;
    private final int BODY = 2;
    private final int LINE = 3;
    private final int LEADER = 4;

    /**
     * Set from each page in renderPage; pageHeight flips the internal upward Y into the top-down Y
     * of the output, as in y = pageHeight - cursorY.
     */
    public int pageWidth = 0;
    public int pageHeight = 0;

    /**
     * Zero-based: renderPage stores the page's own number minus one.
     */
    protected int pageNumber = 0;

    /**
     * Read by index in getPage and removePage; getPageCount and getNumberOfPages both return its
     * size.
     */
    protected java.util.Vector pageList = new java.util.Vector();





    /**
     * Vertical cursor. It falls as content goes down: display spaces subtract their size and each
     * line subtracts its height.
     */
    private int currentYPosition = 0;
    /**
     * Horizontal pen along a line; the word, space, image, SVG and leader renderers advance it by
     * their width.
     */
    private int currentXPosition = 0;
    /**
     * Left edge of the enclosing container; containers and the body set it on entry and put the
     * saved value back on exit.
     */
    private int currentAreaContainerXPosition = 0;

    // last state written to the output, so unchanged attributes are not repeated
    private String aktColor = "";
    private String aktFontfamily = "";
    private int aktFontsize = -1;
    private String aktFontstyle = "";
    private String aktFontweight = "";
    private String aktFontdecoration = "";


    /**
     * Writes a C: line only when c differs, ignoring case, from the last colour written, then an
     * R: line with x, y, width and height each passed through mkPx; callers pass y already flipped
     * to the top-down output axis.
     */
    private final void addRectangle(int x, int y, int w, int h, String c) {
      if (aktColor.compareToIgnoreCase(c)!=0) {
        aktColor = c;
        writer.write("C:" + c + "\n");
      }
      writer.write("R:" + mkPx(x)+","+mkPx(y)+","+mkPx(w)+","+mkPx(h)+"\n");
    }

    private final void addImage(int x, int y, int w, int h, String image) {
    }

    /**
     * Emits only the attributes that changed since the last output, each compared ignoring case
     * except the integer size, so runs of text in one style produce bare T: lines. The T: line
     * holds x, y, total width, the character widths and then the text; for x=10, y=20, width=18,
     * widths {5,6,7} and text abc it reads T:10,20,18,5@6@7,abc. Only x and y pass through mkPx.
     */
    private final void addText(int x, int y, String text,
                         String fontfamily, int fontsize, String fontstyle, String fontweight, String fontdecoration,
                         String color, int[] charWidths, int width) {
      // aktColor is shared with addRectangle, so a rectangle in another colour makes the next text
      // write its C: line again.
      if (aktColor.compareToIgnoreCase(color)!=0) {
        aktColor = color;
        writer.write("C:" + color + "\n");
      }
      if (aktFontfamily.compareToIgnoreCase(fontfamily)!=0) {
        aktFontfamily = fontfamily;
        writer.write("FF:" + aktFontfamily + "\n");
      }
      if (aktFontsize!=fontsize) {
        aktFontsize = fontsize;
        writer.write("FS:" + aktFontsize + "\n");
      }
      if (aktFontstyle.compareToIgnoreCase(fontstyle)!=0) {
        aktFontstyle = fontstyle;
        writer.write("FY:" + aktFontstyle + "\n");
      }
      if (aktFontweight.compareToIgnoreCase(fontweight)!=0) {
        aktFontweight = fontweight;
        writer.write("FW:" + aktFontweight + "\n");
      }
      if (aktFontdecoration.compareToIgnoreCase(fontdecoration)!=0) {
        aktFontdecoration = fontdecoration;
        writer.write("FD:" + aktFontdecoration + "\n");
      }

      // character widths are separated by '@'
      writer.write("T:"+mkPx(x)+","+mkPx(y)+","+width+",");
      // An empty array leaves the width list empty, giving two adjacent commas before the text; a
      // null array throws here.
      int len = charWidths.length;
      for (int j=0; j<len; j++) {
          if (j > 0) writer.write("@");
          writer.write(""+charWidths[j]+"");
      }
      writer.write(","+text+"\n");
    }

    public final void setLogger(final org.apache.avalon.framework.logger.Logger log)
    {
    }
    public final void setOptions(java.util.Map opts) {
      this.options = opts;
    }
    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final void setPageNumber(final int n) {
        this.pageNumber = n;
    }

    /**
     * Covers the whole page from 0,0 in output coordinates with a white rectangle.
     */
    protected final void drawFrame() {
       addRectangle(0,0,pageWidth,pageHeight,"#FFFFFF");
    }


    public final int getPageCount() {
        return pageList.size();
    }

    /**
     * An index outside the list is caught, its stack trace printed and null returned instead of
     * the exception.
     */
    public final org.apache.fop.layout.Page getPage(int which) {
        try {
            return (org.apache.fop.layout.Page) pageList.elementAt(which);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getPage, a bad index is not caught; Vector throws ArrayIndexOutOfBoundsException.
     */
    public final void removePage(final int which) {
        pageList.removeElementAt(which);
    }

    /**
     * The stream argument is ignored; output goes to the writer made in startRenderer.
     */
    public final void render(final org.apache.fop.layout.Page page, final java.io.OutputStream outputStream) throws java.io.IOException {
        renderPage(page);
    }


    /**
     * Resets the cached attributes first, so the first text and rectangles of each page restate
     * colour and font instead of relying on the previous page. Then it writes the P: and PS:
     * header, paints the page and renders before, body and after in that order; only before and
     * after are null-checked.
     */
    public final void renderPage(org.apache.fop.layout.Page page) {

        aktColor = "";
        aktColor = "";
        aktFontfamily = "";
        aktFontsize = -1;
        aktFontstyle = "";
        aktFontweight = "";
        aktFontdecoration = "";

        pageWidth = page.getWidth();
        pageHeight = page.getHeight();
        pageNumber = page.getNumber()-1;
        // Stores the page's ID references in the field inherited from AbstractRenderer.
        idReferences = page.getIDReferences();
        writer.write("P:"+pageNumber+"\n");
        // Page size uses plain integer division, while R: and T: coordinates are rounded by mkPx;
        // the two agree because POINT_WIDTH is 1.
        writer.write("PS:"+pageWidth/POINT_WIDTH+","+pageHeight/POINT_WIDTH+"\n");

        org.apache.fop.layout.BodyAreaContainer body = page.getBody();
        org.apache.fop.layout.AreaContainer before = page.getBefore();
        org.apache.fop.layout.AreaContainer after = page.getAfter();

        // Written before the regions, so in the stream the white page rectangle precedes all their
        // output.
        drawFrame();

        if (before != null)
            renderAreaContainer(before);
        renderBodyAreaContainer(body);
        if (after != null)
            renderAreaContainer(after);
    }


    /**
     * Draws an area's background and borders around its padding box. The box top is paddingTop
     * above the cursor; since setCurrentPos has already lowered Y by padding-top and border-top,
     * that is the top edge inside the border. For example, a block entered at Y 800 with padding 4
     * and border 1 sits at 795 after setCurrentPos, giving a box top of 799. X starts at the
     * container edge minus padding-left, plus the start indent for blocks.
     */
    protected final void doFrame(org.apache.fop.layout.Area area) {

        int bl = area.getBorderLeftWidth();
        int br = area.getBorderRightWidth();
        int bt = area.getBorderTopWidth();
        int bb = area.getBorderBottomWidth();
        int h = area.getContentHeight() + area.getPaddingTop()
                +
                area.getPaddingBottom();
        int x = currentAreaContainerXPosition - area.getPaddingLeft();
        int w = area.getContentWidth() + area.getPaddingLeft() +
                area.getPaddingRight();
        int y = currentYPosition + area.getPaddingTop();

        if (area instanceof org.apache.fop.layout.BlockArea) {
            x += ((org.apache.fop.layout.BlockArea) area).getStartIndent();
        }
        doBackground(area, x, y, w, h);
        org.apache.fop.layout.BorderAndPadding bp = area.getBorderAndPadding();
        if (bp != null) {
            // border colours in the order left, right, top, bottom
            org.apache.fop.datatypes.ColorType left =
                    bp.getBorderColor(org.apache.fop.layout.BorderAndPadding.LEFT);
            org.apache.fop.datatypes.ColorType right =
                    bp.getBorderColor(org.apache.fop.layout.BorderAndPadding.RIGHT);
            org.apache.fop.datatypes.ColorType top =
                    bp.getBorderColor(org.apache.fop.layout.BorderAndPadding.TOP);
            org.apache.fop.datatypes.ColorType bottom =
                    bp.getBorderColor(org.apache.fop.layout.BorderAndPadding.BOTTOM);

            // The single-colour path is taken only when all four colours are present with equal
            // RGB and all four widths match; any missing colour falls back to per-side drawing
            // with the null colours passed on.
            if (left != null && right != null && top != null && bottom != null &&
                    left.red() == right.red() &&
                    left.red() == top.red() && left.red() == bottom.red() &&
                    left.green() == right.green() && left.green() == top.green() &&
                    left.green() == bottom.green() && left.blue() == right.blue() &&
                    left.blue() ==
                    top
                    .blue()
                    && left.blue() ==
                    bottom.blue() && bl ==
                    br && bl == bt &&
                    bl == bb) {
                doThickFrameColorFast(x, y, w, h, bl, new Color(left.red(), left.green(), left.blue()), pageHeight);
            } else {
                Color colorLeft = null, colorRight = null, colorTop = null, colorBottom = null;
                if (left != null)
                    colorLeft = new Color(left.red(), left.green(), left.blue());
                if (right != null)
                    colorRight = new Color(right.red(), right.green(), right.blue());
                if (top != null)
                    colorTop = new Color(top.red(), top.green(), top.blue());
                if (bottom != null)
                    colorBottom = new Color(bottom.red(), bottom.green(), bottom.blue());
                doThickFrameColor(x, y, w, h, bl, br, bt, bb, colorLeft, colorRight, colorTop, colorBottom,pageHeight);
            }

        }

    }

    /**
     * Nothing is drawn for a zero width or height, or when the area has no background. A rectangle
     * is written only when the background alpha is exactly 0; its top is flipped with pageHeight -
     * y while x, w and h pass through unchanged.
     */
    protected final void doBackground(org.apache.fop.layout.Area area, int x, int y, int w, int h) {
        org.apache.fop.layout.BackgroundProps bg = area.getBackground();
        if (h == 0 || w == 0) return;

        if (bg != null) {
            String c = null;
            if (bg.backColor.alpha() == 0.0F) {
                c = xC.getColorString(bg.backColor.red(), bg.backColor.green(), bg.backColor.blue());
                addRectangle(x,pageHeight - y,w,h,c);
            }
        }
    }

    public final void setupFontInfo(org.apache.fop.layout.FontInfo fontInfo) throws org.apache.fop.apps.FOPException {
        // FOP's AWT font setup needs a Graphics2D; a 100x100 offscreen image supplies one without
        // a screen.
        org.apache.fop.render.awt.FontSetup.setup(fontInfo,(new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB)).createGraphics());
    }

    protected final void drawImageScaled(int x, int y, int w, int h, org.apache.fop.image.FopImage image,
                                         org.apache.fop.layout.FontState fs) {
    }

    protected final void drawImageClipped(int x, int y, int clipX, int clipY, int clipW, int clipH,
                                          org.apache.fop.image.FopImage image,
                                          org.apache.fop.layout.FontState fs) {
    }

    public final void setProducer(String producer) {
    }

    public final int getNumberOfPages() {
        return this.pageList.size();
    }

    /**
     * Returns null for a null colour, otherwise an opaque AWT colour built from the RGB parts.
     */
    public static final Color colorType2Color(org.apache.fop.datatypes.ColorType c) {
        if (c == null)
            return null;
        return new Color(c.red(), c.green(), c.blue());
    }



    public final void renderForeignObjectArea(org.apache.fop.layout.inline.ForeignObjectArea area) {
        area.getObject().render(this);
    }

    /**
     * An SVG foreign object goes where an image goes; addImage writes nothing for it.
     */
    public final void renderSVGArea(org.apache.fop.svg.SVGArea area) {
        area.xX = this.currentXPosition;
        area.xY = this.currentYPosition;
        area.xW = area.getContentWidth();
        area.xH = area.getHeight();
        addImage(area.xX, pageHeight - area.xY, area.xW, area.xH, "");
        // Only X advances, so the next inline item follows on the same line; Y is unchanged.
        currentXPosition += area.getContentWidth();
    }

    /**
     * Only doBackground calls this in FOP, and doBackground is overridden here.
     */
    protected final void addFilledRect(int x, int y, int w, int h, org.apache.fop.datatypes.ColorType col) {
    }

    public final void startRenderer(OutputStream outputStream) throws IOException {
        // Must run before any page is rendered; PrintWriter over a stream encodes with the
        // platform default charset.
        writer = new java.io.PrintWriter(outputStream);
    }

    public final void stopRenderer(OutputStream outputStream) throws IOException {
        // Flushes but does not close the writer, so the caller keeps ownership of the stream.
        writer.flush();
    }

    /**
     * Positions and records the line, then renders each child with Y recomputed from the line's
     * entry Y: inline areas drop by their own Y offset, other boxes by the line's placement
     * offset. X is not reset between children, so each child starts where the previous one's
     * renderer left the pen.
     */
    public final void renderLineArea(org.apache.fop.layout.LineArea area) {
        int saveIndent = currentAreaContainerXPosition +
                         area.getStartIndent();
        int saveY = currentYPosition;
        int h = area.getHeight();
        setCurrentPos(area, LINE);
        setAreaPos(area, LINE);

        java.util.ArrayList children = area.getChildren();
        org.apache.fop.layout.Box b;

        int len = children.size();
        for (int i = 0; i < len; ++i) {
            b = (org.apache.fop.layout.Box) children.get(i);
            if (b instanceof org.apache.fop.layout.inline.InlineArea) {
                currentYPosition = saveY - ((org.apache.fop.layout.inline.InlineArea) b).getYOffset();
            } else {
                currentYPosition = saveY - area.getPlacementOffset();
            }
            // A failing child is reported and skipped so the rest of the line still renders.
            try
            {
              b.render(this);
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
        }

        // Leaves the cursor one line height below the entry Y and X at the line's indented start,
        // ready for the next line.
        currentYPosition = saveY - h;
        currentXPosition = saveIndent;
    }

    /**
     * Positions the body like a container and paints its background over allocation width and
     * maximum height. The before-float and footnote areas are rendered as full containers, then
     * the main reference area's children directly, so the main area itself gets no frame or
     * position change.
     */
    public final void renderBodyAreaContainer(org.apache.fop.layout.BodyAreaContainer bodyArea) {
        int saveIndent = this.currentAreaContainerXPosition;
        int width;
        int saveY = this.currentYPosition;
        setCurrentPos(bodyArea, BODY);
        int x = this.currentAreaContainerXPosition;
        int y = this.currentYPosition;
        width = bodyArea.getAllocationWidth();
        int height = bodyArea.getMaxHeight();
        setAreaPos(bodyArea, BODY);
        doBackground(bodyArea, x, y, width, height);
        renderAreaContainer(bodyArea.getBeforeFloatReferenceArea());
        renderAreaContainer(bodyArea.getFootnoteReferenceArea());
        org.apache.fop.layout.AreaContainer mra = bodyArea.getMainReferenceArea();
        renderElements(mra.getChildren());
        if (bodyArea.getPosition() == Position.STATIC) {
            this.currentYPosition -= bodyArea.getHeight();
        } else {
            this.currentYPosition = saveY;
            this.currentAreaContainerXPosition = saveIndent;
        }
        // These two assignments run in every case, so whatever the position, the cursor leaves the
        // body exactly as it entered.
        this.currentYPosition = saveY;
        this.currentAreaContainerXPosition = saveIndent;
    }


    public final void renderSpanArea(org.apache.fop.layout.SpanArea area) {
        renderElements(area.getChildren());
    }

    /**
     * A null list is a no-op; an exception from one box is printed and the loop goes on with the
     * next, so one bad box does not stop the page.
     */
    private final void renderElements(java.util.ArrayList list) {
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                try
                {
                  ((org.apache.fop.layout.Box) list.get(i)).render(this);
                }
                catch(Exception e)
                {
                  e.printStackTrace();
                }
            }
        }
    }


    public final void renderAreaContainer(org.apache.fop.layout.AreaContainer area) {
        int saveY = this.currentYPosition;
        int saveIndent = this.currentAreaContainerXPosition;
        setCurrentPos(area, CONTAINER);
        setAreaPos(area, CONTAINER);
        // doFrame reads the cursor moved by setCurrentPos, so it must come after it.
        doFrame(area);
        renderElements(area.getChildren());
        // The position is restored after the children. For STATIC, Y then moves down by the
        // container's height so the next sibling starts below it.
        this.currentYPosition = saveY;
        this.currentAreaContainerXPosition = saveIndent;
        if (area.getPosition() == Position.STATIC) {
            this.currentYPosition -= area.getHeight();
        }

    }

    // t: 0 container, 1 block, 2 body, 3 line, 4 leader
    private final void setCurrentPos(org.apache.fop.layout.Area area, int areaCase) {
        // ABSOLUTE and FIXED containers take absolute coordinates, RELATIVE offsets from the current
        // ones, and STATIC only steps down past top padding and border. Any other value keeps the
        // position. X then restarts at the container's X.
        if (areaCase==CONTAINER) {
            org.apache.fop.layout.AreaContainer myar = (org.apache.fop.layout.AreaContainer) area;
            if (myar.getPosition() == Position.ABSOLUTE) {
                this.currentYPosition = myar.getYPosition();
                this.currentAreaContainerXPosition = myar.getXPosition();
            } else if (myar.getPosition() == Position.RELATIVE) {
                this.currentYPosition = this.currentYPosition -
                                        myar.getYPosition();
                this.currentAreaContainerXPosition =
                        this.currentAreaContainerXPosition + myar.getXPosition();
            } else if (myar.getPosition() == Position.STATIC) {
                this.currentYPosition = this.currentYPosition - myar.getPaddingTop() -
                                        myar.getBorderTopWidth();
            } else if (myar.getPosition() == Position.FIXED) {
                this.currentYPosition = myar.getYPosition();
                this.currentAreaContainerXPosition = myar.getXPosition();

            }
            this.currentXPosition = this.currentAreaContainerXPosition;
        } else if (areaCase==BLOCK) {
            // Blocks only step Y down past their top padding and border; X stays at the container
            // edge, and renderBlockArea steps past bottom padding and border after the children.
            org.apache.fop.layout.BlockArea myar = (org.apache.fop.layout.BlockArea) area;
            this.currentYPosition = this.currentYPosition - myar.getPaddingTop();
            this.currentYPosition -= myar.getBorderTopWidth();

        } else if (areaCase==BODY) {
            // Same position rules as the CONTAINER branch, applied to the body.
            org.apache.fop.layout.BodyAreaContainer myar = (org.apache.fop.layout.BodyAreaContainer) area;
            if (myar.getPosition() == Position.ABSOLUTE) {
                this.currentYPosition = myar.getYPosition();
                this.currentAreaContainerXPosition = myar.getXPosition();
            } else if (myar.getPosition() == Position.RELATIVE) {
                this.currentYPosition = this.currentYPosition -
                                        myar.getYPosition();
                this.currentAreaContainerXPosition =
                        this.currentAreaContainerXPosition + myar.getXPosition();
            } else if (myar.getPosition() == Position.STATIC) {
                this.currentYPosition = this.currentYPosition - myar.getPaddingTop() -
                                        myar.getBorderTopWidth();
            } else if (myar.getPosition() == Position.FIXED) {
                this.currentYPosition = myar.getYPosition();
                this.currentAreaContainerXPosition = myar.getXPosition();
            }
            this.currentXPosition = currentAreaContainerXPosition;

        } else if (areaCase==LINE) {
            // Lines lower Y by their placement offset and start X at the container edge plus the
            // line's start indent.
            org.apache.fop.layout.LineArea myar = (org.apache.fop.layout.LineArea) area;
            this.currentYPosition = this.currentYPosition - myar.getPlacementOffset();
            this.currentXPosition = this.currentAreaContainerXPosition + myar.getStartIndent();
        } else if (areaCase==LEADER) {
            // A leader only advances X by its width; Y is untouched.
            org.apache.fop.layout.inline.LeaderArea myar = (org.apache.fop.layout.inline.LeaderArea) area;
            this.currentXPosition = this.currentXPosition + myar.getContentWidth();

        }
    }

    /**
     * Stores the area's geometry in its xX, xY, xW and xH fields, in internal upward-Y coordinates
     * without the pageHeight flip. It reads the cursor, so the result depends on order:
     * containers, body, blocks and lines call it after setCurrentPos, while leaders call it
     * before, so a leader records the X where it starts.
     */
    private final void setAreaPos(org.apache.fop.layout.Area area, int areaCase) {
        if (areaCase==CONTAINER) {
          org.apache.fop.layout.AreaContainer myar = (org.apache.fop.layout.AreaContainer) area;
          // Same padding box as doFrame computes, plus the four border widths.
          myar.xX = currentAreaContainerXPosition - myar.getPaddingLeft();
          myar.xY = currentYPosition + myar.getPaddingTop();
          myar.xW = myar.getContentWidth() + myar.getPaddingLeft() + myar.getPaddingRight();
          myar.xH = myar.getContentHeight() + myar.getPaddingTop() + myar.getPaddingBottom();
          myar.xBl = myar.getBorderLeftWidth();
          myar.xBt = myar.getBorderTopWidth();
          myar.xBr = myar.getBorderRightWidth();
          myar.xBb = myar.getBorderBottomWidth();

        } else if (areaCase==BLOCK) {
          org.apache.fop.layout.BlockArea myar = (org.apache.fop.layout.BlockArea) area;
          myar.xX = currentAreaContainerXPosition - myar.getPaddingLeft() + myar.getStartIndent();
          myar.xY = currentYPosition + myar.getPaddingTop();
          myar.xW = myar.getContentWidth() + myar.getPaddingLeft() + myar.getPaddingRight();
          myar.xH = myar.getContentHeight() + myar.getPaddingTop() + myar.getPaddingBottom();
          myar.xBl = myar.getBorderLeftWidth();
          myar.xBt = myar.getBorderTopWidth();
          myar.xBr = myar.getBorderRightWidth();
          myar.xBb = myar.getBorderBottomWidth();

        } else if (areaCase==BODY) {
          org.apache.fop.layout.BodyAreaContainer myar = (org.apache.fop.layout.BodyAreaContainer) area;
          myar.xX = currentAreaContainerXPosition;
          myar.xY = currentYPosition;
          myar.xW = myar.getAllocationWidth();
          myar.xH = myar.getMaxHeight();

        } else if (areaCase==LINE) {
          org.apache.fop.layout.LineArea myar = (org.apache.fop.layout.LineArea) area;
          myar.xX = currentXPosition;
          myar.xY = currentYPosition;
          myar.xW = myar.getContentWidth();
          myar.xH = myar.getHeight();

        } else if (areaCase==LEADER) {
          org.apache.fop.layout.inline.LeaderArea myar = (org.apache.fop.layout.inline.LeaderArea) area;
          myar.xX = currentXPosition;
          myar.xY = currentYPosition;
          myar.xW = myar.getContentWidth();
          myar.xH = -myar.getRuleThickness();

        }
    }

    /**
     * Records where the space starts and advances the pen by its size; nothing is written.
     */
    public final void renderInlineSpace(org.apache.fop.layout.inline.InlineSpace space) {

      space.xX = currentXPosition;
      space.xY = currentYPosition;
      space.xW = space.getSize();

      currentXPosition += space.getSize();

    }

    /**
     * Vertical counterpart: stores the size as the height and lowers Y by it, so what follows
     * starts below the gap.
     */
    public final void renderDisplaySpace(org.apache.fop.layout.DisplaySpace space) {

      space.xX = currentXPosition;
      space.xY = currentYPosition;
      space.xH = space.getSize();

      currentYPosition -= space.getSize();
    }


    /**
     * Records the leader at the current pen position, then advances X by its width; no output line
     * is written for it.
     */
    public final void renderLeaderArea(org.apache.fop.layout.inline.LeaderArea area) {

        Color c = new Color(area.getRed(), area.getGreen(), area.getBlue());
        setAreaPos(area, LEADER);
        setCurrentPos(area, LEADER);
    }


    /**
     * Writes one word at the pen, with y flipped as pageHeight - cursorY, so cursor Y 700 on a
     * page of height 842 gives 142. Only one decoration is reported, checked in the order
     * underline, line-through, overline, with normal when none is set. Afterwards X moves past the
     * word's content width; Y is unchanged.
     */
    public final void renderWordArea(org.apache.fop.layout.inline.WordArea area) {

        int saveXposition = this.currentXPosition;
        int saveYposition = this.currentYPosition;

        org.apache.fop.layout.FontState fontState = area.getFontState();

        area.xX = saveXposition;
        area.xY = saveYposition;

        String fontfamily = fontState.getFontFamily();
        String text = area.getText();
        int x = saveXposition;
        int y = pageHeight - saveYposition;
        String color = xC.getColorString(area.getRed(), area.getGreen(), area.getBlue());
        String fontdecoration = "";
        if (area.getUnderlined())
          fontdecoration = "underline";
        else if (area.getLineThrough())
          fontdecoration = "line-through";
        else if (area.getOverlined())
          fontdecoration = "overline";
        else fontdecoration = "normal";
        int fontsize = fontState.getFontSize();
        String fontweight = fontState.getFontWeight();
        addText(x,y,text,fontfamily,fontsize,fontState.getFontStyle(),fontweight,fontdecoration,color,area.charWidths,area.getContentWidth());
        currentXPosition = saveXposition + area.getContentWidth();
    }

    /**
     * Records the image box at the pen plus the area's X offset, lowers Y by the image height and
     * advances X by the content width; addImage receives the saved top-left corner, not the
     * lowered Y.
     */
    public final void renderImageArea(org.apache.fop.image.ImageArea area) {
      int saveXPosition = this.currentXPosition + area.getXOffset();
      int saveYPosition = this.currentYPosition;
      int w = area.getContentWidth();
      int h = area.getHeight();

      area.xX = saveXPosition;
      area.xY = saveYPosition;
      area.xW = w;
      area.xH = h;

      currentYPosition -= h;
      org.apache.fop.image.FopImage fopimg = area.getImage();
      if (fopimg != null) {
        String image = fopimg.getURL();
        try {
          image = xR.Tok(image,"file:","");
          image = xR.Tok(image,"http:","");
          image = xR.Tok(image,"ftp:","");
          // The width and height expressions reduce to w and h.
          addImage(saveXPosition,
                   pageHeight - saveYPosition,
                   saveXPosition + w - saveXPosition,
                   (pageHeight - saveYPosition) - (pageHeight - saveYPosition - h),
                   image);
        } catch(Exception err) {
          err.printStackTrace();

        }
      }
      currentXPosition += area.getContentWidth();
    }

    /**
     * Order matters: setCurrentPos moves Y into the block before setAreaPos and doFrame read it.
     * Children then move Y through the content, and the final step moves past the bottom padding
     * and border so the next sibling starts below this block's frame.
     */
    public final void renderBlockArea(org.apache.fop.layout.BlockArea area) {

        setCurrentPos(area, BLOCK);
        setAreaPos(area, BLOCK);
        doFrame(area);
        renderElements(area.getChildren());
        currentYPosition = currentYPosition - area.getPaddingBottom() -
                           area.getBorderBottomWidth();
    }





    /**
     * Rounds to the nearest multiple of POINT_WIDTH, halves up for non-negative n; with
     * POINT_WIDTH 1 it returns n, and with 10 it would map 15 to 2 and 14 to 1.
     */
    int mkPx(int n) {
        return ((n + POINT_WIDTH/2) / POINT_WIDTH);
    }



    /**
     * Converts an internal rectangle with its top at y into output coordinates, top at pageHeight
     * - y. The two line helpers pass height as zero or negative, the band extending downward, so
     * y2 is at least y1 and h is its magnitude. Any side below POINT_WIDTH, zero included, is
     * widened to POINT_WIDTH so a hairline still gets one unit.
     */
    private final void fillRect(int x,       int y,
                         int width,   int height, int pageHeight, String color)
    {
        int x1 = x;
        int y1 = pageHeight - y;
        int x2 = x + width;
        int y2 = pageHeight - y - height;
        if (width != 0 && x2 == x1) {
            x2 += POINT_WIDTH;
        }
        if (height != 0 && y2 == y1) {
            y2 += POINT_WIDTH;
        }

        int w = x2 - x1;
        int h = y2 - y1;
        if (w < POINT_WIDTH) {
            w = POINT_WIDTH;
        }
        if (h < POINT_WIDTH) {
            h = POINT_WIDTH;
        }
        addRectangle(x1,y1,w,h,color);
    }



    /**
     * Draws a horizontal band of the thickness's magnitude from x1 to x2 in either order. A
     * negative thickness hangs below y; a positive one becomes a band above y by raising y and
     * negating the height, so the band always runs downward from its top. For example, y=100 with
     * thickness 3 becomes a band from 103 down to 100.
     */
    private final void drawHorzLine(int x1,      int x2,
                             int y,   int thickness,int pageHeight, String color)
    {
        int x = x1;
        int width = x2 - x1;
        if (width < 0) {
            width = -width;
            x = x2;
        }
        int height = thickness;
        if (height > 0) {
            height = -height;
            y -= height;
        }
        fillRect(x, y, width, height, pageHeight,color);
    }


    /**
     * Draws a vertical band from the higher of y1 and y2 downward. A positive thickness lies right
     * of x; a negative one is shifted left so it lies left of x, so x=50 with thickness -2 fills
     * 48 to 50.
     */
    private final void drawVertLine(int x,  int y1, int y2,
                             int thickness,int pageHeight, String color)
    {
        int y = y1;
        int h = y2 - y1;
        if (h > 0) {
            h = -h;
            y = y2;
        }
        int w = thickness;
        if (w < 0) {
            w = -w;
            x -= w;
        }
        fillRect(x, y, w, h, pageHeight,color);
    }



    /**
     * Grows the padding box outward by each border width, then draws each nonzero side as a band
     * inside that outer box: top hanging down bt, bottom rising bb, left extending right, right
     * extending left. Top and bottom span the full outer width and the sides the full outer
     * height, so corners are painted twice and later sides cover earlier ones there. With x=100,
     * y=500, w=200, h=50 and all widths 2, the outer box is x=98, y=502, w=204, h=54.
     */
    private final void doThickFrameColor(int x, int y, int w, int h, int bl, int br,
                                   int bt, int bb, Color colorLeft, Color colorRight, Color colorTop,
                                   Color colorBottom,int pageHeight)
    {
        x -= bl;
        y += bt;
        w += bl + br;
        h += bt + bb;

        if (bt != 0) {
          String color = xC.getColorString(colorTop);
          drawHorzLine(x, x + w, y, -bt,pageHeight, color);
        }

        if (bl != 0) {
          String color = xC.getColorString(colorLeft);
          drawVertLine(x, y, y - h, bl,pageHeight,color );
        }
        if (br != 0) {
          String color = xC.getColorString(colorRight);
          drawVertLine(x + w, y, y - h, -br,pageHeight, color);
        }
        if (bb != 0) {
          String color = xC.getColorString(colorBottom);
          drawHorzLine(x, x + w, y - h, bb,pageHeight, color);
        }

    }



    /**
     * Single-colour form of doThickFrameColor: the same outer box and bands with one thickness and
     * one colour string. A zero thickness draws nothing.
     */
    private final void doThickFrameColorFast(int x, int y, int w, int h, int thickness,
                                      Color fillColor, int pageHeight)
    {
        int x1, y1, w1, h1;

        if (thickness != 0) {
            x1 = x - thickness;
            y1 = y + thickness;
            w1 = w + thickness + thickness;
            h1 = h + thickness + thickness;
          String c = xC.getColorString(fillColor);

            drawHorzLine(x1, x1 + w1, y1,         -thickness, pageHeight, c);
            drawVertLine(x1,          y1, y1 - h1, thickness,  pageHeight, c);
            drawVertLine(x1 + w1,     y1, y1 - h1, -thickness, pageHeight, c);
            drawHorzLine(x1,          x1 + w1, y1 - h1, thickness, pageHeight, c);
        }

    }



}
