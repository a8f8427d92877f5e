/*
 * Returns the fixed value stored under the key Institut and ignores all arguments.
 */
package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

import xPrint.support.telvoRo_2;

/** 
 * Inserts the fixed value 'Institut'.
 */
public class Institut extends xFunction {
	
	public final String execute(
		Document actualDOM,
		String fieldName,
		String functionParameter) {
			return telvoRo_2.getFixedValue("Institut");
	}	
	
}
