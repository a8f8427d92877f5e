/*
 * Stores DOM documents as numbered zip files under the configured archive path, each with a
 * description file and a date file. It also keeps a static inverted index that maps each word to a
 * comma-delimited list of document ids, loaded from one file per word. init() creates the
 * subdirectories and reads the word files once; the constructor and most entry points call it
 * first. insert reserves an id from the counter file and hands the document, the word table and
 * the directories to runner. expire moves a document's files aside and strips its id from the
 * in-memory lists, which flushWordList later writes back. searchDocuments answers a query from
 * those lists using OR or AND.
 */
package xApi.xArchive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Document;

import xPrint.support.xConf;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;


public class xArchiver {
  private final static xConf xC = new xConf();
  private final static xXMLSupport xXMLS = new xXMLSupport();
  private final static xSupport xS = new xSupport();
  
  /**
   * Holds the last issued id as decimal text; getNextIndex reads it, increments it and rewrites
   * it.
   */
  private final static String indexFile = xC.xArchivePath+"index.seq";
  private final static String dataFile = xC.xArchivePath+"data.seq";
  private final static String wordsDir = xC.xArchivePath+"words/";
  private final static String documentDir = xC.xArchivePath+"documents/";
  private final static String descriptionDir = xC.xArchivePath+"descriptions/";
  private final static String dateDir = xC.xArchivePath+"dates/";
  private final static String expiredDir = xC.xArchivePath+"expired/";
  
  /**
   * Static, so every instance shares it; keyed by the word, which is also the file name under
   * wordsDir.
   */
  private static Hashtable wordList = new Hashtable();

  private static boolean isInitialized = false;
  private long aktIndex = 0;

  public static final int SEARCH_OR = 0;
  public static final int SEARCH_AND = 1;
  
  /**
   * Only the in-memory lists change here; they are marked dirty, and flushWordList must run for
   * the removal to reach disk.
   */
  public static final void expire(long documentId){
    init();
    
    xS.moveFile(documentDir+documentId+".zip", expiredDir+documentId+".zip");
    xS.moveFile(descriptionDir+documentId+".dsc", expiredDir+documentId+".dsc");
    xS.moveFile(dateDir+documentId+".date", expiredDir+documentId+".date");
    
    Enumeration elements = wordList.elements();
    while(elements.hasMoreElements()) {
      xArchiverWordList aktWordList = (xArchiverWordList) elements.nextElement();
      String search = ","+documentId+",";
      int posInWordList = aktWordList.indexList.indexOf(search);
      if(posInWordList>=0) {
        // Cuts out ",id" and keeps the closing comma as the next entry's leading comma: removing 7
        // from ",3,7,9," finds ",7," at 2, joins ",3" with ",9," and gives ",3,9,".
        aktWordList.indexList = aktWordList.indexList.substring(0,posInWordList)+aktWordList.indexList.substring(posInWordList+search.length()-1);
        aktWordList.isDirty = true;
      }
    }
  }
  
