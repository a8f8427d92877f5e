/*
 * Links each node of an XSL-FO style DOM document to a Swing tree node and to the layout areas the
 * renderer built for it, and edits the document through that link. The static factory methods wrap
 * a DOM node in an xNode (or an xText or xVariable), giving it a tree node whose user object is
 * the xNode itself. Each insert method follows one order: build the DOM node, place its tree node,
 * build the tree below it through xM.hierarchy.AddTree, refresh the tree, attach the DOM node,
 * then mark the document changed. Selection finds the rendered area by the node's "id" and copies
 * its geometry into xFD, which processInsertInsertable and processNewPos later read to turn mouse
 * drags into position and size attributes. The editor reference xM is static and so is shared by
 * every node.
 */
package xForms.components;

import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.fop.fo.FObj;
import org.apache.fop.layout.Area;
import org.apache.fop.layout.Box;
import org.apache.fop.layout.Page;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xForms.main.xComponentmanager;
import xForms.main.xMainEdit;

import xPrint.dialogitems.xJMenu;
import xPrint.dialogitems.xJMenuItem;
import xPrint.dialogitems.xJPopupMenu;
import xPrint.dialogs.xError;
import xPrint.dialogs.xInput;
import xPrint.resource.xTranslator;
import xPrint.support.xFrameDescriptor;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xNode
{
  // Referenzen
    public static boolean noNodeSelection = false;      // bei true kein Auswählen von Areas durch Mouse-Klick
    /**
     * Built during construction with a reference back to this node, so it exists before any
     * factory method sets the other fields.
     */
    public varProperties vProp = new varProperties(this);

    /**
     * These helpers are static and final, so one instance of each is shared by every xNode.
     */
    final static xXMLSupport xXMLS = new xXMLSupport();
    final static xSupport xS = new xSupport();
    final static xReplaceString xRPL = new xReplaceString();
    final static xTranslator xT = new xTranslator();

  // Konfiguration
    public Node xConfNode = null;
    /**
     * Static, so all nodes share it; createXNodeFromXMLNode writes it again for each node it
     * wraps, and the last editor passed in wins for every node.
     */
    public static xMainEdit xM = null;
    /**
     * Set by processEdit; each call replaces it with a new editor.
     */
    public xNodeEdit xEdit = null;

    /**
     * Filled lazily by mkInsertables. Null means not built yet; an empty list means that no
     * meldeNia entry fits inside this node.
     */
    ArrayList insertables = null;

    /**
     * Maps between xNode names, FO names, labels and the allowed sub-node lists; isSubNode and the
     * popup menus depend on it.
     */
    final static xNodeSupport xNS = new xNodeSupport();

  // Attribute
    public String name = "xNode";          // Object-Name der Klasse
    public String label = "Node";          // FO-Label der Klasse
    
    public String foName = "";             // interner "fo:name" des Nodes (kurze Form)
    public Node xmlNode = null;            // Node im FO-Baum

    public xNode parent = null;            // Angabe des Eltern-Knotens
    public Box box = null;                 // berechnete Box-Struktur des Nodes
    
    /**
     * Holds the area geometry copied by doNodeSelection. processInsertInsertable reads the x and y
     * from it, and processNewPos uses its width and height when the attributes are missing, so the
     * values are only current after this node has been selected.
     */
    public xFrameDescriptor xFD = new xFrameDescriptor();   // berechnete xFrameDescriptor-Struktur
    
    /**
     * Set to true only by createXNodeFromXMLNode, for nodes whose id starts with XDSC_VARIABLE_.
     * The insert methods build no subtree for such nodes.
     */
    public boolean isVariable = false;
    
    /**
     * Computed by setXMLNode from label and the DOM node. When it is non-null, toString and
     * getTreeLabel use it instead of label.
     */
    public String treeNodeLabel = null;
    /**
     * The tree node whose user object is this xNode. getChildren, the insert methods, expand,
     * collapse and select all work through it.
     */
    public DefaultMutableTreeNode treeBranch = null;
    
  // Methods
    public final ArrayList getChildren()
    {
        // Returns null when no tree node has been attached yet. This is not the same as an empty
        // list, which means the branch exists but has no children.
        if (treeBranch != null)
        {
            ArrayList tmp = new ArrayList();
            Enumeration efac = treeBranch.children();
            while(efac.hasMoreElements())
            {
                DefaultMutableTreeNode dtn = (DefaultMutableTreeNode)efac.nextElement();
                // Each child's user object is added as it is, in tree order, with no cast, so the
                // list holds whatever objects the tree nodes carry.
                tmp.add(dtn.getUserObject());
            }
            return tmp;
        }
        return null;
    }
    
    /**
     * Builds the list of meldeNia entries allowed inside this node, once. Later changes to
     * meldeNia are not seen while the list is non-null. Entries without a first child, such as
     * whitespace text, fail isSubNode and are left out.
     */
    public final void mkInsertables()
    {
        if (insertables == null)
        {
            insertables = new ArrayList();
            // meldeNia is the editor's list of insertable templates. Each child is one entry, and
            // processInsertInsertable reads the same children.
            NodeList fct = xM.meldeNia.getChildNodes();
            if (fct != null)
            {
                int anz = fct.getLength();
                for (int i = 0; i < anz; i ++)
                {
                    Node in = fct.item(i);
                    // The first child of an entry is its template: either a "class" element naming
                    // a generator class, or the FO element to insert. Only the template is
                    // checked.
                    if (isSubNode(in.getFirstChild()))
                        insertables.add(in);
                }
            }
        }
    }

    /**
     * Decides whether DOM node n may be a child of this node. Any exception, including a null n,
     * gives false. For a "class" element the named class is instantiated and its getRootNode()
     * result is used as the FO name; if loading or the call succeeds the result is true. For any
     * other node, its node name is mapped to an xNode name and looked up in this node's sub-node
     * list, ignoring case. For example, if that list is {"xBlock","xTable"} and n maps to
     * "xtable", the answer is true.
     */
    private final boolean isSubNode(Node n)
    {
        try
        {
            String nname = n.getNodeName();
            if (nname.compareToIgnoreCase("class") == 0)
            {
                String cname = xXMLSupport.getAttribute(n,"name");
                Class[] paramTypes = new Class[0];
                Object[] args = new Object[0];
                Object obj = Class.forName(cname).newInstance();
                // Called by reflection with no arguments, so the class needs a public no-argument
                // constructor and a public getRootNode() that returns a String.
                String node = (String)obj.getClass().getMethod("getRootNode",paramTypes).invoke(obj,args);
                String xnon = xNS.getxNodeNamebyFoname(node);
                String[] sts = xNS.getxNodeSubNodes(name);
                if ((xnon == null) || (sts == null)) return true;
                int anz = sts.length;
                for (int i = 0; i < anz; i ++)
                {
                    if (sts[i].compareToIgnoreCase(xnon) == 0)
                        return true;
                }
                return true;
            }
            String xnon = xNS.getxNodeNamebyFoname(nname);
            String[] sts = xNS.getxNodeSubNodes(name);
            // An unknown FO name or a node kind with no sub-node list rejects n.
            if ((xnon == null) || (sts == null)) return false;
            int anz = sts.length;
            for (int i = 0; i < anz; i ++)
            {
                if (sts[i].compareToIgnoreCase(xnon) == 0)
                    return true;
            }
            return false;
        }
        catch (Exception e) { return false; }
    }
    
    /**
     * Builds the list on first use, so calling it is enough to prepare processInsertable and the
     * editability check in doNodeSelection.
     */
    public final boolean hasInsertables()
    {
        if (insertables == null) mkInsertables();
        return (insertables.size() > 0);
    }
    
    /**
     * Passes the label through RestoreEntity before returning it. toString does not, so the two
     * can differ for labels that contain entities.
     */
    public final String getTreeLabel()
    {
        if (treeNodeLabel != null)
            return xRPL.RestoreEntity(treeNodeLabel);
        else
            return xRPL.RestoreEntity(label);
    }
    
    /**
     * The tree label is derived from label, so label must already be set when this is called;
     * createXNodeFromXMLNode sets label before calling it.
     */
    public final void setXMLNode(Node n)
    {
        xmlNode = n;
        treeNodeLabel = xS.mkTreeNodeLabel(label,n);
    }
    
    public final void setTreeBranch(DefaultMutableTreeNode b)
    {
        treeBranch = b;
    }

    /**
     * Creates a new DOM node of the xNode kind given by name, in the document of node, and wraps
     * it with node as parent. The result is attached neither to the DOM nor to the tree; the
     * caller does both. For example, "xText" gives a text node holding "Text" with no ids or
     * defaults.
     */
    public static xNode createXNode(String name, xNode node, xMainEdit xM)
    {
        // node must already carry a DOM node, because the new node is created in that node's owner
        // document.
        Document doc = node.xmlNode.getOwnerDocument();
        Document conf = null;
        xNode xn;
        Node xmlNode;
        if (name.compareTo("xText") == 0)
        {
            xmlNode = doc.createTextNode("Text");
            xn = createXNodeFromXMLNode(node,xmlNode,xM);
        }
        else if (name.compareTo("xVariable") == 0)
        {
            // For a variable, the defaults entry wraps the real template, so its first child is
            // the node that gets copied.
            xmlNode = xXMLS.getChildByName(xM.xDefaults,xNS.getxNodeFoname(name)).getFirstChild();
            // The copy is made for doc, the document it will later be appended to, and then gets
            // ids and default attributes.
            xmlNode = xXMLS.copyNode(doc,xmlNode);
            xXMLS.setIDs(xmlNode);
            xM.xC.setDefaults(xmlNode);
            
            xn = createXNodeFromXMLNode(node,xmlNode,xM);
        }
        else
        {
            // Other kinds copy the whole defaults entry found by the FO name of the requested
            // kind.
            xmlNode = xXMLS.getChildByName(xM.xDefaults,xNS.getxNodeFoname(name));
            xmlNode = xXMLS.copyNode(doc,xmlNode);
            xXMLS.setIDs(xmlNode);
            xM.xC.setDefaults(xmlNode);
            
            xn = createXNodeFromXMLNode(node,xmlNode,xM);
        }
        return xn;
    }

    /**
     * Wraps a copy of an existing DOM node xn, made for the document of node. Text nodes are
     * copied as they are. For any other node, ids are renewed only when setIDs is true and
     * defaults are applied in every case. processInsertInsertable passes false for generated code
     * so that the ids it brings are kept.
     */
    public static xNode createXNodeByNode(xNode node, xMainEdit xM, Node xn, boolean setIDs)
    {
        Document doc = node.xmlNode.getOwnerDocument();
        Document conf = null;
        xNode n;
        Node xmlNode;
        // The kind is read by mapping the DOM node name through xNS, so xn must have a name that
        // xNS knows.
        if (xNS.getxNodeNamebyFoname(xn.getNodeName()).compareTo("xText") == 0)
        {
            xmlNode = xXMLS.copyNode(doc,xn);
            n = createXNodeFromXMLNode(node,xmlNode,xM);
        }
        else
        {
            xmlNode = xXMLS.copyNode(doc,xn);
            if (setIDs)
                xXMLS.setIDs(xmlNode);
            xM.xC.setDefaults(xmlNode);
            n = createXNodeFromXMLNode(node,xmlNode,xM);
        }
        return n;
    }

    /**
     * A DOM node counts as a variable only when its "id" starts with the XDSC_VARIABLE_ prefix.
     */
    final static boolean isVariable(Node xn)
    {
        String id = xXMLS.getAttribute(xn,"id");
        if ((id != null) && (id.startsWith("XDSC_VARIABLE_")))
            return true;
        return false;
    }

    /**
     * Returns the part of the id after the prefix. For example, "XDSC_VARIABLE_total" gives
     * "total"; an id without the prefix, or no id, gives null.
     */
    final String getVarName()
    {
        String id = xXMLS.getAttribute(xmlNode,"id");
        if ((id != null) && (id.startsWith("XDSC_VARIABLE_")))
            return id.substring("XDSC_VARIABLE_".length(),id.length());
        return null;
    }
    
    /**
     * Chooses the wrapper class by the DOM node: "#text" gives xText, a variable id gives
     * xVariable with fixed names, and anything else gives a plain xNode whose label, name and
     * foname come from the configuration entry for its FO name.
     */
    public static xNode createXNodeFromXMLNode(xNode parent, Node xmlNode, xMainEdit xM)
    {
        String name = xmlNode.getNodeName();
        xNode xn = null;
        Node conf = null;
        
        if (name.compareTo("#text") == 0)
        {
            xn = new xText();
        }
        else if (isVariable(xmlNode))
        {
            conf = xNS.getxNodeDocumentbyFoname(name);
            xn = new xVariable();
            xn.label = "Variable";
            xn.name = "xVariable";
            xn.foName = "variable";
            xn.isVariable = true;
        }
        else
        {
            conf = xNS.getxNodeDocumentbyFoname(name);
            xn = new xNode();
            xn.label = xXMLS.getAttribute(conf,"label");
            xn.name = xXMLS.getAttribute(conf,"name");
            xn.foName = xXMLS.getAttribute(conf,"foname");
        }

        // Looks up the configuration by the name chosen above, so for xText it uses whatever name
        // that class holds.
        xn.xConfNode = xNS.getxNodeDocument(xn.name);

        xn.setXMLNode(xmlNode);
        // Writes the static field, so this changes the editor seen by every xNode, not just xn.
        xn.xM = xM;
        xn.parent = parent;
        
        // The tree node starts with the label as its user object, which is then replaced by xn.
        // The tree therefore shows xn.toString(), and tree code can cast the user object back to
        // xNode.
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(xn.getTreeLabel());
        xn.setTreeBranch(treeNode);
        treeNode.setUserObject(xn);
        return xn;
    }

    /**
     * JTree shows this text for the node. It returns the raw treeNodeLabel, without the entity
     * restore that getTreeLabel applies.
     */
    public final String toString()
    {
        if (treeNodeLabel != null)
            return treeNodeLabel;
        else
            return label;
    }
    
    
    /**
     * Shows a popup at the mouse with one item per insertable label. Each item's listener receives
     * the dragged rectangle (x1,y1)-(x2,y2) and the popup. A cancel item gets a zero rectangle.
     * With no insertables, only the empty popup is shown.
     */
    public final void processInsertable(MouseEvent e, int x1, int y1, int x2, int y2)
    {
        xJMenuItem jmi;
        xJPopupMenu popup = new xJPopupMenu(label);
        xJMenu component = new xJMenu("component");
        popup.addPopupMenuListener(new xPopupInsertableListener(xM.designer));
        // Does nothing after the first call, so the list reflects meldeNia as it was on the first
        // use.
        mkInsertables();
        int anz = insertables.size();
        if (anz > 0)
        {
            for (int i = 0; i < anz; i ++)
            {
                Element n = (Element)insertables.get(i);
                String lb = n.getAttribute("label");
                jmi = new xJMenuItem(lb);
                jmi.addActionListener(new xNodeInsertableListener(this,lb,x1,y1,x2,y2,popup));
                popup.add(jmi);
            }
            popup.addSeparator();
            jmi = new xJMenuItem(xT.getString("CANCEL"));
            jmi.addActionListener(new xNodeInsertableListener(this,xT.getString("CANCEL"),0,0,0,0,popup));
            popup.add(jmi);
        }
        popup.show(e.getComponent(),e.getX() + 4,e.getY() + 4);
    }

    /**
     * Inserts the insertable whose "label" matches insname, ignoring case, into the rectangle the
     * user dragged. Only the first match is used, and then the method returns. Every child of
     * meldeNia is cast to Element, so each one must be an element.
     */
    public final void processInsertInsertable(String insname, int x1, int y1, int x2, int y2)
    {
        NodeList fct = xM.meldeNia.getChildNodes();
        boolean doAddAtr = true;
        if (fct != null)
        {
            int anz = fct.getLength();
            for (int i = 0; i < anz; i ++)
            {
                Node in = fct.item(i);
                Element ie = (Element)in;
                if (ie.getAttribute("label").compareToIgnoreCase(insname) == 0)
                {
                    String code = null;
                    // The entry's border width is used to pull the box inward so that its outer
                    // border, not its content, lands on the drawn rectangle and on the grid.
                    int xbw = xS.mkInt(ie.getAttribute("border-width"));
                    
                    // Screen pixels are scaled into the renderer's internal units before any grid
                    // or position math is done.
                    x1 = (int)((double)x1 * xM.renderer.renderer.scaleFraction);
                    y1 = (int)((double)y1 * xM.renderer.renderer.scaleFraction);
                    x2 = (int)((double)x2 * xM.renderer.renderer.scaleFraction);
                    y2 = (int)((double)y2 * xM.renderer.renderer.scaleFraction);

                    // Normalises the rectangle so that x1<=x2 and y1<=y2 for a drag in any
                    // direction. For example, a drag from (50,40) to (10,20) becomes x1=10, x2=50,
                    // y1=20, y2=40.
                    if (x1 > x2)
                    {
                        int tmp = x2;
                        x2 = x1;
                        x1 = tmp;
                    }
                    if (y1 > y2)
                    {
                        int tmp = y2;
                        y2 = y1;
                        y1 = tmp;
                    }

                    // Snaps the start corner to the nearest grid line, minus the border width, and
                    // keeps the drawn size. For example, with grid 10, x1=23 and border 1: sx1=2,
                    // the lines are 20 and 30, 3<7 picks 20, so x1=19. After the inward shift at
                    // x1 += xbw the box starts exactly on 20. A tie such as x1=25 goes to the
                    // upper line. The check against zero prevents a division by zero.
                    if ((xM.useGrid) && (xM.gridWidthPixel != 0))
                    {
                        int sx1 = x1 / xM.gridWidthPixel;
                        int sy1 = y1 / xM.gridWidthPixel;
                        int gx1b = sx1 * xM.gridWidthPixel;
                        int gy1b = sy1 * xM.gridWidthPixel;

                        int gx1 = (sx1 + 1) * xM.gridWidthPixel;
                        int gy1 = (sy1 + 1) * xM.gridWidthPixel;

                        int dx = x2 - x1;
                        int dy = y2 - y1;
                        
                        if ((x1 - gx1b) < (gx1 - x1))
                            x1 = gx1b - xbw;
                        else
                            x1 = gx1 - xbw;
                        if ((y1 - gy1b) < (gy1 - y1))
                            y1 = gy1b - xbw;
                        else
                            y1 = gy1 - xbw;
                        x2 = x1 + dx;
                        y2 = y1 + dy;
                    }
                    // Snaps the end corner to the nearest grid line and then enforces at least one
                    // grid cell of size. For example, with grid 10, x1=19 and x2=24, x2 first
                    // snaps to 20; that is below 19+10, so x2 becomes 29.
                    if ((xM.useSizeGrid) && (xM.gridWidthPixel != 0))
                    {
                        int sx1 = x2 / xM.gridWidthPixel;
                        int sy1 = y2 / xM.gridWidthPixel;
                        int gx1b = sx1 * xM.gridWidthPixel;
                        int gy1b = sy1 * xM.gridWidthPixel;

                        int gx1 = (sx1 + 1) * xM.gridWidthPixel;
                        int gy1 = (sy1 + 1) * xM.gridWidthPixel;
                        if ((x2 - gx1b) < (gx1 - x2))
                            x2 = gx1b;
                        else
                            x2 = gx1;
                        if ((y2 - gy1b) < (gy1 - y2))
                            y2 = gy1b;
                        else
                            y2 = gy1;

                        if (x2 < (x1 + xM.gridWidthPixel))
                            x2 = x1 + xM.gridWidthPixel;
                        if (y2 < (y1 + xM.gridWidthPixel))
                            y2 = y1 + xM.gridWidthPixel;
                    }

                    int wdt = (x2 - x1);
                    int hoh = (y2 - y1);

                    // Offsets relative to this node's area: rx subtracts its x, and ry subtracts
                    // pageHeightScale minus its y. Both come from xFD, so this node must have been
                    // selected for them to be current.
                    int rx = x1 - xFD.xXscale;
                    int ry = y1 - (xM.renderer.renderer.pageHeightScale - xFD.xYscale);

                    // Removes the border from both sides and moves the start inward by one border.
                    // For example, x1=19, x2=51 and border 1 give a width of 30 starting at 20.
                    wdt -= 2 * xbw;
                    hoh -= 2 * xbw;

                    x1 += xbw;
                    y1 += xbw;
                    rx += xbw;
                    ry += xbw;
                                
                    Node cd_insert = in.getFirstChild();
                    // Generator classes are called by reflection with get(JFrame, Double x, Double
                    // y, Double width, Double height, String unit, Document). Their output keeps
                    // its own ids, because doAddAtr becomes false.
                    if ( cd_insert.getNodeName().compareToIgnoreCase("class") == 0 )
                    {
                        doAddAtr = false;
                        try
                        {
                            // Only the relative position is passed, converted to the current unit
                            // together with the width and height.
                            Double ax1 = new Double(xS.cvInternDouble(rx,xM.aktEinheit));
                            Double ay1 = new Double(xS.cvInternDouble(ry,xM.aktEinheit));
                            Double awd = new Double(xS.cvInternDouble(wdt,xM.aktEinheit));
                            Double ahh = new Double(xS.cvInternDouble(hoh,xM.aktEinheit));

                            Class[] paramTypes = new Class[7];
                            Object[] args = new Object[7];

                            paramTypes[0] = Class.forName("javax.swing.JFrame");
                            args[0] = xM.designer;

                            paramTypes[1] = Class.forName("java.lang.Double");
                            args[1] = ax1;
                            
                            paramTypes[2] = Class.forName("java.lang.Double");
                            args[2] = ay1;

                            paramTypes[3] = Class.forName("java.lang.Double");
                            args[3] = awd;

                            paramTypes[4] = Class.forName("java.lang.Double");
                            args[4] = ahh;

                            paramTypes[5] = Class.forName("java.lang.String");
                            args[5] = xM.aktEinheit;

                            paramTypes[6] = Class.forName("org.w3c.dom.Document");
                            args[6] = xM.aktXDocument;

                            String cname = xXMLSupport.getAttribute(cd_insert,"name");
                            Object obj = Class.forName(cname).newInstance();
                            code = (String)obj.getClass().getMethod("get",paramTypes).invoke(obj,args);
                        }
                        catch (Exception e)
                        {
                            // Any failure while loading or calling the generator leaves code
                            // empty, so nothing is inserted, but the tree refresh and document
                            // update below still run.
                            System.out.println("Error inserting insertable !!");
                            e.printStackTrace();
                            code = "";
                        }
                    }
                    else
                    {
                        // A literal template is turned into text, and each placeholder name is
                        // replaced with the matching coordinate written in the current unit.
                        code = xXMLS.Node2String(cd_insert,true);

                        code = xRPL.replacePos(code,"X_ABSOLUTE",x1,xM.aktEinheit);
                        code = xRPL.replacePos(code,"Y_ABSOLUTE",y1,xM.aktEinheit);

                        code = xRPL.replacePos(code,"X_RELATIVE",rx,xM.aktEinheit);
                        code = xRPL.replacePos(code,"Y_RELATIVE",ry,xM.aktEinheit);

                        code = xRPL.replacePos(code,"WIDTH",wdt,xM.aktEinheit);
                        code = xRPL.replacePos(code,"HEIGHT",hoh,xM.aktEinheit);
                    }
                    if ((code != null) && (code.length() > 0))
                    {
                        // The text is parsed back into an FO node and copied for the current
                        // document, then wrapped with this node as parent.
                        Node  cnode = xXMLS.copyNode(xM.aktXDocument,xXMLS.getFOStringNode(code));
                        xNode insertedNode = createXNodeByNode(this,xM,cnode,doAddAtr);
                        // The tree node goes last among this node's children, matching the
                        // appendChild at the end of the block.
                        treeBranch.insert(insertedNode.treeBranch, treeBranch.getChildCount());
                        if (!insertedNode.isVariable)
                        {
                            NodeList nl = insertedNode.xmlNode.getChildNodes();
                            int anz2 = nl.getLength();
                            for (int ii = 0; ii < anz2; ii ++)
                            {
                                Node tmp = nl.item(ii);
                                // Elements and text nodes get tree entries; other "#" nodes, such
                                // as comments, are skipped.
                                if (!tmp.getNodeName().startsWith("#"))
                                    xM.hierarchy.AddTree(insertedNode,insertedNode.treeBranch,tmp);
                                else if (tmp.getNodeName().compareTo("#text") == 0)
                                    xM.hierarchy.AddTree(insertedNode,insertedNode.treeBranch,tmp);
                            }
                        }
                        xmlNode.appendChild(insertedNode.xmlNode);
                    }
                    // Runs even when no code was produced. The method returns after the first
                    // matching label, so any later entry with the same label is never used.
                    xM.hierarchy.updateTree();
                    setUpdateDocument();
                    return;
                }
            }
        }
    }
    
    /**
     * Builds the context menu. Expand, collapse, edit, the component submenu and delete are always
     * present. "Insert before" and "insert after" list the kinds the parent allows, and "insert
     * in" lists the kinds this node allows.
     */
    public final void processPopup(MouseEvent e)
    {
        xJMenuItem jmi;
        xJPopupMenu popup = new xJPopupMenu(label);
        // Anfang Fixe Bereiche
        // Expand / Collapse
        xJMenuItem expand = new xJMenuItem(xT.getString("TREE_EXPAND"));
        // Both items use the same listener class, which has to tell the actions apart by the item
        // it receives.
        xJMenuItem coll = new xJMenuItem(xT.getString("TREE_COLLAPSE"));
        expand.addActionListener(new xNodeListener(this));
        coll.addActionListener(new xNodeListener(this));
        // Edit
        xJMenuItem edit = new xJMenuItem(xT.getString("TREE_EDIT"));
        // haeufig benoetigte Menu-Eintraege
        // insert subnode
        xJMenu insert_in = new xJMenu(xT.getString("TREE_INSERT_IN"));
        // insert before
        xJMenu insert_before = new xJMenu(xT.getString("TREE_INSERT_BEFORE"));
        // insert after
        xJMenu insert_after = new xJMenu(xT.getString("TREE_INSERT_AFTER"));

        // Component
        xJMenu component = new xJMenu(xT.getString("COMPONENT"));
        xJMenuItem component_s = new xJMenuItem(xT.getString("SAVE"));
        xJMenuItem component_in = new xJMenuItem(xT.getString("TREE_INSERT_IN"));
        xJMenuItem component_bf = new xJMenuItem(xT.getString("TREE_INSERT_BEFORE"));
        xJMenuItem component_af = new xJMenuItem(xT.getString("TREE_INSERT_AFTER"));
        
        component_s.addActionListener(new xNodeSaveComponentListener(this));

        component_in.addActionListener(new xNodeInsertComponentInListener(this));
        component_bf.addActionListener(new xNodeInsertComponentBeforeListener(this));
        component_af.addActionListener(new xNodeInsertComponentAfterListener(this));

        component.add(component_in);
        component.add(component_bf);
        component.add(component_af);
        component.add(component_s);

        // Delete
        xJMenuItem del = new xJMenuItem(xT.getString("DELETE"));
        edit.addActionListener(new xNodeListener(this));
        del.addActionListener(new xNodeListener(this));
        // Ende fixe Bereiche

        // Anfang dynamische Bereiche
        // Insert-SubNode
        int anz_sn = 0;
        int anz_bf = 0;
        int anz_af = 0;
        String[] sns = null;
        // A node without a parent gets no before or after entries, because there is no list to
        // place a sibling in.
        if (parent != null)
        {
            sns = xNS.getxNodeSubNodes(parent.name);
            // anz_af keeps the parent's count for the menu decision below, because anz_sn is
            // reused for this node's own list.
            anz_af = anz_sn = sns.length;
            for (int i = 0; i < anz_sn; i ++)
            {
                jmi = new xJMenuItem(xNS.getxNodeLabel(sns[i]));
                // Two separate items are needed because a Swing component can sit in only one
                // container, and each submenu needs its own.
                xJMenuItem jmi2 = new xJMenuItem(xNS.getxNodeLabel(sns[i]));
                jmi.addActionListener(new xNodeInsertBeforeListener(this,sns[i]));
                jmi2.addActionListener(new xNodeInsertAfterListener(this,sns[i]));
                insert_before.add(jmi);
                insert_after.add(jmi2);
            }
        }
        // Reset so that a node whose own list is null gets no "insert in" submenu, even when its
        // parent produced entries.
        anz_sn = 0;
        sns = xNS.getxNodeSubNodes(name);
        if (sns != null)
        {
            anz_sn = sns.length;
            for (int i = 0; i < anz_sn; i ++)
            {
                jmi = new xJMenuItem(xNS.getxNodeLabel(sns[i]));
                jmi.addActionListener(new xNodeInsertInListener(this,sns[i]));
                insert_in.add(jmi);
            }
        }

        // Ende dynamische Bereiche

        // Anfang Menu-Definitionen
        // Expand / Collapse
        popup.add(expand);
        popup.add(coll);
        // Edit
        popup.add(edit);
        // insert-subnode / before / after
        if (anz_sn > 0)
            popup.add(insert_in);
        // Before and after are shown as a pair, both driven by the parent's list.
        if (anz_af > 0)
        {
            popup.add(insert_before);
            popup.add(insert_after);
        }
        // Component
        popup.add(component);
        // Delete
        popup.add(del);
        // Ende Menu-Definitionen
        
        popup.show(e.getComponent(),e.getX(),e.getY());
    }

  // Process
    public final void processDeleteNC()
    {
        // The DOM parent is read before the node is removed, since removeChild needs it.
        Node fn = xmlNode.getParentNode();
        // Clears the selection first, so no later repaint uses the area of the deleted node.
        xM.aktSelectedNode = null;
        fn.removeChild(xmlNode);
        treeBranch.removeFromParent();

        // A failing window update is ignored, so the change is still recorded by documentChanged.
        try { xM.updateAllWindowsSmart(); } catch (Exception ex) { }
        xM.documentChanged();
    }

    /**
     * The parameter parent hides the field: the new node of kind name goes inside the given node,
     * last in both the tree and the DOM.
     */
    public final void processInsertIn(String name, xNode parent)
    {
        DefaultMutableTreeNode treeNode = parent.treeBranch;
        xNode n = createXNode(name,parent,xM);
        if (n != null)
        {
            // The tree node is placed before its subtree is built from the new DOM node's
            // children. Those children exist already because the node was copied from a template.
            treeNode.insert(n.treeBranch,treeNode.getChildCount());
            if (!n.isVariable)
            {
                NodeList fn = n.xmlNode.getChildNodes();
                int anz = fn.getLength();
                for (int i = 0; i < anz; i ++)
                {
                    Node tmp = fn.item(i);
                    if (!tmp.getNodeName().startsWith("#"))
                        xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                    else if (tmp.getNodeName().compareTo("#text") == 0)
                        xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                }
            }
            else
                n.treeNodeLabel = xS.mkTreeNodeLabel(n.label,n.xmlNode);
        }
        // The tree is refreshed before the DOM append. Both tree and DOM end with the new node
        // last, so their child orders stay in step.
        xM.hierarchy.updateTree();
        if (n != null)
            parent.xmlNode.appendChild(n.xmlNode);
        setUpdateDocument();
    }

    /**
     * Here parent is the reference sibling. The new node goes into that sibling's parent right
     * after it, so the sibling must have a parent. For example, a sibling at tree index 2 places
     * the new node at index 3, and the DOM insertAfter matches this.
     */
    public final void processInsertAfter(String name, xNode parent)
    {
        DefaultMutableTreeNode treeNode = parent.parent.treeBranch;
        xNode n = createXNode(name,parent.parent,xM);
        int index = treeNode.getIndex(parent.treeBranch);
        treeNode.insert(n.treeBranch,index + 1);
        // Tests the id prefix on the new DOM node, which is the same test that set n.isVariable
        // when it was wrapped.
        if (!isVariable(n.xmlNode))
        {
            NodeList fn = n.xmlNode.getChildNodes();
            int anz = fn.getLength();
            for (int i = 0; i < anz; i ++)
            {
                Node tmp = fn.item(i);
                if (!tmp.getNodeName().startsWith("#"))
                    xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                else if (tmp.getNodeName().compareTo("#text") == 0)
                    xM.hierarchy.AddTree(n,n.treeBranch,tmp);
            }
        }
        else
            n.treeNodeLabel = xS.mkTreeNodeLabel(n.label,n.xmlNode);
        xM.hierarchy.updateTree();
        // The DOM position mirrors the tree position, keeping tree index and DOM order aligned.
        xXMLS.insertAfter(parent.parent.xmlNode,parent.xmlNode,n.xmlNode);
        setUpdateDocument();
    }

    /**
     * Same as processInsertAfter, except that the new node takes the sibling's own index, which
     * pushes the sibling one place down.
     */
    public final void processInsertBefore(String name, xNode parent)
    {
        DefaultMutableTreeNode treeNode = parent.parent.treeBranch;
        xNode n = createXNode(name,parent.parent,xM);
        int index = treeNode.getIndex(parent.treeBranch);
        treeNode.insert(n.treeBranch,index);
        if (!isVariable(n.xmlNode))
        {
            NodeList fn = n.xmlNode.getChildNodes();
            int anz = fn.getLength();
            for (int i = 0; i < anz; i ++)
            {
                Node tmp = fn.item(i);
                if (!tmp.getNodeName().startsWith("#"))
                    xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                else if (tmp.getNodeName().compareTo("#text") == 0)
                    xM.hierarchy.AddTree(n,n.treeBranch,tmp);
            }
        }
        else
            n.treeNodeLabel = xS.mkTreeNodeLabel(n.label,n.xmlNode);
        xM.hierarchy.updateTree();
        xXMLS.insertBefore(parent.parent.xmlNode,parent.xmlNode,n.xmlNode);
        setUpdateDocument();
    }

    /**
     * Each call opens a new editor for this node and keeps only the latest in xEdit.
     */
    public void processEdit()
    {
        xEdit = new xNodeEdit(this);
    }
    
    /**
     * Looks for the rendered area whose creator carries this node's id. The current page is
     * checked first, then every other page index from 0 up. The first hit is returned; a node
     * without an id, or one not found anywhere, gives null.
     */
    public Area getArea()
    {
        String id = xXMLS.getAttribute(xmlNode,"id");
        Area xn = null;
        if ((id != null) && (id.length() > 0))
        {
            Page page = xM.renderer.renderer.getAktPage();
            if (page != null)
            {
                xn = (Area)getChildByID(page.getBody(),id);
                if (xn != null)
                    return xn;
            }
        }
        // Page indexes here run from 0 to count-1, and the page whose index equals getPageNumber()
        // is skipped because it was probably just searched.
        int anzPages = xM.renderer.renderer.getPageCount();
        int pageNumber = xM.renderer.renderer.getPageNumber();
        for (int p = 0; p < anzPages; p ++)
        {
            if (p != pageNumber)
            {
                Page page = xM.renderer.renderer.getPage(p);
                if (page != null)
                {
                    xn = (Area)getChildByID(page.getBody(),id);
                    if (xn != null)
                        return xn;
                }
            }
        }
        return null;
    }
    
    /**
     * Selecting a node updates the attribute list and editability, then locates its area and
     * copies the geometry into xFD for the drag and insert code. If no area is found, the editor's
     * selection is cleared. Nothing happens while noNodeSelection is true.
     */
    public final void doNodeSelection()
    {
        if (!noNodeSelection)
        {
            String id = xXMLS.getAttribute(xmlNode,"id");
            boolean found = false;
            
            xM.hierarchy.setAttribList(this);
            // Drawing new content is allowed only when no anchor node is active and this node has
            // at least one insertable.
            if (xM.aktAnchorNode == null)
                xM.designer.setEditable(hasInsertables());
            
            if ((id != null) && (id.length() > 0))
            {
                Page page = xM.renderer.renderer.getAktPage();
                if (page != null)
                {
                    Area xn = (Area)getChildByID(page.getBody(),id);
                    if (xn != null)
                    {
                        // Copies the position, size and four border values of the area, in the
                        // renderer's scaled units.
                        xFD.xXscale = xn.xX;
                        xFD.xYscale = xn.xY;
                        xFD.xWscale = xn.xW;
                        xFD.xHscale = xn.xH;
                        xFD.xBlscale = xn.xBl;
                        xFD.xBrscale = xn.xBr;
                        xFD.xBtscale = xn.xBt;
                        xFD.xBbscale = xn.xBb;
                        xM.aktSelectedNode = this;
                        xM.aktSelectedNodePageNumber = xM.aktPageNumber;
                        found = true;
                    }
                }
                else
                    new xError(xM.designer,xT.getString("ERROR_NO_PAGE_LOADED"));
            }
            if (!found)
            {
                int pNr = 0;
                // pNr counts from 1 to aktPageCount and pages are fetched by pNr-1, so the stored
                // page number is 1-based. For example, with 3 pages and page 2 current, pages 1
                // and 3 are searched. The loop does not stop at a hit, so when the id appears on
                // several pages, the last one found is kept.
                while (pNr < xM.aktPageCount)
                {
                    pNr ++;
                    if (pNr != xM.aktPageNumber)
                    {
                        Area xn = (Area)getChildByID(xM.renderer.renderer.getPage(pNr - 1).getBody(),id);
                        if (xn != null)
                        {
                            xFD.xXscale = xn.xX;
                            xFD.xYscale = xn.xY;
                            xFD.xWscale = xn.xW;
                            xFD.xHscale = xn.xH;
                            xFD.xBlscale = xn.xBl;
                            xFD.xBrscale = xn.xBr;
                            xFD.xBtscale = xn.xBt;
                            xFD.xBbscale = xn.xBb;
                            xM.aktSelectedNode = this;
                            xM.aktSelectedNodePageNumber = pNr;
                            found = true;
                        }
                    }
                }
            }
            if (!found)
                xM.aktSelectedNode = null;
            xM.designer.updateLabel();
        }
    }

    /**
     * Searches depth-first, in order, through FOP layout objects by reflection: an object matches
     * when getfoCreator() yields an FObj whose id equals id, ignoring case. Otherwise each child
     * from getChildren() is searched. Objects lacking either method are skipped through the caught
     * exceptions, so leaves return null.
     */
    final Object getChildByID(Object l, String id)
    {
        if ((id == null) || (l == null))
            return null;
        Object xn = null;
        // wenn selber die ID stimmt, geben wir uns selber zurueck
        try
        {
            Class[] paramTypes = new Class[0];
            Object[] args = new Object[0];
            FObj fo = (FObj)l.getClass().getMethod("getfoCreator",paramTypes).invoke(l,args);
            String tid = xS.getIDValue(fo);
            if ((tid != null) && (tid.compareToIgnoreCase(id) == 0))
                return l;
        }
        catch (Exception e) { }
        try
        {
            Class[] paramTypes = new Class[0];
            Object[] args = new Object[0];
            // getChildren must return an ArrayList; any other type throws a ClassCastException
            // here, which is caught below and gives null.
            ArrayList list = (ArrayList)l.getClass().getMethod("getChildren",paramTypes).invoke(l,args);
            int anz = list.size();
            // andernfalls fragen wir unsere Kinder . . .
            for (int i = 0; i < anz; i ++)
            {
                try
                {
                    xn = getChildByID(list.get(i),id);
                    if (xn != null)
                        return xn;
                }
                catch (Exception e) { }
            }
            return null;
        }
        catch (Exception e) { }
        // jetzt hat leider niemand auf unserer Ebene die richtige ID . . . was nun?
        return null;
    }
    
    /**
     * Lets the user pick a saved component, loads templates/components/<name>.co and inserts it in
     * front of node, within node's parent. Fresh ids are requested, so a component can be inserted
     * more than once. A cancelled or empty choice does nothing. A parent that is missing, or one
     * that rejects the component, shows an error instead.
     */
    public final void processInsertComponentBefore(xNode node)
    {
        String cn = xComponentmanager.run(xM.hierarchy,xM);
        if ((cn != null) && (cn.length() > 0))
        {
            Node input = xXMLS.getFOFileNode("templates/components/" + cn + ".co");
            // The check uses the parent's sub-node list, because the component becomes the
            // parent's child.
            if ((node.parent != null) && node.parent.isSubNode(input))
            {
                DefaultMutableTreeNode treeNode = node.parent.treeBranch;
                xNode n = createXNodeByNode(node.parent,xM,input,true);
                int index = treeNode.getIndex(node.treeBranch);
                // Using node's own index places the component in front of it, and the DOM
                // insertBefore below keeps the same order.
                treeNode.insert(n.treeBranch,index);
                if (!n.isVariable)
                {
                    NodeList fn = n.xmlNode.getChildNodes();
                    int anz = fn.getLength();
                    for (int i = 0; i < anz; i ++)
                    {
                        Node tmp = fn.item(i);
                        if (!tmp.getNodeName().startsWith("#"))
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                        else if (tmp.getNodeName().compareTo("#text") == 0)
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                    }
                }
                xM.hierarchy.updateTree();
                xXMLS.insertBefore(node.parent.xmlNode,node.xmlNode,n.xmlNode);
                setUpdateDocument();
            }
            else
            {
                new xError(xM.designer,xT.getString("ERROR_INSERTING_COMPONENT"));
            }
        }
    }
    
    /**
     * The component's root element is checked against this node's allowed children. It is put
     * last, in the tree as in the DOM.
     */
    public final void processInsertComponentIn(xNode node)
    {
        String cn = xComponentmanager.run(xM.hierarchy,xM);
        if ((cn != null) && (cn.length() > 0))
        {
            Node input = xXMLS.getFOFileNode("templates/components/" + cn + ".co");
            // Checks the component against node's own allowed children, since it becomes a child
            // of node.
            if (node.isSubNode(input))
            {
                DefaultMutableTreeNode treeNode = node.treeBranch;
                xNode n = createXNodeByNode(node,xM,input,true);
                treeNode.insert(n.treeBranch,treeNode.getChildCount());
                if (!n.isVariable)
                {
                    NodeList fn = n.xmlNode.getChildNodes();
                    int anz = fn.getLength();
                    for (int i = 0; i < anz; i ++)
                    {
                        Node tmp = fn.item(i);
                        if (!tmp.getNodeName().startsWith("#"))
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                        else if (tmp.getNodeName().compareTo("#text") == 0)
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                    }
                }
                xM.hierarchy.updateTree();
                node.xmlNode.appendChild(n.xmlNode);
                setUpdateDocument();
            }
            else
            {
                new xError(xM.designer,xT.getString("ERROR_INSERTING_COMPONENT"));
            }
        }
    }
    
    /**
     * Same as processInsertComponentBefore, but at index+1, so the component follows node in both
     * the tree and the DOM.
     */
    public final void processInsertComponentAfter(xNode node)
    {
        String cn = xComponentmanager.run(xM.hierarchy,xM);
        if ((cn != null) && (cn.length() > 0))
        {
            Node input = xXMLS.getFOFileNode("templates/components/" + cn + ".co");
            if ((node.parent != null) && node.parent.isSubNode(input))
            {
                DefaultMutableTreeNode treeNode = node.parent.treeBranch;
                xNode n = createXNodeByNode(node.parent,xM,input,true);
                int index = treeNode.getIndex(node.treeBranch);
                treeNode.insert(n.treeBranch,index + 1);
                if (!n.isVariable)
                {
                    NodeList fn = n.xmlNode.getChildNodes();
                    int anz = fn.getLength();
                    for (int i = 0; i < anz; i ++)
                    {
                        Node tmp = fn.item(i);
                        if (!tmp.getNodeName().startsWith("#"))
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                        else if (tmp.getNodeName().compareTo("#text") == 0)
                            xM.hierarchy.AddTree(n,n.treeBranch,tmp);
                    }
                }
                xM.hierarchy.updateTree();
                xXMLS.insertAfter(node.parent.xmlNode,node.xmlNode,n.xmlNode);
                setUpdateDocument();
            }
            else
            {
                new xError(xM.designer,xT.getString("ERROR_INSERTING_COMPONENT"));
            }
        }
    }
    
    /**
     * Asks for a name, turns node's DOM subtree into text and writes it to
     * templates/components/<name>.co, the path the insert methods read from. The path is relative,
     * so it resolves against the working directory. FileWriter replaces any file with the same
     * name. Errors are only printed.
     */
    public final void processSaveComponent(xNode node)
    {
        try
        {
            String cn = xInput.run(xM.designer,xT.getString("COMPONENT"),xT.getString("QUEST_COMPONENT_NAME"));
            if ((cn != null) && (cn.length() > 0))
            {
                String oup = xXMLS.Node2String(node.xmlNode,false);
                FileWriter fw = new FileWriter("templates/components/" + cn + ".co");
                try
                {
                    fw.write(oup);
                }
                finally
                {
                    // Closing in finally releases the file even when write fails.
                    fw.close();
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
    public final void expandNode()
    {
        expandTreeNode(treeBranch);
    }
    
    /**
     * Expands the path of this tree node, then recurses into each child. Leaves are skipped
     * because a leaf path has nothing to expand.
     */
    final void expandTreeNode(DefaultMutableTreeNode trnode)
    {
        if (!trnode.isLeaf())
        {
            TreeNode o[] = trnode.getPath();
            TreePath ph = new TreePath(o);
            Enumeration children = trnode.children();
            xM.hierarchy.tree.expandPath(ph);
            while (children.hasMoreElements())
            {
                expandTreeNode((DefaultMutableTreeNode)children.nextElement());
            }
        }
    }
    
    public final void collapseNode()
    {
        collapseTreeNode(treeBranch);
    }
    
    /**
     * Collapses the children before the node itself. JTree remembers the expanded state of
     * descendants, so collapsing bottom-up means the subtree reopens collapsed.
     */
    final void collapseTreeNode(DefaultMutableTreeNode trnode)
    {
        if (!trnode.isLeaf())
        {
            TreeNode o[] = trnode.getPath();
            TreePath ph = new TreePath(o);
            Enumeration children = trnode.children();
            while (children.hasMoreElements())
            {
                collapseTreeNode((DefaultMutableTreeNode)children.nextElement());
            }
            xM.hierarchy.tree.collapsePath(ph);
        }
    }
    
    /**
     * The insert methods call this last, after both tree and DOM are updated, so the relayout sees
     * the new node.
     */
    private final void setUpdateDocument()
    {
        xM.designer.updateLayout();
        xM.documentChanged();
    }
    
    /**
     * Rounds x to the nearest multiple of gridWidthPixel, with ties going up. For example, with a
     * grid of 10, 14 gives 10 while 15 and 16 give 20. A grid width of 0 throws an
     * ArithmeticException.
     */
    public final int rasterIt(int x)
    {
        int b;
        int d = xM.gridWidthPixel;
        int sx1 = x / d;
        int sx1b = sx1 * d;
        int sx1a = (sx1 + 1) * d;
        if ((x - sx1b) < (sx1a - x))
            b = sx1b;
        else
            b = sx1a;
        return b;
    }
    
    public void processNewPos(int type, int startX, int startY, int endX, int endY)
    {
        // Mouse coordinates are scaled by the zoom factor and by 1000 into internal units, so each
        // pixel at factor 1 is 1000 units.
        int x1 = (int)(startX * xM.aktZoom.factor * 1000.0);
        int x2 = (int)(endX * xM.aktZoom.factor * 1000.0);
        int y1 = (int)(startY * xM.aktZoom.factor * 1000.0);
        int y2 = (int)(endY * xM.aktZoom.factor * 1000.0);

        // With the size grid on, only the end point (x2/y2) is snapped before the
        // change is taken, and the start point is left as it is.
        if (xM.useSizeGrid)
        {
            // Which end coordinates snap depends on type: 0, 1, 3 and 4 snap both, 2 and 5 snap
            // only x2, 6 and 7 snap only y2, and type 8 and all other values snap nothing.
            switch (type)
            {
// upleft
                case 0:
                    x2 = rasterIt(x2);
                    y2 = rasterIt(y2);
                    break;
// left
                case 1:
                    x2 = rasterIt(x2);
                    y2 = rasterIt(y2);
                    break;
// downleft
                case 2:
                    x2 = rasterIt(x2);
                    break;
// up
                case 3:
                    x2 = rasterIt(x2);
                    y2 = rasterIt(y2);
                    break;
// downright
                case 4:
                    x2 = rasterIt(x2);
                    y2 = rasterIt(y2);
                    break;
// down
                case 5:
                    x2 = rasterIt(x2);
                    break;
// upright
                case 6:
                    y2 = rasterIt(y2);
                    break;
// right
                case 7:
                    y2 = rasterIt(y2);
                    break;
                default:
                    break;
            }
        }

        // dx and dy are the end point minus the start point. For example, factor 1 with args
        // (8, 10, 20, 15, 26), that is start (10, 20) and end (15, 26), gives dx 5000 and dy 6000.
        double changeX = x2 - x1;
        double changeY = y2 - y1;

        // A drag that changes nothing writes no attribute and triggers no refresh.
        if ((changeX != 0.0) || (changeY != 0.0))
        {
            int dx = (int)changeX;
            int dy = (int)changeY;

            // Each value is written back in the unit of its existing attribute, taken from the
            // attribute's last two characters. A missing attribute starts at 0 (or at the xFD
            // size) and is written in the editor's current unit.
            String unit = xM.aktEinheit;
            String unitW = xM.aktEinheit;
            String unitH = xM.aktEinheit;
            String unitA = xM.aktEinheit;
            
            int left = 0;
            int top = 0;
            int width = 0;
            int height = 0;

            String acleft = xXMLSupport.getAttribute(xmlNode,"left");
            String actop = xXMLSupport.getAttribute(xmlNode,"top");
            String acwidth = xXMLSupport.getAttribute(xmlNode,"width");
            String acheight = xXMLSupport.getAttribute(xmlNode,"height");
                

            switch (type)
            {
// Verschieben
                case 8:
                    // Type 8 moves the node: left and top shift by dx and dy and, with the grid
                    // on, snap to it. For example, with no left attribute and dx=5000, left
                    // becomes 5000 in the current unit, or the nearest grid multiple.
                    if ((acleft != null) && (acleft.length() > 2))
                    {
                        left = xS.cv2Intern(acleft);
                        unit = acleft.substring(acleft.length() - 2);
                    }
                    left += dx;
                    if (xM.useGrid)
                        left = rasterIt(left);
                    ((org.w3c.dom.Element)xmlNode).setAttribute("left",xS.cvIntern(left,unit));
                    if ((actop != null) && (actop.length() > 2))
                    {
                        top = xS.cv2Intern(actop);
                        unitH = actop.substring(actop.length() - 2);
                    }
                    top += dy;
                    if (xM.useGrid)
                        top = rasterIt(top);
                    ((org.w3c.dom.Element)xmlNode).setAttribute("top",xS.cvIntern(top,unitH));
                    break;
// UpLeft
                case 0:
                    // Type 0 moves the left and top edges by dx and dy and shrinks width and
                    // height by the same amounts, so the right and bottom edges stay in place.
                    // Without a width or height attribute, the size from the last selection is
                    // used.
                    if ((acleft != null) && (acleft.length() > 2))
                    {
                        left = xS.cv2Intern(acleft);
                        unit = acleft.substring(acleft.length() - 2);
                    }
                    left += dx;
                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unitW = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width -= dx;
                    
                    // Stops the width at 0 and pulls left back by the overshoot. For example, left
                    // 1000, width 3000 and dx 4000 give left 5000 and width -1000, which end as
                    // left 4000 and width 0.
                    if (width < 0)
                    {
                        left += width;
                        width = 0;
                    }
                    // A table column has only a column width, so its left and width are not
                    // written. Its top and height are still set below.
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unitW));
                    else
                    {
                        ((org.w3c.dom.Element)xmlNode).setAttribute("left",xS.cvIntern(left,unit));
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unitW));
                    }

                    if ((actop != null) && (actop.length() > 2))
                    {
                        top = xS.cv2Intern(actop);
                        unitH = actop.substring(actop.length() - 2);
                    }

                    top += dy;
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unitA = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height -= dy;
                    
                    if (height < 0)
                    {
                        top += height;
                        height = 0;
                    }
                    ((org.w3c.dom.Element)xmlNode).setAttribute("top",xS.cvIntern(top,unitH));

                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unitA));
                    break;
// Left
                case 1:
                    // Type 1 moves the left edge by dx, like type 0, but grows the height by dy
                    // instead of moving the top.
                    if ((acleft != null) && (acleft.length() > 2))
                    {
                        left = xS.cv2Intern(acleft);
                        unit = acleft.substring(acleft.length() - 2);
                    }
                    left += dx;
                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unitW = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width -= dx;
                    
                    if (width < 0)
                    {
                        left += width;
                        width = 0;
                    }
                    
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unitW));
                    else
                    {
                        ((org.w3c.dom.Element)xmlNode).setAttribute("left",xS.cvIntern(left,unit));
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unitW));
                    }
                    
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unitA = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height += dy;
                    
                    if (height < 0)
                        height = 0;
                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unitA));
                    break;
