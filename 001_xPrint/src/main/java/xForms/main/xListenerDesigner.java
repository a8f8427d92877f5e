/*
 * Routes the designer window's GUI events to the designer's xM object, turning checkbox toggles,
 * menu commands, window closing and resizing into calls on it. Commands are matched
 * case-insensitively against either a string from the shared static translator or a fixed literal.
 * The branches are tested in a fixed order and the first match wins. The only state is the
 * designer reference taken at construction and the translator shared by all instances.
 */
package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import xPrint.dialogitems.xJCheckBoxMenuItem;
import xPrint.dialogs.xHelp;
import xPrint.dialogs.xInfo;
import xPrint.resource.xTranslator;
import xPrint.support.xConf;
import xPrint.support.xSupport;

/**
 * One instance can act as item, action, window and component listener for the same designer, since
 * it extends WindowAdapter and implements the other three interfaces.
 */
class xListenerDesigner extends WindowAdapter implements ItemListener, ActionListener, ComponentListener{

	/**	The referenced displayable designer*/
	xForms_2 designer;

    /** The translation resource*/
    static xTranslator xT = new xTranslator();

	/**
	 * Creates a new Listener for a specified xDesigner.
	 * @param c Specifies the correspondending xDesigner.
	 */
	xListenerDesigner(xForms_2 c){
		super();
		// The reference is stored unchecked, and every handler dereferences designer or
		// designer.xM, so a null designer only fails at the first event.
		designer = c;
	}

/*##########################################################################*
 * ItemListener
 *##########################################################################*/

	/**
	* Called, if a ItemEvent is Performed.
	* Forwards the event to the correspondending action method.
	* @param event The ItemEvent.
	*/
	public final void itemStateChanged(ItemEvent event){
		// The cast requires the event item to be an xJCheckBoxMenuItem, otherwise a
		// ClassCastException is thrown. The visible label text is compared rather than an action
		// command, so labels must equal the translated strings.
		String checktext = ((xJCheckBoxMenuItem)event.getItem()).getText();

		// Item events fire on both select and deselect, so each state change calls the matching
		// switch method once, keeping the flag in step with the checkbox. Text matching none of
		// the three keys is ignored.
		if (checktext.compareToIgnoreCase(xT.getString("SHOW_GRID2")) == 0){
			designer.xM.switchShowGrid();
		}else if(checktext.compareToIgnoreCase(xT.getString("USE_GRID2")) == 0){
			designer.xM.switchUseGrid();
		}else if(checktext.compareToIgnoreCase(xT.getString("USE_GRID3")) == 0){
			designer.xM.switchUseSizeGrid();
		}
	}

/*##########################################################################*
 * ActionListener
 *##########################################################################*/

