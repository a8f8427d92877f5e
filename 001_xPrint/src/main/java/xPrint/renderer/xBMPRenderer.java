package xPrint.renderer;

import java.awt.image.BufferedImage;

/**
 * Renders pages through xAWTRenderer and encodes each page with BMPImageSaver.
 */
public class xBMPRenderer extends xAWTRenderer {

   public final BufferedImage[] getPageImages () {
      int numberPage = pageList.size();
      BufferedImage[] imageArray = new BufferedImage [numberPage];
      for (int i=0;i<numberPage;i++) {
         imageArray[i] = getRenderedPage (i);
      }
      return imageArray;
   }

   public final BufferedImage getPageImage (int pageNo) {
      return getRenderedPage (pageNo);
   }

   /**
    * The document is turned into BMP format images and
    * return as an array of buffer byte array.
    *
    * @return byte [][] An array of byte array containing the data of the generated BMP
    */
   public final byte[][] getBMPs () {
      // One slot per page in pageList. A page that fails to encode leaves null in its slot instead
      // of stopping the loop.
      int numberPage = pageList.size();
      byte[][] bmpArray = new byte [numberPage][];
      for (int i=0;i<numberPage;i++) {
         bmpArray[i] = getBMP (i);
      }
      return bmpArray;
   }

   /**
    * The document is turned into BMP format image and
    * return as an array of byte.
    *
    * @return byte [] An array of byte containing the data of the generated BMP
    */
   public final byte[] getBMP (int pageNo) {
      BufferedImage image = getRenderedPage (pageNo);
      if (image != null) {
         try {
            ImageSaverInterface saveBMP = new BMPImageSaver ();
            saveBMP.setSaveImage (image);
            return saveBMP.saveIt ();
         } catch (Exception e) {
            // Any exception from the saver is printed and turned into a null result, the same as a
            // page with no image.
            e.printStackTrace ();
            return null;
         }
      }
      return null;
   }

   /**
    * Set the current dpi of the PrintJob.
    *
    * @param dpi The dpi of the PrintJob as an integer.
    */
   public final void setDPI (int dpi) {
      // The scale factor is dpi / 72 x 100, so 72 dpi gives 100 and 150 dpi gives 150/72 x 100 =
      // 208.33. Any other dpi leaves the current factor unchanged.
      if (dpi == 72)
         setScaleFactor (100);
      else if (dpi == 100)
         setScaleFactor (138.888888889);
      else if (dpi == 144)
         setScaleFactor (200);
      else if (dpi == 150)
         setScaleFactor (208.333333333);
      else if (dpi == 288)
         setScaleFactor (400);
      else if (dpi == 300)
         setScaleFactor (416.666666667);
      else if (dpi == 600)
         setScaleFactor (833.333333334);
   }
}
