/*
 * Pairs a name with a zoom percentage and precomputes its inverse scale factor.
 */
package xPrint.support;

/**
 * Verwaltung von ZoomFaktoren
 *
 */
public class xZoom
{
    // allg. Daten
    public String name;
    public int    value;
    
    public double factor;
    
    public xZoom(String s,int z)
    {
        name = s;
        value = z;
        
        // Divides as doubles: a zoom of 200 gives 0.5, and 50 gives 2.0.
        factor = (double)100 / (double)z;
    }
}
