/*
 * Runs xConfig with -STRIP on an ISO-8859-1 XML file and checks that the file is rewritten in
 * place without the whitespace between elements.
 */
package xForms.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class xConfigTest {

  @Test
  public void stripRemovesWhitespaceBetweenElementsAndKeepsEveryOtherByte() throws Exception {
    File f = File.createTempFile("strip", ".xml");
    String head = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
    Files.write(f.toPath(), (head + "\n<root>\n  <a value=\"Müller\">\n    <b>Grüße hier</b>\n  </a>\n</root>\n").getBytes(StandardCharsets.ISO_8859_1));
    xConfig.main(new String[] {"-STRIP", f.getPath()});
    // The declaration, the attribute value and the text, umlauts and the inner space included,
    // must come back unchanged; trim allows for whitespace at the file's end.
    assertEquals(head + "<root><a value=\"Müller\"><b>Grüße hier</b></a></root>",
        new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).trim());
  }
}
