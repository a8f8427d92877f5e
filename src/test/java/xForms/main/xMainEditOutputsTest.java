/*
 * Drives the form designer through its three outputs: the .var file of variable settings, an
 * example data file and an HTML input mask. The designer is opened once, on a temporary two-page
 * invoice form. Each output is checked directly, and the first two are also checked by printing
 * the form with the converter and reading the PDF text. All tests share one designer window and
 * its variable tree. Later tests set labels, default texts and types on the same variables, so a
 * test may see values another test left behind.
 */
package xForms.main;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xForms.components.xNode;
import xForms.components.xNodeEdit;
import xPrint.dialogs.xHTMLGenProps;
import xPrint.support.xConf;

/** The designer's outputs: the variable settings file, example data and the HTML mask. */
public class xMainEditOutputsTest {

  /** page 1: NAME, the table POS (ART, PREIS) and DATUM placed absolutely at the top; page 2: SUMME */
  static final String FO = "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\" page-width=\"21cm\" page-height=\"29.7cm\" margin=\"2cm\"><fo:region-body/></fo:simple-page-master>"
    + "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
    + "<fo:block id=\"b1\">Rechnung</fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_NAME\"><fo:inline id=\"XDSC_VALUEHOLDER_1\">Name</fo:inline></fo:block>"
    + "<fo:table id=\"POS\"><fo:table-column column-width=\"5cm\"/><fo:table-column column-width=\"3cm\"/><fo:table-body><fo:table-row id=\"r1\">"
    + "<fo:table-cell id=\"c1\"><fo:block id=\"XDSC_VARIABLE_ART\">Artikel</fo:block></fo:table-cell>"
    + "<fo:table-cell id=\"c2\"><fo:block id=\"XDSC_VARIABLE_PREIS\">0</fo:block></fo:table-cell></fo:table-row></fo:table-body></fo:table>"
    + "<fo:block-container id=\"bc\" position=\"absolute\" top=\"0cm\" left=\"12cm\" width=\"4cm\" height=\"1cm\">"
    + "<fo:block id=\"XDSC_VARIABLE_DATUM\">Datum</fo:block></fo:block-container>"
    + "<fo:block id=\"b2\" break-before=\"page\">Seite zwei</fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_SUMME\">0</fo:block></fo:flow></fo:page-sequence></fo:root>";

  /**
   * Temporary directory and the form file the designer has open, both set once before all tests.
   */
  static File dir, form;
  /**
   * The designer's model, used to save, reopen and undo.
   */
  static xMainEdit xm;

  @BeforeClass
  public static void open() throws Exception {
    dir = Files.createTempDirectory("edit").toFile();
    form = new File(dir, "rechnung.fo");
    Files.write(form.toPath(), FO.getBytes("UTF-8"));
    // Loads the configuration before xFilesPath is overridden.
    new xConf();
    xConf.xFilesPath = new File(dir, "xFiles.xml").getPath(); // the recent files stay out of home/
    // Starts the designer on the event thread with the form path as its argument.
    SwingUtilities.invokeAndWait(() -> xMainEdit.main(new String[] {form.getPath()}));
    xm = xMainEdit.designer.xM;
  }

