/*
 * Tracks the mouse over the page preview in xForms_2's layout label. A grey crosshair follows the
 * pointer, and the ruler markers and a position label in the current unit are updated. Left-button
 * drags either resize or move the selected node's frame, or draw a rectangle for inserting
 * content. Drawing goes straight onto the label's Graphics and is undone by copying one-pixel rows
 * and columns back from pageImage, so the label is never repainted as a whole. getVals must run
 * before any drawing, since it refreshes g, w, h and the pointer position shared by every method.
 * A press fixes the mode and anchor, drags redraw from that state, and a release hands start and
 * end points to the node and clears the drag state.
 */
package xForms.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import xForms.components.xNode;

import xPrint.renderer.xAWTRenderer;
import xPrint.support.xAWTSupport;
import xPrint.support.xSupport;

public class xListenerDesignerMouseMotion extends MouseAdapter implements MouseMotionListener {

  /**
   * Owning form whose label, page image, menus, rulers and model xM are read and driven by the
   * handlers.
   */
  xForms_2 obj;

  /**
   * Multipliers from points: 1/72 inch and 1/12 pica per point.
   */
  private final static double inFactor = 1d / 72d;
  private final static double pcFactor = 1d / 12d;
  /**
   * Points to centimetres (2.54/72) and millimetres (25.4/72); e.g. 72 points give 2.54 cm and
   * 25.4 mm.
   */
  private final static double cmFactor = 0.035277777777777776;
  private final static double mmFactor = 0.3527777777777778;

  /**
   * Current pointer position in label pixels from the last getVals; -1 after reset.
   */
  private int aktX = -1;
  private int aktY = -1;
  /**
   * Column and row where the crosshair was last drawn; -1 when that line lies off the page image
   * or no cross is shown, so nothing is restored for it.
   */
  private int lastX = -1;
  private int lastY = -1;

  /**
   * Drag anchor from mousePressed, previous drag position (the shape still on screen) and release
   * point; all are -1 outside a drag through resetDrag.
   */
  private int startDragX = -1;
  private int startDragY = -1;
  private int lastDragX = -1;
  private int lastDragY = -1;
  private int endDragX = -1;
  private int endDragY = -1;

  /**
   * Frame as currently drawn during a resize or move, null until the first resize press;
   * orgResizeRectangle keeps the frame as it was at press, so each drag step is computed from the
   * start rather than from the last step.
   */
  private Rectangle lastResizeRectangle = null;
  private Rectangle orgResizeRectangle  = new Rectangle();

  /**
   * inEdit is true while a left press started a frame change or an insert; editModeType holds the
   * code from getEditModeType, -1 for insert and 0 to 8 for frame changes.
   */
  private boolean inEdit = false;
  private int editModeType = -1;

  /**
   * Static, so shared by all instances; mousePressed overwrites xA's scaleFraction on each resize
   * press.
   */
  private final static xAWTSupport  xA = new xAWTSupport();
  private final static xSupport    xS = new xSupport();
  /**
   * Green for the resize frame, grey for the crosshair and a darker grey for the insert rectangle.
   */
  private final Color thinFrameColor  = new Color(0, 240,50);
  private final Color crossColor      = new Color(130, 130, 130);
  private final Color insertableColor = new Color(100, 100, 100); 

  /**
   * Label Graphics and page image height and width, refreshed by getVals on each event.
   */
  Graphics g = null;
  int h = 0;
  int w = 0;

  public xListenerDesignerMouseMotion(xForms_2 p) {
    obj = p;
  }

