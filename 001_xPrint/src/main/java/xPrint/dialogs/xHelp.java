/*
 * Starts the configured browser on the configured help target and ignores any failure.
 */
package xPrint.dialogs;

import xPrint.support.xConf;

public class xHelp{

    public xHelp() {
    	try {
       		Runtime.getRuntime().exec(xConf.xBrowser + " " + xConf.xHelp);
    	} catch (Exception e){}
    }

}
