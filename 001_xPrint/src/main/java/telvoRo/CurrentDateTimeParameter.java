/*
 * Formats the current date and time with a pattern taken from the parameter, and falls back to a
 * fixed pattern when none is given.
 */
package telvoRo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/**
 * Insert actual date with controlled format.
 */
public class CurrentDateTimeParameter extends xFunction {

    public final String execute(
        Document ElementBaum,
        String VeraendertesElement,
        String functionParameter) {
        SimpleDateFormat dF1 = null;
        if (functionParameter != null && functionParameter.length() > 0) {
            // A pattern that SimpleDateFormat rejects throws IllegalArgumentException, which is
            // not caught here.
            dF1 = new SimpleDateFormat(functionParameter);
        } else {
            dF1 = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss");
        }
        return (dF1.format(new Date()));
    }
}
