/*
 * Returns the fixed value whose key is the parameter.
 */
package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

import xPrint.support.telvoRo_2;

/**
 * Inserts a text from the fix up list.
 */
public class FixedValue extends xFunction {

    public final String execute(
        Document actualDOM,
        String fieldName,
        String functionParameter) {
        // With a null or empty parameter no lookup is made and the result is an empty string.
        if (functionParameter != null && functionParameter.length() > 0)
            return telvoRo_2.getFixedValue(functionParameter);
        else
            return "";
    }
}
