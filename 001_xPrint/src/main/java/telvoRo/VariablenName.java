package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Get the name of the variable.
 */

public class VariablenName extends xFunction {

    public final String execute(
        Document ElementBaum, String variablenName, String functionParameter) {
        // Returns the passed variable name unchanged, null included.
        return variablenName;
    }
}
