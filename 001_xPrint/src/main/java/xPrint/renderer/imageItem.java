package xPrint.renderer;

/*
 * This class stores all parameters used to represent an image
 * of a document: position, size and the image source
 *
 */
class imageItem {

   int x;
   int y;
   int w;
   int h;
   String image;
   int index;

   public imageItem(int x, int y, int w, int h, String image, int index) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
      this.image = image;
      this.index = index;
   }
}
