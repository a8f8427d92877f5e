/*
 * A non-opaque, double-buffered panel that first draws the image named by the translator key
 * INFO_GIF at its top-left corner, then lets Swing paint its child components over it.
 */
package xPrint.dialogs;

import java.awt.Graphics;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import xPrint.resource.xTranslator;

class BackgroundPanel extends JPanel {
ResourceBundle xT = new xTranslator();
	Image image = new ImageIcon(xT.getString("INFO_GIF")).getImage();

	public BackgroundPanel() {
		super(true);
		this.setOpaque(false);
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
		super.paint(g);
	}
}
