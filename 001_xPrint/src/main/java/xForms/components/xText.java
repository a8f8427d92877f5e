/*
 * Node subtype labelled "Text" with an empty foName, whose edit action opens an xTextEdit window.
 */
package xForms.components;

public class xText extends xNode
{

	public xText()
	{
		label = "Text";
		name = "xText";
		foName = "";
	}
	
	public void processEdit()
	{
		new xTextEdit(this);
	}  

}
