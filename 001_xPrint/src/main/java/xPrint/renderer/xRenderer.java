/*
 * Turns XSL-FO input into output formats through one FOP Driver held by the instance and reused
 * between calls. Each create method points the driver at the input string, usually attaches a
 * fresh output stream, selects a renderer, runs the driver and returns the bytes. On any exception
 * it logs and returns null. The BMP, GIF, PNG, PIC and TGA methods return a byte[][] taken from
 * the renderer after the run, with the DPI set between run and fetch. A screen-preview path (run,
 * then getPageImage or getPageCount) keeps an xAWTRenderer in the renderer field between calls.
 * createPrint builds its own Options and Driver and sends the laid-out pages to a printer job.
 */
package xPrint.renderer;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

import javax.imageio.plugins.tiff.BaselineTIFFTagSet;

import org.apache.fop.apps.Driver;
import org.apache.fop.apps.Options;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import xPrint.renderer.support.TIFFRendererParams;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xLogger;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xRenderer {



    /**
     * Helpers shared by all instances. xXMLS serializes FO documents to strings and supplies the
     * encoding used to turn input strings into bytes.
     */
    static xXMLSupport      xXMLS = new xXMLSupport();
    static xReplaceString   rPl = new xReplaceString();
    static xSupport         xS = new xSupport();
    static xColors          xC = new xColors();
    /**
     * Shared by all instances and created by the first constructor that succeeds. Later
     * constructors find it non-null and do not read the configuration file again.
     */
    static Options          options = null;

    /**
     * Assigned only by run. getPageImage and getPageCount read it, so run must have completed
     * first; until then it is null.
     */
    public  xAWTRenderer            renderer;
    /**
     * Reused by every create method except createPrint. Each call replaces its input source and
     * renderer, and most calls also replace its output stream.
     */
    public  Driver                  driver = null;

    /**
     * Zoom in percent, 100 by default. It is changed by setZoom and applied on the next
     * getPageImage call.
     */
    int aktZ = 100;


    /**
     * Takes a 1-based page number, so page 1 renders index 0. Returns null if rendering throws,
     * which includes calls made before run has set renderer.
     */
    public BufferedImage getPageImage(int pageNumber){

        try{
            Date datum = new Date();

            pageNumber--;
            renderer.setPageNumber(pageNumber);
            // The zoom is applied on every call, so a setZoom between two calls takes effect on
            // the next page fetched.
            renderer.setScaleFactor(aktZ);
            renderer.render(pageNumber);

            return renderer.getLastRenderedPage();

        }catch(Exception e){
            e.printStackTrace();
            xLogger.printException(e);
            return null;
        }
    }

    public final void setZoom(int z){
        aktZ = z;
    }
    /**
     * Requires a prior run, because renderer is null until run assigns it.
     */
    public final int getPageCount(){
        return renderer.getPageCount();
    }

    /**
     * Lays out the FO document for on-screen viewing and leaves the result in renderer for
     * getPageImage. Returns false on any failure, after swapping driver for a newly configured
     * one.
     */
    public final boolean run(Document fo,String encoding){

        try{
            // The same encoding serializes the document and converts the string to bytes, so the
            // parser reads bytes that match the string.
            String foString = xXMLS.fo2String(fo,encoding);

            ByteArrayInputStream in = new ByteArrayInputStream(foString.getBytes(encoding));

            // A new renderer per run replaces the previous one, so page images and counts always
            // refer to the latest document.
            renderer = new xAWTRenderer();
            renderer.setLogger(xLogger.logger);
            driver.setRenderer(renderer);
            driver.setInputSource(new InputSource(in));
            // The flag is set only while driver.run executes and is cleared before any later
            // render call from getPageImage.
            renderer.noPageRendering = true;
            driver.run();
            renderer.noPageRendering = false;



            return true;
        }catch(Exception e){
            xLogger.printException(e);

            // Rebuilt exactly as in the constructor, so the next call starts with a new driver
            // rather than the one that just threw.
            driver = new Driver();
            driver.setLogger(xLogger.logger);
            driver.setOutputStream(new ByteArrayOutputStream());
            return false;
        }


    }

    /**
     * Loads the shared Options if needed, then builds the driver with the program logger and a
     * throwaway output stream.
     */
    public xRenderer(){


        try{

            // A first failure is only printed. If the second attempt below also throws, the outer
            // catch logs it and driver is not created.
            try{
                if (options == null)
                    options = new Options(new File(xConf.xFoConfigFile));
            }catch(Exception e){
                e.printStackTrace();
            }
            if (options == null)
                options = new Options(new File(xConf.xFoConfigFile));

            driver = new Driver();
            driver.setLogger(xLogger.logger);
            driver.setOutputStream(new ByteArrayOutputStream());
        }catch(Exception e){
            e.printStackTrace();
            xLogger.printException(e);
        }

    }


    /**
     * Renders FO text to PDF with FOP's built-in renderer. The input bytes use the encoding
     * xXMLS.getEncoding reports for the string itself. Returns null after logging any exception.
     */
    public final byte[] createPDF(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            // A fresh stream per call keeps output from earlier runs on this shared driver out of
            // the result.
            driver.setOutputStream(out);
            driver.setRenderer(Driver.RENDER_PDF);

            driver.run();

            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }




    /**
     * Same flow as createPDF, but uses the program's XML renderer, which gets EINHEIT through
     * setEinheit before the run.
     */
    public final byte[] createXML(String xsl,String EINHEIT){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            xXMLRenderer xml = new xXMLRenderer();
            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            xml.setLogger(xLogger.logger);
            xml.setEinheit(EINHEIT);
            driver.setRenderer(xml);

            driver.run();

            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }





    /**
     * Same flow as createPDF, with FOP's built-in PostScript renderer.
     */
    public final byte[] createPS(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            driver.setRenderer(Driver.RENDER_PS);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }






    /**
     * Same flow as createPDF, with FOP's built-in PCL renderer.
     */
    public final byte[] createPCL(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            driver.setRenderer(Driver.RENDER_PCL);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }







    /**
     * Same flow as createPDF, with FOP's built-in text renderer.
     */
    public final byte[] createTXT(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            driver.setRenderer(Driver.RENDER_TXT);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }






    /**
     * Lays out the pages during the run and only afterwards sets the DPI, so the scale factor is
     * in place when getBMPs reads the page images. No output stream is set here because the result
     * comes from the renderer, not from driver output.
     */
    public final byte[][] createBMP(String xsl,int DPI){

        try{
            Date datum = new Date();

            xBMPRenderer b = new xBMPRenderer();
            b.setLogger(xLogger.logger);

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setRenderer(b);


            // noPageRendering is true only for the duration of the run; the images are read from
            // the renderer after it is cleared.
            b.noPageRendering = true;
            driver.run();
            b.noPageRendering = false;

            b.setDPI(DPI);

            return b.getBMPs();


        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }



    /**
     * Same sequence as createBMP, with xGIFRenderer and getGIFs.
     */
    public final byte[][] createGIF(String xsl,int DPI){

        try{
            Date datum = new Date();

            xGIFRenderer b = new xGIFRenderer();
            b.setLogger(xLogger.logger);

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setRenderer(b);


            b.noPageRendering = true;
            driver.run();
            b.noPageRendering = false;

            b.setDPI(DPI);

            return b.getGIFs();


        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }









    /**
     * Same sequence as createBMP, with xPNGRenderer and getPNGs.
     */
    public final byte[][] createPNG(String xsl,int DPI){

        try{
            Date datum = new Date();

            xPNGRenderer b = new xPNGRenderer();
            b.setLogger(xLogger.logger);

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setRenderer(b);


            b.noPageRendering = true;
            driver.run();
            b.noPageRendering = false;

            b.setDPI(DPI);

            return b.getPNGs();


        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }


    /**
     * Same sequence as createBMP, with xPICRenderer and getPICs.
     */
    public final byte[][] createPIC(String xsl,int DPI){

        try{
            Date datum = new Date();

            xPICRenderer b = new xPICRenderer();
            b.setLogger(xLogger.logger);

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setRenderer(b);


            b.noPageRendering = true;
            driver.run();
            b.noPageRendering = false;

            b.setDPI(DPI);

            return b.getPICs();


        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }



    /**
     * Same sequence as createBMP, with xTGARenderer and getTGAs, which writes one Targa array per
     * page.
     */
    public final byte[][] createTGA(String xsl,int DPI){

        try{
            Date datum = new Date();

            xTGARenderer b = new xTGARenderer();
            b.setLogger(xLogger.logger);

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setRenderer(b);


            b.noPageRendering = true;
            driver.run();
            b.noPageRendering = false;

            b.setDPI(DPI);

            return b.getTGAs();


        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }




    /**
     * Returns the whole document as one TIFF byte array rather than one array per page. DPI and
     * compression are set before the run because xTIFRenderer encodes every page into the output
     * stream when the driver stops it.
     */
    public final byte[] createTIF(String xsl,int DPI,int COMPRESSION){

        try{

            Date datum = new Date();

            // map the caller's compression index to the TIFF compression code
            switch(COMPRESSION){
                // Indices 0 to 7 map as listed; any other value passes through unchanged as the
                // code itself. For example, index 1 becomes COMPRESSION_CCITT_RLE, and
                // xTIFRenderer turns pages into bilevel images for that code, as it does for
                // indices 2 and 3.
                case 0:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_NONE;
                    break;
                case 1:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_CCITT_RLE;
                    break;
                case 2:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_CCITT_T_4;
                    break;
                case 3:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_CCITT_T_6;
                    break;
                case 4:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_DEFLATE;
                    break;
                case 5:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_JPEG;
                    break;
                case 6:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_PACKBITS;
                    break;
                case 7:
                    COMPRESSION=BaselineTIFFTagSet.COMPRESSION_LZW;
                    break;

            }

                xTIFRenderer b = new xTIFRenderer();

                ByteArrayOutputStream out = new ByteArrayOutputStream();


                // The compression code reaches the renderer through the params object;
                // xTIFRenderer also reads it there when deciding whether to convert pages to
                // bilevel.
                TIFFRendererParams params = new TIFFRendererParams();
                params.setCompression(COMPRESSION);
                b.setRenderParams(params);

                b.setLogger(xLogger.logger);

                b.setDPI(DPI);

                driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


                driver.setOutputStream(out);
                driver.setRenderer(b);

                // The flag stays false here because stopRenderer itself renders each page while
                // the encoder pulls it.
                b.noPageRendering = false;

                driver.run();


                return out.toByteArray();



        }catch(Exception ex){
            xLogger.printException(ex);
        }

        return null;
    }







    /**
     * Same flow as createPDF, with xRTFRenderer.
     */
    public final byte[] createRTF(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            xRTFRenderer b = new xRTFRenderer();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            b.setLogger(xLogger.logger);
            driver.setRenderer(b);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }






    /**
     * Same flow as createPDF, with xAppletRenderer.
     */
    public final byte[] createApplet(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            xAppletRenderer b = new xAppletRenderer();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            b.setLogger(xLogger.logger);
            driver.setRenderer(b);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }





    /**
     * Same flow as createPDF, with xSVGRenderer.
     */
    public final byte[] createSVG(String xsl){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            xSVGRenderer b = new xSVGRenderer();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            b.setLogger(xLogger.logger);
            driver.setRenderer(b);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }






    /**
     * Same flow as createPDF, with xHTMLRenderer. Here the DPI is set before the run, unlike the
     * raster methods, which set it afterwards.
     */
    public final byte[] createHTML(String xsl,int DPI){

        try{
            Date datum = new Date();

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            xHTMLRenderer b = new xHTMLRenderer();

            driver.setInputSource(new InputSource(new ByteArrayInputStream(xsl.getBytes(xXMLS.getEncoding(xsl)))));


            driver.setOutputStream(out);
            b.setLogger(xLogger.logger);
            b.setDPI(DPI);
            driver.setRenderer(b);

            driver.run();


            return out.toByteArray();


        }catch(Exception ex){
            ex.printStackTrace();
            xLogger.printException(ex);
        }

        return null;
    }








    /**
     * Lays out the FO document with a local Options, Driver and xPrintRenderer, so the shared
     * driver and renderer fields are left untouched. The renderer is then handed to the platform
     * printer job as its Pageable.
     */
    public final void createPrint(Document fo,String encoding){

        try{
            Options options = new Options(new File(xConf.xFoConfigFile));

            Driver driver = new Driver();
            xPrintRenderer printRenderer = new xPrintRenderer();
            printRenderer.setLogger(xLogger.logger);
            driver.setLogger(xLogger.logger);
            // The stream only gives the driver a target; the pages to print come from
            // printRenderer.
            driver.setOutputStream(new ByteArrayOutputStream());
            driver.setRenderer(printRenderer);

            String foString = xXMLS.fo2String(fo,encoding);

            ByteArrayInputStream in = new ByteArrayInputStream(foString.getBytes(encoding));

            driver.setInputSource(new InputSource(in));


            driver.run();





            PrinterJob pj = PrinterJob.getPrinterJob();

            pj.setPageable(printRenderer);


            // Prints only if the user confirms the dialog. Printer errors and any other exception
            // are logged, but the caller gets no sign of failure.
            if (pj.printDialog())
            try {
                pj.print();
            } catch( PrinterException ex ) {
                xLogger.printException(ex);
            }



        }catch(Exception e){
            xLogger.printException(e);
        }





    }


}
