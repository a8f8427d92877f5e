/*
 * Converts a form file, optionally filled from an XML data file, into one output format from the
 * command line, or runs a polling, printer-listing or directory-creation task. main scans the
 * options in order and stores file names and settings in static fields. Each output option
 * overwrites mode and outFile, so the last one given wins, while -? stops the scan. The
 * constructor then makes one xConvert call chosen by mode, reading the static fields, so they must
 * be filled before an instance is created. A false result is reported on standard output; with no
 * mode option only the usage text is printed.
 */
package xForms.main;

import java.util.ArrayList;

import xApi.xPrint.xConvert;

import xPrint.support.xParameter;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;

public class xPrinter {

    /**
     * Polling directories from -POLL; both are stored without a trailing slash and passed together
     * to xConvert.Poll.
     */
    static String pollingInputDir="";
    static String pollingOutputDir="";
    static String XMLData="";
    static String FOFormular="";
    /**
     * Resolution passed to polling, HTML and every raster image mode; -DPI replaces the default of
     * 144.
     */
    static int dpi=144;

    /**
     * These codes only select the branch in the constructor. NOTHING is the initial mode.
     */
    private final static int NOTHING    = -1;
    /**
     * The codes only need to be distinct from each other and from NOTHING; main assigns them and
     * the constructor switch compares them.
     */
    private final static int POLL       = 0;
    private final static int PRINT      = 1;
    private final static int PDF        = 2;
    private final static int RTF        = 3;
    private final static int HTML       = 4;
    private final static int FO         = 5;
    private final static int PS         = 6;
    private final static int PCL        = 7;
    private final static int TEXT       = 8;
    /**
     * In this tool -XML selects XML output and names the output file, while the data file comes
     * from -DATA.
     */
    private final static int XML        = 9;
    private final static int SVG        = 10;
    private final static int HELP       = 11;
    private final static int GIF        = 12;
    private final static int SHOWPRINTER= 13;
    private final static int CREATEOUTDIR= 14;
    private final static int CREATEINDIR= 15;
    private final static int SQL        = 16;
    private final static int BMP        = 17;
    private final static int PIC        = 18;
    private final static int PNG        = 19;
    private final static int TGA        = 20;
    private final static int TIF        = 21;
    /**
     * NOTHING means no output option was given, which leads to usage instead of a conversion.
     */
    private static int mode = NOTHING;
    /**
     * These stay null when their option is absent and are handed to xConvert unchanged.
     */
    private static String formularFile=null;
    private static String dataFile=null;
    private static String outFile=null;
    /**
     * Printer target for -PRINT; the usage text lists a printer name, default or dialog as values.
     */
    private static String outPrinter=null;
    private static String smlFile=null;
    private static String varFile=null;

    /**
     * Compression setting from -COMPRESSION, passed only to TIF output and to polling; it is 3
     * unless overridden.
     */
    private static int compMode = 3;

