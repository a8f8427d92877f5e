package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the actual date as text; the month is written as long word.
 */

public class AktDatumLang extends xFunction {

    /**
     * Four or more M letters give the full month name, so the exact count does not matter.
     */
    private static final SimpleDateFormat dF =
        new SimpleDateFormat("dd.MMMMMMMMMMMMMM yyyy");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
