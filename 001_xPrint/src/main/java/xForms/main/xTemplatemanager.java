/*
 * Lists the form templates stored as ".fo" files in templates/forms and shows a small rendered
 * preview of the first page of one of them, in a fixed-size window. open stores the editor and
 * builds the window; initFields adds the buttons, then the list (filled by reload), then the
 * preview pane. Both buttons report to one shared xListenerTemplatemanager, and list selection
 * goes to a listSelListener. The renderer and XML helper are static, so every instance of this
 * window shares them.
 */
package xForms.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;

import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJLabel;
import xPrint.renderer.xRenderer;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;
import xPrint.support.xXMLSupport;

public class xTemplatemanager extends JFrame {

	Border lineBorder = BorderFactory.createLineBorder(xColors.border, 1);
	TitledBorder titleborder = BorderFactory.createTitledBorder(lineBorder, "");
	public final static ResourceBundle xT = new xTranslator();
	
	xMainEdit xM;
	static xRenderer renderer = new xRenderer();
	static xXMLSupport xXMLS = new xXMLSupport();
	xListenerTemplatemanager listener;
	
	JScrollPane layoutScrollPane = new JScrollPane();
	xJLabel layoutImageLabel = new xJLabel();
	BufferedImage pageImage = null;
	Graphics pageImageGraphics = null;
	JList dataList;

	DefaultListModel dataListModel;
	
	int aktSel = -1;

	public void open(xMainEdit xM) {
		this.xM = xM;	  	  	  	  
		initGUI();
	}
	
	public void activate() {
		show();
		toFront();
	}

	public void initGUI() {
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);		
		
		// Must exist before initFields runs, because setButtons registers this listener on both
		// buttons.
		listener = new xListenerTemplatemanager(this);
		
		getContentPane().setLayout(null);
		getContentPane().setBackground(xColors.backGround);
		getContentPane().setFont(xFonts.dialogtext);
		setTitle(xT.getString("TEMPLATE_MAN_TITLE"));

		// Centres the 500x400 window using 500 for both offsets; on a 1280x1024 screen this gives
		// x=390, y=262.
		setBounds((xConf.screenX - 500) / 2, (xConf.screenY - 500) / 2, 500, 400);
		setResizable(false);
		
		initFields();
		setVisible(true);
	}

	void initFields() {
		setButtons();
		// setList must come after setButtons and creates dataList before calling reload, which
		// needs it.
		setList();
		setLayout();
	}
	
	void setLayout() {
		layoutScrollPane.getViewport().add(layoutImageLabel);		
		layoutScrollPane.setBounds(267, 15, 189, 265);
		getContentPane().add(layoutScrollPane, null);
	}
	
	void setList() {
		dataList = new JList();
		reload();
		
        JScrollPane pane = new JScrollPane(dataList);
        pane.setBounds(15, 15, 230, 270);
        getContentPane().add(pane);
        
		dataList.addListSelectionListener(new listSelListener(this));
	}
		
	public void setButtons() {
		xJButton button = new xJButton(xT.getString("OPEN"));
		button.addActionListener(listener);
		button.setBounds(370, 330, 90, 20);
		getContentPane().add(button);

		button = new xJButton(xT.getString("DELETE"));
		button.addActionListener(listener);
		button.setBounds(270, 330, 90, 20);
		getContentPane().add(button);		
	}
	
	/**
	 * Parses the template, renders it, sets zoom 31 and takes page 1, then frames it with a
	 * one-pixel black border and shows it as the preview icon.
	 */
	public void setImage(String filename) {
		Document doc = xXMLS.getFOFileDocument(filename);		
		renderer.run(doc, xXMLS.encoding);
		renderer.setZoom(31);
		pageImage = renderer.getPageImage(1);
		pageImageGraphics = pageImage.getGraphics();
		
		pageImageGraphics.setColor(Color.black);
		// Width and height minus one keep the rectangle's right and bottom edges inside the image.
		pageImageGraphics.drawRect(0,0, pageImage.getWidth() -1, pageImage.getHeight() -1);
		pageImageGraphics.dispose();
		
		layoutImageLabel.setIcon(new ImageIcon(pageImage));
	}
	
	public void reload() {
		// The path is relative, so it resolves against the working directory; a missing directory
		// makes list() return null, which becomes an empty list.
		File dir = new File("templates/forms");
		String[] filenames = dir.list();		
		if (filenames == null) {
			filenames = new String[0];
		}
		dataListModel = new DefaultListModel();
		dataList.setFont(xFonts.dialogtext);
		int counter = 0;
		for (int i = 0; i < filenames.length; i++) {
			// Matches ".fo" in any case and strips those three characters, so "Invoice.FO" is
			// listed as "Invoice"; counter always equals the model size, so each add appends.
			if (filenames[i].toUpperCase().endsWith(".FO")) {
				dataListModel.add(counter, filenames[i].substring(0, filenames[i].length() - 3));
				counter++;
			}
		}
		dataList.setModel(dataListModel);
		// Each reload builds a new model and selects the first entry; on an empty list JList
		// ignores index 0.
		dataList.setSelectedIndex(0);		
	}
}
