/*
 * Tests the install steps end to end. A zip holds one config file that uses %INSTALL(...)% and
 * %WINSTALL(...)% placeholders. Three list files are written to the working directory, the zip is
 * unpacked, and the private steps runMkDirs, runReplace and runCommand are then called by
 * reflection in that order. Each step gets the install directory, the browser path and the Java
 * home.
 */
package melbeNor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class melbeNorTest {

  static void write(String f, String s) throws Exception {
    Files.write(new File(f).toPath(), s.getBytes("ISO-8859-1"));
  }

  @Test
  public void installUnzipsMakesDirsFillsPathsRunsCommands() throws Exception {
    File tmp = Files.createTempDirectory("inst").toFile();
    String zip = tmp + "/data.zip", to = tmp + "/x-Forms";
    ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
    z.putNextEntry(new ZipEntry("foconf/x.conf"));
    z.write("browser=%INSTALL(BROWSER_HOME)% java=%WINSTALL(JAVA_HOME)%bin".getBytes());
    z.close();
    String[] lists = {"dir.lst", "file.lst", "command.lst"};
    // dir.lst has an empty line between its two entries, and the test checks only that
    // archive/words ends up a directory.
    write(lists[0], "archive\n\narchive/words\n");
    write(lists[1], "%INSTALL(XPRINT_HOME)%foconf/x.conf\n");
    write(lists[2], "touch %INSTALL(XPRINT_HOME)%done\n");
    try {
      melbeNor_2 in = new melbeNor_2();
      unzipIt.unZip(in, zip, to);
      for (String step : new String[] {"runMkDirs", "runReplace", "runCommand"}) {
        Method m = melbeNor_2.class.getDeclaredMethod(step, String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(in, to + "/", "/usr/bin/firefox", "/opt/java/");
      }
      in.dispose();
    } finally {
      // The list files sit in the working directory, not in tmp, so they are removed here even
      // when a step throws.
      for (String l : lists) new File(l).delete();
    }
    // BROWSER_HOME becomes the browser path exactly as given. The WINSTALL form writes /opt/java/
    // with backslashes, so "/opt/java/" followed by "bin" reads \opt\java\bin.
    assertEquals("browser=/usr/bin/firefox java=\\opt\\java\\bin",
        new String(Files.readAllBytes(new File(to, "foconf/x.conf").toPath())));
    assertTrue(new File(to, "archive/words").isDirectory());
    // Polls up to 50 × 100 ms = 5 s for the file that the touch command creates.
    for (int i = 0; i < 50 && !new File(to, "done").exists(); i++) Thread.sleep(100);
    assertTrue(new File(to, "done").exists());
  }
}
