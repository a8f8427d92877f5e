package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the current date as Text. The month is limited to three letters 
 * (e.g. <code>'Nov'</code> or <code>'Okt'</code>).
 */

public class CurrentDateShort extends xFunction {

    /**
     * MMM gives the abbreviated month name of the default locale, so the letters vary with the
     * locale.
     */
    private static final SimpleDateFormat dF =
        new SimpleDateFormat("dd.MMM yyyy");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
