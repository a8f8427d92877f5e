/*
 * Stand-in for two members of the patched Apache FOP 0.20.5 the designer was built on.
 *
 * The designer finds the area an element was laid out in by Area.getfoCreator() and reads the
 * element's id from a public field id (xNode.getChildByID, xHierarchy.getAreaID,
 * xSupport.getIDValue). The patched FOP set the creator on every area and made the id public;
 * the served 0.20.5 sets it only on table areas and keeps the id package-private. That FOP can't
 * be had, so this element mapping, registered in META-INF/services, makes the FO elements the
 * designer places, and the flow and static contents they are placed in, from subclasses that
 * carry a public id and set themselves as the creator of the areas they lay out. FOP's own
 * layout is not changed.
 */
package org.apache.fop.fo.flow;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.fop.apps.FOPException;
import org.apache.fop.fo.ElementMapping;
import org.apache.fop.fo.FObj;
import org.apache.fop.fo.PropertyList;
import org.apache.fop.fo.PropertyListBuilder;
import org.apache.fop.fo.StandardElementMapping;
import org.apache.fop.fo.TreeBuilder;
import org.apache.fop.fo.pagination.Region;
import org.apache.fop.layout.Area;

public class CreatorElementMapping implements ElementMapping {

    static final String FO_URI = "http://www.w3.org/1999/XSL/Format";

    public void addToBuilder(TreeBuilder builder) {
        // FOP's own FO table, with the placed elements made by the subclasses below
        final HashMap[] std = new HashMap[1];
        new StandardElementMapping().addToBuilder(new TreeBuilder() {
            public void addMapping(String ns, HashMap table) { if (FO_URI.equals(ns)) std[0] = table; }
            public void addElementPropertyList(String ns, String name, HashMap list) { }
            public void addPropertyList(String ns, HashMap list) { }
            public void addPropertyListBuilder(String ns, PropertyListBuilder plb) { }
        });
        HashMap fo = new HashMap(std[0]);
        fo.put("flow", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xFlow(p, l, s, ln, c); } });
        fo.put("static-content", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xStaticContent(p, l, s, ln, c); } });
        fo.put("block", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xBlock(p, l, s, ln, c); } });
        fo.put("block-container", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xBlockContainer(p, l, s, ln, c); } });
        fo.put("external-graphic", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xExternalGraphic(p, l, s, ln, c); } });
        fo.put("table", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTable(p, l, s, ln, c); } });
        fo.put("table-column", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableColumn(p, l, s, ln, c); } });
        fo.put("table-header", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableHeader(p, l, s, ln, c); } });
        fo.put("table-body", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableBody(p, l, s, ln, c); } });
        fo.put("table-footer", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableFooter(p, l, s, ln, c); } });
        fo.put("table-row", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableRow(p, l, s, ln, c); } });
        fo.put("table-cell", new FObj.Maker() {
            public FObj make(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { return new xTableCell(p, l, s, ln, c); } });
        builder.addMapping(FO_URI, fo);
    }

    static String idOf(FObj fo) {
        return fo.properties.get("id") == null ? null : fo.properties.get("id").getString();
    }

    /** The areas a layout call added to area from index from on get fo as their creator. */
    static void setCreator(Area area, int from, FObj fo) {
        ArrayList children = area.getChildren();
        for (int i = from; i < children.size(); i++) {
            if (children.get(i) instanceof Area && ((Area)children.get(i)).foCreator == null) {
                ((Area)children.get(i)).foCreator = fo;
            }
        }
    }

    // the flow and a static content create the region area they fill: the body, a before or after
    public static class xFlow extends Flow {
        public String id;
        xFlow(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
        public int layout(Area area, Region region) throws FOPException {
            int status = super.layout(area, region);
            area.foCreator = this;
            return status;
        }
    }

    public static class xStaticContent extends StaticContent {
        public String id;
        xStaticContent(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
        public int layout(Area area, Region region) throws FOPException {
            int status = super.layout(area, region);
            area.foCreator = this;
            return status;
        }
    }

    public static class xBlock extends Block {
        public String id;
        xBlock(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
        public int layout(Area area) throws FOPException {
            int from = area.getChildren().size();
            int status = super.layout(area);
            setCreator(area, from, this);
            return status;
        }
    }

    public static class xBlockContainer extends BlockContainer {
        public String id;
        xBlockContainer(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
        public int layout(Area area) throws FOPException {
            int status = super.layout(area);
            if (areaContainer != null) areaContainer.foCreator = this;
            return status;
        }
    }

    public static class xExternalGraphic extends ExternalGraphic {
        public String id;
        xExternalGraphic(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
        public int layout(Area area) throws FOPException {
            int status = super.layout(area);
            if (imageArea != null) imageArea.foCreator = this;
            return status;
        }
    }

    // the table areas name their creator already; these only carry the public id
    public static class xTable extends Table {
        public String id;
        xTable(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableColumn extends TableColumn {
        public String id;
        xTableColumn(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableHeader extends TableHeader {
        public String id;
        xTableHeader(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableBody extends TableBody {
        public String id;
        xTableBody(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableFooter extends TableFooter {
        public String id;
        xTableFooter(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableRow extends TableRow {
        public String id;
        xTableRow(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }

    public static class xTableCell extends TableCell {
        public String id;
        xTableCell(FObj p, PropertyList l, String s, int ln, int c) throws FOPException { super(p, l, s, ln, c); id = idOf(this); }
    }
}
