/*
 * Asks a yes/no question in a modal, screen-centred dialog, laying the message out on up to three
 * separate labels with one label per line of the input text. The constructor splits the text on
 * newlines and builds the icon, labels and OK and Cancel buttons. It then blocks in show because
 * the dialog is modal, and run reads retVal once dispose has returned control. actionPerformed
 * sets retVal to true for OK or false for Cancel and closes the dialog.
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

public class xQuestRenderer extends JDialog implements ActionListener
{
    /**
     * Starts false and only the buttons change it, so closing through the window frame returns
     * false.
     */
    boolean retVal = false;

    /**
     * Codes for the Icon argument. An unknown code shows the info image.
     */
    public static final int	QUEST_INFO = 1;
    public static final int	QUEST_WARN = 2;
    public static final int	QUEST_ERROR = 3;

    public xQuestRenderer(JFrame parent, String Titel, String str, int Icon)
    {
        // Dialog-Grundaufbau -----------------------------------------------------
        super(parent, "", true);
        this.setTitle("x - Designer, "+Titel);
        this.getContentPane().setLayout(null);
        this.getContentPane().setBackground(xColors.backGround);
        this.getContentPane().setFont(xFonts.dialogtext);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FrameWidth = 380;
        int FrameHeight = 170;
        // Centres the window. On a 1920x1080 screen, x = (1920-380)/2 = 770 and y = (1080-170)/2 =
        // 455.
        int FramePosX = (d.width  - FrameWidth)/2;
        int FramePosY = (d.height - FrameHeight)/2;
        setBounds (FramePosX, FramePosY, FrameWidth, FrameHeight);

        // Erzeugen der Komponenten ------------------------------------------------
        xJButton btOK = new xJButton(new xTranslator().getString("OK"));
        xJButton btCancel = new xJButton(new xTranslator().getString("CANCEL"));
        xJLabel lblText1 = new xJLabel();
        xJLabel lblText2 = new xJLabel();
        xJLabel lblText3 = new xJLabel();

        btOK.addActionListener(this);
        btCancel.addActionListener(this);


        // StringTokenizer skips empty tokens, so blank lines disappear: "a\n\nb" puts "a" in
        // lblText1 and "b" in lblText2. Lines after the third are not shown, and a label with no
        // line left stays empty.
        StringTokenizer st = new StringTokenizer(str,"\n");
        if (st.hasMoreTokens()){lblText1.setText(st.nextToken());}
        if (st.hasMoreTokens()){lblText2.setText(st.nextToken());}
        if (st.hasMoreTokens()){lblText3.setText(st.nextToken());}

        btOK.setBounds(100,105,85,25);
        btCancel.setBounds(200,105,85,25);
        // The three rows sit 25 pixels apart at y = 15, 40 and 65, above the buttons at y = 105.
        lblText1.setBounds(80,15,320,20);
        lblText2.setBounds(80,40,320,20);
        lblText3.setBounds(80,65,320,20);

        // Icon wählen -------------------------------------------------------------
        ImageIcon i;
        // Image paths are relative file names, resolved against the working directory.
        if (Icon == xQuestRenderer.QUEST_INFO) {i = new ImageIcon("icon/info.gif");}
        else if (Icon == xQuestRenderer.QUEST_WARN) {i = new ImageIcon("icon/warn.gif");}
        else if (Icon == xQuestRenderer.QUEST_ERROR) {i = new ImageIcon("icon/error.gif");}
        else {i = new ImageIcon("icon/info.gif");};

        xJLabel lblIcon = new xJLabel(i);
        lblIcon.setBounds(25,50,35,35);

        // Componenten in die Components-Ebene einfügen ----------------------------
        this.getContentPane().add(lblIcon);
        this.getContentPane().add(btOK);
        this.getContentPane().add(btCancel);
        this.getContentPane().add(lblText1);
        this.getContentPane().add(lblText2);
        this.getContentPane().add(lblText3);


        // Show-Dialog -------------------------------------------------------------
        this.getRootPane().setDefaultButton(btOK);
        this.setResizable(false);
        this.show();
    }

    public static boolean run(JFrame parent, String Titel, String str, int Icon)
    {
        return new xQuestRenderer(parent,Titel,str,Icon).retVal;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Buttons are identified by their translated caption: OK is compared ignoring case and
        // Cancel exactly.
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
