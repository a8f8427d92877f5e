/*
 * Runs the console client against a local server thread that answers each line with "ok " plus the
 * line. Two lines are fed through System.in, and the replies are read from the captured
 * System.out.
 */
package xPrint.CC;

import static org.junit.Assert.*;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ClientTest {

  @Test
  public void sendsEachLineAndPrintsReply() throws Exception {
    // Port 0 lets the system pick a free loopback port, which is passed to the client as its
    // second argument.
    ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Thread t = new Thread(() -> {
      try (Socket s = server.accept()) {
        BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
        PrintStream w = new PrintStream(s.getOutputStream(), true);
        for (String l; (l = r.readLine()) != null; ) w.println("ok " + l);
      } catch (IOException e) { }
    });
    t.start();
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try {
      System.setIn(new ByteArrayInputStream("eins\nzwei\n".getBytes()));
      System.setOut(new PrintStream(b, true));
      Client.main(new String[] {"127.0.0.1", "" + server.getLocalPort()});
    } finally {
      // Streams are restored and the server is closed in finally, so a failing client cannot leave
      // them swapped.
      System.setIn(in);
      System.setOut(out);
      server.close();
    }
    t.join(5000);
    // Splitting on an optional CR handles either line ending. Each reply carries the "> " prompt,
    // and a bare prompt follows the last reply once input ends.
    String[] lines = b.toString().split("\r?\n");
    assertEquals("> ok eins", lines[1]);
    assertEquals("> ok zwei", lines[2]);
    assertEquals("> ", lines[3]);
  }
}
