package xPrint.renderer;

/*
 * This class stores all parameters used to represent a filled rectangle
 * of a document: position, size and colour
 *
 */
class rectangleItem {

   int x;
   int y;
   int w;
   int h;
   String color;
   int index;

   public rectangleItem(int x, int y, int w, int h, String color, int index) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
      this.color = color;
      this.index = index;
   }
}