  @AfterClass
  public static void close() throws Exception {
    // Disposes every window still open, the designer included.
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  static xNode var(String name) {
    // A variable is found by the element id XDSC_VARIABLE_ plus its name, searched from the tree's
    // master node.
    return xMainEdit.hierarchy.getTreeNodeByID(xMainEdit.hierarchy.xMaster, "XDSC_VARIABLE_" + name);
  }

  /**
   * Reads a private field of xNodeEdit by reflection, so the test can fill the dialog's inputs.
   */
  static Object field(Object o, String name) throws Exception {
    Field f = xNodeEdit.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** answers the file dialog and waits until the action behind it is done */
  static void answerFile(File f) throws Exception {
    // The chooser is searched inside the JDialog that xUi.window returns.
    JFileChooser fc = (JFileChooser) xUi.find(xUi.window(JDialog.class).getContentPane(), k -> k instanceof JFileChooser);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
    // The empty task runs only after everything approveSelection queued, so when it returns the
    // action behind the chooser has finished.
    SwingUtilities.invokeAndWait(() -> {});
  }

  static String read(File f, String cs) throws Exception { return new String(Files.readAllBytes(f.toPath()), cs); }

  @Test
  public void variableDialogSettingsSurviveSaveAndReopenAndComputeInTheConverter() throws Exception {
    // invokeLater rather than invokeAndWait, because processEdit blocks in the modal dialog; the
    // test picks the dialog up from its own thread.
    SwingUtilities.invokeLater(() -> var("NAME").processEdit());
    xNodeEdit dlg = xUi.window(xNodeEdit.class);
    // The inputs are set on the event thread. Reflection exceptions are rethrown unchecked because
    // the lambda cannot throw them.
    SwingUtilities.invokeAndWait(() -> {
      try {
        ((JTextComponent) field(dlg, "label")).setText("Kunde & Co");
        ((JTextComponent) field(dlg, "defaultText")).setText("Zeile 1\nZeile 2");
        ((JComboBox) field(dlg, "functions")).setSelectedItem("FixedValue");
        ((JTextComponent) field(dlg, "parameter")).setText("Besitzer");
      } catch (Exception e) { throw new RuntimeException(e); }
    });
    // OK stores the dialog values in the variable's vProp, and saveFile writes them next to the
    // form as rechnung.var.
    xUi.pressNow(xUi.button(dlg.getContentPane(), xMainRoot.xT.getString("OK")));
    SwingUtilities.invokeAndWait(() -> xm.saveFile());
    assertTrue(new File(dir, "rechnung.var").exists());

    // Reopening rebuilds the tree from the files. The checks then show that the label with & and
    // the two-line default text read back unchanged.
    SwingUtilities.invokeAndWait(() -> xm.openFile(form.getPath(), 1));
    xNode name = var("NAME");
    assertEquals("Kunde & Co", name.vProp.label);
    assertEquals("Zeile 1\nZeile 2", name.vProp.defText);
    assertEquals("FixedValue", name.vProp.function);
    assertEquals("Besitzer", name.vProp.parameter);
    // undo rebuilds the tree: the settings stay with the variable
    name.vProp.len = 12;
    // documentChanged records the current state before undo steps back. len 12 was set only in
    // memory and must survive the rebuilt tree.
    SwingUtilities.invokeAndWait(() -> { xm.documentChanged(); xm.undo(); });
    assertEquals(12, var("NAME").vProp.len);

    File pdf = new File(dir, "rechnung.pdf");
    // The converter prints the saved form, and the PDF text is checked for a value that the form
    // itself does not contain.
    assertFalse(xPrinterTest.printed("-FORMULAR", form.getPath(), "-PDF", pdf.getPath()).contains("Error"));
    assertTrue(xPrinterTest.pdfText(Files.readAllBytes(pdf.toPath()), 2).contains("Musterfirma GmbH"));
  }

  @Test
  public void exampleDataFillTheFormInTheConverter() throws Exception {
    // The default texts become the example values. The angle brackets in DATUM's text check
    // escaping on the way through the data file.
    var("DATUM").vProp.defText = "Müller <Co>";
    var("ART").vProp.defText = "Schraube";
    var("PREIS").vProp.defText = "1.234,50";
    File data = new File(dir, "beispiel.xml");
    // invokeLater because saveData waits in the modal file chooser that answerFile fills.
    SwingUtilities.invokeLater(() -> xm.saveData());
    answerFile(data);
    String xml = read(data, "UTF-8");
    // The data root is named after the form file. The table is written as POS, POS-body and
    // POS-row, with one row built from the default texts.
    assertTrue(xml, xml.contains("<formular name=\"rechnung\"><data>"));
    assertTrue(xml, xml.contains("<POS><POS-body><POS-row>\n<ART>Schraube</ART>\n<PREIS>1.234,50</PREIS>\n</POS-row></POS-body></POS>"));

    File pdf = new File(dir, "beispiel.pdf");
    assertFalse(xPrinterTest.printed("-FORMULAR", form.getPath(), "-DATA", data.getPath(), "-PDF", pdf.getPath()).contains("Error"));
    String t = xPrinterTest.pdfText(Files.readAllBytes(pdf.toPath()), 2);
    for (String s : new String[] {"Müller <Co>", "Schraube", "1.234,50"}) assertTrue(s, t.contains(s));
    // The template texts Artikel and Datum must be replaced, not printed next to the data.
    assertFalse(t.contains("Artikel") || t.contains("Datum"));
  }

  /** runs the HTML mask with the dialog's type and order buttons, returns the field names in page order */
  static ArrayList mask(String typeButton, String sortButton, File html) throws Exception {
    SwingUtilities.invokeLater(() -> xm.saveHTML2(xMainEdit.designer));
    xHTMLGenProps dlg = xUi.window(xHTMLGenProps.class);
    // The first button picks the mask type and the second the field order; OK follows.
    xUi.pressNow(xUi.button(dlg.getContentPane(), typeButton));
    xUi.pressNow(xUi.button(dlg.getContentPane(), sortButton));
    xUi.pressNow(xUi.button(dlg.getContentPane(), xMainRoot.xT.getString("OK")));
    answerFile(html);
    ArrayList names = new ArrayList();
    // Collects the name attributes of input and textarea elements in page order; the submit button
    // named output comes last in each result below.
    Matcher m = Pattern.compile("<(input|textarea) [^>]*name=\"(\\w+)\"").matcher(read(html, "ISO-8859-1"));
    while (m.find()) names.add(m.group(2));
    return names;
  }

  @Test
  public void htmlMaskOrdersTheFieldsAndPlacesThemOverThePageImages() throws Exception {
    // Pairs of variable and label: NAME a, SUMME b, PREIS c, DATUM d, ART e. Sorting by label
    // therefore differs from sorting by id.
    String[] labels = {"NAME", "a", "SUMME", "b", "PREIS", "c", "DATUM", "d", "ART", "e"};
    for (int i = 0; i < labels.length; i += 2) var(labels[i]).vProp.label = labels[i + 1];
    // Type 1 with a default gives PREIS a number pattern and a preset value; req marks ART as
    // required.
    var("PREIS").vProp.type = 1;
    var("PREIS").vProp.defText = "1.234,50";
    var("ART").vProp.req = true;
    File html = new File(dir, "maske.html");
    String t0 = xMainRoot.xT.getString("HTML_S");
    // By id the names are in alphabetical order.
    assertEquals("[ART, DATUM, NAME, PREIS, SUMME, output]", mask(t0, "ID", html).toString());
    // By label: a NAME, b SUMME, c PREIS, d DATUM, e ART.
    assertEquals("[NAME, SUMME, PREIS, DATUM, ART, output]", mask(t0, "Label", html).toString());
    // By structure, in document order: NAME, the table cells ART and PREIS, the container with
    // DATUM, then SUMME after the page break.
    assertEquals("[NAME, ART, PREIS, DATUM, SUMME, output]", mask(t0, xMainRoot.xT.getString("STRUCT"), html).toString());
    // By layout, DATUM comes first because its container is placed absolutely at the top of page
    // 1, and SUMME comes last because it is on page 2.
    assertEquals("[DATUM, NAME, ART, PREIS, SUMME, output]", mask(t0, "Layout", html).toString());
    String page = read(html, "ISO-8859-1");
    // The plain mask puts each field in a table row, with its label tied to it by for.
    assertTrue(page, page.contains("<form method=\"post\">\n<table>\n<tr><td><label for=\"DATUM\">d</label></td><td><input type=\"text\" name=\"DATUM\""));
    assertTrue(page, page.contains("<input type=\"text\" name=\"PREIS\" id=\"PREIS\" pattern=\"-?[0-9.]{1,13}(,[0-9]{1,2})?\" value=\"1.234,50\">"));
    assertTrue(page, page.contains("name=\"ART\" id=\"ART\" required maxlength=\"35\""));
    assertTrue(page, page.contains("</table>\n<input type=\"submit\" name=\"output\" value=\"Print\">\n</form>"));
    // A frameset page named with _frameset is written next to the mask and loads it.
    assertTrue(read(new File(dir, "maske_frameset.html"), "ISO-8859-1").contains("<frame src=\"maske.html\">"));

    // The image type places the fields over one PNG per page, named maske.png and maske_2.png.
    assertEquals("[DATUM, NAME, ART, PREIS, SUMME, output]", mask(xMainRoot.xT.getString("HTML_I"), "Layout", html).toString());
    page = read(html, "ISO-8859-1");
    assertTrue(page, page.contains("<img src=\"maske.png\"") && page.contains("<img src=\"maske_2.png\""));
    // Both page images must be non-empty. The position that follows works out as 14 cm at 100 dpi
    // = 551.2 px from the left and 2 cm = 78.7 px from the top, both cut to whole pixels.
    assertTrue(new File(dir, "maske.png").length() > 0 && new File(dir, "maske_2.png").length() > 0);
    // DATUM at 2 cm + 12 cm from the left, 2 cm from the top; at 100 dpi
    assertTrue(page, page.contains("title=\"d\" style=\"position:absolute; box-sizing:border-box; left:551px; top:78px;"));
    // ART, on page 1, comes before the second page image and SUMME after it, so each field follows
    // the image of its own page.
    assertTrue(page, page.indexOf("name=\"ART\"") < page.indexOf("maske_2.png") && page.indexOf("maske_2.png") < page.indexOf("name=\"SUMME\""));
  }
}
