/*
 * Supplies the installer's fixed English texts and file names as a resource bundle; the Start and
 * Quit labels are also what ListenerKlasse compares action commands against, so changing them
 * changes both.
 */
package melbeNor;

import java.util.ListResourceBundle;

public class xTranslator extends ListResourceBundle {
       public Object[][] getContents() { return contents; }
       static final Object[][] contents = {
		{"INSTALLER_GIF" ,"melbeNorEng.gif"},
		{"INSTALLER_START" ,"Start"},
		{"INSTALLER_QUIT" ,"Quit"},
		{"INSTALLER_BROWSERHOME" ,"Browserpath:"},
		{"INSTALLER_DIR" ,"Installpath:"},
		{"INSTALLER_JAVADIR" ,"Javapath:"},
		{"INSTALLER_EXPLORERDEF" ,"c:/Program Files/Internet Explorer/iexplore.exe"},
		{"INSTALLER_ENDS" ,"Thank your for using x-Forms."}
	};
}
