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

		// The cases are VK_ constants, where letter codes equal uppercase ASCII, for example 72
		// for H. The Ctrl state is read from the typed event.
		switch (aktKey) {
		
			// 127 is VK_DELETE. The selected node is removed only after the user confirms, and
			// nothing happens without a selection.
			case 127:
				if (h.xM.aktSelectedNode != null) {
					if (xQuest.run(h, xT.getString("DELETE_NODE_TITLE"), xT.getString("DELETE_NODE"), 2))
						h.xM.aktSelectedNode.processDeleteNC();
				}
				break;
				
			case 72: // STRG + H
				if (k.isControlDown()) {
				    // Consuming the event keeps the component that has focus from handling the
				    // same keystroke.
				    k.consume();
				    h.xM.viewHierarchy();
				}
				break;
				
			case 73: // STRG + I - Info					
				if (k.isControlDown()) {
				    k.consume();
				    new xInfo(1);
				}
				break;

			case 74: // STRG + J - help					
				if (k.isControlDown()) {
				    k.consume();
				    new xHelp();
				}
				break;

			case 69: // STRG + E
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.options();
				}
				break;

			case 65: // STRG + A
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewTemplatemanager();
				}
				break;

			case 76: // STRG + L
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewLogmanager();
				}
				break;

			case 75: // STRG + K
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewComponentmanager();
				}
				break;

			case 68: // STRG + D
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.viewDefaultmanager();
				}
				break;

			case 71: // STRG + G
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.largerZoom();
				}
				break;

			case 77: // STRG + M
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.smallerZoom();
				}
				break;


			case 82: // STRG + R - Switch Renderer	
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.switchRenderer();
				}
				break;			

			case 80: // STRG + P
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.print();
				}
				break;

			case 83: // STRG + S
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveFile();
				}
				break;

			case 88: // STRG + X
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveData();
				}
				break;

			case 84: // STRG + T
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveTemplate();
				}
				break;

			case 85: // STRG + U
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveAsFile();
				}
				break;

			case 87: // STRG + W
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.saveHTML2(h.xM.designer);
				}
				break;

			case 79: // STRG + O
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.openFileDialog();
				}
				break;

			case 78: // STRG + N
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.openFile(xConf.newDoc, 1);
				}
				break;

			case 66: // STRG + B				
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.quit();
				}
				break;

			case 90: // STRG + Z
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.undo();
				}
				break;

			case 89: // STRG + Y
				if (k.isControlDown()) {
				    k.consume();
				    h.xM.redo();
				}
				break;

		}
	}
}
