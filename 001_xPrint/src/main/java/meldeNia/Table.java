/*
 * Insertable table item: get passes window, placement, size, unit and document to TableDialog.run
 * and returns its string; getRootNode answers fo:block-container.
 */
package meldeNia;

import javax.swing.JFrame;

import org.w3c.dom.Document;

import xApi.meldeNia.xInsertable;

public class Table extends xInsertable{
    
    public Table()
    {
    }
    
    @Override
    public String get( JFrame parent, Double x, Double y ,Double width,Double height, String einheit, Document doc )
    {
        return( TableDialog.run( parent, x, y, width,height, einheit, doc));
    }
    
    @Override
    public String getRootNode()
    {
        return( "fo:block-container");
    }
}
