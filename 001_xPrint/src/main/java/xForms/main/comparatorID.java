/*
 * Orders xNode objects by the string value of the "id" attribute of their xml nodes, read through
 * one shared static xXMLSupport.
 */
package xForms.main;

import java.util.Comparator;

import xForms.components.xNode;

import xPrint.support.xXMLSupport;

/**
 * simple comparator for id
 */

public class comparatorID implements Comparator {

    private static final xXMLSupport xXMLS = new xXMLSupport();


    /**
     * compare
     */
    public final int compare(Object o1, Object o2) {
        String a2 = xXMLS.getAttribute(((xNode) o1).xmlNode, "id");
        String b2 = xXMLS.getAttribute(((xNode) o2).xmlNode, "id");

        // This is plain String order, so "id10" sorts before "id9" because '1' is less than '9'.
        return a2.compareTo(b2);
    }

    //helper
    public final boolean equals(Object o1) {
        return false;
    }

}
