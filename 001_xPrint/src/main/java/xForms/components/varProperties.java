package xForms.components;

/**
 * Holds one input variable's form settings; unset fields keep the defaults given here.
 */
public class varProperties 
{
	public String id = "";                //xNode ID
	public int type=0;						//Input variable type
	public int len=35;						//Input variable length
	public int cols=35;						//Input TextArea columns
	public int rows=4;						//Input TextArea rows
	public int vk=10;						//Memo variable length
	public int nk=2;						//Memo variable decimalen
	public boolean tp=true;					//Password input
	public String defText="";				//Default text
	public String description="";			//Description for a pasted tab
	public String label="";					//Label
	public boolean req=false;				//Variable is mandatry on the form
	public boolean editable=true;			//Field/Variable is editable on xForms
	public String function="";				//Function to calculate the value 
	public String parameter="";				//Parameter to the function
	public xNode xN=null;

	
	public varProperties()
	{
		
	}
	
	/**
	 * Keeps a reference to the node these properties belong to; the no-argument constructor leaves
	 * xN null.
	 */
	public varProperties(xNode x)
	{
		xN = x;
	}




}
