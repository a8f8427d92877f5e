/*
 * Maps names to class names and to fixed values, both read from an XML configuration into static
 * tables the first time any instance, getClassName or execute needs them; execute then
 * instantiates the mapped class by reflection and calls its execute(Document, String, String).
 */
package xPrint.support;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class telvoRo_2 {
	
	public static Hashtable xFuncs = new Hashtable();
	/**
	 * getFixedValue reads this table without loading it, so it stays empty until a constructor,
	 * getClassName or execute has loaded the configuration.
	 */
	public static Hashtable xFixed = new Hashtable();
	
	/**
	 * Set only after both tables load without exception, so a failed load is retried on the next
	 * call.
	 */
	public static boolean isInit = false;
	
	private static xXMLSupport xXMLS = new xXMLSupport();
	
	public telvoRo_2()
	{
		if(!isInit)
			readFunctions();
	}

	public final String getClassName(String name)
	{
		if(!isInit) {
			readFunctions();
		}
		return (String)xFuncs.get(name);
	}



	public final String execute(String name,Document data,String par1,String par2)
	{
			if(!isInit) {
				readFunctions();
			}
			try {
				Class[] args = new Class[3];
				Object[] argo = new Object[3];
				args[0] = Class.forName("org.w3c.dom.Document");
				argo[0] = data;
				args[1] = Class.forName("java.lang.String");
				argo[1] = par1;
				args[2] = Class.forName("java.lang.String");
				argo[2] = par2;
				
				// Unknown names, missing classes and any failure in creation or invocation all end
				// in the catch below and yield null.
				Class xF = Class.forName(getClassName(name));
				Object xo = xF.newInstance();
				Method xMation = xo.getClass().getMethod("execute",args);
				return (String)xMation.invoke(xo,argo);
			}
			catch(Exception e) {
			}
			return null;
	}
	
	/**
	 * Synchronized with a recheck of isInit so that concurrent first callers load the tables only
	 * once.
	 */
	private static final synchronized void readFunctions() {
		if(isInit)
			return;
		try {

			Node docElement = xXMLSupport.getNodeByName(xXMLS.getXMLFileDocumentStrpWS(xConf.telvoRo),
				"telvoRo");
			NodeList menuItems = docElement.getChildNodes();
			if(menuItems!=null) {
				Node node = null;
				int max = menuItems.getLength();
				for(int i=0;i<max;i++) {
					node = menuItems.item(i);
					if(node!=null) {
						String name = xXMLSupport.getAttribute(node,"name");
						String className = xXMLSupport.getAttribute(node,"class");
						// Children lacking either attribute, or with an empty one, are skipped; a
						// repeated name keeps the last class.
						if(className!=null && className.length()>0 && name!=null && name.length()>0) {
							xFuncs.put(name,className);							
						}
					}
				}
			}
			
			docElement = xXMLSupport.getNodeByName(xXMLS.getXMLFileDocumentStrpWS(xConf.telvoRo),
				"xFixedValues");
			menuItems = docElement.getChildNodes();
			if(menuItems!=null) {
				Node node = null;
				int max = menuItems.getLength();
				for(int i=0;i<max;i++) {
					node = menuItems.item(i);
					if(node!=null) {
						String name = xXMLSupport.getAttribute(node,"name");
						String value = xXMLSupport.getAttribute(node,"value");
						if(value!=null && value.length()>0 && name!=null && name.length()>0) {
							xFixed.put(name,value);							
						}
					}
				}
			}
			isInit = true;
		}
		catch(Exception e) {
			System.out.println("Error reading telvoRo.xml !");
			e.printStackTrace();
		}
	}

	public static final String getFixedValue(String param) {
		return (String)xFixed.get(param);
	}
}
