package xApi.xArchive;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xPrint.support.xXMLSupport;

// ================================================================
// Class holds one archive-thread
// ================================================================
class runner extends Thread
{
  static final xXMLSupport xXMLS = new xXMLSupport();
  static final String encoding = "UTF-8";

  // ==== CONSTRUCTOR ====
  public runner(String archiveBasePath,long xid,Document xFODoc,Hashtable pWordList,String pDescriptionDirectory,String pObjectDescription,String pObjectCreationDateDirectory)
  {
    zipIt(archiveBasePath,xid,xFODoc);

    // The description file is written only when the text is non-blank after trimming, and any
    // write failure is silently ignored.
    if(pObjectDescription != null)
    {
      String tmp = pObjectDescription.trim();
      if(tmp.length() > 0)
      {
        try
        {
          FileWriter out = new FileWriter(pDescriptionDirectory + xid + ".dsc");
          try
          {
            out.write(tmp);
          }
          finally
          {
            out.close();
          }
        }
        catch(Exception e)
        {}
      }
    }

    try
    {
      FileWriter out = new FileWriter(pObjectCreationDateDirectory + xid + ".date");
      // This is stored as decimal milliseconds since the epoch, for example "1700000000000".
      out.write("" + new Date().getTime()); // Save "current" time in milliseconds
      out.close();
    }
    catch(Exception e)
    {}

    final Hashtable documentWords = new Hashtable();
    // Each word appears once per document, so each entry gains this xid at most once per run.
    final String[] list = indexIt(archiveBasePath,xid,xFODoc,documentWords);
    for(int i=0,s=list.length;i<s;i++)
    {
      if(pWordList.containsKey(list[i]))
      {
        final xArchiverWordList o = (xArchiverWordList)pWordList.get(list[i]);
        // Each word keeps a comma-terminated list of xids; xid 42 appends "42,".
        o.indexList += "" + xid + ",";
        o.isDirty = true;
      }
      else
      {
        final xArchiverWordList o = new xArchiverWordList();
        o.word = list[i];
        o.indexList += "" + xid + ",";
        o.isDirty = true;
        pWordList.put(list[i],o);
      }
    }
  }

  // ==== INDEX PROCESS ====
  private final String[] indexIt(String xArchiveBasePath,long xid,Document xFODoc,Hashtable pDocumentWords)
  {
    String[] result = null;
    try
    {
      // Create sorted list
      int cc = 0;
      createWordList(xFODoc,pDocumentWords);
      result = new String[pDocumentWords.size()];
      Enumeration e = pDocumentWords.elements();
      while(e.hasMoreElements())
      {
        result[cc] = (String)e.nextElement();
        ++cc;
      }
      // The words come out of the Hashtable in no fixed order, so they are sorted here.
      Arrays.sort(result);
    }
    catch(Exception e)
    {
      System.out.println("Error creating index !!!");
      e.printStackTrace();
    }
    return result;
  }

  // ==== INDEX HELPER ====

  // Breakdown string to words
  private final void addWord(Hashtable pDocumentWords,String s)
  {
    if(s == null)
    {
      return;
    }
    else
    {
      s = s.trim();
      if(s.length() == 0)
      {
        return;
      }
    }
    s = s.toLowerCase();
    // If the whole lowercased string is already a key, tokenizing is skipped, since a single-token
    // string would add nothing new.
    if(pDocumentWords.containsKey(s)==false)
    {
      // Tabs are not delimiters, so a tab stays inside a token.
      final StringTokenizer st = new StringTokenizer(s," ;\n\r.,!+-?\\/\"'()@:&|<>{}");
      if(st != null)
      {
        while(st.hasMoreTokens())
        {
          s = st.nextToken();
          // The key equals the value, so the words can be read back from elements().
          pDocumentWords.put(s,s);
        }
      }
    }
  }

  // Build documentWords (Breakdown document to words)
  private final void createWordList(Node node,Hashtable pDocumentWords)
  {
    final String nodeName = node.getNodeName();
    if(nodeName.compareTo("#text") == 0)
    {
      addWord(pDocumentWords,node.getNodeValue());
    }
    else if(nodeName.startsWith("#") && nodeName.compareToIgnoreCase("#document") != 0) // Ignore more special nodes here.
    {
      return;
    }
    else
    {
      final NodeList nl = node.getChildNodes();
      final int s = nl.getLength();
      for(int i=0;i<s;i++)
      {
        final Node n = nl.item(i);
        if(n.getNodeName().compareTo("#text") == 0)
        {
          addWord(pDocumentWords,n.getNodeValue());
        }
        else if(n.getNodeName().startsWith("#") == false) // Ignore more special nodes here.
        {
          createWordList(n,pDocumentWords);
        }
      }
    }
  }

  // ==== ARCHIVE PROCESS HELPER =======
  private final void zipIt(String xArchiveBasePath,long xid,Document xFODoc)
  {
    try
    {
      // Serialize the xFO document
      final String r = xXMLS.fo2String(xFODoc,encoding);
      // Then, create the archive file
      final ZipOutputStream zOut = new ZipOutputStream(new FileOutputStream(xArchiveBasePath + xid + ".zip"));
      // Next, create a file entry within the zip file
      zOut.putNextEntry(new ZipEntry(xid + ".fo"));
      // Now write the content of the xFO document to the zip file
      byte[] data = r.getBytes(encoding);
      zOut.write(data,0,data.length);

      // Close the zip entry and the archive file.  It is essential that
      // any open entries are closed before you close the zip file
      zOut.closeEntry();
      zOut.close();
    }
    catch(Exception e)
    {
      // The error is printed and rethrown, so the constructor does not go on to write the description,
      // the date or the index.
      System.out.println("Error creating archive !!!");
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

} // End of class runner
