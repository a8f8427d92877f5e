/*
 * Drives the form designer, started through its main method, on a two-page form. The tests cover
 * paging and zoom, inserting and editing elements, save and reopen, undo and redo, templates,
 * components, tables and frames, text escaping, file encodings and selection by clicks on the
 * page. One designer instance is opened before all tests, and each test opens a fresh copy of the
 * form through open, so one test's edits do not carry into the next. Every test body runs on the
 * event thread. Modal dialogs are answered by threads from answer, which must start before the
 * call that shows the dialog, because that call waits until the dialog closes.
 */
package xForms.main;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.fop.layout.Area;
import org.apache.fop.layout.inline.WordArea;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import meldeNia.TableDialog;
import xForms.components.xNode;
import xForms.components.xNodeEdit;
import xForms.components.xTextEdit;
import xPrint.dialogitems.xJMenu;
import xPrint.dialogs.xError;
import xPrint.dialogs.xInput;
import xPrint.dialogs.xQuest;
import xPrint.fopattribs.xTextField;
import xPrint.support.xConf;
import xPrint.support.xXMLSupport;

/**
 * The designer as xMainEdit.main starts it, on a two page form. Modal dialogs are answered by
 * a helper thread, as a user would.
 */
public class xMainEditTest {

  /**
   * The break-before block starts page 2. The absolute container XDSC_VARIABLE_Name sits 20 mm
   * from the left and 40 mm down, and is 60 by 6 mm; the click and pica tests rely on these
   * numbers.
   */
  static final String FORM = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
    + "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\" page-width=\"210mm\" page-height=\"297mm\"><fo:region-body/></fo:simple-page-master>"
    + "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
    + "<fo:block font-size=\"12pt\">Kopf</fo:block>"
    + "<fo:block-container id=\"XDSC_VARIABLE_Name\" position=\"absolute\" left=\"20mm\" top=\"40mm\" width=\"60mm\" height=\"6mm\">"
    + "<fo:block id=\"XDSC_VALUEHOLDER_Name\">Name</fo:block></fo:block-container>"
    + "<fo:block break-before=\"page\">Seite 2</fo:block></fo:flow></fo:page-sequence></fo:root>";

  /**
   * Temporary directory for every form copy and for the recent files list.
   */
  static File dir;
  static xMainEdit xM;
  /**
   * Window title right after start, taken before any test reopens a form.
   */
  static String startTitle;

  @BeforeClass
  public static void start() throws Exception {
    dir = Files.createTempDirectory("designer").toFile();
    new xConf();
    // Keeps the recent files list in the temporary directory.
    xConf.xFilesPath = new File(dir, "xFiles.xml").getPath();
    String start = form("start.fo");
    SwingUtilities.invokeAndWait(() -> xMainEdit.main(new String[] {start}));
    xM = xMainEdit.designer.xM;
    startTitle = xMainEdit.designer.getTitle();
  }

  /** Each test runs on the event thread, as the designer's own actions do. */
  @Rule
  public TestRule onEdt = (base, d) -> new Statement() {
    public void evaluate() throws Throwable {
      Throwable[] t = new Throwable[1];
      // Any throwable, failed assertions included, is caught on the event thread and rethrown on
      // the JUnit thread, so the failure is reported rather than lost in the event queue.
      SwingUtilities.invokeAndWait(() -> { try { base.evaluate(); } catch (Throwable e) { t[0] = e; } });
      if (t[0] != null) throw t[0];
    }
  };

  static String form(String name) throws Exception {
    File f = new File(dir, name);
    // Written in ISO-8859-1 to match the declaration in FORM.
    Files.write(f.toPath(), FORM.getBytes(StandardCharsets.ISO_8859_1));
    return f.getPath();
  }

  /** A fresh copy of the form, unsaved changes of a failed test dropped. */
  static String open(String name) throws Exception {
    String p = form(name);
    xM.formChanged = false;
    xM.openFile(p, 1);
    return p;
  }

