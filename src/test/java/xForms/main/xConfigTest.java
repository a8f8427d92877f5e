package xForms.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class xConfigTest {

  @Test
  public void stripRemovesWhitespaceBetweenElements() throws Exception {
    File f = File.createTempFile("strip", ".xml");
    Files.write(f.toPath(), "<root>\n  <a value=\"1\">\n    <b>text here</b>\n  </a>\n</root>\n".getBytes(StandardCharsets.UTF_8));
    xConfig.main(new String[] {"-STRIP", f.getPath()});
    assertEquals("<root><a value=\"1\"><b>text here</b></a></root>",
        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
  }
}
