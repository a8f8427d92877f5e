/*
 * Sums the values of one column across all rows of a table body and returns the total with German
 * separators and two decimals. The parameter has the form TABLE/COLUMN, and a trailing slash
 * produces no extra token. Rows are the direct children of the element TABLE-body named exactly
 * TABLE-row. Their cells are matched to COLUMN without regard to case, and a row with several
 * matching cells adds each of them. Any exception, including a missing column token, returns an
 * empty string.
 */
package telvoRo;

import java.text.NumberFormat;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xApi.xSupport.xFunction;

import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/**
 * Summarize a column of a dependent table. The parameter has to be like <code>TABELE/SPALTE/</code>
 */
public class SummeUeber extends xFunction {

    private static final xXMLSupport xXMLS = new xXMLSupport();
    private static final xSupport xS = new xSupport();
    private static final xReplaceString xRPL = new xReplaceString();

    public final String execute(
        Document ElementBaum,
        String VeraendertesElement,
        String functionParameter) {
        StringTokenizer stk_ = null;
        String TABLENAME = null;
        String COLUMNNAME = null;
        double summe = 0.00;
        try {
            // get information about the column
            stk_ = new StringTokenizer(functionParameter, "/");
            // A null parameter or a missing column token throws here.
            TABLENAME = stk_.nextToken();
            COLUMNNAME = stk_.nextToken();
            // get body of table
            Node table_body =
                xXMLS.getNodeByName(ElementBaum, TABLENAME + "-body");
            // a table body contains rows
            NodeList kinder = table_body.getChildNodes();
            int anz_kinder = kinder.getLength();
            for (int i = 0; i < anz_kinder; i++) {
                Node kind = kinder.item(i);
                // wenn die ROWs gefunden sind
                if (kind.getNodeName().compareTo(TABLENAME + "-row") == 0) {
                    // get cell of searched column
                    NodeList kinder2 = kind.getChildNodes();
                    int anz_kinder2 = kinder2.getLength();
                    for (int j = 0; j < anz_kinder2; j++) {
                        Node kind2 = kinder2.item(j);
                        // if column found
                        if (kind2.getNodeName().compareToIgnoreCase(COLUMNNAME)
                            == 0) {
                            // German text like 12.345,67 is turned into 12345.67 before parsing.
                            String columnValue = xXMLS.getNodeText(kind2);
                            // remove dots
                            columnValue = xRPL.Tok(columnValue,".","");
                            // replace comma with dot
                            columnValue =
                                xRPL.Tok(columnValue,",",".");
                            // add value
                            summe += xS.mkDouble(columnValue);
                        }
                    }
                }
            }
            // Format mit Tausender Trennzeichen
            NumberFormat numberFormat =
                NumberFormat.getInstance(java.util.Locale.GERMAN);
            // Digits above the twelfth integer place are dropped, so very large totals lose their
            // leading digits.
            numberFormat.setMaximumIntegerDigits(12);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setGroupingUsed(true);
            return (numberFormat.format(summe));
        } catch (Exception ex) {
            return ("");
        }
    }
}