  static xNode find(xNode n, String foName, int nth, int[] count) {
    // count is shared over the whole recursion and advances only on a matching name, because of
    // &&. nth therefore counts matches in pre-order: with FORM, fo:block 0 is Kopf, 1 the block in
    // the Name container and 2 Seite 2.
    if (n.xmlNode.getNodeName().equals(foName) && count[0]++ == nth) return n;
    ArrayList ch = n.getChildren();
    for (int i = 0; i < ch.size(); i++) {
      xNode r = find((xNode) ch.get(i), foName, nth, count);
      if (r != null) return r;
    }
    return null;
  }

  static xNode find(String foName, int nth) { return find(xMainEdit.hierarchy.xMaster, foName, nth, new int[1]); }

  /**
   * The fo:flow of the open document, read from the DOM rather than from the tree.
   */
  static Node flow() { return xXMLSupport.getNodeByName(xM.aktXDocument, "fo:flow"); }

  static ArrayList elements(Node n) {
    ArrayList l = new ArrayList();
    // Only element children count, so text nodes never shift the indexes compared with the tree.
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add(c);
    return l;
  }

  /** Words of the text on a laid out page. */
  static int words(Area a, String text) {
    int n = 0;
    for (Object c : a.getChildren()) {
      // Counts WordArea children whose text equals the word exactly, and descends into every other
      // Area.
      if (c instanceof WordArea && text.equals(((WordArea) c).getText())) n++;
      else if (c instanceof Area) n += words((Area) c, text);
    }
    return n;
  }

  static Component child(Container c, Class cls, String text) {
    for (Component k : c.getComponents()) {
      // A JTextField is matched by its content, any other component by its button text; this is
      // how the id field of xNodeEdit is found by the id it shows.
      if (cls.isInstance(k) && text.equals(k instanceof JTextField ? ((JTextField) k).getText() : ((AbstractButton) k).getText())) return k;
      if (k instanceof Container) { Component r = child((Container) k, cls, text); if (r != null) return r; }
    }
    return null;
  }

