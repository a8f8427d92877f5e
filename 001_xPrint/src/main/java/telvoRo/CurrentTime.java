/*
 * Returns the current time as text; the document, field name and parameter are unused.
 */
package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the current time as a string: <code>'hh:mm:ss'</code>.
 */

public class CurrentTime extends xFunction {

    /**
     * Pattern hh is a 12-hour clock with no AM/PM marker, so 14:05:09 becomes 02:05:09.
     */
    private static final SimpleDateFormat dF =
        new SimpleDateFormat("hh:mm:ss");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
