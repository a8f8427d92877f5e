/*
 * Reads the name attribute of the document's formular child and returns it as the form name.
 */
package telvoRo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import xApi.xSupport.xFunction;

import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/** 
 * Return the name of the form.
 */
public class Formularname extends xFunction {
	
	private static final xXMLSupport xXMLS = new xXMLSupport();  
	private static final xSupport xS = new xSupport();  

	public final String execute(
		Document actualDOM,
		String fieldName,
		String functionParameter
	)	{
		if (actualDOM!=null)
			try {
				Node node = xXMLS.getChildByName(actualDOM, "formular");
				return (xXMLS.getAttribute(node, "name")); 
			}
			catch (Exception e) {
				// Any failure, like a null document below, returns null instead of an empty
				// string.
				return (null);
			}
		else	
			return (null);
	}	
		
}
