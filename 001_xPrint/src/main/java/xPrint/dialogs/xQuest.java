/*
 * Asks a yes/no question in a modal, screen-centred dialog with an icon, a message label and OK
 * and Cancel buttons, and returns the answer as a boolean. run creates the dialog, and the
 * constructor blocks in show until dispose is called; only then does run read retVal.
 * actionPerformed sets retVal to true for OK or false for Cancel and closes the dialog in both
 * cases. The Icon argument picks one of three image files through the QUEST_ constants.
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

public class xQuest extends JDialog implements ActionListener
{
    /**
     * Starts false and only the two buttons change it, so closing through the window frame
     * returns false.
     */
    boolean retVal = false;

    /**
     * Codes for the Icon argument. Any other number falls back to the info image.
     */
    public static final int	QUEST_INFO = 1;
    public static final int	QUEST_WARN = 2;
    public static final int	QUEST_ERROR = 3;

    public xQuest(JFrame parent, String Titel, String str, int Icon)
    {
        // Dialog-Grundaufbau -----------------------------------------------------
        super(parent, "", true);
        this.setTitle("x - Designer, "+Titel);
        this.getContentPane().setLayout(null);
        this.getContentPane().setBackground(xColors.backGround);
        this.getContentPane().setFont(xFonts.dialogtext);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FrameWidth = 380;
        int FrameHeight = 130;
        // Centres the window. On a 1280x1024 screen, x = (1280-380)/2 = 450 and y = (1024-130)/2 =
        // 447, using integer division.
        int FramePosX = (d.width - FrameWidth)/2;
        int FramePosY = (d.height - FrameHeight)/2;
        setBounds (FramePosX, FramePosY, FrameWidth, FrameHeight);

        // Erzeugen der Komponenten ------------------------------------------------
        xJButton btOK = new xJButton(new xTranslator().getString("OK"));
        xJButton btCancel = new xJButton(new xTranslator().getString("CANCEL"));
        xJLabel lblText = new xJLabel();

        btOK.addActionListener(this);
        btCancel.addActionListener(this);

        lblText.setText(str);
        btOK.setBounds(85,65,100,25);
        btCancel.setBounds(200,65,100,25);
        // The text starts at x=80, to the right of the icon, which spans x=25 to 60, and the label
        // is 50 pixels high.
        lblText.setBounds(80,10,320,50);

        // Icon wählen -------------------------------------------------------------
        ImageIcon i;
        // Paths are relative file names, so the images load from an icon folder under the working
        // directory.
        if (Icon == xQuest.QUEST_INFO)       {i = new ImageIcon("icon/info.gif");}
	    else if (Icon == xQuest.QUEST_WARN)  {i = new ImageIcon("icon/warn.gif");}
	    else if (Icon == xQuest.QUEST_ERROR) {i = new ImageIcon("icon/error.gif");}
        else {i = new ImageIcon("icon/info.gif");};

        xJLabel lblIcon = new xJLabel(i);
        lblIcon.setBounds(25,30,35,35);

        // Componenten in die Components-Ebene einfügen ----------------------------
        this.getContentPane().add(lblIcon);
        this.getContentPane().add(btOK);
        this.getContentPane().add(btCancel);
        this.getContentPane().add(lblText);


        // Show-Dialog -------------------------------------------------------------
        this.getRootPane().setDefaultButton(btOK);
        this.setResizable(false);
        this.show();
    }

    public static boolean run(JFrame parent, String Titel, String str, int Icon)
    {
        return new xQuest(parent,Titel,str,Icon).retVal;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // The button is identified by its translated caption, matched ignoring case for OK and
        // exactly for Cancel. Both checks therefore depend on the same translator keys that
        // labelled the buttons.
        if ( new xTranslator().getString("OK").compareToIgnoreCase(ae.getActionCommand()) == 0)
        {
            this.retVal = true;
            this.dispose();
        }
        else if (new xTranslator().getString("CANCEL").equals(ae.getActionCommand()))
        {
            this.retVal = false;
            this.dispose();
        }
    }
}
