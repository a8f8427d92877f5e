package xForms.components;

import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xPrint.support.xConf;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/** 
 *	This class will supply support methods to determine the label and foname
 *	associated with a specific xNode.
 */
public class xNodeSupport
{
	final static xXMLSupport xXMLS = new xXMLSupport();
	final static xSupport xS = new xSupport();
	final static xReplaceString xRPL = new xReplaceString();
	static boolean isInit = false;
	public static String[] xNodeArray;
	public static ArrayList xNodeList = null;
	public static String[] foNodeArray;
	static String [][]subNodes;

	/**
	 * The tables are static, so only the first instance loads nodes.xml and later instances reuse
	 * them.
	 */
	public xNodeSupport()
	{
		if(!isInit)
		{
			getNodes();
			isInit = true;
		}
	}

	/**
	 * Load data of all defined xNodes in memory
	 */
	final static void getNodes()
	{
		// Reads foconf/nodes.xml and keeps only xNodeDialog children, matched ignoring case, in
		// document order.
		Date b = new Date();
		Element rootElement = xNodeSupport.xXMLS.getXMLFileDocumentStrpWS("foconf" + "/" + "nodes.xml").getDocumentElement();
		NodeList myList = rootElement.getChildNodes();
		int count = myList.getLength();
		int c = 0;
		xNodeList = new ArrayList();
		// Arrays are sized by all child nodes, so entries after the last xNodeDialog stay null.
		xNodeArray = new String[count];
		foNodeArray = new String[count];
		subNodes = new String[count][];


		for(int i=0; i < count; i++)
		{
			Node n = myList.item(i); // xNodeDialog
			if(n.getNodeName().compareToIgnoreCase("xNodeDialog") == 0)
			{
				xNodeList.add(n);
				// Index c keeps xNodeList, xNodeArray and foNodeArray aligned on the same dialog.
				xNodeArray[c] = xXMLS.getAttribute(n,"name");
				foNodeArray[c] = xXMLS.getAttribute(n,"foname");
				c++;
			}
		}
		for(int i=0; i < c; i++)
			{
			// subNodes[i] belongs to the same dialog as xNodeArray[i].
			Node n = (Node) xNodeList.get(i);

			Node subNodesNode = xXMLS.getNodeByName(n,"subnodes");
			if(subNodesNode != null)
			{
				NodeList subNodeList = subNodesNode.getChildNodes();
				if(subNodeList != null)
				{
					int aantal = subNodeList.getLength();
					int subcount = 0;

					// Count the element children, skipping #text and similar nodes
					for(int j=0; j<aantal; j++)
					{
						String nn = subNodeList.item(j).getNodeName();
						if(nn == null  || nn.startsWith("#"))
						{
							// nothing
						}
						else
							subcount++;
					}
					// The first pass only sizes the array exactly; the second fills it in the same
					// order, skipping the same # names.
					if(subcount > 0)
					{
						// Stays null when there is no subnodes element or it has no element
						// children.
						subNodes[i] = new String[subcount];
						
						subcount = 0;
						for(int j=0; j<aantal; j++)
						{
							Node sn = subNodeList.item(j);
							String nn = sn.getNodeName();
							if(nn == null || nn.startsWith("#"))
							{
								continue;
							}
							subNodes[i][subcount] = subNodeList.item(j).getNodeName();
							subcount++;
						}
					}
				}
			}
		}

		Date e = new Date();
		// Load time is printed only in verbose mode.
		if(xConf.xVerbose)
			System.out.println("Reading nodetable took " + (e.getTime()-b.getTime()) + " ms");
	}


	/**
	 * Exact, case-sensitive match; the first match wins and null means not found.
	 */
	public final Node getxNodeDocument(String sname)
	{
		int xNodeArrayCount = xNodeArray.length;
		for(int i=0; i < xNodeArrayCount; i++)
		{
			if(xNodeArray[i] != null && xNodeArray[i].compareTo(sname) == 0) 
				return (Node) xNodeList.get(i);
		}
		return null;
	}

	/**
	 * Exact, case-sensitive match on foname; the first match wins and null means not found.
	 */
	public final Node getxNodeDocumentbyFoname(String foname)
	{
		int xNodeArrayCount = xNodeArray.length;
		for(int i=0; i < xNodeArrayCount; i++)
		{
			if(foNodeArray[i] != null && foNodeArray[i].compareTo(foname) == 0) 
				return (Node) xNodeList.get(i);
		}
		return null;
	}



	/**
	* Determine xNode label for a given xNode name
	 * @param sname Name (tag like howMuch) of the specified tag
	 * @return Label as defined in the nodes.xml file
	*/
	public final String getxNodeLabel(String sname)
	{
		Node node = getxNodeDocument(sname);
		return xXMLS.getAttribute(node,"label");
	}

	/**
	* Determine xNode fo name for a given xNode name
	 * @param sname Name (tag like howMuch) of the specified tag
	 * @return fo name as defined in the nodes.xml file
	*/
	public final String getxNodeFoname(String sname)
	{
		Node node = getxNodeDocument(sname);
		return xXMLS.getAttribute(node,"foname");
	}


	/**
	 * Returns null both for an unknown name and for a dialog without subnodes, and callers cannot
	 * tell these apart.
	 */
	public final String[] getxNodeSubNodes(String name)
	{
		int xNodeArrayCount = xNodeArray.length;
		for(int i=0; i < xNodeArrayCount; i++)
		{
			if(xNodeArray[i] != null && xNodeArray[i].compareTo(name) == 0)
			{
				
				return subNodes[i];
			}
		}
		return null;
	}

	
	public final String getxNodeNamebyFoname(String foname)
	{
		Node node = getxNodeDocumentbyFoname(foname);
		return xXMLS.getAttribute(node,"name");
	}
	
}
