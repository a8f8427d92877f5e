/*
 * Loads the application's settings from foconf/x-Forms.conf, optionally under the xforms.home
 * directory, into public static fields that the rest of the program reads directly. Each field
 * keeps its built-in value when its element is missing from the file. Constructing an xConf calls
 * the synchronized readConf, which is guarded by isInit, so after one fully successful read the
 * file is not parsed again; if a read fails partway, isInit stays false and the next construction
 * retries it. Besides plain values, the read fills the font name list, the RTF and HTML font maps,
 * the ordered zoom list and the fonts held in xFonts. Instance methods walk the zoom list by name,
 * and the two static setDefaults overloads pass the configured default-* values through
 * placeholder tokens in a string or in every attribute of a DOM subtree.
 */
package xPrint.support;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Config Class's: Read, Store, Consistency ;)
 */ 
public class xConf
{
	// Screen
	public final static int screenX = Toolkit.getDefaultToolkit().getScreenSize().width;
	/**
	 * Both screen dimensions are taken once, when the class loads, from the default AWT toolkit,
	 * so later changes of display resolution are not reflected here.
	 */
	public final static int screenY = Toolkit.getDefaultToolkit().getScreenSize().height;
	// Undo Buffer
	public static int undoBufferSize = 10;
	// Tabulator Breite
	public static int tabWidth =8; 
	// Fonts 
	public static ArrayList xFonts_2 = new ArrayList(); 
	// Zooms 
	public static ArrayList xZooms = new ArrayList(); 
	// Default Zoom für Viewer
	public static String defaultZoom = "100 %";
	// Color fuer Selektierte Bereiche im Text
	public static Color selectionBackground = new Color(200,150,200); 
	/**
	 * The selection and anchor colours keep these RGB values unless the selection-foreground,
	 * selection-background or anchor-color elements replace them through xColors.mkColor.
	 */
	public static Color selectionForeground = new Color(50,150,50); 
	// Color fuer Anker
	public static Color anchorColor = new Color(0,0,255);
	// Defaultwerte fuer die Platzhalter in setDefaults
	public static String defaultColor = "";
	/**
	 * These default-* strings, together with defaultColor above, are overwritten by the matching
	 * default-* elements in readConf, and setDefaults hands them to Tok for the %...%
	 * placeholders; an empty string is passed through as is.
	 */
	public static String defaultBackgroundColor = "";
	public static String defaultBorderColor = "";
	public static String defaultBorderStyle = "";
	public static String defaultBorderWidth = "0.1mm";
	public static String defaultFontFamily = "sans-serif";
	public static String defaultFontSize = "4mm";
	public static String defaultFontWeight = "";
	public static String defaultFontStyle = "";
	public static String defaultLineHeight = "5mm";
	/**
	 * defaultEinheit is read from default-einheit but, unlike the fields above it, has no
	 * placeholder in setDefaults.
	 */
	public static String defaultEinheit = "cm";
	
	
	
	// Pfad für LetzteDateien
	public static String xFilesPath = "foconf/xFiles.xml";
	// Default Doc StartUpDoc
	public static String startDoc = "foconf/defaulttemplate.fo";
	// Default Doc wenn nach Neu
	public static String newDoc = "foconf/defaulttemplate.fo";
	// Look And Feel
	public static String lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	/**
	 * Each of these four paths can be replaced by a config element: xDefaults by defaults-path,
	 * meldeNia by insertables-path, xGroups by groups-path and telvoRo by functions-path.
	 */
	public static String xDefaults = "foconf/xDefaults.xml";
	public static String meldeNia = "foconf/meldeNia.xml";
	public static String xGroups = "foconf/xGroups.xml";
	public static String telvoRo = "foconf/telvoRo.xml";
	// Verbose Output
	public static boolean xVerbose = false;
	// Information Dialog anzeigen
	public static boolean xStartupInfo = true;
	// Default Browser
	public static String xBrowser = "iexplore.exe";
	// Default Help File
	public static String xHelp = "./help/xHelp.html";
	// Fine Save, alles komplet formatiert
	public static boolean xFineSave = true;
	// Ids Automatisch generieren
	public static boolean xSaveAutoIds = false;	
	// Pfad für die Archive Files
	public static String xArchivePath = "./archive/";	
	// FOP Konfiguration
	public static String xFoConfigFile = "foconf/fopconfig.xml";	
	/**
	 * xFoConfigFile and xFoStdConfigFile are replaced by the fo-config-file and fo-std-config-file
	 * elements respectively.
	 */
	public static String xFoStdConfigFile = "foconf/config.xml";	
	// x Viewer Startup StartSize & Position
	public static int xViewerStartX = 20;
	/**
	 * The viewer start geometry is parsed with Integer.parseInt, so a non-numeric value in
	 * viewer-x, viewer-y, viewer-w or viewer-h aborts the rest of the configuration read.
	 */
	public static int xViewerStartY = 20;
	public static int xViewerStartW = 800;
	public static int xViewerStartH = 600;	
	