  /** Waits on another thread for a showing dialog of the class, fills it on the EDT and presses button. */
  static Thread answer(Class cls, Consumer<Window> fill, String button) {
    Thread t = new Thread(() -> {
      // Checks every 100 ms, for up to 30 seconds, for a showing window of the class.
      for (int i = 0; i < 300; i++) {
        for (Window w : Window.getWindows()) {
          if (cls.isInstance(w) && w.isShowing()) {
            // Filling and the click go to the event thread, which the modal dialog keeps serving
            // while the test's own call waits inside it. The button is found by its translated
            // label.
            SwingUtilities.invokeLater(() -> { if (fill != null) fill.accept(w); ((AbstractButton) child(w, AbstractButton.class, xMainEdit.xT.getString(button))).doClick(); });
            // Answers a single dialog; each further dialog needs another answer call.
            return;
          }
        }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    t.start();
    return t;
  }

  /**
   * Types into the first text field of the window, found depth-first.
   */
  static Consumer<Window> type(String s) { return w -> ((JTextField) fields(w).get(0)).setText(s); }

  @Test
  public void startsOnFormWithTreeAndPages() {
    // The title ends with the path of the form that main opened.
    assertTrue(startTitle.endsWith("start.fo"));
    // Two pages, because the break-before block starts page 2.
    assertEquals(2, xM.aktPageCount);
    assertNotNull(find("fo:flow", 0));
    assertEquals("xFlow", find("fo:flow", 0).name);
    assertNotNull(xMainEdit.designer.pageImage);
    // the opened forms are read back from the recent files list and numbered in the File menu
    ArrayList recent = new ArrayList(xM.oldFiles);
    // readOldFiles loads the list again from xFilesPath. It must equal the list in memory, so
    // opening a form wrote the list.
    xM.readOldFiles();
    assertEquals(recent, xM.oldFiles);
    xJMenu file = xMainEdit.designer.fileMenu;
    // The recent files fill the last items of the File menu, newest first and numbered from 1.
    assertEquals("1. " + recent.get(0), file.getItem(file.getItemCount() - recent.size()).getText());
  }

  @Test
  public void zoomAndPaging() throws Exception {
    open("zoom.fo");
    int w = xMainEdit.designer.pageImage.getWidth();
    // One step up from 100 % is 150 %, and the page image grows by half, within 2 pixels of
    // rounding.
    xM.largerZoom();
    assertEquals("150 %", xM.aktZoom.name);
    assertEquals(w * 3 / 2, xMainEdit.designer.pageImage.getWidth(), 2);
    xM.smallerZoom();
    // Two steps down on a two-page form stop at page 2, and stepping up from page 1 stays on page
    // 1.
    xM.pageDown();
    xM.pageDown();
    assertEquals(2, xM.aktPageNumber);
    xM.pageFirst();
    xM.pageUp();
    assertEquals(1, xM.aktPageNumber);
    xM.pageLast();
    assertEquals(2, xM.aktPageNumber);
  }

  @Test
  public void insertEditSaveReopenUndoRedo() throws Exception {
    String path = open("edit.fo");
    xNode flow = find("fo:flow", 0);
    // processInsertIn appends a block with the default text Text as the flow's last child, after
    // Seite 2.
    flow.processInsertIn("block", flow);
    // tree and document agree on the place of the new block: last in the flow
    ArrayList ch = flow.getChildren();
    xNode block = (xNode) ch.get(ch.size() - 1);
    // The tree child and the DOM element at the same index must be the same node.
    assertSame(block.xmlNode, elements(flow()).get(ch.size() - 1));
    assertEquals("Text", block.xmlNode.getTextContent());
    // laid out on page 2, after the page break
    assertEquals(1, words(xM.renderer.renderer.getPage(1).getBody(), "Text"));
    assertTrue(xM.formChanged);

    // a size given as a keyword opens the dialog too and stays as it is
    ((Element) block.xmlNode).setAttribute("font-size", "large");
    // The id field is found by the id the block has now and changed to neu. The thread starts
    // before processEdit, which blocks until OK.
    answer(xNodeEdit.class, w -> ((JTextField) child(w, xTextField.class, xXMLSupport.getAttribute(block.xmlNode, "id"))).setText("neu"), "OK");
    block.processEdit();
    assertEquals("neu", xXMLSupport.getAttribute(block.xmlNode, "id"));
    // The keyword large is kept as written and not turned into a size.
    assertEquals("large", xXMLSupport.getAttribute(block.xmlNode, "font-size"));

    xM.saveFile();
    assertFalse(xM.formChanged);
    xM.openFile(path, 1);
    Node saved = xXMLSupport.getSubNodeByID(xM.aktXDocument, "neu");
    assertEquals("Text", saved.getTextContent().trim());
    // Kopf, the Name container, Seite 2 and the saved block make four elements.
    assertEquals(4, elements(flow()).size());

    xM.openFile(path, 1);
    flow = find("fo:flow", 0);
    flow.processInsertIn("block", flow);
    assertEquals(5, elements(flow()).size());
    // Undo and redo must move the DOM and the tree together between four and five elements.
    xM.undo();
    assertEquals(4, elements(flow()).size());
    assertEquals(4, find("fo:flow", 0).getChildren().size());
    xM.redo();
    assertEquals(5, elements(flow()).size());
  }

  @Test
  public void templateSavedAndOpenedFromManager() throws Exception {
    String tplForm = open("tpl.fo");
    File tpl = new File("templates/forms/junitTpl.fo");
    try {
      // The label is a variable setting, not an attribute, so its return after opening the
      // template shows that the template's .var file was written too.
      find("fo:block-container", 0).vProp.label = "Kundennummer";
      // saveTemplate asks for the template name in an xInput.
      answer(xInput.class, type("junitTpl"), "OK");
      xM.saveTemplate();
      assertTrue(tpl.exists());
      xM.viewTemplatemanager();
      xTemplatemanager tm = xM.templatemanager;
      // Selects the new template in the manager's list without scrolling to it.
      tm.dataList.setSelectedValue("junitTpl", false);
      AbstractButton openButton = (AbstractButton) child(tm, AbstractButton.class, xMainEdit.xT.getString("OPEN"));
      // No to dropping the changes keeps the current form, its name and its changed state
      xM.formChanged = true;
      // Opening a template asks for the path of the new form in an xInput and, with formChanged
      // set, asks a question, which is cancelled here.
      answer(xInput.class, type(new File(dir, "no.fo").getPath()), "OK");
      answer(xQuest.class, null, "CANCEL");
      openButton.doClick();
      assertEquals(tplForm, xM.aktXDocumentPath);
      assertTrue(xM.formChanged);
      // and so does closing the question through its window frame
      answer(xInput.class, type(new File(dir, "no.fo").getPath()), "OK");
      // The question is looked up on a separate thread because doClick does not return while the
      // question is open. It is then closed by a window event instead of a button.
      new Thread(() -> { try { Window q = xUi.window(xQuest.class); SwingUtilities.invokeLater(() -> q.dispatchEvent(new WindowEvent(q, WindowEvent.WINDOW_CLOSING))); } catch (InterruptedException e) { } }).start();
      openButton.doClick();
      assertEquals(tplForm, xM.aktXDocumentPath);
      xM.formChanged = false;
      String path = new File(dir, "fromTpl.fo").getPath();
      answer(xInput.class, type(path), "OK");
      openButton.doClick();
      // Without changes, the template opens as a new form at the given path, which heads the
      // recent files. The template's own path is not added.
      assertEquals(path, xM.aktXDocumentPath);
      assertEquals(path, xM.oldFiles.get(0));
      assertFalse(xM.oldFiles.contains("templates/forms/junitTpl.fo"));
      // The third element is Seite 2, so the template carried the whole form.
      assertEquals("Seite 2", ((Node) elements(flow()).get(2)).getTextContent().trim());
      assertEquals("Kundennummer", find("fo:block-container", 0).vProp.label);
    } finally {
      // The template and its .var file are removed from the shared templates folder even when an
      // assertion fails.
      tpl.delete();
      new File("templates/forms/junitTpl.var").delete();
    }
  }

  @Test
  public void componentSavedAndInserted() throws Exception {
    open("comp.fo");
    File co = new File("templates/components/junitComp.co");
    try {
      xNode kopf = find("fo:block", 0);
      // Kopf's text gets an ampersand, to check that it survives the component file.
      kopf.xmlNode.getFirstChild().setNodeValue("Kopf & Co");
      answer(xInput.class, type("junitComp"), "OK");
      // processSaveComponent asks for the name in an xInput and writes
      // templates/components/junitComp.co.
      kopf.processSaveComponent(kopf);
      assertTrue(co.exists());
      // The component manager is answered by selecting junitComp and pressing OK.
      answer(xComponentmanager.class, w -> ((xComponentmanager) w).dataList.setSelectedValue("junitComp", false), "OK");
      // a refused component shows an error
      answer(xError.class, null, "OK");
      // Inserted after Kopf, the copy becomes the flow's second child in both tree and DOM, with
      // its parent set to the flow.
      kopf.processInsertComponentAfter(kopf);
      xNode flow = find("fo:flow", 0);
      xNode n = (xNode) flow.getChildren().get(1);
      assertSame(flow, n.parent);
      assertEquals("Kopf & Co", n.xmlNode.getTextContent());
      assertSame(n.xmlNode, elements(flow()).get(1));
      // into the flow: last in the tree as in the document
      answer(xComponentmanager.class, w -> ((xComponentmanager) w).dataList.setSelectedValue("junitComp", false), "OK");
      flow.processInsertComponentIn(flow);
      ArrayList ch = flow.getChildren();
      assertSame(((xNode) ch.get(ch.size() - 1)).xmlNode, elements(flow()).get(ch.size() - 1));
    } finally {
      // The component file is removed from the shared folder in any case.
      co.delete();
    }
  }

  @Test
  public void tableInsertablePlacedInFlow() throws Exception {
    open("table.fo");
    xNode flow = find("fo:flow", 0);
    // 3 columns, 2 rows
    answer(TableDialog.class, w -> { ArrayList f = fields(w); ((JTextField) f.get(0)).setText("3"); ((JTextField) f.get(1)).setText("2"); }, "OK");
    // The four numbers are the dragged rectangle in points at 100 %: left, top, right, bottom.
    flow.processInsertInsertable("Table", 100, 200, 300, 260);
    // The table comes wrapped in a new block-container, the fourth element of the flow after Kopf,
    // Name and Seite 2.
    Node bc = (Node) elements(flow()).get(3);
    assertEquals("fo:block-container", bc.getNodeName());
    // Three table-columns plus the table-body make four children.
    assertEquals(4, elements(xXMLSupport.getNodeByName(bc, "fo:table")).size());
    // The body holds the two rows. The left checked next converts 100 pt to 100 × 25.4 / 72 =
    // 35.28 mm.
    assertEquals(2, elements(xXMLSupport.getNodeByName(bc, "fo:table-body")).size());
    // dragged from x 100 px at 100 %: 100 pt
    assertEquals(35.28, Double.parseDouble(xXMLSupport.getAttribute(bc, "left").replace("mm", "")), 0.01);
    // The rebuilt tree shows the new table.
    assertNotNull(find("fo:table", 0));
  }

  @Test
  public void typedTextAndAttributesKeepTheirCharactersOverEditSaveReopen() throws Exception {
    String path = open("esc.fo"), typed = "Meier & Sohn's \"Laden\" <Nr 1>";
    ((Element) find("fo:block", 0).xmlNode).setAttribute("font-family", "'Courier'");
    // Round 0 types the text. Round 1 opens it and confirms it unchanged, so a repeated edit, save
    // and reopen must not escape it a second time.
    for (int round = 0; round < 2; round++) {
      // The first text node in the tree is Kopf's.
      find("#text", 0).processEdit();
      xTextEdit te = xUi.window(xTextEdit.class);
      if (round == 0) ((JTextArea) xUi.find(te.getContentPane(), k -> k instanceof JTextArea)).setText(typed);
      xUi.button(te.getContentPane(), xMainEdit.xT.getString("OK")).doClick();
      xM.saveFile();
      xM.openFile(path, 1);
    }
    Node kopf = find("fo:block", 0).xmlNode;
    assertEquals(typed, kopf.getTextContent().trim());
    assertEquals("'Courier'", xXMLSupport.getAttribute(kopf, "font-family"));
    String file = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
    // In the file, &, ', " and < > are written as entities, and the apostrophes in the attribute
    // become &apos; as well.
    assertTrue(file, file.contains("font-family=\"&apos;Courier&apos;\"") && file.contains("Meier &amp; Sohn&apos;s &quot;Laden&quot; &lt;Nr 1&gt;"));
    // In the layout the text shows the plain characters, and <Nr is one word of it.
    assertEquals(1, words(xM.renderer.renderer.getPage(0).getBody(), "<Nr"));
  }

  @Test
  public void openedFormKeepsItsEncoding() throws Exception {
    File f = new File(dir, "utf8.fo");
    // €, the dash, Ω and the quotes lie outside ISO-8859-1, so the form must be read and saved as
    // UTF-8.
    Files.write(f.toPath(), FORM.replace("ISO-8859-1", "UTF-8").replace("Kopf", "€ – Ω „x“").getBytes(StandardCharsets.UTF_8));
    xM.formChanged = false;
    xM.openFile(f.getPath(), 1);
    assertEquals("UTF-8", xM.aktEncoding);
    // The encoding menu shows the form's encoding as selected.
    assertTrue(((AbstractButton) child(xMainEdit.designer.encodingMenu.getPopupMenu(), AbstractButton.class, "UTF-8")).isSelected());
    assertEquals(1, words(xM.renderer.renderer.getPage(0).getBody(), "„x“"));
    xM.saveFile();
    // The saved declaration names UTF-8 in single quotes.
    assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("encoding='UTF-8'?>"));
    // Read back through getFOFileDocument, the block before the Name container still holds the
    // characters.
    assertEquals("€ – Ω „x“", xXMLSupport.getSubNodeByID(new xXMLSupport().getFOFileDocument(f.getPath()), "XDSC_VARIABLE_Name").getPreviousSibling().getTextContent().trim());
  }

  @Test
  public void flowSelectedFromTreeOrPageAndFramesLandOnTheDrag() throws Exception {
    open("frame.fo");
    // the frames go last into the flow, which ends on page 2
    xM.pageLast();
    xNode flow = find("fo:flow", 0);
    flow.select();
    assertSame(flow, xM.aktSelectedNode);
    // A block is selected first, so the click that follows must move the selection to the flow.
    find("fo:block", 1).select();
    // a click on an empty part of the body (in 1/1000 pt from the page top)
    xMainEdit.hierarchy.selectNode(300000, 600000);
    assertSame(flow, xM.aktSelectedNode);
    // dragged at 100 %: 100..300 pt across, 200..260 pt down; then a second frame inside it
    flow.processInsertInsertable("Frame", 100, 200, 300, 260);
    // Index 1 because the Name container is block-container 0; the inner frame becomes 2.
    xNode frame = find("fo:block-container", 1);
    frame.select();
    assertSame(frame, xM.aktSelectedNode);
    // The second drag lies inside the first frame and is inserted into it.
    frame.processInsertInsertable("Frame", 150, 220, 200, 240);
    for (int[] f : new int[][] {{1, 100, 200}, {2, 150, 220}}) {
      Area a = find("fo:block-container", f[0]).getArea();
      // xX is in 1/1000 pt from the left, so 100 pt is 100000, allowing half a point.
      assertEquals(f[1] * 1000, a.xX, 500);
      // xY counts up from the page bottom. Subtracting it from pageHeightScale gives the distance
      // from the top, 200 pt for the first frame.
      assertEquals(f[2] * 1000, xM.renderer.renderer.pageHeightScale - a.xY, 500);
    }
  }

  @Test
  public void startRendererPutsTheSelectionWhereTheElementNowIs() throws Exception {
    open("renderer.fo");
    xNode bc = find("fo:block-container", 0);
    bc.select();
    // The renderer is switched away before left changes and switched back after.
    xM.switchRenderer();
    ((Element) bc.xmlNode).setAttribute("left", "60mm");
    xM.updateAllWindowsSmart();
    // After switching back, the selected node's xXscale must follow the new left: 60 mm × 72 /
    // 25.4 = 170.079 pt, which is 170079 in 1/1000 pt.
    xM.switchRenderer();
    // 60mm = 170.079pt
    assertEquals(170079, xM.aktSelectedNode.xFD.xXscale, 1);
  }

  static ArrayList fields(Container c) {
    ArrayList l = new ArrayList();
    for (Component k : c.getComponents()) {
      // Text fields collected depth-first in component order, so index 0 is the first field in the
      // container hierarchy.
      if (k instanceof JTextField) l.add(k);
      else if (k instanceof Container) l.addAll(fields((Container) k));
    }
    return l;
  }

  @Test
  public void pageClickSelectsAndPositionsConvertToPica() throws Exception {
    open("pc.fo");
    // a right click on the page inside the block-container, below its block (in 1/1000 pt)
    xMainEdit.hierarchy.selectNode(80000, 129500);
    // The container spans 40 to 46 mm down (113.4 to 130.4 pt) and 20 to 80 mm across (56.7 to
    // 226.8 pt), so the click at 80 pt, 129.5 pt falls inside it.
    Node bc = find("fo:block-container", 0).xmlNode;
    // The selection is the container, not its block.
    assertSame(bc, xM.aktSelectedNode.xmlNode);
    // Its left of 20 mm is 56.693 pt, which is 56693 in 1/1000 pt.
    assertEquals(56693, xM.aktSelectedNode.xFD.xXscale, 1);
    // convPosition rewrites the selected element's left in the unit it is given.
    xM.convPosition("pc");
    // 20mm = 56.693pt = 4.724pc (a pica is 12pt)
    assertEquals("4.724pc", xXMLSupport.getAttribute(bc, "left"));
  }
}
