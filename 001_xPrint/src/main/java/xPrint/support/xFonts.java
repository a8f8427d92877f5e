/*
 * Holds shared fonts as public non-final statics, so reassigning one affects every later user; all
 * are plain sans serif, 12 point except lineal at 10.
 */
package xPrint.support;

import java.awt.Font;

public class xFonts {
	public static Font dialogtext = new Font("sans serif",Font.PLAIN,12);
	public static Font dialogbutton = new Font("sans serif",Font.PLAIN,12);
	public static Font dialogfield = new Font("sans serif",Font.PLAIN,12);
	public static Font tree = new Font("sans serif",Font.PLAIN,12);
	public static Font menu = new Font("sans serif",Font.PLAIN,12);
	public static Font lineal = new Font("sans serif",Font.PLAIN,10);
}
