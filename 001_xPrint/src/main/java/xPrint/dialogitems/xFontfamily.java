/*
 * Combo box of font family names taken from a list shared by all instances, with an empty entry at
 * index 0 for no family. init fills that list, and instances built before it is called hold only
 * the empty entry.
 */
package xPrint.dialogitems;

import java.util.ArrayList;

public class xFontfamily extends xJComboBox
{
    private static final ArrayList xFontA     = new ArrayList();

    public xFontfamily( String family)
    {
        super();

        insertItemAt("", 0);

        int j = xFontA.size();
        for( int i = 0; i < j; i++)
        {
            String s = (String)xFontA.get(i);
            insertItemAt(s, i+1);
            // Family i lands at index i+1 because of the leading blank; if several names match
            // case-insensitively, the last one stays selected.
            if( (family != null) && (s.compareToIgnoreCase(family) == 0 ))
                setSelectedIndex( i+1);
        }
    }

    public xFontfamily()
    {
        super();

        insertItemAt("", 0);

        int j = xFontA.size();
        for( int i = 0; i < j; i++)
        {
            String s = (String)xFontA.get(i);
            insertItemAt(s, i+1);
        }
        setSelectedIndex(0);
    }

    /**
     * Copies the names only while the shared list is empty, so later calls have no effect.
     */
    public static final void init( ArrayList a)
    {
        if( xFontA.size() == 0)
            xFontA.addAll(a);
    }
    
    public final void set( String family)
    {
        int j = getItemCount();
        for( int i = 0; i < j; i++)
        {
            String s = (String)getItemAt(i);
            if( (family != null) && (s.compareToIgnoreCase(family) == 0 ))
                setSelectedIndex( i);
        }
    }
}
