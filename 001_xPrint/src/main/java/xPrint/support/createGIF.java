package xPrint.support;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as GIF. javax.imageio reduces the colours to the GIF palette itself.
 */
public class createGIF {

   public static final void writeGIF (OutputStream output, BufferedImage image) throws IOException {
      ImageIO.write (image, "gif", output);
   }
}
