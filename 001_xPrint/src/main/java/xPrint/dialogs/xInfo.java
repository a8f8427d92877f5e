/*
 * A non-modal information window drawn over BackgroundPanel's image. With mode 1 it adds a
 * scrollable text area holding getInfo()'s report (JVM, OS, memory and license texts from lib/)
 * and an OK button that disposes the window. With any other mode only the image is shown. Layout
 * is absolute, so every child of bP is placed with setBounds, and close() disposes the window from
 * outside.
 */
package xPrint.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import xPrint.resource.xTranslator;
import xPrint.support.xFonts;
import xPrint.support.xSupport;

public class xInfo extends JFrame implements ActionListener{
ResourceBundle xT = new xTranslator();

	BackgroundPanel		bP = new BackgroundPanel();

	public xInfo(int mode){
	int breit = 608;
	int hoch = 490;

		this.setTitle("x - Designer, Info");
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(Color.white);
		this.getContentPane().setFont(xFonts.dialogtext);
		this.getContentPane().add(bP);

		// Abmessungen der Dialogbox
		Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int b = ScreenSize.width;
		int h = ScreenSize.height;


		bP.setLayout(null);

		// Only mode 1 gets the text and the OK button, so no other mode has a button of its own to
		// close the window.
		if (mode==1) {
			// Panel
			JTextArea t = new JTextArea();
			JScrollPane scrollPane = new JScrollPane(t);
			String buff = this.getInfo();
			t.setFont(xFonts.dialogtext);
			t.setText(buff);
			t.setCaretPosition(0);
			bP.add(scrollPane);
			scrollPane.setBounds(59, 200, 490, 205);

			JButton ok = new JButton("OK");
			ok.addActionListener(this);
			bP.add(ok);
			ok.setBounds(20, 450, 80, 25);
			ok.setFont(xFonts.dialogbutton);
		}

		// The height gets an extra 25 pixels, making the window 608x515, but centring uses only
		// 490. On a 1080-pixel screen y=(1080-490)/2=295.
		bP.setBounds(0, 0, breit, hoch+25);
		this.setBounds((b-breit)/2, (h-hoch)/2, breit, hoch+25);
		this.setResizable(false);
		this.show();
	}

    /**
     * Repaints by calling paint directly, without a separate background clear.
     */
    public final void update(Graphics g) {
    	this.paint(g);
    }

	public void actionPerformed(ActionEvent e) {
		if ("OK".equals(e.getActionCommand())) {
			this.dispose();
		}
    }


   	public void close() {
   		this.dispose();
    }

	/**
	Info zu Velen Themen zusammenstellen
	*/
	private String getInfo() {
	String ret = "";

		try {
			// Memory
			Runtime runtime = Runtime.getRuntime();
			xSupport xS = new xSupport();
    		// Finalization and two collections run first, so the Used and Free figures reflect
    		// memory after garbage collection. Used is total minus free, so total 64 MB with 20 MB
    		// free reports 44 MB.
    		runtime.runFinalization();
    		runtime.gc();
    		runtime.gc();
    		ret = " - Java" +
    			  "\n           Name: "  + System.getProperty("java.vm.name") +
			      "\n           Version: " + System.getProperty("java.vm.version") +
			      "\n           Vendor: " + System.getProperty("java.vm.specification.vendor") +
			      "\n - OS" +
			      "\n           Name: " + System.getProperty("os.name") + " " + System.getProperty("os.version") +
			      "\n           CPU: " + System.getProperty("os.arch") +
    		      "\n - Memory" +
    			  "\n           Used: " + ((new Long(runtime.totalMemory() - runtime.freeMemory())).toString()) + " Bytes" +
    			  "\n           Free: " + ((new Long(runtime.freeMemory())).toString()) + " Bytes" +
				  "\n" +
			      "\n - FOP License\n" + xS.getFile("lib/fop.license") +
			      "\n" +
			      "\n - Batik License\n" + xS.getFile("lib/batik.license") +
			      "\n" +
			      "\n - Tomcat License\n" + xS.getFile("lib/tomcat.license") +
			      "\n" +
			      "\n - Xerces License\n" + xS.getFile("lib/xerces.license") +
			      "\n" +
			      "\n - Xalan License\n" + xS.getFile("lib/xalan.license") +
			      "\n" +
			      "\n - Mail License\n" + xS.getFile("lib/mail.license") +
			      "\n" +
			      "\n - Avalon License\n" + xS.getFile("lib/avalon.license");

		} catch (Exception e){
		}
	// ret is assigned only after the whole concatenation succeeds, so a failure anywhere, for
	// example in reading a license file, returns an empty report rather than a partial one.
	return ret;
	}

}
