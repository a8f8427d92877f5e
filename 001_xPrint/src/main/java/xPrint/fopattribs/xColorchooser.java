package xPrint.fopattribs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import xPrint.dialogitems.xJButton;
import xPrint.support.xColors;

//-----------------------------------------------------------------------------
// Color chooser button, wird in den Attrib-Dialogen verwendet
// in name kommt der name des attribs, mit dem die colorchooser-buttons zu bezeichnen sind
// Die gewählte Farbe wird in ein ArrayList übertragen, die übergebenene Variable wird also
// in genereller Form ausgewählt.
public class xColorchooser extends JComponent {
    //-------------------------------------------------------------------------
    private String name;
    /**
     * Colour text as given at construction, lower-cased. "" means no colour.
     */
    public String cText = "";
    //-------------------------------------------------------------------------
    public xJButton cC;
    //-------------------------------------------------------------------------
    public xJButton cCdel;
    //-------------------------------------------------------------------------
    public final String getText() {
        return this.cText;
    }
    //-------------------------------------------------------------------------
    static final ImageIcon delButtonIcon   = new ImageIcon("icon/delColor.gif");
    //-------------------------------------------------------------------------
    private static final int borderwidth = 3;

    //-------------------------------------------------------------------------
    public xColorchooser(String n, String init, ArrayList attribs) {
        // Two buttons side by side: cC shows the colour and opens the chooser, while cCdel removes
        // it. Both edit attribs under name.
        super();
        this.name = n;

        // In contructor werden die Buttons generiert, deren x-window wird durch
        // setBounds definiert...
        this.cC = new xJButton();

        // Null and empty init both mean no colour.
        if (init != null && init.length() > 0) {
            this.cText = init.toLowerCase();
        } else {
            this.cText = "";
        }
        // Set normal Button background...
        setColor(this.cText);

        // Generate delButton with proper Icon
        this.cCdel = new xJButton(delButtonIcon);

        // Add Buttons to local pane
        this.add(this.cC);
        // JComponent has no layout manager by default, so the children only get positions in
        // setBounds.
        this.add(this.cCdel);

        this.cC.addActionListener(new xColorchooserListener(this, this.name, attribs));
        this.cCdel.addActionListener(new xColorchooserDelListener(this, this.name, attribs));
    }
    //-------------------------------------------------------------------------
    public final void setBounds(int x, int y, int width, int height) {
        // Children are placed by hand: cCdel takes the rightmost 35 px and cC the rest, less a 2
        // px gap. A width of 200 gives cC 0-163 and cCdel 165-200.
        super.setBounds(x,y,width,height);
        // Set Bounds of Children
        this.cCdel.setBounds(width-35, 0, 35, height);
        this.cC.setBounds(0, 0, width-37, height);
        // The swatch is sized from cC, so it has to be redrawn after every resize.
        this.setColor(this.cText);
    }

    // Used for updating the button
    //-------------------------------------------------------------------------
    public final void setColor(String colorstring) {
        Color newbackground = null;
        // A null or empty colour paints the swatch in the button's own background, which reads as
        // no colour.
        if (colorstring != null && colorstring.length() > 0) {
            newbackground = xColors.mkColor(colorstring);
        } else {
            newbackground = this.cC.getBackground();
        }

        // The swatch leaves borderwidth free on every side, so a 163x25 button gets a 157x19
        // image. Before the first setBounds the size is zero and nothing is drawn.
        int swatchWidth = (this.cC.getWidth()-(2*borderwidth));
        int swatchHeight = (this.cC.getHeight()-(2*borderwidth));
        if (swatchHeight>0 && swatchWidth>0) {
            BufferedImage bi = new BufferedImage(swatchWidth, swatchHeight, BufferedImage.TYPE_INT_RGB);
            Graphics g = bi.getGraphics();
            g.setColor(newbackground);
            g.fillRect(0,0,swatchWidth,swatchHeight);
            this.cC.setIcon(new ImageIcon(bi));
        }
    }

}
