package xForms.main;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xForms.components.xConfigEditDialog;
import xForms.components.xNode;

import xPrint.dialogs.xError;
import xPrint.dialogs.xInfo;
import xPrint.dialogs.xInput;
import xPrint.dialogs.xQuest;
import xPrint.support.cursorArea;
import xPrint.support.xConf;
import xPrint.support.xLogger;
import xPrint.support.xParameter;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xZoom;

/**
 * Main designer entry point. designer and hierarchy are static, so the nodes and the managers
 * reach the one designer window and its tree without a reference.
 */
public class xMainEdit extends xMainRoot {

    /**
     * The designer window, created once by xStartIt; it is also outFrame.
     */
    public static xForms_2 designer = null;
    /**
     * The hierarchy window holding the document tree.
     */
    public static xHierarchy hierarchy = null;
    private static xDefaultmanager defaultmanager = null;
    private static xTemplatemanager templatemanager = null;

    /**
     * The selected node carries the selection frame, the anchor node takes the inserts while it
     * is set. The page numbers tell on which page the frame is drawn.
     */
    public xNode aktSelectedNode = null;
    public xNode aktAnchorNode = null;
    public int aktSelectedNodePageNumber = 1;
    public int aktAnchorNodePageNumber = 1;
    /**
     * The nine handles of the selection frame, filled by xForms_2.paintImage.
     */
    public cursorArea[] aktCursorAreas = new cursorArea[9];

    public boolean showGrid = xConf.showGrid;
    public boolean useGrid = xConf.useGrid;
    public boolean useSizeGrid = xConf.useSizeGrid;
    /**
     * gridWidth is given in aktEinheit, gridWidthPixel is the same width in 1/1000 pt.
     */
    public double gridWidth = xConf.gridWidth;
    public int gridWidthPixel = 0;

    public boolean formChanged = false;

    /**
     * Definitions: the root elements of the defaults, insertables and groups files, and the
     * telvoRo element of the functions file.
     */
    public Node xDefaults = null;
    public Node meldeNia = null;
    public Node xGroups = null;
    public Node telvoRo = null;

    /**
     * Undo holds the documents as they were before each change, redo the undone ones; the newest
     * is last. lastDocument is the state after the last change.
     */
    private ArrayList undoBuffer = new ArrayList();
    private ArrayList redoBuffer = new ArrayList();
    private Document lastDocument = null;

    static final xReplaceString xRPL = new xReplaceString();

