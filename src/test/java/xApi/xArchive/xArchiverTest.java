/*
 * Runs the archive through insert, full-text search, retrieval and expiry in a temporary directory
 * set as xConf.xArchivePath. The word lists are flushed to words/<word> files. The static loaded
 * state is then reset by reflection, so the searches that follow read those files back from disk.
 * The test covers OR and AND searches, a result limit of 1, the description and date lookups, and
 * what expiring does to search and storage.
 */
package xApi.xArchive;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

import xPrint.support.xConf;
import xPrint.support.xXMLSupport;

public class xArchiverTest {

  /**
   * Treats a null result as no hits and sorts a copy of the ids, so the order of results never
   * matters and the result's own array is left untouched.
   */
  static long[] found(String query, int mode) throws Exception {
    xArchiverSearchResult r = xArchiver.searchDocuments(query, mode, 0);
    if (r == null) return new long[0];
    long[] d = r.documents.clone();
    Arrays.sort(d);
    return d;
  }

  @Test
  public void insertSearchGetExpire() throws Exception {
    new xConf();
    File dir = Files.createTempDirectory("archive").toFile();
    xConf.xArchivePath = dir.getPath() + "/";
    // two archivers share the counter file, so each document gets its own id
    xArchiver a = new xArchiver(), b = new xArchiver();
    long first = a.insert(xXMLSupport.getXMLStringDocument("<root><block>Hallo Welt</block></root>"), "Erstes Formular");
    long second = b.insert(xXMLSupport.getXMLStringDocument("<root><block>Hallo Mond und Welt</block></root>"), null);
    assertNotEquals(first, second);
    xArchiver.flushWordList();
    // The word file is named by the lowercased word and holds the ids framed by commas, here
    // ",first,second,".
    assertEquals("," + first + "," + second + ",", new String(Files.readAllBytes(new File(dir, "words/hallo").toPath())));

    // as in a new process: the first search reads the word files
    Field loaded = xArchiver.class.getDeclaredField("isInitialized"), words = xArchiver.class.getDeclaredField("wordList");
    loaded.setAccessible(true);
    words.setAccessible(true);
    loaded.set(null, false);
    words.set(null, new Hashtable());

    assertArrayEquals(new long[] {first, second}, found("Welt Mond", xArchiver.SEARCH_OR));
    // With limit 0 both documents come back; with 1 only one.
    assertEquals(1, xArchiver.searchDocuments("Welt Mond", xArchiver.SEARCH_OR, 1).documents.length);
    assertArrayEquals(new long[] {second}, found("hallo mond", xArchiver.SEARCH_AND));
    assertEquals(1, xArchiver.searchDocuments("hallo welt", xArchiver.SEARCH_AND, 1).documents.length);
    // AND with a word that is in no document gives nothing, even though "welt" matches both.
    assertEquals(0, found("welt sonne", xArchiver.SEARCH_AND).length);
    assertEquals(0, found("sonne mars", xArchiver.SEARCH_AND).length);

    assertEquals("Hallo Welt", xArchiver.getDocument(first).getDocumentElement().getTextContent());
    assertEquals("Erstes Formular", xArchiver.getDocumentDescription(first));
    assertNotNull(a.getDocumentDate(first));

    xArchiver.expire(first);
    assertArrayEquals(new long[] {second}, found("hallo", xArchiver.SEARCH_OR));
    assertTrue(new File(dir, "expired/" + first + ".zip").exists());
    // After expiry the document is gone from the word index and from getDocument; only the zip
    // under expired/ remains.
    assertNull(xArchiver.getDocument(first));
  }
}