  /**
   * A left press on a selected node either starts a frame change, when getEditModeType finds a
   * handle, and draws the initial frame, or starts an insert drag on an editable form. A middle or
   * right press selects the node under the last known pointer position.
   */
  public final void mousePressed(MouseEvent me) {
    // Cleared on every press, so a release without a matching edit press does nothing.
    inEdit = false;
    if( me.getButton() == MouseEvent.BUTTON1) {
      if( obj.xM.aktSelectedNode != null) {
        xNode n = obj.xM.aktSelectedNode;

        // Refreshes g and the position before they serve as the drag anchor and for drawing.
        getVals(me); 
        startDragX = aktX;
        startDragY = aktY;

        xAWTRenderer tr = obj.xM.renderer.renderer;
        editModeType = obj.getEditModeType(aktX, aktY);
        if( editModeType != -1) {
          inEdit = true;
          obj.switchCursor(editModeType);
          
          // The renderer's scaleFraction is copied into the shared xA before the frame rectangle
          // is computed from the node's xFD.
          xA.scaleFraction = tr.scaleFraction;

          g.setColor(thinFrameColor);
          g.setPaintMode();
            lastResizeRectangle = xA.getFrameRect(n.xFD, tr.pageHeightScale);
          // Copied field by field so repaintSizeable can change lastResizeRectangle while the
          // press-time frame stays intact.
          orgResizeRectangle.x      = lastResizeRectangle.x;
          orgResizeRectangle.y      = lastResizeRectangle.y;
          orgResizeRectangle.width  = lastResizeRectangle.width;
          orgResizeRectangle.height = lastResizeRectangle.height;

          g.clipRect(0,0,w,h);
          g.drawRect(lastResizeRectangle.x, lastResizeRectangle.y, lastResizeRectangle.width, lastResizeRectangle.height);
        } else {
          // Without a handle, a drag counts as an insert only when the form is editable.
          if( n != null && obj.editable) {
            inEdit = true;
          }
        }
      }
    } else if( me.getButton() == MouseEvent.BUTTON2 || me.getButton() == MouseEvent.BUTTON3) {
      // Pointer pixels times zoom factor times 1000 give the integers selectNode takes; e.g. aktX
      // 100 at factor 0.75 gives 75000. This branch does not call getVals, so aktX is the value
      // from the last move.
      double x = (double)aktX*obj.xM.aktZoom.factor*1000;
      double y = (double)aktY*obj.xM.aktZoom.factor*1000;
      xMainEdit.hierarchy.selectNode((int)x, (int)y);
    }
  }

  /**
   * Finishes a left-button drag: an insert whose pointer moved goes to processInsertable, a frame
   * change to processNewPos, then the cursor and drag state are reset.
   */
  public final void mouseReleased(MouseEvent me) {
    if( me.getButton() == MouseEvent.BUTTON1) {
      xNode n = null;
      // When set, the anchor node takes precedence over the selected node as the target of an
      // insert.
      if( obj.xM.aktAnchorNode != null) {
        n = obj.xM.aktAnchorNode;
      } else if( obj.xM.aktSelectedNode != null) {
        n = obj.xM.aktSelectedNode;
      }
      if( obj.xM.aktAnchorNode != null || obj.xM.aktSelectedNode != null) {        
        getVals(me); 
        endDragX = aktX;
        endDragY = aktY;

        if( inEdit) {
          if( editModeType == -1) {
            // A press and release at the same point inserts nothing; e.g. start (40,30) with end
            // (40,30) skips the call, while end (41,30) makes it.
            if( startDragX != endDragX || startDragY != endDragY) {
              if( obj.xM.aktAnchorNode != null) {
                obj.xM.aktAnchorNode.processInsertable(me, startDragX, startDragY, endDragX, endDragY);
              } else if( obj.xM.aktSelectedNode != null) {
                obj.xM.aktSelectedNode.processInsertable(me, startDragX, startDragY, endDragX, endDragY);
              }
            }
          } else {
            if( obj.xM.aktSelectedNode != null) {
              // Receives the handle code and the raw start and end pixels, not the clamped frame
              // built by repaintSizeable.
              obj.xM.aktSelectedNode.processNewPos(editModeType, startDragX, startDragY, endDragX, endDragY);
            }
          }
          obj.switchCursor(-1);
          inEdit = false;
				}
			}
      // Runs on every left release, even when no node was set, so stale drag points never carry
      // into the next drag.
      resetDrag();
    }
  }

