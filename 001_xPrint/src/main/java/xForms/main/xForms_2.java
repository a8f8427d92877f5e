package xForms.main;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import xPrint.dialogitems.numberField.JNumberTextField;
import xPrint.dialogitems.xEinheitBox;
import xPrint.dialogitems.xFontfamily;
import xPrint.dialogitems.xFontstyle;
import xPrint.dialogitems.xFontweight;
import xPrint.dialogitems.xFrame;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJCheckBoxMenuItem;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJMenu;
import xPrint.dialogitems.xJMenuBar;
import xPrint.dialogitems.xJMenuItem;
import xPrint.dialogitems.xJRadioButtonMenuItem;
import xPrint.dialogitems.xJSpinner;
import xPrint.dialogitems.xJTextField;
import xPrint.dialogitems.xLineal;
import xPrint.renderer.xAWTRenderer;
import xPrint.resource.xTranslator;
import xPrint.support.cursorArea;
import xPrint.support.xAWTSupport;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xSupport;
import xPrint.support.xZoom;

/**
 * This class owns the complete xForms GUI.
 */
public class xForms_2 extends JFrame
{

	/**
	* Constructs a new <code>xForms_2</code> object.
	*/
	public xForms_2()
	{

	}

	/**
	* Draws this component.
	* @param g graphic object.
	*/
	public final void update (Graphics g)
	{
		// Calls paint directly, without clearing the background first.
		paint(g);
	}

	/**
	* Initializes the designer: stores the reference to the main editor, registers the key listener and builds the GUI.
	* @param xM the main editor.
	*/
	public final void open(xMainEdit xM)
	{
		// Must be set before initGUI, which reads the editor's page, zoom, unit, encoding and grid
		// settings.
		this.xM = xM;

		addKeyListener(kListener);

		initGUI();
	}

