/*
 * Combo box of six length units, mm, cm, in, px, pt and pc, whose selection is read back as text
 * through getText. The constructors and set match a unit name case-insensitively against the fixed
 * positions 0 to 5.
 */
package xPrint.dialogitems;

public class xEinheitBox extends xJComboBox
{
    /**
     * mm is selected first and stays selected unless strEinheit matches a later unit, so null or
     * an unknown unit such as "km" yields mm, while "CM" selects cm.
     */
    public xEinheitBox( String strEinheit)
    {
        super();
        insertItemAt("mm", 0);
        setSelectedIndex(0);

        insertItemAt("cm", 1);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("cm") == 0))
            setSelectedIndex(1);
        insertItemAt("in", 2);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("in") == 0))
            setSelectedIndex(2);
        insertItemAt("px", 3);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("px") == 0))
            setSelectedIndex(3);
        insertItemAt("pt", 4);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("pt") == 0))
            setSelectedIndex(4);
        insertItemAt("pc", 5);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("pc") == 0))
            setSelectedIndex(5);
    }

    /**
     * Only cm through pc are checked, so passing mm, null or an unknown unit keeps the current
     * selection rather than returning to mm.
     */
    public final void set( String strEinheit)
    {
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("cm") == 0))
            setSelectedIndex(1);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("in") == 0))
            setSelectedIndex(2);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("px") == 0))
            setSelectedIndex(3);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("pt") == 0))
            setSelectedIndex(4);
        if( (strEinheit != null) && (strEinheit.compareToIgnoreCase("pc") == 0))
            setSelectedIndex(5);
    }

    public xEinheitBox()
    {
        super();
        insertItemAt("mm", 0);
        insertItemAt("cm", 1);
        insertItemAt("in", 2);
        insertItemAt("px", 3);
        insertItemAt("pt", 4);
        insertItemAt("pc", 5);
        setSelectedIndex(0);
    }
    
    /**
     * Returns the selected unit string, for example "cm" when index 1 is selected.
     */
    public final String getText()
    {
        return( (String)getSelectedItem());
    }
}
