package xPrint.support;

/**
 * Verwaltung von Macros activ im XML
 *
 */
public class xXMLVal
{
    // allg. Daten
    String name;
    String value;
    
    public xXMLVal(String n,String v)
    {
        name = n;
        value = v;
    }
}
