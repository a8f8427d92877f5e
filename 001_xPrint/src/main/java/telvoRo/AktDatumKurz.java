package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the actual date as text; the month is written as three letters.
 */

public class AktDatumKurz extends xFunction {

    /**
     * MMM gives the abbreviated month name of the default locale, so the text varies by locale.
     */
    private static final SimpleDateFormat dF =
        new SimpleDateFormat("dd.MMM yyyy");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
