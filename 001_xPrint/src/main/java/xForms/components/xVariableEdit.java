package xForms.components;

public class xVariableEdit extends xNodeEdit
{

	/**
	 * Construction is handed entirely to xNodeEdit with the node.
	 */
	public xVariableEdit(xNode obj, String xName)
	{
	    //we need to call the construtor of the super class
	    super(obj);
  }

}
