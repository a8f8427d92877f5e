/*
 * Shows a non-modal window at the right edge of the screen for editing default foreground,
 * background and border settings. open stores the main editor, lays out the frame, builds the
 * controls pre-filled from the main editor's xC values, and brings the window to the front. Each
 * control reports to a listener object that receives this window, and the width field and unit box
 * share one listener. Closing only hides the frame, so activate can show it again.
 */
package xForms.main;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import xForms.components.xNode;

import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.dialogitems.xBorder;
import xPrint.dialogitems.xBorderstyle;
import xPrint.dialogitems.xColorButton;
import xPrint.dialogitems.xEinheitBox;
import xPrint.dialogitems.xJLabel;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xXMLSupport;

/**
 * Das Dialogfeld, das Defaultwerte haelt
 */
public class xDefaultmanager extends JFrame {

  private Border               lineBorder   = BorderFactory.createLineBorder(xColors.border, 1);
  private TitledBorder         titleborder  = BorderFactory.createTitledBorder(lineBorder, "");
  // der node, den ich gerade hab
  private xNode              xMaster      = null;
  // das Haupt GUI
  public xMainEdit           xM;
  public xColors             xC            = new xColors();
  private xXMLSupport        xXMLS        = new xXMLSupport();
  // I18N
  public static final ResourceBundle xT    = new xTranslator();
  // GUI element
  public xColorButton        foregroundColorButton, backgroundColorButton, borderColorButton;
  public xBorderstyle        bStyleBox;
  public xEinheitBox         bEinheitBox;
  public JNumberTextField    bWidthField;

  /**
   * Oeffnet das Fenster mit den Defaultwerten.
   *
   * @param  xM das Haupt GUI
   */
  public final void open(xMainEdit xM) {
    // Must be set before initElements, which reads every starting value from xM.xC rather than
    // from this window's own xC.
    this.xM = xM;
    initGUI();
    initElements();
    // Aktiv setzen +tofront
    activate();
  }

  /** private initElements*/
  private final void initElements() {
    // Rahmen zeichnen
    setBorders();
    // Der Font
    setFont(xFonts.dialogtext);
    // Comp Farbe
    xJLabel labelComp = new xJLabel(xT.getString("FOREGROUND"));
    labelComp.setBounds(12, 19, 75, 20);
    getContentPane().add(labelComp);
    foregroundColorButton = new xColorButton();
    getContentPane().add(foregroundColorButton);
    foregroundColorButton.addActionListener(new foregroundColorListener(this));
    foregroundColorButton.setColor(xM.xC.defaultColor);
    foregroundColorButton.setBounds(88, 20, 70, 20);

    // Comp Background
    xJLabel labelB = new xJLabel(xT.getString("BACKGROUND"));
    labelB.setBounds(12, 43, 75, 20);
    getContentPane().add(labelB);
    backgroundColorButton = new xColorButton();
    getContentPane().add(backgroundColorButton);
    backgroundColorButton.addActionListener(new backgroundColorListener(this));
    backgroundColorButton.setColor(xM.xC.defaultBackgroundColor);
    backgroundColorButton.setBounds(88, 44, 70, 20);

    // Border Color
    xJLabel labelC = new xJLabel(xT.getString("COLOR"));
    labelC.setBounds(12, 89, 75, 20);
    getContentPane().add(labelC);
    borderColorButton = new xColorButton();
    getContentPane().add(borderColorButton);
    borderColorButton.addActionListener(new borderColorListener(this));
    borderColorButton.setColor(xM.xC.defaultBorderColor);
    borderColorButton.setBounds(88, 90, 70, 20);

    // Border Style
    xJLabel labelS = new xJLabel(xT.getString("STYLE"));
    labelS.setBounds(12, 113, 75, 20);
    getContentPane().add(labelS);
    bStyleBox = new xBorderstyle(xM.xC.defaultBorderStyle);
    getContentPane().add(bStyleBox);
    bStyleBox.addActionListener(new bStyleBoxListener(this));
    bStyleBox.setBounds(78, 114, 80, 20);

    // Border Width
    xJLabel labelW = new xJLabel(xT.getString("WIDTH"));
    labelW.setBounds(12, 137, 75, 20);
    getContentPane().add(labelW);
    bWidthListener bWidthSel = new bWidthListener(this);
    bWidthField = new JNumberTextField(2);
    // The stored width is split: everything but its last two characters is parsed as the number,
    // and those two characters select the unit in bEinheitBox, so a five-character value gives a
    // three-character number. The string therefore needs at least two characters and a numeric
    // head, or substring or the Double constructor throws.
    bWidthField.setNumber(new Double(xM.xC.defaultBorderWidth.substring(0,xM.xC.defaultBorderWidth.length()-2)));
    getContentPane().add(bWidthField);
    // Typing in the field sends document events to bWidthSel, and changing the unit sends an
    // action event to the same object, so both parts of the width are handled in one place.
    bWidthField.getDocument().addDocumentListener(bWidthSel);
    bWidthField.setBounds(65, 138, 35, 20);
    bEinheitBox = new xEinheitBox(xM.xC.defaultBorderWidth.substring(xM.xC.defaultBorderWidth.length()-2));
    getContentPane().add(bEinheitBox);
    bEinheitBox.addActionListener(bWidthSel);
    bEinheitBox.setBounds(103, 138, 55, 20);

  }

  /**
   * private setBorders
   */
  private final void setBorders() {
    xBorder bC = new xBorder(xT.getString("COLORS"));
    xBorder bB = new xBorder(xT.getString("BORDER"));
    bC.setBackground(xColors.backGround);
    bC.setFont(xFonts.dialogtext);
    // The colour frame spans y 0 to 71 around the controls at y 19 to 64, and the border frame
    // starts at 71 and reaches 166 around the controls at y 89 to 158.
    bC.setBounds(5, 0, 160, 71);
    getContentPane().add(bC);

    bB.setBackground(xColors.backGround);
    bB.setFont(xFonts.dialogtext);
    bB.setBounds(5, 71, 160, 95);
    getContentPane().add(bB);
  }

  /**
   * public activate
   */
  public final void activate() {
    // Making the frame visible and calling toFront brings a hidden or covered window back on top
    // each time open runs.
    this.setVisible(true);
    this.show();
    this.toFront();
  }

  /**
   * public initGUI
   */
  public final void initGUI() {
    getContentPane().setLayout(null);
    getContentPane().setBackground(xColors.backGround);
    getContentPane().setFont(xFonts.dialogtext);
    setTitle(xT.getString("DEFAULT_MAN_TITLE"));
    // Anchors the 175-wide frame 10 pixels from the right screen edge: with a screen width of 1280
    // it starts at x 1095.
    setBounds(xConf.screenX - 185, 10, 175, 330);
    setResizable(false);
    // HIDE_ON_CLOSE keeps the frame and its controls alive after the user closes it.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }
  
}
