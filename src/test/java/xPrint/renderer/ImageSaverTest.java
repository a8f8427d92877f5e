/*
 * Checks that the Targa and BMP savers, given an image loaded from GIF bytes by the AWT toolkit,
 * write each pixel in its place. It also checks that the byte-array helpers keep the sign of
 * four-byte values.
 */
package xPrint.renderer;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageSaverTest {

  /** a toolkit image is delivered on the loader's thread, the rows of an interlaced GIF out of order */
  @Test
  public void saversTakeAToolkitImageWithEveryRowInPlace() throws Exception {
    BufferedImage src = new BufferedImage(8, 16, BufferedImage.TYPE_BYTE_INDEXED);
    // Red rises with y (15 × 17 = 255) and green with x (7 × 36 = 252), so every pixel has its own
    // colour.
    for (int y = 0; y < 16; y++)
      for (int x = 0; x < 8; x++) src.setRGB(x, y, (y * 17) << 16 | (x * 36) << 8);
    ByteArrayOutputStream gif = new ByteArrayOutputStream();
    ImageIO.write(src, "gif", gif);
    // The reference is the decoded GIF rather than src, so pixels are compared with the colours
    // the GIF actually holds.
    BufferedImage ref = ImageIO.read(new ByteArrayInputStream(gif.toByteArray()));

    ImageSaverInterface[] savers = {new TargaImageSaver(), new BMPImageSaver()};
    for (ImageSaverInterface s : savers) {
      s.setSaveImage(Toolkit.getDefaultToolkit().createImage(gif.toByteArray()));
      byte[] b = s.saveIt();
      // Pixel data is taken as the last 8 × 16 × 3 = 384 bytes; 24-byte rows need no padding.
      int start = b.length - 8 * 16 * 3;
      for (int y = 0; y < 16; y++)
        for (int x = 0; x < 8; x++) {
          int row = s instanceof BMPImageSaver ? 15 - y : y; // BMP rows run bottom-up
          int p = start + (row * 8 + x) * 3;
          // Each pixel is stored as blue, green, red.
          int rgb = (b[p + 2] & 0xff) << 16 | (b[p + 1] & 0xff) << 8 | (b[p] & 0xff);
          assertEquals(s.getFormatCode() + " " + x + "," + y, ref.getRGB(x, y) & 0xffffff, rgb);
        }
    }
  }

  @Test
  public void fourByteSignedFieldsKeepNegativeValues() {
    // Four bytes of 0xFF read as -1, so the sign of the top byte is kept rather than giving
    // 4294967295.
    assertEquals(-1, ByteArrayConversion.bytesLEasINT(new byte[] {-1, -1, -1, -1}, 0, 4));
    assertEquals(-842, ByteArrayConversion.bytesLEasINT(new byte[] {-1, -1, -4, -74}, 0, 4));
    byte[] b = new byte[4];
    ByteArrayConversion.intAsBytesLE(-842, b, 0, 4); // a top-down bitmap height
    // b[3] is not masked, so its sign carries into the rebuilt int.
    assertEquals(-842, (b[3] << 24) | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[0] & 0xff));
  }
}
