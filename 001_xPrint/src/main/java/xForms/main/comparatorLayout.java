/*
 * Orders xNode objects by the position of their layout Area: first by page number, then by xY,
 * then by xX. Nodes without an Area go last.
 */
package xForms.main;

import java.util.Comparator;

import org.apache.fop.layout.Area;

import xForms.components.xNode;

/**
 * simple comparator for sorting xNode-objects by the layoutposition<br>
 */
public class comparatorLayout implements Comparator {

    public final int compare(Object o1, Object o2) {
        xNode x1 = (xNode) o1;
        xNode x2 = (xNode) o2;

        Area a1 = x1.getArea();
        Area b1 = x2.getArea();

        //handle null
        if (a1 == null) {
            return (b1 == null) ? 0 : +1;
        } else if (b1 == null) {
            return -1;
        }

        //compare
        if (a1.pageNumber > b1.pageNumber) {
            return +1;
        } else if (a1.pageNumber < b1.pageNumber) {
            return -1;
        }

        // Here a larger xY comes first, unlike the ascending page and xX keys. On the same page,
        // xY 500 sorts before xY 200, and equal xY falls through to xX.
        if (a1.xY < b1.xY) {
            return +1;
        } else if (a1.xY > b1.xY) {
            return -1;
        }

        if (a1.xX > b1.xX) {
            return +1;
        } else if (a1.xX < b1.xX) {
            return -1;
        }

        return 0;
    }

    //helper
    public final boolean equals(Object o1) {
        return false;
    }


}
