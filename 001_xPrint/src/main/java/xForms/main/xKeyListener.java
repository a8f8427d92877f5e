/*
 * Repaints the layout image of the xForms_2 window when Escape is typed. keyPressed records the
 * key code and keyTyped acts on the recorded code, because a typed event carries no key code of
 * its own.
 */
package xForms.main;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class xKeyListener implements KeyListener {

	xForms_2 m;

	int aktKey = 0;

	xKeyListener(xForms_2 m) {
		this.m = m;
	}

	public final void keyPressed(KeyEvent k) {
		aktKey = k.getKeyCode();
	}

	public final void keyReleased(KeyEvent k) {
	}

	public final void keyTyped(KeyEvent k) {

		int aktCK = k.getKeyCode();

		switch (aktKey) {

			// Escape repaints the layout image.
			case KeyEvent.VK_ESCAPE:
				this.m.layoutImageLabel.update(this.m.layoutImageLabel.getGraphics());
				break;

		}
	}
}