	/**
	* Shows the designer window and brings it to the front.
	*/
	public final void activate()
	{
		setVisible(true);//defines designer as visible to the user
		show();
		toFront();
		try
		{
			// posCombo exists only after open. Any exception here is only printed, and the window
			// stays shown.
			posCombo.transferFocus();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Adds a component to the content pane and registers the key listener on it.
	* @param c component to be added.
	*/
	public final void addComponentWithListener(JComponent c)
	{
		c.addKeyListener(kListener);
		getContentPane().add(c);
	}

	/**
	* Adds a component to the content pane.
	* @param c component to place.
	*/
	public final void addComponent(JComponent c)
	{
		getContentPane().add(c);
	}

	/**
	* Positions the components according to the current window size.
	*/
	public final void setElementPos()
	{
		int dx = getWidth();
		// Bottom controls are placed relative to dy, the window height minus 5 px.
		int dy = getHeight() - 5;
		// Toolbar buttons are 27 px squares, 28 px apart. The wider gap before 125 separates the
		// zoom buttons from the file buttons.
		tbButtonNew.setBounds(3, 3, toolBarHeight, toolBarHeight);
		tbButtonOpen.setBounds(31, 3, toolBarHeight, toolBarHeight);
		tbButtonSave.setBounds(59, 3, toolBarHeight, toolBarHeight);
		tbButtonPrint.setBounds(87, 3, toolBarHeight, toolBarHeight);
		tbButtonSmaller.setBounds(125, 3, toolBarHeight, toolBarHeight);
		tbButtonBigger.setBounds(153, 3, toolBarHeight, toolBarHeight);
		xBTabWidth.setBounds(188, 4, 76, toolBarHeight - 3);
		tabWidthSpinnerLabel.setBounds(192, 6, 30, 20);
		tabWidthSpinner.setBounds(221, 6, 40, 20);

		xBFont.setBounds(274, 4, 425, toolBarHeight - 3);
		fontLabel.setBounds(278, 6, 30, 20);

		tbFontFamilyBox.setBounds(308, 7, 95, 19);
		tbFontFamilyBox.addActionListener(
			new tbFontFamilyBoxListener(tbFontFamilyBox));
		// The default font size ends in a two-character unit: "12pt" gives the number 12 here and
		// the unit "pt" in tbFontEinheitBox. The text before the last two characters must parse as
		// a number.
		tbFontSizeField.setNumber(new Double(
				xConf.defaultFontSize.substring(0,
				xConf.defaultFontSize.length() -2)));
		tbFontSizeField.setBounds(405, 7, 40, 19);
		// One listener serves both the size field and the unit box, so a change to either goes
		// through the same handler.
		tbFontSizeListener tbFontSizeFieldL = new tbFontSizeListener(this);
		tbFontSizeField.getDocument().addDocumentListener(tbFontSizeFieldL);
		tbFontEinheitBox.setBounds(448, 7, 60, 19);
		tbFontEinheitBox.addActionListener(tbFontSizeFieldL);
		tbFontStyleBox.setBounds(511, 7, 90, 20);
		tbFontStyleBox.addActionListener(
			new tbFontStyleBoxListener(tbFontStyleBox));
		tbFontWeightBox.setBounds(604, 7, 90, 20);
		tbFontWeightBox.addActionListener(
			new tbFontWeightBoxListener(tbFontWeightBox));

		infoLabel.setBounds(5, dy - 71, dx - 110, 19);
		posxLabel.setBounds(22, dy - 92, 80, 20);
		posyLabel.setBounds(87, dy - 92, 80, 20);
		posCombo.setBounds(440, dy - 92, 60, 21);
		pageLabel.setBounds(dx - 165, dy - 92, 100, 20);
		zoomLabel.setBounds(160, dy - 92, 100, 20);
		// Page buttons are right aligned, 23 px apart. At a width of 800 they start at x 696, 719,
		// 742 and 765.
		pageFirstButton.setBounds(dx - 104, dy - 92, 20, 19);
		pageUpButton.setBounds(dx - 81, dy - 92, 20, 19);
		pageDownButton.setBounds(dx - 58, dy - 92, 20, 19);
		pageLastButton.setBounds(dx - 35, dy - 92, 20, 19);
		clearLogButton.setBounds(dx - 100, dy - 71, 85, 19);

		// Leaves room for the toolbar, the ruler width and the 97 px status area. A window 800 px
		// high gives dy 795 and a ruler 651 px high.
		vertLineal.setBounds(4, toolBarHeight + 23, linealWidth, dy - 97 - linealWidth -
			4 - toolBarHeight);
		horzLineal.setBounds(23, toolBarHeight + 4, dx - 15 - linealWidth - 4,
			linealWidth);
		anchorButton.setBounds(210, dy - 92, 41, 21);

		rasterLabel.setBounds(290, dy - 92, 100, 20);
		rasterField.setBounds(380, dy - 92, 50, 20);

		// Same vertical room as the ruler, 2 px larger. At 1000 x 800 the pane is 967 x 653 px,
		// starting at (22, 49).
		layoutScrollPane.setBounds(22, toolBarHeight + 22, dx - 15 - linealWidth - 2,
			dy - 97 - linealWidth - 2 - toolBarHeight);
		layoutScrollPane.updateUI();
	}

	/**
	* Sets the designer editable or not and updates the icon and state of the anchor button accordingly.
	* @param editable whether the designer is editable.
	*/
	public final void setEditable(boolean editable)
	{
		// When not editable, the anchor button is disabled, so it cannot be clicked until
		// setEditable(true).
		this.editable = editable;
		if (editable)
		{
			anchorButton.setIcon(editIcon);
			anchorButton.setEnabled(true);
		}
		else
		{
			anchorButton.setIcon(notEditIcon);
			anchorButton.setEnabled(false);
		}
	}

	/**
	* Initializes the Swing components.
	*/
	public final void initElements()
	{
		tbButtonNew.setBackground(xColors.backGround);
		tbButtonOpen.setBackground(xColors.backGround);
		tbButtonSave.setBackground(xColors.backGround);
		tbButtonPrint.setBackground(xColors.backGround);
		tbButtonSmaller.setBackground(xColors.backGround);
		tbButtonBigger.setBackground(xColors.backGround);

		tbButtonNew.addActionListener(new tbButtonNewListener(this));
		tbButtonOpen.addActionListener(new tbButtonOpenListener(this));
		tbButtonSave.addActionListener(new tbButtonSaveListener(this));
		tbButtonPrint.addActionListener(new tbButtonPrintListener(this));
		tbButtonSmaller.addActionListener(new tbButtonSmallerListener(this));
		tbButtonBigger.addActionListener(new tbButtonBiggerListener(this));

		addComponentWithListener(tbButtonNew);
		addComponentWithListener(tbButtonOpen);
		addComponentWithListener(tbButtonSave);
		addComponentWithListener(tbButtonPrint);
		addComponentWithListener(tbButtonSmaller);
		addComponentWithListener(tbButtonBigger);
		addComponentWithListener(tabWidthSpinner);
		// The listener is attached before the value is set, so the initial value already reaches
		// tabWidthListener.
		tabWidthSpinner.addChangeListener(tabWidthListener);
		// The spinner accepts only strings from its list, "1" to "20". Any other tab width makes
		// SpinnerListModel throw IllegalArgumentException.
		tabWidthSpinner.setValue("" + xConf.tabWidth);
		addComponentWithListener(xBTabWidth);
		addComponentWithListener(tabWidthSpinnerLabel);
		addComponentWithListener(xBFont);
		addComponentWithListener(fontLabel);
		addComponentWithListener(tbFontFamilyBox);
		addComponentWithListener(tbFontSizeField);
		addComponentWithListener(tbFontEinheitBox);
		addComponentWithListener(tbFontStyleBox);
		addComponentWithListener(tbFontWeightBox);

		// posCombo is created here, so it is null until initElements has run. It starts at the
		// editor's current unit.
		posCombo = new xEinheitBox(xM.aktEinheit);
		horzLineal.setEinheit(xM.aktEinheit);
		vertLineal.setEinheit(xM.aktEinheit);
		horzLineal.setScaleFactor(xM.aktZoom.value);
		vertLineal.setScaleFactor(xM.aktZoom.value);
		pageLabel.setText(xT.getString("PAGE") +
			" " + xM.aktPageNumber + "/" + xM.aktPageCount);
		// Placeholders shown until real coordinates are set.
		setPosLabel("---", "---");
		infoLabel.setBackground(xColors.infoBackGround);

		posCombo.addActionListener(new einheitListener(this));

		pageFirstButton.setBackground(xColors.backGround);
		pageFirstButton.addActionListener(new pageFirstButtonListener(this));
		pageUpButton.setBackground(xColors.backGround);
		pageUpButton.addActionListener(new pageUpButtonListener(this));
		pageDownButton.setBackground(xColors.backGround);
		pageDownButton.addActionListener(new pageDownButtonListener(this));
		pageLastButton.setBackground(xColors.backGround);
		pageLastButton.addActionListener(new pageLastButtonListener(this));

		anchorButton.setBackground(xColors.backGround);
		anchorButton.addActionListener(new anchorButtonListener(this));

		clearLogButton.setBackground(xColors.backGround);
		clearLogButton.addActionListener(new clearLogButtonListener(this));

		infoLabel.setEditable(false);
		infoLabel.setText("");
		zoomLabel.setText(xM.aktZoom.name);
		addComponentWithListener(zoomLabel);

		rasterLabel.setText(xT.getString("GRID_WIDTH"));
		addComponentWithListener(rasterLabel);
		rasterField.setNumber(new Double(xM.gridWidth));
		addComponentWithListener(rasterField);
		rasterField.getDocument().addDocumentListener(new rasterDocumentListener(this));

		addComponentWithListener(pageLabel);
		addComponentWithListener(posxLabel);
		addComponentWithListener(posyLabel);
		addComponentWithListener(posCombo);
		addComponentWithListener(pageUpButton);
		addComponentWithListener(pageFirstButton);
		addComponentWithListener(pageDownButton);
		addComponentWithListener(pageLastButton);
		addComponentWithListener(infoLabel);
		addComponentWithListener(clearLogButton);
		addComponentWithListener(horzLineal);
		addComponentWithListener(vertLineal);
		addComponentWithListener(anchorButton);
		layoutImageLabel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	/**
	* Sets the labels that show the x and y coordinates.
	* @param xValue x coordinate.
	* @param yValue y coordinate.
	*/
	final void setPosLabel(String xValue, String yValue)
	{
		posxLabel.setText("x " + xValue);
		posyLabel.setText("y " + yValue);
	}

	/**
	* Creates and initializes the designer's graphic interface
	*/
	public final void initGUI()
	{
		// Closing the window is left to the window listener registered below.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(true);
		// 75 % of the configured screen width, and the screen height minus 40 px. A 1920 x 1080
		// screen gives 1440 x 1040.
		setBounds(0, 0, xConf.screenX * 15 / 20, xConf.screenY - 40);

		// The listeners must exist before initMenu and initElements, which hand them to menu items
		// and components.
		listener = new xListenerDesigner(this);
		listenerM = new xListenerDesignerMouseMotion(this);
		listenerZ = new zoomListener(this);
		listenerE = new encodingListener(this);

		// Null layout: all positions and sizes come from setElementPos.
		getContentPane().setLayout(null);
		getContentPane().setBackground(xColors.backGround);
		getContentPane().setFont(xFonts.dialogtext);
		setTitle(xT.getString("DESIGNER_TITLE"));
		addWindowListener(listener);
		addComponentListener(listener);
		initMenu();
		// initElements creates posCombo, so it must run before setElementPos, which sets its
		// bounds.
		initElements();
		setElementPos();
		initLayout();
	}

	/**
	* Adds the layout scroll pane with the page image label.
	*/
	public final void initLayout()
	{
		addComponentWithListener(layoutScrollPane);
		layoutImageLabel.addMouseMotionListener(listenerM);
		// The same listener object handles both clicks and mouse motion.
		layoutImageLabel.addMouseListener(listenerM);
		layoutImageLabel.addKeyListener(kListener);
		layoutImageLabel.setVerticalAlignment(SwingConstants.TOP);
		layoutImageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The label is the viewport's view, so the scroll pane scrolls over the whole page image.
		layoutScrollPane.getViewport().add(layoutImageLabel);
		layoutScrollPane.getViewport().addChangeListener(new viewListener(this));
	}

	/**
	* Initializes the "file" menu.
	*/
	public final void initFileMenu()
	{
		// Emptied first so the menu can be rebuilt without duplicate items.
		fileMenu.removeAll();
		{
			// create a new file
			xJMenuItem newFile = new xJMenuItem(xT.getString("NEW"));
			newFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			newFile.addActionListener(listener);
			fileMenu.add(newFile);
		}
		{
			// open a file
			xJMenuItem openFile = new xJMenuItem(xT.getString("OPEN"));
			openFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			openFile.addActionListener(listener);
			fileMenu.add(openFile);
		}
		{
			// saves a file with the original name
			xJMenuItem saveFile = new xJMenuItem(xT.getString("SAVE"));
			saveFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			saveFile.addActionListener(listener);
			fileMenu.add(saveFile);
		}
		{
			// saves the file with a new name
			xJMenuItem saveAsFile = new xJMenuItem(xT.getString("SAVE_AS"));
			saveAsFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			saveAsFile.addActionListener(listener);
			fileMenu.add(saveAsFile);
		}
		{
			// print a file
			xJMenuItem printFile = new xJMenuItem(xT.getString("PRINT"));
			printFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			printFile.addActionListener(listener);
			fileMenu.add(printFile);
		}
		{
			// save a template
			xJMenuItem saveTemplate = new xJMenuItem(xT.getString(
					"SAVE_TEMPLATE"));
			saveTemplate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			saveTemplate.addActionListener(listener);
			fileMenu.add(saveTemplate);
		}
		{
			// export submenu with the available output formats
			xJMenu exportMenu = new xJMenu(xT.getString("EXPORT"));
			exportMenu.addActionListener(listener);
			fileMenu.add(exportMenu);

			xJMenuItem pdfFile = new xJMenuItem("Adobe PDF");
			pdfFile.addActionListener(listener);
			exportMenu.add(pdfFile);

			xJMenuItem bmpFile = new xJMenuItem("BMP");
			bmpFile.addActionListener(listener);
			exportMenu.add(bmpFile);

			xJMenuItem gifFile = new xJMenuItem("GIF");
			gifFile.addActionListener(listener);
			exportMenu.add(gifFile);

			xJMenuItem htmlFile = new xJMenuItem("HTML");
			htmlFile.addActionListener(listener);
			exportMenu.add(htmlFile);

			xJMenuItem pclFile = new xJMenuItem("PCL");
			pclFile.addActionListener(listener);
			exportMenu.add(pclFile);

			xJMenuItem picFile = new xJMenuItem("PIC");
			picFile.addActionListener(listener);
			exportMenu.add(picFile);

			xJMenuItem plainText = new xJMenuItem("Plain Text");
			plainText.addActionListener(listener);
			exportMenu.add(plainText);

			xJMenuItem pngFile = new xJMenuItem("PNG");
			pngFile.addActionListener(listener);
			exportMenu.add(pngFile);

			xJMenuItem postScriptFile = new xJMenuItem("Post script");
			postScriptFile.addActionListener(listener);
			exportMenu.add(postScriptFile);

			xJMenuItem rtfFile = new xJMenuItem("Rich Text Format");
			rtfFile.addActionListener(listener);
			exportMenu.add(rtfFile);

			xJMenuItem svgFile = new xJMenuItem("SVG");
			svgFile.addActionListener(listener);
			exportMenu.add(svgFile);

			xJMenuItem tgaFile = new xJMenuItem("TGA");
			tgaFile.addActionListener(listener);
			exportMenu.add(tgaFile);

			xJMenu tiffFiles = new xJMenu("TIFF");
			tiffFiles.addActionListener(listener);
			exportMenu.add(tiffFiles);

			xJMenuItem tiffg31dFile = new xJMenuItem("TIFF- Group3 1D");
			tiffg31dFile.addActionListener(listener);
			tiffFiles.add(tiffg31dFile);

			xJMenuItem tiffg32dFile = new xJMenuItem("TIFF- Group3 2D");
			tiffg32dFile.addActionListener(listener);
			tiffFiles.add(tiffg32dFile);

			xJMenuItem tiffg42dFile = new xJMenuItem("TIFF- Group4 2D");
			tiffg42dFile.addActionListener(listener);
			tiffFiles.add(tiffg42dFile);

			xJMenuItem tiffJpegFile = new xJMenuItem("TIFF- JPEG TTN2");
			tiffJpegFile.addActionListener(listener);
			tiffFiles.add(tiffJpegFile);

			xJMenuItem tiffPackbitsFile = new xJMenuItem("TIFF- Packbits");
			tiffPackbitsFile.addActionListener(listener);
			tiffFiles.add(tiffPackbitsFile);

			xJMenuItem tiffUncompFile = new xJMenuItem(xT.getString(
					"TIFF_UNCOMP"));
			tiffUncompFile.addActionListener(listener);
			tiffFiles.add(tiffUncompFile);

			xJMenuItem xmlFile = new xJMenuItem("XML");
			xmlFile.addActionListener(listener);
			exportMenu.add(xmlFile);
		}
		{
			// HTML mask
			xJMenuItem htmlMask = new xJMenuItem(xT.getString("HTML_MASK"));
			htmlMask.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			htmlMask.addActionListener(listener);
			fileMenu.add(htmlMask);
		}
		{
			// generate example data
			xJMenuItem exampleData = new xJMenuItem(xT.getString(
					"EXAMPLE_DATA"));
			exampleData.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			exampleData.addActionListener(listener);
			fileMenu.add(exampleData);
		}
		{
			// quit the program
			xJMenuItem quitMenu = new xJMenuItem(xT.getString("QUIT"));
			quitMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
					false));
			quitMenu.addActionListener(listener);
			fileMenu.add(quitMenu);
		}

		// Displays the last open files
		int oldfilecount = xM.oldFiles.size();
		if (oldfilecount > 0)
		{
			fileMenu.addSeparator();
			for (int i = 0; i < oldfilecount; i++)
			{
				String filename = (String)xM.oldFiles.get(i);
				String shortfilename = null;
				// Only names longer than 30 characters are shortened. The first separator at or
				// after index 15 becomes the left end of the cut.
				if (filename.length() > 30)
				{
					int p1 = filename.indexOf("/", 15);
					if (p1 == -1)
					{
						// Forward slashes are searched first; backslashes only when no forward
						// slash follows.
						p1 = filename.indexOf("\\", 15);
					}
					if (p1 != -1)
					{
						// The search starts at p1 + 2, so a separator directly after p1 is not
						// taken as the right end.
						int p2 = filename.indexOf("/", p1 + 2);
						if (p2 == -1)
						{
							p2 = filename.indexOf("\\", p1 + 2);
						}
						if ((p1 != -1) && (p2 != -1))
						{
							int p3 = p2;

							// Moves p2 to the first later separator whose tail is at most 15
							// characters, or to the last separator. Example:
							// "/home/user/projects/forms/layouts/invoice.xml" (45 characters)
							// gives p1 = 19 and p2 = 33, shown as
							// "/home/user/projects\.../invoice.xml".
							while ((p3 != -1) && (filename.substring(
									p3).length() > 15))
							{
								int next = filename.indexOf("/", p3 + 1);
								if (next == -1)
								{
									p3 = filename.indexOf("\\", p3 + 1);
								}
								else
								{
									p3 = next;
								}
								if (p3 != -1)
								{
									p2 = p3;
								}
							}
							// The name is shortened only when something is actually removed. The
							// inserted separator is always a backslash.
							if (filename.compareTo(
									filename.substring(0, p1) +
									filename.substring(p2)) != 0)
							{
								shortfilename = filename.substring(0, p1) +
										"\\..." +
										filename.substring(p2);
							}
						}
					}

				}

				if (shortfilename == null)
				{
					shortfilename = filename;
				}

				xJMenuItem oldFileMenu = new xJMenuItem((i + 1) +
						". " + shortfilename);
				// The number of recent files must not exceed the length of xFuncKeys.OLD_FILES,
				// which supplies one shortcut key per entry.
				oldFileMenu.setAccelerator(KeyStroke.getKeyStroke(
						xFuncKeys.OLD_FILES[i],
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				// The listener gets the full name, not the shortened label.
				oldFileMenu.addActionListener(
						new xFileOpenListener(this, filename));
				fileMenu.add(oldFileMenu);
			}
		}
	}

	/**
	* Creates the top menu.
	*/
	public final void initMenu()
	{
		xMenuBar = new xJMenuBar();
		setJMenuBar(xMenuBar);
		{
			// fileMenu must exist before initFileMenu, which empties and fills it.
			fileMenu = new xJMenu(xT.getString("FILE"));
			initFileMenu();
		}
		{
			editMenu = new xJMenu(xT.getString("EDIT"));
			{
				undoItem = new xJMenuItem(xT.getString("UNDO"));
				undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				undoItem.addActionListener(listener);
				editMenu.add(undoItem);
			}
			{
				redoItem = new xJMenuItem(xT.getString("REDO"));
				redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				redoItem.addActionListener(listener);
				editMenu.add(redoItem);
			}
			{
				// The check box states start from the editor's current grid settings.
				if (xM.showGrid)
				{
					showGrid = new xJCheckBoxMenuItem(xT.getString(
							"SHOW_GRID2"), true);
				}
				else
				{
					showGrid = new xJCheckBoxMenuItem(xT.getString(
							"SHOW_GRID2"), false);
				}
				showGrid.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
							   false));
				showGrid.addItemListener(listener);
				editMenu.add(showGrid);
			}
			{
				if (xM.useGrid)
				{
					useGrid = new xJCheckBoxMenuItem(xT.getString(
							"USE_GRID2"), true);
				}
				else
				{
					useGrid = new xJCheckBoxMenuItem(xT.getString(
							"USE_GRID2"), false);
				}
				useGrid.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_Q, Toolkit.getDefaultToolkit().
						getMenuShortcutKeyMask(),
						false));
				useGrid.addItemListener(listener);
				editMenu.add(useGrid);
			}
			{
				if (xM.useSizeGrid)
				{
					useSizeGrid = new xJCheckBoxMenuItem(xT.getString(
							"USE_GRID3"), true);
				}
				else
				{
					useSizeGrid = new xJCheckBoxMenuItem(xT.getString(
							"USE_GRID3"), false);
				}
				useSizeGrid.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_F, Toolkit.getDefaultToolkit().
						getMenuShortcutKeyMask(),
						false));
				useSizeGrid.addItemListener(listener);
				editMenu.add(useSizeGrid);
			}
			{
				rendererItem = new xJMenuItem(xT.getString("STOP_RENDERER"));
				rendererItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				rendererItem.addActionListener(listener);
				editMenu.add(rendererItem);
			}
			{
				encodingMenu = new xJMenu(xT.getString("ENCODING"));

				// One button group, so at most one encoding is selected. If xM.aktEncoding matches
				// no entry, none is selected.
				ButtonGroup bg = new ButtonGroup();
				for (int i = 0; i < xS.encodings.length; i++)
				{
					xJRadioButtonMenuItem jrbm = null;
					if (xM.aktEncoding.compareToIgnoreCase(
							xS.encodings[i]) == 0)
					{
						jrbm = new xJRadioButtonMenuItem(
								xS.encodings[i], true);
					}
					else
					{
						jrbm = new xJRadioButtonMenuItem(
								xS.encodings[i], false);
					}
					bg.add(jrbm);
					jrbm.addItemListener(listenerE);
					encodingMenu.add(jrbm);
				}
				editMenu.add(encodingMenu);
			}

			{
				xJMenu position = new xJMenu("Position");
				editMenu.add(position);

				xJMenuItem mm = new xJMenuItem("-> mm");
				position.add(mm);
				mm.addActionListener(listener);
				xJMenuItem cm = new xJMenuItem("-> cm");
				position.add(cm);
				cm.addActionListener(listener);
				xJMenuItem in = new xJMenuItem("-> in");
				position.add(in);
				in.addActionListener(listener);
				xJMenuItem pt = new xJMenuItem("-> pt");
				position.add(pt);
				pt.addActionListener(listener);
				xJMenuItem px = new xJMenuItem("-> px");
				position.add(px);
				px.addActionListener(listener);
				xJMenuItem pc = new xJMenuItem("-> pc");
				position.add(pc);
				pc.addActionListener(listener);
			}

			{
				optionsItem = new xJMenuItem(xT.getString("OPTIONS"));
				optionsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
						Toolkit.getDefaultToolkit().
						getMenuShortcutKeyMask(), false));
				optionsItem.addActionListener(listener);
				editMenu.add(optionsItem);
			}
		}
		{
			viewMenu = new xJMenu(xT.getString("VIEW"));
			{
				xJMenuItem zoombig = new xJMenuItem(xT.getString("LARGER"));
				zoombig.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_G,
						Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask(),
						false));
				zoombig.addActionListener(listener);
				viewMenu.add(zoombig);
			}
			{
				xJMenuItem zoomSmall = new xJMenuItem(xT.getString("SMALLER"));
				zoomSmall.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_M,
						Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask(),
						false));
				zoomSmall.addActionListener(listener);
				viewMenu.add(zoomSmall);
			}
			{
				zoomMenu = new xJMenu("Zoom");
				viewMenu.add(zoomMenu);
				// Zoom names are matched against xM.aktZoom ignoring case. One group, so at most
				// one zoom is selected.
				ButtonGroup bg = new ButtonGroup();
				for (int i = 0; i < xM.xC.xZooms.size(); i++)
				{
					xJRadioButtonMenuItem jrb = null;
					xZoom zoom = (xZoom)xM.xC.xZooms.get(i);
					if (xM.aktZoom.name.compareToIgnoreCase(zoom.name) == 0)
					{
						jrb = new xJRadioButtonMenuItem(zoom.name, true);
					}
					else
					{
						jrb = new xJRadioButtonMenuItem(zoom.name, false);
					}
					bg.add(jrb);
					jrb.addItemListener(listenerZ);
					zoomMenu.add(jrb);
				}
			}
		}

		{
			windowMenu = new xJMenu(xT.getString("WINDOW"));
			{
				xJMenuItem hierarchy = new xJMenuItem(xT.getString(
						"HIERARCHY"));
				hierarchy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				hierarchy.addActionListener(listener);
				windowMenu.add(hierarchy);
			}
			{
				xJMenuItem defaultManager = new xJMenuItem(xT.getString(
						"DEFAULTMANAGER"));
				defaultManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				defaultManager.addActionListener(listener);
				windowMenu.add(defaultManager);
			}

			{
				xJMenuItem templateManager = new xJMenuItem(xT.getString(
						"TEMPLATEMANAGER"));
				templateManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				templateManager.addActionListener(listener);
				windowMenu.add(templateManager);
			}
			{
				xJMenuItem componentManager = new xJMenuItem(xT.getString(
						"COMPONENTMANAGER"));
				componentManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				componentManager.addActionListener(listener);
				windowMenu.add(componentManager);
			}
			{
				xJMenuItem logManager = new xJMenuItem(xT.getString(
						"LOGMANAGER"));
				logManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				logManager.addActionListener(listener);
				windowMenu.add(logManager);
			}
		}
		{
			helpMenu = new xJMenu(xT.getString("HELP"));
			{
				xJMenuItem overview = new xJMenuItem(xT.getString(
						"OVERVIEW"));
				overview.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				overview.addActionListener(listener);
				helpMenu.add(overview);
			}
			{
				xJMenuItem info = new xJMenuItem("Info");
				info.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
						false));
				info.addActionListener(listener);
				helpMenu.add(info);
			}
		}
		// Menus appear in the bar in this order, whatever order they were built in.
		xMenuBar.add(fileMenu);
		xMenuBar.add(editMenu);
		xMenuBar.add(viewMenu);
		xMenuBar.add(windowMenu);
		xMenuBar.add(helpMenu);
	}

	/**
	* Displays / redraw the designer windows
	*/
	public final void updateLabel()
	{
		paintImage();
		// Paints the label at once through its own Graphics instead of waiting for a repaint.
		layoutImageLabel.update(layoutImageLabel.getGraphics());
	}

	/**
	* Paints the page image with the selected element, the anchor element and the grid
	*/
 public final void paintImage()
 {
   // Does nothing before the first updateFrame has created both images.
   if (pageImage != null && pageImageBuffer != null) {
           Graphics g = pageImage.getGraphics();

		// Starts from the clean rendered page. This erases selection, anchor, grid and drag
		// rectangles drawn by earlier calls.
		g.drawImage(pageImageBuffer, 0, 0, null);

		// Flow nodes get no outline, and the outline is drawn only while the node's page is shown.
		if (xM.aktSelectedNode != null &&
			xM.aktSelectedNode.name.compareToIgnoreCase("xFlow") != 0 &&
			xM.aktPageNumber == xM.aktSelectedNodePageNumber)
		{
			xAWTRenderer aktRenderer = xM.renderer.renderer;
			// xA is shared, so its scale must be set from the current renderer before getFrameRect
			// converts the frame to pixels.
			xA.scaleFraction = aktRenderer.scaleFraction;
			Rectangle r1 = xA.getFrameRect(
					xM.aktSelectedNode.xFD,
					aktRenderer.pageHeightScale);
			int x1 = r1.x;
			int y1 = r1.y;
			int w1 = r1.width;
			int h1 = r1.height;

			g.setPaintMode();
			g.setColor(xConf.selectionBackground);
			// The outer and inner rectangles, 3 px outside and inside the frame, form the
			// selection band. Example: frame (100, 50, 200, 80) gives outer (97, 47, 206, 86) and
			// inner (103, 53, 194, 74).
			g.drawRect(x1 - 3,
					   y1 - 3,
					   w1 + 6,
					   h1 + 6);
			g.drawRect(x1 + 3,
					   y1 + 3,
					   w1 - 6,
					   h1 - 6);
			// Nine 6 x 6 handles are centred on the corners, the edge middles and the centre. Each
			// is stored in aktCursorAreas under its index, so getEditModeType and switchCursor
			// find it. Order: 0 top left, 1 bottom left, 2 left middle, 3 top right, 4 bottom
			// right, 5 right middle, 6 top middle, 7 bottom middle, 8 centre.
			g.setColor(xConf.selectionForeground);
			g.drawRect(x1 - 3,
					   y1 - 3,
					   6, 6);
			xM.aktCursorAreas[0] = new cursorArea(x1 - 3,
												  y1 - 3,
												  6, 6,
												  loC, 0);
			g.drawRect(x1 - 3,
					   y1 + h1 - 3,
					   6, 6);
			xM.aktCursorAreas[1] = new cursorArea(x1 - 3,
												  y1 + h1 - 3,
												  6, 6,
												  luC, 1);
			g.drawRect(x1 - 3,
					   y1 + h1 / 2 - 3,
					   6, 6);
			xM.aktCursorAreas[2] = new cursorArea(x1 - 3,
												  y1 + h1 / 2 - 3,
												  6, 6,
												  lmC, 2);
			g.drawRect(x1 + w1 - 3,
					   y1 - 3,
					   6, 6);
			xM.aktCursorAreas[3] = new cursorArea(x1 + w1 - 3,
												  y1 - 3,
												  6, 6,
												  roC, 3);
			g.drawRect(x1 + w1 - 3,
					   y1 + h1 - 3,
					   6, 6);
			xM.aktCursorAreas[4] = new cursorArea(x1 + w1 - 3,
												  y1 + h1 - 3,
												  6, 6,
												  ruC, 4);
			g.drawRect(x1 + w1 - 3,
					   y1 + h1 / 2 - 3,
					   6, 6);
			xM.aktCursorAreas[5] = new cursorArea(x1 + w1 - 3,
												  y1 + h1 / 2 - 3,
												  6, 6,
												  rmC, 5);
			g.drawRect(x1 + w1 / 2 - 3,
					   y1 - 3,
					   6, 6);
			xM.aktCursorAreas[6] = new cursorArea(x1 + w1 / 2 - 3,
												  y1 - 3,
												  6, 6,
												  omC, 6);
			g.drawRect(x1 + w1 / 2 - 3,
					   y1 + h1 - 3,
					   6, 6);
			xM.aktCursorAreas[7] = new cursorArea(x1 + w1 / 2 - 3,
												  y1 + h1 - 3,
												  6, 6,
												  umC, 7);
			g.drawRect(x1 + w1 / 2 - 3,
					   y1 + h1 / 2 - 3,
					   6, 6);
			// For frame (100, 50, 200, 80) the centre handle covers (197, 87) to (203, 93).
			xM.aktCursorAreas[8] = new cursorArea(x1 + w1 / 2 - 3,
												  y1 + h1 / 2 - 3,
												  6, 6,
												  mmC, 8);
		}

		// The anchor gets the same double outline as the selection, but no handles.
		if (xM.aktAnchorNode != null &&
			xM.aktAnchorNode.name.compareToIgnoreCase("xFlow") != 0 &&
			xM.aktPageNumber ==	xM.aktAnchorNodePageNumber)
		{
			xAWTRenderer aktRenderer = xM.renderer.renderer;
			xA.scaleFraction = aktRenderer.scaleFraction;
			Rectangle r2 = xA.getFrameRect(
					xM.aktAnchorNode.xFD,
					aktRenderer.pageHeightScale);
			int x2 = r2.x;
			int y2 = r2.y;
			int w2 = r2.width;
			int h2 = r2.height;
			g.setPaintMode();
			g.setColor(xConf.anchorColor);
			g.drawRect(x2 - 3,
					   y2 - 3,
					   w2 + 6,
					   h2 + 6);
			g.drawRect(x2 + 3,
					   y2 + 3,
					   w2 - 6,
					   h2 - 6);
		}

		// The grid is drawn last, over the page, selection and anchor.
		if (xM.showGrid)
		{
			paintHorizontalGrid();
			paintVerticalGrid();
		}
	}
 }

	/**
	* Paints the horizontal grid lines; every tenth line is darker.
	*/
	private final void paintHorizontalGrid()
	{
		Graphics g = pageImage.getGraphics();
		int pixelWidth = pageImage.getWidth();
		int pixelHeight = pageImage.getHeight();
		double distance = 0;
		int lineCount = 0;
		int linePos = 0;
		int which = 0;
		Color gridColor = new Color(222, 222, 222);
		Color gridColor2 = new Color(195, 195, 195);
		// XOR with white: on a white page each line shows in exactly these greys, and over other
		// colours the result mixes. Drawing the same line twice restores the pixels.
		g.setXORMode(Color.WHITE);
		// Both grids use the unit of the horizontal ruler. A unit outside 0 to 5 draws no lines.
		switch (horzLineal.aktEinheit)
		{
			case xLineal.PX:
			case xLineal.PT:
				do
				{
					// The first line lies one grid width from the edge, never at 0. gridWidth and
					// aktZoom.value must be positive, otherwise linePos never reaches pixelHeight and
					// the loop does not end.
					distance += xM.gridWidth;
					lineCount++;
					// Example: gridWidth 10 at zoom 150 gives lines at 15, 30, 45 px. The tenth
					// line, at 150 px, uses the darker grey.
					linePos = (int)(distance * xM.aktZoom.value / 100);
					if (linePos < pixelHeight)
					{
						// lineCount counts lines from 1, so every tenth line gets the darker gridColor2.
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(0, linePos, pixelWidth, linePos);
					}
				}
				while (linePos < pixelHeight);
				break;
			case xLineal.MM:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					// Example: gridWidth 5 at zoom 100 gives 5 * 7.2 / 2.54 = 14.17, truncated to
					// 14 px between lines.
					linePos = (int)(distance * xM.aktZoom.value / 100 * 7.2 / 2.54);
					if (linePos < pixelHeight)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(0, linePos, pixelWidth, linePos);
					}
				}
				while (linePos < pixelHeight);
				break;
			case xLineal.CM:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					// Ten times the step of case 1 for the same grid width: gridWidth 1 at zoom
					// 100 gives 28 px.
					linePos = (int)(distance * xM.aktZoom.value / 10 * 7.2 / 2.54);
					if (linePos < pixelHeight)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(0, linePos, pixelWidth, linePos);
					}
				}
				while (linePos < pixelHeight);
				break;
			case xLineal.IN:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					// Example: gridWidth 1 at zoom 100 gives 72 px between lines.
					linePos = (int)(distance * xM.aktZoom.value / 10 * 7.2);
					if (linePos < pixelHeight)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(0, linePos, pixelWidth, linePos);
					}
				}
				while (linePos < pixelHeight);
				break;
			case xLineal.PC:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					// Example: gridWidth 1 at zoom 100 gives 12 px between lines.
					linePos = (int)(distance * xM.aktZoom.value / 100 * 12);
					if (linePos < pixelHeight)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(0, linePos, pixelWidth, linePos);
					}
				}
				while (linePos < pixelHeight);
				break;
		}
		g.setPaintMode();
	}

	/**
	* Paints the vertical grid lines; every tenth line is darker.
	*/
	private final void paintVerticalGrid()
	{
		Graphics g = pageImage.getGraphics();
		int pixelWidth = pageImage.getWidth();
		int pixelHeight = pageImage.getHeight();
		double distance = 0;
		int lineCount = 0;
		int linePos = 0;
		int which = 0;
		Color gridColor = new Color(222, 222, 222);
		Color gridColor2 = new Color(195, 195, 195);
		// Same scheme as paintHorizontalGrid, with x positions bounded by pixelWidth. It needs the
		// same positive grid width and zoom.
		g.setXORMode(Color.WHITE);
		// Uses the horizontal ruler's unit as well, so both directions share one step.
		switch (horzLineal.aktEinheit)
		{
			case xLineal.PX:
			case xLineal.PT:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					linePos = (int)(distance * xM.aktZoom.value / 100);
					if (linePos < pixelWidth)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(linePos, 0, linePos, pixelHeight);
					}
				}
				while (linePos < pixelWidth);
				break;
			case xLineal.MM:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					linePos = (int)(distance * xM.aktZoom.value / 100 * 7.2 / 2.54);
					if (linePos < pixelWidth)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(linePos, 0, linePos, pixelHeight);
					}
				}
				while (linePos < pixelWidth);
				break;
			case xLineal.CM:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					linePos = (int)(distance * xM.aktZoom.value / 10 * 7.2 / 2.54);
					if (linePos < pixelWidth)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(linePos, 0, linePos, pixelHeight);
					}
				}
				while (linePos < pixelWidth);
				break;
			case xLineal.IN:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					linePos = (int)(distance * xM.aktZoom.value / 10 * 7.2);
					if (linePos < pixelWidth)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(linePos, 0, linePos, pixelHeight);
					}
				}
				while (linePos < pixelWidth);
				break;
			case xLineal.PC:
				do
				{
					distance += xM.gridWidth;
					lineCount++;
					linePos = (int)(distance * xM.aktZoom.value / 100 * 12);
					if (linePos < pixelWidth)
					{
						if (lineCount % 10 != 0)
						{
							g.setColor(gridColor);
						}
						else
						{
							g.setColor(gridColor2);
						}
						g.drawLine(linePos, 0, linePos, pixelHeight);
					}
				}
				while (linePos < pixelWidth);
				break;
		}
		g.setPaintMode();
	}

	/**
	* Renders the layout and updates the frame unless the renderer is stopped.
	* @return true if the layout was rendered, false otherwise.
	*/
	public final boolean updateLayout()
	{
		// While the renderer is stopped nothing is rendered or redrawn, and false is returned.
		if (!xM.stopRenderer)
		{
			if (xM.renderLayout())
			{
				updateFrame(0);
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	* Draws the frame
	* @param mode 0 repaints the selection, anchor and grid overlays.
	*/
	public final void updateFrame(int mode)
	{
		boolean newImage = false;
		// Clamps a page number that is beyond the page count. With a page count of 0 the page
		// number becomes 0.
		if (xM.aktPageNumber > xM.aktPageCount)
		{
			xM.aktPageNumber = xM.aktPageCount;
		}
		pageImageBuffer = xM.renderer.getPageImage(xM.aktPageNumber);
		Graphics g = pageImageBuffer.getGraphics();
		g.setColor(Color.black);
		// Draws a 1 px black page border into the buffer. drawRect covers width + 1 pixels, hence
		// the - 1.
		g.drawRect(0, 0, pageImageBuffer.getWidth() - 1, pageImageBuffer.getHeight() - 1);
		// The overlay image is recreated only when the page size changes, so pages of equal size
		// reuse it.
		if (pageImage == null ||
				xM.renderer.renderer.pageWidth != pageImageWidth ||
				xM.renderer.renderer.pageHeight != pageImageHeight)
		{
			pageImageWidth = xM.renderer.renderer.pageWidth;
			pageImageHeight = xM.renderer.renderer.pageHeight;
			pageImage =
					new BufferedImage(pageImageWidth, pageImageHeight, BufferedImage.TYPE_INT_RGB);
			pageImage.createGraphics();
			newImage = true;
		}
		// Any other mode leaves pageImage with its previous contents, even though the buffer now
		// holds the requested page.
		if (mode == 0)
		{
			paintImage();
		}
		// A new image must be handed to the label through the icon, otherwise the label keeps
		// showing the old one.
		if (newImage == true)
		{
			labelIcon.setImage(pageImage);
			layoutImageLabel.setIcon(labelIcon);
			layoutScrollPane.updateUI();
		}
		else
		{
			layoutScrollPane.updateUI();
		}
		// Checked first, so a single page disables all four buttons even though it is both first
		// and last.
		if (xM.aktPageCount == 1)
		{
			pageFirstButton.setEnabled(false);
			pageUpButton.setEnabled(false);
			pageDownButton.setEnabled(false);
			pageLastButton.setEnabled(false);
		}
		else if (xM.aktPageNumber == xM.aktPageCount)
		{
			// Last page: only backward navigation stays enabled.
			pageDownButton.setEnabled(false);
			pageLastButton.setEnabled(false);
			pageFirstButton.setEnabled(true);
			pageUpButton.setEnabled(true);
		}
		else if (xM.aktPageNumber == 1)
		{
			pageUpButton.setEnabled(false);
			pageFirstButton.setEnabled(false);
			pageDownButton.setEnabled(true);
			pageLastButton.setEnabled(true);
		}
		else
		{
			pageUpButton.setEnabled(true);
			pageFirstButton.setEnabled(true);
			pageDownButton.setEnabled(true);
			pageLastButton.setEnabled(true);
		}
		pageLabel.setText(xT.getString("PAGE") +
						  " " + xM.aktPageNumber + "/" + xM.aktPageCount);
	}

	/**
	* Writes the current status (text message) in the status text box (infoLabel)
	* @param text text to write.
	*/
	public final void writeStatus(String text)
	{
		infoLabel.setText(text);
	}

	/**
	* Finds the selection handle that contains the given point.
	* @param x x coordinate.
	* @param y y coordinate.
	* @return the index of the handle (0 to 8), or -1 if the point is not on a handle.
	*/
	public final int getEditModeType(int x, int y)
	{
		for (int i = 0; i < 9; i++)
		{
			// Slots stay null until a selection has been painted.
			if (xM.aktCursorAreas[i] != null)
			{
				// Bounds are inclusive, so each 6 x 6 handle accepts a 7 x 7 px area. On small
				// frames the handles overlap and the lowest index wins; a frame of width and
				// height 0 always returns 0.
				if (x >= xM.aktCursorAreas[i].x && y >=
					xM.aktCursorAreas[i].y &&
					x <= xM.aktCursorAreas[i].x + xM.aktCursorAreas[i].w &&
					y <= xM.aktCursorAreas[i].y + xM.aktCursorAreas[i].h)
				{
					return i;
				}
			}

		}
		return -1;
	}

	/**
	* Changes the graphical cursor appearance
	* @param part handle index (0 to 8); any other value selects the crosshair cursor.
	*/
	public final void switchCursor(int part)
	{
		switch (part)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// The slot for 0 to 8 must already be filled by paintImage, since its cursor is
				// read directly.
				layoutImageLabel.setCursor(xM.aktCursorAreas[part].cursor);
				break;
			default:
				layoutImageLabel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				break;
		}
	}

	/**
	* Draws a rectangle between two corner points in the image
	*/
	public final void drawPageImageRect(int x1, int y1, int x2, int y2)
	{
		// Draws straight into pageImage. The next paintImage copies the buffer over it, and the
		// rectangle disappears.
		Graphics g = pageImage.getGraphics();
		int pixelHeight = pageImage.getHeight();
		int pixelWidth = pageImage.getWidth();
		int rx;
		int rw;
		// Corners are sorted so any drag direction works: (50, 40) to (10, 10) draws at (10, 10)
		// with size 40 x 30.
		if (x1 < x2)
		{
			rx = x1;
			rw = x2 - x1;
		}
		else
		{
			rx = x2;
			rw = x1 - x2;
		}
		int ry;
		int rh;
		if (y1 < y2)
		{
			ry = y1;
			rh = y2 - y1;
		}
		else
		{
			ry = y2;
			rh = y1 - y2;
		}
		g.clipRect(0, 0, pixelWidth, pixelHeight);
		g.setPaintMode();
		g.setColor(Color.green);
		g.drawRect(rx, ry, rw, rh);
	}

	/**
	* Selects the given encoding in the menu; falls back to ISO-8859-1 if it is not listed
	* @param encoding encoding.
	*/
	public final void setMenuEncoding(String encoding)
	{
		int c = encodingMenu.getItemCount();
		boolean found = false;

		for (int i = 0; i < c; i++)
		{
			// Every item in encodingMenu must be an xJRadioButtonMenuItem; initMenu adds only
			// those.
			xJRadioButtonMenuItem ri = (xJRadioButtonMenuItem)encodingMenu.getItem(
					i);
			// Matching ignores case. Selecting a radio item in the button group deselects the
			// others and fires an item event to listenerE when the state changes.
			if (ri.getText().compareToIgnoreCase(encoding) == 0)
			{
				ri.setSelected(true);
				found = true;
			}
		}
		if (found == false)
		{
			// Retries with ISO-8859-1 when no item matched. That name must be in xS.encodings, or
			// the method keeps calling itself until the stack overflows.
			setMenuEncoding("ISO-8859-1");
		}
	}

	/**
	* Toggles the anchor: removes it if it is the selected node, otherwise anchors the selected node, or removes the anchor when nothing is selected.
	*/
	public final void switchAnchor()
	{
		// Also true when both are null; then the anchor stays null and the designer becomes not
		// editable.
		if (xM.aktAnchorNode == xM.aktSelectedNode)
		{
			xM.aktAnchorNode = null;
			setEditable(false);
			updateLabel();
		}
		else
		{
			if (xM.aktSelectedNode != null)
			{
				xM.aktAnchorNode = xM.aktSelectedNode;
				xM.aktAnchorNodePageNumber = xM.aktSelectedNodePageNumber;
				setEditable(true);
				updateLabel();
			}
			else
			{
				// With nothing selected, an existing anchor is removed; with no anchor nothing
				// changes.
				if (xM.aktAnchorNode != null)
				{
					xM.aktAnchorNode = null;
					setEditable(false);
					updateLabel();
				}
			}
		}
	}

	/**
	* Line border of the designer.
	*/
	private final Border lineBorder = BorderFactory.
		createLineBorder(
			xC.border, 1);

	/**
	* Private member variable of type <code>TitledBorder</code> that presents the title and borders.
	*/
	private final TitledBorder titleborder =
		BorderFactory.createTitledBorder(lineBorder, "");

	/**
	* Support object that provides the list of encodings.
	*/
	private final xSupport xS = new xSupport();

	/**
	* Public member variable of type <code>ResourceBundle</code> that holds the translated texts.
	* @see ResourceBundle
	*/
	public static final ResourceBundle xT = new xTranslator();

	/**
	* Private member variable of type <code>xJMenuBar</code> that presents the top menu component of the designer.
	*/
	private xJMenuBar xMenuBar;

	/**
	* Public member variable of type <code>xJMenu</code> that presents the choice of encoding in the designer's top menu.
	*/
	public xJMenu encodingMenu;

	public xJMenuItem undoItem; //undo
	public xJMenuItem optionsItem; //options
	public xJMenuItem redoItem; //redo
	public xJMenuItem rendererItem; //stop renderer

	public xJMenu fileMenu;
	public xJMenu editMenu;
	public xJMenu windowMenu;
	public xJMenu viewMenu;
	public xJMenu helpMenu;
	public xJMenu zoomMenu;

	public xJCheckBoxMenuItem showGrid;
	public xJCheckBoxMenuItem useGrid;
	public xJCheckBoxMenuItem useSizeGrid;

	/**
	* A private variable whose type is <code>xKeyListener</code>, that handles keystrokes.
	*/
	private xKeyListener kListener = new xKeyListener(this);

	/**
	* Listener for the designer window, its components and the menu items.
	* @see xListenerDesigner
	*/
	private xListenerDesigner listener;

	/**
	* Mouse and mouse motion listener of the layout image.
	* @see xListenerDesignerMouseMotion
	*/
	public xListenerDesignerMouseMotion listenerM;

	/**
	* Item listener of the zoom menu.
	* @see zoomListener
	*/
	private zoomListener listenerZ;

	/**
	* Item listener of the encoding menu.
	* @see encodingListener
	*/
	private encodingListener listenerE;

	/**
	* Change listener of the tab width spinner.
	* @see tabWidthChangeListener
	*/
	tabWidthChangeListener tabWidthListener = new
		tabWidthChangeListener(
			this);

	/**
	* The scroll pane of the designer that displays the page image.
	* @see JScrollPane
	*/
	public JScrollPane layoutScrollPane = new JScrollPane();

	/**
	* Icon that holds the rendered page image.
	*/
	private ImageIcon labelIcon = new ImageIcon();

	/**
	* Label that displays the page image icon (<code>labelIcon</code>).
	* @see xJLabel
	*/
	public xJLabel layoutImageLabel = new xJLabel(labelIcon);

	/**
	* The private member variable <code>editIcon</code> of type <code>ImageIcon</code> contains the editable icon.
	* @see ImageIcon
	*/
	private ImageIcon editIcon = new ImageIcon("icon/editable.gif");

	/**
	* The private member variable <code>notEditIcon</code> of type <code>ImageIcon</code> contains the non editable icon.
	* @see ImageIcon
	*/
	private ImageIcon notEditIcon = new ImageIcon("icon/noteditable.gif");

	/**
	* The anchor button.
	* @see xJButton
	*/
	private final xJButton anchorButton = new xJButton(editIcon);

	/**
	* Horizontal ruler.
	* @see xLineal
	*/
	public xLineal horzLineal = new xLineal(xLineal.HORIZONTAL);

	/**
	* Vertical ruler.
	* @see xLineal
	*/
	public xLineal vertLineal = new xLineal(xLineal.VERTICAL);

	/**
	* The public member variable <code>pageImage</code> of type <code>BufferedImage</code> contains the displayed page, including the selection, anchor and grid overlays.
	* @see BufferedImage
	*/
	public BufferedImage pageImage = null;

	/**
	* The public member variable <code>pageImageBuffer</code> of type <code>BufferedImage</code> contains the rendered page without overlays.
	* @see BufferedImage
	*/
	public BufferedImage pageImageBuffer = null;

	/**
	* The private variable <code>pageImageWidth</code> represents the width of the image page.
	*/
	private int pageImageWidth = -1;

	/**
	* The private variable <code>pageImageHeight</code> represents the height of the image page.
	*/
	private int pageImageHeight = -1;

	/**
	* The private member variable <code>infoLabel</code> of type <code>xJTextField</code> is a field that displays status text
	* @see xJTextField
	*/
	private final xJTextField infoLabel = new xJTextField();

	/**
	* The private member variable <code>pageLabel</code> of type <code>xJLabel</code> displays the page index.
	* @see xJLabel
	*/
	private final xJLabel pageLabel = new xJLabel();

	/**
	* The private member variable <code>posxLabel</code> of type <code>xJLabel</code> is the label whose purpose is to display the x coordinate.
	* @see xJLabel
	*/
	private final xJLabel posxLabel = new xJLabel();

	/**
	* The private member variable <code>posyLabel</code> of type <code>xJLabel</code> is the label whose purpose is to display the y coordinate.
	* @see xJLabel
	*/
	private final xJLabel posyLabel = new xJLabel();

	/**
	* The public final member variable <code>zoomLabel</code> of type <code>xJLabel</code> displays the zoom level through a label.
	* @see xJLabel
	*/
	public final xJLabel zoomLabel = new xJLabel();

	/**
	* The private member variable <code>rasterLabel</code> of type <code>xJLabel</code> is the label whose purpose is to display the grid raster size.
	* @see xJLabel
	*/
	private final xJLabel rasterLabel = new xJLabel();

	/**
	* The public final member variable <code>rasterField</code> of type <code>JNumberTextField</code> is the input field for the grid width.
	* @see JNumberTextField
	*/
	public final JNumberTextField rasterField = new JNumberTextField(2);

	/**
	* The public member variable <code>posCombo</code> of type <code>xEinheitBox</code> is the combobox of units
	* @see xEinheitBox
	*/
	public xEinheitBox posCombo;

	/**
	* Icon of the <code>pageUpButton</code> button.
	* @see ImageIcon
	*/
	private final ImageIcon pageUpButtonIcon = new ImageIcon("icon/pageUpButton.gif");

	/**
	* Icon of the <code>pageDownButton</code> button.
	* @see ImageIcon
	*/
	private final ImageIcon pageDownButtonIcon = new ImageIcon("icon/pageDownButton.gif");

	/**
	* Icon of the <code>pageFirstButton</code> button.
	* @see ImageIcon
	*/
	private final ImageIcon pageFirstButtonIcon = new ImageIcon("icon/pageFirstButton.gif");

	/**
	* Icon of the <code>pageLastButton</code> button.
	* @see ImageIcon
	*/
	private final ImageIcon pageLastButtonIcon = new ImageIcon("icon/pageLastButton.gif");

	/**
	* The private member variable <code>pageUpButton</code> of type <code>xJButton</code> it is the button that uses <code>pageUpButtonIcon</code>.
	* @see xJButton
	*/
	private final xJButton pageUpButton = new xJButton(pageUpButtonIcon);

	/**
	* The private member variable <code>pageDownButton</code> of type <code>xJButton</code> it is the button that uses <code>pageDownButtonIcon</code>.
	* @see xJButton
	*/
	private final xJButton pageDownButton = new xJButton(pageDownButtonIcon);

	/**
	* The private member variable <code>pageLastButton</code> of type <code>xJButton</code> it is the button that uses <code>pageLastButtonIcon</code>.
	* @see xJButton
	*/
	private final xJButton pageLastButton = new xJButton(pageLastButtonIcon);

	/**
	* The private member variable <code>pageFirstButton</code> of type <code>xJButton</code> it is the button that uses <code>pageFirstButtonIcon</code>.
	* @see xJButton
	*/
	private final xJButton pageFirstButton = new xJButton(pageFirstButtonIcon);

	/**
	* Toolbar button "new".
	* @see xJButton
	*/
	private final xJButton tbButtonNew =
		new xJButton(new ImageIcon("icon/new.gif"));

	/**
	* Toolbar button "open".
	* @see xJButton
	*/
	private final xJButton tbButtonOpen =
		new xJButton(new ImageIcon("icon/open.gif"));

	/**
	* Toolbar button "save".
	* @see xJButton
	*/
	private final xJButton tbButtonSave =
		new xJButton(new ImageIcon("icon/save.gif"));

	/**
	* Toolbar button "print".
	* @see xJButton
	*/
	private final xJButton tbButtonPrint =
		new xJButton(new ImageIcon("icon/print.gif"));

	/**
	* Toolbar button "smaller".
	* @see xJButton
	*/
	private final xJButton tbButtonSmaller =
		new xJButton(new ImageIcon("icon/smaller.gif"));

	/**
	* Toolbar button "bigger".
	* @see xJButton
	*/
	private final xJButton tbButtonBigger =
		new xJButton(new ImageIcon("icon/bigger.gif"));

	/**
	* Frame around the tab width controls.
	* @see xFrame
	*/
	xFrame xBTabWidth = new xFrame();

	/**
	* Label of the tab width spinner.
	* @see xJLabel
	*/
	private final xJLabel tabWidthSpinnerLabel = new xJLabel("Tab");

	/**
	* The values offered by the tab width spinner.
	* @see SpinnerListModel
	*/
	private final SpinnerListModel listModel = new SpinnerListModel(new
		String[]
		{
		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20"});

	/**
	* Spinner for the tab width.
	* @see xJSpinner
	*/
	private final xJSpinner tabWidthSpinner = new xJSpinner(listModel);

	/**
	* Frame around the font controls.
	* @see xFrame
	*/
	xFrame xBFont = new xFrame();

	/**
	* Label of the font controls.
	* @see xJLabel
	*/
	private final xJLabel fontLabel = new xJLabel("Font");

	/**
	* The variable <code>tbFontFamilyBox</code> of type <code>xFontfamily</code> selects the font family.
	* @see xFontfamily
	*/
	public xFontfamily tbFontFamilyBox = new
		xFontfamily(xConf.defaultFontFamily);

	/**
	* The variable <code>tbFontSizeField</code> of type <code>JNumberTextField</code> is the input field for the font size.
	* @see JNumberTextField
	*/
	public JNumberTextField tbFontSizeField = new JNumberTextField(2);

	/**
	* The variable <code>tbFontEinheitBox</code> of type <code>xEinheitBox</code> represents the unit of the font size.
	* @see xEinheitBox
	*/
	public xEinheitBox tbFontEinheitBox = new xEinheitBox(xConf.
		defaultFontSize.
		substring(
			xConf.defaultFontSize.length() - 2));

	/**
	* The variable <code>tbFontStyleBox</code> of type <code>xFontstyle</code> represents the style of the font, i.e. italic.
	* @see xFontstyle
	*/
	public xFontstyle tbFontStyleBox = new xFontstyle(xConf.defaultFontStyle);

	/**
	* The variable <code>tbFontWeightBox</code> of type <code>xFontweight</code> represents the weight of the font (bold, etc).
	* @see xFontweight
	*/
	public xFontweight tbFontWeightBox = new xFontweight(xConf.defaultFontWeight);

	/**
	* Button that clears the log, labelled with the translation of "CLEAR".
	* @see xJButton
	*/
	private final xJButton clearLogButton = new xJButton(xT.getString("CLEAR"));

	/**
	* Reference to the main editor.
	*/
	public xMainEdit xM;

	/**
	 * Static, so it is already set when the instance field lineBorder reads xC.border.
	 */
	static xColors xC = new xColors();
	/**
	 * Shared by all designers. paintImage sets its scaleFraction before each getFrameRect call.
	 */
	static xAWTSupport xA = new xAWTSupport();

	/**
	* Cursors of the nine selection handles.
	*/
	private final Cursor loC = new Cursor(Cursor.SE_RESIZE_CURSOR);//left top

	private final Cursor luC = new Cursor(Cursor.NE_RESIZE_CURSOR);//left bottom

	//left middle
	private final Cursor lmC = new Cursor(Cursor.E_RESIZE_CURSOR);

	//right top
	private final Cursor roC = new Cursor(Cursor.SW_RESIZE_CURSOR);

	private final Cursor ruC = new Cursor(Cursor.NW_RESIZE_CURSOR);//right bottom
	private final Cursor rmC = new Cursor(Cursor.W_RESIZE_CURSOR);//right middle
	private final Cursor omC = new Cursor(Cursor.S_RESIZE_CURSOR);//top middle
	private final Cursor umC = new Cursor(Cursor.N_RESIZE_CURSOR);//bottom middle
	private final Cursor mmC = new Cursor(Cursor.MOVE_CURSOR);//move

	/**
	* The variable <code>toolBarHeight</code> is the height size of the tool bar.
	*/
	public final int toolBarHeight = 27;

	/**
	* The width of the rulers.
	*/
	final static int linealWidth = 16;

	/**
	* The variable <code>editable</code> of type <code>boolean</code> represents whether the designer is editable.
	*/
	public boolean editable = false;
}
