/*
 * Stand-in for a part of the patched FOP 0.20.5 the designer was built on: there every area of a
 * block and of a block-container knows the formatting object that made it (Area.foCreator),
 * which the designer reads to find an element's area by its id (xNode.getArea, the selection,
 * the HTML mask). The served 0.20.5 sets foCreator only for tables, rows and cells. This mapping,
 * which xRenderer adds to its driver, makes fo:block and fo:block-container as the two classes
 * below; they set foCreator on the areas their layout adds. Everything else is FOP's own.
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
import org.apache.fop.layout.Area;
import org.apache.fop.layout.BlockArea;

public class CreatorMapping implements ElementMapping {

    // the standard mapping hands its (shared) table of the fo namespace to the builder; two makers are replaced in it
    public void addToBuilder(TreeBuilder builder) {
        new StandardElementMapping().addToBuilder(new TreeBuilder() {
            public void addMapping(String namespaceURI, HashMap table) {
                table.put("block", new FObj.Maker() {
                    public FObj make(FObj parent, PropertyList propertyList, String systemId, int line, int column) throws FOPException {
                        return new CreatorBlock(parent, propertyList, systemId, line, column);
                    }
                });
                table.put("block-container", new FObj.Maker() {
                    public FObj make(FObj parent, PropertyList propertyList, String systemId, int line, int column) throws FOPException {
                        return new CreatorBlockContainer(parent, propertyList, systemId, line, column);
                    }
                });
            }
            public void addElementPropertyList(String namespaceURI, String localName, HashMap list) {}
            public void addPropertyList(String namespaceURI, HashMap list) {}
            public void addPropertyListBuilder(String namespaceURI, PropertyListBuilder propertyListBuilder) {}
        });
    }

    static class CreatorBlock extends Block {
        CreatorBlock(FObj parent, PropertyList propertyList, String systemId, int line, int column) throws FOPException {
            super(parent, propertyList, systemId, line, column);
        }

        public int layout(Area area) throws FOPException {
            ArrayList children = area.getChildren();
            int n = children.size();
            int status = super.layout(area);
            for (int i = n; i < children.size(); i++) {
                if (children.get(i) instanceof BlockArea) ((Area) children.get(i)).foCreator = this;
            }
            return status;
        }
    }

    static class CreatorBlockContainer extends BlockContainer {
        CreatorBlockContainer(FObj parent, PropertyList propertyList, String systemId, int line, int column) throws FOPException {
            super(parent, propertyList, systemId, line, column);
        }

        public int layout(Area area) throws FOPException {
            int status = super.layout(area);
            if (areaContainer != null) areaContainer.foCreator = this;
            return status;
        }
    }
}
