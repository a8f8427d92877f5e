package xForms.main;

import javax.swing.JFrame;

import org.w3c.dom.Document;

import xPrint.dialogitems.xFontfamily;
import xPrint.dialogs.xDPI;
import xPrint.dialogs.xError;
import xPrint.renderer.xRenderer;
import xPrint.resource.xTranslator;
import xPrint.support.xConf;
import xPrint.support.xLogger;
import xPrint.support.xLoggerOutputStream;
import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;
import xPrint.support.xZoom;

/**
 * Holds the state of the open form, including its document, path, page numbers, zoom, unit and
 * encoding. Provides the export, print and layout rendering actions that work on that document.
 */
public class xMainRoot {
    /**
     * This configuration instance is shared by all instances and supplies the zoom and save
     * settings.
     */
    public final static xConf xC = new xConf();

    final static xXMLSupport xXMLS = new xXMLSupport();
    final static xSupport xS = new xSupport();
	/**
     * Here is the saved xform.
     */
    public Document aktXDocument = null;
	/**
	 * A null path means the document has no file location, so exports offer a wildcard file name.
	 */
	public String aktXDocumentPath = null;
	/**
	 * Page numbering starts at 1, and the count is only updated by renderLayout.
	 */
	public int aktPageNumber = 1;
	public int aktPageCount = 1;

	public xRenderer renderer;

	public xLogger log;

	public xZoom aktZoom = null;
	public String aktEinheit = xConf.defaultEinheit;

	/**
	 * The encoding defaults to the first entry of xSupport.encodings until something changes it.
	 */
	public String aktEncoding = xSupport.encodings[0];
	public String xFilesPath = xConf.xFilesPath;
	public java.util.ArrayList oldFiles = new java.util.ArrayList();

	/**
     * To forvard the startup uri of the document
     */
    protected static String startDoc = null;

	/**
     * Logmanager for listing log messages.
     */
    public static xLogmanager logmanager = null;
	/**
     * Just an instance of the resource bundle for getting translations.
     */
    public final static java.util.ResourceBundle xT = new xTranslator();

	/**
     * If this switch is switched to <code>true</code> the renderer <br />
     * stops the actual and all other renderer actions
     */
    public static boolean stopRenderer = false;

	/**
     * Whether the fop output stream was rendered successfully.
     */
    public boolean fopStreamOK = false;
	/**
     * Main Frame
     */
    public JFrame outFrame = null;
	/**
     * Initializes font families, zoom, logging and the renderer.
     */
    final void initSystem() {
		// initialize all Fontfamilies
		xFontfamily.init(xConf.xFonts_2);

		// aktZoom must be set before the renderer is created, because setZoom below reads
		// aktZoom.value and would fail on null.
		aktZoom = xC.getZoom(xConf.defaultZoom);
		// The log manager has to exist before the output stream and logger that wrap it. Since
		// logmanager is static, each call replaces the instance for all xMainRoot objects.
		logmanager = new xLogmanager(this);
		xLoggerOutputStream lmos = new xLoggerOutputStream(logmanager);
		log = new xLogger(lmos, logmanager);
		renderer = new xRenderer();
                renderer.setZoom(this.aktZoom.value);
	}