// DownLeft
                case 2:
                    // Type 2 changes only the left edge and width, keeping the right edge. The y
                    // movement is ignored.
                    if ((acleft != null) && (acleft.length() > 2))
                    {
                        left = xS.cv2Intern(acleft);
                        unit = acleft.substring(acleft.length() - 2);
                    }
                    left += dx;
                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unitW = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width -= dx;
                    
                    if (width < 0)
                    {
                        left += width;
                        width = 0;
                    }
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unitW));
                    else
                    {
                        ((org.w3c.dom.Element)xmlNode).setAttribute("left",xS.cvIntern(left,unit));
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unitW));
                    }
                    break;
// Up
                case 3:
                    // Type 3 moves the top edge by dy and shrinks the height to match, and grows
                    // the width by dx. Here unit holds top's unit, unitW holds height's, and unitA
                    // holds width's.
                    if ((actop != null) && (actop.length() > 2))
                    {
                        top = xS.cv2Intern(actop);
                        unit = actop.substring(actop.length() - 2);
                    }
                    top += dy;
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unitW = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height -= dy;
                    
                    if (height < 0)
                    {
                        top += height;
                        height = 0;
                    }
                    ((org.w3c.dom.Element)xmlNode).setAttribute("top",xS.cvIntern(top,unit));
                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unitW));

                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unitA = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width += dx;
                    
                    if (width < 0)
                        width = 0;
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unitA));
                    else
                    {
                        ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unit));
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unitA));
                    }
                    break;
