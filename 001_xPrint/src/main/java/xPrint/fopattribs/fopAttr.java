/*
 * Holds one attribute as a mutable name/value pair.
 */
package xPrint.fopattribs;

public class fopAttr
{
    public String name;
    public String value;

    public fopAttr()
    {

    }
    public fopAttr(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