    public static void main(String[] argv) {
        xParameter parameter;
        // xSupport.getParameter turns argv into parameter objects carrying an option, a value and,
        // as used by -POLL, a second value.
        ArrayList parameterList = xSupport.getParameter(argv);
        if (parameterList!=null && parameterList.size()>0) {
            int anz = parameterList.size();
            for (int x=0;x<anz;x++) {
                parameter=(xParameter)parameterList.get(x);
                // Parameters without an option are skipped here, and unknown options pass every
                // branch without effect.
                if (parameter.option!=null) {
                    if (parameter.option.compareToIgnoreCase("-POLL")==0 ) {
                        mode=POLL;
                        // The value is passed through xReplaceString.Tok with backslash and slash,
                        // and then one trailing slash is cut off, so a value ending in "in/" ends
                        // in "in"; a doubled trailing slash keeps one slash.
                        pollingInputDir=xReplaceString.Tok(parameter.value,"\\","/");
                        if (pollingInputDir.endsWith("/")) {
                            pollingInputDir=pollingInputDir.substring(0,pollingInputDir.length()-1);
                        }
                        // The output directory is the second value of the same -POLL parameter.
                        pollingOutputDir=xReplaceString.Tok(parameter.value2,"\\","/");
                        if (pollingOutputDir.endsWith("/")) {
                            pollingOutputDir=pollingOutputDir.substring(0,pollingOutputDir.length()-1);
                        }
                    } else if (parameter.option.compareToIgnoreCase("-SHOWPRINTER")==0 ) {
                        mode=SHOWPRINTER;
                    } else if (parameter.option.compareToIgnoreCase("-CREATEOUTDIR")==0 ) {
                        // The directory modes reuse outFile to hold the directory name.
                        mode=CREATEOUTDIR;
                        outFile= parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-CREATEINDIR")==0 ) {
                        mode=CREATEINDIR;
                        outFile= parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-FORMULAR")==0 ) {
                        // A missing value prints the usage text, but scanning continues, so a
                        // later output option still starts a conversion with formularFile null.
                        if (parameter.value!=null) {
                            formularFile=parameter.value;
                        } else {
                            usage();
                        }
                    } else if (parameter.option.compareToIgnoreCase("-DATA")==0 ) {
                        if (parameter.value!=null) {
                            dataFile=parameter.value;
                        } else {
                            usage();
                        }
                    } else if (parameter.option.compareToIgnoreCase("-PRINT")==0 ) {
                        // Print mode fills outPrinter instead of outFile.
                        mode=PRINT;
                        outPrinter=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-PDF")==0 ) {
                        // Each output option sets both mode and outFile. With "-PDF a.pdf -PNG
                        // b.png" only the PNG conversion runs, writing b.png.
                        mode=PDF;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-RTF")==0 ) {
                        mode=RTF;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-HTML")==0 ) {
                        mode=HTML;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-GIF")==0 ) {
                        mode=GIF;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-BMP")==0 ) {
                        mode=BMP;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-PIC")==0 ) {
                        mode=PIC;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-PNG")==0 ) {
                        mode=PNG;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-TGA")==0 ) {
                        mode=TGA;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-TIF")==0 ) {
                        mode=TIF;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-FO")==0 ) {
                        mode=FO;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-PS")==0 ) {
                        mode=PS;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-PCL")==0 ) {
                        mode=PCL;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-TEXT")==0 ) {
                        mode=TEXT;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-XML")==0 ) {
                        mode=XML;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-SVG")==0 ) {
                        mode=SVG;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-SQL")==0 ) {
                        mode=SQL;
                        outFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-SML")==0 ) {
                        // -SML, -VAR, -DPI and -COMPRESSION only modify a conversion and never
                        // change mode.
                        smlFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-VAR")==0 ) {
                        varFile=parameter.value;
                    } else if (parameter.option.compareToIgnoreCase("-DPI")==0 ) {
                        // mkInt turns the option text into the number used as dpi.
                        dpi = xSupport.mkInt(parameter.value);
                    } else if (parameter.option.compareToIgnoreCase("-COMPRESSION")==0 ) {
                        compMode = xSupport.mkInt(parameter.value);
                    } else if (parameter.option.compareToIgnoreCase("-?")==0 ) {
                        mode=HELP;
                        // The break ends the scan, so options after -? are never read and only the
                        // usage text appears.
                        break;
                    }
                }
            }
        }
        // NOTHING remains when no output or task option was seen, for example when only -FORMULAR
        // and -DATA were given.
        if ((mode==NOTHING) || (mode==HELP)) {
            usage();
        } else {
            new xPrinter(mode);
        }
    }
    /**
     * Takes the mode as an argument but every file name and setting from the static fields, so a
     * caller other than main must set those fields first.
     */
    public xPrinter(int mode) {
        // ret starts as true. A mode without a case here, such as HELP, and POLL, whose call does
        // not assign ret, therefore never print the error line.
        boolean ret = true;

        switch (mode) {
            case POLL:
                xConvert.Poll(pollingInputDir,pollingOutputDir,dpi,compMode);
                break; 
            case PRINT:
                // PRINT passes outPrinter in the place where the file conversions pass outFile.
                ret=xConvert.createPrint(formularFile,dataFile,outPrinter,smlFile,varFile);
                break; 
            case PDF:
                ret=xConvert.createPDF(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case RTF:
                ret=xConvert.createRTF(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case HTML:
                // HTML and the raster formats also receive dpi; TIF additionally receives
                // compMode.
                ret=xConvert.createHTML(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case GIF:
                ret=xConvert.createGIF(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case BMP:
                ret=xConvert.createBMP(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case PIC:
                ret=xConvert.createPIC(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case PNG:
                ret=xConvert.createPNG(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case TGA:
                ret=xConvert.createTGA(formularFile,dataFile,outFile,dpi,smlFile,varFile);
                break;
            case TIF:
                ret=xConvert.createTIF(formularFile,dataFile,outFile,dpi,smlFile,varFile,compMode);
                break;
            case FO:
                ret=xConvert.createFO(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case SVG:
                ret=xConvert.createSVG(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case XML:
                ret=xConvert.createXML(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case PS:
                ret=xConvert.createPS(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case PCL:
                ret=xConvert.createPCL(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case TEXT:
                ret=xConvert.createTXT(formularFile,dataFile,outFile,smlFile,varFile);
                break;
            case SHOWPRINTER:
                ret=xConvert.showPrinters();
                break;
            case CREATEOUTDIR:
                // Directory creation receives the path that main stored in outFile.
                ret=xConvert.createOutDir(outFile);
                break;
            case CREATEINDIR:
                ret=xConvert.createInDir(outFile);
                break;
            case SQL:
                ret=xConvert.createSQL(formularFile,dataFile,outFile,smlFile,varFile);
                break;
        }
        // A false result from any xConvert call is only printed; the method returns normally
        // afterwards.
        if (!ret) {
            System.out.println(" Error creating document !!");
        }
    }
    /**
     * Only prints the option summary; it neither exits nor changes mode, so callers inside the
     * scan keep parsing.
     */
    private final static void usage() {
        System.out.println(" usage:\n"+
            "   xPrinter -POLL indir outdir\n"+
            "            -SHOWPRINTER\n"+
            "            -CREATEOUTDIR outdir\n"+
            "            -CREATEINDIR indir\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -PRINT outprinter | default | dialog\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -PDF outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -RTF outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -HTML outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -GIF outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -BMP outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -PIC outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -PNG outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-DPI dpi] -TGA outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] [-COMPRESSION mode] [-DPI dpi] -TIF outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -FO outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -PS outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -PCL outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -TEXT outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -XML outfile\n"+
            "            -FORMULAR fofile [-DATA xmlfile] -SVG outfile\n"+
            "            -FORMULAR fofile [-SML smlfile] [-VAR varfile] -SQL outfile\n");
    }
}
