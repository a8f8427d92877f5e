/*
 * Resizable frame that shows one rendered page of the xMainView document at a time, with rulers, a
 * unit box, zoom and page labels, page navigation buttons, a status field and menus for open,
 * print, export, zoom, log and help. open stores the view model and calls initGUI, which builds
 * menus, scroll pane and controls, positions them and applies the configured start bounds.
 * Rendering runs updateLayout, then xM.renderLayout, then updateFrame, which fetches the current
 * page into pageImageBuffer and copies it into pageImage, the image the label displays.
 * drawPageImageRect draws over pageImage and paintImage restores it from the buffer. Most controls
 * and the frame share one xListenerViewer for actions, keys, window and component events.
 */
package xForms.main;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import xPrint.dialogitems.xEinheitBox;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJMenu;
import xPrint.dialogitems.xJMenuBar;
import xPrint.dialogitems.xJMenuItem;
import xPrint.dialogitems.xJRadioButtonMenuItem;
import xPrint.dialogitems.xJTextField;
import xPrint.dialogitems.xLineal;
import xPrint.resource.xTranslator;
import xPrint.support.xAWTSupport;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xSupport;
import xPrint.support.xZoom;

public class xViewer extends JFrame {

	private final Border lineBorder = BorderFactory.createLineBorder(xColors.border, 1);
	private final TitledBorder titleborder = BorderFactory.createTitledBorder(lineBorder, "");
	private final xSupport xS = new xSupport();
	public static final ResourceBundle xT = new xTranslator();

	private xJMenuBar   xMenuBar;
	private xJMenu      fileMenu;
	private xJMenu      windowMenu;
	private xJMenu      viewMenu;
	private xJMenu	   helpMenu;
	private xJMenu      zoomMenu;
	private xListenerViewer listener;
	private zoomListenerV listenerZ;

	public JScrollPane layoutScrollPane = new JScrollPane();
	private ImageIcon labelIcon = new ImageIcon();
	public xJLabel layoutImageLabel = new xJLabel(labelIcon);

	public xLineal horzLineal = new xLineal(xLineal.HORIZONTAL);
	public xLineal vertLineal = new xLineal(xLineal.VERTICAL);

	private final xJLabel zoomLabel = new xJLabel();
	public BufferedImage pageImage = null;
	/**
	 * Holds the clean rendered page; pageImage is the displayed copy that may carry drawn
	 * rectangles, so copying this buffer over it erases them.
	 */
	public BufferedImage pageImageBuffer = null;
	/**
	 * Size pageImage was last allocated with; updateFrame compares it with the renderer's page
	 * size to decide whether to allocate a new image.
	 */
	private int pageImageWidth = -1;
	private int pageImageHeight = -1;
	private final xJLabel pageLabel = new xJLabel();
	private final xJTextField infoLabel = new xJTextField();
	public xEinheitBox posCombo;
	private final ImageIcon pageUpButtonIcon = new ImageIcon("icon/pageUpButton.gif");
	private final ImageIcon pageDownButtonIcon = new ImageIcon("icon/pageDownButton.gif");
	private final ImageIcon pageFirstButtonIcon = new ImageIcon("icon/pageFirstButton.gif");
	private final ImageIcon pageLastButtonIcon = new ImageIcon("icon/pageLastButton.gif");
	private final xJButton pageUpButton = new xJButton(pageUpButtonIcon);
	private final xJButton pageDownButton = new xJButton(pageDownButtonIcon);
	private final xJButton pageLastButton = new xJButton(pageLastButtonIcon);
	private final xJButton pageFirstButton = new xJButton(pageFirstButtonIcon);
	private final xJButton clearLogButton = new xJButton(xT.getString("CLEAR"));  
	
	public xMainView xM;
	static xColors xC = new xColors();
	static xAWTSupport xA = new xAWTSupport();

	/**
	 * Ruler thickness in pixels, used by setElementPos to leave room for both rulers.
	 */
	final static int linealWidth = 16;

	/**
	 * initGUI creates the listener, so the key listener can only be added after it.
	 */
	public final void open(xMainView xM)  {    	  	  		
		this.xM = xM;	  	  	  	  
		initGUI();
		addKeyListener(listener);
	}

	/**
	 * Calls paint directly, skipping the background clear that the default update does first.
	 */
	public final void update(Graphics g) {
		paint(g);	
	}

	public final void activate() {
		setVisible(true);
		show();
		toFront();
	}

	public final void addComponentWithListener(javax.swing.JComponent component) {
	  	getContentPane().add(component);
	  	component.addKeyListener(listener);
	}

	public final  void addComponent(javax.swing.JComponent component) {
	  	getContentPane().add(component);
	}
  
