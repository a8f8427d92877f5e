package xPrint.support;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xApi.xPrint.xDocumentMixer;



public class xSQLSupport {

  private final static xXMLSupport xXMLS = new xXMLSupport();
  private final static xSupport xS = new xSupport();
  private final static xReplaceString rP = new xReplaceString();
  private final static xConf xC = new xConf();
  // stands for a parameter until all variables are replaced; XML text can't hold it
  private final static char PARAM = '\u0000';

  public static final Document run(Document dataXmlDoc, Document sqlDataDoc, ArrayList sqlVarList ) 
  {

   if (sqlDataDoc != null) {
    Document sqlDoc = mkXMLDoc( sqlDataDoc, sqlVarList );
    if (sqlDoc != null) return xDocumentMixer.run(dataXmlDoc, sqlDoc);
   } 
   return dataXmlDoc;
  };


  public static final Document mkXMLDoc(Document SQLDoc, ArrayList sqlVarList)
  {
   java.sql.Connection con = null;
   boolean closeConn = false;


   Node root_node = xXMLS.getNodeByPath(SQLDoc, "formular/data");
   String xmlFile = "";

   try {
    if (xC.sqlDatabaseUrl!= null && xC.sqlDatabaseUser != null &&
        xC.sqlDatabaseDriver != null && xC.sqlDatabaseUrl.length() > 0 &&
        xC.sqlDatabaseUser.length() > 0 && xC.sqlDatabaseDriver.length() > 0) 
    {
     Class.forName(xC.sqlDatabaseDriver).newInstance();
     con = java.sql.DriverManager.getConnection( xC.sqlDatabaseUrl, xC.sqlDatabaseUser,  xC.sqlDatabasePassword);
     closeConn = true;
    }

    executeNode(con, root_node, new ArrayList(), new ArrayList(), sqlVarList, SQLDoc);

   } catch (Exception e) {
    e.printStackTrace();
    return null;
   } finally {
    if (closeConn == true) try { con.close(); } catch (Exception e) { e.printStackTrace(); }
   }

   return SQLDoc;
  };
  
  
  
  public static final void getSQLValList(java.sql.ResultSet rs, String tablename, ArrayList sqlValList) throws Exception
  {
    java.sql.ResultSetMetaData rsmd = rs.getMetaData();
    int anzahlSpalten = rsmd.getColumnCount();

    for(int i=1; i<=anzahlSpalten; i++) {
      String columnName = tablename + "." + rsmd.getColumnName(i);
      String strval = "VARCHAR";
      try {strval = rsmd.getColumnTypeName(i);} catch (Exception ee) {};
      String tstr = "," + strval.toUpperCase() + ",";
      if (xC.sqlDatabaseStringTypes.indexOf(tstr) >= 0)
       {
       String valstr = rs.getString(i);
       valstr = rplUml(valstr);

       if (!rs.wasNull() && valstr != null) {
        sqlValList.add(new xSQLVal(columnName,valstr));
       } else sqlValList.add(new xSQLVal(columnName,""));

      } 
       else if (xC.sqlDatabaseNumberTypes.indexOf(tstr) >= 0) {
        double numVal = rs.getDouble(i);
        if (!rs.wasNull()) {
         sqlValList.add(new xSQLVal(columnName,numVal));
        } else sqlValList.add(new xSQLVal(columnName,""));
    
       } 
       else if (xC.sqlDatabaseDateTypes.indexOf(tstr) >= 0) {
        java.sql.Date dateVal = rs.getDate(i);
        if (!rs.wasNull() && dateVal != null) {
         sqlValList.add(new xSQLVal(columnName,dateVal));
        } else sqlValList.add(new xSQLVal(columnName,""));
      }
    } 
  }


