package xForms.main;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import xPrint.dialogs.xHelp;
import xPrint.dialogs.xInfo;
import xPrint.dialogs.xQuest;
import xPrint.resource.xTranslator;
import xPrint.support.xConf;

/**
 * Shortcut handler attached to the hierarchy window and its components, forwarding to xM.
 */
class xKeyListenerHierarchy implements KeyListener {

	static xTranslator xT = new xTranslator();
	xHierarchy h;

	int aktKey = 0;

	xKeyListenerHierarchy(xHierarchy h) {
		this.h = h;
	}

	/**
	 * Remembered here because keyTyped cannot read a key code from its own event.
	 */
	public final void keyPressed(KeyEvent k) {
		aktKey = k.getKeyCode();
	}

	public final void keyReleased(KeyEvent k) {
	}

	public final void keyTyped(KeyEvent k) {

		int aktCK = k.getKeyCode();

		// The cases are VK_ constants. The Ctrl state is read from the typed event.
		switch (aktKey) {
		
			// Delete: the selected node is removed only after the user confirms, and
			// nothing happens without a selection.
			case KeyEvent.VK_DELETE:
				if (h.xM.aktSelectedNode != null) {
					if (xQuest.run(h, xT.getString("DELETE_NODE_TITLE"), xT.getString("DELETE_NODE"), xQuest.QUEST_WARN))
						h.xM.aktSelectedNode.processDeleteNC();
				}
				break;
				
			case KeyEvent.VK_H: // STRG + H
				if (k.isControlDown()) {
				    // Consuming the event keeps the component that has focus from handling the
				    // same keystroke.
				    k.consume();
				    h.xM.viewHierarchy();
				}
				break;
				
			case KeyEvent.VK_I: // STRG + I - Info					
				if (k.isControlDown()) {
				    k.consume();
				    new xInfo(1);
				}
				break;

			case KeyEvent.VK_J: // STRG + J - help					
				if (k.isControlDown()) {
				    k.consume();
				    new xHelp();
				}
				break;

			case KeyEvent.VK_E: // STRG + E
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.options();
				}
				break;

			case KeyEvent.VK_A: // STRG + A
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewTemplatemanager();
				}
				break;

			case KeyEvent.VK_L: // STRG + L
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewLogmanager();
				}
				break;

			case KeyEvent.VK_K: // STRG + K
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewComponentmanager();
				}
				break;

			case KeyEvent.VK_D: // STRG + D
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewDefaultmanager();
				}
				break;

			case KeyEvent.VK_G: // STRG + G
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.largerZoom();
				}
				break;

			case KeyEvent.VK_M: // STRG + M
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.smallerZoom();
				}
				break;


			case KeyEvent.VK_R: // STRG + R - Switch Renderer	
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.switchRenderer();
				}
				break;			

			case KeyEvent.VK_P: // STRG + P
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.print();
				}
				break;

			case KeyEvent.VK_S: // STRG + S
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveFile();
				}
				break;

			case KeyEvent.VK_X: // STRG + X
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveData();
				}
				break;

			case KeyEvent.VK_T: // STRG + T
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveTemplate();
				}
				break;

			case KeyEvent.VK_U: // STRG + U
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveAsFile();
				}
				break;

			case KeyEvent.VK_W: // STRG + W
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveHTML2(h.xM.designer);
				}
				break;

			case KeyEvent.VK_O: // STRG + O
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.openFileDialog();
				}
				break;

			case KeyEvent.VK_N: // STRG + N
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.openFile(xConf.newDoc, 1);
				}
				break;

			case KeyEvent.VK_B: // STRG + B				
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.quit();
				}
				break;

			case KeyEvent.VK_Z: // STRG + Z
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.undo();
				}
				break;

			case KeyEvent.VK_Y: // STRG + Y
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.redo();
				}
				break;

		}
	}
}
