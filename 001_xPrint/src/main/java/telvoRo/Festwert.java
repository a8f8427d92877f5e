/*
 * Looks up a fixed value by the key passed as the parameter.
 */
package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

import xPrint.support.telvoRo_2;

/** 
 * Inserts the value from a field value list.
 */
public class Festwert extends xFunction {
	
	public final String execute(
		Document actualDOM,
		String fieldName,
		String functionParameter) {
			// A null or empty key skips the lookup and yields an empty string.
			if (functionParameter!=null && functionParameter.length()>0) 
				return telvoRo_2.getFixedValue(functionParameter);
			else
				return "";
	}
}
