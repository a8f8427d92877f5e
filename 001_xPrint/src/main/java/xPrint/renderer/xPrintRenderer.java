package xPrint.renderer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;

import org.apache.fop.layout.Page;

/**
 * Renders pages through xAWTRenderer and hands them to a PrinterJob (setPageable) after the run.
 */
public class xPrintRenderer extends xAWTRenderer implements Pageable, Printable {

   /**
    * The page format of a page: paper and printable area of the page's size.
    */
   public PageFormat getPageFormat (int pageIndex) {
      Page page = getPage (pageIndex);
      // page sizes are in 1/1000 points, the PageFormat takes points (1/72 inch)
      double w = page.getWidth () / 1000d;
      double h = page.getHeight () / 1000d;
      Paper paper = new Paper ();
      paper.setSize (w, h);
      paper.setImageableArea (0, 0, w, h);
      PageFormat pageFormat = new PageFormat ();
      pageFormat.setPaper (paper);
      return pageFormat;
   }

   public Printable getPrintable (int pageIndex) {
      return this;
   }

   /**
    * Draws page pageIndex into the printer's graphics at the printer's dots. The renderer's own
    * graphics and scale are restored afterwards.
    */
   public int print (Graphics g, PageFormat pageFormat, int pageIndex) {
      if (pageIndex >= getNumberOfPages ())
         return NO_SUCH_PAGE;

      Graphics2D g2 = (Graphics2D) g;
      Graphics2D saveGraphics = graphics;
      double saveScaleFactor = scaleFactor;
      // the printer's graphics counts in points; its device transform gives dots per point
      double dots = g2.getDeviceConfiguration ().getDefaultTransform ().getScaleX ();
      setScaleFactor (100 * dots);
      g2.scale (1 / dots, 1 / dots);

      Page page = getPage (pageIndex);
      idReferences = page.getIDReferences ();
      pageWidthScale = page.getWidth ();
      pageHeightScale = page.getHeight ();
      pageWidth = (int) ((pageWidthScale + 500d) / scaleFraction);
      pageHeight = (int) ((pageHeightScale + 500d) / scaleFraction);
      graphics = g2;
      drawFrame ();
      renderPage (page);

      graphics = saveGraphics;
      setScaleFactor (saveScaleFactor);
      return PAGE_EXISTS;
   }
}
