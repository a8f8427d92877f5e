/*
 * Opens a modal dialog that edits the attributes of one XML node (held by an xNode) and, for
 * variable nodes, its variable properties. The constructor copies the node's attributes into the
 * fopAttr list attrs, then builds tabs from configuration nodes: a Variable tab, Main and
 * Additional tabs holding only attributes listed in the node's "elements" configuration, and one
 * tab per "Group" entry there. Each attribute control is created by mkField with the attribute's
 * current value and the shared attrs list. OK, Apply and Cancel go through actionPerformed, and
 * saveValues clears the XML node's attributes and rewrites them from attrs, storing the Variable
 * tab's values first when the node is a variable.
 */
package xForms.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xForms.main.xMainEdit;

import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.dialogitems.xBorder;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJCheckBox;
import xPrint.dialogitems.xJComboBox;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJRadioButton;
import xPrint.dialogitems.xJTextArea;
import xPrint.dialogitems.xJTextField;
import xPrint.dialogs.xError;
import xPrint.fopattribs.fopAttr;
import xPrint.fopattribs.xAbsolutepositionBox;
import xPrint.fopattribs.xActivestateBox;
import xPrint.fopattribs.xAlignementbaselineBox;
import xPrint.fopattribs.xAzimuthBox;
import xPrint.fopattribs.xBackgroundattachmentBox;
import xPrint.fopattribs.xBackgroundrepeatBox;
import xPrint.fopattribs.xBlankornotblankBox;
import xPrint.fopattribs.xBordercollapseBox;
import xPrint.fopattribs.xBorderstyleBox;
import xPrint.fopattribs.xBreakBox;
import xPrint.fopattribs.xCaptionsideBox;
import xPrint.fopattribs.xClearBox;
import xPrint.fopattribs.xColorchooser;
import xPrint.fopattribs.xConditionalityBox;
import xPrint.fopattribs.xDirectionBox;
import xPrint.fopattribs.xDisplayalignBox;
import xPrint.fopattribs.xDominantbaselineBox;
import xPrint.fopattribs.xEmptycellsBox;
import xPrint.fopattribs.xFloatBox;
import xPrint.fopattribs.xFontfamilyBox;
import xPrint.fopattribs.xFontselectionBox;
import xPrint.fopattribs.xFontstretchBox;
import xPrint.fopattribs.xFontstyleBox;
import xPrint.fopattribs.xFontvariantBox;
import xPrint.fopattribs.xFontweightBox;
import xPrint.fopattribs.xForcepagecountBox;
import xPrint.fopattribs.xHyphenationkeepBox;
import xPrint.fopattribs.xIntrusiondisplaceBox;
import xPrint.fopattribs.xLeaderalignmentBox;
import xPrint.fopattribs.xLeaderpatternBox;
import xPrint.fopattribs.xLettervalueBox;
import xPrint.fopattribs.xLinefeedtreatmentBox;
import xPrint.fopattribs.xLinestackingstrategyBox;
import xPrint.fopattribs.xMediausageBox;
import xPrint.fopattribs.xOddorevenBox;
import xPrint.fopattribs.xOrientationBox;
import xPrint.fopattribs.xOverflowBox;
import xPrint.fopattribs.xPagebreakBox;
import xPrint.fopattribs.xPagebreakinsideBox;
import xPrint.fopattribs.xPagepositionBox;
import xPrint.fopattribs.xPositionBox;
import xPrint.fopattribs.xRelativealignBox;
import xPrint.fopattribs.xRelativepositionBox;
import xPrint.fopattribs.xRetrieveboundaryBox;
import xPrint.fopattribs.xRetrievepositionBox;
import xPrint.fopattribs.xRulestyleBox;
import xPrint.fopattribs.xScalingBox;
import xPrint.fopattribs.xScalingmethodBox;
import xPrint.fopattribs.xShowdestinationBox;
import xPrint.fopattribs.xSize;
import xPrint.fopattribs.xSpanBox;
import xPrint.fopattribs.xSpeakBox;
import xPrint.fopattribs.xSpeakheaderBox;
import xPrint.fopattribs.xSpeaknumeralBox;
import xPrint.fopattribs.xSpeakpunctuationBox;
import xPrint.fopattribs.xSuppressatlinebreakBox;
import xPrint.fopattribs.xTablelayoutBox;
import xPrint.fopattribs.xTextField;
import xPrint.fopattribs.xTextalignBox;
import xPrint.fopattribs.xTextalignlastBox;
import xPrint.fopattribs.xTexttransformBox;
import xPrint.fopattribs.xTreataswordspaceBox;
import xPrint.fopattribs.xTruefalseBox;
import xPrint.fopattribs.xTruefalseinheritBox;
import xPrint.fopattribs.xUnicodebidiBox;
import xPrint.fopattribs.xVerticalalignBox;
import xPrint.fopattribs.xVisibilityBox;
import xPrint.fopattribs.xWhitespaceBox;
import xPrint.fopattribs.xWhitespacetreatmentBox;
import xPrint.fopattribs.xWrapoptionBox;
import xPrint.fopattribs.xWritingmodeBox;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xFonts;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xNodeEdit extends JDialog implements ActionListener
{
  /**
   * Stateless helper objects, created once and shared by every dialog instance.
   */
  static final xSupport xS = new xSupport();
  static final xColors  xC = new xColors();
  static final xXMLSupport xXMLS = new xXMLSupport();
  static final xReplaceString xRPL = new xReplaceString();

  private static final xTranslator xT = new xTranslator();

  // for variable
  xJRadioButton textButton = new xJRadioButton("Text");
  /**
   * Controls of the Variable tab are kept as fields rather than locals because mkVarPanel fills
   * them and saveVariVals reads them back later, when the dialog is saved.
   */
  xJRadioButton numberButton = new xJRadioButton(xT.getString("NUMBER"));
  xJRadioButton dateButton = new xJRadioButton(xT.getString("DATE"));
  xJRadioButton mleButton = new xJRadioButton("Multiline Text");
  /**
   * Holds the four type radio buttons so that selecting one deselects the others; saveVariVals
   * relies on at most one being selected.
   */
  ButtonGroup group = new ButtonGroup();
  xJTextArea defaultText = new xJTextArea();
  xJTextArea description = new xJTextArea();
  JNumberTextField lenTextField = new JNumberTextField(1);
  JNumberTextField vk = new JNumberTextField(1);
  JNumberTextField nk = new JNumberTextField(1);
  xJTextField label = new xJTextField();
  xJCheckBox tp = new xJCheckBox(xT.getString("TH_SEP"));
  xJCheckBox req = new xJCheckBox(xT.getString("REQ_FIELD"));
  xJCheckBox editable = new xJCheckBox(xT.getString("EDITABLE"));
  JNumberTextField rows = new JNumberTextField(1);
  JNumberTextField cols = new JNumberTextField(1);
  xJComboBox functions = new xJComboBox();
  xJTextField parameter = new xJTextField();
  // END for variable


   
  private JTabbedPane tabbedPane;
  /**
   * Set by mkPane whenever a tab is added; decides whether the tabbed pane or a "no elements"
   * label is shown, and whether Cancel and Apply buttons are created.
   */
  boolean hasPane = false;
  
  /**
   * Node being edited; supplies the XML node, its configuration node, the variable properties and
   * the owning editor (xM) used for id lookup, groups, functions and refresh.
   */
  public xNode xN = null;
  /**
   * Dialog geometry written by setDialogSizePosition and read by mkPane to size the tabbed pane,
   * so that call must come first.
   */
  private int dialogW, dialogH, dialogX, dialogY;
  /**
   * Working copy of the node's attributes as fopAttr entries; every field control receives this
   * list, and saveValues writes its contents back to the XML node.
   */
  private ArrayList attrs = new ArrayList();
  private xJButton ok, cancel, apply;
  /**
   * Names of the extra tabs, one per "Group" child of elements in document order; null when there
   * are none.
   */
  private String[] laschen;
  /**
   * The "elements" child of the node's configuration; its children list the attributes allowed on
   * Main and Additional tabs and the Group tabs.
   */
  private Node elements = null;
  private NodeList elementChildNodes;
  /**
   * Cached child count of elements, 0 when the node or its children are absent, so the loops in
   * isMember and mkLaschen simply do nothing.
   */
  private int elementLength;
  
  public xNodeEdit(xNode val) 
  {
    // Modal dialog owned by the designer window, so the rest of the editor is blocked while it is
    // open.
    super(xMainEdit.designer, true);
    xN = val;
    elements = xXMLS.getChildByName(xN.xConfNode, "elements");
    elementChildNodes = (elements == null) ? null : elements.getChildNodes();
    elementLength = (elementChildNodes == null) ? 0 : elementChildNodes.getLength();
    // Attributes must be copied before mkPane, because building each field looks up its current
    // value in attrs.
    mkAttrList();
    // Null layout: every component below is placed with absolute setBounds coordinates.
    getContentPane().setLayout(null);

    setBackground(xC.backGround);
    setFont(xFonts.dialogtext);

    // Must run before mkPane, which sizes the tabbed pane from dialogW and dialogH.
    setDialogSizePosition(); 

    mkPane();

    // With no tab built, a plain label replaces the tabbed pane and only the OK button will be
    // added.
    if (hasPane) getContentPane().add(tabbedPane);
    else
    {
      xJLabel l = new xJLabel(xT.getString("NO_ELEMENTS"));
      l.setBounds(40,40,400,30);
      getContentPane().add(l);
    }
    
    // Called after mkPane because button placement uses the final dialog bounds and the
    // Cancel/Apply choice depends on hasPane.
    setOkCloseButtons();

    setTitle(xT.getString("NODE_EDIT_TITLE") + xN.label);
    setResizable(false);
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // For a modal dialog this call blocks until the dialog is disposed, so the constructor returns
    // only after editing has finished.
    setVisible(true);
  }

  /**
   * Copies every attribute of the XML node into attrs as name/value pairs in DOM map order; for a
   * node without attributes the list stays empty.
   */
  private final void mkAttrList()
  {
    NamedNodeMap atts = xN.xmlNode.getAttributes();
    if (atts != null)
    {
      int l = atts.getLength();
      for (int i = 0; i < l; i++)
      {
        Node nd = atts.item(i);
        attrs.add(new fopAttr(nd.getNodeName(), nd.getNodeValue()));
      }
    }
  }
  
  /**
   * Linear, case-insensitive search of attrs; returns the first match's value or null when the
   * attribute is not set, and that null is passed on to the field control.
   */
  private final String getAttrValue(String attrname)
  {
    int l = attrs.size();
    for (int i = 0; i < l; i++)
    {
      fopAttr attr = (fopAttr)attrs.get(i);
      if (attr.name.compareToIgnoreCase(attrname) == 0) return attr.value;
    }
    return null;
  }
  
  /**
   * Buttons sit 57 px above the bottom edge and are stepped leftwards by 110 px; with the 700x610
   * dialog, OK is at x=570, Cancel at 460 and Apply at 350, all at y=553.
   */
  private final void setOkCloseButtons()
  {
    Rectangle r = getBounds();
    ok = new xJButton(xT.getString("OK"));
    cancel = new xJButton(xT.getString("CANCEL"));
    apply = new xJButton(xT.getString("APPLY"));
   
    ok.addActionListener(this);
    getContentPane().add(ok);

    ok.setBounds(r.width - 130, r.height - 57, 100, 20);

    // Makes Enter trigger OK, which runs the id check before saving.
    getRootPane().setDefaultButton(ok);

    if (hasPane)
    {
      cancel.addActionListener(this);
      getContentPane().add(cancel);
      cancel.setBounds(r.width - 240, r.height - 57, 100, 20);
      apply.addActionListener(this);
      getContentPane().add(apply);
      apply.setBounds(r.width - 350, r.height - 57, 100, 20);
    }
  }

  /**
   * Returns false when the edited "id" value is already used by a different node of the current
   * document; a missing or empty id, or an id found only on this node itself, passes.
   */
  public final boolean idTest()
  {
    String id = null;

    // Reads the id from attrs, i.e. the value being edited, not the one still stored in the XML
    // node; the first attribute named id case-insensitively wins.
    int l = attrs.size();
    for (int i = 0; i < l; i++)
    {
      fopAttr attr = (fopAttr)attrs.get(i);
      if (attr.name.compareToIgnoreCase("id") == 0)
      {
        id = attr.value;
        break;
      }
    }

    if (id != null && id.length() > 0)
    {
      Node doc = xXMLS.getSubNodeByID(xN.xM.aktXDocument, id);
      if (doc != null && doc != xN.xmlNode) return(false);
    }
    return(true);
  }

  /**
   * Buttons are told apart by their action command compared with the same translated captions used
   * to create them, so captions and comparisons must come from the same translation keys.
   */
  public final void actionPerformed(ActionEvent e) 
  {
    if (e.getActionCommand().compareToIgnoreCase(xT.getString("OK")) == 0)
    {
      // OK saves and closes only when the id is unique; otherwise an error is shown and the dialog
      // stays open with nothing saved.
      if (idTest())
      {
        saveValues();
        dispose();
      }
      else new xError(null, xT.getString("ID_IN_USE"));
    }
    else if (e.getActionCommand().compareToIgnoreCase(xT.getString("APPLY")) == 0)
    {
      // Apply saves without the id check and keeps the dialog open; it may be pressed repeatedly
      // since saveValues rebuilds the attributes each time.
      saveValues();
    }
    else if (e.getActionCommand().compareToIgnoreCase(xT.getString("CANCEL")) == 0)
    {
      // Cancel only closes; anything already written by Apply stays in the document.
      dispose();
    }
  }
  
  /**
   * Lays out a Group tab with every field of each SubGroup, regardless of the elements list, in
   * 220 px wide columns starting at x=23 and y=10 that wrap when the next position would pass 480
   * px.
   */
  private final void mkPanel(JPanel pnl, Node n)
  {
    NodeList nl = n.getChildNodes();
    int l = nl.getLength();
    int row = 10, col = 23;
    int y = row;
    int maxHeight = 480;
    
    for (int i = 0; i < l; i++)
    {
      Node nd = nl.item(i);
      String nm = nd.getNodeName();
      
      if (nm.compareToIgnoreCase("SubGroup") == 0)
      {
        NodeList Subnl = nd.getChildNodes();
        int llen = Subnl.getLength();
        
        String grouplabel = xXMLS.getAttribute(nd, "label");
        
        // A group that would not fit moves to the top of the next column. Example: at y=300 with 9
        // children, 300 + 9*21 + 16 = 505 > 480, so col becomes 243 and y becomes 10.
        if (y + (llen * 21 + 16) > maxHeight) // next row
        {
          col += 220;
          y = row;
        }
        pnl.setFont(xFonts.dialogtext);
        xBorder border = new xBorder(grouplabel);
        border.setFont(xFonts.dialogtext);
        // Border is 21 px per child plus 26 px, starting 10 px above the first field so the group
        // label has room.
        border.setBounds(col - 5, y - 10, 208, llen * 21 + 26);
        pnl.add(border);
        y += 10;
        for (int j = 0; j < llen; j++)
        {
          Node ndSub = Subnl.item(j);
          String attrName = xXMLS.getAttribute(ndSub, "name");
          mkField(col, y, pnl, ndSub, getAttrValue(attrName));
          y += 21;
          // When a single group is taller than the column, the fields after the overflow continue
          // at the top of the next column.
          if (y > maxHeight) // next row
          {
            col += 220;
            y = row;
          }
        }
        // 13 px gap before the next group.
        y += 13;
      }
      else if (nm.compareToIgnoreCase("NextRow") == 0)
      {
        col += 220;
        y = row;
      }
      else if (nm.compareToIgnoreCase("Space") == 0)
      {
        y += 20;
      }
    }
  }

  /**
   * returns true if at least one field was added
  */
  private final boolean mkMainAdditionalPanel(JPanel pnl, Node n)
  {
    NodeList nl = n.getChildNodes();
    int l = nl.getLength();
    int row = 10, col = 23;
    int y = row;
    int maxHeight = 480;
    ArrayList attrLst = new ArrayList();
    boolean addedField = false; // Field added

    for (int i = 0; i < l; i++)
    {
      Node nd = nl.item(i);
      String nm = nd.getNodeName();
      
      if (nm.compareToIgnoreCase("SubGroup") == 0)
      {
        NodeList Subnl = nd.getChildNodes();
        int llen = Subnl.getLength();
        
        String grouplabel = xXMLS.getAttribute(nd, "label");
        int actLen = 0;

        // attrLst is reused for each SubGroup, so it is cleared before collecting that group's
        // allowed fields.
        attrLst.clear();
        pnl.setFont(xFonts.dialogtext);

        for (int j = 0; j < llen; j++)
        {
          Node ndSub = Subnl.item(j);
          String attrName = xXMLS.getAttribute(ndSub, "name");
          if (isMember(attrName)) 
          {
            attrLst.add(ndSub);
          }
        }
        actLen = attrLst.size();
        // Group border is drawn only when at least one allowed field exists, so empty groups take
        // no space.
        if (actLen > 0)
        {
          int boxHeight = actLen*21+16;
          xBorder border = new xBorder(grouplabel);
          border.setBounds(col - 5, y - 10, 208, boxHeight+10);
          border.setFont(xFonts.dialogtext);
          pnl.add(border);
          y += 10;
          for (int j = 0; j < actLen; j++)
          {
            Node ndSub = (Node)attrLst.get(j);
            String attrName = xXMLS.getAttribute(ndSub, "name");
            mkField(col, y, pnl, ndSub, getAttrValue(attrName));
            addedField = true;
            y += 21;
          }
          y += 13;
        }
      }
      else if (nm.compareToIgnoreCase("NextRow") == 0)
      {
        col += 220;
        y = row;
      }
    }
    // mkPane adds the Main or Additional tab only when this is true.
    return (addedField);
  }

  /**
   * True when some child of the elements node has a "name" attribute equal to attr, compared
   * case-insensitively; always false when the configuration has no elements node.
   */
  private final boolean isMember(String attr)
  {
    boolean ret = false;
    
    if (elements != null)
    {
      for (int i = 0; i < elementLength; i++)
      {
        Node n = elementChildNodes.item(i);
        String pr = xXMLS.getAttribute(n, "name");
        if (pr != null && pr.compareToIgnoreCase(attr) == 0)
        {
          ret = true;
          break;
        }
      }
    }
    return(ret);
  }
  
  /**
   * Adds a label at (x, y) and, next to it at x + 90, a control chosen by the configuration node's
   * name, compared case-insensitively; each control gets the attribute name, its current value
   * (possibly null) and the shared attrs list.
   */
  private final void mkField(int x, int y, JPanel pnl, Node n, String val)
  {
    String type = n.getNodeName();
    String label = xXMLS.getAttribute(n, "label");
    xXMLS.getAttribute(n, "parameter");
    String name = xXMLS.getAttribute(n, "name");
    
    JComponent attr = null;
    xJLabel l = new xJLabel(label);
    l.setBounds(x,y,150,20);
    pnl.add(l);
    
    // "Text" and "Number" both produce a plain xTextField; each remaining name maps to the control
    // class of the same name.
    if (type.compareToIgnoreCase("Text") == 0)
    {
      attr = new xTextField(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Size") == 0)
    {
      attr = new xSize(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Color") == 0)
    {
      attr = new xColorchooser(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontfamily") == 0)
    {
      attr = new xFontfamilyBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Number") == 0)
    {
      attr = new xTextField(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Absoluteposition") == 0)
    {
      attr = new xAbsolutepositionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Activestate") == 0)
    {
      attr = new xActivestateBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Alignementbaseline") == 0)
    {
      attr = new xAlignementbaselineBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Azimuth") == 0)
    {
      attr = new xAzimuthBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Backgroundattachment") == 0)
    {
      attr = new xBackgroundattachmentBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Backgroundrepeat") == 0)
    {
      attr = new xBackgroundrepeatBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Blankornotblank") == 0)
    {
      attr = new xBlankornotblankBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Bordercollapse") == 0)
    {
      attr = new xBordercollapseBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Borderstyle") == 0)
    {
      attr = new xBorderstyleBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Break") == 0)
    {
      attr = new xBreakBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Captionside") == 0)
    {
      attr = new xCaptionsideBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Clear") == 0)
    {
      attr = new xClearBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Conditionality") == 0)
    {
      attr = new xConditionalityBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Direction") == 0)
    {
      attr = new xDirectionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Displayalign") == 0)
    {
      attr = new xDisplayalignBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Dominantbaseline") == 0)
    {
      attr = new xDominantbaselineBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Emptycells") == 0)
    {
      attr = new xEmptycellsBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Float") == 0)
    {
      attr = new xFloatBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontselection") == 0)
    {
      attr = new xFontselectionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontstretch") == 0)
    {
      attr = new xFontstretchBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontstyle") == 0)
    {
      attr = new xFontstyleBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontvariant") == 0)
    {
      attr = new xFontvariantBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Fontweight") == 0)
    {
      attr = new xFontweightBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Forcepagecount") == 0)
    {
      attr = new xForcepagecountBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Hyphenationkeep") == 0)
    {
      attr = new xHyphenationkeepBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Intrusiondisplace") == 0)
    {
      attr = new xIntrusiondisplaceBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Leaderalignment") == 0)
    {
      attr = new xLeaderalignmentBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Leaderpattern") == 0)
    {
      attr = new xLeaderpatternBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Lettervalue") == 0)
    {
      attr = new xLettervalueBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Linefeedtreatment") == 0)
    {
      attr = new xLinefeedtreatmentBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Linestackingstrategy") == 0)
    {
      attr = new xLinestackingstrategyBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Mediausage") == 0)
    {
      attr = new xMediausageBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Oddoreven") == 0)
    {
      attr = new xOddorevenBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Orientation") == 0)
    {
      attr = new xOrientationBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Overflow") == 0)
    {
      attr = new xOverflowBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Pagebreak") == 0)
    {
      attr = new xPagebreakBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Pagebreakinside") == 0)
    {
      attr = new xPagebreakinsideBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Pageposition") == 0)
    {
      attr = new xPagepositionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Position") == 0)
    {
      attr = new xPositionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Relativealign") == 0)
    {
      attr = new xRelativealignBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Relativeposition") == 0)
    {
      attr = new xRelativepositionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Retrieveboundary") == 0)
    {
      attr = new xRetrieveboundaryBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Retrieveposition") == 0)
    {
      attr = new xRetrievepositionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Rulestyle") == 0)
    {
      attr = new xRulestyleBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Scaling") == 0)
    {
      attr = new xScalingBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Scalingmethod") == 0)
    {
      attr = new xScalingmethodBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Showdestination") == 0)
    {
      attr = new xShowdestinationBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Span") == 0)
    {
      attr = new xSpanBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Speak") == 0)
    {
      attr = new xSpeakBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Speakheader") == 0)
    {
      attr = new xSpeakheaderBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Speaknumeral") == 0)
    {
      attr = new xSpeaknumeralBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Speakpunctuation") == 0)
    {
      attr = new xSpeakpunctuationBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Suppressatlinebreak") == 0)
    {
      attr = new xSuppressatlinebreakBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Tablelayout") == 0)
    {
      attr = new xTablelayoutBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Textalign") == 0)
    {
      attr = new xTextalignBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Textalignlast") == 0)
    {
      attr = new xTextalignlastBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Texttransform") == 0)
    {
      attr = new xTexttransformBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Treataswordspace") == 0)
    {
      attr = new xTreataswordspaceBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Truefalse") == 0)
    {
      attr = new xTruefalseBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Truefalseinherit") == 0)
    {
      attr = new xTruefalseinheritBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Unicodebidi") == 0)
    {
      attr = new xUnicodebidiBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Verticalalign") == 0)
    {
      attr = new xVerticalalignBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Visibility") == 0)
    {
      attr = new xVisibilityBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Whitespace") == 0)
    {
      attr = new xWhitespaceBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Whitespacetreatment") == 0)
    {
      attr = new xWhitespacetreatmentBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Wrapoption") == 0)
    {
      attr = new xWrapoptionBox(name, val, attrs);
    }
    else if (type.compareToIgnoreCase("Writingmode") == 0)
    {
      attr = new xWritingmodeBox(name, val, attrs);
    }
    
    // An unrecognised node name leaves attr null, so only the label appears for that entry.
    if (attr != null)
    {
      attr.setBounds(x + 90, y, 105, 20);
      pnl.add(attr);
    }
  }

  /**
  * Makes the pane for a Variable
  */
  public final void mkVarPanel(JPanel p, Node n)
  {
    xBorder border = new xBorder(xT.getString("FIELD_TYPE"));
    border.setFont(xFonts.dialogtext);
    border.setBounds(18,0,647,150);
    p.add(border);
    
    group.add(textButton);
    group.add(numberButton);
    group.add(dateButton);
    group.add(mleButton);

    textButton.setBounds(30,25,100,20);
    numberButton.setBounds(30,55,100,20);
    dateButton.setBounds(30,85,100,20);
    mleButton.setBounds(30,115,100,20);
    p.add(textButton);
    p.add(numberButton);
    p.add(dateButton);
    p.add(mleButton);
    p.add(border);

    xJLabel lenLabel = new xJLabel(xT.getString("LENGTH"));
    xJLabel vorKommaLabel = new xJLabel(xT.getString("VORKOMMA"));
    xJLabel nachKommaLabel = new xJLabel(xT.getString("NACHKOMMA"));
    xJLabel colLabel = new xJLabel(xT.getString("COLS"));
    xJLabel rowLabel = new xJLabel(xT.getString("ROWS"));
    xJLabel labelLabel = new xJLabel(xT.getString("LABEL"));
    xJLabel defTextLabel = new xJLabel(xT.getString("DEFTEXT"));
    xJLabel descrLabel = new xJLabel(xT.getString("DESCRIPTION"));
    xJLabel functionLabel = new xJLabel(xT.getString("FUNCTION"));

    lenLabel.setBounds(200,25,100,25);
    vorKommaLabel.setBounds(200,55,100,25);
    nachKommaLabel.setBounds(340,55,100,25);
    colLabel.setBounds(200,115,70,25);
    rowLabel.setBounds(340,115,70,25);
    labelLabel.setBounds(30,165,170,25);
    defTextLabel.setBounds(30,190,170,25);
    descrLabel.setBounds(30,285,170,25);
    functionLabel.setBounds(30,425,170,25);

    p.add(lenLabel);
    p.add(vorKommaLabel);
    p.add(nachKommaLabel);
    p.add(colLabel);
    p.add(rowLabel);
    p.add(labelLabel);
    p.add(defTextLabel);
    p.add(descrLabel);
    p.add(functionLabel);

    lenTextField.setBounds(265,25,50,20);
    vk.setBounds(265,55,50,20);
    nk.setBounds(415,55,50,20);
    tp.setBounds(490,55,150,20);
    cols.setBounds(265,115,50,20);
    rows.setBounds(415,115,50,20);
    label.setBounds(250,165,350,20);
    functions.setBounds(250,425,200,20);
    parameter.setBounds(460,425,150,20);

    p.add(lenTextField);
    p.add(vk);
    p.add(nk);
    p.add(tp);
    p.add(label);
    p.add(rows);
    p.add(cols);
    p.add(functions);
    p.add(parameter);
    
    JScrollPane defaultTxt = new JScrollPane(defaultText);
    JScrollPane descriptionTxt = new JScrollPane(description);
      
    defaultTxt.setBounds(250,190,350,90);
    descriptionTxt.setBounds(250,285,350,90);

    req.setBounds(30,375,200,20);
    editable.setBounds(30,400,200,20);

    p.add(defaultTxt);
    p.add(descriptionTxt);
    p.add(req);
    p.add(editable);

    // 0 = text, 1 = number, 2 = date, 3 = multiline text
    switch(xN.vProp.type)
    {
      case 0: 
           textButton.setSelected(true);
           lenTextField.setNumber(new Integer(xN.vProp.len));
           break;
      case 1: 
           numberButton.setSelected(true);
           if (xN.vProp.tp) tp.setSelected(true);
           vk.setNumber(new Integer(xN.vProp.vk));
           nk.setNumber(new Integer(xN.vProp.nk));
           break;
      case 2: 
           dateButton.setSelected(true);
           break;
      case 3: 
           mleButton.setSelected(true);
           rows.setNumber(new Integer(xN.vProp.rows));
           cols.setNumber(new Integer(xN.vProp.cols));
           break;
    }
    // Text fields are filled only when the stored value is non-null, so a null property leaves the
    // field empty.
    if (xN.vProp.defText != null) defaultText.setText(xN.vProp.defText);
    if (xN.vProp.description != null) description.setText(xN.vProp.description);
    if (xN.vProp.label != null) label.setText(xN.vProp.label);
    if (xN.vProp.parameter != null) parameter.setText(xN.vProp.parameter);
    if (xN.vProp.req) req.setSelected(true);
    if (xN.vProp.editable) editable.setSelected(true);
    else editable.setSelected(false);
    
    // Collect the Functions
    functions.insertItemAt("", 0); // first item is empty
    
    // Each child of telvoRo with a non-empty "name" becomes one entry after the empty first entry;
    // nodes without a name are skipped.
    Node n1 = xN.xM.telvoRo;
    NodeList nl = n1.getChildNodes();
    boolean functionFound = false;
    if (nl != null)
    {
      int ll = nl.getLength();
      for (int i = 0; i < ll; i++)
      {
        n1 = nl.item(i);
        String nam = xXMLS.getAttribute(n1, "name");
        if (nam != null && nam.length() > 0) 
        {
          functions.insertItemAt(nam, functions.getItemCount());
          // Selects the entry whose name matches the stored function case-insensitively; when
          // several match, the last one added stays selected.
          if (xN.vProp.function != null && xN.vProp.function.compareToIgnoreCase(nam) == 0)
          {
            functions.setSelectedIndex(functions.getItemCount() - 1);
            functionFound = true;
          }
        }
      }
    }
    // With no match, or no stored function, the empty first entry is selected, which saveVariVals
    // later stores as "".
    if (!functionFound)
    {
      functions.setSelectedIndex(0);
    }
  }
  
 /**
  * Make the pane
  */
  private final void mkPane()
  {
    tabbedPane = new JTabbedPane();
    tabbedPane.setTabPlacement(JTabbedPane.TOP);
    // With the 700x610 dialog the pane is 687 x 545 px, leaving room under it for the buttons.
    tabbedPane.setBounds(4,2,dialogW - 13, dialogH - 65);
    tabbedPane.setFont(xFonts.dialogtext);
    
    if (xN.isVariable)
    {
      Node n = getGroupForNode("Variable");

      JPanel varPnl = makeTextPanel("Variable");
      mkVarPanel(varPnl, n);
      tabbedPane.addTab("Variable", varPnl);
      hasPane = true;
    }

    Node n = getGroupForNode("Main");

    JPanel mainPnl = makeTextPanel("Main");
    boolean ret = mkMainAdditionalPanel(mainPnl, n);
    if (ret) 
    {
      tabbedPane.addTab("Main", mainPnl);
      hasPane = true;
    }

    Node n2 = getGroupForNode("Additional");

    JPanel addPnl = makeTextPanel("Additional");
    ret = mkMainAdditionalPanel(addPnl, n2);
    if (ret) 
    {
      tabbedPane.addTab("Additional", addPnl);
      hasPane = true;
    }

    // Group tabs are added only when an AttribGroup of the same name exists among the editor's
    // groups; unknown names are skipped silently.
    mkLaschen();
    if (laschen != null)
    {
      for (int i = 0; i < laschen.length; i++)
      {
        Node n1 = getGroupForNode(laschen[i]);

        if (n1 != null)
        {
          JPanel pnl = makeTextPanel(laschen[i]);
          mkPanel(pnl, n1);
          tabbedPane.addTab(laschen[i], pnl);
          hasPane = true;
        }
      }
    }
    // Shows the first tab added when the dialog opens.
    if (hasPane) tabbedPane.setSelectedIndex(0);
  }

  /**
   * Two passes over the elements children: the first counts "Group" nodes to size the array, the
   * second stores their "name" attributes in document order.
   */
  private final void mkLaschen()
  {
    laschen = null;
    
    if (elements != null)
    {
      int groupCount = 0;
      for (int i = 0; i < elementLength; i++)
      {
        Node n = elementChildNodes.item(i);
        if (n.getNodeName().compareToIgnoreCase("Group") == 0)
        {
          groupCount++;
        }
      }
      if (groupCount > 0)
      {
        laschen = new String[groupCount];
        int z = 0;
        for (int i = 0; i < elementLength; i++)
        {
          Node n = elementChildNodes.item(i);
          if (n.getNodeName().compareToIgnoreCase("Group") == 0)
          {
            laschen[z] = xXMLS.getAttribute(n, "name");
            z++;
          }
        }
      }
    }
  }
  
  /**
   * Returns the first "AttribGroup" child of the editor's group configuration whose "name" equals
   * grp case-insensitively, or null when none does.
   */
  private final Node getGroupForNode(String grp)
  {
    NodeList nl = xN.xM.xGroups.getChildNodes();
    if (nl != null)
    {
      int l = nl.getLength();
      
      for (int i = 0; i < l; i++)
      {
        Node n = nl.item(i);
        if (n != null)
        {
          String nm = n.getNodeName();
          if (nm != null && nm.compareToIgnoreCase("AttribGroup") == 0)
          {
            if (xXMLS.getAttribute(n, "name").compareToIgnoreCase(grp) == 0)
            {
              return(n);
            }
          }
        }
      }
    }
    return(null);
  }
  
  /**
   * Save the values - also for Variable
   */
  public void saveValues()
  {
    int l = attrs.size();
    // first all attributes clear
    xXMLS.removeAttributes(xN.xmlNode);
    
    // For variable nodes the Variable tab values are stored in vProp before the attributes are
    // rewritten.
    if (xN.isVariable)
    {
      saveVariVals();
    }
    
    for (int i = 0; i < l; i++)
    {
      fopAttr attr = (fopAttr)attrs.get(i);
      ((Element)xN.xmlNode).setAttribute(attr.name, attr.value);
    }
    // The tree label is rebuilt after the attributes are written so it reflects the new values.
    xN.treeNodeLabel = xS.mkTreeNodeLabel(xN.label, xN.xmlNode);
    // Tells the owning editor to refresh its windows and mark the document changed.
    xN.xM.updateAllWindowsSmart();
    xN.xM.documentChanged();
  }

  /**
   * Save for Variable
  */
  public final void saveVariVals()
  {
    // first read out all fields
    Number nlen = lenTextField.getNumber();  // Default 35
    Number nvk = vk.getNumber();           // 12
    Number nnk = nk.getNumber();           // 0
    Number nrows = rows.getNumber();       // 200
    Number ncols = cols.getNumber();       // 200
    String def = defaultText.getText();
    String descr = description.getText();
    String labelv = label.getText();
    String par = parameter.getText();
    // A checkbox counts as selected when getSelectedObjects returns a non-null array.
    boolean tpb = tp.getSelectedObjects() == null ? false : true;
    boolean reqb = req.getSelectedObjects() == null ? false: true;
    boolean editb = editable.getSelectedObjects() == null ? false : true;
    
    int type;

    // 0 = text, 1 = number, 2 = date, 3 = multiline text
    if (textButton.getSelectedObjects() != null) type = 0;
    else if (numberButton.getSelectedObjects() != null) type = 1;
    else if (dateButton.getSelectedObjects() != null) type = 2;
    else if (mleButton.getSelectedObjects() != null) type = 3;
    else type = 0;

    switch(type)
    {
      case 0:
           xN.vProp.type = 0;
           // the length
           xN.vProp.len = (nlen == null ? 35 : nlen.intValue());
           break;
      case 1:
           xN.vProp.type = 1;
           xN.vProp.tp = tpb;
           xN.vProp.vk = (nvk == null ? 12 : nvk.intValue());
           xN.vProp.nk = (nnk == null ? 0 : nnk.intValue());
           break;
      case 2:
           xN.vProp.type = 2;
           break;
      case 3:
           xN.vProp.type = 3;
           xN.vProp.rows = (nrows == null ? 200 : nrows.intValue());
           xN.vProp.cols = (ncols == null ? 200 : ncols.intValue());
           break;
    }
    // The variable id is always recomputed from the node's variable name rather than read from the
    // dialog.
    xN.vProp.id = xN.getVarName();
    // Null text becomes an empty string so vProp never holds null for these four properties.
    xN.vProp.defText = (def == null) ? "" : def;
    xN.vProp.description = (descr == null) ? "" : descr;
    xN.vProp.label = (labelv == null) ? "" : labelv;
    xN.vProp.parameter = (par == null) ? "" : par;
    xN.vProp.req = reqb;
    xN.vProp.editable = editb;
    // Stores the selected entry's text, "" when the empty first entry is chosen.
    xN.vProp.function = (String)functions.getSelectedItem();
  }

  /**
   * Sets the dialog size and centers it on the screen
  */
  public final void setDialogSizePosition()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    dialogW = 700;
    dialogH = 610;
     
    dialogX = (screenSize.width - dialogW) / 2;
    dialogY = (screenSize.height - dialogH) / 2;
    setBounds(dialogX,dialogY,dialogW,dialogH);
  }
  
  /**
   * Returns an empty, non-double-buffered panel with null layout for absolute placement; the text
   * argument is not used.
   */
  protected final JPanel makeTextPanel(String text) 
  {
    JPanel panel = new JPanel(false);
    panel.setLayout(null);
    return panel;
  }
}
