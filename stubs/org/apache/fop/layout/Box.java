/*
 * Stand-in for org.apache.fop.layout.Box of Apache FOP 0.20.5.
 *
 * The xForms renderers and the designer were built on a patched FOP whose Box carries the
 * position an area was drawn at (xX, xY, xW, xH), its border widths (xBt, xBr, xBl, xBb) and
 * the zero-based page it was drawn on (pageNumber). That FOP can't be had and the served
 * 0.20.5 Box lacks these fields, so this class replaces it: the same surface as FOP's Box
 * (parent, areaTree, render) plus the fields. It comes before fop's jar on every class path.
 * Only the project's renderers write the fields; FOP never needs them.
 */
package org.apache.fop.layout;

import org.apache.fop.render.Renderer;

public abstract class Box {
    protected Area parent;
    protected AreaTree areaTree;

    // set by the xForms renderers while rendering, in layout units (millipoints)
    public int xX, xY, xW, xH;
    // border widths top, right, left, bottom
    public int xBt, xBr, xBl, xBb;
    // page the box was rendered on, zero-based
    public int pageNumber;

    public Box() {
    }

    public abstract void render(Renderer renderer);
}
