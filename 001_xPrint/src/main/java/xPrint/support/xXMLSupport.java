/*
 * Reads, walks, edits and writes XML DOM trees for XSL-FO print documents, and turns Java objects
 * into XML text by reflection. Loaders take a file, byte array or string, find the charset from
 * the XML declaration with getEncoding, in most cases strip whitespace between tags with
 * stripXMLString, and parse with a non-validating, namespace-aware builder, with external entity
 * loading switched off where the factory supports it. Lookup helpers find nodes by name, path or
 * id attribute, and writers rebuild markup through Node2String or the indented Node2FineString
 * behind a declaration naming the chosen charset. The loaders record the detected charset in the
 * instance field encoding, and mkID and mkIDNumber draw from one static counter under the class
 * lock.
 */
package xPrint.support;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Static helpers need no instance; the instance methods share only the field encoding, which each
 * loader overwrites, so it should be read right after the load it belongs to.
 */
public class xXMLSupport {

    /**
     * Charset name last found by getEncoding(byte[]) in getXMLFileDocumentStrpWS,
     * getXMLByteADocumentStrpWS or getXMLFileDocument; it stays null until one of them gets
     * non-null bytes, and each such call overwrites it even when parsing later fails.
     */
    public String encoding = null;
    /**
     * One instance shared by every method; its MkEntity is applied to text and attribute values on
     * output and in getNodeText and getID, and its Tok is used by setIDs.
     */
    final static xReplaceString rPl = new xReplaceString();
    /**
     * Counter shared by mkID and mkIDNumber; both are static synchronized, so increments run under
     * the class lock. As an int it wraps to a negative value after Integer.MAX_VALUE increments,
     * and the ids then hold a minus sign.
     */
    static int idC = 0;

    /**
     * Removes all Child-Nodes from the Node
     */
    public static final ArrayList removeChildNodes(Node node) {
        // Detaching the current first child until none is left empties the live child list without
        // index bookkeeping; the returned list holds the detached nodes in their original order,
        // still owned by the same document, so they can be appended again.
        ArrayList removed = new ArrayList();
        while (node.hasChildNodes()) {
            removed.add(node.removeChild(node.getFirstChild()));
        }
        return removed;
    }

    /**
     * Removes all Text-Nodes of the Node
     */
    public static final void removeTextNodes(Node node) {
        Node exNode;
        String nodeName;
        NodeList nl = node.getChildNodes();
        int i, anz;
        //
        if (nl != null) {
            // Only children named #text go; CDATA sections, comments and elements stay. The list
            // is live and shrinks with each removal, so the loop runs from the last index down;
            // counting up would skip the node that slides into a removed slot.
            for (i = (anz = nl.getLength()) - 1; i >= 0; i--) {
                nodeName = (exNode = nl.item(i)).getNodeName();
                if (nodeName.compareTo("#text") == 0) {
                    node.removeChild(exNode);
                }
            }
        }
    }

    /**
     * Gets a Node by supplied path
     */
    public static final Node getNodeByPath(Node node, String path) {
        // Tokens are split on '/', and StringTokenizer drops empty tokens, so 'a//b/' and '/a/b'
        // both mean a then b. Each token must match a child name exactly, case included, and the
        // first match becomes the parent for the next token.
        StringTokenizer st = new StringTokenizer(path, "/");
        String currName;
        Node exNode = node;
        NodeList nl;
        int anz, i;
        boolean ok = false;
        while (st.hasMoreTokens()) {
            ok = false;
            currName = st.nextToken();
            nl = node.getChildNodes();
            if ((anz = nl.getLength()) > 0) {
                for (i = 0; i < anz; i++) {
                    if ((exNode = nl.item(i)).getNodeName().compareTo(currName) == 0) {
                        ok = true;
                        node = exNode;
                        break;
                    }
                }
                if (!ok) {
                    break;
                }
            } else {
                break;
            }
        }
        // ok records whether the last token matched, so a missing step or a step with no children
        // gives null, and so does an empty path, where the loop never runs. Example:
        // 'fo:flow/fo:block' gives the first fo:block child of the first fo:flow child.
        return (ok == true) ? exNode : null;
    }

