/*
 * Node subtype labelled "Variable" with foName "variable", whose edit action opens an
 * xVariableEdit window for itself and its name.
 */
package xForms.components;

public class xVariable extends xNode
{
	public boolean isVariable=true;
	
	public xVariable()
	{
		label = "Variable";
		name = "xVariable";
		foName = "variable";
	}
	
	public void processEdit()
	{
		new xVariableEdit(this,name);
	}
}
