/*
 * Combo box of font-style keywords with a blank first entry meaning unset; the constructors and
 * set select an entry by case-insensitive match.
 */
package xPrint.dialogitems;

public class xFontstyle extends xJComboBox
{
    /**
     * Position in this array is also the combo index that set selects.
     */
    String items[] =
    {
        "", "normal", "italic", "oblique", "backslant", "inherit"
    };

    /**
     * A null or unknown style falls back to the blank entry at index 0, while set leaves the
     * current selection alone in that case.
     */
    public xFontstyle( String style)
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
        if( ! bFound)
            setSelectedIndex( 0);
    }

    public xFontstyle()
    {
        super();

        boolean bFound = false;
        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];
            insertItemAt(s, i);
        }
        setSelectedIndex(0);
    }
    
    public final void set( String style)
    {
        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];

            if( (style != null) && (style.compareToIgnoreCase(s) == 0 ))
                setSelectedIndex(i);
        }
    }
}
