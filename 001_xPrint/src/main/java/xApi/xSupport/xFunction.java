/*
 * Abstract contract for an operation that computes a string result from a DOM Document and two
 * string parameters.
 */
package xApi.xSupport;

import org.w3c.dom.Document;

public abstract  class xFunction
{
	public abstract String execute(Document document, String parameter1, String parameter2);
}
