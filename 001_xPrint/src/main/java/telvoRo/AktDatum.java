/*
 * Returns the current date as two-digit day, two-digit month and four-digit year separated by
 * dots, and ignores all three arguments.
 */
package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the actual date as text.
 */

public class AktDatum extends xFunction {

    private static final SimpleDateFormat dF = new SimpleDateFormat("dd.MM.yyyy");

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        return (dF.format(new Date()));
    }
}
