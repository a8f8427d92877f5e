package xPrint.fopattribs;

import java.util.ArrayList;

import javax.swing.JComponent;

import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.dialogitems.xEinheitBox;
import xPrint.support.xConf;

public class xSize extends JComponent 
{
    private String name;
    public JNumberTextField widthField;
    public xEinheitBox einheitBox;

    public xSize( String name, String template, ArrayList attributes ) {
	super();
	this.name = name;
	// A template of two characters or fewer cannot hold both number and unit, so the default unit
	// and an empty field are used.
	if (template != null && template.length() > 2 && isNumber(template.substring(0,template.length()-2))) { 
	    // the last two characters are the unit, the rest is the number
	    einheitBox = new xEinheitBox(template.substring(template.length()-2));
	    // For "12mm" the unit box gets "mm" and the field 12.0; a non-numeric prefix leads to the
	    // default unit and an empty field instead.
	    widthField = new JNumberTextField(2, new Double(template.substring(0,template.length()-2)));
	}
	else {
	    einheitBox = new xEinheitBox(xConf.defaultEinheit.substring(xConf.defaultEinheit.length()-2));
	    widthField = new JNumberTextField(2);
	}
	this.add( einheitBox );
	this.add( widthField );
	xSizeListener xSL = new xSizeListener(this, name, attributes);
	einheitBox.addActionListener(xSL);
	widthField.getDocument().addDocumentListener(xSL);
    }

    private static boolean isNumber(String s) {
	try {
	    new Double(s);
	    return true;
	} catch (NumberFormatException e) {
	    return false;
	}
    }

    public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x,y,width,height);
	// The unit box takes the right 60 pixels with a 3-pixel gap; width 200 gives field 0–137 and
	// box 140–200.
	einheitBox.setBounds( width-60, 0, 60, height );
	widthField.setBounds( 0, 0, width-63, height );
    }
}
