package xForms.main;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.fop.layout.Area;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xApi.xPrint.xDocumentMixer;

import xForms.components.varProperties;
import xForms.components.xConfigEditDialog;
import xForms.components.xNode;

import xPrint.dialogs.htmlGenProperties;
import xPrint.dialogs.xError;
import xPrint.dialogs.xHTMLGenProps;
import xPrint.dialogs.xInfo;
import xPrint.dialogs.xInput;
import xPrint.dialogs.xQuest;
import xPrint.renderer.xRenderer;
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
    static xTemplatemanager templatemanager = null;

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

    /**
     * The variable settings by variable name, read from the form's .var file; the variable nodes
     * share them with this table, so they outlive a rebuilt tree (undo, redo).
     */
    private Hashtable varProps = new Hashtable();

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
        getVariables(hierarchy.xMaster, new ArrayList());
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
    final boolean openFile(String docname, int type) {
        if (type == 1 && !askChanges()) return false;
        try {
            Document doc = xXMLS.getFOFileDocument(docname);
            if (doc != null) {
                xXMLS.chkIDs(doc.getDocumentElement());
                aktXDocument = doc;
                aktEncoding = xXMLS.encoding;
                designer.setMenuEncoding(aktEncoding);
                aktXDocumentPath = docname.compareTo(xConf.newDoc) == 0 ? null : docname;
                aktPageNumber = 1;
                aktSelectedNode = null;
                aktAnchorNode = null;
                undoBuffer.clear();
                redoBuffer.clear();
                lastDocument = (Document) doc.cloneNode(true);
                formChanged = false;
                varProps = readVars(aktXDocumentPath);
                designer.setTitle(xT.getString("TITLE") + (aktXDocumentPath != null ? docname : ""));
                if (aktXDocumentPath != null) addOldFile(docname);
                if (type == 1) {
                    updateAllWindows();
                }
                return true;
            } else {
                new xError(designer, xT.getString("ERROR_LOADING_DATA"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new xError(designer, xT.getString("ERROR_LOADING_DATA"));
        }
        return false;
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
            writeVars(aktXDocumentPath);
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
     * Writes the form as templates/forms/<name>.fo, where the template manager lists it, and its
     * variable settings beside it.
     */
    public final void saveTemplate() {
        String name = xInput.run(designer, xT.getString("SAVE_TEMPLATE"), xT.getString("TEMPLATE"));
        if (name != null && name.length() > 0) {
            try {
                String fo = "templates/forms/" + name + ".fo";
                xXMLS.fo2File(aktXDocument, fo, aktEncoding, xC.xSaveAutoIds);
                writeVars(fo);
                if (templatemanager != null) templatemanager.reload();
            } catch (Exception e) {
                e.printStackTrace();
                new xError(designer, xT.getString("ERROR_SAVING") + "FO !!");
            }
        }
    }

    /**
     * Example data of the form, as the viewer (-XML) and the converter (-DATA) take them: one
     * element per variable holding its default text, a table T as T/T-body with one T-row of the
     * variables in its body.
     */
    public final void saveData() {
        try {
            String fn = "*.xml";
            if (aktXDocumentPath != null) fn = xS.getFileName(xS.replacePathExtension(aktXDocumentPath, "xml"));
            String p = (new xFileDialog()).write(designer, fn, "XML", "XML");
            if (p != null && p.length() > 0) {
                getVariables(hierarchy.xMaster, new ArrayList());
                StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<formular name=\"");
                sb.append(xRPL.MkEntity(aktXDocumentPath != null ? xS.getFileNameBody(aktXDocumentPath) : "")).append("\"><data>\n");
                mkData(aktXDocument.getDocumentElement(), sb);
                xSupport.writeTextFile(p, sb.append("</data></formular>\n").toString(), "UTF-8");
                writeStatus(xT.getString("DATA_SAVED") + p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new xError(designer, xT.getString("ERROR_SAVING_DATA"));
        }
    }

    private final void mkData(Node node, StringBuffer sb) {
        String id = xXMLS.getAttribute(node, "id");
        if (id != null && id.startsWith("XDSC_VARIABLE_")) {
            String name = id.substring("XDSC_VARIABLE_".length());
            varProperties vp = (varProperties) varProps.get(name);
            sb.append("<" + name + ">" + xRPL.MkEntity(vp != null ? vp.defText : "") + "</" + name + ">\n");
            return;
        }
        // eine Tabelle, die der Mixer fuellt (id nicht XDSC_), bekommt die Variablen ihres Bodys als eine Zeile
        Node body = null;
        if (node.getNodeName().compareTo("fo:table") == 0 && id != null && id.length() > 0 && !id.startsWith("XDSC_"))
            body = xXMLS.getChildByName(node, "fo:table-body");
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i) == body) {
                sb.append("<" + id + "><" + id + "-body><" + id + "-row>\n");
                mkData(body, sb);
                sb.append("</" + id + "-row></" + id + "-body></" + id + ">\n");
            } else if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                mkData(nl.item(i), sb);
            }
        }
    }

    /**
     * HTML input page for the form's variables with the options of xHTMLGenProps: one labelled
     * field per variable in the chosen order, one submit button per chosen output. Type 0 puts
     * them into templates/html/<templateName>.lst at its %FIELDS% line, type 2 places them over
     * the page images written beside the page.
     */
    public final void saveHTML2(JFrame aktXform) {
        htmlGenProperties hp = xHTMLGenProps.run(aktXform, xT.getString("HTML_MASK"));
        if (hp == null) return;
        try {
            String fn = "*.html";
            if (aktXDocumentPath != null) fn = xS.getFileName(xS.replacePathExtension(aktXDocumentPath, "html"));
            String p = (new xFileDialog()).write(aktXform, fn, "HTML", "HTML");
            if (p == null || p.length() == 0) return;

            // jede Seite einmal zeichnen, damit jede Area ihre Lage und Seite kennt
            for (int i = 1; i <= aktPageCount; i++) renderer.getPageImage(i);
            designer.updateFrame(0);
            ArrayList vars = getVariables(hierarchy.xMaster, new ArrayList());
            if (hp.sortType == 0) Collections.sort(vars, new comparatorID());
            else if (hp.sortType == 1) Collections.sort(vars, new comparatorLabel());
            else if (hp.sortType == 2) Collections.sort(vars, new comparatorLayout());

            String buttons = "";
            String[] outs = {"PDF", "HTML", "RTF", "GIF", "PNG", "Print"};
            boolean[] gen = {hp.genPDF, hp.genHTML, hp.genRTF, hp.genGIF, hp.genPNG, hp.genPrint};
            for (int i = 0; i < outs.length; i++) {
                if (gen[i]) buttons += "<input type=\"submit\" name=\"output\" value=\"" + outs[i] + "\">\n";
            }

            StringBuffer sb = new StringBuffer();
            if (hp.type == 2) {
                String img = xS.replacePathExtension(p, hp.imageFormat.toLowerCase());
                String doc = xXMLS.Document2String(aktXDocument);
                byte[][] out = hp.imageFormat.compareTo("GIF") == 0 ? new xRenderer().createGIF(doc, hp.dpi) : new xRenderer().createPNG(doc, hp.dpi);
                if (out == null) {
                    new xError(aktXform, xT.getString("ERROR_SAVING") + hp.imageFormat + " !!");
                    return;
                }
                // 1/1000 pt nach Pixel bei dpi; y zaehlt in der Area von unten
                double sc = hp.dpi / 72000d;
                sb.append("<html>\n<head>\n<title>x-Forms</title>\n</head>\n<body>\n<form method=\"post\">\n");
                for (int i = 0; i < out.length; i++) {
                    String fi = (i == 0) ? img : xS.indexFileName(img, i + 1);
                    xS.writeFile(fi, out[i]);
                    int h = renderer.renderer.getPage(i).getHeight();
                    sb.append("<div style=\"position:relative\"><img src=\"" + xS.getFileName(fi) + "\" style=\"display:block\">\n");
                    for (int v = 0; v < vars.size(); v++) {
                        Area a = ((xNode) vars.get(v)).getArea();
                        if (a != null && a.pageNumber == i) {
                            varProperties vp = ((xNode) vars.get(v)).vProp;
                            sb.append(mkField(vp, " title=\"" + xRPL.MkEntity(vp.label.length() > 0 ? vp.label : vp.id) + "\" style=\"position:absolute; box-sizing:border-box; left:"
                                + (int) (a.xX * sc) + "px; top:" + (int) ((h - a.xY) * sc) + "px; width:" + (int) (a.xW * sc) + "px; height:" + (int) (a.xH * sc) + "px\"") + "\n");
                        }
                    }
                    sb.append("</div>\n");
                }
                // Variablen ohne Area (z.B. in static-content) folgen unter den Seiten
                for (int v = 0; v < vars.size(); v++) {
                    if (((xNode) vars.get(v)).getArea() == null) sb.append(mkLabel(((xNode) vars.get(v)).vProp) + " " + mkField(((xNode) vars.get(v)).vProp, "") + "<br>\n");
                }
                sb.append(buttons + "</form>\n</body>\n</html>\n");
            } else {
                String[] lst = xSupport.getFileAsStringA("templates/html/" + hp.templateName + ".lst");
                if (lst == null) {
                    new xError(aktXform, xT.getString("ERROR_LOADING_TEMPLATES"));
                    return;
                }
                for (int i = 0; i < lst.length; i++) {
                    if (lst[i].compareTo("%FIELDS%") == 0) {
                        sb.append("<table>\n");
                        for (int v = 0; v < vars.size(); v++) {
                            varProperties vp = ((xNode) vars.get(v)).vProp;
                            sb.append("<tr><td>" + mkLabel(vp) + "</td><td>" + mkField(vp, "") + "</td></tr>\n");
                        }
                        sb.append("</table>\n" + buttons);
                    } else {
                        sb.append(lst[i] + "\n");
                    }
                }
            }
            xSupport.writeTextFile(p, sb.toString(), "ISO-8859-1");
            if (hp.getFrameset) {
                xSupport.writeTextFile(xS.getFileNamePath(p) + "_frameset.html", "<html>\n<head>\n<title>x-Forms</title>\n</head>\n<frameset rows=\"100%\">\n<frame src=\""
                    + xS.getFileName(p) + "\">\n</frameset>\n</html>\n", "ISO-8859-1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            new xError(aktXform, xT.getString("ERROR_SAVING") + "HTML !!");
        }
    }

    private final String mkLabel(varProperties vp) {
        return "<label for=\"" + xRPL.MkEntity(vp.id) + "\">" + xRPL.MkEntity(vp.label.length() > 0 ? vp.label : vp.id) + "</label>";
    }

    /**
     * The input field as vProp says: 0 text of maxlength len, 1 number of vk digits before and nk
     * after the comma, 2 date, 3 textarea of rows and cols.
     */
    private final String mkField(varProperties vp, String extra) {
        String n = xRPL.MkEntity(vp.id), v = xRPL.MkEntity(vp.defText);
        String att = " name=\"" + n + "\" id=\"" + n + "\"" + (vp.req ? " required" : "") + (vp.editable ? "" : " readonly") + extra;
        switch (vp.type) {
            case 1:
                // mit Tausenderpunkten bei tp
                return "<input type=\"text\"" + att + " pattern=\"-?" + (vp.tp ? "[0-9.]{1," + (vp.vk + (vp.vk - 1) / 3) : "[0-9]{1," + vp.vk) + "}"
                    + (vp.nk > 0 ? "(,[0-9]{1," + vp.nk + "})?" : "") + "\" value=\"" + v + "\">";
            case 2:
                return "<input type=\"date\"" + att + " value=\"" + v + "\">";
            case 3:
                return "<textarea" + att + " rows=\"" + vp.rows + "\" cols=\"" + vp.cols + "\">" + v + "</textarea>";
            default:
                return "<input type=\"text\"" + att + " maxlength=\"" + vp.len + "\" value=\"" + v + "\">";
        }
    }

    /**
     * Collects the variable nodes below node in the tree's order. Each takes its settings from
     * varProps; a name not yet there brings its own.
     */
    final ArrayList getVariables(xNode node, ArrayList vars) {
        if (node.isVariable) {
            String name = xXMLS.getAttribute(node.xmlNode, "id").substring("XDSC_VARIABLE_".length());
            if (varProps.containsKey(name)) node.vProp = (varProperties) varProps.get(name);
            else varProps.put(name, node.vProp);
            node.vProp.id = name;
            node.vProp.xN = node;
            vars.add(node);
        }
        Enumeration e = node.treeBranch.children();
        while (e.hasMoreElements()) getVariables((xNode) ((DefaultMutableTreeNode) e.nextElement()).getUserObject(), vars);
        return vars;
    }

    /**
     * Reads the .var file of the form: <variables><variable id="NAME" .../>...</variables>, one
     * attribute per public field of varProperties.
     */
    final Hashtable readVars(String fo) {
        Hashtable h = new Hashtable();
        if (fo == null || !new File(xDocumentMixer.varFileName(fo)).exists()) return h;
        Document doc = xXMLS.getXMLFileDocumentStrpWS(xDocumentMixer.varFileName(fo));
        if (doc == null) return h;
        Field[] f = varProperties.class.getFields();
        NodeList nl = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            varProperties vp = new varProperties();
            for (int j = 0; j < f.length; j++) {
                String v = xXMLS.getAttribute(nl.item(i), f[j].getName());
                if (v != null) try {
                    if (f[j].getType() == int.class) f[j].setInt(vp, xS.mkInt(v));
                    else if (f[j].getType() == boolean.class) f[j].setBoolean(vp, v.compareTo("true") == 0);
                    else f[j].set(vp, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            h.put(vp.id, vp);
        }
        return h;
    }

    /**
     * Writes the settings of the form's variables into its .var file, one attribute per public
     * field of varProperties but xN.
     */
    final void writeVars(String fo) throws Exception {
        ArrayList vars = getVariables(hierarchy.xMaster, new ArrayList());
        Field[] f = varProperties.class.getFields();
        Hashtable done = new Hashtable();
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<variables>\n");
        for (int i = 0; i < vars.size(); i++) {
            varProperties vp = ((xNode) vars.get(i)).vProp;
            if (done.put(vp.id, vp) != null) continue;
            sb.append("\t<variable");
            for (int j = 0; j < f.length; j++) {
                if (f[j].getName().compareTo("xN") != 0)
                    sb.append(" " + f[j].getName() + "=\"" + xRPL.Tok(xRPL.Tok(xRPL.MkEntity("" + f[j].get(vp)), "\n", "&#10;"), "\r", "&#13;") + "\"");
            }
            sb.append("/>\n");
        }
        xSupport.writeTextFile(xDocumentMixer.varFileName(fo), sb.append("</variables>\n").toString(), "UTF-8");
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
        updateAllWindows();
    }

    /**
     * After a new document: the tree, its variables and the page anew, the first content selected.
     */
    private final void updateAllWindows() {
        designer.setEditable(false);
        hierarchy.createTree();
        getVariables(hierarchy.xMaster, new ArrayList());
        designer.updateLayout();
        hierarchy.selectFirstContent();
    }

    /**
     * Stops or restarts the preview; the menu item shows what a click does next.
     */
    void switchRenderer() {
        stopRenderer = !stopRenderer;
        if (stopRenderer) {
            designer.rendererItem.setText(xT.getString("START_RENDERER"));
        } else {
            designer.rendererItem.setText(xT.getString("STOP_RENDERER"));
            updateAllWindowsSmart();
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