  public static final xArchiverSearchResult searchDocuments(String queryString, int searchMode, long maxCount) throws Exception {
    init();
    
    xArchiverSearchResult result = new xArchiverSearchResult();
    
    // The query is lowercased and split on spaces and punctuation, so a word only matches a key
    // stored in lowercase.
    StringTokenizer queryTokenizer = new StringTokenizer(queryString.toLowerCase()," ;\n\r.,!+-?\\/\"'()@:&|<>{}");
    ArrayList query = new ArrayList();
    Hashtable acceptedIndexe = new Hashtable();
    int resultCount = 0;
    long startTime = new Date().getTime();
    
    if(queryTokenizer!=null) {
      while(queryTokenizer.hasMoreTokens()) {
        query.add(queryTokenizer.nextToken());
      }
    }
    
    // A maxCount of zero or less means no limit.
    if(maxCount<=0) maxCount = Long.MAX_VALUE;
    
    if(query==null){
      return null;
    }
    
    int queryLength = query.size();
    
    if(queryLength==0) return null;
    
    // OR, or any single-word query: the result is the union of the lists, and acceptedIndexe
    // counts an id found in several lists only once. hasMore is set only when the list being read
    // still has tokens at the moment the cap is reached.
    if(queryLength==1 || searchMode == SEARCH_OR) {
      for (int aktQueryItem = 0; aktQueryItem < query.size() && resultCount < maxCount; aktQueryItem++) {
        String aktSearchWord = (String) query.get(aktQueryItem);
        
        if(wordList==null) continue;
        
        xArchiverWordList aktWordList = (xArchiverWordList) wordList.get(aktSearchWord);
        
        if(aktWordList==null) continue;
        
        StringTokenizer myIndexe = new StringTokenizer(aktWordList.indexList,",");
        
        while(myIndexe.hasMoreTokens()) {
          String aktIndex = myIndexe.nextToken();
          if(!acceptedIndexe.containsKey(aktIndex)){
            acceptedIndexe.put(aktIndex, aktIndex);
            resultCount++;
            if(resultCount>=maxCount) {
              if(myIndexe.hasMoreTokens()) {
                result.hasMore = true;
              }
              
              break;
            }
          }
        }
      }
    } else if (searchMode == SEARCH_AND) {
      // AND: the shortest list string becomes the candidate set and every other list goes on the
      // stack. For example, with ",1,2," (5 chars) and ",1,2,3," (7 chars), the candidates are 1
      // and 2.
      ArrayList indexStack = new ArrayList();
      int minStringLength = Integer.MAX_VALUE;
      String startString = null;
      
      for (int aktQueryItem = 0; aktQueryItem < queryLength; aktQueryItem++) {
        String aktSearchWord = (String) query.get(aktQueryItem);
        xArchiverWordList aktWordList = (xArchiverWordList) wordList.get(aktSearchWord);
        String aktIndexList = aktWordList==null ? null : aktWordList.indexList;
        
        // a word that no document holds leaves no document that holds them all
        if(aktIndexList==null) return null;
        
        
        if(aktIndexList.length()<minStringLength) {
          if(startString!=null) indexStack.add(startString);
          startString = aktIndexList;
        } else {
          indexStack.add(aktIndexList);
        }
      }
      
      ArrayList startIds = new ArrayList();
      
      StringTokenizer startTokenizer = new StringTokenizer(startString==null ? "" : startString, ",");

      while(startTokenizer.hasMoreTokens()){
        startIds.add(startTokenizer.nextToken());
      }

      // keep only the indexes that appear in every other word's index list
      for (int aktStackPosition = 0; aktStackPosition < indexStack.size(); aktStackPosition++) {
        int startIdCount = startIds.size();
        
        String searchIn = (String)indexStack.get(aktStackPosition);
        
        for(int po=0; po<startIdCount; po++){

          // The id is wrapped in commas so that 1 does not match inside ",12,". After a removal,
          // po and the count step back so the element that shifted into place is checked next.
          if(searchIn.indexOf(","+(String)startIds.get(po)+",")<0) {
            startIds.remove(po);
            po--;
            startIdCount--;
          }
        }
      }
      
      // The ids left are those found in every other list, at most maxCount of them.
      resultCount = startIds.size();
      if(resultCount>maxCount) {
        resultCount = (int) maxCount;
        result.hasMore = true;
      }
      
      for (int i = 0; i < resultCount; i++) {
        String aktIndex = (String) startIds.get(i);
        
        acceptedIndexe.put(aktIndex, aktIndex);
      }
    }
    
    // The ids come from a Hashtable, so their order is unspecified and is not the order in which
    // they matched.
    result.documents = new long[resultCount];
    
    if(resultCount>0){
      Enumeration indexe = acceptedIndexe.elements();
      int aktResultInt = 0;
      while(indexe.hasMoreElements()) {
        result.documents[aktResultInt] = Long.parseLong((String) indexe.nextElement());
        aktResultInt++;
      }
    } else {
      // No match returns null rather than an empty result, as do an empty query and an AND word
      // with no list.
      return null;
    }
    
    
    result.count = resultCount;
    result.duration = new Date().getTime()-startTime;
    
    return result;
  }
  
  /**
   * An unreadable or missing counter file leaves aktIndex at 0.
   */
  public xArchiver() {
    if(!isInitialized) init();
    
    try {
      this.aktIndex = Long.parseLong(xS.getFile(indexFile));
    } catch (Exception e) {
    }
  }
  
  /**
   * Writes each dirty list to the file named after its word, replacing the old content; write
   * errors are ignored.
   */
  public static final void flushWordList() {
    Enumeration  elements = wordList.elements();
    while(elements.hasMoreElements()){
      xArchiverWordList aktWordList = (xArchiverWordList) elements.nextElement();

      if(!aktWordList.isDirty) continue;
      
      FileWriter wrFile;
      
      try{
        wrFile = new FileWriter(wordsDir+aktWordList.word);
        try {
          wrFile.write(aktWordList.indexList);
        } finally {
          wrFile.close();
        }
      }catch(Exception e){
      }
    }
  }