  /**
   * Erases the last drawn frame by copying its four one-pixel edges back from pageImage. The
   * rectangle is first clipped to the image (e.g. x -5 and width 20 become x 0 and width 15) so
   * getSubimage stays inside it. Each edge is restored only if its unclipped coordinate lies on
   * the image.
   */
  private final void clearResizeRectangle() {
    if( lastResizeRectangle != null) {
      int x = lastResizeRectangle.x;
      int y = lastResizeRectangle.y;
      int w = lastResizeRectangle.width;
      int h = lastResizeRectangle.height;

      if( x < 0) { w = w + x;                    x = 0; }
      if( y < 0) { h = h + y;                    y = 0; }
      if(x+w > this.w) { w = w - ((x+w) - this.w); }
      if(y+h > this.h) { h = h - ((y+h) - this.h); }

      if( lastResizeRectangle.y >= 0 && w > 0 && lastResizeRectangle.y < this.h) { g.drawImage(obj.pageImage.getSubimage( x, y, w, 1),     x, y, null); }
      if( lastResizeRectangle.x >= 0 && h > 0 && lastResizeRectangle.x < this.w) { g.drawImage(obj.pageImage.getSubimage( x, y, 1, h),     x, y, null); }
      if( lastResizeRectangle.x + lastResizeRectangle.width < this.w && h > 0 && lastResizeRectangle.x + lastResizeRectangle.width >= 0) { g.drawImage(obj.pageImage.getSubimage( x+w, y, 1, h), x+w, y, null); }
      // drawRect covers width plus one pixels, so the bottom strip is one wider, unless that would
      // pass the image's right edge.
      if( lastResizeRectangle.y + lastResizeRectangle.height < this.h && w > 0 && lastResizeRectangle.y + lastResizeRectangle.height >= 0) { w++; if( x+w > this.w) w--; g.drawImage(obj.pageImage.getSubimage( x, y+h, w, 1),     x, y+h, null); }
    }
  }
  
  /**
   * A left double click selects the node under the pointer and opens its editor; a single left
   * click only selects. Coordinates are scaled as in mousePressed.
   */
  public final void mouseClicked(MouseEvent me) {
    int clickCount = me.getClickCount();
    if( me.getButton() == MouseEvent.BUTTON1 && clickCount == 2) {
      double x = (double)aktX*obj.xM.aktZoom.factor*1000;
      double y = (double)aktY*obj.xM.aktZoom.factor*1000;

      xMainEdit.hierarchy.selectNode((int)x, (int)y);

    	// Read after selectNode, so the editor opens for the node just selected, if any.
    	if( obj.xM.aktSelectedNode != null) {
        obj.xM.aktSelectedNode.processEdit();
      }
    } else if( me.getButton() == MouseEvent.BUTTON1) {
      double x = (double)aktX*obj.xM.aktZoom.factor*1000;
      double y = (double)aktY*obj.xM.aktZoom.factor*1000;

      xMainEdit.hierarchy.selectNode((int)x, (int)y);
    }
  }

