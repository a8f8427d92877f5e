package meldeNia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.w3c.dom.Document;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;
import xPrint.support.xXMLSupport;

/**
 * Modal prompt for the columns and rows of a new table. run returns the FO of the table, or null
 * when the dialog is cancelled or closed.
 */
public class TableDialog extends JDialog implements ActionListener
{
    String retVal = null;
    JNumberTextField cols = new JNumberTextField(1);
    JNumberTextField rows = new JNumberTextField(1);
    xJButton ok;

    Double x, y, width, height;
    String einheit;

    public TableDialog(JFrame parent, Double x, Double y, Double width, Double height, String einheit)
    {
        super(parent, "", true);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.einheit = einheit;

        // Dialog initialisieren
        this.setTitle("x - Designer, Table");
        this.getContentPane().setLayout(null);
        this.getContentPane().setBackground(xColors.backGround);
        this.getContentPane().setFont(xFonts.dialogtext);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FrameWidth = 380;
        int FrameHeight = 160;
        setBounds((d.width - FrameWidth)/2, (d.height - FrameHeight)/2, FrameWidth, FrameHeight);

        // Buttons erzeugen
        ok = new xJButton(new xTranslator().getString("OK"));
        xJButton cancel = new xJButton(new xTranslator().getString("CANCEL"));
        ok.addActionListener(this);
        cancel.addActionListener(this);
        ok.setBounds(75, 95, 110, 25);
        cancel.setBounds(200, 95, 110, 25);

        // Felder f. Spalten und Zeilen
        xJLabel colLabel = new xJLabel(new xTranslator().getString("COLS"));
        xJLabel rowLabel = new xJLabel(new xTranslator().getString("ROWS"));
        colLabel.setBounds(20, 20, 100, 20);
        cols.setBounds(130, 20, 50, 20);
        rowLabel.setBounds(20, 55, 100, 20);
        rows.setBounds(130, 55, 50, 20);

        this.getContentPane().add(ok);
        this.getContentPane().add(cancel);
        this.getContentPane().add(colLabel);
        this.getContentPane().add(cols);
        this.getContentPane().add(rowLabel);
        this.getContentPane().add(rows);
        this.getRootPane().setDefaultButton(ok);
        this.setResizable(false);
        // Modal: blocks until dispose, so retVal is settled when the constructor returns.
        this.show();
    }

    /**
     * x, y, width and height are the frame drawn in the designer, given in einheit.
     */
    public static String run(JFrame parent, Double x, Double y, Double width, Double height, String einheit, Document doc)
    {
        return new TableDialog(parent, x, y, width, height, einheit).retVal;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (new xTranslator().getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0)
        {
            Number nc = cols.getNumber();
            Number nr = rows.getNumber();
            // Without at least one column and one row the dialog stays open.
            if (nc != null && nr != null && nc.intValue() > 0 && nr.intValue() > 0)
            {
                retVal = mkTable(nc.intValue(), nr.intValue());
                this.dispose();
            }
        }
        else if (new xTranslator().getString("CANCEL").equals(e.getActionCommand()))
        {
            this.dispose();
        }
    }

    /**
     * One block-container at the frame, holding a table of equal columns and rows, each cell with
     * an empty block. Every element gets its own id, since insertables get no setIDs.
     */
    String mkTable(int nc, int nr)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<fo:block-container id=\"").append(xXMLSupport.mkID())
          .append("\" position=\"absolute\" left=\"").append(x).append(einheit)
          .append("\" top=\"").append(y).append(einheit)
          .append("\" width=\"").append(width).append(einheit)
          .append("\" height=\"").append(height).append(einheit).append("\">");
        sb.append("<fo:table id=\"").append(xXMLSupport.mkID()).append("\" table-layout=\"fixed\">");
        for (int i = 0; i < nc; i++)
            sb.append("<fo:table-column id=\"").append(xXMLSupport.mkID())
              .append("\" column-width=\"").append(Math.round(width.doubleValue() / nc * 100) / 100.0).append(einheit).append("\"/>");
        sb.append("<fo:table-body id=\"").append(xXMLSupport.mkID()).append("\">");
        for (int r = 0; r < nr; r++)
        {
            sb.append("<fo:table-row id=\"").append(xXMLSupport.mkID())
              .append("\" height=\"").append(Math.round(height.doubleValue() / nr * 100) / 100.0).append(einheit).append("\">");
            for (int c = 0; c < nc; c++)
                sb.append("<fo:table-cell id=\"").append(xXMLSupport.mkID())
                  .append("\"><fo:block id=\"")
                  .append(xXMLSupport.mkID()).append("\"/></fo:table-cell>");
            sb.append("</fo:table-row>");
        }
        sb.append("</fo:table-body></fo:table></fo:block-container>");
        return sb.toString();
    }
}
