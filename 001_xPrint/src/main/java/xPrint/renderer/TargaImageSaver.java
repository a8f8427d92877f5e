package xPrint.renderer;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Targa Image Saver.
 *
 * Extended from ImageSaverInterface, so this java class can be used
 * for different images format as long as they are implements like this java class.
 * The static variables here can help the user know what formats is used.
 *
 * ImageConsumer is implement so save the image in a Targa (tga) format.
 *
 */
public class TargaImageSaver extends ImageSaverInterface
						 implements Serializable, ImageConsumer
{

   public static String FORMAT_CODE             = "Targa";
   public static String FORMAT_COMPLETE_NAME    = "TrueVision Targa";
   public static String FORMAT_EXTENSION        = "tga";

   private static int HEADER_SIZE          = 18;	/* # bytes in header */
   private static int IMAGE_ID_OFFSET      = 18;	/* Optional # bytes in header */
   private static int PIXEL_DATA_SIZE      = 24;	/* # of bits in one pixel data */
   private static int NBR_BITS_IN_BYTE     = 8;	/* # of bits in one byte */

   private int saveStatus;
   private ByteArrayOutputStream writeFileHandle;
   // The pixels in file order, filled by setPixels and written by imageComplete
   private byte [] tga_pixels;
   private int tga_width;

   /**
    * Constructor. Inherite default constructor.
    */
   public TargaImageSaver () {
      super();
   }

   /**
    * Returns the code of the format that is used by this java class
    * @return 		the format code
    */
   public String getFormatCode () {
      return FORMAT_CODE;
   }

   /**
    * Returns the complete name of the format that is used by this java class
    * @return 		the format string
    */
   public String getFormatString () {
      return FORMAT_COMPLETE_NAME;
   }

   /**
    * Return the code of the format that is used by this java class
    * @return 		the format extension
    */
   public String getFormatExtension () {
      return FORMAT_EXTENSION;
   }

   /**
    * Save the bitmap as the specified format type.
    *
    * @return byte[] 	The encoded image, or null if there is no image or no image source.
    */
   public final synchronized byte[] saveIt() {
      if (saveImage == null)
         return null;
      // Initialize save status
      saveStatus = 0;
      tga_pixels = null;
      // Created before production starts, so every callback made during startProduction finds a
      // stream to write into.
      writeFileHandle = new ByteArrayOutputStream ();
      ImageProducer ip = saveImage.getSource ();
      if (ip == null)
         return null;
      else
         ip.startProduction (this);
      // A producer may deliver on a thread of its own, so the bytes are taken once imageComplete
      // has come. An image without a source yields null, not an empty array.
      while ((saveStatus & ImageObserver.ALLBITS) == 0)
         try { wait (); } catch (InterruptedException e) { return null; }
      return writeFileHandle.toByteArray ();
   }

   /**
    * ImageConsumer.setProperties()
    *
    * @param h Hashtable
    */
   public final void setProperties (Hashtable h) {
      // Properties are not read; this only records bit 4 in the status.
      saveStatus |= ImageObserver.PROPERTIES;
   }

   public final void setHints (int h) {
   }

   /**
    * The model given here is not kept; each setPixels call translates with the model it receives.
    */
   public final void setColorModel (ColorModel model) {
   }

   /**
    * ImageConsumer.setDimensions()
    * Write diensions of image by writing an 18 bytes header.
    *
    * @param w width of the image
    * @param h height of the image
    */
   public final void setDimensions (int w, int h) {
      byte [] tga_header = new byte [HEADER_SIZE];
      // Bytes that represents an uncompeessed TrueColor
      tga_header[0]  =  0;
      tga_header[1]  =  0;
      // Image type 2 is uncompressed true-color. Bytes 0 and 1 (no image ID, no color map) and the
      // map and origin fields all stay zero.
      tga_header[2]  =  2;
      tga_header[3]  =  0;
      tga_header[4]  =  0;
      tga_header[5]  =  0;
      tga_header[6]  =  0;
      tga_header[7]  =  0;
      tga_header[8]  =  0;
      tga_header[9]  =  0;
      tga_header[10] =  0;
      tga_header[11] =  0;
      // Width and height are stored little-endian in 16 bits, so values above 65535 wrap. For
      // example, a width of 640 gives 0x80, 0x02.
      tga_header[12] = (byte)(w & 0xFF); /* number of columns */
      tga_header[13] = (byte)((w>>8) & 0xFF);
      tga_header[14] = (byte)(h & 0xFF); /* number of rows */
      tga_header[15] = (byte)((h>>8) & 0xFF);
      tga_header[16] = (byte) PIXEL_DATA_SIZE;
      // Bit 5 set means rows run top to bottom, the order in which imageComplete writes them.
      tga_header[17] =  32;	  /* image descriptor: top-left origin */
      if (writeFileHandle != null) {
         try {
            writeFileHandle.write (tga_header);
         } catch (IOException IOE) {
            // A failed write replaces the whole status with 64; bits ORed in by later calls are
            // added on top of it.
            saveStatus = ImageObserver.ERROR;
         }
      }
      tga_width = w;
      tga_pixels = new byte [w * h * PIXEL_DATA_SIZE/NBR_BITS_IN_BYTE];
      // Set image dimensional status
      saveStatus |= ImageObserver.WIDTH | ImageObserver.HEIGHT;
   }

   /**
    * Write rgb bytes of an image (Byte format). The RGB bytes are Truevision Targa
    * format. It translate the rgb mapping of the model into a targa rgb mapping.
    *
    * @param x The x-coordinate of the upper-left corner where the rectangular array of pixels should be placed. This coordinate is relative to the top-left coordinate of the image (which is zero).
    * @param y The y-coordinate of the upper-left corner where the rectangular array of pixels should be placed. This coordinate is relative to the top-left coordinate of the image (which is zero).
    * @param w The width of the rectangular array of pixels.
    * @param h The height of the rectangular array of pixels.
    * @param model The color model used in the translation from pixels to color values.
    * @param pixels The array of pixels
    * @param offset The index of the first pixel to store in the array.
    * @param scansize The width of the rectangle as laid out in the array. This value must be >= w.
    */
   public final void setPixels (int x, int y, int w, int h,
                                ColorModel model,
                                byte [] pixels, int offset,  int scansize) {

      // 24 bits / 8 = 3 bytes per pixel, with no alpha byte.
      int tga_rgb_size = PIXEL_DATA_SIZE/NBR_BITS_IN_BYTE;
      int argb;
      // Each pixel goes to its place (x + j, y + i) in the image, whatever the order the
      // rectangles come in.
      for (int i = 0;i < h;i++) {
         for (int j = 0;j < w;j++) {
            // Masking with 0xFF turns the signed byte into an index 0..255, so byte -1 looks up
            // entry 255.
            argb = model.getRGB(pixels[offset + (i * scansize) + j] & 0xFF);
            for (int k=0;k<tga_rgb_size;k++) {
              // Byte k is the k-th lowest byte of the ARGB value: blue, green, then red, which is
              // the Targa pixel order; alpha is dropped. For x=y=0, i=1, j=2 in an image 4 wide
              // this is pixel 6, filling bytes 18 to 20.
              tga_pixels[(((y + i) * tga_width) + x + j)*tga_rgb_size + k] = (byte)((argb >> (k*NBR_BITS_IN_BYTE)) & 0xFF);
            }
         }
      }
      // Set complete image data status
      saveStatus |= ImageObserver.SOMEBITS;
   }

   /**
    * Write rgb bytes of an image (int format). Each pixel is translated
    * through the given ColorModel into Targa rgb bytes.  The top-left corner of the rectangle
    * is at (x, y) in the image.  Scansize is the distance from one row of pixels
    * to the next in the array.
    *
    * @param x The x-coordinate of the upper-left corner where the rectangular array of pixels should be placed. This coordinate is relative to the top-left coordinate of the image (which is zero).
    * @param y The y-coordinate of the upper-left corner where the rectangular array of pixels should be placed. This coordinate is relative to the top-left coordinate of the image (which is zero).
    * @param w The width of the rectangular array of pixels.
    * @param h The height of the rectangular array of pixels.
    * @param model The color model used in the translation from pixels to color values.
    * @param pixels The array of pixels
    * @param offset The index of the first pixel to store in the array.
    * @param scansize The width of the rectangle as laid out in the array. This value must be >= w.
    */
   public final void setPixels (int x, int y, int w, int h,
                                ColorModel model,
                                int [] pixels, int offset,  int scansize) {

      int tga_rgb_size = PIXEL_DATA_SIZE/NBR_BITS_IN_BYTE;
      int argb;
      for (int i = 0;i < h;i++) {
         for (int j = 0;j < w;j++) {
            // The int pixel goes to the model unmasked; with the default RGB model it already is
            // the ARGB value.
            argb = model.getRGB(pixels[offset + (i * scansize) + j]);
            for (int k=0;k<tga_rgb_size;k++) {
              tga_pixels[(((y + i) * tga_width) + x + j)*tga_rgb_size + k] = (byte)((argb >> (k*NBR_BITS_IN_BYTE)) & 0xFF);
            }
         }
      }
      // Set complete image data status
      saveStatus |= ImageObserver.SOMEBITS;
   }

   /**
    * ImageConsumer.imageComplete()
    * @param status
    */
   public final synchronized void imageComplete (int status) {
      if (writeFileHandle != null && tga_pixels != null) {
         try {
            writeFileHandle.write (tga_pixels);
         } catch (IOException IOE) {
            saveStatus = ImageObserver.ERROR;
         }
         // A producer may call imageComplete more than once; the pixels are written only once.
         tga_pixels = null;
      }
      // The status argument is not examined, so this bit is set for errors and aborts as well as
      // for normal completion.
      saveStatus |= ImageObserver.ALLBITS;
      notifyAll ();
   }

}
