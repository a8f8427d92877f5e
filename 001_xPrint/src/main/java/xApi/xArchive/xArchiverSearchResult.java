/*
 * Holds a search's matched ids, their count, a truncation flag and elapsed milliseconds.
 */
package xApi.xArchive;


public class xArchiverSearchResult {
  public long count = 0;
  public boolean hasMore = false;
  public long duration = 0;
  public long[] documents = null;
  
  public xArchiverSearchResult() {
  }
}
