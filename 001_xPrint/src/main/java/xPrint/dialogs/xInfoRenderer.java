/*
 * A modal message box that splits its text at line breaks into up to three labels, shows an info,
 * warning or error icon chosen by the type constants, and blocks in show() until OK disposes it.
 * run returns retVal, which starts true and is set true again on OK, so the caller always receives
 * true.
 */
package xPrint.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;

public class xInfoRenderer extends JDialog implements ActionListener{
// Vorgabe- Return
boolean retVal = true;

	public xInfoRenderer(JFrame frame, String title, String text, int type) {
		super(frame, "", true);

		// Dialog initialisieren
			this.setTitle("x - Designer, " + title);
			this.getContentPane().setLayout(null);
			this.getContentPane().setBackground(xColors.backGround);
			this.getContentPane().setFont(xFonts.dialogtext);

		// Abmessungen der Dialogbox
			Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int gesamtbreit 	 = 380;
			int gesamthoch  	 = 170;
			int b = ScreenSize.width;
			int h = ScreenSize.height;
			this.setBounds((b - gesamtbreit) / 2, (h - gesamthoch) / 2, gesamtbreit, gesamthoch);

		// Buttons erzeugen
			xJButton ok = new xJButton(new xTranslator().getString("OK"));
			xJLabel  name1 = new xJLabel(),
					 name2 = new xJLabel(),
					 name3 = new xJLabel();
			ok.addActionListener(this);

		// alles konfigurieren
			// Only the first three lines are shown; StringTokenizer skips empty lines, so blank
			// lines leave no gap.
			StringTokenizer stt = new StringTokenizer(text, "\n");
			if (stt.hasMoreTokens()) {
				name1.setText(stt.nextToken());
			}
			if (stt.hasMoreTokens()) {
				name2.setText(stt.nextToken());
			}
			if (stt.hasMoreTokens()) {
				name3.setText(stt.nextToken());
			}

			// The labels sit 25 pixels apart at y 15, 40 and 65, above the OK button at y 105, all
			// inside the 380x170 box.
			ok.setBounds(135, 105, 110, 25);
			name1.setBounds	(80, 15, 320, 20);
			name2.setBounds	(80, 40, 320, 20);
			name3.setBounds	(80, 65, 320, 20);

			ImageIcon	i;
			// Any type other than QUEST_WARN or QUEST_ERROR, including 0, falls back to info.gif.
			// The icon paths are relative to the working directory.
			if (type==QUEST_INFO) {
				i = new ImageIcon("icon/info.gif");
			} else if (type==QUEST_WARN) {
				i = new ImageIcon("icon/warn.gif");
			} else if (type==QUEST_ERROR) {
				i = new ImageIcon("icon/error.gif");
			} else {
				i = new ImageIcon("icon/info.gif");
			}

			xJLabel lblIcon = new xJLabel(i);
			lblIcon.setBounds(25, 50, 35, 35);


			this.getContentPane().add(lblIcon);
			this.getContentPane().add(ok);
			this.getContentPane().add(name1);
			this.getContentPane().add(name2);
			this.getContentPane().add(name3);

			this.getRootPane().setDefaultButton(ok);
			this.setResizable(false);
			this.show();
	}

    /**
	UnterfensterAnzeige
	*/
    public static boolean run(JFrame frame, String title, String text, int type) {
        // Modal show() in the constructor returns only after the dialog closes, so the value read
        // here is already settled.
        return new xInfoRenderer(frame, title, text, type).retVal;
    }

	/**
	Listener cmdButton
	*/
	public void actionPerformed(ActionEvent e) {
		// OK is matched ignoring case, and any other action command leaves the dialog open.
		if (new xTranslator().getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0) {
			this.retVal = true;
			this.dispose();
		}
	}

	/**
	 * Values accepted by the type argument. QUEST_INFO and any unknown value produce the same
	 * icon.
	 */
	public static final int QUEST_INFO  = 1;
	public static final int QUEST_WARN  = 2;
	public static final int QUEST_ERROR = 3;

}
