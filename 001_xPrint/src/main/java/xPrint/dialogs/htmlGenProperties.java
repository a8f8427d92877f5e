/*
 * A plain holder of public fields with preset values, which xHTMLGenProps fills when OK is pressed
 * and returns from its run method.
 */
package xPrint.dialogs;

public  class htmlGenProperties{
	public int    type 			= 0;
	public String templateName 	= "";
	public int    dpi 			= 300;
	public boolean getFrameset 	= false;
	public String imageFormat 	= "PNG";
	public boolean genPDF 		= false;
	public boolean genHTML 		= false;
	public boolean genRTF 		= false;
	public boolean genGIF 		= false;
	public boolean genPNG 		= false;
	public boolean genPrint 	= false;
	public int    sortType 		= 0;
}
