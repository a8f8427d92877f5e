/*
 * A modal options dialog for document generation. The constructor builds three radio groups
 * (output mode, image format, field order), two DPI boxes, a template combo filled from
 * templates/html, a frameset checkbox and six target-format checkboxes. It presets them and then
 * blocks in show(). Pressing OK turns the widget states into a fresh htmlGenProperties inside
 * actionPerformed before disposing, while Cancel leaves null. The static run method returns that
 * object once the modal show() has come back, and getTemplates supplies the combo entries during
 * construction.
 */
package xPrint.dialogs;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;

import xPrint.dialogitems.xBorder;
import xPrint.dialogitems.xDPIBox;
import xPrint.dialogitems.xHorzLine;
import xPrint.dialogitems.xJButton;
import xPrint.dialogitems.xJCheckBox;
import xPrint.dialogitems.xJComboBox;
import xPrint.dialogitems.xJLabel;
import xPrint.dialogitems.xJRadioButton;
import xPrint.resource.xTranslator;
import xPrint.support.xFonts;
import xPrint.support.xSupport;

public class xHTMLGenProps extends JDialog implements ActionListener{
	xTranslator xT 			= new xTranslator();
	/**
	 * Stays null unless OK is pressed, so Cancel, closing the window or a failure in the
	 * constructor all make run return null.
	 */
	htmlGenProperties retVal = null;

	// DPI - Eingabefelder
	xDPIBox 	dpiBox1;
	xDPIBox 	dpiBox2;

	// HTML - Radiobuttons
	xJRadioButton templateButton = new xJRadioButton(xT.getString("HTML_S"));
	xJRadioButton jscriptButton  = new xJRadioButton(xT.getString("HTML_C"));
	xJRadioButton imgButton 	 = new xJRadioButton(xT.getString("HTML_I"));

	// HTML - Ptionbuttons
	ButtonGroup  group1 = new ButtonGroup();
	ButtonGroup  group2 = new ButtonGroup();

	// Png - Gif Optionbutton
	xJRadioButton pngButton  = new xJRadioButton( "PNG");
	xJRadioButton gifButton  = new xJRadioButton( "GIF");

	// Template Box
	xJComboBox templateBox	 = new xJComboBox();
	xJCheckBox genFrameSet  	 = new xJCheckBox(xT.getString("GEN_SET"));
	xJLabel templateName  		 = new xJLabel(xT.getString("TEMPLATE"));

	xJCheckBox pdfDoc  		 = new xJCheckBox("PDF");
	xJCheckBox htmlDoc  	 = new xJCheckBox("HTML");
	xJCheckBox rtfDoc  		 = new xJCheckBox("RTF");
	xJCheckBox printDoc  	 = new xJCheckBox("Print");
	xJCheckBox pngDoc  		 = new xJCheckBox("PNG");
	xJCheckBox gifDoc  		 = new xJCheckBox("GIF");

	// Optionbuttons f. Feldanordnung
	xJRadioButton layoutSortButton	= new xJRadioButton( "Layout");
	xJRadioButton treeSortButton  	= new xJRadioButton( xT.getString("STRUCT"));
	xJRadioButton labelSortButton	= new xJRadioButton( "Label");
	xJRadioButton idSortButton		= new xJRadioButton( "ID");

	ButtonGroup  group3 = new ButtonGroup();

	static final xSupport xS = new xSupport();

