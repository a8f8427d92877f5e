package xPrint.renderer;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * PNG Image Saver.
 *
 * Extended from ImageSaverInterface like BMPImageSaver and TargaImageSaver;
 * the PNG encoding itself is done by javax.imageio.
 */
public class PNGImageSaver extends ImageSaverInterface {

   public static final String FORMAT_CODE = "PNG";
   public static final String FORMAT_COMPLETE_NAME = "Portable Network Graphics";
   public static final String FORMAT_EXTENSION = "png";

   public String getFormatCode () {
      return FORMAT_CODE;
   }

   public String getFormatString () {
      return FORMAT_COMPLETE_NAME;
   }

   public String getFormatExtension () {
      return FORMAT_EXTENSION;
   }

   /**
    * Save the image as PNG.
    *
    * @return byte[] 	The encoded image, or null if there is no image or it can't be encoded.
    */
   public byte[] saveIt () {
      if (saveImage == null)
         return null;
      // the renderers hand over their page, a BufferedImage
      ByteArrayOutputStream output = new ByteArrayOutputStream ();
      try {
         ImageIO.write ((RenderedImage) saveImage, FORMAT_EXTENSION, output);
      } catch (IOException e) {
         return null;
      }
      return output.toByteArray ();
   }
}
