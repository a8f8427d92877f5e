package xPrint.support;

import java.util.ArrayList;
import java.util.Date;

/**
 * Verwaltung von Macros activ im SQL in Zeile n<br>
 * bei n+m  Aenderung des Wertes daher Platzhalter fuer<br>
 * die Ausgaben von Datum/Int/String Werten auf Seiten<br>
 *
 */
public class xSQLVal
{
    // allg. Daten
    public String name;
    
    // String Repr
    public String strVal;    
    // Date Repr
    public Date dateVal;
    // int,long,double Repr
    public double numVal;
    
    public int format;
   
    // STR Constructor
    public xSQLVal(String s,String n){
        name = s;
        strVal = n;
        format = 0;
    }
    
    // Date Constructor
    public xSQLVal(String s,Date d){
        name = s;
        dateVal = d;
        format = 1;
    }
    
    // Double Constructor
    public xSQLVal(String s,double i){
        name = s;
        numVal = i;
        format = 2;
    }
    
    /** Wandelt in einen String um
     */
    public final String getAsString(){
        switch(format){
            case 0:
                return strVal;
            case 2:
                return "" + numVal;
            default:
                return "";
        }            
    }
    
    /**
     * Statische Funktion zum Suchen eines Wertes nach Namen
     */    
    public static final xSQLVal get(
            ArrayList lv,
            String name)
    {
        int l = (lv != null) ? lv.size() : 0;
        
        if (lv != null){
            for (int i = 0; i < l;i++){
                xSQLVal val = (xSQLVal) lv.get(i);
                if (val.name.compareToIgnoreCase(name) == 0){
                    return val;
                }
            }            
        }
        
        return null;
    }    
} // end class
