/*
 * Shows a small modal message dialog with an icon and an OK button; the constructor blocks in
 * show() until OK closes it.
 */
package melbeNor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

class xInfo extends JDialog implements ActionListener{
	boolean retVal = true;

	public xInfo(Frame parent, String text){
		// Modal to the parent, so show() below does not return until dispose.
		super(parent,"",true);

		this.setTitle("x-Forms - Info");
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(Color.white);

		Dimension    s = Toolkit.getDefaultToolkit().getScreenSize();
		int         dialogWidth  = 450;
		int         dialogHeight = 130;
		this.setBounds((s.width-dialogWidth)/2,(s.height-dialogHeight)/2,dialogWidth,dialogHeight);
		//
		// Komponenten
		//
		JButton  ok     = new JButton("OK");
		JLabel label	= new JLabel();
		
		ok.addActionListener(this);

		label.setText(text);
		
		ok.setBounds(146,65,85,25);
		label.setBounds(80,10,400,50);

		ImageIcon icon = new ImageIcon("info.gif");

		JLabel labelIcon = new JLabel(icon);
		labelIcon.setBounds(25, 30, 35, 35);
				
		this.getContentPane().add(labelIcon);
		this.getContentPane().add(ok);
		this.getContentPane().add(label);
		// Enter also presses OK.
		this.getRootPane().setDefaultButton(ok);
		this.setResizable(false);
		this.show();
	}
	/**
	 * Returns after the dialog closes; no code in this class changes retVal, so the result is
	 * true.
	 */
	public static boolean run(JFrame parent, String text) {
		return (new xInfo(parent,text)).retVal;
	}

	public void actionPerformed(ActionEvent E) {
		// The button's action command defaults to its label "OK".
		if("OK".compareToIgnoreCase(E.getActionCommand()) == 0 ) {
			this.dispose();
		}
	}
}
