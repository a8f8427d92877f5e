/*
 * Checks the number field's input filter and its value conversion. A field built with 1 keeps
 * whole numbers, while one built with 2 or with no argument accepts a decimal comma or point. Text
 * that is not yet a number reads as null.
 */
package xPrint.dialogitems.numberField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JNumberTextFieldTest {

  /** Types s one character at a time at the end, as the keyboard does. */
  private static JNumberTextField type(JNumberTextField f, String s) throws Exception {
    for (int i = 0; i < s.length(); i++)
      f.getDocument().insertString(f.getDocument().getLength(), s.substring(i, i + 1), null);
    return f;
  }

  @Test
  public void wholeNumbers() throws Exception {
    // The whole-number field drops x and the point, leaving -125.
    JNumberTextField f = type(new JNumberTextField(1), "-1x2.5");
    assertEquals("-125", f.getText());
    assertEquals(Integer.valueOf(-125), f.getNumber());
    // setNumber converts to the field's type, so 12.0 comes back as Integer 12.
    f.setNumber(Double.valueOf(12.0));
    assertEquals(Integer.valueOf(12), f.getNumber());
  }

  @Test
  public void decimalsWithCommaOrPoint() throws Exception {
    // Only the first separator is kept, so the point after 1,5 is dropped; the comma reads as the
    // decimal point, giving 1.52.
    JNumberTextField f = type(new JNumberTextField(2), "+1,5.2");
    assertEquals("+1,52", f.getText());
    assertEquals(Double.valueOf(1.52), f.getNumber());
    assertEquals(Double.valueOf(2.25), type(new JNumberTextField(), "2.25").getNumber());
    f.setNumber(Integer.valueOf(3));
    assertEquals(Double.valueOf(3.0), f.getNumber());
  }

  @Test
  public void emptyOrNoNumberYetGivesNull() throws Exception {
    assertNull(new JNumberTextField(2).getNumber());
    assertNull(type(new JNumberTextField(2), "-").getNumber());
    assertNull(type(new JNumberTextField(2), ",").getNumber());
    JNumberTextField f = new JNumberTextField(1);
    // setText passes through the same filter, so letters leave the field empty.
    f.setText("abc");
    assertEquals("", f.getText());
    assertNull(f.getNumber());
  }
}
