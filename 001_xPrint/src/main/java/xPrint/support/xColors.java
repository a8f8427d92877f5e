/*
 * Converts AWT colours to text in four notations and parses text back into colours. getColorString
 * prefers one of eleven standard colour names when the red, green and blue components match
 * exactly, and otherwise falls back to a hex string with two digits per channel; the RGB, RTF and
 * SVG variants always use their own notation. mkColor accepts thirteen standard names
 * case-insensitively or a six-digit hex string with an optional leading character. The Color
 * constants are fixed palette values.
 */
package xPrint.support;

import java.awt.Color;

public class xColors {
	public static final Color backGround = new Color(212,214,220);
	public static final Color foreGround = new Color(255,0,0);
	public static final Color border = new Color(255,0,0);
	public static final Color treeBackGround = new Color(255,255,255);
	public static final Color infoBackGround = new Color(217,219,220);

	  /**
	   * The float overloads take components from 0.0 to 1.0, as the Color(float,float,float)
	   * constructor requires, and that constructor throws for values outside the range.
	   */
	  public static final String getColorString(float r,float g,float b) {
	  	return getColorString(new Color(r,g,b));
	  }
	
	  public static final String getColorStringRGB(float r,float g,float b) {
	  	return getColorStringRGB(new Color(r,g,b));
	  }
	
	  public static final String getColorStringRTF(float r,float g,float b) {
	  	return getColorStringRTF(new Color(r,g,b));
	  }
	  /**
	   * Truncates rather than rounds, so 0.5 gives (int)127.5 = 127.
	   */
	  public static final String getColorStringSVG(float r,float g,float b) {
	  	return "rgb("+((int)(255.0f*r))+","+((int)(255.0f*g))+","+((int)(255.0f*b))+")";
	  }
	  public static final String getColorStringSVG(int r,int g,int b) {
	  	return "rgb("+r+","+g+","+b+")";
	  }
	
	/**
	 * Only red, green and blue are compared, so alpha is ignored; darkGray and lightGray have no
	 * name here and come out as hex.
	 */
	public static final String getColorString(Color c) {
		if(c!=null) {
			int r = c.getRed();
			int g = c.getGreen();
			int b = c.getBlue();
			if(
				(Color.white.getRed()==r) &&
				(Color.white.getGreen()==g) &&
				(Color.white.getBlue()==b)
			)
				return "white";
			else
			if(
				(Color.black.getRed()==r) &&
				(Color.black.getGreen()==g) &&
				(Color.black.getBlue()==b)
			)
				return "black";
			else
			if(
				(Color.blue.getRed()==r) &&
				(Color.blue.getGreen()==g) &&
				(Color.blue.getBlue()==b)
			)
				return "blue";
			else
			if(
				(Color.cyan.getRed()==r) &&
				(Color.cyan.getGreen()==g) &&
				(Color.cyan.getBlue()==b)
			)
				return "cyan";
			else
			if(
				(Color.gray.getRed()==r) &&
				(Color.gray.getGreen()==g) &&
				(Color.gray.getBlue()==b)
			)
				return "gray";
			else
			if(
				(Color.green.getRed()==r) &&
				(Color.green.getGreen()==g) &&
				(Color.green.getBlue()==b)
			)
				return "green";
			else
			if(
				(Color.magenta.getRed()==r) &&
				(Color.magenta.getGreen()==g) &&
				(Color.magenta.getBlue()==b)
			)
				return "magenta";
			else
			if(
				(Color.orange.getRed()==r) &&
				(Color.orange.getGreen()==g) &&
				(Color.orange.getBlue()==b)
			)
				return "orange";
			else
			if(
				(Color.pink.getRed()==r) &&
				(Color.pink.getGreen()==g) &&
				(Color.pink.getBlue()==b)
			)
				return "pink";
			else
			if(
				(Color.red.getRed()==r) &&
				(Color.red.getGreen()==g) &&
				(Color.red.getBlue()==b)
			)
				return "red";
			else
			if(
				(Color.yellow.getRed()==r) &&
				(Color.yellow.getGreen()==g) &&
				(Color.yellow.getBlue()==b)
			)
				return "yellow";
			else {
				// toHexString gives a single digit for values below 16, so each channel is
				// left-padded: (5, 200, 255) becomes "05", "c8", "ff", giving "#05c8ff" with
				// lowercase letters.
				String rr = Integer.toHexString(r);
				String gr = Integer.toHexString(g);
				String br = Integer.toHexString(b);
				while(rr.length()<2) {
					rr = "0"+rr;
				}
				while(gr.length()<2) {
					gr = "0"+gr;
				}
				while(br.length()<2) {
					br = "0"+br;
				}
				return "#"+rr+gr+br;
			}
		}
		else
			return null;
	}

