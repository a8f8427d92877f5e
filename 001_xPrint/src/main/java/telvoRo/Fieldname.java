package telvoRo;

import org.w3c.dom.Document;

import xApi.xSupport.xFunction;

/** 
 * Inserts the name of the own field.
 */
public class Fieldname extends xFunction {

	public final String execute(
		Document actualDOM,
		String fieldName,
		String functionParameter) {
		// Returns the passed field name unchanged, null included.
		return fieldName;
	}	

	
}
