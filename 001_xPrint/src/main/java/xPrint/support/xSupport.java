/*
 * Static helpers for a print tool. They cover command-line parsing into xParameter objects,
 * whole-file reads and writes, path splitting, lenient number extraction, printer lookup and
 * length-unit conversion. Lengths travel as strings with a two-letter unit suffix (cm, mm, in, pt,
 * px, pc) and are converted through an internal scale where one point is 1000 units, so one inch
 * is 72000. convPos rescales one such string, and convertPosAttrs applies it to every matching
 * attribute of a DOM subtree. Most methods catch their exceptions and report failure as null,
 * false, 0 or an empty string.
 */
package xPrint.support;

import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.PrintService;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class keeps no mutable state, only the constant factor and encoding tables. The static
 * methods need no instance, but getIDValue, cv2Intern, the cvIntern family and indexFileName are
 * instance methods and need one.
 */
public class xSupport {

    /**
     * Returns true when some installed print service has exactly this name, compared without
     * regard to case; for example "office laser" matches a service named "Office Laser".
     */
    public static final boolean isPrinter(String printerName){
        int n;
        PrintService[] ps = null;
        PrinterJob.getPrinterJob();
        // lookupPrintServices yields an empty array when no printer is installed; the length check
        // then skips the loop and false is returned.
        ps = PrinterJob.lookupPrintServices();
        if (ps.length>0){
            for (n=0;n<ps.length;n++){
                if (ps[n].getName().compareToIgnoreCase(printerName)==0) return true;
            }
        }
        return false;
    }

    /**
     * The whole input is held in memory. A missing input makes getFileBytes return null, and
     * false is returned before the output is opened.
     */
    public static final boolean copyFile(final String input,final String output){
        try {
            final byte[] bData = getFileBytes(input);
            if (bData==null) return false;
            writeFile(output, bData);
            return true;
        } catch (final Exception e){
            return false;
        }
    }

    /**
     * Works like copyFile and then deletes the input. True means the copy was written; the boolean
     * result of the delete is not consulted.
     */
    public static final boolean moveFile(final String input,final String output){
        try {
            final byte[] bData = getFileBytes(input);
            if (bData==null) return false;
            writeFile(output, bData);
            (new File(input)).delete();
            return true;
        } catch (final Exception e){
            return false;
        }
    }

