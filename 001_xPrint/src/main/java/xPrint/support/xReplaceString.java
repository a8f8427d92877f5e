package xPrint.support;

/**
 * Ersetzung von Strings Klasse
 *
 * Sich primaer um Ersetzungen innerhalb eines Strings kuemmert
 */


public class xReplaceString
{
    // Support
    static final xSupport xS = new xSupport();
    
    /**
     * Erzeugt eine Entity: aus <br>
     * <<&' in ein &lt;&amp;&apos;>> usw.
     * @param s String zu ersetzenden String
     * @return String ersetzerter String
     */    
    public static final String MkEntity(String s){
        s = Tok(s,"&","&amp;");
        s = Tok(s,"<","&lt;");
        s = Tok(s,">","&gt;");
        s = Tok(s,"'","&apos;");    
        s = Tok(s,"\"","&quot;");
        return s;
    }
    
    /**
     * Erzeugt einen normalen String aus Entity: aus <br>
     * &lt;&amp;&apos;> in <<&' usw.
     * @param s String zu ersetzenden String
     * @return String ersetzerter String
     */    
    public static final String RestoreEntity(String s){
        s = Tok(s,"&amp;","&");
        s = Tok(s,"&lt;","<");
        s = Tok(s,"&gt;",">");
        s = Tok(s,"&apos;","'");    
        s = Tok(s,"&quot;","\"");
        return s;
    }

    /**
     * Erzeugt einen JavaScript String: verdoppelt Backslashes,
     * maskiert Anfuehrungszeichen und wandelt Entities zurueck
     * @param s String zu ersetzenden String
     * @return String ersetzerter String
     */    
    public static final String MkJSString(String s){
        s = Tok(s,"\\","\\\\");
        s = Tok(s,"\"","\\\"");
        
        s = Tok(s,"&lt;","<");
        s = Tok(s,"&gt;",">");
        s = Tok(s,"&apos;","'");    
        s = Tok(s,"&quot;","\\\"");
        return s;
    }


    
    /**
     * Tokenfunktion: Ersetzt Zeichenkette <kette> durch Zeichenkette <neuekette>
     * @param text String zu durchsuchen
     * @param search String zu erstzende Zeichenkette
     * @param replacement String einzusetzende Zeichenkette
     * @return String ersetzter String
     */
    public static final String Tok(String text,String search,String replacement){
        int cnt = 0;        
        // test params
        if (text == null || search == null || replacement == null) return text;
        // find first possible position:
        int pos = text.indexOf(search);        
        // String not found
        if (pos < 0) return text;
        
        StringBuffer sb = new StringBuffer(text.length());
        // replace;
        int li = cnt;        
        
        while(pos >= 0){
            sb.append(text.substring(li,pos));
            sb.append(replacement);
            cnt = pos + search.length();
            li = cnt;
            pos = text.indexOf(search,cnt);
        }
        
        if (pos < text.length())
            sb.append(text.substring(li));
    
        // ret String
        return sb.toString();
    }      
    

    /**
     * Ersetzt %name% sowie %name<op><zahl>% (op: + - / *) durch den formatierten Wert
     * @param s Ausgangs String
     * @param name Command String
     * @param l0 Ausgangswert
     * @param last Format fuer cvIntern
     */    
    public static final String replacePos(
             String s,
             String name,
             int l0,
             String last)
    {
        // zuerst direktes suchen @Parm
        String ds = "%" + name + "%";
        s = Tok(s,ds,xS.cvIntern(l0,last));
        
        // nun indirektes
        ds = "%" + name;        
        int cnt = s.indexOf(ds);
        
        while (cnt >= 0){
            int nt = s.indexOf("%",cnt + 2);
            if (nt < 0) break;
            
            String alt     = s.substring(0,cnt);
            String keyword = s.substring(cnt + 1,nt);
            String neu     = s.substring(nt + 1);
            
            int operand = 0;
            String ps = "";
            int r = l0;
            boolean valid = false;
            
            try{
                operand = Integer.parseInt(keyword.substring(name.length() + 1));
                ps = keyword.substring(name.length(),name.length()+1);                
                valid = "+-/*".indexOf(ps) >= 0;
                
                if (ps.compareTo("+") == 0)
                    r = l0 + operand;
                else if (ps.compareTo("-") == 0)
                    r = l0 - operand;
                else if (ps.compareTo("/") == 0)
                    r = l0 / operand;
                else if (ps.compareTo("*") == 0)
                    r = l0 * operand;                
            }catch (Exception e){
                e.printStackTrace();
            }
            
            if (!valid){
                cnt = s.indexOf("%" + name, cnt + 1);
                continue;
            }
            
            s = alt + xS.cvIntern(r,last) + neu;
            
            // erneut indizieren
            cnt = s.indexOf("%" + name);
        }
        
        
        return s;
    }
    
    
    
} // end class
