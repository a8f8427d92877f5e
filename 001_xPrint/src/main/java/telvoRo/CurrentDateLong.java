package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the current date as a string. The month is written with a long word or number.
 */

public class CurrentDateLong extends xFunction {

    /**
     * Four or more M letters give the full month name of the default locale; the count does not
     * matter.
     */
    private static final SimpleDateFormat dF =
        new SimpleDateFormat("dd.MMMMMMMMMMMMMM yyyy");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
