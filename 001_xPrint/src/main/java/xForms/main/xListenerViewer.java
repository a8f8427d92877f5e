/*
 * Routes the viewer window's menu and button commands to the shared xMainRoot (xM) held by the
 * viewer, relays resizes to the viewer's layout method, and quits the program when the window
 * closes. actionPerformed identifies each command by comparing its action command, ignoring case,
 * with translated labels or with fixed export format names, so a command only works when its text
 * equals one of these. Key handling spans two events: keyPressed records the key code and keyTyped
 * acts on it.
 */
package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import xPrint.dialogs.xError;
import xPrint.dialogs.xHelp;
import xPrint.dialogs.xInfo;
import xPrint.resource.xTranslator;
import xPrint.support.xConf;
import xPrint.support.xXMLSupport;

/**
 * Action-, Key- and ComponentListener for the xViewer.
 * <br><hr>
 */
class xListenerViewer extends WindowAdapter implements ItemListener, ActionListener, ComponentListener, KeyListener {

	// --- declaration xViewer-Object ---
	xViewer viewer;
	/**
	 * Key code of the most recent keyPressed, read by keyTyped; 0 until a key has been pressed.
	 */
	int aktKey = 0;

	// --- constructor ---
	xListenerViewer(xViewer viewer) {
		this.viewer = viewer;
	}

	public final void itemStateChanged(ItemEvent e) {

	}

	// --- Actionlistener Interface ---

	public final void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// A new translator for each event supplies the localized labels compared below.
		xTranslator translator = new xTranslator();

		if (command.compareToIgnoreCase(translator.getString("QUIT")) == 0) {
			this.viewer.xM.quit();
		}

		else if (command.compareToIgnoreCase(translator.getString("LOGMANAGER")) == 0){
			this.viewer.xM.viewLogmanager();
		}

		else if (command.compareToIgnoreCase(translator.getString("OPEN")) == 0) {

			// The file dialog uses the viewer as its parent; a null or empty path from getFO opens
			// nothing.
			xFileDialog fd = new xFileDialog();
			fd.setParent(this.viewer);
			String aktPath = fd.getFO();

			if (aktPath != null && aktPath.length() > 0) {
					viewer.xM.openFile(aktPath, 1);
			}
		}

		else if (command.compareToIgnoreCase(translator.getString("SAVE")) == 0) {

			try {

				if (viewer.xM.aktXDocument != null) {
					// A document with no path, or still under the new-document name from
					// xConf.newDoc, counts as never saved, so a file dialog asks for a path first;
					// if it returns null, the next check skips writing.
					if (viewer.xM.aktXDocumentPath == null || xConf.newDoc.compareToIgnoreCase(viewer.xM.aktXDocumentPath) == 0) {
							xFileDialog fd = new xFileDialog();
							fd.setParent(this.viewer);
							viewer.xM.aktXDocumentPath = fd.writeFO();
					}
					if (viewer.xM.aktXDocumentPath != null) {
						// Writes with the document's current encoding and the configured auto-id
						// setting; any exception thrown here goes to the catch, which shows an
						// error dialog instead of the saved message.
						xXMLSupport.fo2File(viewer.xM.aktXDocument, viewer.xM.aktXDocumentPath, viewer.xM.aktEncoding, xConf.xSaveAutoIds);
						viewer.writeStatus(translator.getString("DATA_SAVED")+viewer.xM.aktXDocumentPath);
					}
				}
			}
			catch (Exception exc1) {
				new xError(viewer, translator.getString("ERROR_SAVING_DATA"));
			}
		}


		else if (command.compareToIgnoreCase(translator.getString("PRINT")) == 0){
			this.viewer.xM.print();
		}

		else if (command.compareToIgnoreCase(translator.getString("SAVE_AS")) == 0) {

			try {

				if (viewer.xM.aktXDocument != null) {
					xFileDialog fd = new xFileDialog();
					fd.setParent(this.viewer);
					// Save As always asks, even when a path exists; a null answer keeps the
					// current path.
					String newPath = fd.writeFO();
					if (newPath != null) {
						this.viewer.xM.aktXDocumentPath = newPath;
						xXMLSupport.fo2File(viewer.xM.aktXDocument, viewer.xM.aktXDocumentPath, viewer.xM.aktEncoding, xConf.xSaveAutoIds);
						viewer.writeStatus(translator.getString("DATA_SAVED")+viewer.xM.aktXDocumentPath);
					}
				}
				// Runs whether or not a new path was chosen, so after a cancelled dialog the title
				// keeps showing the previous path.
				viewer.setTitle(translator.getString("TITLE")+viewer.xM.aktXDocumentPath);
			}
			catch (Exception exc1) {
				new xError(viewer, translator.getString("ERROR_SAVING_DATA"));
			}
		}

