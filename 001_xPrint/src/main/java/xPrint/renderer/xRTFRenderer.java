/*
 * Turns laid-out FOP pages into one RTF document. startRenderer resets the tables and wraps the
 * output stream. Each renderPage walks the area tree, moving currentXPosition and
 * currentYPosition, appending shapes to outBuffer and registering fonts and colours as it meets
 * them. stopRenderer then writes the header, with the font table, colour table and paper size,
 * followed by the buffered body. Layout y grows upward from the page bottom, so every shape takes
 * pageHeight minus y as its top.
 */
package xPrint.renderer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.apps.FOPException;
import org.apache.fop.datatypes.ColorType;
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

/**
 * Class to perform RTF Output.
 * Every word and image stands in an absolutely positioned text box, rectangles (backgrounds,
 * borders, leaders) are shapes behind the text, and a page break separates the pages.
 * Units: twips, layout units (millipoints) / 50.
 **/
public class xRTFRenderer
        extends AbstractRenderer implements Renderer {

    protected Map options;

    /**
     * Created by startRenderer; stopRenderer writes the whole document through it, so
     * startRenderer must run first.
     */
    protected PrintWriter writer;

    /**
     * All page content is kept here until stopRenderer, because the font and colour tables of the
     * header are only known once every page is rendered.
     */
    private StringBuffer outBuffer = new StringBuffer(10240);

    private static final xColors xC = new xColors();

    /**
     * Size of the last rendered page, in layout units; stopRenderer uses it as the paper size of
     * the whole document, and every shape top is measured from pageHeight.
     */
    public int pageWidth  = 0;
    public int pageHeight = 0;
    protected int pageNumber = 0;

    /**
     * fontTable maps an RTF font name to its index, and fontList holds the names in index order,
     * so entry i of the written font table matches \fi in the text.
     */
    private Hashtable fontTable  = new Hashtable();
    private ArrayList fontList   = new ArrayList();
    /**
     * colorTable maps an RTF colour string to its index; the index is the list position plus one,
     * because the written colour table starts with an empty entry.
     */
    private Hashtable colorTable = new Hashtable();
    private ArrayList colorList  = new ArrayList();
    /**
     * renderedPages decides whether a page break comes before a page; shapeIndex gives each shape
     * a rising z-order.
     */
    private int renderedPages = 0;
    private int shapeIndex    = 0;

    /**
     * Dummy Logger
     */
    public final void setLogger(Logger logger) {
    }

    public void setOptions(Map options) {
        this.options=options;
    }

    public final void setProducer(String producer) {
    }

    /**
     * Installs the font set of FOP's PDF output into fontInfo.
     */
    public final void setupFontInfo(FontInfo fontInfo) throws FOPException {
        FontSetup.setup(fontInfo);
    }

    /**
     * The content goes to outBuffer, not to ostream; it reaches the output only in stopRenderer.
     */
    public final void render(Page page, OutputStream ostream) throws IOException {
        renderPage(page);
    }

    /**
     * Clearing the buffer, tables and counters lets one renderer produce successive documents
     * without carrying over fonts, colours or z-order.
     */
    public final void startRenderer(OutputStream outputStream) throws IOException {
        outBuffer.setLength(0);
        fontTable.clear();
        fontList.clear();
        colorTable.clear();
        colorList.clear();
        renderedPages = 0;
        shapeIndex = 0;
        writer = new PrintWriter(outputStream);
    }

    public final void stopRenderer(OutputStream outputStream) throws IOException {
        // The font and colour tables are written from the lists in index order, so each \f and \cf
        // index set during rendering points at its entry.
        writer.write("{\\rtf1\\ansi\\ansicpg1252\\deff0\n{\\fonttbl");
        for (int i=0; i<fontList.size(); i++) {
            writer.write("{\\f"+i+"\\fnil "+fontList.get(i)+";}");
        }
        writer.write("}\n{\\colortbl;");
        for (int i=0; i<colorList.size(); i++) {
            writer.write(colorList.get(i)+";");
        }
        // Margins are zero so that page-relative shapes land where the layout put them; for
        // example, a width of 595276 layout units gives \paperw11906.
        writer.write("}\n\\paperw"+mkTw(pageWidth)+"\\paperh"+mkTw(pageHeight)+
                     "\\margl0\\margr0\\margt0\\margb0\n");
        writer.write(outBuffer.toString());
        writer.write("\\par\n}\n");
        writer.flush();
    }

    public final void renderPage(Page page) {
        this.pageWidth  = page.getWidth();
        this.pageHeight = page.getHeight();
        // FOP numbers pages from 1; pageNumber counts from 0.
        this.pageNumber = page.getNumber()-1;

        // the shapes of a page are anchored at one paragraph, which ends in the page break
        if (renderedPages > 0) {
            outBuffer.append("\\page\\par\n");
        }
        // Resets paragraph and character formatting for the paragraph that anchors this page's
        // shapes.
        outBuffer.append("\\pard\\plain\n");

        BodyAreaContainer body = page.getBody();
        AreaContainer before = page.getBefore();
        AreaContainer after  = page.getAfter();

        if (before!=null) {
            renderAreaContainer(before);
        }
        renderBodyAreaContainer(body);
        if (after!=null) {
            renderAreaContainer(after);
        }

        renderedPages++;
    }

    /**
     * A shape placed on the page; x and top from the page's top left corner.
     */
    private final void addShape(int x, int top, int w, int h, boolean behind, String props) {
        // \shpbxpage and \shpbypage place the shape relative to the page, \shpfblwtxt puts it
        // below (1) or above (0) the text, and \shpz takes the next shapeIndex, so later shapes
        // lie over earlier ones.
        outBuffer.append("{\\shp{\\*\\shpinst\\shpleft"+mkTw(x)+"\\shptop"+mkTw(top)+
                         "\\shpright"+mkTw(x+w)+"\\shpbottom"+mkTw(top+h)+
                         "\\shpfhdr0\\shpbxpage\\shpbxignore\\shpbypage\\shpbyignore\\shpwr3\\shpwrk0\\shpfblwtxt"+(behind ? 1 : 0)+
                         "\\shpz"+(shapeIndex++)+props+"}}\n");
    }

    /**
     * A text box without fill, line and margins, holding text or a picture.
     */
    private final void addTextBox(int x, int top, int w, int h, String text) {
        // Zero text insets keep the word or picture at the box's top left corner, which is where
        // the callers computed it.
        addShape(x, top, w, h, false,
                 "{\\sp{\\sn shapeType}{\\sv 202}}{\\sp{\\sn fFilled}{\\sv 0}}{\\sp{\\sn fLine}{\\sv 0}}"+
                 "{\\sp{\\sn dxTextLeft}{\\sv 0}}{\\sp{\\sn dyTextTop}{\\sv 0}}{\\sp{\\sn dxTextRight}{\\sv 0}}{\\sp{\\sn dyTextBottom}{\\sv 0}}"+
                 "{\\shptxt \\pard\\plain "+text+"\\par}");
    }

    /**
     * A filled rectangle behind the text.
     */
    private final void addRectangle(int x, int top, int w, int h, int red, int green, int blue) {
        // thin lines stay visible
        if (w < 50) { w = 50; }
        // At 50 layout units to a twip, a 500-unit border keeps its size, while a 20-unit one
        // grows to 50, one twip.
        if (h < 50) { h = 50; }
        // fillColor packs the channels as red + 256·green + 65536·blue; pure blue (0,0,255) gives
        // 16711680.
        addShape(x, top, w, h, true,
                 "{\\sp{\\sn shapeType}{\\sv 1}}{\\sp{\\sn fillColor}{\\sv "+(red+256*green+65536*blue)+"}}"+
                 "{\\sp{\\sn fLine}{\\sv 0}}{\\sp{\\sn fBehindDocument}{\\sv 1}}");
    }

    private final void addRectangle(int x, int top, int w, int h, ColorType c) {
        // Null colours and empty sides draw nothing, so a missing border side leaves no shape;
        // channels from 0 to 1 scale to 0 to 255.
        if (c != null && w > 0 && h > 0) {
            addRectangle(x, top, w, h, (int) (c.red()*255), (int) (c.green()*255), (int) (c.blue()*255));
        }
    }

    /**
     * An image as PNG picture in a text box.
     */
    private final void addPicture(int x, int top, int w, int h, BufferedImage img) throws IOException {
        // ImageIO.read returns null for formats it cannot read; such images are left out.
        if (img == null) {
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] b = png.toByteArray();
        StringBuffer pict = new StringBuffer(b.length*2+100);
        // \picw and \pich give the pixel size and \picwgoal and \pichgoal the shown size in twips,
        // so the picture is stretched to the area's box.
        pict.append("{\\pict\\pngblip\\picw"+img.getWidth()+"\\pich"+img.getHeight()+
                    "\\picwgoal"+mkTw(w)+"\\pichgoal"+mkTw(h)+"\n");
        // Each byte becomes two hex digits, high nibble first, and & 15 drops the sign that >>
        // keeps for bytes above 127; a line break after every 64 bytes keeps lines at 128
        // characters.
        for (int i=0; i<b.length; i++) {
            pict.append(Character.forDigit((b[i] >> 4) & 15, 16));
            pict.append(Character.forDigit(b[i] & 15, 16));
            if (i % 64 == 63) {
                pict.append('\n');
            }
        }
        pict.append("}");
        addTextBox(x, top, w, h, pict.toString());
    }

    /**
     * Index of the RTF font for an FO font family; the family itself when rtf-fonts names none.
     */
    private final int getFontIndex(String family) {
        // The rtf-fonts setting can map an FO family to another RTF font name, and families
        // mapping to the same name share one index; the first font seen gets 0, which \deff0 makes
        // the default.
        String rtfFnt = (String) xConf.rtfFonts.get(family);
        if (rtfFnt == null) {
            rtfFnt = family;
        }
        Integer i = (Integer) fontTable.get(rtfFnt);
        if (i == null) {
            i = new Integer(fontList.size());
            fontTable.put(rtfFnt, i);
            fontList.add(rtfFnt);
        }
        return i.intValue();
    }

    /**
     * Index in the colour table; entry 0 is the automatic colour.
     */
    private final int getColorIndex(float red, float green, float blue) {
        // The first new colour gets index 1 and the next gets 2; a repeated colour string reuses
        // its index.
        String color = xC.getColorStringRTF(red, green, blue);
        Integer i = (Integer) colorTable.get(color);
        if (i == null) {
            colorList.add(color);
            i = new Integer(colorList.size());
            colorTable.put(color, i);
        }
        return i.intValue();
    }

    private static String escapeRTF(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash and braces are RTF syntax, so each gets a preceding backslash.
            if (c == '\\' || c == '{' || c == '}') {
                sb.append('\\').append(c);
            }
            else if (c > 127) {
                sb.append("\\u"+((int) (short) c)+"?");
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    protected final void doFrame(Area area) {
        int leftw   = area.getBorderLeftWidth();
        int rightw  = area.getBorderRightWidth();
        int topw    = area.getBorderTopWidth();
        int bottomw = area.getBorderBottomWidth();

        // The frame spans content plus padding; starty is the top of the padding box in y-up
        // units.
        int h = area.getContentHeight() +
            area.getPaddingTop() + area.getPaddingBottom();
        int starty = currentYPosition + area.getPaddingTop();
        int startx = currentAreaContainerXPosition -
            area.getPaddingLeft();
        int w = area.getContentWidth() + area.getPaddingLeft() +
            area.getPaddingRight();

        // Block areas are shifted by their start indent; other areas start at the container's x.
        if (area instanceof BlockArea) {
            startx += ((BlockArea) area).getStartIndent();
        }

        doBackground(area, startx, starty, w, h);

        BorderAndPadding bp = area.getBorderAndPadding();
        if (bp != null) {
            // the borders surround the padding box: top 0, right 1, bottom 2, left 3
            int x   = startx - leftw;
            // Turns the y-up position into a distance from the page top, then lifts it by the top
            // border width.
            int top = pageHeight - starty - topw;
            w += leftw + rightw;
            h += topw + bottomw;
            // Top and bottom borders span the full width and left and right the full height, so
            // each corner is covered by two sides.
            addRectangle(x, top, w, topw, bp.getBorderColor(BorderAndPadding.TOP));
            addRectangle(x + w - rightw, top, rightw, h, bp.getBorderColor(BorderAndPadding.RIGHT));
            addRectangle(x, top + h - bottomw, w, bottomw, bp.getBorderColor(BorderAndPadding.BOTTOM));
            addRectangle(x, top, leftw, h, bp.getBorderColor(BorderAndPadding.LEFT));
        }
    }

    protected final void doBackground(Area area, int x, int y, int w, int h) {
        BackgroundProps bg = area.getBackground();
        // A background is drawn only when the area has background properties, a non-zero size and
        // a colour whose alpha is 0.
        if (!(h == 0 || w == 0 || bg == null) && bg.backColor.alpha() == 0.0f) {
            addRectangle(x, pageHeight - y, w, h, bg.backColor);
        }
    }

    /**
     * Only doBackground calls this in FOP, and doBackground is overridden here.
     */
    protected final void addFilledRect(int x, int y, int w, int h, ColorType col) {
    }

    protected final void drawImageScaled(int x, int y, int width, int height,
                                         FopImage img, FontState fs) {
    }

    protected final void drawImageClipped(int x, int y, int width, int height,
                                          int clipw, int cliph, FopImage img, FontState fs) {
    }

    public final void renderDisplaySpace(DisplaySpace space) {
        // Vertical space only moves the pen down; nothing is drawn.
        currentYPosition -= space.getSize();
    }

    public final void renderInlineSpace(InlineSpace space) {
        currentXPosition += space.getSize();
    }

    public final void renderAreaContainer(AreaContainer area) {
        int saveCX = currentAreaContainerXPosition;
        int saveY = currentYPosition;

        // Absolute and fixed containers take their own coordinates, relative ones shift from the
        // current position, and static ones step past their top padding and border.
        if (area.getPosition() == Position.ABSOLUTE || area.getPosition() == Position.FIXED) {
            currentYPosition = area.getYPosition();
            currentAreaContainerXPosition = area.getXPosition();
        }
        else if (area.getPosition() == Position.RELATIVE) {
            currentYPosition -= area.getYPosition();
            currentAreaContainerXPosition += area.getXPosition();
        }
        else if (area.getPosition() == Position.STATIC) {
            currentYPosition -= (area.getPaddingTop() + area.getBorderTopWidth());
        }
        currentXPosition = currentAreaContainerXPosition;

        doFrame(area);
        renderElements(area.getChildren());

        // Restoring the saved position means a non-static container leaves the flow unchanged; a
        // static one then moves Y down by its full height from where it started.
        currentAreaContainerXPosition = saveCX;
        currentYPosition = saveY;
        if (area.getPosition() == Position.STATIC) {
            currentYPosition -= area.getHeight();
        }
    }

    public final void renderBlockArea(BlockArea area) {
        // Top padding and border are passed before the frame and children, and the bottom ones
        // after, so children begin inside the padding box.
        currentYPosition -= area.getPaddingTop() + area.getBorderTopWidth();
        doFrame(area);
        renderElements(area.getChildren());
        currentYPosition -= (area.getPaddingBottom() +
                             area.getBorderBottomWidth());
    }

    public final void renderBodyAreaContainer(BodyAreaContainer area) {
        int saveCX = currentAreaContainerXPosition;
        int saveY  = currentYPosition;

        if (area.getPosition() == Position.ABSOLUTE || area.getPosition() == Position.FIXED) {
            currentYPosition = area.getYPosition();
            currentAreaContainerXPosition = area.getXPosition();
        }
        else if (area.getPosition() == Position.RELATIVE) {
            currentYPosition -= area.getYPosition();
            currentAreaContainerXPosition += area.getXPosition();
        }
        else if (area.getPosition() == Position.STATIC) {
            currentYPosition -= (area.getPaddingTop() + area.getBorderTopWidth());
        }
        currentXPosition = currentAreaContainerXPosition;

        // The body's background covers its allocation width and maximum height, not only the
        // filled content.
        doBackground(area, currentAreaContainerXPosition, currentYPosition,
                     area.getAllocationWidth(), area.getMaxHeight());

        renderAreaContainer(area.getBeforeFloatReferenceArea());
        renderAreaContainer(area.getFootnoteReferenceArea());
        renderElements(area.getMainReferenceArea().getChildren());

        // Restoring Y and x means the body does not move the pen for the after region rendered
        // next.
        currentYPosition = saveY;
        currentAreaContainerXPosition = saveCX;
    }

    public final void renderSpanArea(SpanArea area) {
        renderElements(area.getChildren());
    }

    public final void renderLineArea(LineArea area) {
        // Each line starts at the container's x plus its indent; its children are placed relative
        // to y.
        int x  = currentAreaContainerXPosition + area.getStartIndent();
        int y  = currentYPosition;
        int h  = area.getHeight();

        currentXPosition = x;
        ArrayList children = area.getChildren();
        for (int i=0; i<children.size(); i++) {
            Box b = (Box) children.get(i);
            // Inline areas sit their own offset below y; other boxes sit at the line's placement
            // offset.
            if (b instanceof InlineArea) {
                currentYPosition = y - ((InlineArea)b).getYOffset();
            }
            else {
                currentYPosition = y - area.getPlacementOffset();
            }
            // A failing box is printed and skipped, so the rest of the line still renders.
            try {
                b.render(this);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The next line starts one line height lower, back at the line's x.
        currentYPosition = y-h;
        currentXPosition = x;
    }

    private final void renderElements(ArrayList a) {
        if (a != null) {
            for (int i=0; i<a.size(); i++) {
                try {
                    ((Box) a.get(i)).render(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void renderWordArea(WordArea area) {
        FontState fs = area.getFontState();
        String fw = fs.getFontWeight();
        String st = fs.getFontStyle();
        int w = area.getContentWidth();
        int size = fs.getFontSize();

        // \fs takes half-points, so a 12 pt font (12000 layout units) gives \fs24.
        String text = "\\f"+getFontIndex(fs.getFontFamily())+"\\fs"+(size/500);
        // font-weight is bold, bolder or a number from 600 up
        if (fw.startsWith("bold") || (fw.compareTo("600") >= 0 && fw.compareTo("999") <= 0)) {
            text += "\\b";
        }
        if (st.equals("italic") || st.equals("oblique")) {
            text += "\\i";
        }
        if (area.getUnderlined()) {
            text += "\\ul";
        }
        if (area.getLineThrough()) {
            text += "\\strike";
        }
        text += "\\cf"+getColorIndex(area.getRed(), area.getGreen(), area.getBlue())+" "+escapeRTF(area.getText());

        // RTF readers put the first baseline of a box at the font's ascent, about 0.9 em for
        // Arial, Times New Roman and Courier New; the box is wider than the word so the RTF
        // font's metrics never wrap it
        addTextBox(currentXPosition, pageHeight-currentYPosition-size*9/10, w+w/2+size, size*3/2, text);

        // x advances by the word's layout width, not by the wider box; a 20000-wide word at 10 pt
        // gets a 40000-unit (800-twip) box but moves x by only 20000.
        currentXPosition += w;
    }

    public final void renderLeaderArea(LeaderArea area) {
        // a rule leader is a line of its thickness on the baseline
        int w = area.getContentWidth();
        // A leader with zero rule thickness draws nothing but still takes its width.
        int th = area.getRuleThickness();
        if (th > 0) {
            // The rule's top is its thickness above the baseline, so the rule sits on the
            // baseline.
            addRectangle(currentXPosition, pageHeight-currentYPosition-th, w, th,
                         (int) (area.getRed()*255), (int) (area.getGreen()*255), (int) (area.getBlue()*255));
        }
        currentXPosition += w;
    }

    public final void renderImageArea(ImageArea area) {
        int x  = currentXPosition + area.getXOffset();
        int y  = currentYPosition;
        int w  = area.getContentWidth();
        int h  = area.getHeight();

        // Y moves past the image before drawing, while y keeps the image's top for the picture.
        currentYPosition -= h;

        FopImage img = area.getImage();
        if (img != null) {
            try {
                // The picture is read again from the image's URL through ImageIO, then converted
                // to PNG.
                addPicture(x, pageHeight-y, w, h, ImageIO.read(new URL(img.getURL())));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // x advances even when loading fails, so the content after the image keeps its place.
        currentXPosition += w;
    }

    public final void renderForeignObjectArea(ForeignObjectArea area) {
        area.getObject().render(this);
    }

    /**
     * An SVG foreign object is painted with Batik at one pixel per point and written as a picture.
     */
    public final void renderSVGArea(SVGArea area) {
        int w = area.getContentWidth();
        int h = area.getHeight();
        try {
            // A pixel-to-millimetre factor of 25.4/72 makes one SVG pixel one point.
            org.apache.batik.bridge.BridgeContext ctx = new org.apache.batik.bridge.BridgeContext(new org.apache.batik.bridge.UserAgentAdapter() {
                public float getPixelUnitToMillimeter() {
                    return 25.4f / 72;
                }
            });
            org.apache.batik.gvt.GraphicsNode node = new org.apache.batik.bridge.GVTBuilder().build(ctx, area.getSVGDocument());
            // One pixel per point: 72000 layout units (72 pt) give 72 pixels, with at least 1
            // because BufferedImage rejects a size of 0.
            BufferedImage img = new BufferedImage(Math.max(1, w/1000), Math.max(1, h/1000), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            node.paint(g);
            g.dispose();
            // Unlike renderImageArea, this leaves Y unchanged; only x advances after the picture.
            addPicture(currentXPosition, pageHeight-currentYPosition, w, h, img);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        currentXPosition += w;
    }

    // layout units (millipoints) to twips
    final int mkTw(int pos) {
        // One point is 1000 layout units and 20 twips, so a twip is 50 units; adding 25 rounds to
        // the nearest twip, e.g. 1024 gives 20 and 1025 gives 21.
        return (pos+25)/50;
    }
}
