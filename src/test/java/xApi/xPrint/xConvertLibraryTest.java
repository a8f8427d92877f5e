/*
 * Feeds the form and data of xPrinterTest to xConvert's in-memory overloads, either as byte arrays
 * or as parsed Documents. Text-like outputs must contain the mixed-in values. Raster formats
 * return one byte array per page, and TIF returns one multi-page file. The applet output lists
 * page records with sizes in millipoints.
 */
package xApi.xPrint;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;
import org.w3c.dom.Document;

import xForms.main.xPrinterTest;
import xPrint.support.xXMLSupport;

public class xConvertLibraryTest {

  static final byte[] FORM = xPrinterTest.FORM.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  static final byte[] DATA = xPrinterTest.DATA.getBytes(java.nio.charset.StandardCharsets.UTF_8);

  static Document doc(byte[] b) { return new xXMLSupport().getXMLByteADocumentStrpWS(b); }

  /**
   * ISO-8859-1 maps each byte to one char, so binary outputs can be searched for ASCII text
   * without decoding errors.
   */
  static String latin(byte[] b) { return new String(b, java.nio.charset.StandardCharsets.ISO_8859_1); }

  static void mixed(String out) {
    // Requires both mixed-in values, "Schraube" and "1.244,75", and that the string "Artikel" is
    // absent.
    assertTrue(out, out.contains("Schraube") && out.contains("1.244,75") && !out.contains("Artikel"));
  }

  @Test
  public void byteArraysInAndOut() throws Exception {
    String pdf = xPrinterTest.pdfText(xConvert.createPDF(FORM, DATA, null, null), 2);
    // The umlaut and the quotes must survive into the PDF text, and page two must be there.
    assertTrue(pdf.contains("Müller \"Co\"") && pdf.contains("Seite zwei"));
    mixed(latin(xConvert.createPS(FORM, DATA, null, null)));
    mixed(latin(xConvert.createPCL(FORM, DATA, null, null)));
    mixed(latin(xConvert.createTXT(FORM, DATA, null, null)));
    mixed(latin(xConvert.createHTML(FORM, DATA, 72, null, null)));
    mixed(latin(xConvert.createXML(FORM, DATA, null, null)));
    mixed(latin(xConvert.createSVG(FORM, DATA, null, null)));
    mixed(latin(xConvert.createRTF(FORM, DATA, null, null)));
    // createFO returns the form with the data mixed in, so the field reads back as "Mutter".
    assertEquals("Mutter", xPrinterTest.text(doc(xConvert.createFO(FORM, DATA, null, null)), "XDSC_VARIABLE_ART_1"));
    byte[][][] pages = {xConvert.createGIF(FORM, DATA, 72, null, null), xConvert.createBMP(FORM, DATA, 72, null, null),
      xConvert.createPNG(FORM, DATA, 72, null, null), xConvert.createPIC(FORM, DATA, 72, null, null), xConvert.createTGA(FORM, DATA, 72, null, null)};
    // Each raster format returns two byte arrays, one per page.
    for (byte[][] p : pages) assertEquals(2, p.length);
    // The page is 595275 millipoints wide, so page two's PNG at 72 dpi is 595 px wide.
    assertEquals(595, ImageIO.read(new ByteArrayInputStream(pages[2][1])).getWidth());
    // Mode 7 is the LZW entry in xConvertImageTest's mode list. Both pages sit in one TIF byte
    // array.
    try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(xConvert.createTIF(FORM, DATA, 72, null, null, 7)))) {
      ImageReader r = ImageIO.getImageReaders(in).next();
      r.setInput(in);
      assertEquals(2, r.getNumImages(true));
    }
  }

  @Test
  public void documentsInBytesOut() throws Exception {
    assertTrue(xPrinterTest.pdfText(xConvert.createPDF(doc(FORM), doc(DATA), null, null), 2).contains("Müller \"Co\""));
    mixed(latin(xConvert.createHTML(doc(FORM), doc(DATA), 144, null, null)));
    mixed(latin(xConvert.createRTF(doc(FORM), doc(DATA), null, null)));
    mixed(latin(xConvert.createSVG(doc(FORM), doc(DATA), null, null)));
    // the applet's page data in millipoints: per page P:n and its size, then colour, font and text lines with their character widths
    String ap = latin(xConvert.createApplet(doc(FORM), doc(DATA), null, null));
    mixed(ap);
    // Pages are numbered from 0, and each P line is followed by the page size 595275 × 841889
    // millipoints.
    assertTrue(ap, ap.startsWith("P:0\nPS:595275,841889\n") && ap.contains("\nP:1\nPS:595275,841889\n"));
    assertTrue(ap, ap.matches("(?s).*\nT:\\d+,\\d+,\\d+,\\d+(@\\d+){7},Schraube\n.*"));
  }
}
