/*
 * Turns bytes written to an OutputStream into text and hands it to an xLogmanager, filtering and
 * trimming it unless verbose mode is on. Single-byte writes are buffered until a newline, while
 * array writes are passed on at once.
 */
package xPrint.support;

import java.io.OutputStream;
import java.util.StringTokenizer;

public class xLoggerOutputStream extends OutputStream {

	String aktb = "";
	final static xReplaceString rPl = new xReplaceString();

	private xLogmanager logmanager = null;

	public xLoggerOutputStream(xLogmanager logmanager) {
		this.logmanager = logmanager;

	}

	public final void close() {}

	public final void flush() {}

	public final  void write(byte[] b) {
		String s = new String(b);
		out(s);
	}

	public final void write(byte[] b,int off,int len) {
		byte[] bb = new byte[len];
		for(int i=0;i<len;i++)
			bb[i]=b[i+off];
		
		out(new String(bb));
	}

	public final void write(int b) {
		byte[] bb = new byte[1];
		bb[0] = (byte)b;
		
		String s = new String(bb);
		// The newline itself is not forwarded, and text after the last newline stays buffered
		// because flush and close do nothing.
		if(s.compareTo("\n")==0) {
			out(aktb);
			aktb = "";
		}
		else
			aktb = aktb+s;
	}


	final void out(String s) {
		if(s==null)
			return;
		if(!xConf.xVerbose) {
			// Text containing lower-case "exception" is cut to its first line and is neither
			// trimmed nor sent to setStatus.
			if(s.indexOf("exception")>=0) {
				try {
					String nt = new StringTokenizer(s,"\n").nextToken();
					if(nt!=null){
						logmanager.printLn(nt);
					}
					else
						logmanager.printLn(s);
				}
				catch(Exception e) {
				}
			}
			else {
				s = s.trim();
				// Strips a leading bracketed tag, so "[INFO] done" gives "done", and a leading
				// jfor prefix up to the first colon, so "jfor: x" gives "x".
				if(s.startsWith("[")) {
					int p = s.indexOf("]");
					if(p>=0){
						s = s.substring(p+1);
					}
				}
				if(s.startsWith("jfor")) {
					int p = s.indexOf(":");
					if(p>=0)
						s = s.substring(p+1);
				}
				s = s.trim();
				if(s!=null){
					if(s.length()>0){
						logmanager.printLn(s);
						logmanager.setStatus(s);
					}
				}
			}
		}
		else {
			// Verbose mode forwards every non-empty line unfiltered.
			StringTokenizer st = new StringTokenizer(s,"\n");
			while(st.hasMoreTokens()){
				logmanager.printLn(st.nextToken());
			}
		}
	}

}
