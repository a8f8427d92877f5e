/*
 * Fills an XSL-FO form in place with values from a data document and returns the same form object.
 * run first expands data tables: in each matching fo:table section the template row is cloned once
 * per data row and every id in the clone is renewed. It then walks the whole form and sets each
 * XDSC_VARIABLE_ element whose name matches a leaf element of the data root. runFunctions writes
 * values computed by telvoRo_2 into the data document for the variables listed in the form's .var
 * file, creating a minimal data document when none is given.
 */
package xApi.xPrint;

import java.io.File;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xPrint.support.telvoRo_2;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/**
 * Mischt die Daten in ein Formular: Variablen (id XDSC_VARIABLE_<NAME>) bekommen den Wert von
 * <NAME>, Tabellen (fo:table mit id T) eine Zeile je T-row. runFunctions berechnet vorher die
 * Variablen mit Funktion aus der .var Datei neben dem Formular.
 */
public class xDocumentMixer {

  private final static xXMLSupport xXMLS = new xXMLSupport();
  private final static xReplaceString rP = new xReplaceString();

  /**
   * Each section pairs fo:table-<part> in the form with <id>-<part> in the data; for table T the
   * body pairs fo:table-body with T-body.
   */
  private final static String[] parts = {"header", "body", "footer"};

  public static final Document run(Document formular, Document data)
  {
   // Null inputs, a missing data root or an exception all return the form; after an exception it
   // may be only partly mixed.
   if (formular == null || data == null) return formular;
   try {
    Node dataRoot = getDataRoot(data);
    if (dataRoot == null) return formular;

    // erst die Tabellen, dann die einfachen Felder
    mixTables(formular.getDocumentElement(), dataRoot);

    // Only leaf elements become values, so table data with child rows is left out; with duplicate
    // names the first one wins.
    Hashtable values = new Hashtable();
    NodeList lst = dataRoot.getChildNodes();
    for(int i = 0; i < lst.getLength(); i++) {
     Node n = lst.item(i);
     if (n.getNodeType() == Node.ELEMENT_NODE && !xXMLS.hasRealChildNodes(n) && !values.containsKey(n.getNodeName()))
      values.put(n.getNodeName(), rP.RestoreEntity(xXMLS.getNodeText(n)));
    }
    // Rows cloned by mixTables carry an index suffix (NAME_0), so here they only match a leaf
    // element of that exact name.
    mixVariables(formular.getDocumentElement(), values);
   } catch (Exception e) {
    e.printStackTrace();
   }
   return formular;
  };


  public static final Document runFunctions(String formularFileName, Document data)
  {
   try {
    if (formularFileName == null) return data;
    String body = xSupport.getFileNameBody(formularFileName);
    String varFile = varFileName(formularFileName);
    // Without a .var file or a variables element the data is returned untouched.
    if (!new File(varFile).exists()) return data;

    Document varDoc = xXMLS.getXMLFileDocumentStrpWS(varFile);
    Node vars = (varDoc != null) ? xXMLS.getChildByName(varDoc, "variables") : null;
    if (vars == null) return data;

    // Builds the formular/data shape so that getDataRoot finds the empty data element for the new
    // values.
    if (data == null)
     data = xXMLS.getXMLStringDocument("<formular name=\"" + rP.MkEntity(body) + "\"><data/></formular>");
    Node dataRoot = getDataRoot(data);

    NodeList lst = vars.getChildNodes();
    for(int i = 0; i < lst.getLength(); i++) {
     Node v = lst.item(i);
     String name = xXMLS.getAttribute(v, "id");
     String function = xXMLS.getAttribute(v, "function");
     // Entries without an id or a function are skipped.
     if (name == null || name.length() == 0 || function == null || function.length() == 0) continue;

     // A null result leaves the data unchanged; the parameter attribute may be absent.
     String value = new telvoRo_2().execute(function, data, name, xXMLS.getAttribute(v, "parameter"));
     if (value != null) {
      // An existing element of that name is overwritten; otherwise a new one is appended to the
      // data root.
      Node n = xXMLS.getChildByName(dataRoot, name);
      if (n == null) n = dataRoot.appendChild(data.createElement(name));
      xXMLS.setNodeText(n, value);
     }
    }
   } catch (Exception e) {
    e.printStackTrace();
   }
   return data;
  };


  /**
   * Die Einstellungen der Variablen stehen neben dem Formular: <Ordner>/<Name>.var; der Designer
   * schreibt sie dorthin.
   */
  public static final String varFileName(String formularFileName)
  {
   // Keeps the folder part of the path by cutting the file name off its end, then appends the name
   // body and .var.
   return formularFileName.substring(0, formularFileName.length() - xSupport.getFileName(formularFileName).length()) + xSupport.getFileNameBody(formularFileName) + ".var";
  }


  // die Werte stehen unter formular/data, sonst direkt unter dem Wurzelelement
  private static final Node getDataRoot(Document data)
  {
   Node dataRoot = xXMLS.getNodeByPath(data, "formular/data");
   // Data without a formular/data path is read straight from its root element.
   if (dataRoot == null) dataRoot = data.getDocumentElement();
   return dataRoot;
  }


