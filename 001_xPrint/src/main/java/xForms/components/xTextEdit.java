/*
 * Frame for editing the text content of one node's xmlNode. The constructor fixes the frame size
 * and position first, because mkPane and setOkCloseButtons both lay out their parts from those
 * bounds. The text area is filled from the node's text with entities restored. OK saves and
 * closes, Apply only saves, and Cancel closes without saving. Saving writes the text back,
 * rebuilds the tree label, refreshes all windows and marks the document changed.
 */
package xForms.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJTextArea;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xTextEdit extends JFrame implements ActionListener
{
	final static xSupport xS = new xSupport();
	final static xXMLSupport xXMLS = new xXMLSupport();
	final static xReplaceString xRPL = new xReplaceString();
	
	private final static xTranslator xT = new xTranslator();
	/**
	 * The node being edited. mkPane reads its xmlNode, and saveValues replaces it.
	 */
	public xNode xN = null;
	private int dialogW;
	private int dialogH;
	private int dialogX;
	private int dialogY;
	private xJButton ok;
	private xJButton cancel;
	private xJButton apply;
	private JTabbedPane  tabbedPane;
	/**
	 * Created in mkPane and read by saveValues, so saving depends on mkPane having run.
	 */
	xJTextArea textPane = null;

	public xTextEdit(xNode obj)
  {
  	xN=obj;
  	getContentPane().setLayout(null);
    setBackground(xColors.backGround);
    setFont(xFonts.dialogtext);
    // Must come before mkPane and setOkCloseButtons, since both read dialogW, dialogH or
    // getBounds(); without it, those values would still be zero.
    setDialogSizePosition();
    mkPane();
   	getContentPane().add(tabbedPane);
	setOkCloseButtons();
    setTitle(xT.getString("NODE_EDIT_TITLE") + xN.label);
    setResizable(false);
    // Shown only after every component has been added and placed.
    setVisible(true);
  }

	
	/**
	 * Places the buttons from the right edge of the frame. With a 700x600 frame, OK is at x=570,
	 * Cancel at 460 and Apply at 350, all at y=543.
	 */
	private void setOkCloseButtons()
	{
		Rectangle rect = getBounds();
		ok = new xJButton(xT.getString("OK"));
		cancel = new xJButton(xT.getString("CANCEL"));
		apply = new xJButton(xT.getString("APPLY"));

		ok.addActionListener(this);
		getContentPane().add(ok);
		ok.setBounds(rect.width-130, rect.height - 57, 100, 20);
		// Pressing Enter triggers OK, so it saves and closes.
		getRootPane().setDefaultButton(ok);

		cancel.addActionListener(this);
		getContentPane().add(cancel);
		cancel.setBounds(rect.width-240, rect.height - 57, 100, 20);
		
		apply.addActionListener(this);
		getContentPane().add(apply);
		apply.setBounds(rect.width - 350,rect.height - 57,100,20);
	}
	
	
			
	/**
	 * The matching relies on each button's action command equalling its translated label. A
	 * command that matches none of the labels is ignored.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().compareToIgnoreCase(xT.getString("OK")) == 0)
		{
			// Saving comes before dispose so the edit is written before the frame goes away.
			saveValues();
			dispose();
		}
		else
			if(e.getActionCommand().compareToIgnoreCase(xT.getString("APPLY")) == 0)
			{
				saveValues();
			}
			else
				if(e.getActionCommand().compareToIgnoreCase(xT.getString("CANCEL")) == 0)
				{
    			dispose();
				}
	}



	private final void mkPane()
	{
		Rectangle rect = getBounds();
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(xFonts.dialogtext);
		tabbedPane.setTabPlacement(JTabbedPane.TOP);
		
    	// With a 700x600 frame, the tab pane is 687x535 at (4,2).
    	tabbedPane.setBounds(4, 2, dialogW-13, dialogH-65);
		JPanel panel = makeTextPanel(xT.getString("EDIT"));
		panel.setFont(xFonts.dialogtext);
		tabbedPane.addTab(xT.getString("EDIT"), panel);
		tabbedPane.setSelectedIndex(0);

		// If this returns null, the text area is left empty.
		String xText = xXMLS.getNodeText(xN.xmlNode);

		textPane = new xJTextArea();
		JScrollPane scrollPane = new JScrollPane(textPane);
		// With a 700x600 frame, the scroll pane is 673x498 inside the null-layout panel, which is
		// why it needs explicit bounds.
		scrollPane.setBounds(5,5,rect.width-27,rect.height-102);

		if(xText != null)
		{
			// getNodeText returns the text with entities; RestoreEntity gives the plain text back,
			// which saveValues stores as it is.
			textPane.setText(xRPL.RestoreEntity(xText));
		}
		panel.add(scrollPane);
	}
		



	/**
	 * Can run many times through Apply. Each run overwrites the node text with the whole content
	 * of the text area.
	 */
	public final void saveValues()
	{
		// Update the text 
		String xText = textPane.getText();
		// The node returned by setTextNodeText is stored back, so later reads and the tree label
		// use it.
		xN.xmlNode = xXMLS.setTextNodeText(xN.xmlNode, xText);
		xN.treeNodeLabel = xS.mkTreeNodeLabel("Text",xN.xmlNode);
      
		// Update the tree:
		xN.xM.updateAllWindowsSmart();
		// Mark document as changed in Edit screen
		xN.xM.documentChanged();		
	}
	
	


	/**
	 * Centres a fixed 700x600 frame on the screen. For example, a 1920x1080 screen gives x=610,
	 * y=240, and a screen narrower than 700 gives a negative x.
	 */
	public final void setDialogSizePosition()
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		dialogW = 700;
		dialogH = 600;
		dialogX = (screen.width-dialogW)/2;
		dialogY = (screen.height-dialogH)/2;
		this.setBounds(dialogX,dialogY,dialogW,dialogH);
	}
	
	
	

	protected final JPanel makeTextPanel(String text)
	{
		// The false argument turns off double buffering, and the null layout means every child
		// must be given bounds.
		JPanel panel = new JPanel(false);
		panel.setLayout(null);
		return panel;
	}

	
}