  /**
   * Erases the previous frame, recomputes it for the handle in editModeType from
   * orgResizeRectangle and the pointer, then draws it. Needs lastResizeRectangle from a resize
   * press.
   */
  public final void repaintSizeable() {
    clearResizeRectangle();
    g.setColor(thinFrameColor);

	  switch (editModeType)
	  {
	      // Top-left handle: the left and top edges follow the pointer while the right and bottom
	      // edges stay put; e.g. org x 10, width 50 and aktX 30 give x 30 and width 30, right edge
	      // still at 60.
	      case 0:
				  lastResizeRectangle.width  = orgResizeRectangle.width  - (aktX - orgResizeRectangle.x);
				  lastResizeRectangle.x      = orgResizeRectangle.x      + (aktX - orgResizeRectangle.x);
			  
				  // Past the opposite edge, width is clamped to 0 and x is pinned to that edge;
				  // e.g. aktX 70 gives width -10 and x 70, then x 60 and width 0.
				  if( lastResizeRectangle.width < 0) 
				  {
					  lastResizeRectangle.x += lastResizeRectangle.width;
					  lastResizeRectangle.width = 0;
				  }
			  
				  lastResizeRectangle.height = orgResizeRectangle.height - (aktY - orgResizeRectangle.y);
				  lastResizeRectangle.y = orgResizeRectangle.y + (aktY - orgResizeRectangle.y);
			  
				  if( lastResizeRectangle.height < 0) 
				  {
					  lastResizeRectangle.y += lastResizeRectangle.height;
					  lastResizeRectangle.height = 0;
				  }
		  
		      break;

	      // Bottom-left handle: left edge as in case 0, bottom edge at the pointer, top unchanged.
	      case 1:
				  lastResizeRectangle.width  = orgResizeRectangle.width  - (aktX - orgResizeRectangle.x);
				  lastResizeRectangle.x      = orgResizeRectangle.x      + (aktX - orgResizeRectangle.x);
			  
				  if( lastResizeRectangle.width < 0) 
				  {
					  lastResizeRectangle.x += lastResizeRectangle.width;
					  lastResizeRectangle.width = 0;
				  }
			  
				  lastResizeRectangle.height = aktY - lastResizeRectangle.y;
			    	  if( lastResizeRectangle.height < 0) lastResizeRectangle.height = 0;
		      break;

	      // Left edge only.
	      case 2:
				  lastResizeRectangle.width  = orgResizeRectangle.width  - (aktX - orgResizeRectangle.x);
				  lastResizeRectangle.x      = orgResizeRectangle.x      + (aktX - orgResizeRectangle.x);
			  
				  if( lastResizeRectangle.width < 0) 
				  {
					  lastResizeRectangle.x += lastResizeRectangle.width;
					  lastResizeRectangle.width = 0;
				  }
		      break;

	      // Top-right handle: right edge at the pointer, top edge as in case 0.
	      case 3:
				  lastResizeRectangle.width  = aktX - lastResizeRectangle.x;
				  if( lastResizeRectangle.width < 0) lastResizeRectangle.width = 0;
			  
				  lastResizeRectangle.height = orgResizeRectangle.height - (aktY - orgResizeRectangle.y);
				  lastResizeRectangle.y      = orgResizeRectangle.y      + (aktY - orgResizeRectangle.y);
			  
				  if( lastResizeRectangle.height < 0) 
				  {
					  lastResizeRectangle.y += lastResizeRectangle.height;
					  lastResizeRectangle.height = 0;
				  }
		      break;

	      // Bottom-right handle: width and height run from the fixed top-left corner to the
	      // pointer, never below 0.
	      case 4:
				  lastResizeRectangle.width  = aktX - lastResizeRectangle.x;
				  if( lastResizeRectangle.width < 0) lastResizeRectangle.width = 0;
				  lastResizeRectangle.height = aktY - lastResizeRectangle.y;
			    	  if( lastResizeRectangle.height < 0) lastResizeRectangle.height = 0;
		      break;

	      // Right edge only.
	      case 5:
				  lastResizeRectangle.width  = aktX - lastResizeRectangle.x;
				  if( lastResizeRectangle.width < 0) lastResizeRectangle.width = 0;
			  
		      break;

	      // Top edge only.
	      case 6:
				  lastResizeRectangle.height = orgResizeRectangle.height - (aktY - orgResizeRectangle.y);
				  lastResizeRectangle.y      = orgResizeRectangle.y      + (aktY - orgResizeRectangle.y);
			  
				  if( lastResizeRectangle.height < 0) 
				  {
					  lastResizeRectangle.y += lastResizeRectangle.height;
					  lastResizeRectangle.height = 0;
				  }
		      break;

	      // Bottom edge only.
	      case 7:
				  lastResizeRectangle.height = aktY - lastResizeRectangle.y;
				  if( lastResizeRectangle.height < 0) lastResizeRectangle.height = 0;
			  
		      break;

	      // Size is kept, and the offset is measured from the drag anchor, so the grab point stays
	      // under the pointer.
	      case 8:
				  // move the whole frame by the drag offset
				  lastResizeRectangle.x = orgResizeRectangle.x + (aktX - startDragX);
				  lastResizeRectangle.y = orgResizeRectangle.y + (aktY - startDragY);
		      break;

	      // Any other code leaves the frame as it was and only redraws it.
	      default:
		      break;
	  }  	  	  	  	    
    g.drawRect(lastResizeRectangle.x, lastResizeRectangle.y, lastResizeRectangle.width, lastResizeRectangle.height);
  }

