package xPrint.dialogitems.numberField;

import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import xPrint.support.xFonts;

/**
 * Text field for numbers. Kind 1 takes whole numbers, kind 2 decimals with "," or "." as the
 * separator. Typing (and setText) lets through only digits, a leading sign and, for kind 2, one
 * separator; any other insert is dropped whole.
 */
public class JNumberTextField extends JTextField
{
    private static final Font xF =  xFonts.dialogfield;

    int kind;

    public JNumberTextField()
    {
        this(2);
    }

    public JNumberTextField(int kind)
    {
        super();
        this.kind = kind;
        setDocument(new NumberDocument());
        setFont( xF);
    }

    public JNumberTextField(int kind, Number value)
    {
        this(kind);
        setNumber(value);
    }

    /**
     * An Integer for kind 1, a Double for kind 2; null when the field is empty or holds no number
     * yet (a lone sign or separator).
     */
    public Number getNumber()
    {
        String s = getText().replace(',', '.');
        try
        {
            if (kind == 1)
                return Integer.valueOf(s);
            return Double.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Kind 1 shows the whole part of the value, kind 2 the value as a decimal, e.g. 12 as "12.0".
     */
    public void setNumber(Number n)
    {
        if (kind == 1)
            setText("" + n.intValue());
        else
            setText("" + n.doubleValue());
    }

    class NumberDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            if (str == null)
                return;
            String s = getText(0, getLength());
            s = s.substring(0, offs) + str + s.substring(offs);
            if (s.matches(kind == 1 ? "[+-]?[0-9]*" : "[+-]?[0-9]*([.,][0-9]*)?"))
                super.insertString(offs, str, a);
        }
    }
}
