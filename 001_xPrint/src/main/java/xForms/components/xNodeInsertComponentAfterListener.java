/*
 * Action listener that forwards to processInsertComponentAfter on its stored xNode, passing that
 * node as the argument.
 */
package xForms.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class xNodeInsertComponentAfterListener implements ActionListener 
{
	xNode obj;

	public xNodeInsertComponentAfterListener(xNode obj)
	{
		this.obj = obj;
	}

	public void actionPerformed(ActionEvent e)
	{
		obj.processInsertComponentAfter(obj);
	}

}
