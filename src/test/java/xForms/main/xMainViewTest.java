/*
 * Drives the form viewer end to end on one shared instance. A two-page form and its data are
 * written once to a temporary folder, and one viewer is opened on them for all tests and disposed
 * at the end. The tests read the merged document and page state, and press the page buttons on the
 * event thread. They export PDF and SVG through the menu and the modal file chooser, and send the
 * log through the log manager to a local mail sink. The view, its frame and the log manager are
 * static, so a page change in one test is seen by the next; the paging test therefore returns to
 * page 1.
 */
package xForms.main;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xPrint.dialogs.xQuest;
import xPrint.renderer.xRenderer;
import xPrint.support.xLogger;
import xPrint.support.xXMLSupport;

public class xMainViewTest {

  /**
   * Two pages, because the Ort block carries break-before="page". The XDSC_VARIABLE_ and
   * XDSC_VALUEHOLDER_ ids are what the merge fills from the data elements of the same name.
   */
  static final String FO = "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\" page-width=\"210mm\" page-height=\"297mm\"><fo:region-body/></fo:simple-page-master>"
    + "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
    + "<fo:block id=\"XDSC_VARIABLE_Name\"><fo:inline id=\"XDSC_VALUEHOLDER_Name\">Name</fo:inline></fo:block>"
    + "<fo:block break-before=\"page\" id=\"XDSC_VARIABLE_Ort\">Ort</fo:block></fo:flow></fo:page-sequence></fo:root>";

  static File dir;
  static xMainView view;
  static JFrame viewer;

  @BeforeClass
  public static void open() throws Exception {
    dir = Files.createTempDirectory("view").toFile();
    File fo = new File(dir, "zwei.fo"), xml = new File(dir, "daten.xml");
    // The form is stored as ISO-8859-1 and the data as UTF-8, so the umlaut in the data must
    // survive a UTF-8 read to pass the Ort check.
    Files.write(fo.toPath(), FO.getBytes("ISO-8859-1"));
    Files.write(xml.toPath(), "<formular><data><Name>Erika Mustermann</Name><Ort>Lübeck</Ort></data></formular>".getBytes("UTF-8"));
    // The viewer is built from the two paths; its output frame is kept for finding buttons and
    // menus.
    view = new xMainView(fo.getPath(), xml.getPath());
    viewer = view.outFrame;
  }

  @AfterClass
  public static void close() throws Exception {
    // invokeAndWait blocks until disposal and quit have run on the event thread, so the frame is
    // gone before the run ends.
    SwingUtilities.invokeAndWait(() -> { xMainRoot.logmanager.dispose(); view.quit(); });
  }

  /**
   * Matches the first button whose ImageIcon description ends with the given file name, so page
   * buttons are found by icon rather than by text; it yields null when none matches.
   */
  static AbstractButton pageButton(String icon) {
    return (AbstractButton) xUi.find(viewer.getContentPane(), k -> k instanceof AbstractButton
        && ((AbstractButton) k).getIcon() instanceof ImageIcon && ((ImageIcon) ((AbstractButton) k).getIcon()).getDescription().endsWith(icon));
  }