    public void writeStatus(String message) {

    }

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a RTF file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveRTF(JFrame aktXform) {
		try {
			// With no document path the dialog offers a wildcard name; otherwise it offers the
			// document's own file name with the extension replaced and the directory removed.
			String fn = "*.rtf";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "rtf");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "RTF", "RTF");
			// A null or empty path from the file dialog writes nothing and shows no error.
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				// A new renderer per export leaves the shared renderer field and its zoom
				// untouched.
				byte[] out = newrenderer.createRTF(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					// A null render result shows the same message as an exception, so the two
					// cases look the same to the user.
					new xError(aktXform, xT.getString("ERROR_SAVING") + "RTF !!");
				}
			}
		} catch (Exception e) {
			// Only the RTF and FO exports print the stack trace; the other exports only show the
			// dialog.
			e.printStackTrace();
			new xError(aktXform, xT.getString("ERROR_SAVING") + "RTF !!");
		}
	}

	/**
     * Writes the current document as a FO file to the outputpath and document name
     * submitted by the user on request of the file dialog.
     */
    public final void saveFO(JFrame aktXform) {
		try {
			String fn = "*.fo";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "fo");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "FO", "FO");
			if (p != null && p.length() > 0)
				xXMLS.fo2FineFile(aktXDocument, p, aktEncoding, xC.xSaveAutoIds);

		} catch (Exception e) {
			e.printStackTrace();
			new xError(aktXform, xT.getString("ERROR_SAVING") + "FO !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a PDF file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void savePDF(JFrame aktXform) {
		try {
			String fn = "*.pdf";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "pdf");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "PDF", "PDF");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				byte[] out = newrenderer.createPDF(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					// PDF bytes go straight to a FileOutputStream with no String conversion, so
					// binary content is written unchanged.
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "PDF !!");
				}
			}
		} catch (Exception e) {
			// The exception is dropped here after the dialog, so its cause is not printed.
			new xError(aktXform, xT.getString("ERROR_SAVING") + "PDF !!");
		}
	}

	public final void saveText(JFrame aktXform) {
		try {
			String fn = "*.txt";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "txt");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "TXT", "TXT");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				byte[] out = newrenderer.createTXT(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "TXT !!");
				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "TXT !!");
		}
	}

	public final void savePCL(JFrame aktXform) {
		try {
			String fn = "*.pcl";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "pcl");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "PCL", "PCL");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				byte[] out = newrenderer.createPCL(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "PCL !!");
				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "PCL !!");
		}
	}

	public final void savePS(JFrame aktXform) {
		try {
			String fn = "*.ps";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "ps");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "PS", "PS");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				byte[] out = newrenderer.createPS(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "PS !!");
				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "PS !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a XML file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveXML(JFrame aktXform) {
		try {
			String fn = "*.xml";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "xml");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "XML", "XML");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				// XML output is the only export that receives the current unit aktEinheit.
				byte[] out = newrenderer.createXML(xXMLS.Document2String(aktXDocument), aktEinheit);

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "XML !!");
				}

			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "XML !!");
		}
	}

	public final void saveSVG(JFrame aktXform) {
		try {
			String fn = "*.svg";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "svg");
				fn = xS.getFileName(fn);
			}

			String p = (new xFileDialog()).write(aktXform, fn, "SVG", "SVG");
			if (p != null && p.length() > 0) {
				xRenderer newrenderer = new xRenderer();
				byte[] out = newrenderer.createSVG(xXMLS.Document2String(aktXDocument));

				if (out != null) {
					xS.writeFile(p, out);
				} else {
					new xError(aktXform, xT.getString("ERROR_SAVING") + "SVG !!");
				}

			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "SVG !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer} and renders the document
     * for printing.
     */
    public final void print() {
		// get current document
		xRenderer newRenderer = new xRenderer();
		// Printing passes the DOM itself plus aktEncoding instead of a serialized string, and it
		// has no catch, so exceptions reach the caller.
		newRenderer.createPrint(aktXDocument, aktEncoding);
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a HTML file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveHTML(JFrame aktXform) {
		try {
			String fn = "*.html";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "html");
				fn = xS.getFileName(fn);
			}

			// The DPI dialog uses outFrame as its parent, not aktXform. A result of 0 ends the
			// export before the file dialog opens and shows no error.
			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "HTML", "HTML");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[] out = newrenderer.createHTML(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out);
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "HTML !!");
					}
				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "HTML !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a GIF file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveGIF(JFrame aktXform) {
		try {
			String fn = "*.gif";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "gif");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "GIF", "GIF");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[][] out = newrenderer.createGIF(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out[0]);
						// Page one keeps the chosen path p, and each further page goes to
						// xS.indexFileName(p, i + 1), so a three-page result writes p plus names
						// indexed 2 and 3. An empty array fails at out[0] and ends in the error
						// dialog through the catch.
						for (int i = 1; i < out.length; i++) {
							String fn2 = xS.indexFileName(p, i + 1);
							xS.writeFile(fn2, out[i]);
						}
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "GIF !!");
					}

				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "GIF !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a TIF file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveTIF(JFrame aktXform, int type) {
		try {
			String fn = "*.tif";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "tif");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "TIF", "TIF");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					// The type value is passed through to createTIF without being checked.
					byte[] out = newrenderer.createTIF(xXMLS.Document2String(aktXDocument), dpi, type);

					if (out != null) {
						xS.writeFile(p, out);
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "TIF !!");
					}
				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "TIF !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a BMP file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveBMP(JFrame aktXform) {
		try {
			String fn = "*.bmp";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "bmp");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "BMP", "BMP");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[][] out = newrenderer.createBMP(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out[0]);
						for (int i = 1; i < out.length; i++) {
							String fn2 = xS.indexFileName(p, i + 1);
							xS.writeFile(fn2, out[i]);
						}
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "BMP !!");
					}

				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "BMP !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a PIC file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void savePIC(JFrame aktXform) {
		try {
			String fn = "*.pic";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "pic");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "PIC", "PIC");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[][] out = newrenderer.createPIC(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out[0]);
						for (int i = 1; i < out.length; i++) {
							String fn2 = xS.indexFileName(p, i + 1);
							xS.writeFile(fn2, out[i]);
						}
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "PIC !!");
					}

				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "PIC !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a PNG file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void savePNG(JFrame aktXform) {
		try {
			String fn = "*.png";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "png");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "PNG", "PNG");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[][] out = newrenderer.createPNG(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out[0]);
						for (int i = 1; i < out.length; i++) {
							String fn2 = xS.indexFileName(p, i + 1);
							xS.writeFile(fn2, out[i]);
						}
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "PNG !!");
					}

				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "PNG !!");
		}
	}

	/**
     * Creates an instance of {@link xPrint.renderer.xRenderer}, renders the document
     * to a TGA file and writes it to the outputpath and document name submitted by the user on request of the file dialog.
     */
    public final void saveTGA(JFrame aktXform) {
		try {
			String fn = "*.tga";
			if (aktXDocumentPath != null) {
				fn = xS.replacePathExtension(aktXDocumentPath, "tga");
				fn = xS.getFileName(fn);
			}

			int dpi = xDPI.run(outFrame, xT.getString("DPIBOX_TITLE"), xT.getString("DPIBOX_MESSAGE"));

			if (dpi != 0) {
				String p = (new xFileDialog()).write(aktXform, fn, "TGA", "TGA");
				if (p != null && p.length() > 0) {
					xRenderer newrenderer = new xRenderer();
					byte[][] out = newrenderer.createTGA(xXMLS.Document2String(aktXDocument), dpi);

					if (out != null) {
						xS.writeFile(p, out[0]);
						for (int i = 1; i < out.length; i++) {
							String fn2 = xS.indexFileName(p, i + 1);
							xS.writeFile(fn2, out[i]);
						}
					} else {
						new xError(aktXform, xT.getString("ERROR_SAVING") + "TGA !!");
					}

				}
			}
		} catch (Exception e) {
			new xError(aktXform, xT.getString("ERROR_SAVING") + "TGA !!");
		}
	}

	/**
     * This method renders the document so it can be shown.
     * @return boolean true if render was successfull
     */
    public final boolean renderLayout() {
		// stopRenderer is static, so setting it halts rendering for every xMainRoot instance;
		// while it is true this method returns false without calling the renderer.
		if (!stopRenderer) {
			// create fop and render
			boolean over = renderer.run(this.aktXDocument, aktEncoding);
			if (over) {
				// Only a successful render sets this flag, and nothing here sets it back to false,
				// so after one success it stays true through later failed renders.
				fopStreamOK = over;
				// The page count changes only on success; a failed or skipped render leaves the
				// previous count in place.
				aktPageCount = renderer.getPageCount();
			}
			return over;
		}

		return false;
	}

}
