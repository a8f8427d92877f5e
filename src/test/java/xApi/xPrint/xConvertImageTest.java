/*
 * Renders a two-page 2in × 1in FO form through xConvert's file-based methods and checks what they
 * write. Page 1 goes to the given name and page 2 to the name with _2 before the extension. Raster
 * sizes follow from the dpi, for example 2in × 144 dpi = 288 px. The tests also check the BMP, PIC
 * and TGA headers, TIFF output in each of the eight compression modes, and xPrintRenderer's page
 * count and printing.
 */
package xApi.xPrint;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;

import org.apache.fop.apps.Driver;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

import xPrint.renderer.xPrintRenderer;

public class xConvertImageTest {

  // two pages of 2in x 1in
  static final String FORM = "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"S\" page-width=\"2in\" page-height=\"1in\"><fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
    + "<fo:page-sequence master-reference=\"S\"><fo:flow flow-name=\"xsl-region-body\">"
    + "<fo:block font-size=\"20pt\">Seite eins</fo:block><fo:block break-before=\"page\" font-size=\"20pt\">Seite zwei</fo:block>"
    + "</fo:flow></fo:page-sequence></fo:root>";

  static File dir;
  static String form, data;

  @BeforeClass
  public static void files() throws Exception {
    dir = Files.createTempDirectory("xconv").toFile();
    form = new File(dir, "form.fo").getPath();
    data = new File(dir, "data.xml").getPath();
    Files.write(new File(form).toPath(), FORM.getBytes("UTF-8"));
    // The data document has an empty data element, since the form uses no fields.
    Files.write(new File(data).toPath(), "<formular><data/></formular>".getBytes("UTF-8"));
  }

  static String out(String name) { return new File(dir, name).getPath(); }

  /**
   * page2("a.gif") gives dir/a_2.gif. replace swaps every dot, so it only fits names with a single
   * dot.
   */
  static String page2(String name) { return out(name.replace(".", "_2.")); }