	public xHTMLGenProps(JFrame frame, String title) {
		super(frame, "", true);

		try {
			// Dialog initialisieren
				this.setTitle("x - Designer, " + title);
				this.getContentPane().setLayout(null);
				this.getContentPane().setFont(xFonts.dialogtext);

			// Abmessungen der Dialogbox
				Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
				int gesamtbreit 	 = 500;
				int gesamthoch  	 = 420;
				int b = ScreenSize.width;
				int h = ScreenSize.height;
				// On a 1920x1080 screen the 500x420 dialog starts at x=710, y=330.
				this.setBounds((b - gesamtbreit) / 2, (h - gesamthoch) / 2, gesamtbreit, gesamthoch);

			// Beschriftung DPI - Werte
				xJLabel dpi1 = new xJLabel();
				dpi1.setText("DPI");
				dpi1.setBounds(210, 90, 40, 20);
				this.getContentPane().add(dpi1);

				xJLabel dpi2 = new xJLabel();
				dpi2.setText("DPI");
				dpi2.setBounds(210, 125, 40, 20);
				this.getContentPane().add(dpi2);

				xJLabel type = new xJLabel();
				type.setText("Imagetyp");
				type.setBounds(210, 150, 90, 20);
				this.getContentPane().add(type);

				xJLabel header = new xJLabel();
				header.setText(xT.getString("FIELD_ORDER"));
				header.setBounds(210, 30, 90, 20);
				this.getContentPane().add(header);

			// Buttons erzeugen
				xJButton ok     = new xJButton(xT.getString("OK"));
				xJButton cancel = new xJButton(xT.getString("CANCEL"));

		   		ok.addActionListener(this);
				// Buttons are placed relative to the dialog size. With 500x420, OK sits at (225,
				// 355) and Cancel at (350, 355), both 110 pixels wide.
				ok.setBounds(gesamtbreit-275, gesamthoch-65, 110, 25);
			    this.getContentPane().add(ok);

				cancel.addActionListener(this);
				cancel.setBounds(gesamtbreit-150, gesamthoch-65, 110, 25);
				this.getContentPane().add(cancel);

			// Border
				xBorder border = new xBorder("");
				border.setFont(xFonts.dialogtext);
				border.setBounds(10, 0, gesamtbreit-26, 185);
				this.getContentPane().add(border);

			// L - Line
				xHorzLine line1 = new xHorzLine();
				xHorzLine line2 = new xHorzLine();
				line1.setBounds(15, 82, gesamtbreit-37, 2);
				line2.setBounds(15, 117, gesamtbreit-37, 2);
				this.getContentPane().add(line1);
				this.getContentPane().add(line2);

			// Radiobuttons definieren
				group1.add(this.templateButton);
				group1.add(this.jscriptButton);
				group1.add(this.imgButton);

			// Radiobuttons setzen
				this.templateButton.setBounds(30, 30, 170, 20);
				this.jscriptButton.setBounds(30, 90, 170, 20);
				this.imgButton.setBounds(30, 125, 170, 20);
				this.getContentPane().add(this.templateButton);
				this.getContentPane().add(this.jscriptButton);
				this.getContentPane().add(this.imgButton);

			// DPI - Konfigurieren
                dpiBox1 = new xDPIBox(100);
                dpiBox1.setBounds(320,  90, 65,  20);
                this.getContentPane().add(dpiBox1);

                dpiBox2 = new xDPIBox(100);
                dpiBox2.setBounds(320, 125, 65,  20);
                this.getContentPane().add(dpiBox2);

            // PNG  GIF
				group2.add(pngButton);
				group2.add(gifButton);

				pngButton.setBounds(320, 150, 70, 20);
				gifButton.setBounds(395, 150, 70, 20);
				this.getContentPane().add(pngButton);
				this.getContentPane().add(gifButton);

            // Optionbox f. Feldsortierung
				group3.add(layoutSortButton);
				group3.add(treeSortButton);
				group3.add(labelSortButton);
				group3.add(idSortButton);

				this.getContentPane().add(layoutSortButton);
				this.getContentPane().add(treeSortButton);
				this.getContentPane().add(labelSortButton);
				this.getContentPane().add(idSortButton);

				layoutSortButton.setBounds(320, 30, 75, 20);
				treeSortButton.setBounds(395, 30, 75, 20);
				labelSortButton.setBounds(320, 55, 75, 20);
				idSortButton.setBounds(395, 55, 75, 20);
				// Layout order is the preselected sort, which actionPerformed turns into sortType
				// 2.
				layoutSortButton.setSelected(true);

			// Border
				xBorder border1 = new xBorder("");
				border1.setFont(xFonts.dialogtext);
				border1.setBounds(10, 175, gesamtbreit-26, 145);
				this.getContentPane().add(border1);

			// Frameset erzeugen
				this.getContentPane().add(genFrameSet);
				genFrameSet.setBounds(30, 230, 200, 20);

			// Beschriftung Template
				this.getContentPane().add(templateName);
				templateName.setBounds(30, 205, 120, 20);

			// Zielformat des Dokuments
				xJLabel filterLabel = new xJLabel();
				filterLabel.setText(xT.getString("FOLLOW"));
				filterLabel.setBounds(30, 260, 150, 20);
				this.getContentPane().add(filterLabel);

			// Checkboxen f. die Formate
				printDoc.setBounds(220, 260, 80, 20);
				pdfDoc.setBounds (310, 260, 80, 20);
				htmlDoc.setBounds(390, 260, 80, 20);
				rtfDoc.setBounds (220, 280, 80, 20);
				pngDoc.setBounds (310, 280, 80, 20);
				gifDoc.setBounds (390, 280, 80, 20);

				this.getContentPane().add(printDoc);
				this.getContentPane().add(pdfDoc);
				this.getContentPane().add(htmlDoc);
				this.getContentPane().add(rtfDoc);
				this.getContentPane().add(pngDoc);
				this.getContentPane().add(gifDoc);

			// Default Button
				this.getRootPane().setDefaultButton(ok);

			// Vorbelegungen
				genFrameSet.setSelected(true);
				this.printDoc.setSelected(true);
				this.templateButton.setSelected(true);
				this.pngButton.setSelected(true);

			/**
			Templatename
			*/
				String list[] = this.getTemplates();
				if (list != null) {
					// z counts only the entries actually added, so it equals the combo index of
					// the current entry even when null holes are skipped. For {"a", null,
					// "Standard"}, "a" gets index 0 and "Standard" index 1, which is then
					// selected. If several names match Standard ignoring case, the last one stays
					// selected.
					int z = 0;
					for (int i=0; i<list.length; i++) {
						if (list[i]!=null && list[i].length()>0) {
							this.templateBox.addItem(list[i]);
							if (list[i].compareToIgnoreCase("Standard")==0) {
								this.templateBox.setSelectedIndex(z);
							}
							z++;
						}
					}
				}

				this.templateBox.setBounds(210, 205, 200, 20);
				this.getContentPane().add(templateBox);
				// The script mode and its DPI box are disabled, and the template button starts
				// selected. As a result the user cannot reach type 1 in actionPerformed, and image
				// output takes its DPI from dpiBox2.
				this.jscriptButton.setEnabled(false);
                this.dpiBox1.setEnabled(false);
                dpi1.setEnabled(false);

			this.setResizable(false);
			this.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
	Unterfenster Anzeige
	*/
    public static htmlGenProperties run(JFrame frame, String title) {
        // This relies on modality: the constructor's show() returns only after dispose, so retVal
        // is final when read here.
        return new xHTMLGenProps(frame, title).retVal;
    }

	/**
	Listener cmdButton
	*/
	public void actionPerformed(ActionEvent e) {
		if (xT.getString("OK").compareToIgnoreCase(e.getActionCommand()) == 0) {
			this.retVal = new htmlGenProperties();

			// For a toggle button, getSelectedObjects is non-null exactly when it is selected.
			// Template gives type 0, script gives type 1 with dpiBox1, and image gives type 2 with
			// dpiBox2 plus PNG or GIF. In type 0, dpi keeps its default of 300.
			if (this.templateButton.getSelectedObjects()!=null) {
				this.retVal.type = 0;
			} else if (this.jscriptButton.getSelectedObjects()!=null) {
				this.retVal.type = 1;
				this.retVal.dpi  = xS.mkInt(((String)this.dpiBox1.getSelectedItem()).trim());
			} else if (this.imgButton.getSelectedObjects()!=null) {
				this.retVal.type = 2;
				if (this.pngButton.getSelectedObjects()!=null) {
					this.retVal.imageFormat = "PNG";
				} else {
					this.retVal.imageFormat = "GIF";
				}
				this.retVal.dpi  = xS.mkInt(((String)this.dpiBox2.getSelectedItem()).trim());
			}

			// Each flag is only ever set to true here, so an unticked box keeps the false default
			// of the fresh object.
			if (this.genFrameSet.getSelectedObjects()!=null) {
				this.retVal.getFrameset = true;
			}

			if (this.printDoc.getSelectedObjects()!=null) {
				this.retVal.genPrint = true;
			}

			if (this.pdfDoc.getSelectedObjects()!=null) {
				this.retVal.genPDF = true;
			}

			if (this.htmlDoc.getSelectedObjects()!=null) {
				this.retVal.genHTML = true;
			}

			if (this.rtfDoc.getSelectedObjects()!=null) {
				this.retVal.genRTF = true;
			}

			if (this.pngDoc.getSelectedObjects()!=null) {
				this.retVal.genPNG = true;
			}

			if (this.gifDoc.getSelectedObjects()!=null) {
				this.retVal.genGIF = true;
			}

			// When templates/html yields no .lst names the combo is empty, so getSelectedItem
			// returns null and templateName becomes null rather than the empty default.
			this.retVal.templateName = (String)this.templateBox.getSelectedItem();

			// Sortiertyp
			if (this.layoutSortButton.getSelectedObjects()!=null) {
				this.retVal.sortType = 2;
			} else if (this.treeSortButton.getSelectedObjects()!=null) {
				this.retVal.sortType = 3;
			} else if (this.labelSortButton.getSelectedObjects()!=null) {
				this.retVal.sortType = 1;
			} else if (this.idSortButton.getSelectedObjects()!=null) {
				this.retVal.sortType = 0;
			}

			this.dispose();
		} else if (xT.getString("CANCEL").equals(e.getActionCommand())) {
			this.retVal = null;
			this.dispose();
		}
	}

	/**
	Namen der Templates (*.lst) aus templates/html ermitteln
	*/
	public final String[] getTemplates() {
	// The relative path resolves against the working directory.
	File dir = new File("templates/html");

		String[] fileNames = dir.list();
		String[] ret 	 = null;
		try {
			// ret has one slot per directory entry, and names not ending in .lst stay null, which
			// the constructor skips. If templates/html is missing or is not a directory,
			// dir.list() returns null and reading its length throws. The catch then shows an
			// xError box and returns null.
			ret = new String[fileNames.length];
			for (int i=0; i<fileNames.length; i++) {
				if (fileNames[i].endsWith(".lst")) {
					ret[i] = this.xS.getFileNameBody(fileNames[i]);
				}
			}
		} catch (Exception e) {
			new xError(null, xT.getString("ERROR_LOADING_TEMPLATES"));
			ret = null;
		}
		return ret;
	}


}
