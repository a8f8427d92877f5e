/*
 * Shows a modal, screen-centred dialog with a prompt label, one text field and OK and Cancel
 * buttons, and returns the typed text. Because the dialog is modal, the constructor's call to show
 * blocks until dispose runs, so run reads retVal only after the user has finished. actionPerformed
 * is the only writer of retVal: OK stores non-empty text and closes the dialog, and Cancel closes
 * it with retVal left null.
 */
package xPrint.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJTextField;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;

public class xInput extends JDialog implements ActionListener
{
    /**
     * Result handed back by run. It stays null on Cancel, when the window is closed through its
     * frame, and after OK with an empty field.
     */
    String retVal = null;
    xJTextField Field;

    public xInput(JFrame parent, String Titel, String str)
    {
        // Dialog-Grundaufbau
        super(parent, "", true);
        this.setTitle("x - Designer, "+Titel);
        this.getContentPane().setLayout(null);
        this.getContentPane().setBackground(xColors.backGround);
        this.getContentPane().setFont(xFonts.dialogtext);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FrameWidth = 380;
        int FrameHeight = 160;
        // Centres the window. On a 1920x1080 screen, x = (1920-380)/2 = 770 and y = (1080-160)/2 =
        // 460.
        int FramePosX = (d.width - FrameWidth)/2;
        int FramePosY = (d.height - FrameHeight)/2;
        setBounds (FramePosX, FramePosY, FrameWidth, FrameHeight);

        // Erzeugen der Komponenten ------------------------------------------------
        xJButton btOK = new xJButton(new xTranslator().getString("OK"));
        xJButton btCancel = new xJButton(new xTranslator().getString("CANCEL"));
        btOK.addActionListener(this);
        btCancel.addActionListener(this);
        btOK.setBounds(85,95,100,25);
        btCancel.setBounds(200,95,100,25);

        xJLabel lblText = new xJLabel();
        Field = new xJTextField();

        lblText.setText(str);
        lblText.setBounds(20,20,320,20);
        Field.setBounds(20,55,340,20);

        this.getContentPane().add(btOK);
        this.getContentPane().add(btCancel);
        this.getContentPane().add(lblText);
        this.getContentPane().add(Field);

        // Show-Dialog -------------------------------------------------------------
        this.getRootPane().setDefaultButton(btOK);
        this.setResizable(false);
        this.show();
    }

    public static String run(JFrame parent,String Titel, String str)
    {
        return new xInput(parent,Titel,str).retVal;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Buttons are told apart by their translated caption: OK is compared ignoring case and
        // Cancel exactly.
        if ( new xTranslator().getString("OK").compareToIgnoreCase(ae.getActionCommand()) == 0)
        {
            retVal = Field.getText();
            if (retVal != null)
            {
                // Empty text keeps the dialog open and resets retVal, so an empty answer is never
                // returned.
                if (retVal.length() > 0) {this.dispose();} else {retVal = null;};
            }
        }
        else if (new xTranslator().getString("CANCEL").equals(ae.getActionCommand()))
        {
            this.dispose();
        }
    }
}
