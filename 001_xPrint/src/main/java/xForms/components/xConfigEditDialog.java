/*
 * Loads an XML settings file into a tabbed Swing frame, lets the user change the values, and
 * writes them back to the same file. edit(path) parses the file and finds its "root" element. It
 * then sizes and centres the frame, adds OK and Cancel, and calls mkPane to build five tabs. Each
 * tab uses create* helpers that place a control and preset it from the same-named child of root.
 * The controls are final fields made empty in the constructor, so saveValues can read them later.
 * It writes each one back through setTextValue, setCheckBoxValue or setFontValue, which add any
 * child that is missing. The frame handles its own button events: OK saves and closes, Cancel only
 * closes.
 */
package xForms.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerListModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.dialogitems.xBorder;
import xPrint.dialogitems.xBorderstyle;
import xPrint.dialogitems.xColorButton;
import xPrint.dialogitems.xEinheitBox;
import xPrint.dialogitems.xFontfamily;
import xPrint.dialogitems.xFontstyle;
import xPrint.dialogitems.xFontweight;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJComboBox;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJSpinner;
import xPrint.dialogitems.xJTextField;
import xPrint.dialogitems.xZoomBox;
import xPrint.dialogs.xInfoRenderer;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xReplaceString;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

/**
 * The frame is its own ActionListener for OK and Cancel. The controls are fields so that the tab
 * builders, which fill them, and saveValues, which reads them, share the same instances.
 */