  @Test
  public void viewerShowsMixedFormPagesAndExportsPdf() throws Exception {
    // Name wraps a value holder, so the data goes into the inline holder; Ort has none, so its
    // block itself carries the text.
    assertEquals("Erika Mustermann", xXMLSupport.getNodeText(xXMLSupport.getSubNodeByID(view.aktXDocument, "XDSC_VALUEHOLDER_Name")));
    assertEquals("Lübeck", xXMLSupport.getNodeText(xXMLSupport.getSubNodeByID(view.aktXDocument, "XDSC_VARIABLE_Ort")));
    assertEquals(2, view.aktPageCount);
    assertEquals(1, viewer.getKeyListeners().length);

    // pressNow waits for the click to finish on the event thread, so the page number can be read
    // right after it.
    xUi.pressNow(pageButton("pageDownButton.gif"));
    assertEquals(2, view.aktPageNumber);
    // On page 2 of 2, the last-page button is disabled.
    assertFalse(pageButton("pageLastButton.gif").isEnabled());
    xUi.pressNow(pageButton("pageUpButton.gif"));
    assertEquals(1, view.aktPageNumber);

    File pdf = new File(dir, "zwei.pdf");
    // press queues the click instead of waiting, because the menu item opens a modal save dialog
    // that would block invokeAndWait; xUi.window then polls until that dialog shows.
    xUi.press(xUi.button(viewer.getJMenuBar(), "Adobe PDF"));
    JFileChooser fc = (JFileChooser) xUi.find(xUi.window(JDialog.class).getContentPane(), k -> k instanceof JFileChooser);
    // Selecting and approving run on the event thread; this closes the chooser and hands the
    // chosen file to the export.
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(pdf); fc.approveSelection(); });
    // The file may still be growing after approval, so this waits at most 300 × 100 ms = 30 s for
    // it to pass 1000 bytes before checking the PDF header.
    for (int i = 0; i < 300 && pdf.length() < 1000; i++) Thread.sleep(100);
    assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
  }

  @Test
  public void exportHoldsExactlyTheRenderersBytes() throws Exception {
    File svg = new File(dir, "zwei.svg");
    xUi.press(xUi.button(viewer.getJMenuBar(), "SVG"));
    JFileChooser fc = (JFileChooser) xUi.find(xUi.window(JDialog.class).getContentPane(), k -> k instanceof JFileChooser);
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(svg); fc.approveSelection(); });
    // The expected bytes come from a fresh renderer over the same merged document, turned back
    // into a string, so the export must neither add nor change anything.
    byte[] want = new xRenderer().createSVG(xXMLSupport.Document2String(view.aktXDocument));
    // Waits until the file is as long as the expected bytes, or until 30 s have passed.
    for (int i = 0; i < 300 && svg.length() < want.length; i++) Thread.sleep(100);
    assertArrayEquals(want, Files.readAllBytes(svg.toPath()));
  }

  @Test
  public void logManagerSendsTheLogToTheMailServer() throws Exception {
    // A StringBuffer is used because the sink thread appends to it while the test thread reads it
    // after join.
    StringBuffer mail = new StringBuffer();
    // Binds SMTP port 25 on loopback with a backlog of one; the test expects the log manager's
    // mail here and fails if the port is taken.
    try (ServerSocket sink = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"))) {
      Thread t = new Thread(() -> {
        try (Socket s = sink.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          PrintStream out = new PrintStream(s.getOutputStream(), true);
          // A minimal SMTP dialogue: greeting 220, then 250 for each command and 354 after DATA.
          // Inside data, no reply is sent until the lone "." line ends the message. QUIT gets 221
          // and ends the loop, and every line received is recorded.
          out.print("220 sink\r\n");
          boolean data = false;
          for (String l; (l = in.readLine()) != null; ) {
            mail.append(l).append('\n');
            if (data) { if (l.equals(".")) { data = false; out.print("250 ok\r\n"); } }
            else if (l.equalsIgnoreCase("DATA")) { data = true; out.print("354 go\r\n"); }
            else if (l.equalsIgnoreCase("QUIT")) { out.print("221 bye\r\n"); break; }
            else out.print("250 ok\r\n");
          }
        } catch (Exception e) { mail.append(e); }
      });
      t.start();
      // The log manager is opened through its menu item, whose text comes from the translation
      // table.
      xUi.pressNow(xUi.button(viewer.getJMenuBar(), xMainRoot.xT.getString("LOGMANAGER")));
      xLogger.println("Testzeile für den Report");
      // Send opens a confirmation dialog, so both clicks are queued, and OK is looked up in the
      // showing question dialog.
      xUi.press(xUi.button(xMainRoot.logmanager.getContentPane(), xMainRoot.xT.getString("SEND")));
      xUi.press(xUi.button(xUi.window(xQuest.class).getContentPane(), xMainRoot.xT.getString("OK")));
      // Waits up to 30 s for the sink to see QUIT or the connection to close.
      t.join(30000);
    }
    String m = mail.toString();
    // m is passed as the failure message, so a failed check shows the whole recorded dialogue.
    assertTrue(m, m.contains("support@localhost") && m.contains("Subject: Fehlerreport"));
    assertTrue(m, m.contains("Testzeile für den Report"));
  }
}
