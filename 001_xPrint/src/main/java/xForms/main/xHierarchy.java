/*
 * Shows the structure of the active document as a tree in a side window, and lists the selected
 * node's attributes in a pane below it. open stores the editor and builds the GUI. createTree then
 * walks the XML document from its fo:root element, wraps each node in an xNode and hangs that
 * node's treeBranch under its parent's branch. A click on the rendered page reaches selectNode,
 * which finds the innermost area under the point, reads the id of the object that created that
 * area, and searches the tree depth-first for the xNode with that XML id. The key listener is
 * attached to the frame and to every added component, so the shortcuts work wherever the focus is.
 */
package xForms.main;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.fop.image.ImageArea;
import org.apache.fop.layout.Area;
import org.apache.fop.layout.AreaContainer;
import org.apache.fop.layout.BlockArea;
import org.apache.fop.layout.BodyAreaContainer;
import org.apache.fop.layout.LineArea;
import org.apache.fop.layout.inline.LeaderArea;
import org.apache.fop.layout.inline.WordArea;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xForms.components.xNode;

import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xHierarchy extends JFrame {

	Border lineBorder = BorderFactory.createLineBorder(xColors.border, 1);
	TitledBorder titleborder = BorderFactory.createTitledBorder(lineBorder, "");

	static public final ResourceBundle xT = new xTranslator();

	JScrollPane treeScrollPane = new JScrollPane();
	public JTree tree = new JTree();
	
	/**
	 * Root xNode built from fo:root. It stays null until createTree runs with a document, and
	 * selectFirstContent and selectTreeNodeByID both walk down from it.
	 */
	xNode xMaster = null;
	DefaultTreeModel masterModel = null;

	DefaultListModel attribListModel = new DefaultListModel();
	JList attribList = new JList(attribListModel);
	JScrollPane attribScrollPane = new JScrollPane(attribList);
	
	xListenerHierarchy listener;
	xKeyListenerHierarchy kListener = new xKeyListenerHierarchy(this);
	
	xMainEdit xM;

	static xXMLSupport xXMLS = new xXMLSupport();
	static xSupport xS = new xSupport();
			
	public xHierarchy() {}
	
	/**
	 * Must run before the window is used: createTree reads xM.aktXDocument, so the editor has to
	 * be stored before initGUI builds the tree.
	 */
	public final void open(xMainEdit xM) {
		this.xM = xM;
		addKeyListener(kListener);		
		initGUI();
	}

	public final void addComponentWithListener(JComponent c) {
		c.addKeyListener(kListener);
		getContentPane().add(c);
	}
	
	public final void activate() {
		this.setVisible(true);
		this.show();
		this.toFront();
	}
	
	public final void initGUI() {
		
		listener = new xListenerHierarchy(this);

		attribList.addKeyListener(kListener);
		attribList.addMouseListener(new xListenerHierarchyMouse(this));
		
		// With a null layout nothing is placed automatically, so every child position comes from
		// setElementPos.
		getContentPane().setLayout(null);
		getContentPane().setBackground(xColors.backGround);
		getContentPane().setFont(xFonts.tree);
		setTitle(xT.getString("HIERARCHY_TITLE"));

		this.addComponentListener(listener);
		tree.addMouseListener(listener);		
		tree.addTreeSelectionListener(listener);

		tree.setFont(xFonts.tree);
		addComponentWithListener(tree);

		// The window takes the right quarter of the screen. For example, screenX 1280 gives x =
		// 960 and a width of 320; the height is the screen height minus 40.
		int x = ((xConf.screenX * 15) / 20);

		this.setBounds(x, 0, (xConf.screenX - x), xConf.screenY - 40);
		this.setResizable(true);

		treeScrollPane.getViewport().add(tree, null);

		addComponentWithListener(treeScrollPane);		
		addComponentWithListener(attribScrollPane);
		
		// setElementPos sizes the panes from the frame size set above, so it must run after
		// setBounds.
		createTree();
		setElementPos();
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	public final void setElementPos() {

		int tx = this.getWidth();
		int ty = this.getHeight();

		// The tree pane gets 70% of the height. For example, height 700 gives vy = 490, the tree
		// pane spans 5..495, and the attribute pane starts at 500 with height 700 - 490 - 45 =
		// 165.
		int vy = (ty * 7) / 10;
		
		treeScrollPane.setBounds(5, 5, tx-20, vy);
		tree.updateUI();

		attribScrollPane.setBounds(5, vy + 10, tx-20, ty-vy-45);
		attribScrollPane.setFont(xFonts.dialogtext);
		attribScrollPane.updateUI();
	}
	
	/**
	 * A null node leaves the list empty. Text nodes show their label and then their text in
	 * pieces. Other nodes show treeNodeLabel, then one indented "name:  value" line for each
	 * attribute whose value is not empty.
	 */
	public final void setAttribList(xNode node) {

		attribListModel.clear();
		attribList.setFont(xFonts.dialogtext);
		
		if (node != null) {
			
			if (node.name.compareTo("xText") == 0) {
			
				attribListModel.addElement("---> " + node.label);
				
				String text = node.xmlNode.getNodeValue();

				int maxPos;
				
				// wrap long text at the first blank after column 80
				while (text.length() > 50) {
					// indexOf returns -1 when no blank lies at or after index 80, which also
					// covers text shorter than 81 characters, and that ends the loop. For a
					// 120-character text with its first blank past 80 at index 85, characters
					// 0..84 become one line, and the trimmed rest is added after the loop.
					maxPos = text.indexOf(" ", 80);
					if (maxPos < 0)
						break;
					
					attribListModel.addElement("   " + text.substring(0, maxPos).trim());
					text = text.substring(maxPos).trim();
				}
				
				attribListModel.addElement("   " + text);			
				
			} else if (node.name.compareTo("xVariale") == 0) {
			    
				NamedNodeMap nodeAttributes = node.xmlNode.getAttributes();
				attribListModel.addElement("---> " + node.treeNodeLabel);

		    		if (nodeAttributes != null) {
        		    	
					int size = nodeAttributes.getLength();
					if (size > 0) {
					     		    	
						Node attrib;
						String attribValue;
					
						for (int i=0; i<size; i++) {
							attrib = nodeAttributes.item(i);
							attribValue = attrib.getNodeValue();
							if ((attribValue != null) && (attribValue.length() > 0)) {
							    attribListModel.addElement("   " + attrib.getNodeName() + ":  " + attribValue);
							}
						}
					}
				}
			
			} else {
			    
				NamedNodeMap nodeAttributes = node.xmlNode.getAttributes();
				attribListModel.addElement("---> " + node.treeNodeLabel);

		    		if (nodeAttributes != null) {
        		    	
					int size = nodeAttributes.getLength();
					if (size > 0) {
					     		    	
						Node attrib;
						String attribValue;
					
						for (int i=0; i<size; i++) {
							attrib = nodeAttributes.item(i);
							attribValue = attrib.getNodeValue();
							if ((attribValue != null) && (attribValue.length() > 0)) {
							    attribListModel.addElement("   " + attrib.getNodeName() + ":  " + attribValue);
							}
						}
					}
				}
			}
		}
		
		attribList.updateUI();
    }

	
	public final void updateTree() {
		tree.updateUI();
	}
	
	/**
	 * Element children (names not starting with "#") are descended into unless the new node is a
	 * variable. #text children are always added, and any other "#" node, such as a comment, is
	 * skipped.
	 */
	public final void AddTree(xNode fNode, DefaultMutableTreeNode par, Node n) {
		
		xNode node = xNode.createXNodeFromXMLNode(fNode, n, xM);
		
		par.add(node.treeBranch);

		NodeList children = n.getChildNodes();
		int size = children.getLength();

		Node child;

		for (int i=0; i<size; i++) {

			child = children.item(i);

			if ((child.getNodeName().startsWith("#") == false) && (node.isVariable == false)) {
				this.AddTree(node, node.treeBranch, child);
			} else {
				if (child.getNodeName().compareTo("#text") == 0)
					this.AddTree(node, node.treeBranch, child);
			}
		}
	}

	/**
	 * xNode.noNodeSelection stays true while the model is rebuilt and is cleared at the end.
	 * Without a document the existing model is left in place.
	 */
	public final void createTree() {
	
		xNode.noNodeSelection = true;
		setAttribList(null);
	    
		// A node toggles only after fifty consecutive clicks, so an ordinary double click does not
		// expand or collapse it.
		tree.setToggleClickCount(50);
	
		if (xM.aktXDocument != null) {
			

			Node master = xXMLS.getNodeByName(xM.aktXDocument, "fo:root");
	
			NodeList children = master.getChildNodes();
			
			// fo:root itself becomes the parentless root; only its children go through AddTree.
			xMaster = xNode.createXNodeFromXMLNode(null, master, xM);
			masterModel = new DefaultTreeModel(xMaster.treeBranch);

			int size = children.getLength();
	
			for (int i=0; i<size; i++) {
				this.AddTree(xMaster, xMaster.treeBranch, children.item(i));
			}

			tree.setModel(masterModel);
			tree.setBackground(xColors.treeBackGround);
		}

		xNode.noNodeSelection = false;
	}

	/**
	 * Only the first top-level xPagesequence that holds an xFlow or xStaticcontent counts: within
	 * it, the first child with either name is expanded and selected, and the method returns at
	 * once. Names are compared ignoring case.
	 */
	public final void selectFirstContent() {
		
		Enumeration overAllEnum = xMaster.treeBranch.children();
	
		while (overAllEnum.hasMoreElements()) {
	
			DefaultMutableTreeNode treeChild = (DefaultMutableTreeNode) overAllEnum.nextElement();
			
			xNode nChild = (xNode) treeChild.getUserObject();
			
			if (nChild.name.compareToIgnoreCase("xPagesequence") == 0) {
	
				TreePath tPath  = new TreePath(treeChild.getPath());
				xM.hierarchy.tree.expandPath(tPath);
		
				Enumeration pageSequenceChildrenEnum = treeChild.children();
				
				while (pageSequenceChildrenEnum.hasMoreElements()) {
		
					treeChild = (DefaultMutableTreeNode) pageSequenceChildrenEnum.nextElement();
					nChild = (xNode) treeChild.getUserObject();
		
					if (nChild.name.compareToIgnoreCase("xFlow") == 0) {
		
						tPath  = new TreePath(treeChild.getPath());
						xM.hierarchy.tree.expandPath(tPath);
						
						// The path was just expanded, so getRowForPath finds a visible row to
						// select.
						tree.setSelectionRow(tree.getRowForPath(new TreePath(treeChild.getPath())));
						
						return;
					} else if (nChild.name.compareToIgnoreCase("xStaticcontent") == 0) {
					    
						tPath  = new TreePath(treeChild.getPath());
						xM.hierarchy.tree.expandPath(tPath);
						
						tree.setSelectionRow(tree.getRowForPath(new TreePath(treeChild.getPath())));

						return;
					}
				}
			}
		}
	}
	
	/**
	 * An area is a hit when the point lies strictly inside it and its creator has a non-empty id.
	 * Children are tested after their parent and each later hit replaces the earlier one, so the
	 * deepest, last-listed hit wins. Here y counts upward: with xY = 500 and xH = 20, only y
	 * values 481..499 fall inside.
	 */
	public final Area getAreaByXY(Area area, int x, int y) {
		
		Area aktA = null;
		
		if (area != null) {
			
			if ((area instanceof BlockArea) || (area instanceof Area) || (area instanceof LineArea) || (area instanceof AreaContainer) || (area instanceof ImageArea) || (area instanceof BodyAreaContainer) || (area instanceof WordArea) || (area instanceof LeaderArea)) {
				if (((x > area.xX) && (x < area.xX + area.xW)) && ((y < area.xY) && (y > area.xY - area.xH))) {

				    	String areaID = getAreaID(area);
				    	if ((areaID != null) && (areaID.length() > 0)) {
				    	    aktA = area;
				    	}
				}
			}

			// The parts of a variable are never searched, so a click inside one resolves to the
			// variable area as a whole.
			if (hasSelectableChildren(area)) {
			    
				ArrayList children = area.getChildren();
	
				int size = children.size();
				Object child;
				Area childA;
			
				for (int i=0; i<size; i++) {
                        		child = children.get(i);
                        
                        		if ((child instanceof BlockArea) || (child instanceof Area) || (child instanceof LineArea) || (child instanceof AreaContainer) || (child instanceof ImageArea) || (area instanceof BodyAreaContainer) || (child instanceof WordArea) || (child instanceof LeaderArea)) {
			    			childA = getAreaByXY((Area) child, x, y);
			    			if (childA != null)
			    				aktA = childA;
                    				}
				}
			}
		}
		
		return aktA;
	}
	
	private final boolean hasSelectableChildren(Area area) {
	    
	        String areaID = getAreaID(area);

	        // Only areas whose id starts with XDSC_VARIABLE_ are closed to the search.
	        if ((areaID != null) && areaID.startsWith("XDSC_VARIABLE_")) {
	            return false;
	        }
	        
	        return true;
	}
	
	public final void selectNode(int x, int y) {
		
	    	// The click's y, which grows downward, is turned into the page's upward coordinate.
	    	// For example, pageHeightScale 1000 and a click at y 200 give 800.
	    	Area aktA = getAreaByXY(xM.renderer.renderer.getAktPage().getBody(), x, xM.renderer.renderer.pageHeightScale-y);
		
	    	if (aktA != null) {

	    	    	String areaID = getAreaID(aktA);
	    	    	
	    	    	if (areaID != null) {
	    			selectTreeNodeByID(areaID);
	    		}
	    	}
	}
	
	private final String getAreaID(Area area) {
	        return xS.getIDValue(area.getfoCreator());
	}
	
	/**
	 * The search is pre-order depth-first and compares ids ignoring case. On duplicate ids the
	 * node earliest in tree order wins, and null means no node carries the id.
	 */
	public final xNode getTreeNodeByID(xNode parent, String id) {
	    
	    	String aktID = xXMLS.getAttribute(parent.xmlNode, "id");
	    	if ((aktID != null) && (aktID.compareToIgnoreCase(id) == 0)) {
	    		return parent;
	    	}
	    
       		Enumeration overAllEnum = parent.treeBranch.children();
       	        xNode result;

       		while (overAllEnum.hasMoreElements()) {
       			DefaultMutableTreeNode treeChild = (DefaultMutableTreeNode) overAllEnum.nextElement();
               		result = getTreeNodeByID((xNode) treeChild.getUserObject(), id);
               		if (result != null) {
               		        return result;
               		}
		}
		
		return null;
	}
	
	public final void selectTreeNodeByID(String id) {
		
	    	// When no node matches, the current selection stays as it is.
	    	xNode aktNode = getTreeNodeByID(xMaster, id);
	    	if (aktNode != null)
	    		aktNode.select();
	}
}