	/**
	* Called, if a ActionEvent is Performed.
	* Forwards the event to the correspondending action method.
	* @param event The ActionEvent.
	*/
	public final void actionPerformed(ActionEvent event){
		// A null action command would make the first compareToIgnoreCase call throw a
		// NullPointerException.
		String command = event.getActionCommand();

		/*File Menu*/
		if (command.compareToIgnoreCase(xT.getString("QUIT")) == 0){
			designer.xM.quit();
		}else if (command.compareToIgnoreCase(xT.getString("HIERARCHY")) == 0 ){
			designer.xM.viewHierarchy();
		}else if (command.compareToIgnoreCase(xT.getString("DEFAULTMANAGER")) == 0 ){
			designer.xM.viewDefaultmanager();
		}else if (command.compareToIgnoreCase(xT.getString("TEMPLATEMANAGER")) == 0 ){
			designer.xM.viewTemplatemanager();
		}else if (command.compareToIgnoreCase(xT.getString("COMPONENTMANAGER")) == 0 ){
			designer.xM.viewComponentmanager();
		}else if (command.compareToIgnoreCase(xT.getString("LOGMANAGER")) == 0 ){
			designer.xM.viewLogmanager();
		}else if (command.compareToIgnoreCase(xT.getString("OPEN")) == 0){
			designer.xM.openFileDialog();
		}else if (command.compareToIgnoreCase(xT.getString("NEW")) == 0){
			designer.xM.openFile(xConf.newDoc, 1);
		}else if (command.compareToIgnoreCase(xT.getString("SAVE")) == 0){
			designer.xM.saveFile();
		}else if (command.compareToIgnoreCase(xT.getString("PRINT")) == 0){
			designer.xM.print();
		}else if (command.compareToIgnoreCase(xT.getString("SAVE_AS")) == 0){
			designer.xM.saveAsFile();
		}else if (command.compareToIgnoreCase(xT.getString("SAVE_TEMPLATE")) == 0){
			designer.xM.saveTemplate();
		}else if (command.compareToIgnoreCase("Info") == 0){
			new xInfo(1);
		}else if (command.compareToIgnoreCase(xT.getString("OVERVIEW")) == 0){
			new xHelp();
		}else if (command.compareToIgnoreCase("Rich Text Format") == 0){
			designer.xM.saveRTF(designer);
		}else if (command.compareToIgnoreCase(xT.getString("EXAMPLE_DATA")) == 0){
			designer.xM.saveData();
		}else if (command.compareToIgnoreCase(xT.getString("HTML_MASK")) == 0){
			designer.xM.saveHTML2(designer);
		}else if (command.compareToIgnoreCase("Plain Text") == 0){
			designer.xM.saveText(designer);
		}else if (command.compareToIgnoreCase("Adobe PDF") == 0){
			designer.xM.savePDF(designer);
		}else if (command.compareToIgnoreCase("PCL") == 0){
			designer.xM.savePCL(designer);
		}else if (command.compareToIgnoreCase("Post script") == 0){
			designer.xM.savePS(designer);
				}else if (command.compareToIgnoreCase("HTML") == 0){
			designer.xM.saveHTML(designer);
		}else if (command.compareToIgnoreCase("GIF") == 0){
			designer.xM.saveGIF(designer);
		}else if (command.compareToIgnoreCase("BMP") == 0){
			designer.xM.saveBMP(designer);
		}else if (command.compareToIgnoreCase("PIC") == 0){
			designer.xM.savePIC(designer);
		}else if (command.compareToIgnoreCase("PNG") == 0){
			designer.xM.savePNG(designer);
		}else if (command.compareToIgnoreCase("TGA") == 0){
			designer.xM.saveTGA(designer);
		}else if (command.compareToIgnoreCase(xT.getString("TIFF_UNCOMP")) == 0){
			// The TIFF variants map label to the second argument as uncompressed 0, Group3 1D 1,
			// Group3 2D 2, Group4 3, JPEG 5 and Packbits 6. No branch here passes 4.
			designer.xM.saveTIF(designer,0);
		}else if (command.compareToIgnoreCase("TIFF- Group3 1D") == 0){
			designer.xM.saveTIF(designer,1);
		}else if (command.compareToIgnoreCase("TIFF- Group3 2D") == 0){
			designer.xM.saveTIF(designer,2);
		}else if (command.compareToIgnoreCase("TIFF- Group4 2D") == 0){
			designer.xM.saveTIF(designer,3);
		}else if (command.compareToIgnoreCase("TIFF- JPEG TTN2") == 0){
			designer.xM.saveTIF(designer,5);
		}else if (command.compareToIgnoreCase("TIFF- Packbits") == 0){
			designer.xM.saveTIF(designer,6);
		}else if (command.compareToIgnoreCase("XML") == 0){
			designer.xM.saveXML(designer);
		}else if (command.compareToIgnoreCase("SVG") == 0){
			designer.xM.saveSVG(designer);
		/*Edit Menu*/
		}else if (command.compareToIgnoreCase(xT.getString("UNDO")) == 0){
			designer.xM.undo();
		}else if (command.compareToIgnoreCase(xT.getString("REDO")) == 0){
			designer.xM.redo();
		}else if (command.compareToIgnoreCase(xT.getString("OPTIONS")) == 0){
			designer.xM.options();
		}else if (command.compareToIgnoreCase(xT.getString("START_RENDERER")) == 0){
			// Start and stop both call the same switch, so the call does not depend on which label
			// the menu currently shows. For example, "STOP_RENDERER" while the renderer is stopped
			// would start it.
			designer.xM.switchRenderer();
		}else if (command.compareToIgnoreCase(xT.getString("STOP_RENDERER")) == 0){
			designer.xM.switchRenderer();
		}else if (command.compareToIgnoreCase(xT.getString("SMALLER")) == 0){
			designer.xM.smallerZoom();
		}else if (command.compareToIgnoreCase(xT.getString("LARGER")) == 0){
			designer.xM.largerZoom();
		}else if (command.compareToIgnoreCase("-> mm") == 0){
			// Each "-> unit" entry passes only the unit suffix, e.g. "-> cm" becomes "cm", to
			// convPosition.
			designer.xM.convPosition("mm");
		}else if (command.compareToIgnoreCase("-> cm") == 0){
			designer.xM.convPosition("cm");
		}else if (command.compareToIgnoreCase("-> in") == 0){
			designer.xM.convPosition("in");
		}else if (command.compareToIgnoreCase("-> px") == 0){
			designer.xM.convPosition("px");
		}else if (command.compareToIgnoreCase("-> pc") == 0){
			designer.xM.convPosition("pc");
		}else if (command.compareToIgnoreCase("-> pt") == 0){
			designer.xM.convPosition("pt");
		/*Encodings*/
		}else if (xSupport.isEncoding(command)){
			designer.xM.setEncoding(command);
		}
	}

/*##########################################################################*
 * WindowListener
 *##########################################################################*/

	/**
	 * Quits the application if the main window is closed.
	 * @param event The window event.
	 */
	public final void windowClosing(WindowEvent event){
		// Closing the window takes the same path as the QUIT menu entry, so any handling in quit
		// applies to both.
		designer.xM.quit();
	}


/*##########################################################################*
 * ComponentListener
 *##########################################################################*/

	/**
	 * Sets the correct position of the input-field components, 
	 * if the main window was resized.
     * @param event The correspondig ComponentEvent.
	 */	
	public final void componentResized(ComponentEvent event){
		// A resize is handled by the designer itself rather than xM, re-laying out the input
		// fields for the new window size. The moved, shown and hidden events below do nothing.
		designer.setElementPos();
	}

	/**
	 * Empty method
     * @param event The correspondig ComponentEvent.
	 */	
	public final void componentMoved(ComponentEvent event){
	}

	/**
	 * Empty method
     * @param event The correspondig ComponentEvent.
	 */	
	public final void componentShown(ComponentEvent event){
	}

	/**
	 * Empty method
     * @param event The correspondig ComponentEvent.
	 */	
	public final void componentHidden(ComponentEvent event){
	}
}