    /**
     * Gets a SubNode by supplied name using recursion
     */
    public static final Node getNodeByName(Node node, String name) {
        // Depth-first and case-insensitive, starting with the children, so node itself is never
        // tested. Each child is checked and then searched down before its next sibling, so a match
        // deep inside the first child wins over a direct match in a later child. A null node gives
        // null.
        if (node != null) {
            NodeList nl = node.getChildNodes();
            if (nl != null) {
                int numb = nl.getLength();
                String currName;
                Node exNode;
                for (int i = 0; i < numb; i++) {
                    if ((exNode = nl.item(i)) != null) {
                        if ((currName = exNode.getNodeName()) != null && currName.compareToIgnoreCase(name) == 0) {
                            return exNode;
                        } else if (exNode.hasChildNodes() == true) {
                            if ((exNode = getNodeByName(exNode, name)) != null) {
                                return exNode;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets the child node by supplied name
     */
    public static final Node getChildByName(Node node, String name) {
        // Only direct children are tested, case-insensitively, and the first match is returned;
        // node must not be null, since getChildNodes is called on it unchecked.
        NodeList nl = node.getChildNodes();
        if (nl != null) {
            int numb = nl.getLength();
            String currName;
            Node exNode;
            for (int i = 0; i < numb; i++) {
                if ((exNode = nl.item(i)) != null) {
                    if ((currName = exNode.getNodeName()) != null) {
                        if (currName.compareToIgnoreCase(name) == 0) {
                            return exNode;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets a child node by supplied name and index
     * (can be used for series of child nodes of same kind)
     */
    public static final Node getChildByNameIndex(Node node, String name, int index) {
        String currName;
        Node exNode;
        NodeList nl = node.getChildNodes();
        // indexC counts only children whose name matches, so index is zero-based among them: with
        // children p, div, p, name 'p' and index 1 give the second p. A negative index, or one
        // past the last match, gives null.
        int indexC = 0;
        if (nl != null) {
            int numb = nl.getLength();
            for (int i = 0; i < numb; i++) {
                if ((exNode = nl.item(i)) != null) {
                    if ((currName = exNode.getNodeName()) != null) {
                        if (currName.compareToIgnoreCase(name) == 0) {
                            if (indexC == index) {
                                return exNode;
                            } else {
                                indexC++;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets the child node by supplied name and returns
     * its text content
     */
    public static final String getChildTextByName(Node node, String name) {
        // A missing child yields null from getChildByName, which getNodeText turns into the empty
        // string, so callers cannot tell a missing child from an empty one.
        return xXMLSupport.getNodeText(xXMLSupport.getChildByName(node, name));
    }

    /**
     * Gets the text content of a supplied node.
     * For the text of a child node use getChildTextByName.
     */
    public static final String getNodeText(Node node) {
        if (node != null) {
            // normalize merges adjacent text nodes in the whole subtree, so this read changes the
            // tree.
            node.normalize();
            StringBuffer sb = new StringBuffer();
            // The node's own value comes first, which covers a text node passed in directly;
            // elements have a null value and add nothing here.
            String val = node.getNodeValue(), nodeName;
            int i, anz;
            Node exNode;
            if (val != null) {
                sb.append(val);
            }
            NodeList nl = node.getChildNodes();
            if (nl != null) {
                for (i = 0, anz = nl.getLength(); i < anz; i++) {
                    if ((exNode = nl.item(i)) != null) {
                        if ((nodeName = exNode.getNodeName()) != null) {
                            // Only direct children named #text are read; text inside child
                            // elements and CDATA sections, named #cdata-section, is left out.
                            // Example: for <p>a<b>x</b>c</p> the result is built from 'ac'.
                            if (nodeName.startsWith("#text")) {
                                val = exNode.getNodeValue();
                                if (val != null) {
                                    sb.append(val);
                                }
                            }
                        }
                    }
                }
            }
            /* The entity conversion is done here for all callers. */
            return rPl.MkEntity(sb.toString());
        }
        // A null node gives the empty string without passing through MkEntity.
        return "";
    }

    /**
     * Gets the text content of a sub-node using recursion
     */
    public static final String getNodeTextByName(Node node, String name, String ifNotFound) {
        // ifNotFound is returned only for a null node; when node exists but no descendant matches,
        // the result is null.
        if (node == null) {
            return ifNotFound;
        }
        node = xXMLSupport.getNodeByName(node, name);
        // The search starts below node, so a node whose own name matches is not returned.
        return (node != null) ? (((name = xXMLSupport.getNodeText(node)) != null) ? name : "") : null;
    }

    /**
     * Gets the text content of a sub-node using recursion
     */
    public static final String getNodeTextByName(Node node, String name) {
        // Unlike the three-argument form, a missing descendant or a null start gives the empty
        // string, since getNodeText maps null to it.
        return xXMLSupport.getNodeText(xXMLSupport.getNodeByName(node, name));
    }

    /**
     * Checks for the existence of one or more
     * user defined child nodes.
     */
    public static final boolean hasNodes(Node node) {
        Node chNode;
        int i, anz;
        String nodeName;
        // Any child that is neither named #text nor an entity reference counts, so a comment or
        // CDATA section also gives true. The type test is needed because an entity reference
        // carries the entity's name rather than a '#' name. node must not be null.
        NodeList nl = node.getChildNodes();
        for (i = 0, anz = nl.getLength(); i < anz; i++) {
            // No Text
            if ((nodeName = (chNode = nl.item(i)).getNodeName()).compareTo("#text") != 0) {
                // No entity reference
                if (chNode.getNodeType() != Node.ENTITY_REFERENCE_NODE) {
                    // Node found
                    return true;
                }
            }
        }
        // No user nodes found
        return false;
    }

    /**
     * Converts the node and its sub-nodes into a string
     * with the complete text.
     */
    public static final String Node2String(Node node, boolean inclId) {
        // Builds markup by recursion: text goes through MkEntity, other nodes whose name starts
        // with '#' (comments, CDATA, the document) write nothing, and elements write start tag,
        // attributes, children and end tag. An element without content is written as <x></x>,
        // never self-closing. Called on a Document it returns the empty string, which is why
        // callers pass getDocumentElement().
        String nodeName, currName, chName, value;
        NamedNodeMap nnMap;
        Node attr;
        int i, anz;
        //
        if ((nodeName = node.getNodeName()).compareTo("#text") == 0) {
            /* This is a textNode: Convert entities like
             * > to a xHML compatible string (e.g. &gt;)
             */
            return rPl.MkEntity(node.getNodeValue());
            //
        } else if (nodeName.startsWith("#")) {
            // XMLNode -> Nothing to do
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(("<")).append(nodeName);
            // Attribute auflisten
            if ((nnMap = node.getAttributes()) != null) {
                if ((anz = nnMap.getLength()) > 0) {
                    for (i = 0; i < anz; i++) {
                        attr = nnMap.item(i);
                        /*
                         * All attributes have to be converted
                         * entities like &gt; may be found!
                         */
                        if ((value = rPl.MkEntity(attr.getNodeValue())) != null) {
                            // Attributes whose value is empty after MkEntity are left out
                            // entirely.
                            if (value.length() > 0) {
                                currName = attr.getNodeName();
                                // An attribute is dropped only when inclId is false, its name is
                                // ID in any case and its value starts with XDSC_ID, the prefix
                                // mkID produces. Example: with inclId false, id="XDSC_ID51000" is
                                // left out, while id="main" and id="XDSC_VARIABLE_XDSC_ID5" are
                                // kept.
                                if (inclId == true || currName.compareToIgnoreCase("ID") != 0 || value.startsWith("XDSC_ID")==false) {
                                    sb.append(" ").append(currName).append("=\"").
                                            append(value).append("\"");
                                }
                            }
                        }
                    }
                }
                nnMap = null;
            }
            sb.append(">");
            // SubNodes nun auch
            NodeList nl = node.getChildNodes();
            Node chNode;
            // Child text is converted here rather than by recursion so it is written inline; only
            // element children recurse, carrying inclId down.
            for (i = 0, anz = nl.getLength(); i < anz; i++) {
                // textNode: has to be converted
                if ((chName = (chNode = nl.item(i)).getNodeName()).compareTo("#text") == 0) {
                    sb.append(rPl.MkEntity(chNode.getNodeValue()));
                    //
                } else if (chName.startsWith("#") == false) {
                    sb.append(xXMLSupport.Node2String(chNode, inclId));
                }
            }
            /* append the closing tag */
            return sb.append(("</")).append(nodeName).append(">").toString();
        }
    }

    /**
     * Same output rules as Node2String, but indented: each start tag is prefixed with
     * getBlancs(lCounter), child elements recurse with lCounter + 1 and are each followed by a
     * newline, and text is trimmed so blank text disappears. Example: <p>Hi</p> at level 1 gives
     * three blanks and <p>, a newline, then Hi, three blanks and </p>, since child text gets no
     * indentation while the closing tag gets the element's.
     */
    public static final String Node2FineString(Node node, int lCounter, boolean inclId) {
        String nodeName, currName, chName, value, buValue;
        NamedNodeMap nnMap;
        Node attr;
        int i, anz;
        //
        if ((nodeName = node.getNodeName()).compareTo("#text") == 0) {
            /* This is a textNode: Convert entities like
             * > to a xHML compatible string (e.g. &gt;)
             * But first remove ALL whitespaces.
             */
            if ((buValue = node.getNodeValue().trim()).length() > 0) {
                // A text node passed in directly is followed by a newline; trim removes only
                // leading and trailing whitespace, so blanks inside the text stay.
                return new StringBuffer().append(rPl.MkEntity(buValue)).append("\n").toString();
            } else {
                return "";
            }
            //
        } else if (nodeName.startsWith("#")) {
            // XMLNode -> Nothing to do
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            /* Add "lCounter" blancs */
            sb.append((xXMLSupport.getBlancs(lCounter))).append("<").append(nodeName);
            //
            if ((nnMap = node.getAttributes()) != null) {
                if ((anz = nnMap.getLength()) > 0) {
                    for (i = 0; i < anz; i++) {
                        attr = nnMap.item(i);
                        /*
                         * All attributes have to be converted
                         * entities like &gt; may be found!
                         */
                        if ((value = rPl.MkEntity(attr.getNodeValue())) != null) {
                            if (value.length() > 0) {
                                currName = attr.getNodeName();
                                // Same id filter as Node2String: with inclId false, ID attributes
                                // holding generated XDSC_ID values are left out.
                                if (inclId == true || currName.compareToIgnoreCase("ID") != 0 || value.startsWith("XDSC_ID")==false) {
                                    sb.append(" ").append(attr.getNodeName()).append("=\"").
                                            append(value).append("\"");
                                }
                            }
                        }
                    }
                }
            }
            sb.append(">");
            // SubNodes nun auch
            NodeList nl = node.getChildNodes();
            Node chNode;
            // oneFound decides the layout: with no non-blank text and no child element, the
            // closing tag follows the start tag on the same line, as <p></p>.
            boolean oneFound = false;
            StringBuffer lB = new StringBuffer();
            for (i = 0, anz = nl.getLength(); i < anz; i++) {
                if ((chName = (chNode = nl.item(i)).getNodeName()).compareTo("#text") == 0) {
                    /* This is a textNode: Convert entities like
                     * > to a xHML compatible string (e.g. &gt;)
                     * But first remove ALL whitespaces.
                     */
                    if ((buValue = chNode.getNodeValue().trim()).length() > 0) {
                        oneFound = true;
                        // Child text is appended with no newline or indentation, so in mixed
                        // content it runs straight into the next child element's indentation.
                        lB.append(rPl.MkEntity(buValue));
                    }
                    //
                } else if (chName.startsWith("#") == false) {
                    oneFound = true;
                    // Each child element gets its own line: the recursive call indents it one
                    // level deeper and the newline after it ends the line.
                    lB.append(new StringBuffer().append(xXMLSupport.Node2FineString(chNode, lCounter + 1, inclId)).append("\n").toString());
                }
            }
            /* append the closing tag */
            if (oneFound == true) {
                sb.append("\n");
                sb.append(lB.toString());
                // The closing tag is indented to the element's own level after the children.
                sb.append(xXMLSupport.getBlancs(lCounter));
            }
            sb.append(("</")).append(nodeName).append(">");
            return sb.toString();
        }
    }

    /**
     * Returns three blanks per level, so level 2 gives six; zero or a negative level gives the
     * empty string.
     */
    public static final String getBlancs(int numbB) {
        String blancs = "";
        for (int i = 0; i < numbB; i++) {
            blancs = new StringBuffer().append(blancs).append("   ").toString();
        }
        return blancs;
    }

    /**
     * Converts the document to a string with the full text
     * incl. the xDescribe-ID
     */
    public static final String Document2String(Document doc) {
        // The declaration always names ISO-8859-1, but a String is returned, so the text only
        // matches its declaration when the caller encodes it in ISO-8859-1. inclId is true, so
        // generated ids are kept.
        return new StringBuffer().append("<?xml version='1.0' encoding='ISO-8859-1'?><?xml-stylesheet type='text/xml'?>").
                append(xXMLSupport.Node2String(doc.getDocumentElement(), true)).toString();
    }

    /**
     * Same as the one-argument form with encd written into the declaration unchecked; the caller
     * must encode the string with that same charset.
     */
    public static final String Document2String(Document doc, String encd) {
        return new StringBuffer().append("<?xml version='1.0' encoding='").append(encd).
                append("'?><?xml-stylesheet type='text/xml'?>").
                append(xXMLSupport.Node2String(doc.getDocumentElement(), true)).toString();
    }

    /**
     * Converts the document to a string with the full text
     * and saves it to file.
     */
    public static final void Document2File(Document doc, String filename, String encd) throws
            Exception {
        // Encoded with encd, the charset the declaration names.
        FileOutputStream fOut = new FileOutputStream(filename);
        // If encd is not a supported charset, the OutputStreamWriter constructor throws after the
        // file has already been created or truncated, and the finally still closes the stream.
        try {
            java.io.Writer writer = new java.io.OutputStreamWriter(fOut, encd);
            writer.write(xXMLSupport.Document2String(doc, encd));
            // Closing the writer flushes its buffered characters and closes fOut; the close in
            // finally then has no further effect, but still releases the file when writing throws.
            writer.close();
        } finally {
            fOut.close();
        }
    }

    /*
     * Saves the document indented to file.
     */
    public static final void Document2FineFile(Document doc, String filename) throws
            Exception {
        // Written with inclId false, so generated XDSC_ID ids are left out, in the ISO-8859-1 the
        // declaration names.
        java.io.Writer writer = new java.io.OutputStreamWriter(new FileOutputStream(filename), "ISO-8859-1");
        // Closing the writer in finally also closes the underlying FileOutputStream, even when
        // writing throws.
        try {
            writer.write(new StringBuffer().append("<?xml version='1.0' encoding='ISO-8859-1'?><?xml-stylesheet type='text/xml'?>\n").
                    append(xXMLSupport.Node2FineString(doc.getDocumentElement(), 0, false)).toString());
        } finally {
            writer.close();
        }
    }

    /**
     * Gets a attribute of a supplied node
     */
    public static final String getAttribute(Node node, String name) {
        // getNamedItem matches the name exactly, case included, unlike getID. Non-element nodes
        // have no attribute map and give null, as does a missing attribute; the value is returned
        // raw, without MkEntity.
        NamedNodeMap nnMap = node.getAttributes();
        if (nnMap != null) {
            Node exNode = nnMap.getNamedItem(name);
            // Fehlt das Attribut
            return (exNode != null) ? exNode.getNodeValue() : null;
        } else {
            // Keine Attribute
            return null;
        }
    }

    // ---------------------------------------------------
    // All the following functions are helper function to
    // avoid whitespace and cr's inside the xml string.
    // ---------------------------------------------------

    private static final String strpXMLText(String text) {
        // Returns the text unchanged, surrounding blanks included, as soon as one non-whitespace
        // character is found; text made only of whitespace, or empty text, becomes the empty
        // string.
        int i, anz = text.length();
        for (i = 0; i < anz; i++) {
            if (Character.isWhitespace(text.charAt(i)) == false) {
                return text;
            }
        }
        return "";
    }

    /**
     * Copies every tag from '<' to the next '>' and keeps the text between two tags only when it
     * is not all whitespace. Example: '<a> x <b/>  </a>' gives '<a> x <b/></a>': ' x ' is kept
     * whole with its blanks, and the two blanks before </a> are dropped.
     */
    public static final String stripXMLString(String cont) {
        StringBuffer sb = new StringBuffer(10000);
        int posBegin = 0, posEnd = 0, posNext = 0;
        int obPos = 0;
        boolean finded = false;

        //	CR/LF's und whitspaces entfernen
        cont = cont.trim();

        // Jetzt durch die Tags gehen
        do {
            // Text before the first '<' and after the last '>' is never copied, and input without
            // any '<' gives the empty string.
            if ((posBegin = cont.indexOf("<", obPos)) >= 0) {
                posEnd = cont.indexOf(">", posBegin + 1);
                // posNext is searched after posEnd, so the gap is the text between this tag and
                // the next; posNext - posEnd > 1 skips the call when the tags touch.
                posNext = cont.indexOf("<", posEnd + 1);
                sb.append(cont.substring(posBegin, posEnd + 1));
                if (posNext >= 0) {
                    if (posNext - posEnd > 1) {
                        sb.append(strpXMLText(cont.substring(posEnd + 1, posNext)));
                    }
                    obPos = posNext;
                } else {
                    finded = true;
                }
            } else {
                finded = true;
            }
        } while (finded == false);
        //
        return sb.toString();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get the xml encoding
    ///////////////////////////////////////////////////////////////////////////////////
    public static final String getEncoding(String ant) {
        // Works on text already decoded to a String: the declaration is looked for in the first
        // 200 characters only, and without the word encoding, in any case, there ISO-8859-1 is
        // returned.
        try {
            // Only the head (first 200 characters) is needed
            if (ant.length() > 200) {
                ant = ant.substring(0, 200);
            }
            // Jetzt Encoding sehen
            int encod = ant.toLowerCase().indexOf("encoding");
            if (encod >= 0) {
                // The text from the first 'encoding' is split on single and double quotes; the
                // first token is skipped and the second is the name. Example: for <?xml
                // version='1.0' encoding='UTF-8'?> the tokens are encoding= and UTF-8. An unquoted
                // value makes nextToken throw, which the catch turns into ISO-8859-1.
                StringTokenizer sT = new StringTokenizer(ant.substring(encod), "\"'");
                sT.nextToken();
                ant = sT.nextToken();
            } else {
                return "ISO-8859-1";
            }
            //
        } catch (Exception exc) {
            exc.printStackTrace();
            return "ISO-8859-1";
        }
        // The name is returned exactly as written between the quotes; it is not checked to be a
        // charset Java supports.
        return ant;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Get the encoding from a supplied byteArray
    ////////////////////////////////////////////////////////////////////////////////////
    public static final String getEncoding(final byte[] backFile) {
        // If the first byte is not '<', two bytes per character are assumed and bytes 1, 3, 5 ...
        // 199 are taken; otherwise bytes 0 to 99 are taken, as far as the input reaches. Only 100
        // of the 200 buffer slots are filled; the rest stay zero. Empty input throws inside the
        // try and gives ISO-8859-1.
        String obTemp, obEncoding;
        byte[] byteBuffer;
        try {
            // A null array throws here, which the catch turns into ISO-8859-1; the string itself
            // is replaced before it is used.
            obTemp = new String(backFile);
            // A UTF-8 byte order mark before a declaration names the charset itself; without a
            // declaration the bytes are passed on unchanged as ISO-8859-1 and the parser reads the mark
            if (backFile.length >= 3 && (backFile[0] & 0xFF) == 0xEF && (backFile[1] & 0xFF) == 0xBB && (backFile[2] & 0xFF) == 0xBF
                    && new String(backFile, 3, Math.min(100, backFile.length - 3), "ISO-8859-1").toLowerCase().indexOf("encoding") >= 0) {
                return "UTF-8";
            }
            byteBuffer = new byte[1];
            // check whether this starts with <
            byteBuffer[0] = backFile[0];
            // The first byte alone is decoded with the platform default charset to test for '<'.
            // Example: two-byte big-endian text without a mark starts with a zero byte before '<',
            // so taking every second byte from index 1 gives back the declaration's ASCII
            // characters.
            obTemp = new String(byteBuffer).substring(0, 1);
            if (obTemp.compareTo("<") != 0) {
                // Assume two bytes per character: take every second byte
                byteBuffer = new byte[200];
                // Go for it
                for (int i = 1, obPos = 0; obPos < 100 && i < backFile.length; obPos++, i += 2) {
                    byteBuffer[obPos] = backFile[i];
                }
            } else {
                // Ok, so take it direct
                byteBuffer = new byte[200];
                // First make copy
                for (int i = 0; i < 100 && i < backFile.length; i++) {
                    byteBuffer[i] = backFile[i];
                }
            }
            // Jetzt Encoding sehen
            obTemp = new String(byteBuffer);
            // The buffer is decoded with the platform default charset, and the value is read the
            // same way as in getEncoding(String); the zero bytes after the copied head do not hold
            // the word encoding.
            int encod = obTemp.toLowerCase().indexOf("encoding");
            if (encod >= 0) {
                StringTokenizer sT = new StringTokenizer(obTemp.substring(encod), "\"'");
                sT.nextToken();
                obEncoding = sT.nextToken();
            } else {
                return "ISO-8859-1";
            }
            //
        } catch (Exception exc) {
            // Any failure, a missing quote after encoding included, prints this line and falls
            // back to ISO-8859-1; unlike getEncoding(String), no stack trace is printed.
            System.out.println("No encoding spezified: using default 'ISO-8859-1'");
            return "ISO-8859-1";
        }
        return obEncoding;
    }

    /**
     * Keeps the parser from resolving external entities and DTDs.
     */
    private static final void disableExternalEntities(DocumentBuilderFactory docFactory) {
        // Each feature is set in its own try, so a factory that rejects one still gets the others
        // tried; a rejected feature is ignored without any message.
        try {
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception exc) {
        }
        try {
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception exc) {
        }
        try {
            docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception exc) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Parse a Document from a supplied String
    ///////////////////////////////////////////////////////////////////////////////////
    public static final Document getXMLStringDocument(final String theStr) {
        Document obDocument;
        try {
            // A new factory is built on each call, with the same flags repeated in each of the
            // five parsing methods: no validation, namespace awareness and comments dropped.
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // Get the builder
            docFactory.setValidating(false);
            docFactory.setNamespaceAware(true);
            docFactory.setIgnoringElementContentWhitespace(true);
            docFactory.setIgnoringComments(true);
            xXMLSupport.disableExternalEntities(docFactory);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // and load the string
            ByteArrayInputStream byteInput = new ByteArrayInputStream(theStr.getBytes(xXMLSupport.getEncoding(theStr)));
            obDocument = docBuilder.parse(byteInput);
            //
        } catch (Exception exc) {
            // Any parse or charset failure prints the stack trace and returns null, so callers
            // must check for null.
            exc.printStackTrace();
            return null;
        }
        return obDocument;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get the FO Node from a supplied String
    ///////////////////////////////////////////////////////////////////////////////////
    public static final Node getFOStringNode(String theStr) {
        // The fragment is wrapped in an fo:root element that binds the fo prefix to the XSL-FO
        // namespace, so fo: names parse with the namespace-aware builder; the added declaration
        // makes getEncoding pick ISO-8859-1, and characters outside that charset become '?' in the
        // bytes.
        Document obDocument;
        try {
            // strip and add fo:root
            // we strip to ensure that everything is in one line!
            theStr = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" +
                    "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">" + theStr.trim() + "</fo:root>";
            // The string is stripped here and again in the parse call below; stripping is
            // repeatable, so the second pass finds nothing left to remove.
            theStr = xXMLSupport.stripXMLString(theStr);
            //
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // Get the builder
            docFactory.setValidating(false);
            docFactory.setNamespaceAware(true);
            docFactory.setIgnoringElementContentWhitespace(true);
            docFactory.setIgnoringComments(true);
            xXMLSupport.disableExternalEntities(docFactory);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // and load the string
            ByteArrayInputStream byteInput = new ByteArrayInputStream(xXMLSupport.stripXMLString(theStr).getBytes(xXMLSupport.getEncoding(theStr)));
            // Only the first child of the wrapper is returned, so a fragment with several
            // top-level elements gives just the first, and an empty fragment gives null. The node
            // still belongs to the new document, so inserting it into another needs importNode or
            // copyNode.
            obDocument = docBuilder.parse(byteInput);
            //
            return obDocument.getDocumentElement().getFirstChild();
            //
        } catch (Exception exc) {
            // Failures print the stack trace and fall through to return null.
            exc.printStackTrace();
        }
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Load a xml(string)-file into a Document.
    // Strip all crs, lfs, and whitespaces.
    public final Document getXMLFileDocumentStrpWS(String fileName) {
        Document obDocument;
        try {
            // A null result from xSupport.getFileBytes returns null without touching encoding.
            byte[] byteBuffer = xSupport.getFileBytes(fileName);
            // encoding is set before decoding, so it holds the detected name even when that name
            // is unsupported and new String throws into the catch.
            if (byteBuffer != null) {
                // Get encoding
                encoding = xXMLSupport.getEncoding(byteBuffer);
                // Now strip the string
                String obContent = xXMLSupport.stripXMLString(new String(byteBuffer, encoding));
                //
                // Create a Document-Builder-Factory
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                // Get the builder
                docFactory.setValidating(false);
                docFactory.setNamespaceAware(true);
                docFactory.setIgnoringElementContentWhitespace(true);
                docFactory.setIgnoringComments(true);
                xXMLSupport.disableExternalEntities(docFactory);
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                // and load the file
                ByteArrayInputStream byteInput = new ByteArrayInputStream(obContent.getBytes(xXMLSupport.getEncoding(obContent)));
                obDocument = docBuilder.parse(byteInput);
            } else {
                return null;
            }
            //
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
        return obDocument;
    }

    /**
     * Get a FO-File and remove all unsupported Nodes.
     * Return the Document back.
     */
    public final Document getFOFileDocument(String fileName) {
        // A null from the loader is passed on. The filter runs on the Document itself, so a root
        // element whose name does not start with fo: is removed, leaving a document without a
        // root.
        Document obDocument = getXMLFileDocumentStrpWS(fileName);
        //
        // Preparse the nodes
        if (obDocument != null) {
            removeUnsupportedNodes(obDocument);
        }

        return obDocument;
    }

    /**
     * Runs over the whole node and removes all
     * elements that are not fo elements.
     */
    public final void removeUnsupportedNodes(Node node) {
        Node exNode;
        String nodeName;
        NodeList nl;
        int anz, i;
        // Children are walked from last to first because removals shift later indexes in the live
        // list. Names are lower-cased and trimmed, so FO:Block counts; only the literal prefix fo:
        // is kept, whatever namespace it is bound to. Nodes named with '#' stay; any other node,
        // such as an element with another prefix or a processing instruction, is removed with its
        // subtree.
        if ((nl = node.getChildNodes()) != null) {
            for (i = (anz = nl.getLength()) - 1; i >= 0; i--) {
                if ((nodeName = (exNode = nl.item(i)).getNodeName().toLowerCase().trim()).startsWith("fo:") == true) {
                    // Again supported
                    this.removeUnsupportedNodes(exNode);
                } else if (!nodeName.startsWith("#")) {
                    // Remove this node!
                    node.removeChild(exNode);
                }
            }
        }
    }

    /**
     * Returns a Document of a supplied xml-byteA.
     */
    public final Document getXMLByteADocumentStrpWS(byte[] byteBuffer) {
        Document obDocument;
        try {
            // Same steps as getXMLFileDocumentStrpWS but from bytes already in memory; a null
            // array returns null and leaves encoding unchanged.
            if (byteBuffer != null) {
                // Get encoding
                encoding = xXMLSupport.getEncoding(byteBuffer);
                // Now strip the string
                String obContent = xXMLSupport.stripXMLString(new String(byteBuffer, encoding));
                //
                // Create a Document-Builder-Factory
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                // Get the builder
                docFactory.setValidating(false);
                docFactory.setNamespaceAware(true);
                docFactory.setIgnoringElementContentWhitespace(true);
                docFactory.setIgnoringComments(true);
                xXMLSupport.disableExternalEntities(docFactory);
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                // and load the bytes
                ByteArrayInputStream byteInput = new ByteArrayInputStream(obContent.getBytes(xXMLSupport.getEncoding(obContent)));
                obDocument = docBuilder.parse(byteInput);
            } else {
                return null;
            }
            //
        } catch (Exception exc) {
            // Unlike the file loader, failures return null without printing anything.
            return null;
        }
        return obDocument;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Load a xml-file into a Document
    public final Document getXMLFileDocument(String fileName) {
        Document obDocument;
        try {
            byte[] byteBuffer = xSupport.getFileBytes(fileName);
            // The bytes are parsed as they are, without stripping; the charset found here only
            // sets the field, while the parser works out the charset from the bytes and their
            // declaration itself.
            if (byteBuffer != null) {
                // Get encoding
                encoding = xXMLSupport.getEncoding(byteBuffer);
                InputSource obInpSource = new InputSource(new ByteArrayInputStream(byteBuffer));
                //
                // Create a Document-Builder-Factory
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                // Get the builder
                docFactory.setValidating(false);
                docFactory.setNamespaceAware(true);
                docFactory.setIgnoringElementContentWhitespace(true);
                docFactory.setIgnoringComments(true);
                xXMLSupport.disableExternalEntities(docFactory);
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                // and load the file
                obDocument = docBuilder.parse(obInpSource);
            } else {
                return null;
            }
            //
        } catch (Exception exc) {
            // Failures return null without any message.
            return null;
        }
        return obDocument;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get the FO-Node from a supplied fileName
    public static final Node getFOFileNode(String fileName) {
        Node nodeToReturn;
        try {
            // The file's text goes through xSupport.getFile into getFOStringNode, so a declaration
            // inside the file would end up within fo:root, where the parser rejects it and null
            // results.
            nodeToReturn = getFOStringNode(xSupport.getFile(fileName));
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
        return nodeToReturn;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get the doc2string
    public static final String fo2String(Document obDoc, String encoding) {
        // Like Document2String(doc, encd) but without the stylesheet processing instruction;
        // generated ids are kept.
        return new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                append("'?>").append(xXMLSupport.Node2String(obDoc.getDocumentElement(), true)).toString();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get the doc2bytearray
    public static final byte[] fo2ByteArray(Document obDoc, String encoding) throws Exception {
        // xConf.xFineSave picks the indented Node2FineString layout or the one-line Node2String
        // layout; both keep generated ids.
        String obFinalStr = "";
        //
        // Write the file out as finest string
        if (xConf.xFineSave == true) {
            obFinalStr = new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                    append("'?>\n").
                    append(xXMLSupport.Node2FineString(obDoc.getDocumentElement(), 0, true)).toString();
        } else {
            obFinalStr = new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                    append("'?>").
                    append(xXMLSupport.Node2String(obDoc.getDocumentElement(), true)).toString();
        }
        // The same name is written into the declaration and used to encode, so the bytes match
        // what they declare; an unsupported name throws UnsupportedEncodingException to the
        // caller.
        return obFinalStr.getBytes(encoding);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get a xhml document and save it to the given filename.
    // No message box is shown here.
    public static final void fo2File(Document obDoc, String filename, String encoding, boolean idAll) throws Exception {
        // Same layout choice as fo2ByteArray, but idAll is passed as inclId, so false drops
        // generated XDSC_ID ids from the output.
        String obFinalStr = "";
        //
        // Write the file out as finest string
        if (xConf.xFineSave == true) {
            obFinalStr = new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                    append("'?>\n").
                    append(xXMLSupport.Node2FineString(obDoc.getDocumentElement(), 0, idAll)).toString();
        } else {
            obFinalStr = new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                    append("'?>").
                    append(xXMLSupport.Node2String(obDoc.getDocumentElement(), idAll)).toString();
        }
        // The bytes are encoded with the declared charset before xSupport.writeFile is called.
        byte[] byteBuffer = obFinalStr.getBytes(encoding);
        // Now done - go for it
        xSupport.writeFile(filename, byteBuffer);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Get a xhml document and save it to the given filename.
    // It always is a finest save.
    public static final void fo2FineFile(Document obDoc, String filename, String encoding, boolean idAll) throws Exception {
        // Write the file out as finest string
        String obFinalStr = new StringBuffer().append("<?xml version='1.0' encoding='").append(encoding).
                append("'?>\n").
                append(xXMLSupport.Node2FineString(obDoc.getDocumentElement(), 0, idAll)).toString();
        // Always indented, whatever xConf.xFineSave holds; idAll again decides whether generated
        // ids are written.
        byte[] byteBuffer = obFinalStr.getBytes(encoding);
        // Now done - go for it
        xSupport.writeFile(filename, byteBuffer);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Helper to get the ID of a Node
    public static final String getID(Node node) {
        String name;
        int i, anz;
        // The first attribute whose name is ID in any case is taken, so id, Id and ID all match,
        // unlike getAttribute(node, "id"), and its value goes through MkEntity. Non-elements and
        // nodes without such an attribute give null.
        NamedNodeMap nnm = node.getAttributes();
        Node attr;
        if (nnm != null) {
            if ((anz = nnm.getLength()) > 0) {
                for (i = 0; i < anz; i++) {
                    attr = nnm.item(i);
                    /*
                     * Here should better be no entities involved
                     * but for security reasons....
                     */
                    if ((name = attr.getNodeName()).toUpperCase().compareTo("ID") == 0) {
                        return rPl.MkEntity(attr.getNodeValue());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes all attributes from a node
     */
    public static final void removeAttributes(Node node) {
        NamedNodeMap nnMap = node.getAttributes();
        int anz, i;
        String nodeName;
        if (nnMap != null) {
            if ((anz = nnMap.getLength()) > 0) {
                // Runs from the last index down because the map is live and each removal shrinks
                // it; counting up would skip every other attribute.
                for (i = anz - 1; i >= 0; i--) {
                    if ((nodeName = nnMap.item(i).getNodeName()) != null) {
                        nnMap.removeNamedItem(nodeName);
                    }
                }
            }
        }
    }

    /**
     * Sets the text node's text value.
     * In case of success it returns the
     * supplied textNode otherwise null.
     */
    public static final Node setTextNodeText(Node node, String text) {
        // Nur machen, wenn textNode gegeben ist
        if (node != null) {
            // Changes only the node's own value: on a text node this replaces its text, while on
            // an element the DOM ignores a new node value and the element is still returned.
            node.setNodeValue(text);
            return node;
        } else {
            return null;
        }
    }

    public static final Node setNodeText(Node node, String text) {
        if (node != null) {
            // Only direct #text children are removed, so child elements stay and the new text node
            // is appended after them. A null text still removes the old text and returns null; a
            // Document has no owner document, so nothing is appended to it.
            Document doc = node.getOwnerDocument();
            // first removed all text nodes
            xXMLSupport.removeTextNodes(node);
            // new append text node
            if (doc != null && text != null) {
                Text textNode = doc.createTextNode(text);
                node.appendChild(textNode);
                return textNode;
            }
        }
        return null;
    }

    /**
     * Copies one node including all subnodes
     */
    public final Node copyNode(Document theDoc, Node copyNode) {
        String nodeName;
        Node copyRet = null;
        Node exNode;
        // check whether the new node was there
        if ((nodeName = copyNode.getNodeName()) != null) {
            if (nodeName.compareToIgnoreCase("#text") == 0) {
                // This is a new text node
                // so copy in this case
                copyRet = theDoc.createTextNode(copyNode.getNodeValue());
                //
            } else if (nodeName.startsWith("#") == false) {
                Element newNode = theDoc.createElement(nodeName);
                // attributes
                NamedNodeMap nnMap = copyNode.getAttributes();
                if (nnMap != null) {
                    int i, anz;
                    if ((anz = nnMap.getLength()) > 0) {
                        for (i = 0; i < anz; i++) {
                            exNode = nnMap.item(i);
                            newNode.setAttribute(exNode.getNodeName(), exNode.getNodeValue());
                        }
                    }
                }
                // and now the subnodes
                NodeList nodeList = copyNode.getChildNodes();
                if (nodeList != null) {
                    int i, anz;
                    for (i = 0, anz = nodeList.getLength(); i < anz; i++) {
                        if ((exNode = nodeList.item(i)) != null) {
                            // Children are copied in order by recursion; a null result, for the
                            // skipped '#' kinds, is not appended.
                            if ((exNode = this.copyNode(theDoc, exNode)) != null) {
                                newNode.appendChild(exNode);
                            }
                        }
                    }
                    nodeList = null;
                }
                //
                copyRet = newNode;
            }
        }
        return copyRet;
    }
    //////////////////////////////////////////////////
    // Helper function: INSERT BEFORE a NODE
    //////////////////////////////////////////////////

    public static final void insertBefore(Node node, Node here, Node newNode) {
        // All children are detached into a list and appended again, with newNode placed just
        // before the child identical to here. Example: children A, B, C with here B give A,
        // newNode, B, C. With here null newNode becomes the first child; if here is not a child,
        // newNode is not added at all.
        if (node == null || newNode == null) {
            return;
        }
        ArrayList toReAdd = new ArrayList();
        while (node.hasChildNodes() == true) {
            toReAdd.add(node.removeChild(node.getFirstChild()));
        }
        if (here == null) {
            node.appendChild(newNode);
        }
        int anz = toReAdd.size();
        Node exNode;
        for (int i = 0; i < anz; i++) {
            exNode = (Node) toReAdd.get(i);
            if (here == exNode) {
                node.appendChild(newNode);
            }
            node.appendChild(exNode);
        }
    }
    //////////////////////////////////////////////////
    // Helper function: INSERT AFTER a NODE
    //////////////////////////////////////////////////

    public static final void insertAfter(Node node, Node here, Node newNode) {
        // Same rebuild as insertBefore, with newNode appended right after the child identical to
        // here: A, B, C with here B give A, B, newNode, C. A null here also puts newNode first,
        // and a here that is not a child leaves newNode out.
        if (node == null || newNode == null) {
            return;
        }
        ArrayList toReAdd = new ArrayList();
        int i, anz;
        while (node.hasChildNodes() == true) {
            toReAdd.add(node.removeChild(node.getFirstChild()));
        }
        if (here == null) {
            node.appendChild(newNode);
        }
        anz = toReAdd.size();
        Node exNode;
        for (i = 0; i < anz; i++) {
            node.appendChild((exNode = (Node) toReAdd.get(i)));
            if (here == exNode) {
                node.appendChild(newNode);
            }
        }
    }
    // ////////////////////////////////////////////////
    /**
     * The function "serializeObject" serializes
     * an object to a string.
     * Implemented recursively.
     */
    public final String serializeObject(Object obj) throws Exception {
        String varType, objName;
        Class subVType;
        Field[] fields;
        Class obClass;
        int anzF;
        StringBuffer sb = new StringBuffer(200);
        // get fields and length
        fields = (obClass = obj.getClass()).getFields();
        // getName gives names such as java.lang.String, never with a class prefix, so for obj
        // itself only the second test of each pair matches; the class-prefixed forms match the
        // Class.toString text used for fields below.
        anzF = Array.getLength(fields);
        // and the classname
        objName = obClass.getName();
        // First the class of a supplied object
        // 1.) java.lang types
        if (objName.length() >= 16 && objName.substring(0, 16).compareTo("class java.lang.") == 0) {
            return this.SerializeJavaLangType(obj, objName, objName);
        }
        // A java.lang value at the top level uses its class name as the tag: serializeObject("Hi")
        // gives <java.lang.String>Hi</java.lang.String>.
        if (objName.length() >= 10 && objName.substring(0, 10).compareTo("java.lang.") == 0) {
            return this.SerializeJavaLangType(obj, objName, objName);
        }
        // 2.) java.util types
        if (objName.length() >= 16 && objName.substring(0, 16).compareTo("class java.util.") == 0) {
            return this.SerializeJavaUtilType(obj, objName, objName);
        }
        if (objName.length() >= 10 && objName.substring(0, 10).compareTo("java.util.") == 0) {
            return this.SerializeJavaUtilType(obj, objName, objName);
        }
        // 3.) Arrays
        if (objName.length() >= 7 && objName.substring(0, 7).compareTo("class [") == 0) {
            return this.SerializeJavaArray(obj, objName, objName);
        }
        if (objName.length() >= 1 && objName.substring(0, 1).compareTo("[") == 0) {
            return this.SerializeJavaArray(obj, objName, objName);
        }
        // 4.) User defined objects
        sb.append(("<")).append(objName).append(">");

        // work and loop over each supplied field
        for (int i = 0; i < anzF; i++) {
            // by taking the reflection
            // class
            varType = (subVType = fields[i].getType()).toString();
            // Other objects are wrapped in a tag named after their full class name, and each
            // public field is written by its declared type as Class.toString shows it: primitives
            // give plain names such as int, classes give forms like class java.lang.Integer, and
            // interfaces start with interface, matching no test and falling to the user-defined
            // branch.
            if (subVType.isPrimitive() == true) {
                sb.append(this.SerializePrimitiveType(obj, fields[i], fields[i].getName(), varType));
            } else {
                // java.lang types
                if ((varType.length() >= 16 && varType.substring(0, 16).compareTo("class java.lang.") == 0) ||
                        (varType.length() >= 10 && varType.substring(0, 10).compareTo("java.lang.") == 0)) {

                    // The declared type picks the branch and the runtime class decides later
                    // steps: a field declared Object holding "Hi" has type class java.lang.Object,
                    // which SerializeJavaLangType passes to serializeObject, giving
                    // <java.lang.String>Hi</java.lang.String> without the field name.
                    sb.append(this.SerializeJavaLangType(fields[i].get(obj), fields[i].getName(), varType));
                    // java.util types
                } else if ((varType.length() >= 16 && varType.substring(0, 16).compareTo("class java.util.") == 0) ||
                        (varType.length() >= 10 && varType.substring(0, 10).compareTo("java.util.") == 0)) {

                    sb.append(this.SerializeJavaUtilType(fields[i].get(obj), fields[i].getName(), varType));
                    // Arrays
                } else if ((varType.length() > 7 && varType.substring(0, 7).compareTo("class [") == 0) || (varType.length() > 1 && varType.substring(0, 1).compareTo("[") == 0)) {
                    // append
                    sb.append(this.SerializeJavaArray(fields[i].get(obj), fields[i].getName(), varType));
                    // user defined
                } else {
                    // User-defined fields are tagged by their value's class name, not the field
                    // name; a null value here makes the recursive getClass call throw
                    // NullPointerException, while null values in the java.lang, java.util and
                    // array branches write nothing.
                    sb.append(this.serializeObject(fields[i].get(obj)));
                }
            }
        }
        // ready: append closing tag
        sb.append("</").append(objName).append(">");
        return sb.toString();
    }

    //#
    //#     Java.Util Types
    //#

    final String SerializeJavaUtilType(Object obj, String fieldName, String type) throws Exception {
        if (obj != null) {
            // Date and Locale are written with their toString text in a tag named after the field.
            if (type.compareTo("class java.util.Date") == 0 || type.compareTo("java.util.Date") == 0) {
                return (obj != null) ? (new StringBuffer("<").append(fieldName).append(">").
                        append(new StringBuffer().append("").append(obj).toString()).append("</").append(fieldName).append(">").toString()) : "";
            } else if (type.compareTo("class java.util.Locale") == 0 || type.compareTo("java.util.Locale") == 0) {
                return (obj != null) ? (new StringBuffer("<").append(fieldName).append(">").
                        append(new StringBuffer().append("").append(obj).toString()).append("</").append(fieldName).append(">").toString()) : "";
            } else if (type.compareTo("class java.util.ArrayList") == 0 || type.compareTo("java.util.ArrayList") == 0) {
                // An ArrayList is wrapped in the field name plus Collection, each element written
                // by serializeObject under its class-name tag. Example: items holding 1 and 2
                // gives
                // <itemsCollection><java.lang.Integer>1</java.lang.Integer><java.lang.Integer>2</java.lang.Integer></itemsCollection>.
                // An empty list still writes the wrapper, and a null element throws
                // NullPointerException.
                ArrayList myList = (ArrayList) obj;
                StringBuffer sb = new StringBuffer(200);
                if (myList != null) {
                    int anz = myList.size();
                    //append field
                    sb.append("<").append(fieldName).
                            append("Collection").append(">");
                    for (int i = 0; i < anz; i++) {
                        // Serialize the object
                        // and append it to the field
                        sb.append(this.serializeObject(myList.get(i)));
                    }
                    // append the closing part of the field
                    sb.append("</").append(fieldName).append("Collection>");
                }
                return sb.toString();
            } else if (type.compareTo(obj.getClass().getName()) != 0) {
                // A field declared with another java.util class arrives with a class-prefixed type
                // that never equals the runtime name, so the value goes to serializeObject; that
                // call passes the plain runtime name back in, the names then match, and the value
                // is written with toString in a tag such as <java.util.HashMap>.
                return this.serializeObject(obj);
            } else {
                // Reached from serializeObject itself: written with its string value.
                return new StringBuffer("<").append(fieldName).append(">").
                        append(obj).append("</").append(fieldName).append(">").toString();
            }
        }
        return "";
    }

    //
    // JavaLang Types ( String, Integer, Double, Float , Long ....)
    //
    final String SerializeJavaLangType(Object obj, String fieldName, String type) throws Exception {
        // Values are appended as they are, with no entity conversion. Empty strings, and
        // characters that are not letters such as digits or blanks, write nothing. Other java.lang
        // types go to serializeObject, or, when reached from it, are written with their string value.
        if (obj != null) {
            // Example: a field count holding the Integer 7 gives <count>7</count>; Boolean values
            // give true or false, and Double values use Java's decimal text, such as 1.0 for one.
            if (type.compareTo("class java.lang.String") == 0 || type.compareTo("java.lang.String") == 0) {
                // Empty strings are skipped
                return (((String) obj).length() > 0) ? (new StringBuffer("<").append(fieldName).append(">").
                        append((String) obj).append("</").
                        append(fieldName).append(">").toString()) : "";
            } else if (type.compareTo("class java.lang.Integer") == 0 || type.compareTo("java.lang.Integer") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Integer) obj).intValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Double") == 0 || type.compareTo("java.lang.Double") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Double) obj).doubleValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Float") == 0 || type.compareTo("java.lang.Float") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Float) obj).floatValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Long") == 0 || type.compareTo("java.lang.Long") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Long) obj).longValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Boolean") == 0 || type.compareTo("java.lang.Boolean") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Boolean) obj).booleanValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Character") == 0 || type.compareTo("java.lang.Character") == 0) {
                if (Character.isLetter(((Character) obj).charValue())) {
                    return new StringBuffer("<").append(fieldName).append(">").
                            append(((Character) obj).charValue()).append("</").
                            append(fieldName).append(">").toString();
                } else {
                    return "";
                }
            } else if (type.compareTo("class java.lang.Byte") == 0 || type.compareTo("java.lang.Byte") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Byte) obj).byteValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo("class java.lang.Short") == 0 || type.compareTo("java.lang.Short") == 0) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(((Short) obj).shortValue()).append("</").
                        append(fieldName).append(">").toString();
            } else if (type.compareTo(obj.getClass().getName()) != 0) {
                // All other types of java.lang are treated as user-defined classes.
                return this.serializeObject(obj);
            } else {
                // Reached from serializeObject itself: written with its string value.
                return new StringBuffer("<").append(fieldName).append(">").
                        append(obj).append("</").append(fieldName).append(">").toString();
            }
        }
        return "";
    }

    // ////////////////////////////////////////////////
    //
    // JavaArray Types
    //
    final String SerializeJavaArray(Object tObj, String fName, String type) throws Exception {
        if (tObj != null) {
            int i, anz;
            StringBuffer strB = new StringBuffer();
            // A one-dimensional primitive array has a type of length 8 in the class-prefixed form,
            // such as class [I, or 2 in the plain form, such as [I; every other array type,
            // String[] and multi-dimensional ones included, takes the object branch below.
            if ((type.length() == 8 && type.substring(0, 7).compareTo("class [") == 0) || type.length() == 2) {
                if (type.compareTo("class [I") == 0 || type.compareTo("[I") == 0) {
                    // Integer
                    int[] obTemp = (int[]) tObj;
                    // Each element gets its own tag named after the field, inside a wrapper of the
                    // field name plus Collection. Example: vals holding 1 and 2 gives
                    // <valsCollection><vals>1</vals><vals>2</vals></valsCollection>; an empty
                    // array writes nothing, unlike an empty ArrayList.
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [J") == 0 || type.compareTo("[J") == 0) {
                    // Long
                    long[] obTemp = (long[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [Z") == 0 || type.compareTo("[Z") == 0) {
                    // BOOLEAN
                    boolean[] obTemp = (boolean[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [D") == 0 || type.compareTo("[D") == 0) {
                    // Double
                    double[] obTemp = (double[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [F") == 0 || type.compareTo("[F") == 0) {
                    // Float
                    float[] obTemp = (float[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [C") == 0 || type.compareTo("[C") == 0) {
                    // Character: only letters are written
                    char[] obTemp = (char[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            // Non-letters are skipped one by one, but the wrapper is still
                            // written, so an array of digits gives an empty Collection element.
                            if (Character.isLetter(obTemp[i])) {
                                strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                        append(("</")).append(fName).append(">");
                            }
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [B") == 0 || type.compareTo("[B") == 0) {
                    // BYTE
                    byte[] obTemp = (byte[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else if (type.compareTo("class [S") == 0 || type.compareTo("[S") == 0) {
                    // Short
                    short[] obTemp = (short[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                }
            } else {
                if (type.compareTo("class [Ljava.lang.String;") == 0 || type.compareTo("[Ljava.lang.String;") == 0) {
                    // STRING
                    String[] obTemp = (String[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        for (i = 0; i < anz; i++) {
                            // A null String element is appended as the text null.
                            strB.append(("<")).append(fName).append(">").append(obTemp[i]).
                                    append(("</")).append(fName).append(">");
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                } else {
                    // OBJECTS
                    Object[] obTemp = (Object[]) tObj;
                    if ((anz = Array.getLength(obTemp)) > 0) {
                        strB.append(("<")).append(fName).append("Collection").append(">");
                        // Null elements are skipped, and every other element, whatever its type,
                        // is passed to serializeObject and tagged by its class name rather than
                        // the field name.
                        for (Object obj : obTemp) {
                            if (obj != null) {
                                // user defined objects, not arrays
                                strB.append(this.serializeObject(obj));
                            }
                        }
                        strB.append(("</")).append(fName).append("Collection").append(">");
                        return strB.toString();
                    }
                }
            }
        }
        // null, an empty array, or a two-character type not listed above all give the empty
        // string.
        return "";
    }

    // ///////////////////////////////////////////////////////////
    // Direct saving of Primitive Types
    final String SerializePrimitiveType(Object obj, Field field, String fieldName, String type) throws Exception {
        // type is the Class.toString text of a primitive, which is its plain name such as int;
        // each branch reads the value from obj with the matching typed Field getter.
        if (type.compareTo("int") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getInt(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("long") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getLong(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("float") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getFloat(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("double") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getDouble(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("boolean") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getBoolean(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("char") == 0) {
            // A char that is not a letter falls through to the empty string below, so digits and
            // blanks are not written.
            if (Character.isLetter(field.getChar(obj))) {
                return new StringBuffer("<").append(fieldName).append(">").
                        append(field.getChar(obj)).append("</").
                        append(fieldName).append(">").toString();
            }
        } else if (type.compareTo("byte") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getByte(obj)).append("</").
                    append(fieldName).append(">").toString();
        } else if (type.compareTo("short") == 0) {
            return new StringBuffer("<").append(fieldName).append(">").
                    append(field.getShort(obj)).append("</").
                    append(fieldName).append(">").toString();
        }
        return "";
    }
    //////////////////////////////////////////////////
    // Creates a unique ID from a counter and the
    // current time.
    //////////////////////////////////////////////////

    public static final synchronized String mkID() {
        // The counter and the current time in milliseconds are joined with no separator: counter 5
        // at time 1000 gives XDSC_ID51000. Node2String and Node2FineString drop ID attributes with
        // this prefix when inclId is false.
        idC++;
        return new StringBuffer().append("XDSC_ID").append(idC).append(new Date().getTime()).toString();
    }

    /**
     * Creates a unique ID from a counter and the
     * current time without the XDSC_ID prefix.
     */
    public static final synchronized String mkIDNumber() {
        // Shares idC and the class lock with mkID, so ids from both come from one sequence;
        // counter 6 at time 1000 gives 61000.
        idC++;
        return new StringBuffer().append("").append(idC).append(new Date().getTime()).toString();
    }

    /**
     * For type xVariable the XDSC_VARIABLE_ prefix is always added, to a supplied id as well as to
     * a new one: total becomes XDSC_VARIABLE_total, and a null or empty id becomes XDSC_VARIABLE_
     * followed by a fresh mkID value. Other types keep a non-empty id as given. The id is not
     * checked against any document, and a null type throws NullPointerException.
     */
    public static final String chkID(String id, String type) {
        // initially check the variable id!
        if (type.compareTo("xVariable") == 0) {
            if (id == null || id.length() == 0) {
                id = xXMLSupport.mkID();
            }
            id = new StringBuffer().append("XDSC_VARIABLE_").
                    append(id).toString();
        } else {
            if (id == null || id.length() == 0) {
                id = xXMLSupport.mkID();
            }
        }
        return id;
    }

    /**
     * This function will run over the whole document tree
     * and reset all attribute id's ignoring whether this is supported
     * or whether existing ids are unique or not.
     * BEWARE: EXISTING IDS 'll BE OVERWRITTEN!
     */
    public final void setIDs(Node node) {
        // Called with a Document, whose name is #document, it does nothing, so the document
        // element must be passed. mkID runs for every node passed in, before any check, so the
        // counter advances even when the id is then removed or built with mkIDNumber instead.
        String currId = xXMLSupport.getAttribute(node, "id"), nodeName;
        nodeName = node.getNodeName();
        String newID = xXMLSupport.mkID();

        // Layout elements such as fo:root, the page masters and each fo:region- element, matched
        // in any case, lose their id. Otherwise an id containing %NEW_ID% is handed with the
        // marker and a fresh mkIDNumber value to rPl.Tok, ids starting with XDSC_VARIABLE_ or
        // XDSC_VALUEHOLDER_ keep that prefix before the new mkID value, and any other or missing
        // id is replaced by it.
        if (nodeName.startsWith("#") == false) {
            // check whether this is a not allowed tag
            if (nodeName.compareToIgnoreCase("fo:simple-page-master") == 0 ||
                    nodeName.compareToIgnoreCase("fo:root") == 0 ||
                    nodeName.compareToIgnoreCase("fo:layout-master-set") == 0 ||
                    nodeName.compareToIgnoreCase("fo:page-sequence-master") == 0 ||
                    nodeName.compareToIgnoreCase("fo:repeatable-page-master-alternatives") == 0 ||
                    nodeName.compareToIgnoreCase("fo:conditional-page-master-reference") == 0 ||
                    nodeName.compareToIgnoreCase("fo:declarations") == 0 ||
                    nodeName.toLowerCase().startsWith("fo:region-") == true) {
                // remove initial
                ((Element) node).removeAttribute("id");
            } else {
                // This provides any node with a new id!
                if (currId != null && currId.indexOf("%NEW_ID%") >= 0) {
                    ((Element) node).setAttribute("id", rPl.Tok(currId, "%NEW_ID%", xXMLSupport.mkIDNumber()));
                } else if (currId != null && currId.startsWith("XDSC_VARIABLE_") == true) {
                    ((Element) node).setAttribute("id", "XDSC_VARIABLE_" + newID);
                } else if (currId != null && currId.startsWith("XDSC_VALUEHOLDER_") == true) {
                    ((Element) node).setAttribute("id", "XDSC_VALUEHOLDER_" + newID);
                } else {
                    ((Element) node).setAttribute("id", newID);
                }
            }

            /* finally if necessary treat all sub nodes */
            NodeList subNodes = node.getChildNodes();
            if (subNodes != null) {
                int i, anz = subNodes.getLength();
                Node exNode;
                // Only children whose name does not start with '#' are visited, so text and
                // comments are skipped and each element of the subtree is reached once; the cast
                // above relies on these being elements.
                for (i = 0; i < anz; i++) {
                    if ((nodeName = (exNode = subNodes.item(i)).getNodeName()) != null) {
                        if (nodeName.startsWith("#") == false) {
                            this.setIDs(exNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * This function will run over the whole document tree,
     * removes the ids of tags that must not have one
     * and gives a new id to all other tags without one.
     */
    public final void chkIDs(Node node) {
        String currId, nodeName;
        nodeName = node.getNodeName();

        // Same tag list and traversal as setIDs, and likewise nothing for a Document, but an
        // existing id, duplicate or not, is kept and mkID is called only for an element without
        // one. The lookup uses the exact name id, so an element carrying only ID in capitals gets
        // a new lower-case id as well.
        if (nodeName.startsWith("#") == false) {
            //
            // get id
            //
            currId = xXMLSupport.getAttribute(node, "id");
            // check whether this is a not allowed tag
            // And if there was no id, make one!
            if (nodeName.compareToIgnoreCase("fo:simple-page-master") == 0 ||
                    nodeName.compareToIgnoreCase("fo:root") == 0 ||
                    nodeName.compareToIgnoreCase("fo:layout-master-set") == 0 ||
                    nodeName.compareToIgnoreCase("fo:page-sequence-master") == 0 ||
                    nodeName.compareToIgnoreCase("fo:repeatable-page-master-alternatives") == 0 ||
                    nodeName.compareToIgnoreCase("fo:conditional-page-master-reference") == 0 ||
                    nodeName.compareToIgnoreCase("fo:declarations") == 0 ||
                    nodeName.toLowerCase().startsWith("fo:region-") == true) {
                // remove initial
                ((Element) node).removeAttribute("id");
            } else if (currId == null) {
                // This provides any new node with a new id!
                ((Element) node).setAttribute("id", xXMLSupport.mkID());
            }
            //
            // finally if necessary treat all sub nodes
            //
            NodeList subNodes = node.getChildNodes();
            if (subNodes != null) {
                int i, anz = subNodes.getLength();
                Node exNode;
                for (i = 0; i < anz; i++) {
                    if ((nodeName = (exNode = subNodes.item(i)).getNodeName()) != null) {
                        if (nodeName.startsWith("#") == false) {
                            this.chkIDs(exNode);
                        }
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////
    // Checks whether a node has at least one child
    // whose name does not start with '#'.
    //////////////////////////////////////////////////

    public static final boolean hasRealChildNodes(Node node) {
        // Unlike hasNodes, a comment or CDATA child gives false here, while an entity reference,
        // named after its entity, gives true. node must not be null.
        NodeList nodeL = node.getChildNodes();
        String nodeName;
        Node exNode;
        int i, anz = nodeL.getLength();
        for (i = 0; i < anz; i++) {
            // User defined ?
            if ((nodeName = (exNode = nodeL.item(i)).getNodeName()).startsWith("#") == false) {
                // Child found
                return true;
            }
        }
        // No children found
        return false;
    }

    //////////////////////////////////////////////////
    // Returns a reference to the subnode with
    // the supplied ID. The search is case-sensitive!
    //////////////////////////////////////////////////

    public static final Node getSubNodeByID(Node node, String id) {
        if (node != null) {
            NodeList nl = node.getChildNodes();
            if (nl != null) {
                int numb = nl.getLength();
                Node exNode, exNodeId;
                NamedNodeMap nnMap;
                // Searches depth-first, each child before its following siblings, and never tests
                // node itself; a child is searched further only when hasRealChildNodes finds a
                // non-'#' child in it. A null node gives null, and a null id throws once an id
                // attribute is compared.
                for (int i = 0; i < numb; i++) {
                    exNode = nl.item(i);
                    // Attribut aufsehen
                    if ((nnMap = exNode.getAttributes()) != null) {
                        // Das Attrib id muss es haben: deshalb nur prüfen
                        if ((exNodeId = nnMap.getNamedItem("id")) != null) {
                            if (exNodeId.getNodeValue().compareTo(id) == 0) {
                                return exNode;
                            }
                        }
                    }
                    if (xXMLSupport.hasRealChildNodes(exNode) == true) {
                        exNodeId = getSubNodeByID(exNode, id);
                        if (exNodeId != null) {
                            return exNodeId;
                        }
                    }
                }
            }
        }
        return null;
    }

    //////////////////////////////////////////////////
    // Checks whether the supplied id occurs within
    // this document to avoid duplicate ids
    //////////////////////////////////////////////////

    public static final boolean isIdUsed(Node node, String id) {
        if (node != null) {
            NodeList nl = node.getChildNodes();
            if (nl != null) {
                int i, numb = nl.getLength();
                Node exNode, exNodeId;
                NamedNodeMap nnMap;
                // The first level is tested here and deeper levels through getSubNodeByID, so the
                // result equals getSubNodeByID(node, id) != null: node's own id is not checked,
                // and only attributes named exactly id count.
                for (i = 0; i < numb; i++) {
                    exNode = nl.item(i);
                    // Attribut aufsehen
                    if ((nnMap = exNode.getAttributes()) != null) {
                        // Das Attrib id muss es haben: deshalb nur prüfen
                        if ((exNodeId = nnMap.getNamedItem("id")) != null) {
                            if (exNodeId.getNodeValue().compareTo(id) == 0) {
                                return true;
                            }
                        }
                    }
                    if (xXMLSupport.hasRealChildNodes(exNode) == true) {
                        if (getSubNodeByID(exNode, id) != null) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
