/*
 * A modal dialog that asks for one DPI value. The constructor places a prompt label, an xDPIBox
 * and OK/Cancel buttons at fixed positions, then blocks in show() until a button disposes the
 * dialog. actionPerformed stores the outcome in retVal before disposing, so the static run method
 * can read it once the constructor returns.
 */
package xPrint.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xDPIBox;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;
import xPrint.support.xSupport;

public class xDPI extends JDialog implements ActionListener{
/**
 * Stays 0 unless OK is pressed, so both Cancel and closing the window through its frame give 0.
 */
int retVal = 0;

	xDPIBox 	dpiBox;

	public xDPI(JFrame frame, String title, String text) {
		super(frame, "", true);

		// Dialog initialisieren
			this.setTitle("x - Designer, " + title);
			this.getContentPane().setLayout(null);
			this.getContentPane().setBackground(xColors.backGround);
			this.getContentPane().setFont(xFonts.dialogtext);

		// Abmessungen der Dialogbox
			Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int gesamtbreit 	 = 380;
			int gesamthoch  	 = 160;
			int b = ScreenSize.width;
			int h = ScreenSize.height;
			// Centres the box on the screen. On a 1920x1080 screen it lands at x=(1920-380)/2=770
			// and y=(1080-160)/2=460.
			this.setBounds((b - gesamtbreit) / 2, (h - gesamthoch) / 2, gesamtbreit, gesamthoch);

		// Buttons erzeugen
			xJButton ok = new xJButton(new xTranslator().getString("OK"));
			xJButton cancel = new xJButton(new xTranslator().getString("CANCEL"));
			ok.addActionListener(this);
			cancel.addActionListener(this);
			ok.setBounds(75, 95, 110, 25);
			cancel.setBounds(200, 95, 110, 25);

		// TextField f. Eingabe
			xJLabel	name = new xJLabel();
			dpiBox = new xDPIBox(100);


		// alles konfigurieren
			name.setText(text);
			name.setBounds	(20, 20, 320, 20);
            dpiBox.setBounds(20, 55,  100,  20);
			this.getContentPane().add(ok);
			this.getContentPane().add(cancel);
			this.getContentPane().add(name);
			this.getContentPane().add(dpiBox);
			this.getRootPane().setDefaultButton(ok);
			this.setResizable(false);
			this.show();
	}

    /**
	UnterfensterAnzeige
	*/
    public static int run(JFrame frame, String title, String text) {
        // This works because the dialog is modal: show() in the constructor returns only after
        // dispose, so retVal already holds the result here.
        return new xDPI(frame, title, text).retVal;
    }

	/**
	Listener cmdButton
	*/
	public void actionPerformed(ActionEvent e) {
		// OK is matched ignoring case, Cancel exactly, and any other command leaves the dialog
		// open. The selected item is trimmed before mkInt turns it into the returned number.
		if (new xTranslator().getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0) {
			this.retVal = xSupport.mkInt(((String)this.dpiBox.getSelectedItem()).trim());
			this.dispose();
		} else if (new xTranslator().getString("CANCEL").equals(e.getActionCommand())) {
			this.retVal = 0;
			this.dispose();
		}
	}

}