	// XML Support 
	static xXMLSupport xXMLS = new xXMLSupport();
	// Replace String
	static xReplaceString xRPL = new xReplaceString();
	
	
	// RTF/HTML Fonts
	public final static Hashtable rtfFonts = new Hashtable();	
	/**
	 * The references to both maps are final, but readConf clears them and refills them from
	 * rtf-fonts and html-fonts, mapping each font name attribute to its value attribute.
	 */
	public final static Hashtable htmlFonts = new Hashtable();	
	// DB Info
	public static String sqlDatabaseUser = "";
	/**
	 * The sql-database-* elements fill these strings; the three *Types fields are stored
	 * uppercased and framed by a leading and trailing comma, as built near the end of readConf.
	 */
	public static String sqlDatabasePassword = "";
	public static String sqlDatabaseDriver = "";
	public static String sqlDatabaseUrl = "";
	public static String sqlDatabaseDateTypes = "";
	public static String sqlDatabaseNumberTypes = "";
	public static String sqlDatabaseStringTypes = "";
	
	// eMail Infos
	public static String reportSender = "support@mailhost.example";
	public static String reportReceiver = "support@mailhost.example";
	/**
	 * The sender, receiver and server stay at these values unless report-sender, report-receiver
	 * and email-server are present.
	 */
	public static String emailServer = "smtp.mailhost.example";
	 
	// Lineal options
	public static boolean showGrid = false;
	public static boolean useGrid = false;
	public static boolean useSizeGrid = false;
	/**
	 * gridWidth is parsed with Double.parseDouble from grid-width, so a value such as 12.5 is
	 * accepted; the three grid flags only switch from false to true.
	 */
	public static double gridWidth = 10d;
	
	// Document Directory 
	public static String xDocumentPath = "";
	
	// IsInit
	public static boolean isInit = false;
	
	// Simple Constructor
	public xConf()
	{
		// This quick unsynchronized check skips the locked call once the configuration is loaded;
		// readConf repeats the check under its lock, so two threads constructing at the same time
		// still parse the file once.
		if (!isInit)
		{
			readConf();
		}
	}

