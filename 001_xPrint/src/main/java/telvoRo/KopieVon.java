package telvoRo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import xApi.xSupport.xFunction;

import xPrint.support.xXMLSupport;

/** 
 * Insert the value of another field. The parameter must contain the path to the field to insert.
 */
public class KopieVon extends xFunction {

    private static final xXMLSupport xXMLS = new xXMLSupport();

    public final String execute(
        Document ElementBaum,
        String VeraendertesElement,
        String functionParameter) {
        // A null or empty path, or no document, returns an empty string before any search.
        try {
            // wenn kein Parameter übergeben wurde
            if (functionParameter==null || functionParameter.length()<=0 || ElementBaum==null) {
                return "";
            }
            // den Node suchen
            Node nd = xXMLS.getNodeByName(ElementBaum, functionParameter);
            // wenn nicht gefunden
            if (nd==null) { 
                return "";
            }
            // Inhalt
            return xXMLS.getNodeText(nd);
        }
        catch(Exception ex) {
            // Errors in lookup or reading the text also give an empty string, so the caller sees
            // no exception.
            return "";
        }
    }
}
