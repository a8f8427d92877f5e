package xApi.xPrint;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.print.PrintService;
import javax.print.attribute.Attribute;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.Options;
import org.apache.fop.messaging.MessageHandler;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import xPrint.renderer.support.TIFFRendererParams;
import xPrint.renderer.xAppletRenderer;
import xPrint.renderer.xBMPRenderer;
import xPrint.renderer.xGIFRenderer;
import xPrint.renderer.xHTMLRenderer;
import xPrint.renderer.xPICRenderer;
import xPrint.renderer.xPNGRenderer;
import xPrint.renderer.xPrintRenderer;
import xPrint.renderer.xRTFRenderer;
import xPrint.renderer.xSVGRenderer;
import xPrint.renderer.xTGARenderer;
import xPrint.renderer.xTIFRenderer;
import xPrint.renderer.xXMLRenderer;
import xPrint.support.xConf;
import xPrint.support.xLogger;
import xPrint.support.xReplaceString;
import xPrint.support.xSQLSupport;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/**
 * This class implements some static methods to convert xFORM data into supported formats.
 */

public class xConvert extends Thread
 {
 /**
  * Each instance handles one polled file in its own thread, chosen by mode. The static create
  * methods can also be called directly without a thread.
  */
 private static final xXMLSupport xXMLS=new xXMLSupport();
 private static final xSupport    xS     =new xSupport();

 /**
  * 0 sends the formular to printer; 1 converts it to type under outDir.
  */
 int mode=0;

 String       formularFile="";
 String       dataFile="";
 String       printer="";
 String       type="";
 String       outDir="";

 /**
  * This default resolution applies to raster and HTML output in run. Poll and the conversion
  * constructor replace it for all threads.
  */
 static int   dpi=144;
 /**
  * The default mode 3 becomes TIFF compression value 4, CCITT fax group 4, in createTIF.
  */
 static int   compMode=3;

 /**
  * These are the actions for workStack. CONTAINS returns 1 or 0, and the other actions return the
  * entry count.
  */
 static final int ADD     =0;
 static final int REMOVE  =1;
 static final int COUNT   =2;
 static final int CONTAINS=3;

 /**
  * The keys are the formular file paths currently handled by a thread. The table is shared by all
  * instances, and its size is the throttle Poll checks before starting threads.
  */
 static Hashtable filesInWork=new Hashtable();

 /**
  * run methode for daemon mode
  */
 public final void run()
  {
  if (mode==0)
   {
   // Poll starts a new thread on every pass for each file still in its folder. A file already in
   // filesInWork is being handled by an earlier thread, so this thread ends without doing
   // anything. Files leave the folder only through the deletes below.
   if (filesInWork.put(formularFile,formularFile)==null)
    {
    workStack(ADD,formularFile);
    System.out.println("    Print: "+formularFile+", printer: "+printer+".");
    createPrint(formularFile,dataFile,printer,null,null);
    // Both input files are deleted whatever createPrint returned, so a file whose print failed is
    // not picked up on the next poll.
    xS.deleteFile(formularFile);
    xS.deleteFile(dataFile);
    // The entry is removed only after the deletes. A pass that still lists the file meanwhile
    // starts a thread that stops at the CONTAINS check.
    workStack(REMOVE,formularFile);
    }
   }
  else
   {
   if (filesInWork.put(formularFile,formularFile)==null)
    {
    workStack(ADD,formularFile);
    System.out.println("    Convert: "+formularFile+", type: "+type+".");
    // type is the name of the polled folder, compared ignoring case, so a folder named "pdf"
    // selects PDF output.
    if (type.compareToIgnoreCase("PDF")==0)
     {
     // Output goes to outDir/<TYPE>/<name body of the formular>.<ext>. That subfolder must exist,
     // as createOutDir makes it; otherwise opening the file throws and the create call returns
     // false.
     createPDF(formularFile,dataFile,outDir+"/PDF/"+xS.getFileNameBody(formularFile)+".pdf",null,null);
     }
    else if (type.compareToIgnoreCase("RTF")==0)
     {
     createRTF(formularFile,dataFile,outDir+"/RTF/"+xS.getFileNameBody(formularFile)+".rtf",null,null);
     }
    else if (type.compareToIgnoreCase("HTML")==0)
     {
     createHTML(formularFile,dataFile,outDir+"/HTML/"+xS.getFileNameBody(formularFile)+".html",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("GIF")==0)
     {
     createGIF(formularFile,dataFile,outDir+"/GIF/"+xS.getFileNameBody(formularFile)+".gif",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("BMP")==0)
     {
     createBMP(formularFile,dataFile,outDir+"/BMP/"+xS.getFileNameBody(formularFile)+".bmp",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("PIC")==0)
     {
     createPIC(formularFile,dataFile,outDir+"/PIC/"+xS.getFileNameBody(formularFile)+".pic",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("PNG")==0)
     {
     createPNG(formularFile,dataFile,outDir+"/PNG/"+xS.getFileNameBody(formularFile)+".png",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("TGA")==0)
     {
     createTGA(formularFile,dataFile,outDir+"/TGA/"+xS.getFileNameBody(formularFile)+".tga",dpi,null,null);
     }
    else if (type.compareToIgnoreCase("TIF")==0)
     {
     createTIF(formularFile,dataFile,outDir+"/TIF/"+xS.getFileNameBody(formularFile)+".tif",dpi,null,null,compMode);
     }
    else if (type.compareToIgnoreCase("FO")==0)
     {
     createFO(formularFile,dataFile,outDir+"/FO/"+xS.getFileNameBody(formularFile)+".fo",null,null);
     }
    else if (type.compareToIgnoreCase("PS")==0)
     {
     createPS(formularFile,dataFile,outDir+"/PS/"+xS.getFileNameBody(formularFile)+".ps",null,null);
     }
    else if (type.compareToIgnoreCase("PCL")==0)
     {
     createPCL(formularFile,dataFile,outDir+"/PCL/"+xS.getFileNameBody(formularFile)+".pcl",null,null);
     }
    else if (type.compareToIgnoreCase("TEXT")==0)
     {
     createTXT(formularFile,dataFile,outDir+"/TEXT/"+xS.getFileNameBody(formularFile)+".txt",null,null);
     }
    else if (type.compareToIgnoreCase("XML")==0)
     {
     createXML(formularFile,dataFile,outDir+"/XML/"+xS.getFileNameBody(formularFile)+".xml",null,null);
     }
    else if (type.compareToIgnoreCase("SVG")==0)
     {
     createSVG(formularFile,dataFile,outDir+"/SVG/"+xS.getFileNameBody(formularFile)+".svg",null,null);
     }
    else if (type.compareToIgnoreCase("SQL")==0)
     {
     createSQL(formularFile,dataFile,outDir+"/SQL/"+xS.getFileNameBody(formularFile)+".sql",null,null);
     }

    // Both input files are deleted whatever the create call returned, so a file whose conversion
    // failed is not picked up on the next poll.
    xS.deleteFile(formularFile);
    xS.deleteFile(dataFile);
    workStack(REMOVE,formularFile);
    }
   }
  }

 public xConvert()
  {
  }

 public xConvert(String formularFile,String dataFile,String printer)
  {
  // mode 0 selects the print branch of run.
  mode=0;
  this.formularFile=formularFile;
  this.dataFile=dataFile;
  this.printer=printer;
  }

 public xConvert(String formularFile,String dataFile,String type,String outDir,int dpi,int compMode)
  {
  // mode 1 selects the conversion branch of run.
  mode=1;
  this.formularFile=formularFile;
  this.dataFile=dataFile;
  this.type=type;
  this.outDir=outDir;
  // dpi and compMode are static, so each new conversion thread overwrites the values every running
  // thread reads. Poll passes the same values to all threads, so they agree there.
  xConvert.compMode=compMode;
  xConvert.dpi=dpi;
  }

 /**
  * Invokes print of xFORM merged document
  * <pre>
  * Example:
  *
  *    createPrint("invoice1.xsl","data1.xml","default",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param printer printer name or one of (default|dialog)
  */
 public static final boolean createPrint(String formularFileName,String dataFileName,String printer,String sqlFileName,String varList)
  {
  ArrayList       varL=null;
  xPrintRenderer r    =null;
  xSQLSupport     sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   // SQL is applied only for a non-empty SQL file name. An empty or null varList passes a null
   // variable list.
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   // The file-name overloads run xDocumentMixer.runFunctions on the data, keyed by the formular
   // file name, before mixing; the byte-array overloads skip this step.
   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));

   if (doc!=null)
    {
    Driver     driver=mkDriver();
    r                =new xPrintRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    // The document is serialized with UTF-8 and encoded with the same charset, so the bytes FOP
    // reads keep any non-ASCII text intact.
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    // The renderer is handed to the print job only after run, so it then holds the rendered pages;
    // the bytes collected in output are not used for printing.
    driver.run();
    PrinterJob myPrinterJob = PrinterJob.getPrinterJob();
    myPrinterJob.setPageable(r);
    // Printer names are compared ignoring case. "default" prints to the job's current service
    // without showing a dialog.
    if (printer.compareToIgnoreCase("default")==0)
     {
     myPrinterJob.print();
     }
    else if (printer.compareToIgnoreCase("dialog")==0)
     {
     // printDialog returns false when the user cancels; nothing is printed, and the method still
     // returns true.
     if (myPrinterJob.printDialog())
      myPrinterJob.print();
     }
    else
     {
     PrintService[] myPrintServices=PrinterJob.lookupPrintServices();
     if (myPrintServices.length>0)
      {
      for (int i=0;i<myPrintServices.length;i++)
       {
       PrintService myService=myPrintServices[i];
       // Every service whose name matches receives the job. When no name matches, nothing is
       // printed and true is still returned.
       if (myService.getName().compareToIgnoreCase(printer)==0)
        {
        myPrinterJob.setPrintService(myService);
        myPrinterJob.print();
        }
       }
      }
     }
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }

  return true;
  }

 /**
  * Invokes print of xFORM merged document
  * <pre>
  * Example:
  *
  *    createPrint(formularBytes,dataBytes,"default",null,null);
  *
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @param printer printer name or one of (default|dialog)
  */
 public static final boolean createPrint(byte[] formularB,byte[] dataB,String printer,byte[] sqlB,ArrayList varList)
  {
  xPrintRenderer r    =null;
  xSQLSupport     sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   // Any non-null array triggers the SQL step, an empty one included.
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);

   Document doc=mixDocument(formularDoc,dataDoc);

   if (doc!=null)
    {
    Driver     driver=mkDriver();
    r                =new xPrintRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    PrinterJob myPrinterJob = PrinterJob.getPrinterJob();
    myPrinterJob.setPageable(r);
    if (printer.compareToIgnoreCase("default")==0)
     {
     myPrinterJob.print();
     }
    else if (printer.compareToIgnoreCase("dialog")==0)
     {
     if (myPrinterJob.printDialog())
      myPrinterJob.print();
     }
    else
     {
     PrintService[] myPrintServices=PrinterJob.lookupPrintServices();
     if (myPrintServices.length>0)
      {
      for (int i=0;i<myPrintServices.length;i++)
       {
       PrintService myService=myPrintServices[i];
       if (myService.getName().compareToIgnoreCase(printer)==0)
        {
        myPrinterJob.setPrintService(myService);
        myPrinterJob.print();
        }
       }
      }
     }
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }

  return true;
  }

 /**
  * Creates PDF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createPDF(xXMLS.getXMLFileDocumentStrpWS("sample1.xsl"),
  *                                 xXMLS.getXMLFileDocumentStrpWS("sample1data.xml"),
  *                                 null,
  *                                 null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.pdf");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularDoc formular document
  * @param dataDoc data document
  * @return pdf as byte array
  */
 public static final byte[] createPDF(Document formularDoc,Document dataDoc,Document sqlD,ArrayList varList)
  {
  byte[]            pdf =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   if (sqlD!=null)
    formularDoc=sqlS.run(formularDoc,sqlD,varList);

   // The Document overloads call xDocumentMixer.run directly, so they skip runFunctions and the
   // null short-cut of mixDocument.
   Document doc=xDocumentMixer.run(formularDoc,dataDoc);

   if (doc!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PDF);
    driver.run();
    pdf=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  // null is returned both when rendering throws and when mixing yields no document.
  return pdf;
  }

 /**
  * Creates PDF from xFORM merged document
  * <pre>
  * Example:
  *
  *    xConvert.createPDF("sample1.xsl","sample1data.xml","sample1.pdf",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param pdfFileName pdf file name (full path if needed)
  */
 public static final boolean createPDF(String formularFileName,String dataFileName,String pdfFileName,String sqlFileName,String varList)
  {
  ArrayList         varL=null;
  xSQLSupport       sqlS=new xSQLSupport();
  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));

   // A null target name skips rendering and still returns true.
   if (doc!=null && pdfFileName!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PDF);
    driver.run();
    safeOut(output,pdfFileName);
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }

  return true;
  }

 /**
  * Creates PDF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createPDF(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.pdf");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    ex.printStackTrace();
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return pdf as byte array
  */
 public static final byte[] createPDF(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            pdf =null;
  xSQLSupport       sqlS=new xSQLSupport();
  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);

   if (doc!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PDF);
    driver.run();
    pdf=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return pdf;
  }

 /**
  * Creates applet output from xFORM merged document
  *
  * @param formularDoc formular document
  * @param dataDoc data document
  * @return rendered output as byte array
  */
 public static final byte[] createApplet(Document formularDoc,Document dataDoc,Document sqlD,ArrayList varList)
  {
  byte[]            ap  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   if (sqlD!=null)
    formularDoc=sqlS.run(formularDoc,sqlD,varList);

   Document doc=xDocumentMixer.run(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver            driver=mkDriver();
    xAppletRenderer   r     =new xAppletRenderer();

    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    ap=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return ap;
  }

 /**
  * Creates HTML from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createHTML(xXMLS.getXMLFileDocumentStrpWS("sample1.xsl"),
  *                                  xXMLS.getXMLFileDocumentStrpWS("sample1data.xml"),
  *                                  96,
  *                                  null,
  *                                  null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.html");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularDoc formular document
  * @param dataDoc data document
  * @return html as byte array
  */
 public static final byte[] createHTML(Document formularDoc,Document dataDoc,int dpi,Document sqlD,ArrayList varList)
  {
  byte[]            html=null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   if (sqlD!=null)
    formularDoc=sqlS.run(formularDoc,sqlD,varList);

   Document doc=xDocumentMixer.run(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver            driver=mkDriver();
    xHTMLRenderer     r     =new xHTMLRenderer();

    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    // The HTML renderer gets its DPI before run, unlike the raster renderers, which take it after
    // run.
    r.setDPI(dpi);
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    html=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return html;
  }

 /**
  * Creates HTML from xFORM merged document
  * <pre>
  * Example:
  *
  *    xConvert.createHTML("sample1.xsl","sample1data.xml","sample1.html",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param htmlFileName html file name (full path if needed)
  */
 public static final boolean createHTML(String formularFileName,String dataFileName,String htmlFileName,int dpi,String sqlFileName,String varList)
  {
  ArrayList       varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }
   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && htmlFileName!=null)
    {
    Driver            driver=mkDriver();
    xHTMLRenderer     r     =new xHTMLRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    r.setDPI(dpi);
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    safeOut(output,htmlFileName);
    }
   }
  catch(Exception ex)
   {
   // A failure here returns false without printing a stack trace.
   return false;
   }

  return true;
  }

 /**
  * Creates HTML from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createHTML(formularBytes,dataBytes,96,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.html");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return html as byte array
  */
 public static final byte[] createHTML(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[]            html=null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);

   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver            driver=mkDriver();
    xHTMLRenderer     r     =new xHTMLRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    r.setDPI(dpi);
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    html=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return html;
  }

 /**
  * Creates GIFs from xFORM merged document; further pages get an indexed file name
  * <pre>
  * Example:
  *
  *    xConvert.createGIF("sample5.xsl","sample1data.xml","sample5.gif",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param gifFileName gif file name (full path if needed)
  */
 public static final boolean createGIF(String formularFileName,String dataFileName,String gifFileName,int dpi,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));

   if (doc!=null && gifFileName!=null)
    {
    Driver driver=mkDriver();
    xGIFRenderer     r     =new xGIFRenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    // noPageRendering is set only while run is going and cleared before getGIFs. The DPI is set
    // after run, so it is the value in effect when getGIFs is called.
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    byte[][] gifs=r.getGIFs();

    if (gifs!=null)
     {
     // 1st gif has name gifFileName
     // A null array writes nothing and returns true. A zero-length array makes gifs[0] throw, and
     // the method returns false.
     xS.writeFile(gifFileName,gifs[0]);

     // write all other frames
     String fn=null;
     for (int i=1;i<gifs.length;i++)
      {
      // Page i (zero-based) gets index i+1. With three pages the files are gifFileName,
      // indexFileName(gifFileName,2) and indexFileName(gifFileName,3).
      fn=xS.indexFileName(gifFileName,i+1);
      xS.writeFile(fn,gifs[i]);
      }
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates GIF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[][] xbs=xConvert.createGIF(formularBytes,dataBytes,96,null,null);
  *
  *    for (int i=0;i<xbs.length;i++)
  *     {
  *     Frame f=new Frame("gif");
  *
  *     javax.swing.ImageIcon ic=new javax.swing.ImageIcon(xbs[i]);
  *     javax.swing.JLabel lbl  =new javax.swing.JLabel(ic);
  *
  *     f.add(lbl);
  *     lbl.setVisible(true);
  *
  *     f.pack();
  *     f.setVisible(true);
  *     }
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return GIFs as byte[][] array
  */
 public static final byte[][] createGIF(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[][]          gif  =null;
  xSQLSupport       sqlS=new xSQLSupport();
  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);

   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver         driver=mkDriver();
    xGIFRenderer   r     =new xGIFRenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    gif=r.getGIFs();
    }
   }
  catch(Exception ex)
   {
   // null is returned both on failure and when mixing yields no document; an empty result can also
   // be null if the renderer gives none.
   return null;
   }

  return gif;
  }

 /**
  * Creates BMP(s) from xFORM merged document; further pages get an indexed file name
  * <pre>
  * Example:
  *
  *    xConvert.createBMP("sample5.xsl","sample1data.xml","sample5.bmp",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param bmpFileName bmp file name (full path if needed)
  */
 public static final boolean createBMP(String formularFileName,String dataFileName,String bmpFileName,int dpi,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();
  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && bmpFileName!=null)
    {
    Driver         driver=mkDriver();
    xBMPRenderer   r     =new xBMPRenderer();
    r.setLogger(xLogger.logger);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    // As in createGIF, page rendering is off only during run, and the DPI is set before the images
    // are fetched.
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    byte[][] bmps=r.getBMPs();

    if (bmps!=null)
     {
     // 1st bmp has name bmpFileName
     xS.writeFile(bmpFileName,bmps[0]);

     // write all other frames
     String fn=null;
     for (int i=1;i<bmps.length;i++)
      {
      // The second page gets index 2, the third index 3, and so on; the first keeps bmpFileName
      // unchanged.
      fn=xS.indexFileName(bmpFileName,i+1);
      xS.writeFile(fn,bmps[i]);
      }
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates BMPs from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[][] xbs=xConvert.createBMP(formularBytes,dataBytes,96,null,null);
  *
  *    for (int i=0;i<xbs.length;i++)
  *     {
  *     Frame f=new Frame("bmp");
  *
  *     javax.swing.ImageIcon ic=new javax.swing.ImageIcon(xbs[i]);
  *     javax.swing.JLabel lbl  =new javax.swing.JLabel(ic);
  *
  *     f.add(lbl);
  *     lbl.setVisible(true);
  *
  *     f.pack();
  *     f.setVisible(true);
  *     }
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return BMPs as byte[][] array
  */
 public static final byte[][] createBMP(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[][]          bmp  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver         driver=mkDriver();
    xBMPRenderer   r     =new xBMPRenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    bmp=r.getBMPs();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return bmp;
  }

 /**
  * Creates PIC(s) from xFORM merged document; further pages get an indexed file name
  * <pre>
  * Example:
  *
  *    xConvert.createPIC("sample5.xsl","sample1data.xml","sample5.pic",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param picFileName pic file name (full path if needed)
  */
 public static final boolean createPIC(String formularFileName,String dataFileName,String picFileName,int dpi,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && picFileName!=null)
    {
    Driver     driver=mkDriver();
    xPICRenderer r     =new xPICRenderer();
    r.setLogger(xLogger.logger);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    // As in createGIF, page rendering is off only during run, and the DPI is set before the images
    // are fetched.
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    byte[][] pics=r.getPICs();

    if (pics!=null)
     {
     // 1st pic has name picFileName
     xS.writeFile(picFileName,pics[0]);

     // write all other frames
     String fn=null;
     for (int i=1;i<pics.length;i++)
      {
      // The second page gets index 2, the third index 3; the first keeps picFileName unchanged.
      fn=xS.indexFileName(picFileName,i+1);
      xS.writeFile(fn,pics[i]);
      }
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates PICs from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[][] xbs=xConvert.createPIC(formularBytes,dataBytes,96,null,null);
  *
  *    for (int i=0;i<xbs.length;i++)
  *     {
  *     Frame f=new Frame("pic");
  *
  *     javax.swing.ImageIcon ic=new javax.swing.ImageIcon(xbs[i]);
  *     javax.swing.JLabel lbl  =new javax.swing.JLabel(ic);
  *
  *     f.add(lbl);
  *     lbl.setVisible(true);
  *
  *     f.pack();
  *     f.setVisible(true);
  *     }
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return PICs as byte[][] array
  */
 public static final byte[][] createPIC(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[][]          pic  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver         driver=mkDriver();
    xPICRenderer   r     =new xPICRenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    pic=r.getPICs();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return pic;
  }

 /**
  * Creates PNG(s) from xFORM merged document; further pages get an indexed file name
  * <pre>
  * Example:
  *
  *    xConvert.createPNG("sample5.xsl","sample1data.xml","sample5.png",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param pngFile png file name (full path if needed)
  */
 public static final boolean createPNG(String formularFileName,String dataFileName,String pngFile,int dpi,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && pngFile!=null)
    {
    Driver         driver=mkDriver();
    xPNGRenderer   r     =new xPNGRenderer();
    r.setLogger(xLogger.logger);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    // As in createGIF, page rendering is off only during run, and the DPI is set before the images
    // are fetched.
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    byte[][] png=r.getPNGs();

    if (png!=null)
     {
     // 1st png has name pngFile
     xS.writeFile(pngFile,png[0]);

     // write all other frames
     String fn=null;
     for (int i=1;i<png.length;i++)
      {
      // The second page gets index 2, the third index 3; the first keeps pngFile unchanged.
      fn=xS.indexFileName(pngFile,i+1);
      xS.writeFile(fn,png[i]);
      }
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates PNGs from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[][] xbs=xConvert.createPNG(formularBytes,dataBytes,96,null,null);
  *
  *    for (int i=0;i<xbs.length;i++)
  *     {
  *     Frame f=new Frame("png");
  *
  *     javax.swing.ImageIcon ic=new javax.swing.ImageIcon(xbs[i]);
  *     javax.swing.JLabel lbl  =new javax.swing.JLabel(ic);
  *
  *     f.add(lbl);
  *     lbl.setVisible(true);
  *
  *     f.pack();
  *     f.setVisible(true);
  *     }
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return PNGs as byte[][] array
  */
 public static final byte[][] createPNG(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[][]          png  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver         driver=mkDriver();
    xPNGRenderer   r     =new xPNGRenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    png=r.getPNGs();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return png;
  }

 /**
  * Creates TGA(s) from xFORM merged document; further pages get an indexed file name
  * <pre>
  * Example:
  *
  *    xConvert.createTGA("sample5.xsl","sample1data.xml","sample5.tga",96,null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param tgaFile tga file name (full path if needed)
  */
 public static final boolean createTGA(String formularFileName,String dataFileName,String tgaFile,int dpi,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && tgaFile!=null)
    {
    Driver         driver=mkDriver();
    xTGARenderer   r     =new xTGARenderer();
    r.setLogger(xLogger.logger);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    // As in createGIF, page rendering is off only during run, and the DPI is set before the images
    // are fetched.
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    byte[][] tga=r.getTGAs();

    if (tga!=null)
     {
     // 1st tga has name tgaFile
     xS.writeFile(tgaFile,tga[0]);

     // write all other frames
     String fn=null;
     for (int i=1;i<tga.length;i++)
      {
      // The second page gets index 2, the third index 3; the first keeps tgaFile unchanged.
      fn=xS.indexFileName(tgaFile,i+1);
      xS.writeFile(fn,tga[i]);
      }
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates TGAs from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[][] xbs=xConvert.createTGA(formularBytes,dataBytes,96,null,null);
  *
  *    for (int i=0;i<xbs.length;i++)
  *     {
  *     Frame f=new Frame("tga");
  *
  *     javax.swing.ImageIcon ic=new javax.swing.ImageIcon(xbs[i]);
  *     javax.swing.JLabel lbl  =new javax.swing.JLabel(ic);
  *
  *     f.add(lbl);
  *     lbl.setVisible(true);
  *
  *     f.pack();
  *     f.setVisible(true);
  *     }
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return TGAs as byte[][] array
  */
 public static final byte[][] createTGA(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList)
  {
  byte[][]          tga  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver         driver=mkDriver();
    xTGARenderer   r     =new xTGARenderer();
    r.setLogger(xLogger.logger);
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setRenderer(r);
    r.noPageRendering=true;
    driver.run();
    r.noPageRendering=false;
    r.setDPI(dpi);
    tga=r.getTGAs();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return tga;
  }

 /**
  * Creates TIF from xFORM merged document
  * <pre>
  * Example:
  *
  *    xConvert.createTIF("sample1.xsl","sample1data.xml","sample1.tif",96,null,null,0);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param tifFileName tif file name (full path if needed)
  * @param compression compression mode, see {@link #Poll}
  */
 public static final boolean createTIF(String formularFileName,String dataFileName,String tifFileName,int dpi,String sqlFileName,String varList,int compression)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && tifFileName!=null)
    {
    Driver driver=mkDriver();
    xTIFRenderer r=new xTIFRenderer();
    TIFFRendererParams params=new TIFFRendererParams();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    // map the compression mode to the TIFF compression tag value; other values pass unchanged
    int comp=compression;
    switch (compression)
          {
          case 0 : comp=BaselineTIFFTagSet.COMPRESSION_NONE;      break; // none
          case 1 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_RLE; break; // CCITT RLE
          case 2 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_T_4; break; // CCITT fax group 3
          case 3 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_T_6; break; // CCITT fax group 4
          case 4 : comp=BaselineTIFFTagSet.COMPRESSION_DEFLATE;   break; // deflate
          case 5 : comp=BaselineTIFFTagSet.COMPRESSION_JPEG;      break; // JPEG
          case 6 : comp=BaselineTIFFTagSet.COMPRESSION_PACKBITS;  break; // PackBits
          case 7 : comp=BaselineTIFFTagSet.COMPRESSION_LZW;       break; // LZW
          }
    // Mode 3, the static default, becomes COMPRESSION_CCITT_T_6 (4), and mode 6 becomes
    // COMPRESSION_PACKBITS (32773). A value outside 0..7, such as 32773, is passed as given, so raw
    // tag values also work.
    params.setCompression(comp);
    r.setRenderParams(params);
    r.setLogger(xLogger.logger);
    r.setDPI(dpi);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    // Unlike the raster formats, the TIF renderer writes into output during run. Compression and
    // DPI are therefore set before run.
    r.noPageRendering=false;
    driver.run();

    byte[] tifB=output.toByteArray();

    if (tifB!=null)
     {
     xS.writeFile(tifFileName,tifB);
     }
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }
 /**
  * Creates TIF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createTIF(formularBytes,dataBytes,96,null,null,6);
  *
  *    java.awt.Frame f=new java.awt.Frame();
  *    javax.swing.JLabel l=new javax.swing.JLabel(new javax.swing.ImageIcon(xb));
  *    f.add(l);
  *    f.pack();
  *    f.setVisible(true);
  *
  *    while(true){}
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @param compression compression mode, see {@link #Poll}
  * @return TIF as byte[]
  */
 public static final byte[] createTIF(byte[] formularB,byte[] dataB,int dpi,byte[] sqlB,ArrayList varList,int compression)
  {
  byte[]            retB=null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);

   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver driver=mkDriver();
    xTIFRenderer r=new xTIFRenderer();
    TIFFRendererParams params=new TIFFRendererParams();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    // map the compression mode to the TIFF compression tag value; other values pass unchanged
    int comp=compression;
    switch (compression)
          {
          case 0 : comp=BaselineTIFFTagSet.COMPRESSION_NONE;      break; // none
          case 1 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_RLE; break; // CCITT RLE
          case 2 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_T_4; break; // CCITT fax group 3
          case 3 : comp=BaselineTIFFTagSet.COMPRESSION_CCITT_T_6; break; // CCITT fax group 4
          case 4 : comp=BaselineTIFFTagSet.COMPRESSION_DEFLATE;   break; // deflate
          case 5 : comp=BaselineTIFFTagSet.COMPRESSION_JPEG;      break; // JPEG
          case 6 : comp=BaselineTIFFTagSet.COMPRESSION_PACKBITS;  break; // PackBits
          case 7 : comp=BaselineTIFFTagSet.COMPRESSION_LZW;       break; // LZW
          }
    // Mode 3 becomes COMPRESSION_CCITT_T_6 (4), and mode 6 becomes COMPRESSION_PACKBITS (32773). A
    // value outside 0..7 is passed as given.
    params.setCompression(comp);
    r.setRenderParams(params);
    r.setLogger(xLogger.logger);
    r.setDPI(dpi);

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    // The TIF bytes are written into output during run, so the parameters above must be in place
    // before this call.
    r.noPageRendering=false;
    driver.run();

    retB=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return retB;
  }

 /**
  * Creates RTF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createRTF(xXMLS.getXMLFileDocumentStrpWS("sample1.xsl"),
  *                                 xXMLS.getXMLFileDocumentStrpWS("sample1data.xml"),
  *                                 null,
  *                                 null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.rtf");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularDoc formular document
  * @param dataDoc data document
  * @return rtf as byte array
  */
 public static final byte[] createRTF(Document formularDoc,Document dataDoc,Document sqlD,ArrayList varList)
  {
  byte[]            rtf =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   if (sqlD!=null)
    formularDoc=sqlS.run(formularDoc,sqlD,varList);

   Document doc=xDocumentMixer.run(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    xRTFRenderer r=new xRTFRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    rtf=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return rtf;
  }

 /**
  * Creates RTF from xFORM merged document
  * <pre>
  * Example:
  *
  *    xConvert.createRTF("sample1.xsl","sample1data.xml","sample1.rtf",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param rtfFileName rtf file name (full path if needed)
  */
 public static final boolean createRTF(String formularFileName,String dataFileName,String rtfFileName,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && rtfFileName!=null)
    {
    Driver driver=mkDriver();
    xRTFRenderer r=new xRTFRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    safeOut(output,rtfFileName);
    }
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }

 /**
  * Creates RTF from xFORM merged document
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createRTF(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.rtf");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return rtf as byte array
  */
 public static final byte[] createRTF(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            rtf =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    xRTFRenderer r=new xRTFRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    rtf=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return rtf;
  }

 /**
  * Creates XML from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createXML("sample1.xsl","sample1data.xml","sample1.xml",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param xmlFileName xml file name (full path if needed)
  */
 public static final boolean createXML(String formularFileName,String dataFileName,String xmlFileName,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && xmlFileName!=null)
    {
    Driver         driver=mkDriver();
    xXMLRenderer r     =new xXMLRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    safeOut(output,xmlFileName);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }

 /**
  * Creates XML from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createXML(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.xml");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return xml as byte array
  */
 public static final byte[] createXML(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            xml =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    xXMLRenderer r=new xXMLRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    xml=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return xml;
  }

 /**
  * Creates text from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createTXT("sample1.xsl","sample1data.xml","sample1.txt",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param txtFileName txt file name (full path if needed)
  */
 public static final boolean createTXT(String formularFileName,String dataFileName,String txtFileName,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && txtFileName!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_TXT);
    driver.run();
    safeOut(output,txtFileName);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }

 /**
  * Creates text from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createTXT(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.txt");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return text as byte array
  */
 public static final byte[] createTXT(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            txt =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_TXT);
    driver.run();
    txt=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return txt;
  }

 /**
  * Creates PostScript from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createPS("sample1.xsl","sample1data.xml","sample1.ps",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param psFileName postscript file name (full path if needed)
  */
 public static final boolean createPS(String formularFileName,String dataFileName,String psFileName,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();
  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && psFileName!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PS);
    driver.run();
    safeOut(output,psFileName);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }

 /**
  * Creates PostScript from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createPS(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.ps");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return PostScript as byte array
  */
 public static final byte[] createPS(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            ps  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null)
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PS);
    driver.run();
    ps=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return ps;
  }

 /**
  * Creates PCL from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createPCL("sample1.xsl","sample1data.xml","sample1.pcl",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param pclFileName PCL output file name (full path if needed)
  */
 public static final boolean createPCL(String formularFileName,String dataFileName,String pclFileName,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && pclFileName!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();

    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PCL);
    driver.run();
    safeOut(output,pclFileName);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }

 /**
  * Creates PCL from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createPCL(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.pcl");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return PCL as byte array
  */
 public static final byte[] createPCL(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            pcl =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(Driver.RENDER_PCL);
    driver.run();
    pcl=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return pcl;
  }


 /**
  * Creates SVG from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createSVG(xXMLS.getXMLFileDocumentStrpWS("sample6.xsl"),
  *                                 xXMLS.getXMLFileDocumentStrpWS("sample6data.xml"),
  *                                 null,
  *                                 null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample6.svg");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularDoc formular document
  * @param dataDoc data document
  * @return SVG as byte array
  */
 public static final byte[] createSVG(Document formularDoc,Document dataDoc,Document sqlD,ArrayList varList)
  {
  byte[]            svg =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   if (sqlD!=null)
    formularDoc=sqlS.run(formularDoc,sqlD,varList);

   Document doc=xDocumentMixer.run(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    xSVGRenderer        r     =new xSVGRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    svg=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return svg;
  }

 /**
  * Creates SVG from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createSVG("sample6.xsl","sample6data.xml","sample6.svg",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param svgFile svg file name (full path if needed)
  */
 public static final boolean createSVG(String formularFileName,String dataFileName,String svgFile,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && svgFile!=null)
    {
    Driver     driver=mkDriver();
    xSVGRenderer        r     =new xSVGRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    safeOut(output,svgFile);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }

 /**
  * Creates SVG from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createSVG(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample6.svg");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return SVG as byte array
  */
 public static final byte[] createSVG(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            svg =null;
  xSQLSupport       sqlS=new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    Driver     driver=mkDriver();
    xSVGRenderer r=new xSVGRenderer();
    ByteArrayOutputStream output=new ByteArrayOutputStream();
    byte b[] = xXMLS.Document2String(doc,"UTF-8").getBytes("UTF-8");
    driver.setInputSource(new InputSource(new ByteArrayInputStream(b)));
    driver.setOutputStream(output);
    driver.setRenderer(r);
    driver.run();
    svg=output.toByteArray();
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   }

  return svg;
  }

 /**
  * Creates formatting object from xFORM merged document.
  * <pre>
  * Example:
  *
  *    xConvert.createFO("sample1.xsl","sample1data.xml","sample1.fo",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param foFile formatting object file name (full path if needed)
  */
 public static final boolean createFO(String formularFileName,String dataFileName,String foFile,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS  =new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && foFile!=null)
    {
    // No FOP driver is built for FO output; the mixed document itself is written, with
    // xConf.xSaveAutoIds passed on.
    xXMLS.fo2File(doc,foFile,"UTF-8",xConf.xSaveAutoIds);
    }
   }
  catch(Exception ex)
   {
   return false;
   }

  return true;
  }


 /**
  * Creates formatting object from xFORM merged document.
  * <pre>
  * Example:
  *
  *    try
  *    {
  *    byte[] xb=xConvert.createFO(formularBytes,dataBytes,null,null);
  *
  *    FileOutputStream fo=new FileOutputStream("sample1.fo");
  *    fo.write(xb);
  *    fo.close();
  *    }
  *    catch(Exception ex)
  *    {
  *    }
  * </pre>
  *
  * @param formularB formular as byte array
  * @param dataB data as byte array
  * @return formatting object as byte array
  */
 public static final byte[] createFO(byte[] formularB,byte[] dataB,byte[] sqlB,ArrayList varList)
  {
  byte[]            fo   =null;
  xSQLSupport       sqlS  =new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLByteADocumentStrpWS(formularB);
   Document dataDoc    =xXMLS.getXMLByteADocumentStrpWS(dataB);
   if (sqlB!=null )
    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLByteADocumentStrpWS(sqlB),varList);


   Document doc=mixDocument(formularDoc,dataDoc);
   if (doc!=null)
    {
    fo=xXMLS.fo2ByteArray(doc,"UTF-8");
    }
   }
  catch(Exception ex)
   {
   return null;
   }

  return fo;
  }

 /**
  * Writes the SQL data of the xFORM merged document to a file.
  * <pre>
  * Example:
  *
  *    xConvert.createSQL("sample1.xsl","sample1data.xml","sample1.sql",null,null);
  *
  * </pre>
  *
  * @param formularFileName formular file name (full path if needed)
  * @param dataFileName data file name (full path if needed)
  * @param foFile output file name (full path if needed)
  */
 public static final boolean createSQL(String formularFileName,String dataFileName,String foFile,String sqlFileName,String varList)
  {
  ArrayList         varL  =null;
  xSQLSupport       sqlS  =new xSQLSupport();

  try
  {
   Document formularDoc=xXMLS.getXMLFileDocumentStrpWS(formularFileName);
   Document dataDoc    =xXMLS.getXMLFileDocumentStrpWS(dataFileName);
   if (sqlFileName!=null && sqlFileName.length()>0)
    {
    if (varList!=null && varList.length()>0)
     varL=sqlS.readVarList(varList);

    formularDoc=sqlS.run(formularDoc,xXMLS.getXMLFileDocumentStrpWS(sqlFileName),varL);
    }

   Document doc=mixDocument(formularDoc,xDocumentMixer.runFunctions(formularFileName,dataDoc));
   if (doc!=null && foFile!=null)
    {
    // FileWriter encodes with the platform default charset, not the UTF-8 used for the other
    // outputs.
    FileWriter fw=new FileWriter(foFile);
    // Only the SQL data taken from the mixed document is written, not a rendered page.
    try
     {
     fw.write(sqlS.getSQLData(doc));
     }
    finally
     {
     fw.close();
     }

    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }

  return true;
  }


 ///
 // Tools
 ///

 /**
  * Shows all available printers
  *
  *    xConvert.showPrinters();
  */
 public static final boolean showPrinters()
  {
  // Every print service and its attributes are listed on standard output. false is returned only
  // when the lookup or output throws.
  try
  {
  PrinterJob myPrinterJob = PrinterJob.getPrinterJob();

  // With no services, only the count 0 is printed.
  PrintService[] myPrintServices=PrinterJob.lookupPrintServices();
  System.out.println("   --->  Printservices:"+myPrintServices.length+"\n");
  if (myPrintServices.length>0)
   {
   for (int i=0;i<myPrintServices.length;i++)
    {
    PrintService myService=myPrintServices[i];
    System.out.println("      ---> PService: "+myService.getName());
    System.out.println("                     "+myService);
       System.out.println("                     Attributes:");
    Attribute[] attr=myService.getAttributes().toArray();
    for (int j=0;j<attr.length;j++)
     {
     System.out.println("                                "+attr[j].getName()+": "+attr[j]);
     }
    System.out.println("\n");
    }
   }
  }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }
  return true;
  }


 /**
  * Create needed output directories
  *
  *    xConvert.createOutDir("/tmp");
  */
 public static final boolean createOutDir(String path)
  {
  try
   {
   // Backslashes become slashes and one trailing slash is dropped, so "C:\out\" gives "C:/out" and
   // the subfolder names append cleanly.
   String dir=xReplaceString.Tok(path,"\\","/");
   if (dir.endsWith("/")) dir=dir.substring(0,dir.length()-1);

   ///////////////////////////////////////////////////////////////////////////
   // Out-Dir                                                               //
   ///////////////////////////////////////////////////////////////////////////
   File f=new File(dir);
   // mkdir creates only the last level, so the parent of path must already exist. Its result is
   // not checked, so true is returned even when a folder could not be made.
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PDF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/RTF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/HTML");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/GIF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/BMP");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PIC");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PNG");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TGA");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TIF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/FO");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PS");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PCL");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TEXT");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/XML");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/SVG");
   if (!f.exists())
    f.mkdir();
   }
  catch(Exception ex)
   {
   return false;
   }
  return true;
  }

 /**
  * Create needed input directories: one per format, DATA and one per printer
  *
  *    xConvert.createInDir("/tmp");
  */
 public static final boolean createInDir(String path)
  {
  try
   {
   // Backslashes become slashes and one trailing slash is dropped, as in createOutDir.
   String dir=xReplaceString.Tok(path,"\\","/");
   if (dir.endsWith("/")) dir=dir.substring(0,dir.length()-1);

   ///////////////////////////////////////////////////////////////////////////
   // In-Dir                                                                //
   ///////////////////////////////////////////////////////////////////////////
   File f=new File(dir);
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PDF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/RTF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/HTML");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/GIF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/BMP");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PIC");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PNG");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TGA");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TIF");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/FO");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PS");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/PCL");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/TEXT");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/XML");
   if (!f.exists())
    f.mkdir();
   f=new File(dir+"/SVG");
   if (!f.exists())
    f.mkdir();
   // DATA holds the data files. A file in any format or printer folder is paired with DATA/<name
   // body>.XML under the same root.
   f=new File(dir+"/DATA");
   if (!f.exists())
    f.mkdir();

   PrinterJob myPrinterJob = PrinterJob.getPrinterJob();
   PrintService[] myPrintServices=PrinterJob.lookupPrintServices();
   if (myPrintServices.length>0)
    {
    for (int i=0;i<myPrintServices.length;i++)
     {
     // One folder is made per print service name. Poll treats a folder as a printer folder when
     // xS.isPrinter accepts its name, and run uses that name as the printer.
     f=new File(dir+"/"+myPrintServices[i].getName());
     if (!f.exists())
      f.mkdir();
     }
    }
   }
  catch(Exception ex)
   {
   ex.printStackTrace();
   return false;
   }

  return true;
  }

 /**
  * Polls the input directories and starts a conversion or print thread for each file found.
  *
  *    xConvert.Poll("/tmp/in","/tmp/out",96,6);
  *
  * <br>
  *           <b>0 : no compression</b>
  *           <b>1 : CCITT RLE compression</b>
  *           <b>2 : Fax G3 compression</b>
  *           <b>3 : Fax G4 compression</b>
  *           <b>4 : Deflate compression</b>
  *           <b>5 : JPEG compression</b>
  *           <b>6 : PackBits compression</b>
  *           <b>7 : LZW compression</b>
  *
  */
 public static final void Poll(String dir,String outDir,int dpi,int compression)
  {
  // The folder list is read once, so folders added after Poll starts are not polled.
  String[] subdirs=new File(dir).list();

  boolean stop=false;
  File    f   =null;
  // These statics are handed to every conversion thread that Poll starts.
  xConvert.dpi=dpi;
  compMode=compression;

  System.out.println("---> polling: "+"Press Ctrl-c to abort.");
  // stop is never set, so the loop ends only when the process is stopped.
  while (!stop)
   {
   try
   {
   for (int i=0;subdirs!=null && i<subdirs.length;i++)
    {
    f=new File(dir+"/"+subdirs[i]);
    if (f.isDirectory())
     {
     // Only these names count as format folders, matched ignoring case. SQL is not among them, so
     // run's SQL branch is never reached from polling.
     if (subdirs[i].compareToIgnoreCase("PDF")==0 ||
         subdirs[i].compareToIgnoreCase("RTF")==0 ||
         subdirs[i].compareToIgnoreCase("HTML")==0 ||
         subdirs[i].compareToIgnoreCase("GIF")==0 ||
         subdirs[i].compareToIgnoreCase("BMP")==0 ||
         subdirs[i].compareToIgnoreCase("PIC")==0 ||
         subdirs[i].compareToIgnoreCase("PNG")==0 ||
         subdirs[i].compareToIgnoreCase("TGA")==0 ||
         subdirs[i].compareToIgnoreCase("TIF")==0 ||
         subdirs[i].compareToIgnoreCase("FO")==0 ||
         subdirs[i].compareToIgnoreCase("PS")==0 ||
         subdirs[i].compareToIgnoreCase("TEXT")==0 ||
         subdirs[i].compareToIgnoreCase("XML")==0 ||
         subdirs[i].compareToIgnoreCase("SVG")==0 ||
         subdirs[i].compareToIgnoreCase("PCL")==0)
      {
      try
      {
      // Files are processed in whatever order list returns them.
      String[] files=(new File(dir+"/"+subdirs[i])).list();
      for (int e=0;e<files.length;e++)
       {
       // This limit counts every entry in filesInWork, print jobs included. Files in the format
       // folders are started only while fewer than five jobs of any kind are running; the rest
       // wait for a later pass.
       if (filesInWork.size()<5)
        {
        String fname=dir+"/"+subdirs[i]+"/"+files[e];
        f   =new File(fname);
        if (f.isFile())
         {
         startConvert(files[e],subdirs[i],outDir,dir);
         // A started thread adds its file to filesInWork only once run begins. Without this pause,
         // several threads could start before any entry was added, and the size check would let
         // more than the limit through.
         Thread.sleep(100);
         }
        }
       }
      }
      catch(Exception rex1)
       {
       // A failure in one folder is reported, and the pass goes on with the next folder.
       System.out.println("Error handling "+subdirs[i]+" !!");
       }

      }
     else if (xS.isPrinter(subdirs[i]))
      {
      try
      {
      String[] files=(new File(dir+"/"+subdirs[i])).list();
      for (int e=0;e<files.length;e++)
       {
       String fname=dir+"/"+subdirs[i]+"/"+files[e];
       File f1     =new File(fname);
       // Printer folders check against 50 while format folders check against 5, but both use the
       // same filesInWork count. Many queued print jobs can therefore hold conversions back.
       if (filesInWork.size()<50 && f1.isFile())
        {
        startOutPrint(files[e],subdirs[i],dir);
        Thread.sleep(100);
        }
       }
      }
      catch(Exception rex2)
       {
       System.out.println("Error handling "+subdirs[i]+" !!");
       }
      }
     }
    }
   Thread.sleep(200);
   }
   catch(Exception ex)
    {
    }
   }
  }

 private static final void startOutPrint(String fName,String dir,String root)
  {
  String fname=root+"/"+dir+"/"+fName;
  // The folder name doubles as the printer name. The data file is DATA/<name body>.XML under the
  // same root, with an upper-case extension.
  new xConvert(fname,root+"/DATA/"+xS.getFileNameBody(fName)+".XML",dir).start();
  }
 private static final void startConvert(String fName,String dir,String outDir,String root)
  {
  String fname=root+"/"+dir+"/"+fName;
  // The current static dpi and compMode are passed in, and the constructor writes them back into
  // the same statics.
  new xConvert(fname,root+"/DATA/"+xS.getFileNameBody(fName)+".XML",dir,outDir,dpi,compMode).start();
  }

 /**
  * <p>Handles the work stack
  * @param  action     : ADD does add a formular file name to the work stack
  *                      REMOVE removes the formular file from the work stack
  *                      COUNT count entries in the work stack
  *                      CONTAINS checks formular file without modifying the work stack
  * @param  fFileName  : name of the formular file to be added/removed/count/contains
  * @return for CONTAINS 1 if present else 0, otherwise the number of entries
  */
 private final synchronized int workStack(int action,String fFileName)
  {
  // ADD stores the name as both key and value, so adding a name twice keeps one entry. REMOVE of
  // an absent name changes nothing. A null name throws NullPointerException, because Hashtable
  // takes no null keys.
  if (action==ADD)
   filesInWork.put(fFileName,fFileName);
  else if (action==REMOVE)
   filesInWork.remove(fFileName);
  else if (action==CONTAINS)
   {
   if (filesInWork.containsKey(fFileName))
    return 1;
   else
    return 0;
   }

  // ADD, REMOVE and COUNT return the entry count after the action. Any other action value changes
  // nothing and also returns the count.
  return filesInWork.size();
  }

 private static final Driver mkDriver() throws Exception
   {
   // Only error and fatal messages reach the console.
   ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_ERROR);
   // The screen logger is static in MessageHandler, so each new driver replaces it for every
   // conversion running at the time.
   MessageHandler.setScreenLogger(logger);
   // loads the FOP configuration
   Options opts  = new Options(new File(xConf.xFoConfigFile));
   // A fresh Driver is built for each conversion; no driver is shared between calls or threads.
   Driver driver = new Driver();
   driver.setLogger(logger);
   driver.setOutputStream(new ByteArrayOutputStream());

   return driver;
   }

 private static final Document mixDocument(String formularFile,String dataFile)
  {
  Document ret=xXMLS.getXMLFileDocumentStrpWS(formularFile);
  // The formular is always parsed. The data file is parsed only when both names are non-empty, and
  // a null data parse returns the formular unmixed.
  if (formularFile!=null && dataFile!=null && formularFile.length()>0 && dataFile.length()>0)
   {
   Document dt=xXMLS.getXMLFileDocumentStrpWS(dataFile);
   if (dt!=null)
    return xDocumentMixer.run(ret,dt);
   }
  return ret;
  }
 private static final Document mixDocument(Document doc,Document dt)
  {
  // doc is returned unchanged when either document is null. A missing data document thus renders
  // the bare formular, and a null formular stays null, which callers treat as nothing to render.
  if (doc!=null && dt!=null)
   return xDocumentMixer.run(doc,dt);
  return doc;
  }

 private static final void      safeOut(ByteArrayOutputStream output,String fName)
  throws Exception
  {
  // The target file is created or truncated, and then the whole buffer is written.
  FileOutputStream fo=new FileOutputStream(fName);
  try
   {
   output.writeTo(fo);
   }
  finally
   {
   fo.close();
   }
  }

 }