	/**
	 * Every bound is derived from the current frame size; with height 600, h is 595, the scroll
	 * pane gets 595-97-16-2=480 pixels of height, the control row sits at y=503 and the status
	 * field at y=524. posCombo must already exist, so initElements has to run first.
	 */
	public final void setElementPos() {
		int w = getWidth();
		int h = getHeight() - 5;
		layoutScrollPane.setBounds(22,22,w - 15 - linealWidth - 2, h -97 - linealWidth - 2);
		layoutScrollPane.updateUI();
		infoLabel.setBounds(5, h - 71, w - 110, 19);
		posCombo.setBounds(40, h - 92, 60 , 21);
		pageLabel.setBounds(w - 185, h - 92, 100, 20);
		zoomLabel.setBounds(120, h - 92, 100, 20);
		pageFirstButton.setBounds(w - 104, h - 92, 20, 19);
		pageUpButton.setBounds(w - 81, h - 92, 20, 19);
		pageDownButton.setBounds(w - 58, h - 92, 20, 19);
		pageLastButton.setBounds(w - 35, h - 92, 20, 19);
		clearLogButton.setBounds(w - 100, h - 71, 85, 19);
		vertLineal.setBounds(4, 24, linealWidth, h - 97 - linealWidth - 4);
		horzLineal.setBounds(24, 4, w - 15 - linealWidth - 4, linealWidth);
	}

