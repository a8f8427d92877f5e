package telvoRo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import xApi.xSupport.xFunction;

import xPrint.support.xXMLSupport;

/** 
 * Inserts the value of another field. You have to pass the full path to the field.
 */
public class CopyField extends xFunction {

    private static final xXMLSupport xXMLS = new xXMLSupport();

    public final String execute(
        Document ElementBaum,
        String VeraendertesElement,
        String functionParameter) {
        // A null or empty parameter, or no document, gives an empty string without searching.
        try {
            // wenn kein Parameter übergeben wurde
            if (functionParameter==null || functionParameter.length()<=0 || ElementBaum==null)
                return "";
            // den Node suchen
            Node nd = xXMLS.getNodeByName(ElementBaum, functionParameter);
            // wenn nicht gefunden
            if (nd==null)
                return "";
            // value
            return xXMLS.getNodeText(nd);
        }
        catch(Exception ex) {
            // Lookup or text errors also give an empty string, so callers get no exception.
            return "";
        }
    }
}