 public static final ArrayList getXMLValList(ArrayList sqlValList, Node rootNode) throws Exception 
 {
  ArrayList xmlValList = new ArrayList();


  NodeList lst = rootNode.getChildNodes();
  if (lst == null) return xmlValList;

  for(int i = lst.getLength()-1; i >= 0; i--) {
   Node n = lst.item(i);
   if (n != null) {
    String nn = n.getNodeName();
    if (nn != null) {
     if (nn.compareToIgnoreCase("field") == 0) {

      String name = xXMLS.getAttribute(n, "name");
      String source = xXMLS.getAttribute(n, "source");
      String format = xXMLS.getAttribute(n, "format");

      xSQLVal cv = xSQLVal.get(sqlValList, source);
      if (cv != null) {

       if (format != null && format.startsWith("String")) {
          xmlValList.add(new xXMLVal(name,cv.getAsString()));
       } else if (format != null && format.startsWith("Date")) {  
         switch (cv.format) {
          case 0:
            System.out.println("Formatierfehler beim Versuch Datefeld zu erstellen (" + 
                               name + ", source=" + source + ")" );
          break;
          case 2: {
            String dtstr = getDateFormat(format);
            if (dtstr != null) {
             SimpleDateFormat sdf = new SimpleDateFormat(dtstr);
             java.util.Date dd = new java.util.Date((long)cv.numVal);
             xmlValList.add(new xXMLVal(name,sdf.format(dd)));
            } else {
             xmlValList.add(new xXMLVal(name, "" + new java.util.Date((long)cv.numVal) ));
            }
          break;
          }
          case 1: {
            String dtstr = getDateFormat(format);
            if (dtstr != null) {
             SimpleDateFormat sdf = new SimpleDateFormat(dtstr);
             java.util.Date dd = cv.dateVal;
             xmlValList.add(new xXMLVal(name,sdf.format(dd)));
            } else {
             xmlValList.add(new xXMLVal(name, "" + cv.dateVal ));
            }
          break;
          }
         }
       } else if (format != null && format.startsWith("Number")) {
        String nstr = getNumberFormat(format);
        try{cv.numVal = (new Double(cv.strVal)).doubleValue();} catch(Exception ee) {};
        xmlValList.add(new xXMLVal(name, formatNumber(cv.numVal, nstr)));
       } else if (format == null) xmlValList.add(new xXMLVal(name,cv.getAsString()));
      }
     }
    }
   } 
  }
  return xmlValList;
 }



 public static final void removeFields(Node rootNode) throws Exception {
  NodeList lst = rootNode.getChildNodes();
  if (lst == null) return;
  for(int i = lst.getLength()-1; i >= 0; i--) {
   Node n = lst.item(i);
   if (n != null) {
    String nn = n.getNodeName();
    if (nn != null) {
     if (nn.compareToIgnoreCase("field") == 0) {
      rootNode.removeChild(n);
     }
    }
   } 
  }
 } 


 public static final void executeNode(java.sql.Connection connection, Node rootNode, ArrayList sqlValList, ArrayList xmlValList, ArrayList sqlVarList, Document document) throws Exception {
  java.sql.Connection con;
  java.sql.Statement st;
  java.sql.ResultSet rs;
  
  
  NodeList lst = rootNode.getChildNodes();
  ArrayList localSqlValList = new ArrayList();
  ArrayList neuesXML = new ArrayList();
  Element tElement;


  if (lst != null) {
   for(int i = lst.getLength()-1; i >= 0; i--) {
    Node n = lst.item(i);
    if (n != null) {
     String nn = n.getNodeName();
     if (nn != null) {
      if (nn.compareToIgnoreCase("sql") == 0) {
       String tablename = xXMLS.getAttribute(n, "name");
       String sql_db_user = xXMLS.getAttribute(n, "sql-database-user");
       String sql_db_pass = xXMLS.getAttribute(n, "sql-database-password");
       String sql_db_driver = xXMLS.getAttribute(n, "sql-database-driver");
       String sql_db_url = xXMLS.getAttribute(n, "sql-database-url");

       String statement = rP.RestoreEntity(xXMLS.getNodeText(n));
       String initStatement = xXMLS.getAttribute(n, "sql-init-statement");

       boolean closeConn = false;
       con = connection;
       st = null;
       rs = null;
       try {
       if (sql_db_user != null && sql_db_user.length() > 0
           && sql_db_driver != null && sql_db_driver.length() > 0
           && sql_db_url != null && sql_db_url.length() > 0 ) {
         Class.forName(sql_db_driver).newInstance();
         con = java.sql.DriverManager.getConnection( sql_db_url, sql_db_user, sql_db_pass);
         closeConn = true;
       }

       st = con.createStatement();

       if (initStatement != null && initStatement.length() > 0) st.execute(initStatement);

       rs = executeVars(con, statement, sqlVarList, sqlValList);
       if (rs.next()) getSQLValList( rs, tablename, localSqlValList);
       rootNode.removeChild(n);
       } finally {
        if (rs != null) try { rs.close(); } catch (Exception e) {}
        if (st != null) try { st.close(); } catch (Exception e) {}
        if (closeConn == true) con.close();
       }
      }
     }
    }
   }
  }


  ArrayList localXmlValList = getXMLValList(localSqlValList, rootNode);
  localSqlValList.addAll(sqlValList);

  removeFields(rootNode);



  lst = rootNode.getChildNodes();
  if (lst != null)  {
   for(int i = lst.getLength()-1; i >= 0; i--) {
    Node n = lst.item(i);
    if (n != null) {
     String nn = n.getNodeName();
     if (nn != null) {
      if (nn.compareToIgnoreCase("table") == 0) {
       neuesXML.add(executeTable(connection, n, localSqlValList, localXmlValList, sqlVarList, document));
       rootNode.removeChild(n);
      }
     }
    }
   }
  }
  
  
  for(int i = 0; i < localXmlValList.size(); i++)  {
   xXMLVal cxv = (xXMLVal) localXmlValList.get(i);
   if (cxv.value != null && cxv.value.length() > 0)  {
    tElement = document.createElement(cxv.name);
    tElement.appendChild(document.createTextNode(cxv.value));
    rootNode.appendChild(tElement);
   }
  }

  for(int i = 0; i < neuesXML.size(); i++) {
   rootNode.appendChild((Element)neuesXML.get(i));
  }
  
  localXmlValList.addAll(xmlValList);
 }

 
 
