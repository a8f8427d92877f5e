/*
 * A modal error box with a translated title, the error.gif icon, one text label and an OK button
 * at fixed coordinates. The constructor blocks in show() until OK disposes the dialog. retVal
 * starts true and nothing in this class changes it.
 */
package xPrint.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;

public class xError extends JDialog implements ActionListener{
// Vorgabe- Return
boolean retVal = true;

	public xError(JFrame frame, String text) {
		super(frame, "", true);

		// Dialog initialisieren
			this.setTitle(new xTranslator().getString("XERROR_TITLE"));
			this.getContentPane().setLayout(null);
			this.getContentPane().setBackground(xColors.backGround);
			this.getContentPane().setFont(xFonts.dialogtext);

		// Abmessungen der Dialogbox
			Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int gesamtbreit 	 = 450;
			int gesamthoch  	 = 130;
			int b = ScreenSize.width;
			int h = ScreenSize.height;

			// Centred like the other dialogs. On a 1280x1024 screen, x=(1280-450)/2=415 and
			// y=(1024-130)/2=447.
			this.setBounds((b - gesamtbreit) / 2, (h - gesamthoch) / 2, gesamtbreit, gesamthoch);

		// Buttons erzeugen
			xJButton ok = new xJButton(new xTranslator().getString("OK"));
			xJLabel  name = new xJLabel();
			ok.addActionListener(this);

		// alles konfigurieren
			name.setText(text);
			ok.setBounds(146, 65, 85, 25);
			// The label is 50 pixels high and sits to the right of the 35-pixel icon column that
			// starts at x 25.
			name.setBounds	(80, 10, 400, 50);

			// The path is relative, so the icon is looked up against the process's working
			// directory.
			xJLabel lblIcon = new xJLabel(new ImageIcon("icon/error.gif"));
			lblIcon.setBounds(25, 30, 35, 35);


			this.getContentPane().add(lblIcon);
			this.getContentPane().add(ok);
			this.getContentPane().add(name);

			this.getRootPane().setDefaultButton(ok);
			this.setResizable(false);
			this.show();
	}

    /**
	UnterfensterAnzeige
	*/
    public static boolean run(JFrame frame, String title, String text, int type) {
        return new xQuest(frame, title, text, type).retVal;
    }

	/**
	Listener cmdButton
	*/
	public void actionPerformed(ActionEvent e) {
		// Only the OK command disposes the box, and any other action command is ignored.
		if (new xTranslator().getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0) {
			this.dispose();
		}
	}

}
