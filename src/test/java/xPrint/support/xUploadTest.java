/*
 * Feeds xUpload fake servlet requests and checks its results. receive must store the first file
 * part under its bare file name with error 0. A body cut off before its closing boundary must
 * store nothing and report error 9. receiveBytes must return the part's bytes, or null with error
 * 1 when the request is not multipart.
 */
package xPrint.support;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class xUploadTest {

  /**
   * The content holds CR LF, a zero byte and 0xff, so an exact byte comparison catches any text
   * decoding or line-end trimming of the part.
   */
  static final byte[] FILE = {'%', 'P', 'D', 'F', '\r', '\n', 0, (byte) 0xff, 'x'};

  /**
   * The proxy answers only these three methods and returns null for every other one; a call to
   * another method with a primitive result would throw on unboxing.
   */
  static HttpServletRequest request(String contentType, byte[] body) {
    ByteArrayInputStream in = new ByteArrayInputStream(body);
    ServletInputStream sin = new ServletInputStream() {
      public int read() { return in.read(); }
    };
    return (HttpServletRequest) Proxy.newProxyInstance(xUploadTest.class.getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getContentType": return contentType;
            case "getContentLength": return body.length;
            case "getInputStream": return sin;
            default: return null;
          }
        });
  }

  static HttpServletRequest multipart(boolean closed) throws Exception {
    // The Windows path in filename checks that the directory part is dropped and the name's case
    // kept, giving Form.PDF.
    String head = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"C:\\tmp\\Form.PDF\"\r\n"
        + "Content-Type: application/pdf\r\n\r\n";
    // With closed set, the file part is followed by a second field and the final --XyZ-- boundary;
    // without it, the body ends right after the file bytes.
    String tail = closed ? "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhallo\r\n--XyZ--\r\n" : "";
    // ISO-8859-1 maps each character to one byte, so the header lengths equal their string
    // lengths.
    byte[] h = head.getBytes("ISO-8859-1"), t = tail.getBytes("ISO-8859-1");
    byte[] body = new byte[h.length + FILE.length + t.length];
    System.arraycopy(h, 0, body, 0, h.length);
    System.arraycopy(FILE, 0, body, h.length, FILE.length);
    System.arraycopy(t, 0, body, h.length + FILE.length, t.length);
    return request("multipart/form-data; boundary=XyZ", body);
  }

  @Test
  public void receiveSavesFirstFilePart() throws Exception {
    File dir = Files.createTempDirectory("upload").toFile();
    xUpload up = new xUpload(multipart(true), dir.getPath() + "/");
    String saved = up.receive();
    assertEquals(0, up.ErrorCode);
    assertEquals(new File(dir, "Form.PDF").getPath(), saved);
    assertArrayEquals(FILE, Files.readAllBytes(new File(saved).toPath()));

    // a body cut off before its closing boundary saves nothing
    dir = Files.createTempDirectory("upload").toFile();
    up = new xUpload(multipart(false), dir.getPath() + "/");
    assertNull(up.receive());
    assertEquals(9, up.ErrorCode);
    assertEquals(0, dir.list().length);
  }

  @Test
  public void receiveBytesAndNotMultipart() throws Exception {
    // No directory is given, since receiveBytes hands the part's content back to the caller.
    xUpload up = new xUpload(multipart(true), null);
    assertArrayEquals(FILE, up.receiveBytes());
    assertEquals(0, up.ErrorCode);

    up = new xUpload(request("application/x-www-form-urlencoded", "a=b".getBytes()), null);
    assertNull(up.receiveBytes());
    assertEquals(1, up.ErrorCode);
  }
}