  /**
   * Erases the insert rectangle drawn at the previous drag step (anchor to lastDrag) by restoring
   * its four edges from pageImage, then draws a new one from the anchor to the pointer. Edge spans
   * are clamped to the image. Any exception, such as a getSubimage region outside the image,
   * silently ends the step.
   */
  private final void repaintInsertable() {
    try
    {
      int insertX;
      int insertY;
      int insertW;
      int insertH;

      int newStartX;
      int newLenX;
      int newStartY;
      int newLenY;

      // newLenX and newLenY first hold the previous corner clamped to the image, then become the
      // distance between it and the anchor.
      if( lastDragX > (w-1)) { newLenX = w-1; } else { newLenX = lastDragX; }
      if( lastDragY > (h-1)) { newLenY = h-1; } else { newLenY = lastDragY; }
      if( newLenX < 0) newLenX = 0;
      if( newLenY < 0) newLenY = 0;

      // Top edge at startDragY. On the first drag lastDragX is -1 and clamps to 0, so with an
      // anchor at (40,30) the row from x 0 to 39 is restored.
      if( newLenX < startDragX) { newStartX = newLenX; newLenX = startDragX - newLenX ; } else { newStartX = startDragX; newLenX = newLenX - startDragX; }
      if( newLenX > 0) g.drawImage(obj.pageImage.getSubimage( newStartX, startDragY, newLenX, 1),    newStartX, startDragY, null);

      if( newLenY < startDragY) { newStartY = newLenY; newLenY = startDragY - newLenY ; } else { newStartY = startDragY; newLenY = newLenY - startDragY; }
      if( newLenY > 0) g.drawImage(obj.pageImage.getSubimage( startDragX, newStartY, 1, newLenY),    startDragX, newStartY, null);

      // Bottom and right edges are restored only when the previous corner's row or column lies on
      // the image; the +1 includes the end pixel that drawRect also paints.
      if( lastDragY >= 0 && lastDragY < (h)) 
      {
        if( startDragX < lastDragX) 
        {
          newStartX = startDragX;
          int end = (lastDragX > w-1) ? (w-1) : lastDragX;
          g.drawImage(obj.pageImage.getSubimage( newStartX, lastDragY, end-newStartX+1, 1), newStartX, lastDragY, null);
        } 
        else if( startDragX > lastDragX)
        {
          newStartX = (lastDragX < 0) ? 0 : lastDragX;
          int end = startDragX;
          g.drawImage(obj.pageImage.getSubimage( newStartX, lastDragY, end-newStartX+1, 1), newStartX, lastDragY, null);
        }
      }
      
      if( lastDragX >= 0 && lastDragX < (w) ) 
      {
        if( startDragY < lastDragY) 
        {
          newStartY = startDragY;
          int end = (lastDragY > h-1) ? (h-1) : lastDragY;
          g.drawImage(obj.pageImage.getSubimage( lastDragX, newStartY, 1, end-newStartY+1 ), lastDragX, newStartY, null);
        } 
        else if( startDragY > lastDragY) 
        {
          newStartY = lastDragY < 0 ? 0 : lastDragY;
          int end = startDragY;
          g.drawImage(obj.pageImage.getSubimage( lastDragX, newStartY, 1, end-newStartY+1 ), lastDragX, newStartY, null);
        }
      }

      // Normalises the new rectangle so width and height are non-negative, whichever way the
      // pointer went from the anchor.
      if( aktX < startDragX) { 
        insertW = startDragX - aktX;
        insertX = aktX;
      } else { 
        insertW = aktX - startDragX;
        insertX = startDragX;
      }

      if( aktY < startDragY) { 
        insertH = startDragY - aktY;
        insertY = aktY;
      } else { 
        insertH = aktY - startDragY;
        insertY = startDragY;
      }

      g.setColor(insertableColor);
      g.drawRect(insertX, insertY, insertW, insertH);
    } catch( Exception ee) {
      
    } 
  }

  private final void resetDrag() {
    startDragX = startDragY = lastDragX = lastDragY = endDragX = endDragY = -1;
  }

  /**
   * mouseMoved runs first so the crosshair, rulers, label and aktX/aktY are current. The frame or
   * insert rectangle is redrawn next. Only then is the pointer stored as lastDrag, so the next
   * step knows what to erase. Exceptions are dropped.
   */
  public final void mouseDragged(MouseEvent me) {
    try
    {
      mouseMoved(me);

      if( inEdit) {
        if( editModeType == -1 && obj.xM.aktSelectedNode != null) {
          repaintInsertable();
        } else if( obj.xM.aktSelectedNode != null) {
          repaintSizeable();
        }
      }

      lastDragX = aktX;
      lastDragY = aktY;
    } catch( Exception ee) {
      
    } 
  }

  /**
   * Removes the crosshair by restoring its last column and row from pageImage.
   */
  private final void clearCross() {
    g.setPaintMode();

    if( lastX != -1 && lastX < w) g.drawImage(obj.pageImage.getSubimage(lastX, 0, 1, h),   lastX, 0, null);
    if( lastY != -1 && lastY < h) g.drawImage(obj.pageImage.getSubimage(0, lastY, w, 1),   0, lastY,      null);
  }

  /**
   * Lines run from 1 to size minus 2, leaving the outermost pixels untouched; nothing is drawn
   * when the pointer is right of or below the image.
   */
  private final void paintCross() {
    if( (aktX < w) && (aktY < h)) {
      g.setPaintMode();

      g.setColor(crossColor);
      g.drawLine(aktX, 1, aktX, h-2);
      g.drawLine(1, aktY, w-2, aktY);
    }
  }