// Down
                case 5:
                    // Type 5 only changes the width, by dx, with 0 as the lower bound.
                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unit = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width += dx;

                    if (width < 0)
                        width = 0;
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unit));
                    else
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unit));
                    break;
// UpRight
                case 6:
                    // Type 6 only moves the top edge and shrinks the height to match, keeping the
                    // bottom edge. The x movement is ignored.
                    if ((actop != null) && (actop.length() > 2))
                    {
                        top = xS.cv2Intern(actop);
                        unit = actop.substring(actop.length() - 2);
                    }
                    top += dy;
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unitW = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height -= dy;
                    
                    if (height < 0)
                    {
                        top += height;
                        height = 0;
                    }
                    ((org.w3c.dom.Element)xmlNode).setAttribute("top",xS.cvIntern(top,unit));
                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unitW));
                    break;
// Right
                case 7:
                    // Type 7 only changes the height, by dy, with 0 as the lower bound.
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unit = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height += dy;
                    
                    if (height < 0)
                        height = 0;
                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unit));
                    break;
// DownRight
                case 4:
                    // Type 4 grows the width by dx and the height by dy, with no change to left or
                    // top. Each size has 0 as its lower bound.
                    if ((acwidth != null) && (acwidth.length() > 2))
                    {
                        width = xS.cv2Intern(acwidth);
                        unit = acwidth.substring(acwidth.length() - 2);
                    }
                    else
                    {
                        width = xFD.xWscale;
                    }
                    width += dx;
                    
                    if (width < 0)
                        width = 0;
                    if (name.compareToIgnoreCase("xTableColumn") == 0)
                        ((org.w3c.dom.Element)xmlNode).setAttribute("column-width",xS.cvIntern(width,unit));
                    else
                        ((org.w3c.dom.Element)xmlNode).setAttribute("width",xS.cvIntern(width,unit));
                    
                    if ((acheight != null) && (acheight.length() > 2))
                    {
                        height = xS.cv2Intern(acheight);
                        unitA = acheight.substring(acheight.length() - 2);
                    }
                    else
                    {
                        height = xFD.xHscale;
                    }
                    height += dy;
                    
                    if (height < 0)
                        height = 0;
                    ((org.w3c.dom.Element)xmlNode).setAttribute("height",xS.cvIntern(height,unitA));
                    break;
            }
            // Also runs for a type with no case above, so any non-zero drag refreshes the windows
            // and marks the document changed.
            xM.updateAllWindowsSmart();
            xM.documentChanged();
        }
    }
    
    /**
     * makeVisible expands every ancestor first, so the path has a row that setSelectionRow can
     * select.
     */
    public final void select()
    {
        JTree x = xM.hierarchy.tree;
        TreePath p = new TreePath(treeBranch.getPath());
        x.makeVisible(p);
        x.setSelectionRow(x.getRowForPath(p));
    }
}
