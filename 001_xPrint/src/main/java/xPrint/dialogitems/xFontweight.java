/*
 * Combo box of font-weight values, kept as strings: a blank entry, keywords, and the numeric
 * weights 100 to 900; selection is by case-insensitive text match.
 */
package xPrint.dialogitems;

public class xFontweight extends xJComboBox
{
    /**
     * Array order fixes the combo indices, so "bold" is index 2 and "100" is index 6.
     */
    String items[] =
    {
        "", "normal", "bold",
        "bolder", "lighter", "inherit", "100",
        "200", "300", "400", "500", "600",
        "700", "800", "900"
    };

    public xFontweight( String weight)
    {
        super();

        boolean bFound = false;
        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];
            insertItemAt( s, i);

            if( (weight != null) && (weight.compareToIgnoreCase(s) == 0 ))
            {
                setSelectedIndex( i);
                bFound = true;
            }
        }
        if( ! bFound)
            setSelectedIndex( 0);
    }

    public xFontweight()
    {
        super();

        boolean bFound = false;
        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];
            insertItemAt( s, i);
        }
        setSelectedIndex(0);
    }

    /**
     * Matching is textual only, so "650" or null selects nothing new and the previous choice
     * stays.
     */
    public final void set( String weight)
    {
        for( int i = 0; i < items.length;  i++)
        {
            String s = items[i];
            if( (weight != null) && (weight.compareToIgnoreCase(s) == 0 ))
                setSelectedIndex( i);
        }
    }
}