 public static final Node executeTable(java.sql.Connection connection, Node table, ArrayList sqlValList, ArrayList xmlValList, ArrayList sqlVarList, Document document) throws Exception
 {
  String tablename = xXMLS.getAttribute(table, "name");
  Element targetTable = document.createElement(tablename);
  NodeList lst;
  ArrayList localXmlValList = new ArrayList();
  boolean closeConn = false;
  
  java.sql.Connection con;
  java.sql.Statement st;
  java.sql.ResultSet rs;
        
  lst = table.getChildNodes();
  
  if (lst == null) return targetTable;

  for(int index=0; index < lst.getLength(); index++) {

   Node n = lst.item(index);
   if (n != null) {
    String elname = n.getNodeName();
    if (elname.compareToIgnoreCase("header") == 0) {
     Element targetHeader = document.createElement(tablename + "-header");
     Element targetRow = document.createElement(tablename + "-row");
     moveChildNodes(n, targetRow);
     executeNode(connection, targetRow, sqlValList, xmlValList, sqlVarList, document);
     targetHeader.appendChild(targetRow);
     targetTable.appendChild(targetHeader);
    } else if (elname.compareToIgnoreCase("footer") == 0) {
     Element targetFooter = document.createElement(tablename + "-footer");
     Element targetRow = document.createElement(tablename + "-row");
     moveChildNodes(n, targetRow);
     executeNode(connection, targetRow, sqlValList, xmlValList, sqlVarList, document);
     targetFooter.appendChild(targetRow);
     targetTable.appendChild(targetFooter);
    } else if  (elname.compareToIgnoreCase("body") == 0) {
     Element targetBody = document.createElement(tablename + "-body");

     NodeList subLst = n.getChildNodes();
     if (subLst != null) {
      for(int i = subLst.getLength()-1; i >= 0; i--) {
       Node subN = subLst.item(i);
       if (subN != null) {
        String sqlN = subN.getNodeName();
        if (sqlN != null) {
         if (sqlN.compareToIgnoreCase("sql") == 0) {
          String tablename2 = xXMLS.getAttribute(subN, "name");
          String statement = rP.RestoreEntity(xXMLS.getNodeText(subN));
          String sql_db_user = xXMLS.getAttribute(subN, "sql-database-user");
          String sql_db_pass = xXMLS.getAttribute(subN, "sql-database-password");
          String sql_db_driver = xXMLS.getAttribute(subN, "sql-database-driver");
          String sql_db_url = xXMLS.getAttribute(subN, "sql-database-url");
          String initStatement = xXMLS.getAttribute(subN, "sql-init-statement");
 
          closeConn = false;
          con = null;
          st = null;
          rs = null;
          try {

          if (sql_db_user != null && sql_db_user.length() > 0
            && sql_db_driver != null && sql_db_driver.length() > 0
            && sql_db_url != null && sql_db_url.length() > 0 ) {
   
           Class.forName(sql_db_driver).newInstance();
           con = java.sql.DriverManager.getConnection( sql_db_url, sql_db_user, sql_db_pass);
           closeConn = true;
          } else con = connection;

         st = con.createStatement();

         if (initStatement != null && initStatement.length() > 0) 
          st.execute(initStatement);

         rs = executeVars(con, statement, sqlVarList, sqlValList);

         // one row element per result row, filled from the body's field definitions
         while(rs.next()) {
          Element bodyRow = document.createElement(tablename + "-row");
          ArrayList localSQLValList = new ArrayList();
          getSQLValList(rs, tablename2, localSQLValList);
          localXmlValList = getXMLValList(localSQLValList, n);

          for(int j = 0; j < localXmlValList.size(); j++)  {
           xXMLVal cxv = (xXMLVal) localXmlValList.get(j);
           if (cxv.value != null && cxv.value.length() > 0)  {
            Element valNode = document.createElement(cxv.name);
            valNode.appendChild(document.createTextNode(cxv.value));
            bodyRow.appendChild(valNode);
           }
          }


          targetBody.appendChild(bodyRow);
         }
         } finally {
          if (rs != null) try { rs.close(); } catch (Exception e) {}
          if (st != null) try { st.close(); } catch (Exception e) {}
          if (closeConn == true) con.close();
         }

         removeFields(n);

         break;
        }
       }
      }
     }
    }
    
    targetTable.appendChild(targetBody);
    } 
   }
  }


  return targetTable;
 }


