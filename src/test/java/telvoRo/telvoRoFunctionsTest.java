/*
 * Calls telvoRo_2.execute by function name, with a data document and a parameter. It checks column
 * sums of German-formatted numbers, field copies, fixed values, the form name, and the shapes of
 * the current date and time.
 */
package telvoRo;

import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Document;

import xPrint.support.telvoRo_2;
import xPrint.support.xXMLSupport;

// the functions as the mixer calls them: by their name in foconf/telvoRo.xml
public class telvoRoFunctionsTest {

  /**
   * The field name is always "FELD", so each result depends only on the function, the data and the
   * parameter.
   */
  static String exec(String function, Document data, String parameter) {
    return new telvoRo_2().execute(function, data, "FELD", parameter);
  }

  @Test
  public void sumsTakeGermanNumbers() {
    Document data = xXMLSupport.getXMLStringDocument("<formular><data><T><T-body>"
      + "<T-row><P>1.234,50</P></T-row><T-row><p>10,25</p><Q>5</Q></T-row><T-row><P>1</P></T-row>"
      + "</T-body></T></data></formular>");
    // The expected total also counts the lowercase p: 1234.50 + 10.25 + 1 = 1245.75, written back
    // with German separators. A path without a column, or to an unknown table, gives "".
    assertEquals("1.245,75", exec("ColumnSum", data, "T/P"));
    assertEquals("1.245,75", exec("SummeUeber", data, "T/P/"));
    assertEquals("", exec("ColumnSum", data, "T"));
    assertEquals("", exec("SummeUeber", data, "X/P"));
  }

  @Test
  public void copyFieldAndFixedValues() {
    Document data = xXMLSupport.getXMLStringDocument("<formular name=\"rechnung\"><data><A>Hans</A></data></formular>");
    assertEquals("Hans", exec("CopyField", data, "A"));
    assertEquals("", exec("CopyField", data, "B"));
    assertNotNull(exec("FixedValue", data, "Besitzer"));
    assertEquals(telvoRo_2.getFixedValue("Institut"), exec("Institut", data, null));
    assertNotNull(telvoRo_2.getFixedValue("Institut"));
    assertEquals("rechnung", exec("Formularname", data, null));
    // An unknown function name yields null rather than an empty string.
    assertNull(exec("Unbekannt", data, null));
  }

  @Test
  public void datesHaveTheirShape() {
    assertTrue(exec("AktDatum", null, null).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
    assertTrue(exec("CurrentDateShort", null, null).matches("\\d\\d\\.\\S+ \\d{4}"));
    assertTrue(exec("CurrentTime", null, null).matches("\\d\\d:\\d\\d:\\d\\d"));
    assertTrue(exec("CurrentDateTimeParameter", null, "yyyy-MM").matches("\\d{4}-\\d\\d"));
  }
}
