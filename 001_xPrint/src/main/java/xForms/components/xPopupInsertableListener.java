/*
 * Popup menu listener that, when the popup is cancelled, repaints the designer's layoutImageLabel.
 * It does this by calling update with the label's current Graphics. The other two popup events are
 * ignored.
 */
package xForms.components;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import xForms.main.xForms_2;

public class xPopupInsertableListener implements PopupMenuListener
{
	xForms_2 designer = null;

	public xPopupInsertableListener(xForms_2 aDesigner)
	{
		designer = aDesigner;
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
		designer.layoutImageLabel.update(designer.layoutImageLabel.getGraphics());
	}

	public void	popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	}
	public void	popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
	}
}
