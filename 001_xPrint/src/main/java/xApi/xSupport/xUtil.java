/*
 * Returns the document path held in the xDocumentPath field of one static xConf instance, which is
 * created when the class loads.
 */
package xApi.xSupport;

import xPrint.support.xConf;

public class xUtil
{
	static xConf xC = new xConf();
	   
	public final static String getDocumentPath()
	{
		return xC.xDocumentPath;
	}

}