	/**
	 * Turns the argument array into a list of xParameter objects in argument order. Option names
	 * are matched without regard to case and kept as typed. A value-taking option consumes the
	 * next argument, and plain arguments are stored with a null name. For example
	 * {"-pdf","out.pdf","in.xml"} gives ("-pdf","out.pdf") then (null,"in.xml"). Null or empty
	 * input, any value that itself starts with "-", or any exception makes the whole result null.
	 */
	public static final ArrayList getParameter(final String []args){
		try {
			if (args==null) return null;
			if (args.length<=0) return null;
			int n;
			final ArrayList p = new ArrayList();
			String arg;
			for (n=0;n<args.length;n++){
				arg = args[n];
				// Dash arguments that match none of the names below fall through every branch and
				// add nothing.
				if (arg.startsWith("-")){
					if (arg.compareToIgnoreCase("-XML")==0){
						String file=null;
						// The index is advanced here, so the value is not visited again as an
						// argument; when the option is the last argument the value stays null and
						// the option is dropped.
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						// A value starting with "-" would be the next option, so the whole command
						// line is rejected instead of guessing.
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else 
					if (arg.compareToIgnoreCase("-FILE")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else	
					if (arg.compareToIgnoreCase("-CREATEOUTDIR")==0){
						String val=null;
						if (n<(args.length-1)) val=args[++n];
						if (val==null) {
							continue;
						}
						if (val.startsWith("-")) return null;
						p.add(new xParameter(arg,val));
					} else	
					if (arg.compareToIgnoreCase("-CREATEINDIR")==0){
						String val=null;
						if (n<(args.length-1)) val=args[++n];
						if (val==null) {
							continue;
						}
						if (val.startsWith("-")) return null;
						p.add(new xParameter(arg,val));
					} else	
					if (arg.compareToIgnoreCase("-POLL")==0){
						String val1=null,val2=null;
						// a missing second value runs past the array and makes the whole call fail
						if (n<(args.length-1)) {
							// Both values are consumed in one step, moving the index past two
							// arguments.
							val1=args[++n];
							val2=args[++n];
						}
						if (val1==null||val2==null) {
							continue;
						}
						if (val1.startsWith("-")) return null;
						if (val2.startsWith("-")) return null;
						p.add(new xParameter(arg,val1,val2));
					} else	
					if (arg.compareToIgnoreCase("-SHOWPRINTER")==0){
						// This option is a flag; it takes no value and is stored with a null
						// value.
						p.add(new xParameter(arg,null));
					} else	
					if (arg.compareToIgnoreCase("-FORMULAR")==0){
						String val=null;
						if (n<(args.length-1)) val=args[++n];
						if (val==null) {
							continue;
						}
						if (val.startsWith("-")) return null;
						p.add(new xParameter(arg,val));
					} else	
					if (arg.compareToIgnoreCase("-PRINT")==0){
						String printer=null;
						if (n<(args.length-1)) printer=args[++n];
						if (printer==null) {
							continue;
						}
						if (printer.startsWith("-")) return null;
						p.add(new xParameter(arg,printer));
					} else
					if (arg.compareToIgnoreCase("-SVG")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-TEXT")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-PS")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-PCL")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-FO")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-PDF")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-SQL")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-SML")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-VAR")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-RTF")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-HTML")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-GIF")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-BMP")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-PIC")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-PNG")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-TGA")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-TIF")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-DATA")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-DPI")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-COMPRESSION")==0){
						String file=null;
						if (n<(args.length-1)) file=args[++n];
						if (file==null) {
							continue;
						}
						if (file.startsWith("-")) return null;
						p.add(new xParameter(arg,file));
					} else
					if (arg.compareToIgnoreCase("-?")==0){
						p.add(new xParameter(arg,null));
					}
				} else {
					// Arguments without a leading dash are positional and get a null option name.
					p.add(new xParameter(null,arg));
				}
			}
			return p;
		} catch (final Exception e){
			return null;
		}
	}

    public static final void writeTextFile(final String fileName,final String text,final String encoding) throws Exception {
        // String.getBytes with a charset name throws UnsupportedEncodingException for an unknown
        // name, and that exception reaches the caller before any file is opened.
        writeFile(fileName, text.getBytes(encoding));
    }

    /**
     * Creates or overwrites the file with the bytes; the file is closed also when the write fails.
     */
    public static final void writeFile(final String fileName,final byte[] data) throws Exception {
        final FileOutputStream fOut = new FileOutputStream(fileName);
        try {
            fOut.write(data);
        } finally {
            fOut.close();
        }
    }

	/**
	 * Reads a field named "id" by reflection; Class.getField finds only public fields, including
	 * inherited ones. Any reflection failure, such as a missing field, is caught and turns into
	 * null, as does a null object or a null field value.
	 */
	public final String getIDValue(final Object o){
		try {
			if (o==null) return null;
			final Class c = o.getClass();
			final Field f = c.getField("id");
			if (f==null) return null;
			Object ido = f.get(o);
			if (ido==null) return null;
			return ido.toString();
		} catch (final Exception e){
			return null;
		}
	}

	/**
	 * The text after the last dot is replaced, or an extension is appended when there is none:
	 * ("a/b.txt","pdf") gives "a/b.pdf", and ("a/b","pdf") also gives "a/b.pdf".
	 */
	public static final String replacePathExtension(final String s,final String ext){
		int i;
		i=s.lastIndexOf(".");
		if (i<0) return s+"."+ext;
		return s.substring(0,i)+"."+ext;
	}

	/**
	 * Separators are tried as a priority list: "/" first, then "\\", then ":". The last one of the
	 * first kind found splits the name, so "C:\\dir\\f.txt" gives "f.txt". A separator at index 0
	 * does not count, so "/f.txt" is returned whole.
	 */
	public static final String getFileName(final String s){
		int i;
		i=s.lastIndexOf("/");
		if (i>0) return s.substring(i+1);
		i=s.lastIndexOf("\\");
		if (i>0) return s.substring(i+1);
		i=s.lastIndexOf(":");
		if (i>0) return s.substring(i+1);
		return s;
	}

	/**
	 * Same separator search as getFileName, then the text from the last dot on is removed:
	 * "out/report.v2.xml" gives "report.v2". A leading dot is kept, so ".cfg" stays ".cfg".
	 */
	public static final String getFileNameBody(final String s){
		int i;
		String r;
		i=s.lastIndexOf("/");
		if (i>0) r=s.substring(i+1);
		else {
			i=s.lastIndexOf("\\");
			if (i>0) r=s.substring(i+1);
			else {
				i=s.lastIndexOf(":");
				if (i>0) r=s.substring(i+1);
				else r=s;
			}
		}
		i=r.lastIndexOf(".");
		if (i>0) return r.substring(0,i);
		return r;
	}

	/**
	 * Only the extension is removed, and directories stay: "out/r.xml" gives "out/r".
	 */
	public static final String getFileNamePath(final String s){
		int i;
		i=s.lastIndexOf(".");
		if (i>0) return s.substring(0,i);
		return s;
	}

	/**
	 * The trailing separator is kept so a file name can be appended directly: "out/r.xml" gives
	 * "out/". When no separator is found past index 0, the whole input comes back.
	 */
	public static final String getFilePath(final String s){
		int i;
		i=s.lastIndexOf("/");
		if (i>0) return s.substring(0,i+1);
		i=s.lastIndexOf("\\");
		if (i>0) return s.substring(0,i+1);
		i=s.lastIndexOf(":");
		if (i>0) return s.substring(0,i+1);
		return s;
	}

	/**
	 * The buffer is sized by available() and filled with one read call, then decoded with the
	 * platform default charset. Failure prints a message and returns null instead of throwing.
	 */
	public static final String getFile(final String fileName) throws Exception {
		try {
			final java.io.FileInputStream in = new java.io.FileInputStream(fileName);
			final byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			return new String(buffer);
		} catch (final Exception e){
			System.out.println("Get file: "+fileName+" failed !");
		}
		return null;
	}

	/**
	 * Same read as getFile but returns the raw bytes; copyFile and moveFile rely on its null to
	 * signal an unreadable input.
	 */
	public static final byte[] getFileBytes(final String fileName){
		try {
			final java.io.FileInputStream in = new java.io.FileInputStream(fileName);
			final byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			return buffer;
		} catch (final Exception e){
		}
		return null;
	}

	/**
	 * The content is scanned twice, once to count trimmed non-blank lines for the array size and
	 * once to fill it. For example "a\n\n  b \n" gives {"a","b"}, and an empty file gives an empty
	 * array rather than null.
	 */
	public final static String[] getFileAsStringA(final String fileName){
		try {
			final String file = getFile(fileName);
			if (file==null) return null;
			String row;
			final BufferedReader in = new BufferedReader(new StringReader(file));
			int n;
			n=0;
			while ((row=in.readLine())!=null){
				row=row.trim();
				if (row.length()>0){
					n++;
				}
			}
			final String[] as = new String[n];
			n=0;
			final BufferedReader in1 = new BufferedReader(new StringReader(file));
			while ((row=in1.readLine())!=null){
				row=row.trim();
				if (row.length()>0){
					as[n++]=row;
				}
			}
			return as;
		} catch (final Exception e){
		}
		return null;
	}

	/**
	 * Builds a tree label from the text s and the node's id as returned by xXMLSupport.getID.
	 * Variable ids show the part after the "XDSC_VARIABLE_" prefix in parentheses. Any other id
	 * that does not start with "XDSC_ID" is shown as "(ID: ...)". With no such id, text nodes show
	 * their value instead.
	 */
	public final static String mkTreeNodeLabel(String s,final Node node){
		String label,id;
		int i;
		label=s;
		id=xXMLSupport.getID(node);
		// Removes an ID suffix left by an earlier call, so labelling the same text again replaces
		// the suffix instead of adding a second one.
		if ((i=label.indexOf("(ID:"))>=0) label=label.substring(0,i).trim();
		if (id!=null && id.startsWith("XDSC_VARIABLE_")) label=label+"("+id.substring("XDSC_VARIABLE_".length(),id.length())+")";
		else
		if (id!=null && id.startsWith("XDSC_ID")==false){
			label=label+"  (ID: "+id+")";
		} else {
			if (node.getNodeName().compareToIgnoreCase("#text")==0){
				String v;
				v=node.getNodeValue();
				// Long text values are cut to their first 60 characters plus " ..." to keep labels
				// short.
				if (v.length()>60) v=v.substring(0,60)+" ...";
				label=label+"  (Value: '"+v+"')";
			}
		}
		return label;
	}

	/**
	 * Keeps only digits and dots and parses what remains. Signs, units and spaces are dropped, so
	 * "-12.5cm" gives 12.5. Text with no digits gives 0, and two dots such as "1.2.3" fail to
	 * parse, print a stack trace and give 0.
	 */
	public final static double mkDouble(final String s){
		try {
			if (s==null) return 0;
			final String S = s.trim();
			String t="";
			String ch;
			for (int i=0,l=S.length();i<l;i++){
				ch=S.substring(i,i+1);
				if (ch != null && "0123456789.".indexOf(ch) >= 0) t=t+ch;
			}
			if (t.length()<=0) return 0;
			return Double.parseDouble(t);
		} catch (final Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Keeps digits only, so "12.5" becomes 125 and "-7px" becomes 7. A digit run too long for an
	 * int fails to parse and gives 0.
	 */
	public final static int mkInt(final String s){
		try {
			if (s==null) return 0;
			final String S = s.trim();
			String t="";
			String ch;
			for (int i=0,l=S.length();i<l;i++){
				ch=S.substring(i,i+1);
				if (ch != null && "0123456789".indexOf(ch) >= 0) t=t+ch;
			}
			if (t.length()<=0) return 0;
			return Integer.parseInt(t);
		} catch (final Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Uses the same filter as mkDouble but returns the filtered text without parsing it, so
	 * "1.2.3" stays "1.2.3"; text with no digits gives "0".
	 */
	public final static String MkFloatString(final String s){
		try {
			if (s==null) return "0";
			final String S = s.trim();
			String t="";
			String ch;
			for (int i=0,l=S.length();i<l;i++){
				ch=S.substring(i,i+1);
				if (ch != null && "0123456789.".indexOf(ch) >= 0) t=t+ch;
			}
			if (t.length()<=0) return "0";
			return t;
		} catch (final Exception e){
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * Keeps only the characters listed in the filter string and drops everything else; null or a
	 * result with no kept characters gives "".
	 */
	public final static String getChars(final String s){
		try {
			if (s==null) return "";
			final String S = s.trim();
			String t="";
			String ch;
			for (int i=0,l=S.length();i<l;i++){
				ch=S.substring(i,i+1);
				if (ch != null && "abcdefghijklmnopqrstuvwxyz\u201d\u201e\ufffdABCDEFGHIJKLMNOPQRSTUVWXYZ\u017d\u2122\u0161".indexOf(ch) >= 0) t=t+ch;
			}
			if (t.length()<=0) return "";
			return t;
		} catch (final Exception e){
			e.printStackTrace();
			return "";
		}
	}

	// Factors from each unit to the internal scale used by convPos
	static final double cmFactor   = 28346.456692913387;
	static final double mmFactor   = 2834.645669291339;
	static final double inFactor   = 1000*72;
	static final double pxFactor   = 1000;
	static final double ptFactor   = 1000;
	static final double pcFactor   = 1000*12;

	/**
	 * Each MkPos formatter uses US locale, so the decimal mark is always "." and grouping is off.
	 * Three fraction digits are printed, and at most ten integer digits are kept. NumberFormat
	 * rounds half-even, so 1.0005 prints as "1.000".
	 */
	public final static String MkPosCm(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	public final static String MkPosIn(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	public final static String MkPosPt(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	/**
	 * Pixels are printed with no fractional part; half-even rounding turns 2.5 into "2" and 3.5
	 * into "4".
	 */
	public final static String MkPosPx(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(0);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	public final static String MkPosPc(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	public final static String MkPosMm(final double d){
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(10);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		return nf.format(d);
	}

	/**
	 * isEncoding matches names against this table without regard to case; being listed does not
	 * mean the running JVM supports the charset.
	 */
	public static final String encodings[]={
					"ISO-8859-1",
					"ISO-8859-2",
					"ISO-8859-3",
					"ISO-8859-4",
					"ISO-8859-5",
					"ISO-8859-6",
					"ISO-8859-7",
					"ISO-8859-8",
					"ISO-8859-9",
					"ISO-8859-11",
					"ISO-8859-14",
					"ISO-8859-15",
					"US-ASCII",
					"EBCDIC",
					"Shift-JIS",
					"EUC-JP",
					"ISO-2022-JP",
					"GB2312",
					"EUC-KR",
					"Big5",
					"UTF-8",
					"UTF-16",
					"ISO-10646-UCS-2",
					"windows-1252",
				};

	public static final boolean isEncoding(final String enc){
		int i;
		for (i=0;i<encodings.length;i++){
			if (encodings[i].compareToIgnoreCase(enc)==0) return true;
		}
		return false;
	}

	// Internal unit is 1/1000 pt
	public final int cv2Intern(String val){
		int i;
		double d=0;
		if (val!=null && val.length()>2) d=Double.parseDouble(val.substring(0,val.length()-2));
		if ((i=val.indexOf("px"))>=0){
			return (new Double(d*pxFactor)).intValue();
		}
		if ((i=val.indexOf("pc"))>=0){
			return (new Double(d*pcFactor)).intValue();
		}
		if ((i=val.indexOf("pt"))>=0){
			return (new Double(d*ptFactor)).intValue();
		}
		if ((i=val.indexOf("mm"))>=0){
			d=d*inFactor;  // From dimension in mm
			d=d/25.40;     // In in 
			return (new Double(d)).intValue();
		}
		if ((i=val.indexOf("cm"))>=0){
			d=d*inFactor; // From dimension in cm
			d=d/2.54;     // In in 
			return (new Double(d)).intValue();
		}
		if ((i=val.indexOf("in"))>=0){
			d=d*inFactor;
			return (new Double(d)).intValue();
		}
		return 0;
	}

	/**
	 * Dispatches on the unit tag, matched without regard to case, to the cvIntern2*Double method
	 * for that unit; an unrecognised tag gives 0.
	 */
	public final double cvInternDouble(final int val,final String tag){
		if (tag.compareToIgnoreCase("px")==0){
			return cvIntern2pxDouble(val);
		}
		if (tag.compareToIgnoreCase("cm")==0){
			return cvIntern2cmDouble(val);
		}
		if (tag.compareToIgnoreCase("mm")==0){
			return cvIntern2mmDouble(val);
		}
		if (tag.compareToIgnoreCase("pc")==0){
			return cvIntern2pcDouble(val);
		}
		if (tag.compareToIgnoreCase("pt")==0){
			return cvIntern2ptDouble(val);
		}
		if (tag.compareToIgnoreCase("in")==0){
			return cvIntern2inDouble(val);
		}
		return 0;
	}

	public final double cvIntern2pxDouble(final int val){
		double d;
		d=(double)val;
		d=d/pxFactor;
		return d;
	}

	public final double cvIntern2inDouble(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		return d;
	}

	public final double cvIntern2ptDouble(final int val){
		double d;
		d=(double)val;
		d=d/ptFactor;
		return d;
	}

	/**
	 * Internal units go to inches and then to centimetres: 72000 gives 1 in, which gives 2.54.
	 */
	public final double cvIntern2cmDouble(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		d=d*2.54;
		return d;
	}

	public final double cvIntern2mmDouble(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		d=d*25.4;
		return d;
	}

	public final double cvIntern2pcDouble(final int val){
		double d;
		d=(double)val;
		d=d/pcFactor;
		return d;
	}

	/**
	 * This is the string counterpart of cvInternDouble. Each target method formats the value and
	 * appends its unit; an unrecognised tag gives "".
	 */
	public final String cvIntern(final int val,final String tag){
		if (tag.compareToIgnoreCase("px")==0){
			return cvIntern2px(val);
		}
		if (tag.compareToIgnoreCase("cm")==0){
			return cvIntern2cm(val);
		}
		if (tag.compareToIgnoreCase("mm")==0){
			return cvIntern2mm(val);
		}
		if (tag.compareToIgnoreCase("pc")==0){
			return cvIntern2pc(val);
		}
		if (tag.compareToIgnoreCase("pt")==0){
			return cvIntern2pt(val);
		}
		if (tag.compareToIgnoreCase("in")==0){
			return cvIntern2in(val);
		}
		return "";
	}

	public final String cvIntern2px(final int val){
		double d;
		String t="";
		// Adding half a pixel before truncating rounds to the nearest pixel for non-negative
		// values: 1499 gives "1px" and 1500 gives "2px".
		d=val+500.0;
		d=d/pxFactor;
		t=t+(int)d+"px";
		return t;
	}

	/**
	 * Inches, centimetres and millimetres print with three decimals and at most five integer
	 * digits: 36000 gives "0.500in".
	 */
	public final String cvIntern2in(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(5);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		String t=nf.format(d);
		return t+"in";
	}

	/**
	 * Points print with one decimal only: 12345 gives 12.345, formatted as "12.3pt".
	 */
	public final String cvIntern2pt(final int val){
		double d;
		d=(double)val;
		d=d/ptFactor;
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(7);
		nf.setMinimumFractionDigits(1);
		nf.setMaximumFractionDigits(1);
		nf.setGroupingUsed(false);
		String t=nf.format(d);
		return t+"pt";
	}

	public final String cvIntern2cm(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		d=d*2.54;
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(5);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		String t=nf.format(d);
		return t+"cm";
	}

	public final String cvIntern2mm(final int val){
		double d;
		d=(double)val;
		d=d/inFactor;
		d=d*25.4;
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(5);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		String t=nf.format(d);
		return t+"mm";
	}

	/**
	 * Picas use 12000 units each, so 18000 gives "1.500pc".
	 */
	public final String cvIntern2pc(final int val){
		double d;
		d=(double)val;
		d=d/pcFactor;
		NumberFormat nf=NumberFormat.getInstance(Locale.US);
		nf.setMaximumIntegerDigits(7);
		nf.setMinimumFractionDigits(3);
		nf.setMaximumFractionDigits(3);
		nf.setGroupingUsed(false);
		String t=nf.format(d);
		return t+"pc";
	}

    /**
     * A value already ending in the target unit is returned untouched, without reformatting.
     * Otherwise the number before the last two characters is scaled to internal units and back:
     * "2.54cm" to "in" gives 72000 units, then "1.000in"; "3pc" to "pt" gives "36.000pt". An
     * unknown source unit leaves the number unscaled. A number that does not parse, or a target
     * with no known unit, yields "0" followed by fmt.
     */
    public static final String convPos(String posOld,String fmt){
        try {
            if (posOld==null || posOld.length()==0) return "";
            if (posOld.endsWith(fmt)) return posOld;
            // The number is parsed before the unit is checked, so input with no two-letter suffix
            // normally fails here and falls through to the catch.
            final double d = Double.parseDouble(posOld.substring(0,posOld.length()-2));
            double pt = d;
            if (posOld.endsWith("cm")) pt = pt*cmFactor;
            else
            if (posOld.endsWith("mm")) pt = pt*mmFactor;
            else
            if (posOld.endsWith("in")) pt = pt*inFactor;
            else
            if (posOld.endsWith("pt")) pt = pt*ptFactor;
            else
            if (posOld.endsWith("px")) pt = pt*pxFactor;
            else
            if (posOld.endsWith("pc")) pt = pt*pcFactor;
            // The target unit is taken from the end of fmt, so fmt works both as a bare unit and
            // as a suffix.
            if (fmt.endsWith("cm")) return MkPosCm(pt/cmFactor)+"cm";
            if (fmt.endsWith("mm")) return MkPosMm(pt/mmFactor)+"mm";
            if (fmt.endsWith("in")) return MkPosIn(pt/inFactor)+"in";
            if (fmt.endsWith("pt")) return MkPosPt(pt/ptFactor)+"pt";
            if (fmt.endsWith("px")) return MkPosPx(pt/pxFactor)+"px";
            if (fmt.endsWith("pc")) return MkPosPc(pt/pcFactor)+"pc";
        } catch (final Exception e){
            System.out.println("Unable to convert: '"+posOld+"' ---> '"+fmt+"'");
        }
        return "0"+fmt;
    }

    /**
     * Walks the subtree depth-first and rewrites, in place, each attribute whose value is a number
     * followed by one of the six unit suffixes. Each such value is converted with convPos to fmt.
     */
    public static final void convertPosAttrs(final Node node, final String fmt){
        NamedNodeMap nnm = node.getAttributes();
        if (nnm!=null){
            final int attrs = nnm.getLength();
            if (attrs>0){
                for (int a=0;a<attrs;a++){
                    final Node attrNode = nnm.item(a);
                    final String val = attrNode.getNodeValue();
                    if (
                        (val.endsWith("mm") || val.endsWith("cm") || val.endsWith("in") || val.endsWith("px") || val.endsWith("pt") || val.endsWith("pc"))
                        &&
                        isNumber(val.substring(0,val.length()-2))
                        ){
                        attrNode.setNodeValue(convPos(val,fmt));
                    }
                }
            }
        }
        final NodeList children = node.getChildNodes();
        if (children!=null){
            final int cn = children.getLength();
            for (int n=0;n<cn;n++){
                final Node child = children.item(n);
                // Nodes whose names start with "#", such as text and comment nodes, are skipped,
                // so recursion visits element children only.
                if (child != null && child.getNodeName().startsWith("#")==false) convertPosAttrs(child,fmt);
            }
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, including "1e3" and "-2", and prints a stack
     * trace before returning false for other text.
     */
    public static final boolean isNumber(String numString){
        try {
            Double.parseDouble(numString);
            return true;
        } catch (final Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts "_index" before the last dot: ("page.png",3) gives "page_3.png", and ("page",3)
     * gives "page_3".
     */
    public final String indexFileName(final String fileName,final int index){
        int i = fileName.lastIndexOf(".");
        if (i<0) return fileName+"_"+index;
        String body = fileName.substring(0,i);
        String ext  = fileName.substring(i);
        return body+"_"+index+ext;
    }

    /**
     * True only means that File.delete threw no exception; the boolean it returns is not checked,
     * so a missing file also yields true.
     */
    public static final boolean deleteFile(final String fileName){
        try {
            (new File(fileName)).delete();
            return true;
        } catch (final Exception e){
			System.out.println("Delete file: "+fileName+" failed !");
        }
        return false;
    }

}
