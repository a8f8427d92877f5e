/*
 * Handles one popup menu entry whose label is held in name. A cancel entry only refreshes the
 * designer's layout scroll pane. Any other entry asks the node to insert that entry together with
 * the four ints captured when the listener was built.
 */
package xForms.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import xPrint.dialogitems.xJPopupMenu;
import xPrint.resource.xTranslator;

public class xNodeInsertableListener implements ActionListener	
{
	xNode obj;
	String name;
   int xA,yA,xE,yE;
	xJPopupMenu pI;
	
	public xNodeInsertableListener(xNode obj, String name, int xA, int yA, int xE, int yE, xJPopupMenu pI)
	{
		this.obj = obj;
		this.name = name;
	   this.xA = xA;
	   this.yA = yA;
	   this.xE = xE;
	   this.yE = yE;
		this.pI = pI;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The label is compared without regard to case against the translated CANCEL text, so only
		// an entry with exactly that text skips the insert.
		if(name.compareToIgnoreCase((new xTranslator()).getString("CANCEL")) == 0)
		{
			obj.xM.designer.layoutScrollPane.updateUI();
		}
		else
			obj.processInsertInsertable(name,xA,yA,xE,yE);
	}
}
