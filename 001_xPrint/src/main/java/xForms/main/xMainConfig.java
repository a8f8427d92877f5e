/*
 * Starting point of the configuration editor: reads the settings, applies their look and feel,
 * then opens the editor dialog on a config file.
 */
package xForms.main;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import xForms.components.xConfigEditDialog;

import xPrint.support.xConf;

/**
 * Main class for the config Editor.
 * <br><hr>
 */

public class xMainConfig {

	private static String startFile = "foconf/x-Forms.conf";


  public static void main(String argv[]){


		// Reading the configuration first supplies xConf.lookAndFeel; any failure, such as an
		// unknown class name, is only printed, and the editor opens with the default look and
		// feel.
		try {
	// Configuration-File einlesen
			new xConf();
	// LookAndFeel setzen
			UIManager.setLookAndFeel((LookAndFeel)Class.forName(xConf.lookAndFeel).newInstance());
		}
		catch (Throwable t) {
		  System.out.println("LookAndFeel-Mist: "+ t);
		}


	// A first command-line argument replaces the default config path.
	if (argv.length > 0) startFile = argv[0];


	xMainConfig config = new xMainConfig();
	config.editConfig();

  }

  // --- internal functions ---

	public void editConfig (){
		xConfigEditDialog conf = new xConfigEditDialog();
		conf.edit (startFile);
	}

}