 public static final void moveChildNodes(Node fromNode, Node toNode) {
  NodeList lst = fromNode.getChildNodes();
  if (lst == null) return;
  for(int i = lst.getLength()-1; i >= 0; i--) {
    toNode.appendChild(lst.item(i));
  }
 }
 
 
 
 // runs the statement with the variables' values as parameters; the statement closes with the result set
 private static final java.sql.ResultSet executeVars(java.sql.Connection con, String statement, ArrayList sqlVarList, ArrayList sqlValList) throws Exception {
  ArrayList params = new ArrayList();
  java.sql.PreparedStatement ps = con.prepareStatement(replaceVars(statement, sqlVarList, sqlValList, params));
  try {
   for(int i = 0; i < params.size(); i++) ps.setObject(i + 1, params.get(i));
   ps.closeOnCompletion();
   return ps.executeQuery();
  } catch (Exception e) {
   ps.close();
   throw e;
  }
 }


 // replaces the first occurrence of each %SQL_VAR(name)% with a parameter (bindVar) and turns the markers into '?'
 private static final String replaceVars(String statement, ArrayList sqlVarList, ArrayList sqlValList, ArrayList params) {
  if (sqlVarList != null) {
   int size = sqlVarList.size();
   for(int i = 0; i < size; i++)  {
     xSQLVal cxv = (xSQLVal) sqlVarList.get(i);
     String newVar = "%SQL_VAR("+cxv.name+")%";
     String varValue = cxv.getAsString();
     int startPos = statement.indexOf(newVar);
     if (startPos >= 0) {
      String t1 = statement.substring(0,startPos);
      String t2 = statement.substring(startPos + newVar.length());
      statement = bindVar(t1, t2, varValue, params);
     }
   }
  }

  if (sqlValList != null) {
   int size = sqlValList.size();
   for(int i = 0; i < size; i++)  {
     xSQLVal cxv = (xSQLVal) sqlValList.get(i);
     String newVar = "%SQL_VAR("+cxv.name+")%";
     String varValue = cxv.getAsString();
     int startPos = statement.indexOf(newVar);
     if (startPos >= 0) {
      String t1 = statement.substring(0,startPos);
      String t2 = statement.substring(startPos + newVar.length());
      statement = bindVar(t1, t2, varValue, params);
     }
   }
  }
  
  return statement.replace(PARAM, '?');
 }

