package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

import xPrint.support.telvoRo_2;

/** 
 * Inserts a text from the fix up list.
 */
public class Besitzer extends xFunction {
	
	public final String execute(
		Document actualDOM,
		String fieldName,
		String functionParameter) {
			// The key is fixed; field name and parameter are ignored.
			return telvoRo_2.getFixedValue("Besitzer");
	}	
	
}
