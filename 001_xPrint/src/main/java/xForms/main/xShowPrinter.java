/*
 * Shows the print services found through the Java print API as a tree in a small resizable window.
 * The tree has a root "System", one child per service and, under each service, one node per
 * service attribute. main applies the configured look and feel before the frame is built. initGUI
 * registers xListenerShowPrinter for window and component events, fills the tree, and places the
 * scroll pane by hand because the content pane has no layout manager.
 */
package xForms.main;

import java.awt.print.PrinterJob;
import java.util.ResourceBundle;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xShowPrinter extends JFrame {

    Border lineBorder = BorderFactory.createLineBorder(xColors.border,1);
    TitledBorder titleborder= BorderFactory.createTitledBorder(lineBorder, "");
    public static final ResourceBundle xT = new xTranslator();

    JScrollPane treeScrollPane = new JScrollPane();

    public JTree tree = new JTree();

    DefaultTreeModel masterModel=null;
    xListenerShowPrinter listener;

    static xXMLSupport xXMLS = new xXMLSupport();
    static xSupport xS = new xSupport();

    public static void main(String[] argv) {
        try {
            new xConf();
            // der verwendete LookAndFeel wird über die Konfiguration gesetzt
            UIManager.setLookAndFeel((LookAndFeel) Class.forName(xConf.lookAndFeel).newInstance());
        }
        catch(Throwable except) {
            // Any failure with the look and feel, including a missing class, is only printed and
            // the default is kept.
            System.out.println ("LookAndFeel-Mist: " + except);
        }
        new xShowPrinter();
    }
    public xShowPrinter() {
        initGUI();
        setVisible(true);
        show();
        toFront();
    }
    public final void initGUI() {
        listener =new xListenerShowPrinter(this);
        addWindowListener(listener);
        addComponentListener(listener);

        /** Frame */
        this.getContentPane().setLayout(null);
        this.getContentPane().setBackground(xColors.backGround);
        this.getContentPane().setFont(xFonts.tree);
        this.setTitle(xT.getString("SHOWPRINTER_TITLE"));

        /** Tree */
        tree.setFont(xFonts.tree);

        /** Default Werte setzen */
        this.setBounds(50, 50, 350, 400);
        this.setResizable(true);
        /* JTree */
        treeScrollPane.getViewport().add(tree, null);
        this.getContentPane().add(treeScrollPane);
        this.createTree();
        this.setElementPos();

        // Closing only hides the frame; nothing here ends the JVM.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
    /**
     * Sizes the scroll pane from the current frame size. For example, a 350 by 400 frame gives a
     * pane at 5,5 that is 330 by 320. Under the null layout nothing else adjusts these bounds.
     */
    public final void setElementPos() {
        // Einstellen der Größen der einzelnen Elemente
        int stdIncW=15;
        int xStd = 5;
        int yStd = 5;

        int aktWidth=this.getWidth();
        int aktHeight=this.getHeight();

        treeScrollPane.setBounds(xStd, yStd, aktWidth-5-stdIncW, aktHeight-80);
        tree.updateUI();
    }
    public final void AddTree(PrintService sps, DefaultMutableTreeNode top) {

        // Each attribute becomes a leaf labelled with its name and its string form.
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(sps.getName());
        top.add(child);
        Attribute attr[] = sps.getAttributes().toArray();
        for (int i = 0; i < attr.length; i++) {
            child.add(new DefaultMutableTreeNode(attr[i].getName() + ": " + attr[i]));
        }

    }
    public final void createTree() {
        try {
            PrinterJob.getPrinterJob();
            // An empty result leaves only the root node in the tree.
            PrintService[] sps =  PrinterJob.lookupPrintServices();
            // der mastermodel
            DefaultMutableTreeNode topnode = new DefaultMutableTreeNode("System");

            // A toggle click count of 50 means ordinary single or double clicks do not expand or
            // collapse nodes.
            tree.setToggleClickCount(50);
            masterModel = new DefaultTreeModel(topnode);
            if (sps.length > 0) {
                for (int i = 0; i < sps.length; i++) {
                   AddTree(sps[i], topnode);
                }
            }
            tree.setModel(masterModel);
            tree.setBackground(xColors.treeBackGround);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