  private static final void mixTables(Node node, Node dataRoot)
  {
   NodeList lst = node.getChildNodes();
   for(int i = 0; i < lst.getLength(); i++) {
    Node n = lst.item(i);
    if (n.getNodeType() != Node.ELEMENT_NODE) continue;
    String id = xXMLS.getAttribute(n, "id");
    Node dataTable = null;
    // Only tables with a non-empty id that does not start with XDSC_ and that has a same-named
    // data element are mixed. Any other element is searched recursively, but a mixed table is not
    // descended into.
    if (n.getNodeName().compareTo("fo:table") == 0 && id != null && id.length() > 0 && !id.startsWith("XDSC_"))
     dataTable = xXMLS.getChildByName(dataRoot, id);

    if (dataTable != null) {
     for(int p = 0; p < parts.length; p++) {
      Node foPart = xXMLS.getChildByName(n, "fo:table-" + parts[p]);
      Node dataPart = xXMLS.getChildByName(dataTable, id + "-" + parts[p]);
      if (foPart != null && dataPart != null) mixTablePart(foPart, dataPart, id + "-row");
     }
    } else mixTables(n, dataRoot);
   }
  }


  // die erste fo:table-row ist die Vorlage: sie und alle weiteren Zeilen werden
  // durch eine Kopie je Datenzeile ersetzt
  private static final void mixTablePart(Node foPart, Node dataPart, String rowName)
  {
   Node template = xXMLS.getChildByName(foPart, "fo:table-row");
   // Without a template row or at least one data row, the form's rows stay as they are.
   if (template == null || xXMLS.getChildByName(dataPart, rowName) == null) return;

   NodeList lst = foPart.getChildNodes();
   // Runs backwards because the NodeList is live, so removing while going forwards would skip
   // siblings.
   for(int i = lst.getLength()-1; i >= 0; i--) {
    if (lst.item(i).getNodeName().compareTo("fo:table-row") == 0) foPart.removeChild(lst.item(i));
   }

   // The index counts only the data rows used, starting at 0.
   int index = 0;
   NodeList rows = dataPart.getChildNodes();
   for(int i = 0; i < rows.getLength(); i++) {
    Node row = rows.item(i);
    if (row.getNodeName().compareTo(rowName) != 0) continue;
    Hashtable values = new Hashtable();
    NodeList cols = row.getChildNodes();
    for(int j = 0; j < cols.getLength(); j++) {
     // Columns are keyed by element name; for a repeated column the later value replaces the
     // earlier one.
     if (cols.item(j).getNodeType() == Node.ELEMENT_NODE)
      values.put(cols.item(j).getNodeName(), rP.RestoreEntity(xXMLS.getNodeText(cols.item(j))));
    }
    // The template is already detached, but it can still be cloned once for each row.
    Node copy = template.cloneNode(true);
    renameRow(copy, values, index++);
    foPart.appendChild(copy);
   }
  }


  // Variablen bekommen den Index als Suffix (XDSC_VARIABLE_<COL>_<n>) und ihren Wert,
  // alle anderen ids werden neu vergeben (FOP erlaubt keine doppelten ids)
  private static final void renameRow(Node node, Hashtable values, int index)
  {
   String id = xXMLS.getAttribute(node, "id");
   if (id != null) {
    if (id.startsWith("XDSC_VARIABLE_")) {
     String name = id.substring("XDSC_VARIABLE_".length());
     // eine schon gemischte Zeile (erst Datenbank, dann Daten) traegt den Index bereits
     if (!values.containsKey(name) && name.matches(".*_[0-9]+")) name = name.substring(0, name.lastIndexOf("_"));
     ((Element)node).setAttribute("id", "XDSC_VARIABLE_" + name + "_" + index);
     if (values.containsKey(name)) setVariable(node, (String)values.get(name));
    } else if (id.startsWith("XDSC_VALUEHOLDER_")) {
     ((Element)node).setAttribute("id", "XDSC_VALUEHOLDER_" + xXMLS.mkID());
    } else {
     ((Element)node).setAttribute("id", xXMLS.mkID());
    }
   }
   // Recurses into every element child, so nested ids are renewed and nested variables are indexed
   // as well.
   NodeList lst = node.getChildNodes();
   for(int i = 0; i < lst.getLength(); i++) {
    if (lst.item(i).getNodeType() == Node.ELEMENT_NODE) renameRow(lst.item(i), values, index);
   }
  }


  private static final void mixVariables(Node node, Hashtable values)
  {
   String id = xXMLS.getAttribute(node, "id");
   if (id != null && id.startsWith("XDSC_VARIABLE_")) {
    String name = id.substring("XDSC_VARIABLE_".length());
    // A variable without a matching value keeps its existing text.
    if (values.containsKey(name)) setVariable(node, (String)values.get(name));
   }
   NodeList lst = node.getChildNodes();
   for(int i = 0; i < lst.getLength(); i++) {
    if (lst.item(i).getNodeType() == Node.ELEMENT_NODE) mixVariables(lst.item(i), values);
   }
  }


  // der Wert kommt in den ersten XDSC_VALUEHOLDER_ darunter, sonst in die Variable selbst
  private static final void setVariable(Node variable, String value)
  {
   Node holder = getValueHolder(variable);
   xXMLS.setNodeText((holder != null) ? holder : variable, value);
  }


  private static final Node getValueHolder(Node node)
  {
   // Depth-first search in document order; the first holder found is returned, even if it lies
   // inside a nested variable.
   NodeList lst = node.getChildNodes();
   for(int i = 0; i < lst.getLength(); i++) {
    Node n = lst.item(i);
    if (n.getNodeType() != Node.ELEMENT_NODE) continue;
    String id = xXMLS.getAttribute(n, "id");
    if (id != null && id.startsWith("XDSC_VALUEHOLDER_")) return n;
    n = getValueHolder(n);
    if (n != null) return n;
   }
   return null;
  }
}
