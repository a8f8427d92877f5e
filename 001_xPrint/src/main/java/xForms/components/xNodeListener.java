/*
 * Dispatches node menu commands by matching the action command against translated labels for edit,
 * delete, expand and collapse. Deleting asks for a warning confirmation first, and a command that
 * matches none of the labels does nothing.
 */
package xForms.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import xPrint.dialogs.xQuest;
import xPrint.resource.xTranslator;

public class xNodeListener implements ActionListener
{
	private final static xTranslator xT = new xTranslator();
	xNode obj;	

	public xNodeListener(xNode obj)
	{
		this.obj = obj;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		// compareTo is case-sensitive, so the command must equal the translated text exactly,
		// unlike the case-insensitive checks in the other listeners.
		if(cmd.compareTo(xT.getString("EDIT")) == 0)
		{
			obj.processEdit();
		}
		else
			if(cmd.compareTo(xT.getString("DELETE")) == 0)       	
			{
				// The node is removed only when xQuest.run returns true for the warning question.
				if(xQuest.run(obj.xM.hierarchy,xT.getString("DELETE_NODE_TITLE"),xT.getString("DELETE_NODE"),xQuest.QUEST_WARN))
				{
		      	obj.processDeleteNC();
				}
			}
			else
				if(cmd.compareTo(xT.getString("TREE_EXPAND")) == 0)
				{
					obj.expandNode();
				}
			else
				if(cmd.compareTo(xT.getString("TREE_COLLAPSE")) == 0)
				{
					obj.collapseNode();
				}
	}

}
