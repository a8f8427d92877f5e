/*
 * Orders xNode objects by their vProp.label text in natural String order.
 */
package xForms.main;

import java.util.Comparator;

import xForms.components.xNode;

/**
 * simple comparator for sorting with label
 */
public class comparatorLabel implements Comparator {

    public final int compare(Object o1, Object o2) {
        String a1 = ((xNode) o1).vProp.label;
        String b1 = ((xNode) o2).vProp.label;

        // Null labels sort after every non-null label, and two null labels count as equal.
        if (a1 == null) {
            return b1 == null ? 0 : +1;
        } else if (b1 == null) {
            return -1;
        }
        return a1.compareTo(b1);
    }

    //helper
    public final boolean equals(Object o1) {
        return false;
    }


}
