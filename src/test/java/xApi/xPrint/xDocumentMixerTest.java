/*
 * Checks how xSQLSupport and xDocumentMixer fill an XSL-FO form whose XDSC_VARIABLE_ blocks and
 * one-row table POS receive values. The first test fills the form from SQL queries on an in-memory
 * H2 database, turns the filled values into an SQL script, and then mixes XML data over the same
 * document. The second writes a form and its .var file to disk, so runFunctions can compute values
 * that run then mixes in. The third checks what comes back when the form or the data is missing,
 * or when the data matches nothing.
 */
package xApi.xPrint;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import xPrint.support.telvoRo_2;
import xPrint.support.xConf;
import xPrint.support.xSQLSupport;
import xPrint.support.xXMLSupport;

public class xDocumentMixerTest {

  /**
   * The flow's id is kunde, which the script check below expects as the table name for the plain
   * variables. NAME and ART keep their text in an fo:inline value holder, while NR, SUMME and
   * PREIS hold it directly in the block, so NAME is read through its value holder's id and ART
   * through inline.
   */
  static final String FORM = "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\"><fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
    + "<fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\" id=\"kunde\">"
    + "<fo:block id=\"XDSC_VARIABLE_NAME\"><fo:inline id=\"XDSC_VALUEHOLDER_1\">Name</fo:inline></fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_NR\">Nr</fo:block><fo:block id=\"XDSC_VARIABLE_SUMME\">0</fo:block>"
    + "<fo:table id=\"POS\"><fo:table-column column-width=\"5cm\"/><fo:table-body><fo:table-row id=\"r1\">"
    + "<fo:table-cell id=\"c1\"><fo:block id=\"XDSC_VARIABLE_ART\"><fo:inline id=\"XDSC_VALUEHOLDER_2\">Artikel</fo:inline></fo:block></fo:table-cell>"
    + "<fo:table-cell id=\"c2\"><fo:block id=\"XDSC_VARIABLE_PREIS\">0</fo:block></fo:table-cell>"
    + "</fo:table-row></fo:table-body></fo:table></fo:flow></fo:page-sequence></fo:root>";

  static Document doc(String s) { return xXMLSupport.getXMLStringDocument(s); }

  /**
   * Text of the element with the given id, for variables whose value sits directly in the block.
   */
  static String text(Document d, String id) { return xXMLSupport.getNodeText(xXMLSupport.getSubNodeByID(d, id)); }

  /**
   * Text of the fo:inline under the element with the given id, for variables whose value sits in a
   * value holder.
   */
  static String inline(Document d, String id) { return xXMLSupport.getNodeTextByName(xXMLSupport.getSubNodeByID(d, id), "fo:inline"); }

  @Test
  public void sqlDataFillsVariablesAndTableRows() throws Exception {
    xSQLSupport sqlS = new xSQLSupport();
    xConf.sqlDatabaseUrl = ""; // the <sql> elements carry their own database
    // These lists decide which result column types are taken as text and which as numbers; like
    // sqlDatabaseUrl, they are static settings that stay set after the test.
    xConf.sqlDatabaseStringTypes = ",CHARACTER VARYING,";
    xConf.sqlDatabaseNumberTypes = ",INTEGER,NUMERIC,";
    String db = "sql-database-user=\"sa\" sql-database-password=\"\" sql-database-driver=\"org.h2.Driver\" sql-database-url=\"jdbc:h2:mem:mix\"";
    // The connection stays open for the whole test because an H2 in-memory database is dropped
    // when its last connection closes, and every sql element reaches this same database through
    // the URL jdbc:h2:mem:mix.
    try (Connection con = DriverManager.getConnection("jdbc:h2:mem:mix", "sa", "")) {
      // NOTIZ is created empty, so a query that returns no rows can be checked.
      con.createStatement().execute("CREATE TABLE KUNDE(NAME VARCHAR(40), NR INTEGER);"
        + "INSERT INTO KUNDE VALUES('Müller & Co', 42);"
        + "CREATE TABLE POS(ART VARCHAR(40), PREIS NUMERIC(10,2));"
        + "INSERT INTO POS VALUES('A', 1234.5),('B', 10.25),('C', 1);"
        + "CREATE TABLE NOTIZ(TXT VARCHAR(40))");
      // Queries k and n fill plain variables, with source written as query.column. The query
      // inside the table body gives one table row per result row, in the order A, B, C.
      Document sml = doc("<formular name=\"f\"><data><sql name=\"k\" " + db + ">SELECT NAME, NR FROM KUNDE</sql>"
        + "<field name=\"NAME\" source=\"k.NAME\"/><field name=\"NR\" source=\"k.NR\" format=\"String\"/>"
        + "<sql name=\"n\" " + db + ">SELECT TXT FROM NOTIZ</sql><field name=\"SUMME\" source=\"n.TXT\"/>" // no rows: SUMME alone stays
        + "<table name=\"POS\"><body><sql name=\"p\" " + db + ">SELECT ART, PREIS FROM POS ORDER BY ART</sql>"
        + "<field name=\"ART\" source=\"p.ART\"/><field name=\"PREIS\" source=\"p.PREIS\" format=\"Number(nnn.nnn,dd)\"/></body></table>"
        + "</data></formular>");

      Document form = xSQLSupport.run(doc(FORM), sml, null);

      // The value comes back escaped: the ampersand from the database shows as &amp;.
      assertEquals("Müller &amp; Co", text(form, "XDSC_VALUEHOLDER_1"));
      // NR is an INTEGER column read as a number, so even with format String it arrives as 42.0.
      assertEquals("42.0", text(form, "XDSC_VARIABLE_NR"));
      // The empty NOTIZ query leaves SUMME at its template text 0.
      assertEquals("0", text(form, "XDSC_VARIABLE_SUMME"));
      // Copied cells get ids with a _row suffix counting from 0. Number(nnn.nnn,dd) writes 1234.5
      // with a dot for thousands and a comma with two decimals: 1.234,50.
      assertEquals("1.234,50", text(form, "XDSC_VARIABLE_PREIS_0"));
      assertEquals("10,25", text(form, "XDSC_VARIABLE_PREIS_1"));
      // Row 2 holds C because the query orders by ART.
      assertEquals("C", inline(form, "XDSC_VARIABLE_ART_2"));
      Node body = xXMLSupport.getNodeByName(form, "fo:table-body");
      // The single template row has become three rows, one per POS result row.
      assertEquals(3, body.getChildNodes().getLength());
      HashSet ids = new HashSet();
      for (Node n : new Node[] {body.getChildNodes().item(0), body.getChildNodes().item(1), body.getChildNodes().item(2)}) {
        // Each copied row and its first cell must get an id of its own; HashSet.add returns false
        // on a repeat.
        assertTrue(ids.add(xXMLSupport.getAttribute(n, "id")));
        assertTrue(ids.add(xXMLSupport.getAttribute(n.getFirstChild(), "id")));
      }
      String script = sqlS.getSQLData(form);
      // The plain variables go to the table named after the flow id kunde, SUMME included although
      // no row filled it. Strings are quoted with double quotes and keep the raw ampersand.
      assertTrue(script, script.contains("INSERT INTO kunde (NAME,NR,SUMME) VALUES (\"Müller & Co\""));
      assertTrue(script, script.contains("INSERT INTO POS (ART,PREIS) VALUES (\"B\""));
      // then the data mix (converter -SML with -DATA): the mixed rows are the template again
      form = xDocumentMixer.run(form, doc("<formular><data><POS><POS-body><POS-row><ART>X</ART></POS-row></POS-body></POS></data></formular>"));
      // body was fetched before the mix, so this count of one shows that run changed the rows of
      // the given document in place.
      assertEquals(1, body.getChildNodes().getLength());
      assertEquals("X", inline(form, "XDSC_VARIABLE_ART_0"));
      // The data row has no PREIS, so row 0 keeps the 1.234,50 it already had.
      assertEquals("1.234,50", text(form, "XDSC_VARIABLE_PREIS_0"));
    }
  }

