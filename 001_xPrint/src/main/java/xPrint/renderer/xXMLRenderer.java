/*
 * Walks a FOP area tree and writes it as XML: startRenderer opens the writer and the root element,
 * each renderPage writes one Page element with its before, body and after regions, and
 * stopRenderer closes the root and flushes. Rendering recurses by calling render(this) on each
 * child box, which dispatches back into the matching render method here. While walking, a shared
 * cursor (currentXPosition, currentYPosition, currentAreaContainerXPosition) is moved by
 * setCurrentPos, and setAreaPos stores each area's box in its xX, xY, xW and xH fields, which the
 * attribute helpers then write. startRenderer must run before any page is rendered, because the
 * writer is only created there.
 */
package xPrint.renderer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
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
import xPrint.support.xSupport;

/**
 * Dieser Renderer liest den Area-Baum aus und schreibt ihn
 * in einem eigenen XML-Format.
 */
public class xXMLRenderer extends AbstractRenderer implements Renderer {

	/** Das Options-Object von FOP */
	protected Map options;
	/** Der Print-Writer in den der Renderer schreibt */
	protected PrintWriter writer;
	
	/**
	 * Unit name passed to xS.cvIntern for every converted coordinate and size; it is "pt" until
	 * setEinheit changes it, and a change affects only attributes written afterwards.
	 */
	private String aktEinheit = "pt";
	
	/**
	 * Static, so one conversion helper and one color helper are shared by every instance of this
	 * renderer.
	 */
	private static final xSupport xS = new xSupport();
	private static final xColors xC = new xColors();
	
	/**
	 * Codes that choose the branch in setCurrentPos and setAreaPos; each branch casts the area, so
	 * the code passed must match the area's real class or a ClassCastException follows.
	 */
	private final int
		CONTAINER = 0,
		BLOCK     = 1,
		BODY      = 2,
		LINE      = 3,
		LEADER    = 4;
		
	/**
	 * Set from each page in renderPage; getXYAttribs subtracts y from pageHeight, so written y
	 * values count downward from the page top.
	 */
	public int pageWidth = 0, pageHeight = 0;

	protected int pageNumber = 0;
	protected Vector pageList = new Vector();

	protected Color saveColor = null;


	/**
	 * Running layout cursor shared by all render methods: currentYPosition decreases as content
	 * moves down the page, currentXPosition moves right along a line, and
	 * currentAreaContainerXPosition is the left edge of the enclosing container that lines and
	 * blocks indent from.
	 */
	private int currentYPosition = 0, currentXPosition = 0, currentAreaContainerXPosition = 0;

	/**
	 * {@inheritDoc}
	 */
	public void setLogger(Logger logger) {
		
	}
	
	/**
	 * {@inheritDoc}
	 */
    public void setOptions(Map options) {
		this.options = options;
    }

	/**
	 * get the page number of the last page rendered
	 */
	public int getPageNumber() {
	  return pageNumber;
	}

	/**
	 * set the page number of the page currently being rendered
	 */
	public void setPageNumber(int p) {
	  pageNumber = p;
	}

	protected void drawFrame(){
		
	}

	/**
	 * used to get the number of pages which have been produced
	 */
	public int getPageCount() {
	  return pageList.size();
	}