 // puts a parameter marker between t1 and t2 and the value at the marker's place in params: text
 // where quotes stand around the marker, which go, else the number the value holds
 private static final String bindVar(String t1, String t2, String varValue, ArrayList params) {
  boolean quoted = t1.endsWith("'") && t2.startsWith("'");
  if (quoted) { t1 = t1.substring(0, t1.length()-1); t2 = t2.substring(1); }
  int index = 0;
  for(int i = 0; i < t1.length(); i++) if (t1.charAt(i) == PARAM) index++;
  params.add(index, quoted ? (Object) varValue : new java.math.BigDecimal(varValue));
  return t1 + PARAM + t2;
 }
 

 private static final String getDateFormat(String format) {
  if (format != null &&
      format.indexOf("(") >= 0 &&
      format.indexOf(")") >= 0) 
  {
   try {
      StringTokenizer st = new StringTokenizer(format, "()");
      st.nextToken();
      format = st.nextToken();
      if (format == null || format.length() <= 0) format = "dd.MM.yyyy";
   } catch (Exception e) {
    e.printStackTrace();
    format = "dd.MM.yyyy";
   }
  } else  { format = "dd.MM.yyyy"; }
  return format;
 }


 private static final String getNumberFormat(String format) {
  if (format != null &&
      format.indexOf("(") >= 0 &&
      format.indexOf(")") >= 0) 
  {
   try {
      StringTokenizer st = new StringTokenizer(format, "()");
      st.nextToken();
      format = st.nextToken();
      if (format == null || format.length() <= 0) format = "nnnnnnnnnnnn";
   } catch (Exception e) {
    e.printStackTrace();
    format = "nnnnnnnnnnnn";
   }
  } else  { format = "nnnnnnnnnnnn"; }
  return format;
 }


 private static final String formatNumber(double val, String format)
 { 
  int i;
  NumberFormat nf = NumberFormat.getInstance(java.util.Locale.GERMAN);
  int indexDigits = 0;
  int minFrac = 0;
  char c;
  char[] ca = format.toCharArray();

  for(i=0; i < format.length(); i++) {
   c = ca[i];
   if (c == 'n') {
    indexDigits++;
   }
    else if (c == 'd') {
     minFrac++;
    }
  }

  nf.setMaximumIntegerDigits(indexDigits);
  nf.setMinimumFractionDigits(minFrac);
  nf.setMaximumFractionDigits(minFrac);

  if (format.indexOf(".nnn") >= 0 || format.indexOf(",nnn") >= 0) {
   nf.setGroupingUsed(true);
  } else nf.setGroupingUsed(false);

  return nf.format(val);
 }

 public static final ArrayList readVarList(String ifn)  {
  String[] ls = xS.getFileAsStringA(ifn);
  ArrayList neueListe;
  int i, startIndex;

  if (ls != null) {
    neueListe = new ArrayList();
    String vName, vData;
    for(i = 0; i < ls.length; i++) {
      startIndex = ls[i].indexOf("=");
      if (startIndex < 0) continue;
      vName = ls[i].substring(0,startIndex).trim();
      vData = ls[i].substring(startIndex+1).trim();
      xSQLVal siv = new xSQLVal(vName, vData);
      neueListe.add(siv);
    }
    return neueListe;
  }
  return null;
 };



 public final String getSQLData(Document fo_doc) {

  String data = "";
  String tablename;
  Node MainNode = xXMLS.getNodeByPath(fo_doc, "fo:root/fo:page-sequence/fo:flow");
  if (MainNode == null) {
    MainNode = xXMLS.getNodeByPath(fo_doc, "fo:root/fo:page-sequence/fo:static-content");
  }

  tablename = xXMLS.getAttribute(MainNode, "id");
  if (tablename == null || tablename.length() == 0) {
    tablename = "mainTable";
  }
  sqlValueNameString mainNames = new sqlValueNameString();


  getSQLNodeTable(mainNames, MainNode, tablename);
  if (mainNames.names != null && mainNames.names.length() > 0 && mainNames.values != null && mainNames.values.length() > 0)  {
   data = data + "INSERT INTO " + tablename + " (" + mainNames.names +") VALUES (" +mainNames.values + ")\ngo\n";
  }
  data = data + getSQLTables( MainNode);

  return data;
 }


