/*
 * Parses a two-page XSL-FO document, lays it out with xRenderer and checks each page image. Each
 * page must be A4 width at one pixel per point, with text drawn near the top and nothing dark
 * below. The parser is namespace aware so the fo: elements keep their XSL-FO namespace URI.
 */
package xPrint.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class xRendererTest {

  /**
   * The second block's break-before='page' forces a second page, so exactly two pages come out,
   * each holding one 30pt line inside the 20mm body margin.
   */
  static final String FO = "<fo:root xmlns:fo='http://www.w3.org/1999/XSL/Format'><fo:layout-master-set>"
      + "<fo:simple-page-master master-name='A4' page-width='210mm' page-height='297mm'>"
      + "<fo:region-body margin='20mm'/></fo:simple-page-master></fo:layout-master-set>"
      + "<fo:page-sequence master-reference='A4'><fo:flow flow-name='xsl-region-body'>"
      + "<fo:block font-size='30pt'>Seite eins</fo:block>"
      + "<fo:block break-before='page' font-size='30pt'>Seite zwei</fo:block>"
      + "</fo:flow></fo:page-sequence></fo:root>";

  @Test
  public void previewDrawsTwoPagesWithTextAtTheTop() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document fo = f.newDocumentBuilder().parse(new ByteArrayInputStream(FO.getBytes("ISO-8859-1")));
    xRenderer r = new xRenderer();
    assertTrue(r.run(fo, "ISO-8859-1"));
    assertEquals(2, r.getPageCount());
    for (int p = 1; p <= 2; p++) {
      BufferedImage img = r.getPageImage(p);
      // the page is 595 x 842 pixels at 100 %; the text lies inside the top margin area
      assertEquals(595, img.getWidth());
      int top = 0, rest = 0;
      for (int y = 0; y < img.getHeight(); y++)
        for (int x = 0; x < img.getWidth(); x++)
          if ((img.getRGB(x, y) & 0xff) < 128) {
            // The 20mm margin is about 57 points and a 30pt line ends well before 120, so all text
            // pixels should fall above it.
            if (y < 120) top++; else rest++;
          }
      assertTrue("page " + p + " has no text", top > 200);
      assertEquals("page " + p, 0, rest);
    }
  }
}
