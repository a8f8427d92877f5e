/*
 * Checks that Table.get, which opens a modal TableDialog, returns an XSL-FO block-container
 * holding a table with the entered numbers of columns and rows. A background thread scans the open
 * windows every 50 ms until the dialog shows. It fills in the dialog on the event thread and
 * clicks OK, which lets get return.
 */
package meldeNia;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import xPrint.support.xXMLSupport;

public class TableTest {

  @Test
  public void getGivesTableOfAskedColumnsAndRowsWithUniqueIds() throws Exception {
    // Answers the modal dialog from a second thread: 3 columns, 2 rows, OK.
    new Thread() {
      public void run() {
        try {
          while (true) {
            for (final Window w : Window.getWindows())
              if (w instanceof TableDialog && w.isShowing()) {
                // The dialog's fields are changed on the Swing event thread, and the return after
                // it ends the helper so the dialog is answered only once.
                SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                    TableDialog d = (TableDialog) w;
                    d.cols.setText("3");
                    d.rows.setText("2");
                    d.ok.doClick();
                  }
                });
                return;
              }
            Thread.sleep(50);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
    String fo = new Table().get(null, 10.0, 20.0, 90.0, 40.0, "mm", null);

    Element bc = (Element) xXMLSupport.getFOStringNode(fo);
    assertEquals("fo:block-container", bc.getNodeName());
    assertEquals("absolute", bc.getAttribute("position"));
    // The first position argument 10.0 comes back as left "10.0mm", joined with the unit argument
    // "mm".
    assertEquals("10.0mm", bc.getAttribute("left"));
    assertEquals(3, bc.getElementsByTagName("fo:table-column").getLength());
    assertEquals(2, bc.getElementsByTagName("fo:table-row").getLength());
    // 3 columns × 2 rows = 6 cells.
    assertEquals(6, bc.getElementsByTagName("fo:table-cell").getLength());
    NodeList all = bc.getElementsByTagName("*");
    HashSet ids = new HashSet();
    ids.add(bc.getAttribute("id"));
    for (int i = 0; i < all.getLength(); i++)
      ids.add(((Element) all.item(i)).getAttribute("id"));
    // getAttribute gives "" for an element without an id, so removing it and then requiring one
    // entry per element plus the container means every element carries its own non-empty id.
    ids.remove("");
    assertEquals(all.getLength() + 1, ids.size());
  }
}
