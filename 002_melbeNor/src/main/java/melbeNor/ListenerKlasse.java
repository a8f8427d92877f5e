package melbeNor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

class ListenerKlasse extends WindowAdapter implements ActionListener {
	melbeNor_2 installer = null;

	ListenerKlasse(melbeNor_2 i) {
		installer = i;
	}

	/**
	*	Eine Action Verarbeiten
	*	@param	A	Action - Das Action- Objekt
	*/
	public void actionPerformed(ActionEvent A) 				{ 
		//
		// Translator definieren
		//
		ResourceBundle xT= new xTranslator();
		//
		// Action holen und ausfuehren !
		//
		String Action	= A.getActionCommand();

		// Matches on the translated label text, because a button's action command defaults to its
		// label and both come from xTranslator.
		if(Action.compareTo(xT.getString("INSTALLER_START")) == 0) {
			installer.actionInstall();
		}
		if(Action.compareTo(xT.getString("INSTALLER_QUIT")) == 0) {
			// Hiding, disposing and exiting here ends the whole JVM, the same as closing the
			// window.
			installer.setVisible(false);
			installer.dispose();
			System.exit(0);
		}
	}

	/**
	*	Fenster Events verarbeiten
	*	@param	W	WindowEvent - Informatione zum WidowEvent
	*/
	public void windowClosing(WindowEvent W) 				{
		// Closing the frame by its title bar also ends the JVM, even during an installation.
		installer.setVisible(false);
		installer.dispose();
		System.exit(0);
	}

}	// Ende class ListenerKlasse
