/*
 * Runs the interactive viewer. main applies the configured look and feel, reads the command-line
 * arguments into a start document and an optional XML data file, and then builds an instance. That
 * instance's xStartIt creates the single shared viewer window, loads the document and renders its
 * first page. When both files are given, the FO document is merged with the XML data through
 * xDocumentMixer; otherwise the FO file is loaded alone and still passed through the mixer with no
 * data. Page and zoom methods change the current page number or zoom and ask the viewer to redraw
 * frame 0.
 */
package xForms.main;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.w3c.dom.Document;

import xApi.xPrint.xDocumentMixer;

import xPrint.dialogs.xError;
import xPrint.dialogs.xInfo;
import xPrint.support.xConf;
import xPrint.support.xLogger;
import xPrint.support.xParameter;
import xPrint.support.xSupport;
import xPrint.support.xZoom;

public class xMainView extends xMainRoot {

    /**
     * Static, so an XML data file set by main or by the two-argument constructor stays in effect
     * for later instances.
     */
    private static String xmlDoc=null;
    /**
     * One viewer window is shared by all instances; viewViewer creates it on first use and only
     * reactivates it afterwards.
     */
    private static xViewer viewer = null;
    /**
     * When true, quit ends the whole JVM; the two-argument constructor clears it so that closing
     * only disposes the window.
     */
    public boolean exitOnClose = true;

    public static void main(String[] args) {
        try {
            new xConf();
            // der verwendete LookAndFeel wird über die Konfiguration gesetzt
            UIManager.setLookAndFeel((LookAndFeel) Class.forName(xConf.lookAndFeel).newInstance());
        } catch (Exception except) {
            // A failure to set the look and feel is only printed, and startup goes on with the
            // default one.
            System.out.println ("LookAndFeel-Mist: " + except);
        }
        xParameter parameter;
        ArrayList parameterList = xSupport.getParameter(args);
        if (parameterList!=null && parameterList.size()>0) {
            int anz = parameterList.size();
            for (int x=0;x<anz;x++) {
                parameter=(xParameter)parameterList.get(x);
                // Parameter ohne Option ist die Startdatei
                if (parameter.option==null && parameter.value!=null) {
                    startDoc = parameter.value;
                // -FILE Option für die Startdatei
                } else if (parameter.option!=null && parameter.option.compareToIgnoreCase("-FILE")==0 ) {
                    startDoc = parameter.value;
                } else if (parameter.option!=null && parameter.option.compareToIgnoreCase("-XML")==0 ) {
                    xmlDoc = parameter.value;
                }
                // The existence check runs after every parameter, so a missing file clears
                // startDoc, but a later parameter can set it again; with "a.fo -FILE b.fo" the
                // result depends only on whether b.fo exists.
                if (startDoc!=null && startDoc.length()>0) {
                    try {
                        File f = new File(startDoc);
                        if(!f.exists()) {
                            // No instance exists yet, so viewer is still null when this error
                            // dialog is created.
                            new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
                            startDoc=null;
                        }
                    } catch (Exception ex) {
                        new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
                        startDoc=null;
                    }
                }
            }
        }
        // An empty name is treated as no start document, which makes xStartIt fall back to
        // xConf.startDoc.
        if (startDoc!=null && startDoc.length()==0) {
            startDoc=null;
        }
        new xMainView();
    }
    public void writeStatus(String status) {
        viewer.writeStatus(status);

    }
    /**
     * Null or empty arguments leave the current startDoc and xmlDoc untouched, so values from an
     * earlier start remain in use.
     */
    public xMainView(String fo, String xml) {
        // Startparameter auswerten
        if (fo!=null && fo.length()>0) {
             startDoc=fo;
        }
        if (xml!=null && xml.length()>0) {
             xmlDoc=xml;
        }
        exitOnClose=false;
        xStartIt();
    }
    /**
     * viewViewer must run before any document is opened, because loading sets the viewer title and
     * reports errors against the viewer. The steps run in this order: optional startup info
     * window, system init, viewer, document load, layout render, activation. Only then is the info
     * window closed and xLogger output enabled.
     */
    public void xStartIt() {
        Date startDate = new Date();
        xInfo startInfo = null;
        if (xConf.xStartupInfo) {
             startInfo = new xInfo(0);
        }
        initSystem();
        viewViewer();
        if (startDoc != null && xmlDoc != null) {
            openMixedFile(startDoc, xmlDoc);
        } else if (startDoc != null) {
            openFile(startDoc, 0);
        } else {
            openFile(xConf.startDoc,0);
        }
        // Frame 0 is drawn only when renderLayout reports success.
        if (renderLayout()) {
            viewer.updateFrame(0);
        }
        viewer.activate();
        if (startInfo != null && xConf.xStartupInfo) {
             startInfo.close();
        }
        viewer.writeStatus("");
        Date endDate = new Date();
        xLogger.noOut = false;
        if (xConf.xVerbose) {
            System.out.println("Startup took " + (endDate.getTime() - startDate.getTime()) + " ms");
        }
    }
    public xMainView() {
        xStartIt();
    }
    /**
     * Loads the FO form and reads the data with xXMLS.getXMLFileDocumentStrpWS.
     * xDocumentMixer.runFunctions prepares the data and xDocumentMixer.run merges it into the
     * form. A missing form stops early with an error. A null merge result leaves the title and
     * path unchanged while aktXDocument becomes null. Any exception is shown as a loading error.
     */
    final void openMixedFile(String docname, String xmlDoc) {
        try {
            Document fo;
            Document xml;
            fo = xXMLS.getFOFileDocument(docname);
            if (fo == null) { new xError(viewer, xT.getString("ERROR_LOADING_DATA")); return; }
            xml = xXMLS.getXMLFileDocumentStrpWS(xmlDoc);
            Date startDate = new Date();
            aktXDocument = xDocumentMixer.run(fo, xDocumentMixer.runFunctions(docname, xml));
            if (xConf.xVerbose) {
                System.out.println("mergeTime: " + (new Date().getTime()-startDate.getTime()) + " ms");
            }
            if (aktXDocument != null) {
                // chkIDs runs on the merged root before the path and title are switched to the new
                // document.
                xXMLS.chkIDs(aktXDocument.getDocumentElement());
                aktXDocumentPath = docname;
                viewer.setTitle(xT.getString("TITLE_VIEWER") + docname);
            }
        } catch (Exception ex) {
            new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
        }
    }