	/**
	 * Same hex encoding as the fallback of getColorString, but never a name; null gives null.
	 */
	public static final String getColorStringRGB(Color c) {
		if(c!=null) {
			int r = c.getRed();
			int g = c.getGreen();
			int b = c.getBlue();
			String rr = Integer.toHexString(r);
			String gr = Integer.toHexString(g);
			String br = Integer.toHexString(b);
			while(rr.length()<2) {
				rr = "0"+rr;
			}
			while(gr.length()<2) {
				gr = "0"+gr;
			}
			while(br.length()<2) {
				br = "0"+br;
			}
			return "#"+rr+gr+br;
		}
		else
			return null;
	}

	/**
	 * Builds an RTF colour-table entry such as \red255\green0\blue0; null gives an empty string,
	 * not null.
	 */
	public static final String getColorStringRTF(Color c) {
		if(c!=null) {
			int r = c.getRed();
			int g = c.getGreen();
			int b = c.getBlue();
			String rr = Integer.toString(r);
			String gr = Integer.toString(g);
			String br = Integer.toString(b);
			return "\\red"+c.getRed()+"\\green"+c.getGreen()+"\\blue"+c.getBlue();
		}
		else
			return "";
	}
	/**
	 * Decimal components in the form rgb(r,g,b); null gives an empty string.
	 */
	public static final String getColorStringSVG(Color c) {
		if(c!=null) {
			int r = c.getRed();
			int g = c.getGreen();
			int b = c.getBlue();
			return "rgb("+r+","+g+","+b+")";
		}
		else
			return "";
	}

	/**
	 * Names are checked before hex parsing, so a name never reaches the parser.
	 */
	public static final Color mkColor(String s) {
		if(s==null)
			return null;
			
		if(s.compareToIgnoreCase("white")==0)
			return Color.white;
		else
		if(s.compareToIgnoreCase("black")==0)
			return Color.black;
		else
		if(s.compareToIgnoreCase("blue")==0)
			return Color.blue;
		else
		if(s.compareToIgnoreCase("cyan")==0)
			return Color.cyan;
		else
		if(s.compareToIgnoreCase("darkGray")==0)
			return Color.darkGray;
		else
		if(s.compareToIgnoreCase("gray")==0)
			return Color.gray;
		else
		if(s.compareToIgnoreCase("green")==0)
			return Color.green;
		else
		if(s.compareToIgnoreCase("lightGray")==0)
			return Color.lightGray;
		else
		if(s.compareToIgnoreCase("magenta")==0)
			return Color.magenta;
		else
		if(s.compareToIgnoreCase("orange")==0)
			return Color.orange;
		else
		if(s.compareToIgnoreCase("pink")==0)
			return Color.pink;
		else
		if(s.compareToIgnoreCase("red")==0)
			return Color.red;
		else
		if(s.compareToIgnoreCase("yellow")==0)
			return Color.yellow;
		else {
			// A seven-character string loses its first character whatever it is, so "#ff8000"
			// becomes "ff8000" and then (255,128,0); any other length after that returns null, and
			// non-hex digits make parseInt throw NumberFormatException.
			if(s.length()==7)
				s = s.substring(1);
			if(s.length()==6) {
				String r = s.substring(0,2);
				String g = s.substring(2,4);
				String b = s.substring(4,6);
				int ri = Integer.parseInt(r,16);
				int gi = Integer.parseInt(g,16);
				int bi = Integer.parseInt(b,16);
				return new Color(ri,gi,bi);
			}
			else return null;
		}
	}

}
