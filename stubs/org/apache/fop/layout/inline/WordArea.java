/*
 * Stand-in for org.apache.fop.layout.inline.WordArea of Apache FOP 0.20.5.
 *
 * The xForms renderers (xAWTRenderer, xAppletRenderer) read the width of each character of a
 * word from charWidths, a field of the patched FOP they were built on. That FOP can't be had
 * and the served 0.20.5 WordArea lacks it, so this class replaces it: the same surface as
 * FOP's WordArea plus charWidths. It comes before fop's jar on every class path.
 */
package org.apache.fop.layout.inline;

import org.apache.fop.layout.FontState;
import org.apache.fop.render.Renderer;

public class WordArea extends InlineArea {

    protected String text;

    // one width per character of getText(), from FontState.getCharWidth
    public int[] charWidths = new int[0];
    // the text charWidths was made for
    private String widthsText;

    public WordArea(FontState fontState, float red, float green, float blue, String text, int width) {
        super(fontState, width, red, green, blue);
        this.text = text;
        this.contentRectangleWidth = width;
        getText();
    }

    /**
     * PageNumberInlineArea sets the text after the area is made, so the widths are taken
     * again whenever the text has changed.
     */
    public String getText() {
        if (text != widthsText) {
            widthsText = text;
            int len = (text == null) ? 0 : text.length();
            charWidths = new int[len];
            for (int i = 0; i < len; i++)
                charWidths[i] = fontState.getCharWidth(text.charAt(i));
        }
        return text;
    }

    public void render(Renderer renderer) {
        renderer.renderWordArea(this);
    }
}
