package xPrint.renderer;

/*
 * This class stores all parameters used to represent text of a document,
 * especially the text size, the font family and the different style of
 * the text
 *
 */
class textItem {

   int x;
   int y;
   String text;
   String family;
   int size;
   String style;
   String weight;
   String decoration;
   String color;
   int index;

   /**
    * Stores every argument as given without checks, so null strings and any size or index values
    * are kept unchanged.
    */
   public textItem(int x, int y, String text,
                   String family, int size, String style, String weight, String decoration, String color, int index) {
      this.x = x;
      this.y = y;
      this.text = text;
      this.family = family;
      this.size = size;
      this.style = style;
      this.weight = weight;
      this.decoration = decoration;
      this.color = color;
      this.index = index;
   }
}