public class xConfigEditDialog
	extends JFrame
	implements ActionListener {

	/**
	 * Shared by every instance and public; the constructor passes its xFonts_2 to
	 * xFontfamily.init.
	 */
	public static final xConf xCo = new xConf();
	static final xSupport xS = new xSupport();
	static final xColors xC = new xColors();
	static final xXMLSupport xXMLS = new xXMLSupport();
	static final xReplaceString xRPL = new xReplaceString();
	/**
	 * Every label, tab title and button caption comes from xT.getString with a key, and
	 * actionPerformed matches button events against these same looked-up captions.
	 */
	private static final xTranslator xT =
		new xTranslator();
	/**
	 * Field initializers run in textual order, so this default is set before the xDoc initializer
	 * below reads it. edit replaces it, and saveValues writes back to whatever path it holds at
	 * that time.
	 */
	private String aktXDocPath = "foconf/x-Forms.conf";

	private boolean changed = false;
	private JTabbedPane TabbedPane;
	private xJButton ok;
	private xJButton cancel;
	private int DialogW;
	private int DialogH;
	private int DialogX;
	private int DialogY;
	/**
	 * Parsed once at construction from the default path and again in edit from the caller's path.
	 * The setters create new elements in this document, so it must be the document that xSettings
	 * belongs to.
	 */
	private Document xDoc =
		xXMLS.getXMLFileDocumentStrpWS(aktXDocPath);
	/**
	 * Parent of every setting node. All reads in the create* helpers and all writes in the setters
	 * look up children of this element by name.
	 */
	private Node xSettings =
		xXMLS.getChildByName(xDoc, "root");

	private final xJTextField SQLFieldUser;
	private final xJTextField SQLFieldPassword;
	private final xJTextField SQLFieldDriver;
	private final xJTextField SQLFieldUrl;
	private final xJTextField SQLFieldDateTypes;
	private final xJTextField SQLFieldNumberTypes;
	private final xJTextField SQLFieldStringTypes;
	private final xJTextField PathFieldRecentFilesPath;
	private final xJTextField PathFieldStartDocument;
	private final xJTextField PathFieldNewDocument;
	private final xJTextField PathFieldGroupsPath;
	private final xJTextField PathFieldFunctionsPath;
	private final xJTextField PathFieldDefaultsPath;
	private final xJTextField PathFieldInsertablesPath;
	private final xJTextField PathFieldBrowser;
	private final xJTextField PathFieldHelpFile;
	private final xJTextField PathFieldFoConfigFile;
	private final xJTextField PathFieldFoStdConfigFile;
	private final xJTextField PathFieldArchivePath;
	private final xJTextField PathFieldDocumentPath;
	private final xJSpinner MiscFieldUndoBuffer;
	private final JCheckBox MiscFieldVerboseOutput;
	private final JCheckBox MiscFieldStartupInfo;
	private final JCheckBox MiscFieldFineSave;
	private final JCheckBox MiscFieldSaveAutoIds;
	private final xJTextField MiscFieldReportSender;
	private final xJTextField MiscFieldReportReceiver;
	private final xJTextField MiscFieldEmailServer;
	private final JCheckBox MiscFieldShowGrid;
	private final JCheckBox MiscFieldUseGrid;
	private final JCheckBox MiscFieldUseSizeGrid;
	private final JNumberTextField MiscGridWidth;
	private final xJComboBox AppearanceFieldDialogTextFont;
	private final xJTextField AppearanceSizeFieldDialogTextFont;
	private final xJComboBox AppearanceStyleComboBoxDialogTextFont;
	private final xJComboBox AppearanceFieldDialogButtonFont;
	private final xJTextField AppearanceSizeFieldDialogButtonFont;
	private final xJComboBox AppearanceStyleComboBoxDialogButtonFont;
	private final xJComboBox AppearanceFieldDialogFieldFont;
	private final xJTextField AppearanceSizeFieldDialogFieldFont;
	private final xJComboBox AppearanceStyleComboBoxDialogFieldFont;
	private final xJComboBox AppearanceFieldMenuFontName;
	private final xJTextField AppearanceSizeFieldMenuFontName;
	private final xJComboBox AppearanceStyleComboBoxMenuFontName;
	private final xJComboBox AppearanceFieldTreeFontName;
	private final xJTextField AppearanceSizeFieldTreeFontName;
	private final xJComboBox AppearanceStyleComboBoxTreeFontName;
	private final xJComboBox AppearanceFieldLinealFont;
	private final xJTextField AppearanceSizeFieldLinealFont;
	private final xJComboBox AppearanceStyleComboBoxLinealFont;
	private final xJComboBox AppearanceComboBoxLookAndFeel;
	private final xColorButton AppearanceColorButtonForeground;
	private final xColorButton AppearanceColorButtonBackground;
	private final xColorButton AppearanceColorButtonAnchor;
	private final xColorButton ToolColorButtonDefault;
	private final xColorButton ToolColorButtonBackground;
	private final xColorButton ToolColorButtonBorder;
	private final xBorderstyle ToolBorderStyle;
	private final JNumberTextField ToolBorderWidth;
	private final xEinheitBox ToolBorderWidthEinheit;
	private final xZoomBox ToolZoomBox;
	private final xEinheitBox MiscGridWidthEinheit;
	private final xFontfamily ToolFontFamily;
	private final JNumberTextField ToolFontSize;
	private final xEinheitBox ToolFontEinheit;
	private final xFontweight ToolFontWeight;
	private final xFontstyle ToolFontStyle;
	private final xJSpinner ToolTabWidth;
	private final JNumberTextField ToolLineHeight;
	private final xEinheitBox ToolLineHeightEinheit;

	/**
	 * Holds the value attribute of each look shown in the look-and-feel combo, in the same order
	 * as the combo items. The combo shows names, and saveValues uses the selected index to pick
	 * the stored value from here.
	 */
	private ArrayList LookAndFeelValList;

	/**
	 * Only creates the controls, empty and unplaced. Nothing reads the XML here, so the frame
	 * stays unfilled and invisible until edit runs.
	 */
	public xConfigEditDialog() {
		LookAndFeelValList = new ArrayList();

		setBackground(xC.backGround);
		setFont(xFonts.dialogtext);
		// Runs before ToolFontFamily is constructed further down.
		xFontfamily.init(xCo.xFonts_2);

		SQLFieldUser = new xJTextField();
		SQLFieldPassword = new xJTextField();
		SQLFieldDriver = new xJTextField();
		SQLFieldUrl = new xJTextField();
		SQLFieldDateTypes = new xJTextField();
		SQLFieldNumberTypes = new xJTextField();
		SQLFieldStringTypes = new xJTextField();
		PathFieldRecentFilesPath = new xJTextField();
		PathFieldStartDocument = new xJTextField();
		PathFieldNewDocument = new xJTextField();
		PathFieldGroupsPath = new xJTextField();
		PathFieldFunctionsPath = new xJTextField();
		PathFieldDefaultsPath = new xJTextField();
		PathFieldInsertablesPath = new xJTextField();
		PathFieldBrowser = new xJTextField();
		PathFieldHelpFile = new xJTextField();
		PathFieldFoConfigFile = new xJTextField();
		PathFieldFoStdConfigFile = new xJTextField();
		PathFieldArchivePath = new xJTextField();
		PathFieldDocumentPath = new xJTextField();
		// Undo lengths are offered as the strings "10" to "50". Because the model holds strings,
		// saveValues casts the spinner value to String. A stored value is only accepted by
		// setValue when it equals one of these entries exactly.
		SpinnerListModel xListUndo =
			new SpinnerListModel(
				new String[] {
					"10",
					"11",
					"12",
					"13",
					"14",
					"15",
					"16",
					"17",
					"18",
					"19",
					"20",
					"21",
					"22",
					"23",
					"24",
					"25",
					"26",
					"27",
					"28",
					"29",
					"30",
					"31",
					"32",
					"33",
					"34",
					"35",
					"36",
					"37",
					"38",
					"39",
					"40",
					"41",
					"42",
					"43",
					"44",
					"45",
					"46",
					"47",
					"48",
					"49",
					"50" });
		// Wraps the undo model; createSpinner later sets its value from the undo-buffer node.
		MiscFieldUndoBuffer = new xJSpinner(xListUndo);
		MiscFieldVerboseOutput = new JCheckBox();
		MiscFieldStartupInfo = new JCheckBox();
		MiscFieldFineSave = new JCheckBox();
		MiscFieldSaveAutoIds = new JCheckBox();
		MiscFieldReportSender = new xJTextField();
		MiscFieldReportReceiver = new xJTextField();
		MiscFieldEmailServer = new xJTextField();
		MiscFieldShowGrid = new JCheckBox();
		MiscFieldUseGrid = new JCheckBox();
		MiscFieldUseSizeGrid = new JCheckBox();
		// MiscGridWidth and MiscGridWidthEinheit split one grid size into number and unit, but
		// they read different nodes (grid-width and default-einheit).
		MiscGridWidth = new JNumberTextField(2);
		MiscGridWidthEinheit = new xEinheitBox();
		AppearanceFieldDialogTextFont = new xJComboBox();
		AppearanceSizeFieldDialogTextFont = new xJTextField();
		AppearanceStyleComboBoxDialogTextFont = new xJComboBox();
		AppearanceFieldDialogButtonFont = new xJComboBox();
		AppearanceSizeFieldDialogButtonFont = new xJTextField();
		AppearanceStyleComboBoxDialogButtonFont = new xJComboBox();
		AppearanceFieldDialogFieldFont = new xJComboBox();
		AppearanceSizeFieldDialogFieldFont = new xJTextField();
		AppearanceStyleComboBoxDialogFieldFont = new xJComboBox();
		AppearanceFieldMenuFontName = new xJComboBox();
		AppearanceSizeFieldMenuFontName = new xJTextField();
		AppearanceStyleComboBoxMenuFontName = new xJComboBox();
		AppearanceFieldTreeFontName = new xJComboBox();
		AppearanceSizeFieldTreeFontName = new xJTextField();
		AppearanceStyleComboBoxTreeFontName = new xJComboBox();
		AppearanceFieldLinealFont = new xJComboBox();
		AppearanceSizeFieldLinealFont = new xJTextField();
		AppearanceStyleComboBoxLinealFont = new xJComboBox();
		AppearanceComboBoxLookAndFeel = new xJComboBox();
		AppearanceColorButtonForeground = new xColorButton();
		AppearanceColorButtonBackground = new xColorButton();
		AppearanceColorButtonAnchor = new xColorButton();
		ToolColorButtonDefault = new xColorButton();
		ToolColorButtonBackground = new xColorButton();
		ToolColorButtonBorder = new xColorButton();
		ToolBorderStyle = new xBorderstyle();
		ToolBorderWidth = new JNumberTextField(2);
		ToolBorderWidthEinheit = new xEinheitBox();
		ToolZoomBox = new xZoomBox();
		ToolFontFamily = new xFontfamily();
		ToolFontSize = new JNumberTextField(1);
		ToolFontEinheit = new xEinheitBox();
		ToolFontWeight = new xFontweight();
		ToolFontStyle = new xFontstyle();
		ToolLineHeight = new JNumberTextField();
		ToolLineHeightEinheit = new xEinheitBox();
		// Tab widths "1" to "20" as strings; "tab-width" is read and written as one of these exact
		// strings.
		SpinnerListModel xListModel =
			new SpinnerListModel(
				new String[] {
					"1",
					"2",
					"3",
					"4",
					"5",
					"6",
					"7",
					"8",
					"9",
					"10",
					"11",
					"12",
					"13",
					"14",
					"15",
					"16",
					"17",
					"18",
					"19",
					"20" });
		ToolTabWidth = new xJSpinner(xListModel);
	}

	/**
	 * Order matters here. The document must be loaded before mkPane, because every create* helper
	 * reads xSettings. setDialogSizePosition must run before setOkCloseButtons and mkPane, which
	 * place the buttons and the tab pane from the frame bounds and from DialogW and DialogH.
	 */
	public final void edit(String sW) {
		aktXDocPath = sW;
		xDoc = xXMLS.getXMLFileDocumentStrpWS(aktXDocPath);
		xSettings = xXMLS.getChildByName(xDoc, "root");
		setDialogSizePosition();
		setOkCloseButtons();

		// Closing by the window frame frees the frame without saving; only OK runs saveValues.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		TabbedPane = mkPane();
		setTitle( xT.getString("OPTIONS"));
		setVisible(true);
		show();
		this.toFront();
	}

	/**
	 * Lays out six titled borders stacked down the tab, with tops at 10, 85, 180, 255, 310 and
	 * 365, then places the drawing defaults inside them. A number field and a unit box that share
	 * one node both read the same stored value. For default-border-width "1.5pt", the number field
	 * keeps 1.5 and the unit box "pt"; saveValues joins them again.
	 */
	private final void mkToolPanel(JTabbedPane aPane) {
		JPanel TP1 = new JPanel(false);
		// With a null layout, nothing is sized automatically, so every control gets explicit
		// bounds in the create* helpers.
		TP1.setLayout(null);
		TP1.setFont(xFonts.dialogtext);
		aPane.addTab(xT.getString("TOOLS"), TP1);
		TP1.setFont(xFonts.dialogtext);

		// Each border's height leaves room for its rows, which sit 20 pixels apart starting 25
		// below the border's top. For example, the frames border at 85 holds rows at 110, 130 and
		// 150.
		xBorder ToolsBorder = new xBorder( xT.getString("TOOLS"));
		ToolsBorder.setFont(xFonts.dialogtext);
		ToolsBorder.setBounds(10, 10, 468, 75);
		TP1.add(ToolsBorder);

		xBorder FramesBorder = new xBorder( xT.getString("FRAMES"));
		FramesBorder.setFont(xFonts.dialogtext);
		FramesBorder.setBounds(10, 85, 468, 95);
		TP1.add(FramesBorder);

		xBorder FontBorder = new xBorder( xT.getString("FONT"));
		FontBorder.setFont(xFonts.dialogtext);
		FontBorder.setBounds(10, 180, 468, 75);
		TP1.add(FontBorder);

		xBorder ZoomBorder = new xBorder( xT.getString("ZOOM"));
		ZoomBorder.setFont(xFonts.dialogtext);
		ZoomBorder.setBounds(10, 255, 468, 55);
		TP1.add(ZoomBorder);

		xBorder TabBorder = new xBorder( xT.getString("TAB"));
		TabBorder.setFont(xFonts.dialogtext);
		TabBorder.setBounds(10, 310, 468, 55);
		TP1.add(TabBorder);

		xBorder LineBorder = new xBorder( xT.getString("LINE"));
		LineBorder.setFont(xFonts.dialogtext);
		LineBorder.setBounds(10, 365, 468, 55);
		TP1.add(LineBorder);

		//Tool Color Panel
		//Color Button
		createColorButton(
			TP1,
			25,
			35,
			160,
			35,
			 xT.getString("FOREGROUND"),
			ToolColorButtonDefault,
			"default-color");

		//Color Button
		createColorButton(
			TP1,
			25,
			55,
			160,
			55,
			 xT.getString("BACKGROUND"),
			ToolColorButtonBackground,
			"default-background-color");

		//Color Button
		createColorButton(
			TP1,
			25,
			110,
			160,
			110,
			 xT.getString("COLOR"),
			ToolColorButtonBorder,
			"default-border-color");

		//Style Button
		createBorderStyle(
			TP1,
			25,
			130,
			160,
			130,
			 xT.getString("STYLE"),
			ToolBorderStyle,
			"default-border-style");

		//Size Text Feld
		createNumberField(
			TP1,
			25,
			150,
			160,
			150,
			50,
			 xT.getString("WIDTH"),
			ToolBorderWidth,
			"default-border-width");

		//Size Einheiten
		createEinheitenBox(
			TP1,
			0,
			0,
			213,
			150,
			null,
			ToolBorderWidthEinheit,
			"default-border-width");

		//Font Button
		createFontFamilyBox(
			TP1,
			25,
			205,
			160,
			205,
			 xT.getString("FONT"),
			ToolFontFamily,
			"default-font-family");

		//Size Number Field
		createNumberField(
			TP1,
			0,
			0,
			315,
			205,
			35,
			null,
			ToolFontSize,
			"default-font-size");

		//Font Einheiten
		createEinheitenBox(
			TP1,
			0,
			0,
			355,
			205,
			null,
			ToolFontEinheit,
			"default-font-size");

		//Weight ListBox
		createFontWeightBox(
			TP1,
			25,
			225,
			160,
			225,
			 xT.getString("WEIGHT_STYLE"),
			ToolFontWeight,
			"default-font-weight");

		//Style ListBox
		createFontStyleBox(
			TP1,
			0,
			0,
			250,
			225,
			null,
			ToolFontStyle,
			"default-font-style");

		//Zoom Box
		createZoomBox(
			TP1,
			25,
			280,
			160,
			280,
			 xT.getString("ZOOM_VALUE"),
			ToolZoomBox,
			"default-zoom");

		//Tab width
		createSpinner(
			TP1,
			25,
			335,
			160,
			335,
			 xT.getString("TAB_WIDTH"),
			ToolTabWidth,
			"tab-width");

		//Size Text Feld
		createNumberField(
			TP1,
			25,
			390,
			160,
			390,
			50,
			 xT.getString("HEIGHT"),
			ToolLineHeight,
			"default-line-height");

		//Size Einheiten
		createEinheitenBox(
			TP1,
			0,
			0,
			213,
			390,
			null,
			ToolLineHeightEinheit,
			"default-line-height");

	}

	/**
	 * Unlike the other selector helpers, this one always adds a label. It presets the style box
	 * only when the node exists with a non-empty value attribute; otherwise the box keeps its own
	 * default.
	 */
	private final void createBorderStyle(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xBorderstyle aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		// The style box is 80 x 18, the same size as the zoom box.
		aField.setBounds(xField, yField, 80, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				aField.set(sText);
			}
		}
	}

	/**
	 * Adds a label only when labName is non-empty. The box is 80 x 18 at (xField, yField) and is
	 * preset from a non-empty value attribute, so a missing node leaves the box at its default.
	 */
	private final void createZoomBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xZoomBox aField,
		String nodeName) {
		if (labName != null && labName.length() > 0) {
			xJLabel aJLab = new xJLabel(labName);
			aPanel.add(aJLab);
			aJLab.setBounds(xlab, ylab, 200, 20);
		}
		aField.setBounds(xField, yField, 80, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				aField.set(sText);
			}
		}
	}

	/**
	 * Same pattern as the zoom box, but 150 pixels wide to fit family names. The call in
	 * mkToolPanel passes a label, so one is added at (xlab, ylab).
	 */
	private final void createFontFamilyBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xFontfamily aField,
		String nodeName) {
		if (labName != null && labName.length() > 0) {
			xJLabel aJLab = new xJLabel(labName);
			aPanel.add(aJLab);
			aJLab.setBounds(xlab, ylab, 200, 20);
		}
		aField.setBounds(xField, yField, 150, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				aField.set(sText);
			}
		}
	}

	/**
	 * Same pattern, 85 wide. mkToolPanel passes a null label, so the box sits to the right of the
	 * weight box on the same row without a label of its own.
	 */
	private final void createFontStyleBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xFontstyle aField,
		String nodeName) {
		if (labName != null && labName.length() > 0) {
			xJLabel aJLab = new xJLabel(labName);
			aPanel.add(aJLab);
			aJLab.setBounds(xlab, ylab, 200, 20);
		}
		aField.setBounds(xField, yField, 85, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				aField.set(sText);
			}
		}
	}

	/**
	 * Same pattern, 85 wide. Weight and style share one row: the weight box at x 160 ends at 245,
	 * and the style box starts at 250.
	 */
	private final void createFontWeightBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xFontweight aField,
		String nodeName) {
		if (labName != null && labName.length() > 0) {
			xJLabel aJLab = new xJLabel(labName);
			aPanel.add(aJLab);
			aJLab.setBounds(xlab, ylab, 200, 20);
		}
		aField.setBounds(xField, yField, 85, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				aField.set(sText);
			}
		}
	}

	/**
	 * Reads only the unit from the end of a combined value. A null or empty labName skips the
	 * label, which lets the unit box sit directly after its number field, 55 wide.
	 */
	private final void createEinheitenBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xEinheitBox aField,
		String nodeName) {
		if (labName != null && labName.length() > 0) {
			xJLabel aJLab = new xJLabel(labName);
			aPanel.add(aJLab);
			aJLab.setBounds(xlab, ylab, 200, 20);
		}
		aField.setBounds(xField, yField, 55, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			// DOM returns an empty string for an absent attribute, so a missing value leaves the
			// box unchanged. For example, "12.5mm" sets the box to "mm".
			if (sText != null && sText.length() > 0) {
				// the unit is the last two characters of the stored value
				aField.set(
					sText.substring(sText.length() - 2, sText.length()));
			}
		}
	}

	/**
	 * Fills the combo from the "look" children of root's "looks" element. A look is added only
	 * when both its name and value attributes are non-empty: the name is shown, and the value is
	 * appended to LookAndFeelValList at the same index. The look whose value matches the
	 * look-and-feel setting, ignoring case, is selected. If several match, the last one wins.
	 * Without a look-and-feel node, the combo stays empty.
	 */
	private final void createLookAndFeelComboBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xJComboBox aField,
		String nodeName) {
		String FName = null;
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, 120, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			FName = xE.getAttribute("value");
			Element xLooks =
				(Element) xXMLS.getChildByName(xSettings, "looks");
			if (xLooks != null) {
				NodeList xList = xLooks.getChildNodes();
				if (xList != null) {
					int xLen = xList.getLength();
					for (int i = 0; i < xLen; i++) {
						Node xNode = xList.item(i);
						// Text and comment nodes have names such as "#text", so they fail this
						// test and are never cast to Element. The comparison ignores case, so
						// "Look" also counts.
						if (xNode
							.getNodeName()
							.compareToIgnoreCase("look")
							== 0) {
							String sText =
								((Element) xNode).getAttribute("value");
							String lookName =
								((Element) xNode).getAttribute("name");
							if (sText != null
								&& sText.length() > 0
								&& lookName != null
								&& lookName.length() > 0) {
								aField.addItem(lookName);
								LookAndFeelValList.add(sText);
								// FName comes from getAttribute and so is never null; an empty
								// setting matches no look.
								if (sText
									.compareToIgnoreCase(FName)
									== 0) {
									aField.setSelectedIndex(
										aField.getItemCount() - 1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The name, size and style controls sit side by side at xField, xField + 165 and xField + 200.
	 * All three are filled only when the font node exists. The name list comes from the "d-font"
	 * children of "d-fonts".
	 */
	private final void createFontComboBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xJComboBox aField,
		xJTextField aSField,
		xJComboBox aFSField,
		String nodeName) {
		String FName = null;
		String FSize = null;
		String FStyle = null;
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, 160, 18);
		aSField.setBounds(xField + 165, yField, 30, 18);
		aFSField.setBounds(xField + 200, yField, 100, 18);
		aPanel.add(aField);
		aPanel.add(aSField);
		aPanel.add(aFSField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			// Reads three attributes from one element: name picks the list item, size goes into
			// the text field unchanged, and weight decides the style box.
			FName = xE.getAttribute("name");
			FSize = xE.getAttribute("size");
			FStyle = xE.getAttribute("weight");
			Element xFonts =
				(Element) xXMLS.getChildByName(xSettings, "d-fonts");
			if (xFonts != null) {
				NodeList xList = xFonts.getChildNodes();
				if (xList != null) {
					int xLen = xList.getLength();
					for (int i = 0; i < xLen; i++) {
						Node xNode = xList.item(i);
						if (xNode
							.getNodeName()
							.compareToIgnoreCase("d-font")
							== 0) {
							String sText =
								((Element) xNode).getAttribute("value");
							if (sText != null && sText.length() > 0) {
								aField.addItem(sText);
								// Selection follows each matching entry as it is added, so the
								// last case-insensitive match wins. With no match, the combo keeps
								// whatever selection it made by itself.
								if (sText.compareToIgnoreCase(FName)
									== 0) {
									aField.setSelectedIndex(
										aField.getItemCount() - 1);
								}
							}
						}
					}
				}
			}
			// getAttribute never returns null, so this always runs; an absent size gives an empty
			// field.
			if (FSize != null) {
				aSField.setText(FSize);
			}
			// NORMAL always sits at index 0 and BOLD at index 1. Any weight other than "normal",
			// including an absent one that reads as an empty string, selects BOLD. saveValues
			// writes the selected label back, for example "BOLD".
			aFSField.insertItemAt("NORMAL", 0);
			aFSField.insertItemAt("BOLD", 1);
			if (FStyle != null
				&& FStyle.compareToIgnoreCase("normal") == 0) {
				aFSField.setSelectedIndex(0);
			} else {
				aFSField.setSelectedIndex(1);
			}
		}
	}

	/**
	 * Unlike the other helpers, this one also copies an empty value, so an empty attribute gives
	 * an empty field. The label is always 200 x 20, and the field is width x 18.
	 */
	private final void createTextField(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		int width,
		String labName,
		xJTextField aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, width, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null) {
				aField.setText(sText);
			}
		}
	}

	// keeps only digits, '.' and ','
	private final String mkNumber(String aString) {
		// Builds the result one character at a time. For example, "12,5pt" becomes "12,5", "-3"
		// becomes "3", and "pt" alone becomes an empty string.
		String aS = "";
		for (int i = 0; i < aString.length(); i++) {
			if ("1234567890.,".indexOf(aString.substring(i, i + 1)) >= 0) {
				aS = aS + aString.substring(i, i + 1);
			}
		}
		return aS;
	}

	/**
	 * Turns a stored value that may carry a unit and a decimal comma into a Double. For example,
	 * "12,5pt" goes through mkNumber to "12,5", then to "12.5", then to 12.5.
	 */
	private final void createNumberField(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		int width,
		String labName,
		JNumberTextField aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, width, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				// The comma is replaced only after mkNumber has run, so both separators survive
				// the filter and end up as dots.
				sText = mkNumber(sText).replace(',', '.');
				try {
					// An empty string, such as what "pt" alone leaves, or a string like "1.2.3"
					// throws NumberFormatException, which is caught below.
					aField.setNumber(new Double(sText));
				} catch (NumberFormatException e) {
					// the field keeps its value as constructed
				}
			}
		}
	}

	/**
	 * The box is 22 x 18, only wide enough for the tick itself; the text sits in the label on the
	 * left.
	 */
	private final void createCheckBox(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		JCheckBox aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, 22, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				// The values "true", "yes" and "1", trimmed and in any case, select the box. Any
				// other non-empty text, such as "false" or "no", clears it. An empty or missing
				// value leaves it untouched.
				if (sText != null
					&& (sText.trim().compareToIgnoreCase("true") == 0
						|| sText.trim().compareToIgnoreCase("yes") == 0
						|| sText.trim().compareToIgnoreCase("1") == 0))
					aField.setSelected(true);
				else
					aField.setSelected(false);
			}
		}
	}

	/**
	 * The spinner is 45 wide and is shared by the undo and tab-width settings.
	 */
	private final void createSpinner(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		JSpinner aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, 45, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				// mkNumber strips everything but digits, dots and commas, so "4em" becomes "4".
				// The model is a SpinnerListModel of strings, which only accepts a value that
				// equals one of its entries; "4.0" would not match "4".
				aField.setValue(mkNumber(sText));
			}
		}
	}

	/**
	 * The button gets the raw stored colour text; saveValues later reads it back through getText.
	 */
	private final void createColorButton(
		JPanel aPanel,
		int xlab,
		int ylab,
		int xField,
		int yField,
		String labName,
		xColorButton aField,
		String nodeName) {
		xJLabel aJLab = new xJLabel(labName);
		aPanel.add(aJLab);
		aJLab.setBounds(xlab, ylab, 200, 20);
		aField.setBounds(xField, yField, 150, 18);
		aPanel.add(aField);
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE != null) {
			String sText = xE.getAttribute("value");
			if (sText != null && sText.length() > 0) {
				// An empty value leaves the button's own colour in place.
				aField.setColor(sText);
			}
		}
	}

	/**
	 * Three borders with tops at 10, 85 and 160 hold seven text fields bound to the sql-database-*
	 * nodes. The user and password fields are 100 wide; the others are 300 wide for longer
	 * strings.
	 */
	private final void mkSQLPanel(JTabbedPane aPane) {
		JPanel TP1 = new JPanel(false);
		TP1.setLayout(null);
		TP1.setFont(xFonts.dialogtext);
		aPane.addTab( xT.getString("SQL") , TP1);
		TP1.setFont(xFonts.dialogtext);

		xBorder LoginBorder = new xBorder( xT.getString("LOGIN"));
		LoginBorder.setFont(xFonts.dialogtext);
		LoginBorder.setBounds(10, 10, 468, 75);
		TP1.add(LoginBorder);

		xBorder DriverBorder = new xBorder( xT.getString("DRIVER"));
		DriverBorder.setFont(xFonts.dialogtext);
		DriverBorder.setBounds(10, 85, 468, 75);
		TP1.add(DriverBorder);

		xBorder TypesBorder = new xBorder( xT.getString("TYPES"));
		TypesBorder.setFont(xFonts.dialogtext);
		TypesBorder.setBounds(10, 160, 468, 95);
		TP1.add(TypesBorder);

		//SQL Panel
		//Login fields
		createTextField(
			TP1,
			25,
			35,
			160,
			35,
			100,
			 xT.getString("USER"),
			SQLFieldUser,
			"sql-database-user");
		createTextField(
			TP1,
			25,
			55,
			160,
			55,
			100,
			 xT.getString("PASSWORD"),
			SQLFieldPassword,
			"sql-database-password");
		createTextField(
			TP1,
			25,
			110,
			160,
			110,
			300,
			 xT.getString("DRIVER"),
			SQLFieldDriver,
			"sql-database-driver");
		createTextField(
			TP1,
			25,
			130,
			160,
			130,
			300,
			 xT.getString("URL"),
			SQLFieldUrl,
			"sql-database-url");
		createTextField(
			TP1,
			25,
			185,
			160,
			185,
			300,
			 xT.getString("DATETYPES"),
			SQLFieldDateTypes,
			"sql-database-date-types");
		createTextField(
			TP1,
			25,
			205,
			160,
			205,
			300,
			 xT.getString("NUMBERTYPES"),
			SQLFieldNumberTypes,
			"sql-database-number-types");
		createTextField(
			TP1,
			25,
			225,
			160,
			225,
			300,
			 xT.getString("STRINGTYPES"),
			SQLFieldStringTypes,
			"sql-database-string-types");
	}

	/**
	 * Builds the fonts, selection, anchor and look-and-feel groups. The six font rows, 20 pixels
	 * apart from y 35, each fill three controls through createFontComboBox. All six draw their
	 * names from the same d-fonts list, so every row offers the same families.
	 */
	private final void mkAppearancePanel(JTabbedPane aPane) {
		JPanel TP1 = new JPanel(false);
		TP1.setLayout(null);
		TP1.setFont(xFonts.dialogtext);
		aPane.addTab( xT.getString("APPEARANCE") , TP1);
		TP1.setFont(xFonts.dialogtext);

		xBorder FontBorder = new xBorder( xT.getString("FONTS"));
		FontBorder.setFont(xFonts.dialogtext);
		// This border is 155 high so that six rows, the last at 135, fit before the selection
		// border at 165.
		FontBorder.setBounds(10, 10, 468, 155);
		TP1.add(FontBorder);

		xBorder SelectionBorder = new xBorder( xT.getString("SELECTION"));
		SelectionBorder.setFont(xFonts.dialogtext);
		SelectionBorder.setBounds(10, 165, 468, 75);
		TP1.add(SelectionBorder);

		xBorder AnchorBorder = new xBorder( xT.getString("ANCHOR"));
		AnchorBorder.setFont(xFonts.dialogtext);
		AnchorBorder.setBounds(10, 240, 468, 55);
		TP1.add(AnchorBorder);

		xBorder LookAndFeelBorder =
			new xBorder( xT.getString("LOOK_AND_FEEL"));
		LookAndFeelBorder.setFont(xFonts.dialogtext);
		LookAndFeelBorder.setBounds(10, 295, 468, 55);
		TP1.add(LookAndFeelBorder);

		//Font Panel
		createFontComboBox(
			TP1,
			25,
			35,
			160,
			35,
			 xT.getString("DIALOGTEXT"),
			AppearanceFieldDialogTextFont,
			AppearanceSizeFieldDialogTextFont,
			AppearanceStyleComboBoxDialogTextFont,
			"dialog-text-font");
		createFontComboBox(
			TP1,
			25,
			55,
			160,
			55,
			 xT.getString("DIALOGBUTTON"),
			AppearanceFieldDialogButtonFont,
			AppearanceSizeFieldDialogButtonFont,
			AppearanceStyleComboBoxDialogButtonFont,
			"dialog-button-font");
		createFontComboBox(
			TP1,
			25,
			75,
			160,
			75,
			 xT.getString("DIALOGFIELD"),
			AppearanceFieldDialogFieldFont,
			AppearanceSizeFieldDialogFieldFont,
			AppearanceStyleComboBoxDialogFieldFont,
			"dialog-field-font");
		createFontComboBox(
			TP1,
			25,
			95,
			160,
			95,
			 xT.getString("MENU"),
			AppearanceFieldMenuFontName,
			AppearanceSizeFieldMenuFontName,
			AppearanceStyleComboBoxMenuFontName,
			"menu-font");
		createFontComboBox(
			TP1,
			25,
			115,
			160,
			115,
			 xT.getString("TREE"),
			AppearanceFieldTreeFontName,
			AppearanceSizeFieldTreeFontName,
			AppearanceStyleComboBoxTreeFontName,
			"tree-font");
		createFontComboBox(
			TP1,
			25,
			135,
			160,
			135,
			 xT.getString("RULER"),
			AppearanceFieldLinealFont,
			AppearanceSizeFieldLinealFont,
			AppearanceStyleComboBoxLinealFont,
			"lineal-font");

		//Selection Panel
		//Color Button
		createColorButton(
			TP1,
			25,
			190,
			160,
			190,
			 xT.getString("FOREGROUND"),
			AppearanceColorButtonForeground,
			"selection-foreground");

		//Color Button
		createColorButton(
			TP1,
			25,
			210,
			160,
			210,
			 xT.getString("BACKGROUND"),
			AppearanceColorButtonBackground,
			"selection-background");

		//Anchor Panel
		//Color Button
		createColorButton(
			TP1,
			25,
			265,
			160,
			265,
			 xT.getString("ANCHORCOLOR"),
			AppearanceColorButtonAnchor,
			"anchor-color");

		//Look-and-Feel Panel
		createLookAndFeelComboBox(
			TP1,
			25,
			320,
			160,
			320,
			 xT.getString("LOOK_AND_FEEL"),
			AppearanceComboBoxLookAndFeel,
			"look-and-feel");

	}

	/**
	 * Groups undo length, messages, save options, error-report addresses and grid settings. The
	 * grid unit box is given an empty label so that no label is added. It reads default-einheit,
	 * which saveValues also writes from this same box.
	 */
	private final void mkMiscPanel(JTabbedPane aPane) {
		JPanel TP1 = new JPanel(false);
		TP1.setLayout(null);
		TP1.setFont(xFonts.dialogtext);
		aPane.addTab( xT.getString("MISCELLANEOUS") , TP1);

		xBorder UndoBorder = new xBorder( xT.getString("UNDO2"));
		UndoBorder.setFont(xFonts.dialogtext);
		UndoBorder.setBounds(10, 10, 468, 55);
		TP1.add(UndoBorder);

		xBorder MessageBorder = new xBorder( xT.getString("MESSAGES"));
		MessageBorder.setFont(xFonts.dialogtext);
		MessageBorder.setBounds(10, 65, 468, 75);
		TP1.add(MessageBorder);

		xBorder SaveBorder = new xBorder( xT.getString("SAVE"));
		SaveBorder.setFont(xFonts.dialogtext);
		SaveBorder.setBounds(10, 140, 468, 75);
		TP1.add(SaveBorder);

		xBorder BugBorder = new xBorder( xT.getString("ERRORREPORT"));
		BugBorder.setFont(xFonts.dialogtext);
		BugBorder.setBounds(10, 215, 468, 95);
		TP1.add(BugBorder);

		xBorder GridBorder = new xBorder( xT.getString("GRID"));
		GridBorder.setFont(xFonts.dialogtext);
		// The grid border is the tallest here, 115, because it holds four rows from 335 to 395.
		GridBorder.setBounds(10, 310, 468, 115);
		TP1.add(GridBorder);

		//Undo Panel
		createSpinner(
			TP1,
			25,
			35,
			160,
			35,
			 xT.getString("UNDOBUFFERLENGTH"),
			MiscFieldUndoBuffer,
			"undo-buffer");

		//Message Panel
		createCheckBox(
			TP1,
			25,
			90,
			160,
			90,
			 xT.getString("VERBOSE_OUT"),
			MiscFieldVerboseOutput,
			"verbose-output");
		createCheckBox(
			TP1,
			25,
			110,
			160,
			110,
			 xT.getString("STARTUP_INFO"),
			MiscFieldStartupInfo,
			"startup-info");

		//Save Panel
		createCheckBox(
			TP1,
			25,
			165,
			160,
			165,
			 xT.getString("FINE_SAVE"),
			MiscFieldFineSave,
			"fine-save");
		createCheckBox(
			TP1,
			25,
			185,
			160,
			185,
			 xT.getString("SAVE_AUTOIDS"),
			MiscFieldSaveAutoIds,
			"save-auto-ids");

		//Bug Report Panel
		//Textfeld
		createTextField(
			TP1,
			25,
			240,
			160,
			240,
			300,
			 xT.getString("SENDER"),
			MiscFieldReportSender,
			"report-sender");
		createTextField(
			TP1,
			25,
			260,
			160,
			260,
			300,
			 xT.getString("RECEIVER"),
			MiscFieldReportReceiver,
			"report-receiver");
		createTextField(
			TP1,
			25,
			280,
			160,
			280,
			300,
			 xT.getString("SERVER"),
			MiscFieldEmailServer,
			"email-server");

		//Grid Panel
		createCheckBox(
			TP1,
			25,
			335,
			160,
			335,
			 xT.getString("SHOW_GRID"),
			MiscFieldShowGrid,
			"show-grid");
		createCheckBox(
			TP1,
			25,
			355,
			160,
			355,
			 xT.getString("USE_GRID"),
			MiscFieldUseGrid,
			"use-grid");
		createCheckBox(
			TP1,
			25,
			375,
			160,
			375,
			 xT.getString("USE_GRID3"),
			MiscFieldUseSizeGrid,
			"use-size-grid");

		//Size Text Feld
		createNumberField(
			TP1,
			25,
			395,
			160,
			395,
			50,
			 xT.getString("GRID_WIDTH"),
			MiscGridWidth,
			"grid-width");

		//Size Einheiten
		createEinheitenBox(
			TP1,
			0,
			0,
			220,
			395,
			"",
			MiscGridWidthEinheit,
			"default-einheit");
	}

	/**
	 * Thirteen path and file fields, each 285 wide starting at x 175, with rows 20 pixels apart
	 * from y 35 to 275. They sit inside one border 295 high that ends at 305. These fields start
	 * at 175, not 160 like the other tabs, which leaves room for longer labels.
	 */
	private final void mkPathPanel(JTabbedPane aPane) {
		JPanel TP1 = new JPanel(false);
		TP1.setLayout(null);
		TP1.setFont(xFonts.dialogtext);
		aPane.addTab( xT.getString("PATHS") , TP1);
		TP1.setFont(xFonts.dialogtext);

		xBorder ProgrammPathsBorder =
			new xBorder( xT.getString("PROGRAMPATHS"));
		ProgrammPathsBorder.setFont(xFonts.dialogtext);
		ProgrammPathsBorder.setBounds(10, 10, 468, 295);
		TP1.add(ProgrammPathsBorder);

		//Path Panel
		createTextField(
			TP1,
			25,
			35,
			175,
			35,
			285,
			 xT.getString("RECENT_FILES"),
			PathFieldRecentFilesPath,
			"recent-files-path");
		createTextField(
			TP1,
			25,
			55,
			175,
			55,
			285,
			 xT.getString("START_DOCUMENT"),
			PathFieldStartDocument,
			"start-document");
		createTextField(
			TP1,
			25,
			75,
			175,
			75,
			285,
			 xT.getString("NEW_DOCUMENT"),
			PathFieldNewDocument,
			"new-document");
		createTextField(
			TP1,
			25,
			95,
			175,
			95,
			285,
			 xT.getString("GROUPDEFNITION"),
			PathFieldGroupsPath,
			"groups-path");
		createTextField(
			TP1,
			25,
			115,
			175,
			115,
			285,
			 xT.getString("ELDEFINITION_TREE"),
			PathFieldDefaultsPath,
			"defaults-path");
		createTextField(
			TP1,
			25,
			135,
			175,
			135,
			285,
			 xT.getString("ELDEFINITION_LQYOUT"),
			PathFieldInsertablesPath,
			"insertables-path");
		createTextField(
			TP1,
			25,
			155,
			175,
			155,
			285,
			 xT.getString("BROWSER"),
			PathFieldBrowser,
			"browser");
		createTextField(
			TP1,
			25,
			175,
			175,
			175,
			285,
			 xT.getString("HELPURL"),
			PathFieldHelpFile,
			"help-file");
		createTextField(
			TP1,
			25,
			195,
			175,
			195,
			285,
			 xT.getString("FOP_CONF1"),
			PathFieldFoConfigFile,
			"fo-config-file");
		createTextField(
			TP1,
			25,
			215,
			175,
			215,
			285,
			 xT.getString("FOP_CONF2"),
			PathFieldFoStdConfigFile,
			"fo-std-config-file");
		createTextField(
			TP1,
			25,
			235,
			175,
			235,
			285,
			 xT.getString("ARCHIVESYSTEM"),
			PathFieldArchivePath,
			"archive-path");
		createTextField(
			TP1,
			25,
			255,
			175,
			255,
			285,
			 xT.getString("DOCUMENT"),
			PathFieldDocumentPath,
			"document-path");
		createTextField(
			TP1,
			25,
			275,
			175,
			275,
			285,
			 xT.getString("FUNCTIONDEFNITION"),
			PathFieldFunctionsPath,
			"functions-path");
	}

	/**
	 * Tab order follows the calls: Appearance, Tools, Paths, SQL, Miscellaneous, with index 0
	 * selected. With DialogW 500 and DialogH 515, the pane spans 487 x 450 from (4, 2), leaving
	 * room below for the buttons.
	 */
	private final JTabbedPane mkPane() {
		JTabbedPane aPane = new JTabbedPane();
		aPane.setTabPlacement(JTabbedPane.TOP);
		aPane.setBounds(2 * 2, 1 * 2, DialogW - 13, DialogH - 65);
		aPane.setFont(xFonts.dialogtext);
		mkAppearancePanel(aPane);
		mkToolPanel(aPane);
		mkPathPanel(aPane);
		mkSQLPanel(aPane);
		mkMiscPanel(aPane);
		getContentPane().add(aPane);
		aPane.setSelectedIndex(0);
		return aPane;
	}

	/**
	 * Fixes the frame at 500 x 515 and centres it with integer division. On a 1920 x 1080 screen
	 * this gives X = (1920 - 500) / 2 = 710 and Y = (1080 - 515) / 2 = 282. The stored sizes are
	 * read later by mkPane and, through getBounds, by setOkCloseButtons.
	 */
	public final void setDialogSizePosition() {
		Dimension aScreenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		DialogW = 250 * 2;
		DialogH = 515;
		DialogX = (aScreenSize.width - DialogW) / 2;
		DialogY = (aScreenSize.height - DialogH) / 2;
		this.setBounds(DialogX, DialogY, DialogW, DialogH);
	}

	/**
	 * Finds or creates the child of root and overwrites its value attribute. A new child is
	 * appended after the existing ones, so a setting missing from the file is added on the first
	 * save.
	 */
	public final void setTextValue(String nodeName, String nValue) {
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE == null) {
			xE = xDoc.createElement(nodeName);
			xSettings.appendChild(xE);
		}
		xE.setAttribute("value", nValue);
	}

	/**
	 * Same as setTextValue, but stores the decimal text of nValue; for example, 25 becomes "25".
	 */
	public final void setIntValue(String nodeName, int nValue) {
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE == null) {
			xE = xDoc.createElement(nodeName);
			xSettings.appendChild(xE);
		}
		xE.setAttribute("value", "" + nValue);
	}

	/**
	 * Writes the three attributes that createFontComboBox reads back: name, size and weight.
	 */
	public final void setFontValue(
		String nodeName,
		String fontName,
		String fontSize,
		String fontWeight) {
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE == null) {
			xE = xDoc.createElement(nodeName);
			xSettings.appendChild(xE);
		}
		xE.setAttribute("name", fontName);
		xE.setAttribute("size", fontSize);
		xE.setAttribute("weight", fontWeight);
	}

	/**
	 * AbstractButton.getSelectedObjects returns null when the box is not selected. The result is
	 * therefore "true" or "false", both of which createCheckBox reads back correctly.
	 */
	public final void setCheckBoxValue(
		String nodeName,
		JCheckBox aCheckBox) {
		Element xE = (Element) xXMLS.getChildByName(xSettings, nodeName);
		if (xE == null) {
			xE = xDoc.createElement(nodeName);
			xSettings.appendChild(xE);
		}
		xE.setAttribute(
			"value",
			aCheckBox.getSelectedObjects() != null ? "true" : "false");
	}

	/**
	 * Copies every control back into the document, then writes the whole document to aktXDocPath.
	 * Values are written as the controls show them, without comparing them to what was loaded, so
	 * every listed node exists after a save.
	 */
	public final void saveValues() {
		//SQL Tab
		setTextValue("sql-database-user", SQLFieldUser.getText());
		setTextValue(
			"sql-database-password",
			SQLFieldPassword.getText());
		setTextValue(
			"sql-database-driver",
			SQLFieldDriver.getText());
		setTextValue("sql-database-url", SQLFieldUrl.getText());
		setTextValue(
			"sql-database-date-types",
			SQLFieldDateTypes.getText());
		setTextValue(
			"sql-database-number-types",
			SQLFieldNumberTypes.getText());
		setTextValue(
			"sql-database-string-types",
			SQLFieldStringTypes.getText());
		//Path Tab
		setTextValue(
			"recent-files-path",
			PathFieldRecentFilesPath.getText());
		setTextValue("start-document", PathFieldStartDocument.getText());
		setTextValue("new-document", PathFieldNewDocument.getText());
		setTextValue("groups-path", PathFieldGroupsPath.getText());
		setTextValue("defaults-path", PathFieldDefaultsPath.getText());
		setTextValue(
			"insertables-path",
			PathFieldInsertablesPath.getText());
		setTextValue("browser", PathFieldBrowser.getText());
		setTextValue("help-file", PathFieldHelpFile.getText());
		setTextValue(
			"fo-config-file",
			PathFieldFoConfigFile.getText());
		setTextValue(
			"fo-std-config-file",
			PathFieldFoStdConfigFile.getText());
		setTextValue("archive-path", PathFieldArchivePath.getText());
		setTextValue("document-path", PathFieldDocumentPath.getText());
		setTextValue(
			"functions-path",
			PathFieldFunctionsPath.getText());
		//Miscellaneous Tab
		setTextValue(
			"undo-buffer",
			(String) MiscFieldUndoBuffer.getValue());
		// Each checkbox is written as "true" or "false", whatever form the file held before.
		setCheckBoxValue("verbose-output", MiscFieldVerboseOutput);
		setCheckBoxValue("startup-info", MiscFieldStartupInfo);
		setCheckBoxValue("fine-save", MiscFieldFineSave);
		setCheckBoxValue("save-auto-ids", MiscFieldSaveAutoIds);
		setTextValue(
			"report-sender",
			MiscFieldReportSender.getText());
		setTextValue(
			"report-receiver",
			MiscFieldReportReceiver.getText());
		setTextValue(
			"email-server",
			MiscFieldEmailServer.getText());
		setCheckBoxValue("show-grid", MiscFieldShowGrid);
		setCheckBoxValue("use-size-grid", MiscFieldUseSizeGrid);
		setCheckBoxValue("use-grid", MiscFieldUseGrid);
		// The grid width is written without a unit, which is kept separately in default-einheit. A
		// Double prints with a decimal point, so 2 becomes "2.0"; an empty field becomes "0.0".
		Number xN = MiscGridWidth.getNumber();
		if (xN != null)
			setTextValue("grid-width", xN.toString());
		else
			setTextValue("grid-width", "0.0");
		//AppearanceTab
		setTextValue(
			"selection-foreground",
			AppearanceColorButtonForeground.getText());
		setTextValue(
			"selection-background",
			AppearanceColorButtonBackground.getText());
		setTextValue(
			"anchor-color",
			AppearanceColorButtonAnchor.getText());
		// Only written when a look is selected. The index maps into LookAndFeelValList, so the
		// stored value is saved, not the name shown in the combo.
		if (AppearanceComboBoxLookAndFeel.getSelectedIndex() >= 0)
			setTextValue(
				"look-and-feel",
				(String) LookAndFeelValList.get(
					AppearanceComboBoxLookAndFeel.getSelectedIndex()));
		// The size is written as the raw text the user typed. The weight is the selected label,
		// "NORMAL" or "BOLD", which createFontComboBox accepts because it compares ignoring case.
		setFontValue(
			"dialog-text-font",
			(String) AppearanceFieldDialogTextFont.getSelectedItem(),
			AppearanceSizeFieldDialogTextFont.getText(),
			(String) AppearanceStyleComboBoxDialogTextFont
				.getSelectedItem());
		setFontValue(
			"dialog-button-font",
			(String) AppearanceFieldDialogButtonFont.getSelectedItem(),
			AppearanceSizeFieldDialogButtonFont.getText(),
			(String) AppearanceStyleComboBoxDialogButtonFont
				.getSelectedItem());
		setFontValue(
			"dialog-field-font",
			(String) AppearanceFieldDialogFieldFont.getSelectedItem(),
			AppearanceSizeFieldDialogFieldFont.getText(),
			(String) AppearanceStyleComboBoxDialogFieldFont
				.getSelectedItem());
		setFontValue(
			"menu-font",
			(String) AppearanceFieldMenuFontName.getSelectedItem(),
			AppearanceSizeFieldMenuFontName.getText(),
			(String) AppearanceStyleComboBoxMenuFontName
				.getSelectedItem());
		setFontValue(
			"tree-font",
			(String) AppearanceFieldTreeFontName.getSelectedItem(),
			AppearanceSizeFieldTreeFontName.getText(),
			(String) AppearanceStyleComboBoxTreeFontName
				.getSelectedItem());
		setFontValue(
			"lineal-font",
			(String) AppearanceFieldLinealFont.getSelectedItem(),
			AppearanceSizeFieldLinealFont.getText(),
			(String) AppearanceStyleComboBoxLinealFont
				.getSelectedItem());
		//ToolTab
		setTextValue(
			"default-color",
			ToolColorButtonDefault.getText());
		setTextValue(
			"default-background-color",
			ToolColorButtonBackground.getText());
		setTextValue(
			"default-border-color",
			ToolColorButtonBorder.getText());
		// default-einheit is filled from the grid unit box on the miscellaneous tab, even though
		// this group writes the tool settings.
		setTextValue("default-zoom", ToolZoomBox.getText());
		setTextValue(
			"default-einheit",
			MiscGridWidthEinheit.getText());
		setTextValue(
			"default-border-style",
			(String) ToolBorderStyle.getSelectedItem());
		// Spinner values are strings from the list models, so the cast gives back exactly one of
		// the listed entries.
		setTextValue("tab-width", (String) ToolTabWidth.getValue());
		// The border width is joined with its unit. For example, 1.5 and "pt" give "1.5pt", and an
		// empty field gives "0.0pt"; on the next load, createNumberField and createEinheitenBox
		// split it again.
		xN = ToolBorderWidth.getNumber();
		if (xN != null)
			setTextValue(
				"default-border-width",
				xN.toString() + ToolBorderWidthEinheit.getText());
		else
			setTextValue(
				"default-border-width",
				"0.0" + ToolBorderWidthEinheit.getText());
		setTextValue(
			"default-font-family",
			(String) ToolFontFamily.getSelectedItem());
		// The font size falls back to "0" rather than "0.0". For example, 12 with "pt" is written
		// as "12.0pt", and an empty field with "pt" as "0pt".
		xN = ToolFontSize.getNumber();
		String xSize = "0";
		if (xN != null)
			xSize = new StringBuffer().append("").append(xN.toString())
				.toString();
		setTextValue(
			"default-font-size",
			xSize + ToolFontEinheit.getText());
		setTextValue(
			"default-font-weight",
			(String) ToolFontWeight.getSelectedItem());
		setTextValue(
			"default-font-style",
			(String) ToolFontStyle.getSelectedItem());
		// Same joining as the border width; for example, 1.2 and "em" give "1.2em".
		xN = ToolLineHeight.getNumber();
		if (xN != null)
			setTextValue(
				"default-line-height",
				xN.toString() + ToolLineHeightEinheit.getText());
		else
			setTextValue(
				"default-line-height",
				"0.0" + ToolLineHeightEinheit.getText());
		// Shown before the file is written, so the restart message appears while the document is
		// still only changed in memory.
		xInfoRenderer.run(
			this, xT.getString("MESSAGE"), xT.getString("RESTART_REQUIRED"),
			xInfoRenderer.QUEST_INFO);
		// Writes to the same path edit read from. Any exception is only printed, and
		// actionPerformed then disposes the frame anyway.
		try {
			xXMLS.Document2FineFile(xDoc, aktXDocPath);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the action command against the looked-up OK and CANCEL captions, ignoring case. A
	 * JButton's action command defaults to its text, and setOkCloseButtons builds the buttons with
	 * those same captions. OK saves and then disposes; Cancel disposes without touching the file.
	 */
	public final void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().compareToIgnoreCase(xT.getString("OK")) == 0) {
			saveValues();
			dispose();
		} else if (
			ae.getActionCommand().compareToIgnoreCase(xT.getString("CANCEL"))
				== 0) {
			dispose();
		}
	}

	/**
	 * Places the buttons from the current frame bounds, so setDialogSizePosition must run first.
	 * With 500 x 515, OK sits at (370, 458) and Cancel at (260, 458), each 100 x 20, so Cancel is
	 * to the left of OK.
	 */
	private final void setOkCloseButtons() {
		Rectangle xPosition = getBounds();
		ok = new xJButton( xT.getString("OK"));
		cancel = new xJButton( xT.getString("CANCEL"));
		ok.addActionListener(this);
		cancel.addActionListener(this);
		getContentPane().add(ok);
		getContentPane().add(cancel);
		ok.setBounds(
			xPosition.width - 130,
			xPosition.height - 57,
			100,
			20);
		cancel.setBounds(
			xPosition.width - 240,
			xPosition.height - 57,
			100,
			20);
		// Enter pressed in the frame activates OK, which saves and closes.
		getRootPane().setDefaultButton(ok);
	}
}