	/**
	 * used to access a page reference ready for merging with
	 * another document
	 */
	 public Page getPage(int i) {
		// An index out of range is printed and turned into a null result instead of propagating.
		try {
			return (Page)pageList.elementAt(i);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * used to remove a page reference from the cached pages
	 */
	public void removePage(int i) {
		// Unlike getPage, a bad index here is not caught, so Vector's
		// ArrayIndexOutOfBoundsException reaches the caller.
		pageList.removeElementAt(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void render(Page p,OutputStream os) throws IOException {
		// The stream argument is ignored; output goes to the writer that startRenderer opened.
		renderPage(p);
	}

	protected void doFrame(Area area) {
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderPage(Page page) {
	  
	  pageWidth = page.getWidth();
	  pageHeight = page.getHeight();
	  
	  BodyAreaContainer body;
	  AreaContainer before, after;
	
	  // FOP page numbers start at 1, so the stored number is zero-based: page 3 is kept as 2.
	  pageNumber = page.getNumber() - 1;
	  idReferences = page.getIDReferences();

	  // The Page element carries the formatted page number and the page size converted to the
	  // current unit; body is always written, before and after only when the page has them.
	  writer.write("<Page number='"+page.getFormattedNumber()+"' h='"+xS.cvIntern(page.getHeight(), aktEinheit)+"' w='"+xS.cvIntern(page.getWidth(), aktEinheit)+"'>");
	  body 	= page.getBody();
	  before= page.getBefore();
	  after = page.getAfter();
	  if (before!= null){ 
		writer.write("<before>");
	  	renderAreaContainer(before);
		writer.write("</before>");
	  }
	  writer.write("<body>");
	  renderBodyAreaContainer(body);
	  writer.write("</body>");
	  if (after!= null) {
	  	writer.write("<after>");
		renderAreaContainer(after);
		writer.write("</after>");
	  }  	
	  writer.write("</Page>");
	}

	/**
	 * Builds the border attributes. When all four widths are equal, a single borderWidth is
	 * written, or nothing if it is zero; otherwise each nonzero side gets its own width. For
	 * example widths 2, 0, 2, 0 give borderLeftWidth='2' and borderTopWidth='2'. A single
	 * borderColor is written only when all four colors exist and match; otherwise each color is
	 * written only for a side with nonzero width.
	 */
	protected String getFrameAttribs(Area area) {
		String ret = "", lc = null, rc = null, tc = null,bc = null;
		int bl = area.getBorderLeftWidth(),
			br = area.getBorderRightWidth(),
			bt = area.getBorderTopWidth(),
			bb = area.getBorderBottomWidth();
		
		BorderAndPadding bap = area.getBorderAndPadding();
		if(bap!=null){
			ColorType left   = bap.getBorderColor(bap.LEFT),
					  right  = bap.getBorderColor(bap.RIGHT),
					  top    = bap.getBorderColor(bap.TOP),
					  bottom = bap.getBorderColor(bap.BOTTOM);
					  
			if(left!=null)   lc = xC.getColorString(new Color(left.red(),left.green(),left.blue()));
			if(right!=null)  rc = xC.getColorString(new Color(right.red(),right.green(),right.blue()));
			if(top!=null)    tc = xC.getColorString(new Color(top.red(),top.green(),top.blue()));
			if(bottom!=null) bc = xC.getColorString(new Color(bottom.red(),bottom.green(),bottom.blue()));
			
		}
		if(bl==br && bl==bt && bl==bb){
			if(bl!=0)ret+=" borderWidth='"+bl+"'";
		} else {
			if(bl!=0)ret+=" borderLeftWidth='"+bl+"'";
			if(br!=0)ret+=" borderRightWidth='"+br+"'";
			if(bt!=0)ret+=" borderTopWidth='"+bt+"'";
			if(bb!=0)ret+=" borderBottomWidth='"+bb+"'";
		}
		// The comparison ignores case, so color strings that differ only in letter case still
		// collapse into one borderColor attribute.
		if(rc!=null&&lc!=null&&bc!=null&&tc!=null && rc.compareToIgnoreCase(lc)==0 && rc.compareToIgnoreCase(tc)==0 && rc.compareToIgnoreCase(bc)==0){
			if(rc.length()>0)ret+=" borderColor='"+rc+"'";
		} else {
			if(lc!=null&&bl!=0)ret+=" borderLeftColor='"+lc+"'";
			if(rc!=null&&br!=0)ret+=" borderRightColor='"+rc+"'";
			if(tc!=null&&bt!=0)ret+=" borderTopColor='"+tc+"'";
			if(bc!=null&&bb!=0)ret+=" borderbottomColor='"+bc+"'";
		}
		
		return ret;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setupFontInfo(FontInfo fontInfo) throws FOPException {
	  // Fonts are registered through FOP's PDF font setup, so the font names and metrics written
	  // in word areas come from that setup.
	  FontSetup.setup(fontInfo);
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderDisplaySpace(DisplaySpace space) {
	  // A display space writes no element; it only records its position and height on the area and
	  // moves the cursor down by its size.
	  space.xX = currentXPosition;
	  space.xY = currentYPosition;
	  space.xH = space.getSize();
	  
	  currentYPosition -= space.getSize();
	}

	protected void drawImageScaled(int xw, int yw, int w, int h,
								FopImage fopimage, FontState fontState) {

	
	}

	protected void drawImageClipped(int xw, int yw, int w, int h,
								int clipx, int clipy, FopImage fopimage,
								FontState fontState) {
	
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderAreaContainer(AreaContainer area) {
		// The cursor is saved so that a container's children do not shift its siblings;
		// setCurrentPos must run before setAreaPos because the stored box is taken from the moved
		// cursor.
		int saveCurrentYPosition = currentYPosition;
		int saveAreaContainerXPosition = currentAreaContainerXPosition;

		setCurrentPos(area,CONTAINER);
		setAreaPos(area,CONTAINER);
			
		writer.write("<areaContainer"+getFoCreatorAttrib(area)+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,area.xH)+getPositionAttrib(area)+getBGColorAttrib(area)+getFrameAttribs(area)+">");
		renderElements(area.getChildren());
		writer.write("</areaContainer>");
		
		// After restoring, only a static container pushes later siblings down: with Y at 50000 and
		// a static height of 12000, the next sibling starts at 38000.
		currentYPosition = saveCurrentYPosition;
		currentAreaContainerXPosition = saveAreaContainerXPosition;
		if(area.getPosition()==Position.STATIC)currentYPosition-=area.getHeight();// Hack um statische Area-Container richtig unterzuordnen
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderBlockArea(BlockArea area) {
		// setCurrentPos steps below the top padding and border, and setAreaPos adds the padding
		// back for the box: Y 100000, padding 2000 and border 1000 give a cursor of 97000 and xY
		// 99000.
		setCurrentPos(area,BLOCK);
		setAreaPos(area,BLOCK);	
		
		writer.write("<blockArea"+getFoCreatorAttrib(area)+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,area.xH)+getBGColorAttrib(area)+getFrameAttribs(area)+">");
		  
		renderElements(area.getChildren());
		writer.write("</blockArea>");
		
		// Blocks are not restored like containers; the children have already moved the cursor
		// through the content, so stepping past the bottom padding and border leaves it where the
		// next block begins.
		currentYPosition -= area.getPaddingBottom() + area.getBorderBottomWidth();
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderBodyAreaContainer(BodyAreaContainer area) {
		int saveCurrentYPosition = currentYPosition;
		int saveAreaContainerXPosition = currentAreaContainerXPosition;
		int tmpxpos,tmpypos,tmpxw,tmpxh;
		
		// The body is placed by the same position rules as a container; setAreaPos then records
		// its allocation width and maximum height as the box.
		setCurrentPos(area,BODY);	
		tmpxpos = currentAreaContainerXPosition;
		tmpypos = currentYPosition;
		tmpxw = area.getAllocationWidth();
		tmpxh = area.getMaxHeight();
		setAreaPos(area,BODY);
			
		writer.write("<bodyAreaContainer"+getFoCreatorAttrib(area)+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,area.xH)+getPositionAttrib(area)+getBGColorAttrib(area)+">");

		writer.write("<beforeFloatReferenceArea>");
		// The before-float and footnote areas each go through renderAreaContainer, so their own
		// position mode decides where the cursor stands for the next area.
		renderAreaContainer(area.getBeforeFloatReferenceArea());
		writer.write("</beforeFloatReferenceArea>");
		
		writer.write("<footNoteReferenceArea>");
		renderAreaContainer(area.getFootnoteReferenceArea());
		writer.write("</footNoteReferenceArea>");
		
		writer.write("<mainReferenceArea>");
		// Main reference children are rendered directly, without a container element of their own
		// beyond the mainReferenceArea wrapper.
		renderElements(area.getMainReferenceArea().getChildren());
		writer.write("</mainReferenceArea>");
		
		writer.write("</bodyAreaContainer>");

		if(area.getPosition()!=Position.STATIC) {
			currentYPosition = saveCurrentYPosition;
			currentAreaContainerXPosition = saveAreaContainerXPosition;
		} else {
			currentYPosition -= area.getHeight();
		}
		// The cursor always ends at the values saved on entry, so content after the body starts
		// from where it stood before the body.
		currentYPosition = saveCurrentYPosition;
		currentAreaContainerXPosition = saveAreaContainerXPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderImageArea(ImageArea area) {
	  // The image box starts at the cursor plus the area's X offset; the cursor moves down by the
	  // image height before anything is written.
	  int tx = currentXPosition + area.getXOffset();
	  int ty = currentYPosition;
	  int w = area.getContentWidth();
	  int h = area.getHeight();
	  area.xX = tx;
	  area.xY = ty;
	  area.xW = w;
	  area.xH = h;

	  currentYPosition -= h;
	  
	  FopImage img = area.getImage();
	  if(img != null) {
		String src = img.getURL();
		try {
		  int x = tx;
		  int y = pageHeight-ty;
		  int x2= x+w;
		  int y2= pageHeight-ty-h;
		  // Because y minus y2 equals h and x2 minus x equals w, the written size is just the
		  // content width and height; for example w 5000 and h 3000 produce those two values
		  // converted to the unit.
		  writer.write("<image"+getFoCreatorAttrib(area)+" src='"+escapeXml(src)+"'"+getXYAttribs(x,ty)+getWHAttribs( x2-x,y-y2)+"/>");
		} catch(Exception e) {
		  e.printStackTrace();
		}
	  }
	  // The cursor advances right even when the image is missing or writing it failed.
	  currentXPosition += area.getContentWidth();
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderWordArea(WordArea area) {
		float red,green,blue;
		int tx,ty;

		// java.awt.Color's float constructor expects each component in the range 0.0 to 1.0 and
		// throws outside it.
		red = area.getRed();
		green = area.getGreen();
		blue = area.getBlue();
		tx = currentXPosition;
		ty = currentYPosition;
		area.xX = tx;
		area.xY = ty;
		
		String s = area.getText();
		tx = currentXPosition;
		ty = pageHeight - currentYPosition;

	  	FontState fontState = area.getFontState();

		// A word area carries position but no width or height; font properties and decoration
		// flags are written as their string forms.
		writer.write("<wordArea color='"+xC.getColorString(new Color(red,green,blue))+"'"+getXYAttribs(area.xX,area.xY)+" fontName='"+fontState.getFontName()+"'"+
				" fontSize='"+fontState.getFontSize()+"'"+
				" fontFamily='"+fontState.getFontFamily()+"'"+
				" fontStyle='"+fontState.getFontStyle()+"'"+
				" fontWeight='"+fontState.getFontWeight()+"'"+" underline='"+area.getUnderlined()+"'"+
				" overline='"+area.getOverlined()+"'"+" throughline='"+area.getLineThrough()+"'"+">");

		writer.write(escapeXml(s));
		writer.write("</wordArea>");

		currentXPosition += area.getContentWidth();
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderInlineSpace(InlineSpace space) {
	  // An inline space stores a zero height, so getWHAttribs drops h, and a zero size drops w as
	  // well.
	  space.xX = currentXPosition;
	  space.xY = currentYPosition;
	  space.xW = space.getSize();
	  
	  // The cursor moves right by the space size, so the next inline area starts after the gap.
	  writer.write("<inlineSpace "+getXYAttribs(space.xX,space.xY)+getWHAttribs(space.getSize(),0)+"/>");
	  currentXPosition += space.getSize();
	}

	/**
	* {@inheritDoc}
	 */
	public void renderLeaderArea(LeaderArea area) {
		// setAreaPos runs before setCurrentPos so the leader box starts at the cursor before it is
		// moved right by the leader width.
		Color col = new Color(area.getRed(),area.getGreen(),area.getBlue());

		setAreaPos(area,LEADER);
		// The stored height is the negative rule thickness, so getWHAttribs never writes an h for
		// a leader.
		writer.write("<leaderContainer"+getFoCreatorAttrib(area)+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,area.xH)+" color='"+xC.getColorString(col)+"'"+"/>");
		setCurrentPos(area,LEADER);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setProducer(String producer) {
		// not applicable
	}

  /**
   * used to get the total number of pages in the document
   *
   * @return the number of pages rendered
   */

  public int getNumberOfPages() {
    return pageList.size();
  }

  /**
   * Null in gives null out; otherwise the color is built from the ColorType's red, green and blue
   * components.
   */
  public static Color colorType2Color(ColorType colorType) {
    if (colorType == null) {
      return null;
    }
    return new Color(colorType.red(), colorType.green(), colorType.blue());
  }
/**
   * Render the foreign object area.
   * Render the contained object by calling render on it.
   *
   * @param foa The foreign object reference area to render.
   */
  public void renderForeignObjectArea(ForeignObjectArea foa) {
    // The contained object's render call receives this renderer, so its output lands in the same
    // writer and moves the same cursor.
    foa.getObject().render(this);
  }

	/**
	 * An SVG foreign object is written as an image whose source is the SVG document itself.
	 */
	public void renderSVGArea(SVGArea area) {
	  // The box starts at the cursor with the area's content width and height.
	  area.xX = currentXPosition;
	  area.xY = currentYPosition;
	  area.xW = area.getContentWidth();
	  area.xH = area.getHeight();
	  try {
		// The SVG source built by xSVGRenderer.mkSVGSrc is escaped for the single-quoted
		// attribute; failures are printed and the cursor still advances.
		writer.write("<image"+getFoCreatorAttrib(area)+" src='"+escapeXml(xSVGRenderer.mkSVGSrc(area))+"'"+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,area.xH)+"/>");
	  } catch(Exception e) {
		e.printStackTrace();
	  }
	  currentXPosition += area.getContentWidth();
	}

	/**
	 * Only doBackground calls this in FOP, and doBackground is overridden here.
	 */
	protected void addFilledRect(int x, int y, int w, int h, ColorType col) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void startRenderer(OutputStream os) throws IOException {
		// Output is encoded as ISO-8859-1, matching the XML declaration; characters outside that
		// set are replaced by the encoder's substitute character.
		writer = new PrintWriter(new OutputStreamWriter(os, "ISO-8859-1"));
		writer.write("<?xml version='1.0'  encoding='ISO-8859-1'?><!-- generated by xPrint (C) A. Muster 2002 -->");
		writer.write("<AreaTree>");
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void stopRenderer(OutputStream os) throws IOException {
		// The stream is flushed but not closed, so the caller keeps ownership of it.
		writer.write("</AreaTree>");
		writer.flush();
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderLineArea(LineArea area) {
		// The saved X is the container edge plus the line's start indent, and the saved Y is taken
		// before setCurrentPos subtracts the placement offset.
		int saveCurrentXPosition 	= currentAreaContainerXPosition + area.getStartIndent();
		int saveCurrentYPosition 	= currentYPosition;
		int saveAreaHeight 				= area.getHeight();
		int i=0,n;
		
		setCurrentPos(area,LINE);
		setAreaPos(area,LINE);
		ArrayList a			= area.getChildren();
		
		Box b = null;
		writer.write("<lineArea"+getFoCreatorAttrib(area)+getXYAttribs(area.xX,area.xY)+getWHAttribs(area.xW,0)+
		">");

		n = a.size();
		 
		// Each child is placed vertically from the saved line Y: inline areas by their own Y
		// offset, other boxes by the line's placement offset; a failing child is printed and the
		// loop continues.
		for(i=0; i < n; i++) {
			b = (Box)a.get(i);
			
			if(b instanceof InlineArea) {
			  currentYPosition = saveCurrentYPosition - ((InlineArea)b).getYOffset();
			} else {
			  currentYPosition = saveCurrentYPosition- area.getPlacementOffset();
			}
			try{
				b.render(this);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		writer.write("</lineArea>");
		// The next line starts one line height lower: Y 80000 with height 14000 leaves 66000, and
		// X returns to the line's indent.
		currentYPosition = saveCurrentYPosition - saveAreaHeight;
		currentXPosition = saveCurrentXPosition;		
	}

	/**
	 * {@inheritDoc}
	 */
	public void renderSpanArea(SpanArea area){
		renderElements(area.getChildren());
	}

	/**
	 * A null list renders nothing; each child is rendered in order, and an exception from one
	 * child, including a failed cast to Box, is printed without stopping the rest.
	 */
	private final void renderElements(ArrayList a){
		int i=0,n;
		Box b;
		if(a != null) {
			n = a.size();
			for(i=0; i < n; i++) {
				try{
					b = (Box)a.get(i);	
					b.render(this);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Moves the cursor before an area's box is recorded; for containers and the body, the position
	 * mode decides how.
	 */
	private final void setCurrentPos(Area a,int type){	
	   if(type==CONTAINER) {
		AreaContainer ac = (AreaContainer) a; 


		// ABSOLUTE and FIXED jump to the area's own coordinates, RELATIVE offsets from the cursor
		// (Y 100000 with a Y position of 5000 gives 95000), and STATIC only steps past the top
		// padding and border.
		if(ac.getPosition()==Position.ABSOLUTE) {
			currentYPosition = ac.getYPosition();
			currentAreaContainerXPosition = ac.getXPosition();
		} else if(ac.getPosition()==Position.RELATIVE) {
			currentYPosition -= ac.getYPosition();
			currentAreaContainerXPosition += ac.getXPosition();
		} else if(ac.getPosition()==Position.STATIC) {
			// In every container case, X is then reset to the container's left edge so the first
			// child starts there.
			currentYPosition -= ac.getPaddingTop() + ac.getBorderTopWidth();
		} else if(ac.getPosition()==Position.FIXED) {
			currentYPosition = ac.getYPosition();
      		currentAreaContainerXPosition = ac.getXPosition();
		}
		currentXPosition = currentAreaContainerXPosition;
	  } else if(type==BLOCK) {
		BlockArea ba = (BlockArea) a;
	
		currentYPosition-= ba.getPaddingTop();
		currentYPosition-= ba.getBorderTopWidth();
	  } else if(type==BODY) {
		BodyAreaContainer ba = (BodyAreaContainer) a; 
		if(ba.getPosition()==Position.ABSOLUTE) {
			currentYPosition = ba.getYPosition();
			currentAreaContainerXPosition = ba.getXPosition();
		} else if(ba.getPosition()==Position.RELATIVE) {
			currentYPosition -= ba.getYPosition();
			currentAreaContainerXPosition += ba.getXPosition();
		} else if(ba.getPosition()==Position.STATIC) {
			currentYPosition -= ba.getPaddingTop() + ba.getBorderTopWidth();
		} else if(ba.getPosition()==Position.FIXED) {
			currentYPosition = ba.getYPosition();
      		currentAreaContainerXPosition = ba.getXPosition();
		}
		currentXPosition = currentAreaContainerXPosition;
	  } else if(type==LINE) {
		LineArea la = (LineArea)a;
		currentYPosition-=la.getPlacementOffset();
		currentXPosition = currentAreaContainerXPosition+la.getStartIndent();
	  } else if(type==LEADER) {
		LeaderArea ld = (LeaderArea)a;
        	currentXPosition += ld.getContentWidth();
	  }
	}
	
	/**
	 * Stores the area's box from the current cursor; it reads the cursor after setCurrentPos has
	 * moved it, except for leaders.
	 */
	private final void setAreaPos(Area a,int type){	
		if(type==CONTAINER){
			AreaContainer ac = (AreaContainer) a;
			// The box is widened to include the padding: X moves left by the left padding, Y up by
			// the top padding, and width and height add padding on both sides; border widths are
			// stored separately.
			ac.xX=currentAreaContainerXPosition-ac.getPaddingLeft();
			// muss hier der Y-Wert gerechnet werden?
			ac.xY=currentYPosition+ac.getPaddingTop();
			ac.xW=ac.getContentWidth()+ac.getPaddingLeft()+ac.getPaddingRight();
			ac.xH=ac.getContentHeight()+ac.getPaddingTop()+ac.getPaddingBottom();	
			ac.xBl = ac.getBorderLeftWidth();
			ac.xBt = ac.getBorderTopWidth();
			ac.xBr = ac.getBorderRightWidth();
			ac.xBb = ac.getBorderBottomWidth();
		} else if(type==BLOCK){
			BlockArea ba = (BlockArea) a; 	
			// A block additionally shifts its X right by its start indent.
			ba.xX=currentAreaContainerXPosition-ba.getPaddingLeft()+ba.getStartIndent();	
			ba.xY=currentYPosition+ba.getPaddingTop();
			ba.xW=ba.getContentWidth()+ba.getPaddingLeft()+ba.getPaddingRight();
			ba.xH=ba.getContentHeight()+ba.getPaddingTop()+ba.getPaddingBottom();
			
			ba.xBl = ba.getBorderLeftWidth();
			ba.xBt = ba.getBorderTopWidth();
			ba.xBr = ba.getBorderRightWidth();
			ba.xBb = ba.getBorderBottomWidth();
		} else if(type==BODY){
			BodyAreaContainer ba = (BodyAreaContainer) a; 	
			ba.xX = currentAreaContainerXPosition;
			ba.xY = currentYPosition;
			ba.xW = ba.getAllocationWidth();
			ba.xH = ba.getMaxHeight();
		} else if(type==LINE){
			LineArea la = (LineArea) a;
			la.xX  = currentXPosition;
			la.xY  = currentYPosition;
			la.xW  = la.getContentWidth();
		} else if(type==LEADER){
			LeaderArea ld = (LeaderArea)a;
			ld.xX  = currentXPosition;
			ld.xY  = currentYPosition;
			ld.xW  = ld.getContentWidth();
			// A line stores no height and a leader a negative one, so neither gets an h attribute.
			ld.xH  = -ld.getRuleThickness();
		}
	}
		
	/**
	 * Gives the name of the formatting object that produced the area; any exception, such as no
	 * creator being set, yields no attribute.
	 */
	private final String getFoCreatorAttrib(Area a){
		String s = "";
		try{
			s = a.getfoCreator().getName();
			if(s==null)return "";
			return " creator='"+s+"'";
		} catch (Exception nullptr) {
			return ""; // kein Creator!
		}
	}
	
	/**
	 * Any exception while reading the background, for instance when there is none, yields no
	 * attribute; the attribute is written only when the back color's alpha is 0.
	 */
	private final String getBGColorAttrib(Area a){
		BackgroundProps back;
		try{
			back=a.getBackground();
			if(back.backColor.alpha()!=0)return "";
			return " bgColor='"+xC.getColorString(new Color(back.backColor.red(),back.backColor.green(),back.backColor.blue()))+"'";
		} catch (Exception nullptr) {
			return ""; // kein Hintergrund!
		}
	}

	/**
	 * BodyAreaContainer is tested first. Positions other than ABSOLUTE, RELATIVE and STATIC give
	 * no attribute.
	 */
	private final String getPositionAttrib(Area a){
		if(a instanceof  BodyAreaContainer){
			BodyAreaContainer ba = (BodyAreaContainer) a;
			switch(ba.getPosition()){
				case Position.ABSOLUTE:return " position='ABSOLUTE' ";
				case Position.STATIC  :return " position='STATIC' ";
				case Position.RELATIVE:return " position='RELATIVE' ";
				default :return "";
			}
		} else if(a instanceof  AreaContainer) {
			AreaContainer ba = (AreaContainer) a;
			switch(ba.getPosition()){
				case Position.ABSOLUTE:return " position='ABSOLUTE' ";
				case Position.STATIC  :return " position='STATIC' ";
				case Position.RELATIVE:return " position='RELATIVE' ";
				default :return "";
			}
		} 
		return "";
	}

	
	/**
	 * X is converted as given; Y is flipped against the page height, so with a page height of
	 * 842000 a y of 800000 is written as 42000 before conversion.
	 */
	private final String getXYAttribs(int x,int y){
		return " x='"+xS.cvIntern(x,aktEinheit)+"' y='"+xS.cvIntern(pageHeight - y,aktEinheit)+"'";
	}

	/**
	 * Sizes of zero or below are dropped, so each attribute appears only for a positive value.
	 */
	private final String getWHAttribs(int w,int h){
		String s="";
		if(w>0) s+=" w='"+xS.cvIntern(w,aktEinheit)+"'";
		if(h>0) s+=" h='"+xS.cvIntern(h,aktEinheit)+"'";
		
		return s;
	}

	// Maskiert XML-Sonderzeichen in Text und Attributwerten
	private static String escapeXml(String s){
		// Null is passed through, which makes the caller's concatenation print "null".
		if(s==null)return s;
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c){
				case '&' :sb.append("&amp;");break;
				case '<' :sb.append("&lt;");break;
				case '>' :sb.append("&gt;");break;
				// Apostrophes must be escaped because every attribute value here is enclosed in
				// single quotes.
				case '\'':sb.append("&apos;");break;
				default  :sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The unit applies only to output written after the call, so setting it before startRenderer
	 * keeps the whole document in one unit.
	 */
	public final void setEinheit(String einheit){
		aktEinheit = einheit;
	}

}
