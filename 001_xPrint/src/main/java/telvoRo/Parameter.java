/*
 * Returns the parameter text unchanged as the field value.
 */
package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/**
 * Inserts the text passed in the parameter.
 */
public class Parameter extends xFunction {

    public final String execute(
        Document ElementBaum,
        String VeraendertesElement,
        String functionParameter) {
        // A null parameter becomes an empty string; an empty one is returned as it is.
        if (functionParameter != null)
            return functionParameter;
        else
            return "";
    }
}
