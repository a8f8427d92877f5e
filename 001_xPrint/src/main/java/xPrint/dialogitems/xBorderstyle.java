/*
 * Combo box of border style names that selects the entry matching a given name, ignoring case; the
 * constructor fills the list and picks the start entry, and set changes the selection later.
 */
package xPrint.dialogitems;

public class xBorderstyle extends xJComboBox
{
    /**
     * Index 0 is the empty "no style" entry; the others are the styles xBorderstyleBox lists.
     */
    String items[] =
    {
        "", "none", "hidden", "dotted", "dashed", "solid", "double", "groove", "ridge", "inset",
        "outset", "inherit"
    };

    public xBorderstyle( String style)
    {
        super();

        boolean bFound = false;

        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];

            insertItemAt(s, i);
            if( (style != null) && (style.compareToIgnoreCase(s) == 0 ))
            {
                setSelectedIndex( i);
                bFound = true;
            }
        }
        // A null or unknown style selects index 0, the empty entry; for example "Solid" selects
        // index 5, while "thick" selects 0.
        if( ! bFound)
            setSelectedIndex( 0);
    }

    public xBorderstyle()
    {
        this( null);
    }

    /**
     * Unlike the constructor, a null or unmatched name leaves the current selection unchanged.
     */
    public final void set( String style)
    {
        for( int i = 0; i < items.length;  i++)
        {
            if( (style != null) && (style.compareToIgnoreCase(items[i]) == 0 ))
                setSelectedIndex(i);
        }
    }
}
