/*
 * Routes program messages to an xLogmanager kept in a static field; construction installs a
 * console logger for the messaging handler and redirects System.out and System.err to a supplied
 * stream. The static output methods rely on a constructor having run first, because logmanager
 * stays null until then, and they print nothing while noOut is true, its initial value.
 */
package xPrint.support;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.framework.logger.Logger;
import org.apache.fop.messaging.MessageHandler;

public class xLogger {

	public static Logger logger = null;
	public static OutputStream fSt = null;

	private static xLogmanager logmanager = null;

	public static boolean noOut = true;

	public xLogger(OutputStream fOut,xLogmanager logmanager) {
		xLogger.logmanager = logmanager;
		// Only the first construction sets up logging; later instances replace only the
		// logmanager.
		if (logger == null)
		try {
	        // Create Logger
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
			String filename = "log/xPrint"+sdf.format(new Date())+".log";
			fSt = fOut;
			// Verbose configuration logs debug messages; otherwise only errors are logged.
			if(xConf.xVerbose) {
	        	logger = new ConsoleLogger(ConsoleLogger.LEVEL_DEBUG);
			}
			else {
	        	logger = new ConsoleLogger(ConsoleLogger.LEVEL_ERROR);
			}

   			MessageHandler.setScreenLogger(logger);
			
			// Both streams write to the same supplied stream, so every later System.out and
			// System.err print lands there.
			PrintStream pOut = new PrintStream(fSt);
			PrintStream pErr = new PrintStream(fSt);
			System.setOut(pOut);
			System.setErr(pErr);
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
	}

	
	public static final void logText(String text) throws Exception  {
		try {
			if (!noOut) logmanager.printLn(text);
		}
		catch(Exception e) {
			if (!noOut) {
			  e.printStackTrace();
			  if(text!=null){
				System.out.println(text);
			  }
		    }
		}
	}
	
	
	public static final void println(String text) {
		try {
			if (!noOut) logmanager.printLn(text);
		}
		catch(Exception e) {
			e.printStackTrace();
			if(text!=null)
				System.out.println(text);
		}
	}

	public static final void print(String text) {
		if (!noOut){
			System.out.print(text);
		}
	}

	public static final void printErr(String text) {
		try {
			if (!noOut) logmanager.printErr(text);
		}
		catch(Exception e) {
		  if (!noOut){
			 e.printStackTrace();
			 if(text!=null)
				System.out.println(text);
		  }
		}
	}

	public static final void printException(Exception e) {
		if(!xConf.xVerbose) {
		  if (!noOut){
			// Non-verbose mode reports only the first token of the exception text: a message
			// "x\ny" yields "Error: java.lang.Exception: x", and tabs also split.
			StringTokenizer st = new StringTokenizer(e.toString(),"\n\r\t");
			if(st.hasMoreTokens()){
				printErr("Error: "+st.nextToken());
			}
		  }
		}
		else {
		  if (!noOut){
			e.printStackTrace();
		  }
		}
	}
}