		else if (command.compareToIgnoreCase("Info") == 0){
			new xInfo(1);
		}

		else if (command.compareToIgnoreCase(translator.getString("OVERVIEW")) == 0){
			new xHelp();
		}
		else if (command.compareToIgnoreCase("Formatting Object") == 0) {
			viewer.xM.saveFO(this.viewer);

		}
		else if (command.compareToIgnoreCase("Rich Text Format") == 0) {
			viewer.xM.saveRTF(this.viewer);
		}
		else if (command.compareToIgnoreCase("Plain Text") == 0) {
			viewer.xM.saveText(this.viewer);
		}
		else if (command.compareToIgnoreCase("Adobe PDF") == 0) {
			viewer.xM.savePDF(this.viewer);
		}
		else if (command.compareToIgnoreCase("PCL") == 0) {
			viewer.xM.savePCL(this.viewer);
		}
		else if (command.compareToIgnoreCase("Post script") == 0) {
			viewer.xM.savePS(this.viewer);
		}
		else if (command.compareToIgnoreCase("HTML") == 0) {
			viewer.xM.saveHTML(this.viewer);
		}
		else if (command.compareToIgnoreCase("GIF") == 0) {
			viewer.xM.saveGIF(this.viewer);
		}
		else if (command.compareToIgnoreCase("BMP") == 0) {
			viewer.xM.saveBMP(this.viewer);
		}
		else if (command.compareToIgnoreCase("PIC") == 0) {
			viewer.xM.savePIC(this.viewer);
		}
		else if (command.compareToIgnoreCase("PNG") == 0) {
			viewer.xM.savePNG(this.viewer);
		}
		else if (command.compareToIgnoreCase("TGA") == 0) {
			viewer.xM.saveTGA(this.viewer);
		}
		else if (command.compareToIgnoreCase(translator.getString("TIFF_UNCOMP")) == 0) {
			// The TIFF entries differ only in the number passed to saveTIF.
			viewer.xM.saveTIF(this.viewer, 0);
		}
		else if (command.compareToIgnoreCase("TIFF- Group3 1D") == 0) {
			viewer.xM.saveTIF(this.viewer, 1);
		}
		else if (command.compareToIgnoreCase("TIFF- Group3 2D") == 0) {
			viewer.xM.saveTIF(this.viewer, 2);
		}
		else if (command.compareToIgnoreCase("TIFF- Group4 2D") == 0) {
			viewer.xM.saveTIF(this.viewer, 3);
		}
		else if (command.compareToIgnoreCase("TIFF- JPEG TTN2") == 0) {
			viewer.xM.saveTIF(this.viewer, 5);
		}
		else if (command.compareToIgnoreCase("TIFF- Packbits") == 0) {
			viewer.xM.saveTIF(this.viewer, 6);
		}
		else if (command.compareToIgnoreCase("XML") == 0) {
			viewer.xM.saveXML(this.viewer);
		}
		else if (command.compareToIgnoreCase("SVG") == 0) {
			viewer.xM.saveSVG(this.viewer);
		}
		else if (command.compareToIgnoreCase(translator.getString("SMALLER")) == 0) {
			// Zoom changes are handed to xM, which owns the zoom state.
			viewer.xM.smallerZoom();
		}
		else if (command.compareToIgnoreCase(translator.getString("LARGER")) == 0) {
			viewer.xM.largerZoom();
		}
	}

	public final void windowClosing(WindowEvent e){
		// Closing the window takes the same quit path as the QUIT command.
		viewer.xM.quit();
	}

	// --- Keylistener Interface ---

	public final void keyPressed(KeyEvent e) {
		// keyTyped events report VK_UNDEFINED as their key code, so the code of the preceding
		// press is kept here for keyTyped to test.
		aktKey = e.getKeyCode();
	}

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyTyped(KeyEvent e) {
		e.getKeyCode();
		// Esc repaints the layout image label with its current graphics.
		switch(aktKey){
			// Esc
			case KeyEvent.VK_ESCAPE:
				this.viewer.layoutImageLabel.update(this.viewer.layoutImageLabel.getGraphics());
				break;

		}

	}

	public final void componentResized(ComponentEvent ev) {
    // Lays out the viewer's elements again for the new size.
    viewer.setElementPos();
	}
	public final void componentMoved(ComponentEvent ev){
	}
	public final void componentShown(ComponentEvent ev){
	}
	public final void componentHidden(ComponentEvent ev){
	}

}
