/*
 * One word's index entry: ids with commas at both ends, plus an unsaved-changes flag.
 */
package xApi.xArchive;


public class xArchiverWordList {
  public boolean isDirty = false;
  public String word = "";
  public String indexList = ",";

  
  public xArchiverWordList() {
    
  }
}