  /**
   * The new lines are drawn before the old ones are restored.
   */
  private final void repaintCross() {
    g.setPaintMode();

    if( (aktX < w) && (aktY < h)) {
      g.setColor(crossColor);
      if( aktX != -1) g.drawLine(aktX, 1, aktX, h-2);
      if( aktY != -1) g.drawLine(1, aktY, w-2, aktY);
    }

    // A row or column is restored only if the cross has left it, so the new cross line is not
    // wiped, and only if it still lies on the page image, which a zoom may have made smaller.
    if( (lastX >= 0) && (lastX < w) && (lastX != aktX)) g.drawImage(obj.pageImage.getSubimage(lastX, 0, 1, h), lastX, 0, null);
    if( (lastY >= 0) && (lastY < h) && (lastY != aktY)) g.drawImage(obj.pageImage.getSubimage(0, lastY, w, 1), 0, lastY, null);
  }

  /**
   * Takes a fresh Graphics from the label on every call and clips it to the page image size. Every
   * drawing method relies on this having run for the current event.
   */
  public final void getVals(MouseEvent me) {
    g = obj.layoutImageLabel.getGraphics();

    h = obj.pageImage.getHeight();
    w = obj.pageImage.getWidth();

    aktX = me.getX();
    aktY = me.getY();
    g.clipRect(0,0,w,h);
  }

  public final void mouseMoved(MouseEvent me) {
    // While any menu of the form is selected, movement is ignored, so the cross, rulers and label
    // stay as they were.
    if( obj.fileMenu.isSelected()   ||
        obj.editMenu.isSelected()   ||
        obj.windowMenu.isSelected() ||
        obj.viewMenu.isSelected()   ||
        obj.helpMenu.isSelected() 
      ){

      } else {
        getVals(me);
        if( g != null) {
          repaintCross();
          // A position right of or below the image is stored as -1, so nothing is restored there
          // later.
          lastX = (aktX < w ? aktX : -1);
          lastY = (aktY < h ? aktY : -1);

					obj.horzLineal.setMarker(aktX);
					obj.vertLineal.setMarker(aktY);

                    // Unit names match case-insensitively, and pointer pixels times the zoom
                    // factor are treated as points; e.g. aktX 100 at factor 1 in cm gives about
                    // 3.53. An unknown unit leaves the label unchanged.
                    if( obj.xM.aktEinheit.compareToIgnoreCase("cm") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor*cmFactor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor*cmFactor;

      					obj.setPosLabel(xS.MkPosCm(posX), xS.MkPosCm(posY));
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("mm") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor*mmFactor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor*mmFactor;

      					obj.setPosLabel(xS.MkPosMm(posX), xS.MkPosMm(posY));
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("cm") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor*cmFactor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor*cmFactor;

      					obj.setPosLabel(xS.MkPosCm(posX), xS.MkPosCm(posY));
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("in") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor*inFactor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor*inFactor;

      					obj.setPosLabel(xS.MkPosIn(posX), xS.MkPosIn(posY));
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("pt") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor;

      					obj.setPosLabel(xS.MkPosPt(posX), xS.MkPosPt(posY));
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("px") == 0) {
      					// Truncated to whole numbers; e.g. 101 at factor 0.5 shows 50.
      					int posX = (int)(aktX*obj.xM.aktZoom.factor);
      					int posY = (int)(aktY*obj.xM.aktZoom.factor);

      					obj.setPosLabel((posX)+"", (posY)+"");
                    } else if( obj.xM.aktEinheit.compareToIgnoreCase("pc") == 0) {
      					double posX = (double)aktX*obj.xM.aktZoom.factor*pcFactor;
      					double posY = (double)aktY*obj.xM.aktZoom.factor*pcFactor;

      					obj.setPosLabel(xS.MkPosPc(posX), xS.MkPosPc(posY));
                    }
        } else {
          // With no Graphics, the positions are reset so no stale cross is restored later.
          reset();
        }
      }
  }

  /**
   * Only refreshes g, size and position; the cross appears on the first move.
   */
  public final void mouseEntered(MouseEvent me) {
    getVals(me);
  }

  /**
   * clearCross must run before reset, since it needs lastX and lastY to restore the page under the
   * cross.
   */
  public final void mouseExited(MouseEvent me) {
    getVals(me);
    clearCross();
    reset();
  }

  /**
   * -1 tells the cross methods there is nothing to restore or draw.
   */
  public final void reset() {
    lastY = aktY = lastX = aktX = -1;
  }
}