	/**
	 * Reads unit, zoom and page numbers from xM, so open must have set it; every control added
	 * here also gets the shared key listener.
	 */
	public final void initElements() {
		posCombo = new xEinheitBox(xM.aktEinheit);
		horzLineal.setEinheit(xM.aktEinheit);
		vertLineal.setEinheit(xM.aktEinheit);
		horzLineal.setScaleFactor(xM.aktZoom.value);
		vertLineal.setScaleFactor(xM.aktZoom.value);
		pageLabel.setText(xT.getString("PAGE") + " " + xM.aktPageNumber + "/" + xM.aktPageCount);
		infoLabel.setBackground(xColors.infoBackGround);
		posCombo.addActionListener(new einheitListenerV(this));
		pageFirstButton.setBackground(xColors.backGround);
		pageFirstButton.addActionListener(new pageFirstButtonListenerV(this));
		pageUpButton.setBackground(xColors.backGround);
		pageUpButton.addActionListener(new pageUpButtonListenerV(this));
		pageDownButton.setBackground(xColors.backGround);
		pageDownButton.addActionListener(new pageDownButtonListenerV(this));
		pageLastButton.setBackground(xColors.backGround);
		pageLastButton.addActionListener(new pageLastButtonListenerV(this));
		clearLogButton.setBackground(xColors.backGround);
		clearLogButton.addActionListener(new clearLogButtonListenerV(this));
		infoLabel.setText("");
		zoomLabel.setText(xM.aktZoom.name);
		addComponentWithListener(infoLabel);  
		addComponentWithListener(pageLabel);
		addComponentWithListener(posCombo);
		addComponentWithListener(zoomLabel);
		addComponentWithListener(pageUpButton);
		addComponentWithListener(pageFirstButton);
		addComponentWithListener(pageDownButton);
		addComponentWithListener(pageLastButton);
		addComponentWithListener(clearLogButton);
		addComponentWithListener(horzLineal);
		addComponentWithListener(vertLineal);
		layoutImageLabel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	/**
	 * Closing does nothing by default, so closing is left to the window listener registered below.
	 */
	public final void initGUI() {    	  	  
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		listener = new xListenerViewer(this);
		listenerZ = new zoomListenerV(this);
		getContentPane().setLayout(null);
		getContentPane().setBackground(xColors.backGround);
		getContentPane().setFont(xFonts.dialogtext);
		setTitle(xT.getString("DESIGNER_TITLE"));
		this.addWindowListener(listener);
		this.addComponentListener(listener);
		// Order matters: the listeners must exist before the menus and controls register them, and
		// initElements creates posCombo before setElementPos positions it.
		initMenu();
		initLayout();
		initElements();
		setElementPos();
		setBounds(xConf.xViewerStartX, xConf.xViewerStartY, xConf.xViewerStartW, xConf.xViewerStartH);
		setResizable(true);
	}

	public final void initLayout() {
		addComponentWithListener(layoutScrollPane);
		layoutScrollPane.getViewport().add(layoutImageLabel)  ;
		// The viewport change listener is notified when the visible area of the page scrolls.
		layoutScrollPane.getViewport().addChangeListener(new viewListenerV(this));
		layoutImageLabel.addKeyListener(listener);    
		layoutImageLabel.setVerticalAlignment(SwingConstants.TOP);
		layoutImageLabel.setHorizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * Clears the menu first, so calling this again rebuilds it without duplicating items;
	 * accelerators use the platform's menu shortcut modifier.
	 */
	public final void initFileMenu() {    
		fileMenu.removeAll();
    
		xJMenuItem xItem = new xJMenuItem(xT.getString("OPEN"));
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		fileMenu.add(xItem);   
		
		xItem = new xJMenuItem(xT.getString("PRINT"));
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		fileMenu.add(xItem);
		
		xJMenu subMenu = new xJMenu(xT.getString("EXPORT"));
		subMenu.addActionListener(listener);
		fileMenu.add(subMenu);
    
		xItem = new xJMenuItem("Adobe PDF");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("BMP");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("Formatting Object");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	
    
		xItem = new xJMenuItem("GIF");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("HTML");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("PCL");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("PIC");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	
    
		xItem = new xJMenuItem("Plain Text");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("PNG");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	 	
    
		xItem = new xJMenuItem("Post script");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	
    
		xItem = new xJMenuItem("Rich Text Format");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xItem = new xJMenuItem("SVG");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	
    
		xItem = new xJMenuItem("TGA");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 
    
		xJMenu subMenu2 = new xJMenu("TIFF");
		subMenu2.addActionListener(listener);
		subMenu.add(subMenu2); 
	
		xItem = new xJMenuItem("TIFF- Group3 1D");
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 	
    
		xItem = new xJMenuItem("TIFF- Group3 2D");
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 	
    
		xItem = new xJMenuItem("TIFF- Group4 2D");
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 	
    
		xItem = new xJMenuItem("TIFF- JPEG TTN2");
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 	
    
		xItem = new xJMenuItem("TIFF- Packbits");
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 		  
    
		xItem = new xJMenuItem(xT.getString("TIFF_UNCOMP"));
		xItem.addActionListener(listener);
		subMenu2.add(xItem); 
    
		xItem = new xJMenuItem("XML");
		xItem.addActionListener(listener);
		subMenu.add(xItem); 	    	
    
		xItem = new xJMenuItem(xT.getString("QUIT"));
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		fileMenu.add(xItem);
	}

	public final void initMenu() {
		fileMenu = new xJMenu(xT.getString("FILE"));
		initFileMenu();
    
		viewMenu = new xJMenu(xT.getString("VIEW"));
    
		xJMenuItem vItem = new xJMenuItem(xT.getString("LARGER"));
		vItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		vItem.addActionListener(listener);
		viewMenu.add(vItem);   
		
		vItem = new xJMenuItem(xT.getString("SMALLER"));
		vItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		vItem.addActionListener(listener);
		viewMenu.add(vItem);
		
		zoomMenu = new xJMenu("Zoom");
		viewMenu.add(zoomMenu);
		
		xJRadioButtonMenuItem zoomButton;
		ButtonGroup group = new ButtonGroup();
		// One radio item per configured zoom; the item whose name matches the current zoom,
		// ignoring case, starts selected, and the ButtonGroup keeps exactly one selected.
		for (int i = 0; i < xConf.xZooms.size(); i++) {
			xZoom zs = (xZoom)xConf.xZooms.get(i);
			if (xM.aktZoom.name.compareToIgnoreCase(zs.name) == 0)
				zoomButton = new xJRadioButtonMenuItem(zs.name, true);
			else
				zoomButton = new xJRadioButtonMenuItem(zs.name, false);
			group.add(zoomButton);
			zoomButton.addItemListener(listenerZ);
			zoomMenu.add(zoomButton);
		}
		
		windowMenu = new xJMenu(xT.getString("WINDOW"));

		xJMenuItem xItem = new xJMenuItem(xT.getString("LOGMANAGER"));
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		windowMenu.add(xItem);
    
		helpMenu = new xJMenu(xT.getString("HELP"));
    
		xItem = new xJMenuItem(xT.getString("OVERVIEW"));
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		helpMenu.add(xItem);
    
		xItem = new xJMenuItem("Info");
		xItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		xItem.addActionListener(listener);
		helpMenu.add(xItem);

		xMenuBar = new xJMenuBar();
		xMenuBar.add(fileMenu);
		xMenuBar.add(viewMenu);
		xMenuBar.add(windowMenu);
		xMenuBar.add(helpMenu);
		setJMenuBar(xMenuBar);
	}

	/**
	 * Restores the clean page into the displayed image, then repaints the label at once.
	 */
	public final void updateLabel() {
		paintImage();
		layoutImageLabel.update(layoutImageLabel.getGraphics());
	}

	/**
	 * Copies the clean buffer over the displayed image, wiping any rectangles drawn on it; does
	 * nothing until updateFrame has created both images.
	 */
	public final void paintImage() {
		if ((pageImage != null) && (pageImageBuffer != null)) {
			Graphics g = pageImage.getGraphics();
			g.drawImage(pageImageBuffer, 0,0,null);
			g.dispose();
		}
	}
	
	/**
	 * Returns true only when rendering is not stopped and renderLayout succeeds, in which case the
	 * frame is refreshed with pstatus 0.
	 */
	public final boolean updateLayout() {		
		if (!xMainView.stopRenderer) {
			if (xM.renderLayout()) {				
				updateFrame(0);				
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * pstatus 0 copies the newly fetched page into the displayed image; any other value leaves
	 * pageImage as it was.
	 */
	public final void updateFrame(int pstatus) {

		boolean newImage = false;
		// Clamps a page number left over from a longer document; page 5 of a document now 3 pages
		// long becomes page 3.
		if (xM.aktPageNumber > xM.aktPageCount)
			xM.aktPageNumber = xM.aktPageCount;
		pageImageBuffer = xM.renderer.getPageImage(xM.aktPageNumber);
		Graphics g = pageImageBuffer.getGraphics();

		g.setColor(Color.black);
		g.drawRect(0,0, pageImageBuffer.getWidth() -1, pageImageBuffer.getHeight() -1);
		g.dispose();
		
		// A new display image is allocated only on the first call or when the page size changes;
		// otherwise the same image is reused.
		if ((pageImage == null) || ((xM.renderer.renderer.pageWidth != pageImageWidth) || (xM.renderer.renderer.pageHeight != pageImageHeight))) {
			pageImageWidth = xM.renderer.renderer.pageWidth;
			pageImageHeight = xM.renderer.renderer.pageHeight;
			pageImage = new BufferedImage(pageImageWidth, pageImageHeight, BufferedImage.TYPE_INT_RGB);
			pageImage.createGraphics();
			newImage = true;
		}

		if (pstatus == 0) paintImage();
  
		// A new image must be set on the label and updateUI called so the label takes the new
		// size; a reused image only needs a repaint.
		if (newImage == true) {
			labelIcon.setImage(pageImage);
			layoutImageLabel.setIcon(labelIcon);
			layoutImageLabel.updateUI();
		} else {
			layoutImageLabel.update(layoutImageLabel.getGraphics());
		}
  
		// One page disables all four buttons; the last page disables down and last; page 1
		// disables up and first. Page 1 of 3 thus leaves only down and last enabled.
		if (xM.aktPageCount == 1) {
			pageFirstButton.setEnabled(false);
			pageUpButton.setEnabled(false);
			pageDownButton.setEnabled(false);
			pageLastButton.setEnabled(false);
		} else {
			if (xM.aktPageNumber == xM.aktPageCount) {
				pageDownButton.setEnabled(false);
				pageLastButton.setEnabled(false);
				pageFirstButton.setEnabled(true);
				pageUpButton.setEnabled(true);
			} else {
				if (xM.aktPageNumber == 1) {
					pageUpButton.setEnabled(false);
					pageFirstButton.setEnabled(false);
					pageDownButton.setEnabled(true);
					pageLastButton.setEnabled(true);
				} else {
					pageUpButton.setEnabled(true);
					pageFirstButton.setEnabled(true);
					pageDownButton.setEnabled(true);
					pageLastButton.setEnabled(true);
				}
			}
		}
		pageLabel.setText(xT.getString("PAGE") + " " + xM.aktPageNumber + "/" + xM.aktPageCount);
	}

	public final void writeStatus(String status) {
		infoLabel.setText(status);
	}

	/**
	 * Sorts the corners so any drag direction gives a positive size: (50,40) and (10,70) give
	 * x=10, y=40, 40 wide, 30 high. The green rectangle lands on pageImage only, so paintImage
	 * removes it; pageImage must already exist.
	 */
	public final void drawPageImageRect(int x1, int y1, int x2, int y2) {
		Graphics g = pageImage.getGraphics();

		int h = pageImage.getHeight();
		int w = pageImage.getWidth();

		int x;
		int y;
		int breite;
		int hoehe;
    
		if (x1 < x2) {
			x = x1;
			breite = x2 - x1;
		} else {
			x = x2;
			breite = x1 - x2;
		}
    
		if (y1 < y2) {
			y = y1;
			hoehe = y2 - y1;
		} else {
			y = y2;
			hoehe = y1 - y2;
		}
    
		// Clips drawing to the image bounds.
		g.clipRect(0,0, w, h);
		g.setPaintMode();
		g.setColor(Color.green);
		g.drawRect(x, y, breite, hoehe);
		g.dispose();
	}

	/**
	 * Sets the renderer zoom and label text only; the page image is not rebuilt here.
	 */
	public final void setZoomVals(xZoom aktZoom) {
		xM.renderer.setZoom(aktZoom.value);
		zoomLabel.setText(aktZoom.name);
	}
}