  @Test
  public void varFileFunctionsGiveValues() throws Exception {
    // runFunctions finds rechnung.var next to the form, under the form file's base name.
    File dir = Files.createTempDirectory("mix").toFile();
    File form = new File(dir, "rechnung.fo");
    Files.write(form.toPath(), FORM.getBytes("UTF-8"));
    // NAME gets a fixed value. NR has an empty function and keeps the value from the data. SUMME
    // adds up the PREIS column of table POS.
    Files.write(new File(dir, "rechnung.var").toPath(), ("<variables><variable id=\"NAME\" function=\"FixedValue\" parameter=\"Besitzer\"/>"
      + "<variable id=\"NR\" function=\"\"/><variable id=\"SUMME\" function=\"ColumnSum\" parameter=\"POS/PREIS\"/></variables>").getBytes("UTF-8"));
    Document data = doc("<formular name=\"rechnung\"><data><NR>7</NR><POS><POS-body>"
      + "<POS-row><ART>A</ART><PREIS>1.234,50</PREIS></POS-row><POS-row><ART>B</ART><PREIS>10,25</PREIS></POS-row>"
      + "</POS-body></POS></data></formular>");

    Document mixed = xDocumentMixer.run(doc(FORM), xDocumentMixer.runFunctions(form.getPath(), data));

    assertEquals(telvoRo_2.getFixedValue("Besitzer"), text(mixed, "XDSC_VALUEHOLDER_1"));
    // Rules out the equality above passing because both sides are null.
    assertNotNull(telvoRo_2.getFixedValue("Besitzer"));
    assertEquals("7", text(mixed, "XDSC_VARIABLE_NR"));
    // ColumnSum parses the formatted cells and writes the sum in the same format: 1.234,50 plus
    // 10,25 gives 1.244,75.
    assertEquals("1.244,75", text(mixed, "XDSC_VARIABLE_SUMME"));
    assertEquals("10,25", text(mixed, "XDSC_VARIABLE_PREIS_1"));
    // With no data, runFunctions builds a document of its own. Its root is named after the form
    // file and it holds the computed values as elements.
    Document computed = xDocumentMixer.runFunctions(form.getPath(), null);
    assertEquals("rechnung", xXMLSupport.getAttribute(computed.getDocumentElement(), "name"));
    assertEquals(telvoRo_2.getFixedValue("Besitzer"), xXMLSupport.getNodeTextByName(computed, "NAME"));
  }

  @Test
  public void withoutDataFormStaysAsItIs() throws Exception {
    // No form gives null.
    assertNull(xDocumentMixer.run(null, doc("<formular><data/></formular>")));
    Document data = doc("<formular name=\"f\"><data><OTHER>x</OTHER></data></formular>");
    // When no .var file is found, the data object itself comes back.
    assertSame(data, xDocumentMixer.runFunctions("/nonexistent/f.fo", data));
    Document form = doc(FORM);
    // With no data, the given form object itself comes back.
    assertSame(form, xDocumentMixer.run(form, null));
    // Data whose elements match no variable leaves the serialised form equal to a fresh parse of
    // FORM.
    assertEquals(xXMLSupport.Document2String(doc(FORM)), xXMLSupport.Document2String(xDocumentMixer.run(form, data)));
  }
}
