package xPrint.support;

import java.awt.Cursor;

/**
 * One of the nine handles around the selected element: its rectangle in the layout image and the
 * cursor shown over it. index is its place in aktCursorAreas (0 top left ... 8 centre).
 */
public class cursorArea
{
    public int x;
    public int y;
    public int w;
    public int h;
    public Cursor cursor;
    public int index;

    public cursorArea(int x, int y, int w, int h, Cursor cursor, int index)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.cursor = cursor;
        this.index = index;
    }
}
