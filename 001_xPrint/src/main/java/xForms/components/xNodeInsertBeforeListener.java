/*
 * Menu action listener that forwards to processInsertBefore on its stored xNode, passing the
 * stored name and that same node.
 */
package xForms.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class xNodeInsertBeforeListener implements ActionListener
{
	xNode obj;
	String name;
	
	public xNodeInsertBeforeListener(xNode obj, String name)
	{
		this.obj = obj;
		this.name = name;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		obj.processInsertBefore(name,obj);
	}
}