  /**
   * The id is reserved and saved to the counter file before runner is built. It is returned once
   * runner has written the archive; a failed write throws.
   */
  public long insert(Document d, String description) {
    long documentIndex = 0;
    
    init();
    
    documentIndex = getNextIndex();
    
    new runner(documentDir, documentIndex, d, wordList, descriptionDir, description, dateDir);
    
    return documentIndex;
  }
  
  /**
   * Reads only the first zip entry. Its bytes are decoded with the encoding xXMLS detects from
   * them and then parsed. A missing file or an empty zip gives null, and any exception is printed.
   */
  public static final Document getDocument(long index) {
    init();
    
    try {
      ZipEntry aktZipEntry;
      FileInputStream fileStream = new FileInputStream(documentDir+index+".zip"); 
      ZipInputStream zipStream = new ZipInputStream(fileStream);
      
      while((aktZipEntry = zipStream.getNextEntry()) != null)
      {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[1000];
        int chunk = -1;
        
        while ((chunk = zipStream.read(readBuffer, 0, 1000)) != -1) {
          outputStream.write(readBuffer, 0, chunk);
        }
        
        byte[] documentByte = outputStream.toByteArray();
        String puffer = new String(documentByte,xXMLS.getEncoding(documentByte));
        
        zipStream.close();
        return xXMLS.getXMLStringDocument(puffer);
      }
      
      zipStream.close();
    } catch (Exception e) {
       e.printStackTrace();
    }

    return null;
  }
  
  public static final String getDocumentDescription(long index) {
    init();
    
    try {
      return xS.getFile(descriptionDir+index+".dsc");
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * The date file holds milliseconds since the epoch as decimal text; a missing or unparsable file
   * gives null.
   */
  public Date getDocumentDate(long index) {
    init();
    
    try {
      return new Date(Long.parseLong(xS.getFile(dateDir+index+".date")));
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * Each path has its trailing slash stripped before mkdir, which creates only the last level, so
   * xArchivePath must already exist.
   */
  private static final void mkDirs(){
    String tmp = wordsDir.substring(0,wordsDir.lastIndexOf("/"));
    File aktFile = new File(tmp);
    if(!aktFile.exists()) aktFile.mkdir();
    
    tmp = documentDir.substring(0,documentDir.lastIndexOf("/"));
    aktFile = new File(tmp);
    if(!aktFile.exists()) aktFile.mkdir();

    tmp = descriptionDir.substring(0,descriptionDir.lastIndexOf("/"));
    aktFile = new File(tmp);
    if(!aktFile.exists()) aktFile.mkdir();

    tmp = dateDir.substring(0,dateDir.lastIndexOf("/"));
    aktFile = new File(tmp);
    if(!aktFile.exists()) aktFile.mkdir();

    tmp = expiredDir.substring(0,expiredDir.lastIndexOf("/"));
    aktFile = new File(tmp);
    if(!aktFile.exists()) aktFile.mkdir();
  }
 
  /**
   * Synchronized so that concurrent first calls read the word files once; later calls return at
   * once.
   */
  private synchronized static final void init() {
    if(isInitialized) return;
    
    mkDirs();
    
    readWordList();
    
    isInitialized = true;
  }
  
  private final static void readWordList() {
    File wordListDir = new File(wordsDir);
    String[] list = wordListDir.list();
    
    if(list!=null){
      for (int i = 0; i < list.length; i++) {
        String aktWordFile = list[i];
       
        readWordFile(wordsDir+aktWordFile,aktWordFile);
      }
    }
  }
  
  /**
   * A word file that cannot be read is skipped, and its word stays absent from the table.
   */
  private final static void readWordFile(String file, String word){
    String content = null;
    xArchiverWordList aktWordList = new xArchiverWordList();
    
    try{
      content = xS.getFile(file);
      
      aktWordList.word = word;
      aktWordList.indexList = content;
      
      wordList.put(word,aktWordList);
    }catch(Exception e){
    }
  }
  
  /**
   * Reloads, increments and saves the counter under the class lock. A failed save is only printed,
   * and the id is still returned.
   */
  private synchronized long getNextIndex() {
    FileWriter wrFile;
    
    // The method's own lock covers only this instance; the class lock also keeps other instances
    // from issuing the same id.
    synchronized(xArchiver.class) {
      try {
        // Reloaded so that ids written by other instances are counted; if the read fails, the
        // cached value is used.
        aktIndex = Long.parseLong(xS.getFile(indexFile));
      } catch (Exception e) {
      }
      aktIndex++;
      try{
        wrFile = new FileWriter(indexFile);
        try {
          wrFile.write(aktIndex+"");
        } finally {
          wrFile.close();
        }
      }catch(Exception e){
        e.printStackTrace();
      }
      return aktIndex;
    }
  }
}
