/*
 * Combo box of seven resolution strings, 72 through 600; the int constructor preselects a match
 * and the no-argument one starts at 72.
 */
package xPrint.dialogitems;

public class xDPIBox extends xJComboBox
{

    /**
     * Index 0 is selected first as the fallback, and each later item is selected only if dpi
     * equals it exactly; dpi 200 is not listed and so leaves 72 selected.
     */
    public xDPIBox( int dpi)
    {
        super();

        insertItemAt("72", 0);
        setSelectedIndex(0);

        insertItemAt("100", 1);
        if (dpi == 100)
        {
            setSelectedIndex(1);
        }

        insertItemAt("144", 2);
        if (dpi == 144)
        {
            setSelectedIndex(2);
        }

        insertItemAt("150", 3);
        if (dpi == 150)
        {
            setSelectedIndex(3);
        }

        insertItemAt("288", 4);
        if (dpi == 288)
        {
            setSelectedIndex(4);
        }

        insertItemAt("300", 5);
        if (dpi == 300)
        {
            setSelectedIndex(5);
        }

        insertItemAt("600", 6);
        if (dpi == 600)
        {
            setSelectedIndex(6);
        }
    }

    public xDPIBox()
    {
        super();

        insertItemAt("72", 0);
        insertItemAt("100", 1);
        insertItemAt("144", 2);
        insertItemAt("150", 3);
        insertItemAt("288", 4);
        insertItemAt("300", 5);
        insertItemAt("600", 6);
        setSelectedIndex(0);
    }
}
