/*
 * Keeps the viewer's horizontal and vertical rulers aligned with its scrolled layout by passing
 * the viewport's view position to them as offsets.
 */
package xForms.main;

import java.awt.Point;

class viewListenerV implements javax.swing.event.ChangeListener {

    xViewer xD;
    /**
     * These hold the last seen position. Each ruler is updated only when its own coordinate
     * changed, so horizontal scrolling leaves the vertical ruler alone.
     */
    private int old_x = -1;
    private int old_y = -1;

    viewListenerV(xViewer xD) {
        this.xD = xD;
    }

    /**
     * State of the xViewport changed
     */
    public final void stateChanged(javax.swing.event.ChangeEvent evt) {
        Point p = xD.layoutScrollPane.getViewport().getViewPosition();
        if (old_x != p.x) {
            xD.horzLineal.setOffset(p.x);
        }
        if (old_y != p.y) {
            xD.vertLineal.setOffset(p.y);
        }

        old_x = p.x;
        old_y = p.y;
    }

}
