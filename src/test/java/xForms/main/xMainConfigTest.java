/*
 * Edits a copy of the shipped foconf/x-Forms.conf through the xMainConfig options dialog and then
 * reads the copy with xConf. The copy starts with two changed values, and the dialog changes the
 * font family from monospace to serif. The checks show that the given file was written, the
 * shipped one was left alone, and non-ASCII text survived in ISO-8859-1.
 */
package xForms.main;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import xForms.components.xConfigEditDialog;
import xPrint.dialogitems.xFontfamily;
import xPrint.dialogs.xInfoRenderer;
import xPrint.support.xConf;

public class xMainConfigTest {

  @Test
  public void optionsEditorWritesTheGivenFileAndXConfReadsTheFontFamily() throws Exception {
    File home = Files.createTempDirectory("conf").toFile();
    File conf = new File(home, "foconf/x-Forms.conf");
    conf.getParentFile().mkdirs();
    String orig = new String(Files.readAllBytes(new File("foconf/x-Forms.conf").toPath()), "ISO-8859-1");
    // The replacements must find their targets in the shipped file; otherwise the monospace check
    // below fails.
    Files.write(conf.toPath(), orig.replace("<default-font-family value=\"sans-serif\"/>", "<default-font-family value=\"monospace\"/>")
        .replace("<report-sender value=\"xforms@localhost\"/>", "<report-sender value=\"Jürgen Müller\"/>").getBytes("ISO-8859-1"));

    xMainConfig.main(new String[] {conf.getPath()});
    xConfigEditDialog dlg = xUi.window(xConfigEditDialog.class);
    xFontfamily family = (xFontfamily) xUi.find(dlg.getContentPane(), k -> k instanceof xFontfamily);
    assertEquals("monospace", family.getSelectedItem());
    SwingUtilities.invokeAndWait(() -> family.setSelectedItem("serif"));
    xUi.press(xUi.button(dlg.getContentPane(), xMainRoot.xT.getString("OK")));
    // After OK an information window opens, and it must be confirmed too.
    xUi.press(xUi.button(xUi.window(xInfoRenderer.class).getContentPane(), xMainRoot.xT.getString("OK")));
    // Waits up to 30 seconds, in steps of 100 ms, for the dialog to close before reading the file.
    for (int i = 0; i < 300 && dlg.isDisplayable(); i++) Thread.sleep(100);

    // The saved element is expected to end in a plain > rather than />.
    assertTrue(new String(Files.readAllBytes(conf.toPath()), "ISO-8859-1").contains("<default-font-family value=\"serif\">"));
    assertEquals(orig, new String(Files.readAllBytes(new File("foconf/x-Forms.conf").toPath()), "ISO-8859-1"));
    try {
      // xforms.home points xConf at the temporary home, where foconf/x-Forms.conf is the edited
      // copy. isInit is cleared so the new xConf reads the configuration again.
      System.setProperty("xforms.home", home.getPath() + "/");
      xConf.isInit = false;
      new xConf();
      assertEquals("serif", xConf.defaultFontFamily);
      assertEquals("Jürgen Müller", xConf.reportSender);
    } finally {
      // Reading again without the property brings the static xConf fields back to the shipped
      // configuration for later tests.
      System.clearProperty("xforms.home");
      xConf.isInit = false;
      new xConf();
    }
  }
}