    public void openFileDialog() {
        xFileDialog xFD = new xFileDialog();
        xFD.setParent(viewer);
        String fn = xFD.getFO();
        if (fn != null && fn.length() > 0) {
             openFile(fn, 1);
        }
    }
    // type 0: beim Start laden, type 1: über den Dialog laden und Layout aktualisieren
    final void openFile(String docname, int type) {
        try {
            // Both branches load and merge in the same way; only type 1 also asks the viewer to
            // relayout, because at startup xStartIt renders the layout itself. Any other type
            // leaves the document unchanged.
            if (type==0) {
                aktXDocument = xXMLS.getFOFileDocument(docname);
                if (aktXDocument != null) {
                    // Without a data file, runFunctions receives null and its result is still
                    // merged into the form.
                    Document xml = xDocumentMixer.runFunctions(docname, null);
                    aktXDocument = xDocumentMixer.run(aktXDocument, xml);
                    xXMLS.chkIDs(aktXDocument.getDocumentElement());
                    aktXDocumentPath = docname;
                    viewer.setTitle(xT.getString("TITLE_VIEWER") + docname);
                } else {
                    new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
                }
            } else if (type==1) {
                aktXDocument = xXMLS.getFOFileDocument(docname);
                if (aktXDocument != null) {
                    Document xml = xDocumentMixer.runFunctions(docname, null);
                    aktXDocument = xDocumentMixer.run(aktXDocument, xml);
                    xXMLS.chkIDs(aktXDocument.getDocumentElement());
                    aktXDocumentPath = docname;
                    viewer.setTitle(xT.getString("TITLE_VIEWER") + docname);
                    viewer.updateLayout();
                } else {
                    new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
                }
            }
        } catch (Exception ex) {
            new xError(viewer, xT.getString("ERROR_LOADING_DATA"));
        }
    }
    void viewLogmanager() {
        logmanager.activate();
    }
    void viewViewer() {
        if (viewer == null) {
            viewer = new xViewer();
            outFrame = viewer;
            viewer.open(this);
        } else {
            viewer.activate();
        }
    }
    /**
     * With exitOnClose false, only the shared viewer is disposed and the static field keeps
     * referring to it.
     */
    public final void quit() {
        if (exitOnClose) {
            System.exit(0);
        } else {
            viewer.dispose();
        }
    }
    public final void updateAllWindows() {
        int aktPage = 1;
        // While stopRenderer is set no relayout happens; updateAllWindowsSmart behaves in exactly
        // the same way.
        if (!stopRenderer) {
            viewer.updateLayout();
        }
    }
    public final void updateAllWindowsSmart() {
        int aktPage = 1;

        if (!stopRenderer) {
           viewer.updateLayout();
        }
    }
    void pageUp() {
        // Pages are counted from 1, so on page 1 this does nothing and no redraw is requested;
        // pageDown likewise stops at aktPageCount.
        if (aktPageNumber > 1) {
            aktPageNumber--;
            viewer.updateFrame(0);
        }
    }
    void pageDown() {
        if (aktPageNumber < aktPageCount) {
            aktPageNumber++;
            viewer.updateFrame(0);
        }
    }
    void pageFirst() {
        aktPageNumber = 1;
        viewer.updateFrame(0);
    }
    void pageLast() {
        aktPageNumber = aktPageCount;
        viewer.updateFrame(0);
    }
    //+++++ Zoom Funktion +++++
    public final void setZoom(xZoom zoom) {
        // The rulers are scaled through viewer.xM.aktZoom.value and are updated even while
        // stopRenderer suppresses the zoom values and the redraw.
        aktZoom = zoom;
        viewer.horzLineal.setScaleFactor(viewer.xM.aktZoom.value);
        viewer.vertLineal.setScaleFactor(viewer.xM.aktZoom.value);
        if (!stopRenderer) {
            viewer.setZoomVals(aktZoom);
            viewer.updateFrame(0);
        }
    }
    public final void smallerZoom() {
        xZoom newZ = xC.getPrevZoom(aktZoom);
        // A null neighbouring step from xC leaves the current zoom unchanged; the same holds in
        // largerZoom.
        if (newZ != null) {
            setZoom(newZ);
        }
    }
    public final void largerZoom() {
        xZoom newZ = xC.getNextZoom(aktZoom);
        if (newZ != null) {
            setZoom(newZ);
        }
    }
}