	// Konfiguration aus x-Forms.conf lesen
	private static synchronized void readConf() 
	{
		// The second check runs under the class lock, so a thread that waited while another
		// finished the read returns without parsing again.
		if (!isInit)
		{
			try
			{
				// No separator is added between the home directory and foconf/, so xforms.home
				// must end with one: for example, /opt/x/ gives /opt/x/foconf/x-Forms.conf, while
				// a missing or empty property gives a path relative to the working directory.
				String xMainDir = System.getProperty("xforms.home");
				if (xMainDir == null || xMainDir.length() == 0) xMainDir = "";
				
				String xConfigFile = xMainDir+"foconf/x-Forms.conf";
				// Every later lookup is made among the children of the root element found here.
				Node rootNode = xXMLS.getChildByName(xXMLS.getXMLFileDocumentStrpWS(xConfigFile), "root");
				// && 	Report Sender																								
				{
					Element sender = (Element) xXMLS.getChildByName(rootNode, "report-sender");
					if (sender != null)
					{
						reportSender = sender.getAttribute("value");
					}
				}
				// && 	Report Receiver																								
				{
					Element receiver = (Element) xXMLS.getChildByName(rootNode, "report-receiver");
					if (receiver != null)
					{
						reportReceiver = receiver.getAttribute("value");
					}
				}
				// && 	Email Server																								
				{
					Element eServer = (Element) xXMLS.getChildByName(rootNode, "email-server");
					if (eServer != null)
					{
						emailServer = eServer.getAttribute("value");
					}
				}
				// && 	Undo Buffer Size																								
				{
					Element undoBuffer = (Element) xXMLS.getChildByName(rootNode, "undo-buffer");
					if (undoBuffer != null)
					{
						// A non-numeric undo-buffer value makes parseInt throw, which jumps to the
						// catch at the end; all later settings then keep their built-in values and
						// isInit stays false.
						undoBufferSize = Integer.parseInt(undoBuffer.getAttribute("value"));
					}
				}
				// && 	Tab Breite																								
				{
					Element tabEl = (Element) xXMLS.getChildByName(rootNode, "tab-width");
					if (tabEl != null)
					{
						tabWidth = Integer.parseInt(tabEl.getAttribute("value"));
					}
				}
				
				// && 	Start Position & Width & Hight
				{
					Element viewerX = (Element) xXMLS.getChildByName(rootNode, "viewer-x");
					if (viewerX != null)
					{
						xViewerStartX = Integer.parseInt(viewerX.getAttribute("value"));
					}
				}
				{
					Element viewerY = (Element) xXMLS.getChildByName(rootNode, "viewer-y");
					if (viewerY != null)
					{
						xViewerStartY = Integer.parseInt(viewerY.getAttribute("value"));
					}
				}
				{
					Element viewerW = (Element) xXMLS.getChildByName(rootNode, "viewer-w");
					if (viewerW != null)
					{
						xViewerStartW = Integer.parseInt(viewerW.getAttribute("value"));
					}
				}
				{
					Element viewerH = (Element) xXMLS.getChildByName(rootNode, "viewer-h");
					if (viewerH != null)
					{
						xViewerStartH = Integer.parseInt(viewerH.getAttribute("value"));
					}
				}


				// && 	Fonts	loeschen																								
				xFonts_2.clear();		
				{
					// The list was emptied just above, so a retry after an earlier failed read
					// does not append the same font names a second time.
					Element fontsEl = (Element) xXMLS.getChildByName(rootNode, "fonts");
					if (fontsEl != null)
					{
						NodeList kl = fontsEl.getChildNodes();
						if (kl != null)
						{
							int kmax = kl.getLength();
							for (int k=0; k< kmax; k++)
							{
								Node aktNode0 = kl.item(k);
								// Element names are matched ignoring case, so FONT and Font are
								// accepted, while text nodes between elements (named #text) and
								// any other tags are skipped.
								if (aktNode0 != null && aktNode0.getNodeName().compareToIgnoreCase("font") == 0) 
								{
									xFonts_2.add(xXMLS.getAttribute(aktNode0, "name"));
								}							
							}
						}
					}
				}	
				// && 	RTF Fonts	loeschen																								
				rtfFonts.clear();		
				{
					Element fontsEl = (Element) xXMLS.getChildByName(rootNode, "rtf-fonts");
					if (fontsEl != null)
					{
						NodeList kl = fontsEl.getChildNodes();
						if (kl != null)
						{
							int kmax = kl.getLength();
							for (int k=0; k< kmax; k++)
							{
								Node aktNode0 = kl.item(k);
								if (aktNode0 != null && aktNode0.getNodeName().compareToIgnoreCase("font") == 0) 
								{
									String name = xXMLS.getAttribute(aktNode0, "name");
									String value= xXMLS.getAttribute(aktNode0, "value");
									// If two font entries share a name, the later one overwrites
									// the earlier one in the map.
									rtfFonts.put(name, value);
								}							
							}
						}
					}
				}	
				// && 	HTML Fonts	loeschen																								
				htmlFonts.clear();		
				{
					Element fontsEl = (Element) xXMLS.getChildByName(rootNode, "html-fonts");
					if (fontsEl != null)
					{
						NodeList kl = fontsEl.getChildNodes();
						if (kl != null)
						{
							int kmax = kl.getLength();
							for (int k=0; k< kmax; k++)
							{
								Node aktNode0 = kl.item(k);
								if (aktNode0 != null && aktNode0.getNodeName().compareToIgnoreCase("font") == 0) 
								{
									String name = xXMLS.getAttribute(aktNode0, "name");
									String value= xXMLS.getAttribute(aktNode0, "value");
									htmlFonts.put(name, value);
								}							
							}
						}
					}
				}				 
				
				// && 	Zoom	loeschen																								
				xZooms.clear();		
				{
					Element zoomsEl = (Element) xXMLS.getChildByName(rootNode, "zooms");
					if (zoomsEl != null)
					{
						NodeList kl = zoomsEl.getChildNodes();
						if (kl != null)
						{
							int kmax = kl.getLength();
							for (int k=0; k< kmax; k++)
							{
								Node aktNode0 = kl.item(k);
								if (aktNode0 != null && aktNode0.getNodeName().compareToIgnoreCase("zoom") == 0) 
								{
									try
									{
										String name = xXMLS.getAttribute(aktNode0, "name");
										// The inner try drops only a zoom whose value is not an
										// integer, for example value="abc", and the loop carries
										// on; list order follows the document order, which
										// getPrevZoom and getNextZoom rely on.
										int value= Integer.parseInt(xXMLS.getAttribute(aktNode0, "value"));
										xZooms.add(new xZoom(name, value));
									}
									catch (Exception e)
									{
									} 
								}							
							}
						}
					}
				}	
				// && 	Default Zoom 																								
				Element defaultZoomEl = (Element) xXMLS.getChildByName(rootNode, "default-zoom");
				if (defaultZoomEl != null)
				{
					defaultZoom = defaultZoomEl.getAttribute("value");
				};    	                                                                                                                                                            
				// && 	anchor color 																								
				Element acolEl = (Element) xXMLS.getChildByName(rootNode, "anchor-color");
				if (acolEl != null)
				{
					// The anchor and selection colours are built from the raw value attribute by
					// xColors.mkColor.
					anchorColor = xColors.mkColor(acolEl.getAttribute("value"));
				};		
				// && 	selection-foreground 																								
				Element selfEl = (Element) xXMLS.getChildByName(rootNode, "selection-foreground");
				if (selfEl != null)
				{
					selectionForeground = xColors.mkColor(selfEl.getAttribute("value"));
				};		
				// && 	selection-background 																								
				Element selbEl = (Element) xXMLS.getChildByName(rootNode, "selection-background");
				if (selbEl != null)
				{
					selectionBackground = xColors.mkColor(selbEl.getAttribute("value"));
				};		
				// && 	default Color																
				{
					Element colorEl = (Element) xXMLS.getChildByName(rootNode, "default-color");
					if (colorEl != null)
					{
						defaultColor = colorEl.getAttribute("value");
					}
				}
				// && 	default-background  Color																
				{
					Element colorEl = (Element) xXMLS.getChildByName(rootNode, "default-background-color");
					if (colorEl != null)
					{
						defaultBackgroundColor = colorEl.getAttribute("value");
					}
				}
				// && 	default-border  Color																
				{
					Element colorEl = (Element) xXMLS.getChildByName(rootNode, "default-border-color");
					if (colorEl != null)
					{
						defaultBorderColor = colorEl.getAttribute("value");
					}
				}
				// && 	default-border Style																
				{
					Element styleEl = (Element) xXMLS.getChildByName(rootNode, "default-border-style");
					if (styleEl != null)
					{
						defaultBorderStyle = styleEl.getAttribute("value");
					}
				}
				// && 	default-border Width																
				{
					Element widthEl = (Element) xXMLS.getChildByName(rootNode, "default-border-width");
					if (widthEl != null)
					{
						defaultBorderWidth = widthEl.getAttribute("value");
					}
				}
				// && 	default-font-family																
				{
					Element fontEl = (Element) xXMLS.getChildByName(rootNode, "default-font-family");
					if (fontEl != null)
					{
						defaultFontFamily = fontEl.getAttribute("value");
					}
				}
				// && 	default-font-size																
				{
					Element sizeEl = (Element) xXMLS.getChildByName(rootNode, "default-font-size");
					if (sizeEl != null)
					{
						defaultFontSize = sizeEl.getAttribute("value");
					}
				}
				// && 	default-font-weight																
				{
					Element weightEl = (Element) xXMLS.getChildByName(rootNode, "default-font-weight");
					if (weightEl != null)
					{
						defaultFontWeight = weightEl.getAttribute("value");
					}
				}
				// && 	default-font-style																
				{
					Element styleEl = (Element) xXMLS.getChildByName(rootNode, "default-font-style");
					if (styleEl != null)
					{
						defaultFontStyle = styleEl.getAttribute("value");
					}
				}
				// && 	default-line-height																
				{
					Element heightEl = (Element) xXMLS.getChildByName(rootNode, "default-line-height");
					if (heightEl != null)
					{
						defaultLineHeight = heightEl.getAttribute("value");
					}
				}				
				// && 	default Einheit																
				{
					Element einEl = (Element) xXMLS.getChildByName(rootNode, "default-einheit");
					if (einEl != null)
					{
						defaultEinheit = einEl.getAttribute("value");
					}
				}				
				
				
				// && 	Recent File Path																								
				Element rFiPathEl = (Element) xXMLS.getChildByName(rootNode, "recent-files-path");
				if (rFiPathEl != null)
				{
					xFilesPath = rFiPathEl.getAttribute("value");
				};		
				// && 	start-document																								
				Element sDocEl = (Element) xXMLS.getChildByName(rootNode, "start-document");
				if (sDocEl != null)
				{
					startDoc = sDocEl.getAttribute("value");
				};		
				// && 	new-document																								
				Element nDocEl = (Element) xXMLS.getChildByName(rootNode, "new-document");
				if (nDocEl != null)
				{
					newDoc = nDocEl.getAttribute("value");
				};		
				// && 	Look And Feel																								
				Element lafEl = (Element) xXMLS.getChildByName(rootNode, "look-and-feel");
				if (lafEl != null)
				{
					lookAndFeel = lafEl.getAttribute("value");
				};		
				// && 	x-Forms Defaults																								
				Element xDefEl = (Element) xXMLS.getChildByName(rootNode, "defaults-path");
				if (xDefEl != null)
				{
					xDefaults = xDefEl.getAttribute("value");
				};		
				// && 	x-Forms Group																								
				Element xGrpEl = (Element) xXMLS.getChildByName(rootNode, "groups-path");
				if (xGrpEl != null)
				{
					xGroups = xGrpEl.getAttribute("value");
				};		
				// && 	x-Forms Functions																								
				Element xFncEl = (Element) xXMLS.getChildByName(rootNode, "functions-path");
				if (xFncEl != null)
				{
					// The functions-path element feeds telvoRo, and insertables-path below feeds
					// meldeNia.
					telvoRo = xFncEl.getAttribute("value");
				};		
				// && 	x-Forms Insertables																								
				Element xInsEl = (Element) xXMLS.getChildByName(rootNode, "insertables-path");
				if (xInsEl != null)
				{
					meldeNia = xInsEl.getAttribute("value");
				};		
				// && 	Verbose																								
				{
					String xVerbose_ = "";
					Element xVerEl = (Element) xXMLS.getChildByName(rootNode, "verbose-output");
					if (xVerEl != null)
					{
						xVerbose_ = xVerEl.getAttribute("value");
						// Only 1, true or yes (ignoring case) switches verbose output on; any
						// other value, or a missing element, leaves the flag at its earlier value.
						if (xVerbose_.compareToIgnoreCase("1") == 0 || xVerbose_.compareToIgnoreCase("true") == 0 || xVerbose_.compareToIgnoreCase("yes") == 0) xVerbose = true;;
					}	
				}
				// && 	Show Grid																							
				{
					String showGrid_ = "";
					Element showGridEl = (Element) xXMLS.getChildByName(rootNode, "show-grid");
					if (showGridEl != null)
					{
						showGrid_ = showGridEl.getAttribute("value");
						if (showGrid_.compareToIgnoreCase("1") == 0 || showGrid_.compareToIgnoreCase("true") == 0 || showGrid_.compareToIgnoreCase("yes") == 0) showGrid = true;
					}	
				}
				// && 	use Grid																							
				{
					String useGrid_ = "";
					Element useGridEl = (Element) xXMLS.getChildByName(rootNode, "use-grid");
					if (useGridEl != null)
					{
						useGrid_ = useGridEl.getAttribute("value");
						if (useGrid_.compareToIgnoreCase("1") == 0 || useGrid_.compareToIgnoreCase("true") == 0 || useGrid_.compareToIgnoreCase("yes") == 0) useGrid = true;
					}	
				}
				// && 	use Size Grid																							
				{
					String useSizeGrid_ = "";
					Element useSizeGridEl = (Element) xXMLS.getChildByName(rootNode, "use-size-grid");
					if (useSizeGridEl != null)
					{
						useSizeGrid_ = useSizeGridEl.getAttribute("value");
						if (useSizeGrid_.compareToIgnoreCase("1") == 0 || useSizeGrid_.compareToIgnoreCase("true") == 0 || useSizeGrid_.compareToIgnoreCase("yes") == 0) useSizeGrid = true;
					}	
				}
				// && 	Grid Width																							
				{
					Element gridWidthEl = (Element) xXMLS.getChildByName(rootNode, "grid-width");
					if (gridWidthEl != null)
					{
						gridWidth = Double.parseDouble(gridWidthEl.getAttribute("value"));
					}	
				}
				// && 	Startup Info																							
				{
					String xStartupInfo_ = "";
					Element xStartupInfoEl = (Element) xXMLS.getChildByName(rootNode, "startup-info");
					if (xStartupInfoEl != null)
					{
						xStartupInfo_ = xStartupInfoEl.getAttribute("value");
						// Startup info and fine save default to true, so these two checks run the
						// other way: only 0, false or no (ignoring case) turns them off.
						if (xStartupInfo_.compareToIgnoreCase("0") == 0 || xStartupInfo_.compareToIgnoreCase("false") == 0 || xStartupInfo_.compareToIgnoreCase("no") == 0) xStartupInfo = false;
					}	
				}
				// && 	Fine Save																							
				{
					String xFineSave_ = "";
					Element xFineSaveEl = (Element) xXMLS.getChildByName(rootNode, "fine-save");
					if (xFineSaveEl != null)
					{
						xFineSave_ = xFineSaveEl.getAttribute("value");
						if (xFineSave_.compareToIgnoreCase("0") == 0 || xFineSave_.compareToIgnoreCase("false") == 0 || xFineSave_.compareToIgnoreCase("no") == 0) xFineSave = false;
					}	
				}																																																

				// && 	Default Browser																								
				{
					Element xBrowserEl = (Element) xXMLS.getChildByName(rootNode, "browser");
					if (xBrowserEl != null)
					{
						xBrowser = xBrowserEl.getAttribute("value");
					}
				}	
				// && 	Default Help																								
				{
					Element xHelpEl = (Element) xXMLS.getChildByName(rootNode, "help-file");
					if (xHelpEl != null)
					{
						xHelp = xHelpEl.getAttribute("value");
					}
				}	
				// && 	Pfad für Archiv																								
				{
					Element aPathEl = (Element) xXMLS.getChildByName(rootNode, "archive-path");
					if (aPathEl != null)
					{
						xArchivePath = aPathEl.getAttribute("value");
					}
				}	
				// && 	Documents Pfad																								
				{
					Element dPathEl = (Element) xXMLS.getChildByName(rootNode, "document-path");
					if (dPathEl != null)
					{
						xDocumentPath = dPathEl.getAttribute("value");
					}
				}	
				// && 	FO Konfiguration Pfad																								
				{
					Element foConfEl = (Element) xXMLS.getChildByName(rootNode, "fo-config-file");
					if (foConfEl != null)
					{
						xFoConfigFile = foConfEl.getAttribute("value");
					}
				}	
				// && 	FO Standard Konfiguration Pfad																								
				{
					Element foStdConfEl = (Element) xXMLS.getChildByName(rootNode, "fo-std-config-file");
					if (foStdConfEl != null)
					{
						xFoStdConfigFile = foStdConfEl.getAttribute("value");
					}
				}	
				// && 	Dialog Font																								
				new xFonts();
				{
					// Unlike the settings above, the six font elements are read without a null
					// check, so each of them must be present; a missing one throws, ends the read
					// through the catch and leaves isInit false.
					Element dialogEl = (Element) xXMLS.getChildByName(rootNode, "dialog-text-font");
					String name = dialogEl.getAttribute("name");
					int fsize = xSupport.mkInt(dialogEl.getAttribute("size"));
					// The weight attribute becomes Font.BOLD only for BOLD in any case; any other
					// text, including an empty one, gives Font.PLAIN.
					int fstyle = getFontWeight(dialogEl.getAttribute("weight"));
					xFonts.dialogtext  = new Font(name, fstyle, fsize);
				}
				{
					Element dialogEl = (Element) xXMLS.getChildByName(rootNode, "dialog-button-font");
					String name = dialogEl.getAttribute("name");
					int fsize = xSupport.mkInt(dialogEl.getAttribute("size"));
					int fstyle = getFontWeight(dialogEl.getAttribute("weight"));
					xFonts.dialogbutton  = new Font(name, fstyle, fsize);
				}
				{
					Element dialogEl = (Element) xXMLS.getChildByName(rootNode, "dialog-field-font");
					String name = dialogEl.getAttribute("name");
					int fsize = xSupport.mkInt(dialogEl.getAttribute("size"));
					int fstyle = getFontWeight(dialogEl.getAttribute("weight"));
					xFonts.dialogfield  = new Font(name, fstyle, fsize);
				}
				{
					Element treeEl = (Element) xXMLS.getChildByName(rootNode, "tree-font");
					String name = treeEl.getAttribute("name");
					int fsize = xSupport.mkInt(treeEl.getAttribute("size"));
					int fstyle = getFontWeight(treeEl.getAttribute("weight"));
					xFonts.tree  = new Font(name, fstyle, fsize);
				}
				{
					Element menuEl = (Element) xXMLS.getChildByName(rootNode, "menu-font");
					String name = menuEl.getAttribute("name");
					int fsize = xSupport.mkInt(menuEl.getAttribute("size"));
					int fstyle = getFontWeight(menuEl.getAttribute("weight"));
					xFonts.menu  = new Font(name, fstyle, fsize);
				}
				{
					Element linealEl = (Element) xXMLS.getChildByName(rootNode, "lineal-font");
					String name = linealEl.getAttribute("name");
					int fsize = xSupport.mkInt(linealEl.getAttribute("size"));
					int fstyle = getFontWeight(linealEl.getAttribute("weight"));
					xFonts.lineal  = new Font(name, fstyle, fsize);
				}
				// && 	Sql DB Connect
				{
					Element sdbUser = (Element) xXMLS.getChildByName(rootNode, "sql-database-user");
					if (sdbUser != null)
					{
						// The database settings are assigned through the class name; this has the
						// same effect as the unqualified assignments used elsewhere.
						xConf.sqlDatabaseUser = sdbUser.getAttribute("value");
					}
				};		
				{
					Element sdbPassword = (Element) xXMLS.getChildByName(rootNode, "sql-database-password");
					if (sdbPassword != null)
					{
						xConf.sqlDatabasePassword = sdbPassword.getAttribute("value");
					}
				};		
				{
					Element sdbDriver = (Element) xXMLS.getChildByName(rootNode, "sql-database-driver");
					if (sdbDriver != null)
					{
						xConf.sqlDatabaseDriver = sdbDriver.getAttribute("value");
					}
				};		
				{
					Element sdbUrl = (Element) xXMLS.getChildByName(rootNode, "sql-database-url");
					if (sdbUrl != null)
					{
						xConf.sqlDatabaseUrl = sdbUrl.getAttribute("value");
					}
				};		
				{
					Element sdbDateTypes = (Element) xXMLS.getChildByName(rootNode, "sql-database-date-types");
					if (sdbDateTypes != null)
					{
						// The value is passed to Tok with a single space and an empty string, then
						// uppercased and framed by commas, so every entry in the stored list has a
						// comma on both sides.
						xConf.sqlDatabaseDateTypes = "," + xRPL.Tok(sdbDateTypes.getAttribute("value")," ","").toUpperCase() + ",";
					}
				};		
				{
					Element sdbNumberTypes = (Element) xXMLS.getChildByName(rootNode, "sql-database-number-types");
					if (sdbNumberTypes != null)
					{
						xConf.sqlDatabaseNumberTypes = "," + xRPL.Tok(sdbNumberTypes.getAttribute("value")," ","").toUpperCase() + ",";
					}
				};		
				{
					// The element name contains a capital S (sql-database-String-types), and
					// getChildByName receives it exactly as written here.
					Element sdbStringTypes = (Element) xXMLS.getChildByName(rootNode, "sql-database-String-types");
					if (sdbStringTypes != null)
					{
						xConf.sqlDatabaseStringTypes = "," + xRPL.Tok(sdbStringTypes.getAttribute("value")," ","").toUpperCase() + ",";
					}
				};		
				// && 	Ids Automatisch erzeugen																								
				{
					Element saveAutoIds = (Element) xXMLS.getChildByName(rootNode, "save-auto-ids");
					if (saveAutoIds != null)
					{
						String saveAutoIds_ = saveAutoIds.getAttribute("value");
						if (saveAutoIds_.compareToIgnoreCase("1") == 0 || saveAutoIds_.compareToIgnoreCase("true") == 0 || saveAutoIds_.compareToIgnoreCase("yes") == 0) xSaveAutoIds = true;;
					}	
				}

				// && 	Ende
				isInit = true;
			}
			catch (Exception e)
			{
				// Any exception, whether from a missing file, a bad number or a missing font
				// element, lands here; values assigned before the failure remain in effect, and
				// because isInit is still false, the next xConf construction repeats the whole
				// read.
				System.out.println("Error reading x-Forms.conf !!!");
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Liefert das Zoom Object für einen Namen
	 */
	public final xZoom getZoom(String name)
	{
		// The search is linear and uses the case-sensitive String.compareTo, so it returns the
		// first zoom whose name matches exactly, or null if none does; a null name makes compareTo
		// throw.
		int zmax = xZooms.size();
		for (int z=0; z<zmax; z++)
		{
			xZoom zoom = (xZoom) xZooms.get(z); 
			if (zoom.name.compareTo(name) == 0) return zoom;
		}
		return null;
	}
	
	/**
	 * The placeholders are handed to Tok in a fixed order, each with its configured default, and
	 * each step works on the result of the one before.
	 */
	public final static String setDefaults(String str)
	{
		// A null or empty input is returned unchanged, without calling Tok.
		if (str != null && str.length()>0)
		{
			str = xRPL.Tok(str, "%COLOR%", defaultColor);
			str = xRPL.Tok(str, "%BACKGROUND_COLOR%", defaultBackgroundColor);
			str = xRPL.Tok(str, "%BORDER_COLOR%", defaultBorderColor);
			str = xRPL.Tok(str, "%BORDER_STYLE%", defaultBorderStyle);
			str = xRPL.Tok(str, "%BORDER_WIDTH%", defaultBorderWidth);
			str = xRPL.Tok(str, "%FONT_FAMILY%", defaultFontFamily);
			str = xRPL.Tok(str, "%FONT_SIZE%", defaultFontSize);
			str = xRPL.Tok(str, "%FONT_WEIGHT%", defaultFontWeight);
			str = xRPL.Tok(str, "%FONT_STYLE%", defaultFontStyle);
			str = xRPL.Tok(str, "%LINE_HEIGHT%", defaultLineHeight);
		}
		return str;
	}
	
	/**
	 * The subtree under start is changed in place: every attribute value of start is passed
	 * through setDefaults(String), and then the method recurses into each child whose name does
	 * not begin with #. The start node must not be null.
	 */
	public final static void setDefaults(Node start)
	{
		NamedNodeMap nm0 = start.getAttributes();
		if (nm0 != null)
		{
			int nmax = nm0.getLength();
			for (int n=0; n< nmax; n++)
			{
				Node aktNode0 = nm0.item(n);
				String av = aktNode0.getNodeValue();
				// Only attribute values are rewritten; text content inside elements is never
				// passed to setDefaults(String).
				if (av != null)	aktNode0.setNodeValue(setDefaults(av));
			}
		}
		NodeList kl = start.getChildNodes();
		if (kl != null)
		{
			int kmax = kl.getLength();
			for (int k=0; k< kmax; k++)
			{
				Node aktNode0 = kl.item(k);
				if (aktNode0 != null)
				{
					String aktNodeName0= aktNode0.getNodeName();
					// DOM gives text, comment and CDATA nodes names beginning with #, so this test
					// limits the recursion to nodes such as elements that can carry attributes.
					if (aktNodeName0 != null && !aktNodeName0.startsWith("#")) setDefaults(aktNode0);
				}
			}
		}
	}
	
	
	/**
	 * liefert das Vorhergehende Zoom Object
	 */
	public final xZoom getPrevZoom(xZoom zoom)
	{
		int zmax = xZooms.size();
		// The loop starts at index 1 because the first zoom has no predecessor: with zooms named
		// 50 %, 100 % and 200 %, asking for the one before 100 % returns 50 %, and asking for the
		// one before 50 % returns null.
		for (int z=1; z<zmax; z++)
		{
			xZoom zoom_ = (xZoom) xZooms.get(z); 
			if (zoom.name.compareTo(zoom_.name) == 0) return (xZoom) xZooms.get(z-1);
		}
		return null;
	}
	
	/**
	 * liefert das nachfolgende Zoom Object
	 */
	public final xZoom getNextZoom(xZoom zoom)
	{
		int zmax = xZooms.size();
		// The loop stops before the last index because the last zoom has no successor: with the
		// same three zooms, 100 % gives 200 %, and 200 % gives null.
		for (int z=0; z<zmax-1; z++)
		{
			xZoom zoom_ = (xZoom) xZooms.get(z); 
			if (zoom.name.compareTo(zoom_.name) == 0) return (xZoom) xZooms.get(z+1);
		}
		return null;
	}
	
	/**
	 * liefert einen Font weight
	 */
	private final static int getFontWeight(String weight)
	{
		// Only the exact word BOLD, in any letter case, maps to Font.BOLD, so SemiBold or 700 map
		// to Font.PLAIN; the value must not be null.
		if (weight.compareToIgnoreCase("BOLD") == 0) return Font.BOLD;
		else return Font.PLAIN;
	}
	
}