  /** true when some pixel of the image is not white */
  static boolean drawn(BufferedImage im) {
    for (int y = 0; y < im.getHeight(); y++)
      for (int x = 0; x < im.getWidth(); x++)
        if ((im.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) return true;
    return false;
  }

  @Test
  public void rasterFormatsWriteOneFilePerPageAtTheDpi() throws Exception {
    assertTrue(xConvert.createGIF(form, data, out("a.gif"), 144, null, null));
    assertTrue(xConvert.createPNG(form, data, out("a.png"), 144, null, null));
    assertTrue(xConvert.createBMP(form, data, out("a.bmp"), 144, null, null));
    for (String f : new String[] {"a.gif", "a.png", "a.bmp"})
      for (String p : new String[] {out(f), page2(f)}) {
        BufferedImage im = ImageIO.read(new File(p));
        // 2in × 144 dpi = 288 px wide and 1in × 144 = 144 px high, allowing one pixel of rounding.
        assertEquals(p, 288, im.getWidth(), 1);
        assertEquals(p, 144, im.getHeight(), 1);
        assertTrue(p, drawn(im));
      }
    // The form has two pages, so no third file may appear.
    assertFalse(new File(out("a_3.png")).exists());
    // the BMP header's file size counts the row padding
    byte[] bmp = Files.readAllBytes(new File(out("a.bmp")).toPath());
    // Bytes 2–5 of the BMP header hold the file size, little-endian. It must equal the real
    // length, which includes each row padded to 4 bytes.
    assertEquals(bmp.length, java.nio.ByteBuffer.wrap(bmp, 2, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
  }

  @Test
  public void picAndTgaWriteTheirHeaders() throws Exception {
    assertTrue(xConvert.createPIC(form, data, out("a.pic"), 72, null, null));
    assertTrue(xConvert.createTGA(form, data, out("a.tga"), 72, null, null));
    for (String p : new String[] {out("a.pic"), page2("a.pic")}) {
      byte[] b = Files.readAllBytes(new File(p).toPath());
      // At 72 dpi the frame is 1in = 72 high and 2in = 144 wide.
      assertEquals("PICT", new String(b, 0, 4, "ISO-8859-1"));
      // frame bottom and right, big-endian
      assertEquals(72, (b[518] & 0xFF) << 8 | b[519] & 0xFF);
      assertEquals(144, (b[520] & 0xFF) << 8 | b[521] & 0xFF);
    }
    for (String p : new String[] {out("a.tga"), page2("a.tga")}) {
      byte[] b = Files.readAllBytes(new File(p).toPath());
      // TGA image type 2 is uncompressed true colour. Width 144 and height 72 are little-endian at
      // offsets 12 and 14. The size is an 18-byte header plus 3 bytes per pixel: 18 + 144 × 72 × 3
      // = 31122.
      assertEquals(2, b[2]);
      assertEquals(144, b[12] & 0xFF | (b[13] & 0xFF) << 8);
      assertEquals(72, b[14] & 0xFF | (b[15] & 0xFF) << 8);
      assertEquals(18 + 144 * 72 * 3, b.length);
    }
  }

  @Test
  public void tifWritesBothPagesInEachCompression() throws Exception {
    // tags[mode] is the TIFF compression tag expected for createTIF's mode index 0 to 7.
    int[] tags = {BaselineTIFFTagSet.COMPRESSION_NONE, BaselineTIFFTagSet.COMPRESSION_CCITT_RLE,
        BaselineTIFFTagSet.COMPRESSION_CCITT_T_4, BaselineTIFFTagSet.COMPRESSION_CCITT_T_6,
        BaselineTIFFTagSet.COMPRESSION_DEFLATE, BaselineTIFFTagSet.COMPRESSION_JPEG,
        BaselineTIFFTagSet.COMPRESSION_PACKBITS, BaselineTIFFTagSet.COMPRESSION_LZW};
    for (int mode = 0; mode < 8; mode++) {
      String p = out("a" + mode + ".tif");
      assertTrue(xConvert.createTIF(form, data, p, 72, null, null, mode));
      try (ImageInputStream in = ImageIO.createImageInputStream(new File(p))) {
        ImageReader reader = ImageIO.getImageReaders(in).next();
        reader.setInput(in);
        assertEquals(p, 2, reader.getNumImages(true));
        for (int i = 0; i < 2; i++) {
          assertEquals(p, 144, reader.getWidth(i));
          assertTrue(p, drawn(reader.read(i)));
        }
        // The compression is read from the second page's metadata, so it must hold for every page,
        // not just the first.
        assertEquals(p, tags[mode], TIFFDirectory.createFromMetadata(reader.getImageMetadata(1)).getTIFFField(BaselineTIFFTagSet.TAG_COMPRESSION).getAsInt(0));
      }
    }
  }

  @Test
  public void printRendererPrintsEachPageAndNoMore() throws Exception {
    xPrintRenderer r = new xPrintRenderer();
    Driver driver = new Driver();
    driver.setOutputStream(new ByteArrayOutputStream());
    driver.setInputSource(new InputSource(new ByteArrayInputStream(FORM.getBytes("UTF-8"))));
    driver.setRenderer(r);
    // FOP lays the form out into the renderer; the byte output is thrown away.
    driver.run();
    assertEquals(2, r.getNumberOfPages());
    PageFormat pf = r.getPageFormat(0);
    // The page format is in points: 2in = 144 and 1in = 72.
    assertEquals(144, pf.getWidth(), 0.01);
    assertEquals(72, pf.getHeight(), 0.01);
    for (int i = 0; i < 2; i++) {
      BufferedImage im = new BufferedImage(144, 72, BufferedImage.TYPE_INT_RGB);
      assertEquals(Printable.PAGE_EXISTS, r.getPrintable(i).print(im.createGraphics(), pf, i));
      assertTrue(drawn(im));
    }
    BufferedImage im = new BufferedImage(144, 72, BufferedImage.TYPE_INT_RGB);
    // Index 2 lies past the last page, so print reports NO_SUCH_PAGE.
    assertEquals(Printable.NO_SUCH_PAGE, r.print(im.createGraphics(), pf, 2));
  }
}