    public static void main(String[] args) {
        try {
            new xConf();
            // der verwendete LookAndFeel wird über die Konfiguration gesetzt
            UIManager.setLookAndFeel((LookAndFeel) Class.forName(xConf.lookAndFeel).newInstance());
        } catch (Exception except) {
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
                }
                if (startDoc!=null && startDoc.length()>0) {
                    if (!new File(startDoc).exists()) {
                        new xError(designer, xT.getString("ERROR_LOADING_DATA"));
                        startDoc=null;
                    }
                }
            }
        }
        if (startDoc!=null && startDoc.length()==0) {
            startDoc=null;
        }
        new xMainEdit();
    }

    public xMainEdit() {
        xStartIt();
    }

    /**
     * Order matters: the definitions must be read before the designer builds its menus, the
     * designer must exist before the document is opened (title), and the document before the
     * hierarchy builds its tree.
     */
    public void xStartIt() {
        Date startDate = new Date();
        xInfo startInfo = null;
        if (xConf.xStartupInfo) {
             startInfo = new xInfo(0);
        }
        initSystem();
        xDefaults = xXMLS.getXMLFileDocumentStrpWS(xConf.xDefaults).getDocumentElement();
        meldeNia = xXMLS.getXMLFileDocumentStrpWS(xConf.meldeNia).getDocumentElement();
        xGroups = xXMLS.getXMLFileDocumentStrpWS(xConf.xGroups).getDocumentElement();
        telvoRo = xXMLS.getNodeByName(xXMLS.getXMLFileDocumentStrpWS(xConf.telvoRo), "telvoRo");
        readOldFiles();
        xNode.xM = this;
        designer = new xForms_2();
        outFrame = designer;
        designer.open(this);
        hierarchy = new xHierarchy();
        if (startDoc != null) {
            openFile(startDoc, 0);
        } else {
            openFile(xConf.startDoc, 0);
        }
        hierarchy.open(this);
        setGridWidthPixel();
        if (renderLayout()) {
            designer.updateFrame(0);
        }
        designer.activate();
        hierarchy.activate();
        hierarchy.selectFirstContent();
        if (startInfo != null) {
             startInfo.close();
        }
        designer.writeStatus("");
        Date endDate = new Date();
        xLogger.noOut = false;
        if (xConf.xVerbose) {
            System.out.println("Startup took " + (endDate.getTime() - startDate.getTime()) + " ms");
        }
    }

    public void writeStatus(String status) {
        // the log manager writes before the designer exists
        if (designer != null) designer.writeStatus(status);
    }

    /**
     * With unsaved changes the user is asked first; true means go on and drop them.
     */
    final boolean askChanges() {
        return !formChanged || xQuest.run(designer, xT.getString("MESSAGE"), xT.getString("QUEST_CHANGES"), xQuest.QUEST_WARN);
    }

    public void openFileDialog() {
        xFileDialog xFD = new xFileDialog();
        xFD.setParent(designer);
        String fn = xFD.getFO();
        if (fn != null && fn.length() > 0) {
             openFile(fn, 1);
        }
    }

    /**
     * type 0: beim Start laden, type 1: über Menu/Dialog laden, Baum und Layout aktualisieren.
     * The new-document template is opened without a path, so saving asks for a name.
     */
    final void openFile(String docname, int type) {
        if (type == 1 && !askChanges()) return;
        try {
            Document doc = xXMLS.getFOFileDocument(docname);
            if (doc != null) {
                xXMLS.chkIDs(doc.getDocumentElement());
                aktXDocument = doc;
                aktXDocumentPath = docname.compareTo(xConf.newDoc) == 0 ? null : docname;
                aktPageNumber = 1;
                aktSelectedNode = null;
                aktAnchorNode = null;
                undoBuffer.clear();
                redoBuffer.clear();
                lastDocument = (Document) doc.cloneNode(true);
                formChanged = false;
                designer.setTitle(xT.getString("TITLE") + (aktXDocumentPath != null ? docname : ""));
                if (aktXDocumentPath != null) addOldFile(docname);
                if (type == 1) {
                    designer.setEditable(false);
                    hierarchy.createTree();
                    designer.updateLayout();
                    hierarchy.selectFirstContent();
                }
            } else {
                new xError(designer, xT.getString("ERROR_LOADING_DATA"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new xError(designer, xT.getString("ERROR_LOADING_DATA"));
        }
    }

    /**
     * The recent files list: <root><file value="..."/>...</root>, at most one per shortcut key.
     */
    final void readOldFiles() {
        oldFiles.clear();
        if (!new File(xFilesPath).exists()) return;
        Document doc = xXMLS.getXMLFileDocumentStrpWS(xFilesPath);
        if (doc == null) return;
        NodeList nl = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nl.getLength() && oldFiles.size() < xFuncKeys.OLD_FILES.length; i++) {
            String fn = xXMLS.getAttribute(nl.item(i), "value");
            if (fn != null && fn.length() > 0) oldFiles.add(fn);
        }
    }

    final void addOldFile(String fn) {
        oldFiles.remove(fn);
        oldFiles.add(0, fn);
        while (oldFiles.size() > xFuncKeys.OLD_FILES.length) oldFiles.remove(oldFiles.size() - 1);
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
        for (int i = 0; i < oldFiles.size(); i++) {
            sb.append("\t<file value=\"").append(xRPL.MkEntity((String) oldFiles.get(i))).append("\"/>\n");
        }
        sb.append("</root>\n");
        try {
            xSupport.writeTextFile(xFilesPath, sb.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        designer.initFileMenu();
    }

    public final void saveFile() {
        if (aktXDocumentPath == null) {
            saveAsFile();
            return;
        }
        try {
            xXMLS.fo2File(aktXDocument, aktXDocumentPath, aktEncoding, xC.xSaveAutoIds);
            formChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
            new xError(designer, xT.getString("ERROR_SAVING") + "FO !!");
        }
    }

    public final void saveAsFile() {
        String fn = "*.fo";
        if (aktXDocumentPath != null) fn = xS.getFileName(aktXDocumentPath);
        String p = (new xFileDialog()).write(designer, fn, "FO", "FO");
        if (p != null && p.length() > 0) {
            aktXDocumentPath = p;
            designer.setTitle(xT.getString("TITLE") + p);
            saveFile();
            addOldFile(p);
        }
    }

    /**
     * Writes the form as templates/forms/<name>.fo, where the template manager lists it.
     */
    public final void saveTemplate() {
        String name = xInput.run(designer, xT.getString("SAVE_TEMPLATE"), xT.getString("TEMPLATE"));
        if (name != null && name.length() > 0) {
            try {
                xXMLS.fo2File(aktXDocument, "templates/forms/" + name + ".fo", aktEncoding, xC.xSaveAutoIds);
                if (templatemanager != null) templatemanager.reload();
            } catch (Exception e) {
                e.printStackTrace();
                new xError(designer, xT.getString("ERROR_SAVING") + "FO !!");
            }
        }
    }

    /**
     * Example data of the form; filled by the designer outputs (issue 12).
     */
    public final void saveData() {
    }

    /**
     * HTML mask of the form; filled by the designer outputs (issue 12).
     */
    public final void saveHTML2(JFrame aktXform) {
    }

    public final void quit() {
        if (askChanges()) System.exit(0);
    }

    void viewHierarchy() {
        hierarchy.activate();
    }

    void viewDefaultmanager() {
        if (defaultmanager == null) {
            defaultmanager = new xDefaultmanager();
            defaultmanager.open(this);
        } else {
            defaultmanager.activate();
        }
    }

    void viewTemplatemanager() {
        if (templatemanager == null) {
            templatemanager = new xTemplatemanager();
            templatemanager.open(this);
        } else {
            templatemanager.reload();
            templatemanager.activate();
        }
    }

    void viewComponentmanager() {
        xComponentmanager.run(designer, this);
    }

    void viewLogmanager() {
        logmanager.activate();
    }

    /**
     * Opens the options editor on the configuration file, as xMainConfig does.
     */
    void options() {
        new xConfigEditDialog().edit("foconf/x-Forms.conf");
    }

    /**
     * Called after each change of the document.
     */
    public final void documentChanged() {
        formChanged = true;
        if (lastDocument != null) undoBuffer.add(lastDocument);
        while (undoBuffer.size() > xConf.undoBufferSize) undoBuffer.remove(0);
        redoBuffer.clear();
        lastDocument = (Document) aktXDocument.cloneNode(true);
    }

    void undo() {
        if (undoBuffer.size() > 0) {
            redoBuffer.add(aktXDocument);
            setDocument((Document) undoBuffer.remove(undoBuffer.size() - 1));
        }
    }

    void redo() {
        if (redoBuffer.size() > 0) {
            undoBuffer.add(aktXDocument);
            setDocument((Document) redoBuffer.remove(redoBuffer.size() - 1));
        }
    }

    private final void setDocument(Document doc) {
        aktXDocument = doc;
        lastDocument = (Document) doc.cloneNode(true);
        aktSelectedNode = null;
        aktAnchorNode = null;
        formChanged = true;
        designer.setEditable(false);
        hierarchy.createTree();
        designer.updateLayout();
        hierarchy.selectFirstContent();
    }

    /**
     * Stops or restarts the preview; the menu item shows what a click does next.
     */
    void switchRenderer() {
        stopRenderer = !stopRenderer;
        if (stopRenderer) {
            designer.sr.setText(xT.getString("START_RENDERER"));
        } else {
            designer.sr.setText(xT.getString("STOP_RENDERER"));
            designer.updateLayout();
        }
    }

    void switchAnchor() {
        designer.switchAnchor();
    }

    void switchShowGrid() {
        showGrid = !showGrid;
        designer.updateLabel();
    }

    void switchUseGrid() {
        useGrid = !useGrid;
    }

    void switchUseSizeGrid() {
        useSizeGrid = !useSizeGrid;
    }

    /**
     * gridWidth in aktEinheit to 1/1000 pt, the unit xNode snaps to.
     */
    void setGridWidthPixel() {
        gridWidthPixel = xS.cv2Intern("" + gridWidth + aktEinheit);
    }

    /**
     * Converts the position attributes of the selected element and its children to unit.
     */
    void convPosition(String unit) {
        if (aktSelectedNode != null) {
            xSupport.convertPosAttrs(aktSelectedNode.xmlNode, unit);
            updateAllWindowsSmart();
            documentChanged();
        }
    }

    void setEncoding(String encoding) {
        aktEncoding = encoding;
    }

    public final void updateAllWindowsSmart() {
        if (!stopRenderer) {
            designer.updateLayout();
            if (aktSelectedNode != null) aktSelectedNode.doNodeSelection();
        }
        hierarchy.updateTree();
    }

    /**
     * Page numbers are 1-based and stay within 1..aktPageCount.
     */
    void pageUp() {
        if (aktPageNumber > 1) {
            aktPageNumber--;
            designer.updateFrame(0);
        }
    }
    void pageDown() {
        if (aktPageNumber < aktPageCount) {
            aktPageNumber++;
            designer.updateFrame(0);
        }
    }
    void pageFirst() {
        aktPageNumber = 1;
        designer.updateFrame(0);
    }
    void pageLast() {
        aktPageNumber = aktPageCount;
        designer.updateFrame(0);
    }
    //+++++ Zoom Funktion +++++
    public final void setZoom(xZoom zoom) {
        aktZoom = zoom;
        designer.horzLineal.setScaleFactor(aktZoom.value);
        designer.vertLineal.setScaleFactor(aktZoom.value);
        if (!stopRenderer) {
            renderer.setZoom(aktZoom.value);
            designer.zoomLabel.setText(aktZoom.name);
            designer.updateFrame(0);
        }
    }
    public final void smallerZoom() {
        xZoom newZ = xC.getPrevZoom(aktZoom);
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
