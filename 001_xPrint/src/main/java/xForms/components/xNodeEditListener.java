package xForms.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener bound to one xNode; windowClosing is overridden but takes no action.
 */
public class xNodeEditListener extends WindowAdapter 
{
	xNode xN;
	
	public xNodeEditListener(xNode obj)
	{
		xN=obj;
	}

	/**invoked when the user attempts to close the window from the window's system menu. If the program does not explicitly hide or dispose the window while processing this event, the window close operation will be cancelled.
	 *
	 * @param		e the WindowEvent indicating this event.
	 */
	public void windowClosing(WindowEvent e)
	{
	}

}