 public final String getSQLTables(Node n) {
  String data = "";

  NodeList lst = n.getChildNodes();
  if (lst == null) return data;
  
  for(int i = 0; i < lst.getLength(); i++) {
   Node fn = lst.item(i);
   if (fn != null && fn.getNodeName().compareTo("#text") != 0) {

     if  (fn.getNodeName().compareTo("fo:table") == 0) {
      String tablename = xXMLS.getAttribute(fn, "id");

      if (tablename != null && tablename.length() > 0) {

       Node tableBody = xXMLS.getNodeByPath(fn, "fo:table-body");
       if (tableBody == null) continue;
       NodeList lst2 = tableBody.getChildNodes();
       if (lst2 == null) continue;

       for(int i2 = 0; i2 < lst2.getLength(); i2++) {
        Node fo_row = lst2.item(i2);
        sqlValueNameString sqlnodes = new sqlValueNameString();
        getSQLNodeTable(sqlnodes, fo_row, tablename);

        if (sqlnodes.names != null && sqlnodes.names.length() > 0 && sqlnodes.values != null && sqlnodes.values.length() > 0)  {
         data = data + "INSERT INTO " + tablename + " (" +sqlnodes.names +") VALUES (" +sqlnodes.values + ")\ngo\n";
        }
       }
      }
     }  else {
      String tablename2 = xXMLS.getAttribute(fn, "id");
      if (!(tablename2 != null && tablename2.startsWith("XDSC_VARIABLE_"))) data = data + getSQLTables( fn);
     }
    }
  }
  
  return data;
 }
 
 public static final void getSQLNodeTable(sqlValueNameString names, Node n, String tablename) {

  NodeList lst = n.getChildNodes();
  if (lst == null) return;

  for(int i = 0; i < lst.getLength(); i++) {
   Node fn = lst.item(i);
   if (fn != null && fn.getNodeName().compareTo("#text") != 0 && fn.getNodeName().compareTo("fo:table") != 0) {


     String fieldId = xXMLS.getAttribute(fn, "id");
     if (fieldId != null && fieldId.startsWith("XDSC_VARIABLE_") == true) {

      if (names.names.length() > 0) names.names = names.names + ",";
      fieldId = fieldId.substring( "XDSC_VARIABLE_".length() );
      int dotIndex = fieldId.indexOf(".");
      if (dotIndex >= 0) {
       try  {
       fieldId = fieldId.substring(dotIndex+1);
       } catch (Exception e) {e.printStackTrace();}
      }
      // cut off numeric suffixes like "_0" ... "_9"
      int fieldPos = fieldId.lastIndexOf("_");
      if (fieldPos >= 0 && isDigits(fieldId.substring(fieldPos + 1))) {
       fieldId = fieldId.substring(0, fieldPos);
      }

      names.names = names.names + fieldId;
      if (names.values.length() > 0) names.values = names.values + ",";
      names.values = names.values + getVarValue(fn);
     } else {
      getSQLNodeTable(names, fn, tablename);
     }
  } 
 }
 }

 private static final String getVarValue(Node n) {
  Node curNode;
  String fieldId;

  NodeList lst = n.getChildNodes();
  if (lst == null) return "\"\"";
  int size = lst.getLength();
  for(int i = 0; i < size; i++) {
   curNode = lst.item(i);
   if (curNode != null && !curNode.getNodeName().startsWith("#")) {
     fieldId = xXMLS.getAttribute(curNode, "id");
     if (fieldId != null && fieldId.startsWith("XDSC_VALUEHOLDER_") == true) {
      return "\""+ rplSQLVar(rP.RestoreEntity(xXMLS.getNodeText(curNode))) + "\"";
     } 
     else return getVarValue(curNode);
   }
  }
  return "\"\"";
 }

 private static final boolean isDigits(String s) {
  if (s.length() == 0) return false;
  for (int i = 0; i < s.length(); i++) {
   if (!Character.isDigit(s.charAt(i))) return false;
  }
  return true;
 }

 private static final String rplUml(String iData) {
  return iData;
 }

 private static final String rplSQLVar(String oData) {
  oData = rP.Tok(oData,"\"", "\\\"");
  oData = rP.Tok(oData,"\n", " ");
  oData = rP.Tok(oData,"\r", " ");
  return oData;

 }


 class sqlValueNameString {
  String values;
  String names;
  sqlValueNameString() {
   values = "";
   names = "";
  }
 }
}
