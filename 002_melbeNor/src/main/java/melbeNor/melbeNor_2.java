/*
 * Builds and runs a Swing installer window that collects a browser path, an install path and a
 * Java path, then installs from data.zip in the working directory. Pressing Start leads through
 * actionInstall to installationStarten. That method unpacks the archive into the install path
 * while unzipIt reports back through showProgress, then creates the directories listed in dir.lst,
 * fills the path placeholders in the files named by file.lst and runs the lines of command.lst.
 * The static path defaults are settled by main and initGUI before they become the text fields'
 * starting values.
 */
package melbeNor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class melbeNor_2 extends JFrame {
	//
	// Komponenten definieren
	//
	Border					lineBorder 			= BorderFactory.createLineBorder(Color.black, 1);
	TitledBorder titleborder 	= BorderFactory.createTitledBorder(lineBorder, "melbeNor");
	//
	// Hauptkomponenten
	//
	ResourceBundle 			xT				= new xTranslator();
	
	/**
	 * The image file is named by the bundle and loaded relative to the working directory; the
	 * label holding it becomes the parent of every other control.
	 */
	ImageIcon 				XIcon			= new ImageIcon(xT.getString("INSTALLER_GIF"));
	JLabel 					XIconLabel		= new JLabel(XIcon);

	JButton					startButton		= new JButton(xT.getString("INSTALLER_START"));
	JButton					endButton		= new JButton(xT.getString("INSTALLER_QUIT"));
	
	JLabel					browserHomeLabel	= new JLabel(xT.getString("INSTALLER_BROWSERHOME"));
	JTextField				browserHomeField	= new JTextField();
	
	JLabel					xprintHomeLabel	= new JLabel(xT.getString("INSTALLER_DIR"));
	JTextField				xprintHomeField	= new JTextField();

	JLabel					javaHomeLabel	= new JLabel(xT.getString("INSTALLER_JAVADIR"));
	JTextField				javaHomeField	= new JTextField();
	
	JLabel					xFortschrittLabel	= new JLabel("Fortschritt:");
	xFortschritt			xF					= new xFortschritt();
	
	//
	//	Einige Konstanten
	//
	static int				fileCount 			= 800;
	/**
	 * initGUI replaces the browser and install defaults with per-platform values before they are
	 * shown.
	 */
	static String     			browserHomeDefault  = "/Browser";
	static String 		  		xprintHomeDefault 	= "/x-Forms";
	/**
	 * Starts as the running JVM's home; main replaces it with the first argument if one is given.
	 */
	static String 		  	    javaHomeDefault 	= System.getProperty("java.home");
	static String 		  	    osName				= System.getProperty("os.name");


	//================================================================
	
	/**
	*	Startet den Installer
	@param	args	optional: Java-Verzeichnis als erstes Argument
	*/
	public static void main(String args[]) {
		melbeNor_2 in = new melbeNor_2();
		// Must run before initGUI, which normalizes this value and copies it into the Java path
		// field.
		if(args.length > 0) javaHomeDefault = args[0];
		in.initGUI();
		in.setVisible(true);
	}
	
	/**
	* Die Hauptoberflaeche erzeugen
	*/
	public void initGUI() {

		// Vorbereitungen 
		// Translator holen
		ResourceBundle 			xTB	= new xTranslator();
		// Listener holen
		ListenerKlasse			L = new ListenerKlasse(this);

		Color backgroundColor = Color.white;
		Color buttonColor     = new Color(200,200,255);
		Color fieldColor      = new Color(240,240,255);
		//
		// Standardpfade ...
		//
		if(osName.indexOf("Windows") >= 0) {
			browserHomeDefault  = xTB.getString("INSTALLER_EXPLORERDEF");
			xprintHomeDefault 	= "c:/x-Forms";
		}else{
			browserHomeDefault 	= "/opt/mozilla/mozilla";
			xprintHomeDefault 	= "/x-Forms";
		}
		
		// Each default is put into forward-slash form with no trailing slash, e.g. a Java home of
		// "C:\jdk\" becomes "C:/jdk".
		xprintHomeDefault 	= unzipIt.Tok(xprintHomeDefault,"\\","/");
		if(xprintHomeDefault.endsWith("/")) xprintHomeDefault = xprintHomeDefault.substring(0,xprintHomeDefault.length()-1);

		browserHomeDefault	= unzipIt.Tok(browserHomeDefault,"\\","/");
		if(browserHomeDefault.endsWith("/")) browserHomeDefault = browserHomeDefault.substring(0,browserHomeDefault.length()-1);
		
		javaHomeDefault 	= unzipIt.Tok(javaHomeDefault,"\\","/");
		if(javaHomeDefault.endsWith("/"))  javaHomeDefault = javaHomeDefault.substring(0,javaHomeDefault.length()-1);
		//
		// Schriften Definieren
		//		
		Font boldFont = new Font("Arial", Font.BOLD, 12);
		Font plainFont = new Font("Arial", Font.PLAIN, 12);
		

		// With no layout manager every control is placed by setBounds, and the controls are added
		// to the image label so they draw over the picture.
		this.getContentPane().setLayout(null);
		getContentPane().setBackground(backgroundColor);
		getContentPane().setFont(boldFont);
		this.setTitle("x-Forms - Installation");
		this.addWindowListener(L);
		//
		// Dialog Position ....
		//				
		Dimension    s  = Toolkit.getDefaultToolkit().getScreenSize();
		int         frameWidth  = 822;
		int         frameHeight = 542;

		// Centers the fixed 822 by 542 frame; on a 1920 by 1080 screen it lands at x 549, y 269.
		this.setBounds((s.width-frameWidth)/2,(s.height-frameHeight)/2,frameWidth,frameHeight);
		this.setResizable(false);
		
		XIconLabel.setBounds(0,0, 822, 514);
		getContentPane().add(XIconLabel);

		startButton.setBounds(60,370,140,26);
		startButton.setBackground(buttonColor);
		startButton.setFont(boldFont);
		XIconLabel.add(startButton);

		endButton.setBounds(60,420,140,26);
		endButton.setBackground(buttonColor);
		endButton.setFont(boldFont);
		XIconLabel.add(endButton);

		browserHomeLabel.setBounds(250,210,600,25);
		browserHomeField.setBounds(250,235,440,24);
		
		browserHomeLabel.setFont(boldFont);
		browserHomeField.setFont(plainFont);
		browserHomeField.setBackground(fieldColor);
		browserHomeField.setText(browserHomeDefault);

		xprintHomeLabel.setBounds(250,265,600,25);
		xprintHomeField.setBounds(250,290,440,24);
		
		xprintHomeLabel.setFont(boldFont);
		xprintHomeField.setFont(plainFont);
		xprintHomeField.setBackground(fieldColor);
		xprintHomeField.setText(xprintHomeDefault);

		javaHomeLabel.setBounds(250,320,600,25);
		javaHomeField.setBounds(250,345,440,24);
		
		javaHomeLabel.setFont(boldFont);
		javaHomeField.setFont(plainFont);
		javaHomeField.setBackground(fieldColor);
		javaHomeField.setText(javaHomeDefault);

		xFortschrittLabel.setBounds(250,390,600,25);
		xFortschrittLabel.setFont(boldFont);
		xF.setBounds(250,415,440,26);

		XIconLabel.add(browserHomeLabel);
		XIconLabel.add(browserHomeField);
		XIconLabel.add(xprintHomeLabel);
		XIconLabel.add(xprintHomeField);
		XIconLabel.add(javaHomeLabel);
		XIconLabel.add(javaHomeField);

		XIconLabel.add(xFortschrittLabel);
		XIconLabel.add(xF);
		
		xF.setPercent(0);
		
		// Buttons and window share one ListenerKlasse, which tells the buttons apart by comparing
		// the action command with the bundle's Start and Quit labels.
		startButton.addActionListener(L);
		endButton.addActionListener(L);
	}

	/**
	 * Called from the button listener on the event thread; an exception from the installation is
	 * only printed, and buttons already hidden stay hidden.
	 */
	public void actionInstall(){
		try{
			installationStarten();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Turns entries done into a percentage of fileCount, e.g. 50 of 200 gives 25; painting through
	 * getGraphics draws at once, since unpacking holds the event thread and a queued repaint would
	 * wait until it ends.
	 */
	void showProgress(int entriesDone) {
		xF.setPercent((entriesDone*100)/fileCount);
		paint(getGraphics());
	}
	
	/**
	* Den Installer starten
	* @throws	Exception
	*/
	public void installationStarten() throws Exception{
		// Paths are taken as typed; only the install and Java paths are normalized further below,
		// the browser path is substituted unchanged.
		String bpath 	= browserHomeField.getText();
		String xpath 	= xprintHomeField.getText();
		String jpath 	= javaHomeField.getText();

		ResourceBundle xT		= new xTranslator();
		
		//
		// Buttons ausblenden
		//
		startButton.setVisible(false);
		// With both buttons hidden, Start cannot be pressed again during the run.
		endButton.setVisible(false);
		//
		// Files extrahieren
		//		
		fileCount = unzipIt.getEntries("data.zip");
		
		// fileCount was just set to the archive's entry count so showProgress scales against it; a
		// failed unpack is printed and the later steps still run.
		try{
			unzipIt.unZip(this,"data.zip", xpath);
		}catch(Exception e){
			e.printStackTrace();
		}
		//
		// Pfade vereinheitlichen
		//
		xpath  = unzipIt.Tok(xpath,"\\","/");
		// The trailing slash is needed because runMkDirs appends dir.lst entries directly, e.g.
		// "c:/x-Forms" plus "lib" must give "c:/x-Forms/lib".
		if(!xpath.endsWith("/")) xpath  = (new StringBuffer( xpath )).append("/").toString();
		jpath  = unzipIt.Tok(jpath,"\\","/");
		if(!jpath.endsWith("/")) jpath  = (new StringBuffer( jpath )).append("/").toString();
		
		// Directories are made before files are rewritten, and commands run last, after all
		// substitutions.
		runMkDirs( xpath, bpath, jpath);
		runReplace(xpath, bpath, jpath);
		runCommand(xpath, bpath, jpath);
		xF.setPercent(100);

		// xInfo is modal, so this waits until OK is pressed, then the process exits.
		xInfo.run(this,xT.getString("INSTALLER_ENDS"));
		this.dispose();
		System.exit(0);

	}

	/**
	 * Forward slashes become backslashes for the %WINSTALL(...)% placeholders, e.g. "c:/x-Forms/"
	 * becomes "c:\x-Forms\".
	 */
	private final String winPath(String p){
		return unzipIt.Tok(p,"/","\\");
	}
	//****************************************************
	//**	Ersetzt die Platzhalter in den Dateinamen aus file.lst
	//**	und in deren Inhalt
	//****************************************************
	private final void runReplace(String xpath, String bpath, String jpath) {
		// After substitution each line names both the file read and the file overwritten; the try
		// wraps the whole loop, so one failing file ends the step for the rest.
		String[] file = getFileAsStringA("file.lst");
		try{
			for(int i=0;i<file.length;i++) {
				String f = file[i];
				f = unzipIt.Tok(f,"%WINSTALL(XPRINT_HOME)%",winPath(xpath));
				f = unzipIt.Tok(f,"%INSTALL(XPRINT_HOME)%",xpath);
				f = unzipIt.Tok(f,"%WINSTALL(BROWSER_HOME)%",winPath(bpath));
				f = unzipIt.Tok(f,"%INSTALL(BROWSER_HOME)%",bpath);
				f = unzipIt.Tok(f,"%WINSTALL(JAVA_HOME)%",winPath(jpath));
				f = unzipIt.Tok(f,"%INSTALL(JAVA_HOME)%",jpath);

				String inhalt= getFile(f);
				inhalt 	= unzipIt.Tok(inhalt,"%WINSTALL(XPRINT_HOME)%",winPath(xpath));
				inhalt 	= unzipIt.Tok(inhalt,"%INSTALL(XPRINT_HOME)%",xpath);
				inhalt 	= unzipIt.Tok(inhalt,"%WINSTALL(BROWSER_HOME)%",winPath(bpath));
				inhalt 	= unzipIt.Tok(inhalt,"%INSTALL(BROWSER_HOME)%",bpath);
				inhalt 	= unzipIt.Tok(inhalt,"%WINSTALL(JAVA_HOME)%",winPath(jpath));
				inhalt 	= unzipIt.Tok(inhalt,"%INSTALL(JAVA_HOME)%",jpath);

				// close runs even if the write throws.
				FileWriter W = new FileWriter(f);
				try {
					W.write(inhalt);
				} finally {
					W.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each entry is made with a single mkdir under xpath, so its parent must already exist or
	 * appear earlier in the list; a failing entry is printed and the rest continue.
	 */
	private final void runMkDirs(String xpath, String bpath, String jpath) {
		String[] dir = getFileAsStringA("dir.lst");
		try{
			for(int i=0;i<dir.length;i++) {
				String f = (new StringBuffer( xpath )).append(dir[i]).toString();
				try{
					File tmp = new File(f);
					if(tmp.exists() == false ) tmp.mkdir();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Each line gets the same placeholder substitution and is started without waiting for it to
	 * finish; a command that fails to start is printed and the next one runs.
	 */
	private final void runCommand(String xpath, String bpath, String jpath) {
		String[] cmd = getFileAsStringA("command.lst");
		try{
			for(int i=0;i<cmd.length;i++) {
				String f = cmd[i];
				f = unzipIt.Tok(f,"%WINSTALL(XPRINT_HOME)%",winPath(xpath));
				f = unzipIt.Tok(f,"%INSTALL(XPRINT_HOME)%",xpath);
				f = unzipIt.Tok(f,"%WINSTALL(BROWSER_HOME)%",winPath(bpath));
				f = unzipIt.Tok(f,"%INSTALL(BROWSER_HOME)%",bpath);
				f = unzipIt.Tok(f,"%WINSTALL(JAVA_HOME)%",winPath(jpath));
				f = unzipIt.Tok(f,"%INSTALL(JAVA_HOME)%",jpath);

				try{
					Runtime.getRuntime().exec(f);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//***********************************
	//**	Plattform-übergreifende Methoden um Files einzulesen
	//***********************************
	static final String getFile(String fileName) throws Exception{
		// Reads the file into one string in the platform charset, sizing the buffer by
		// available(); any exception yields null instead of being thrown.
		try{
			FileInputStream F = new FileInputStream(fileName);
			byte[] b = new byte[F.available()];

			F.read(b);
			F.close();

			return new String(b);
		}catch(Exception W){
			return null;
		}
	}

	/**
	 * Returns the trimmed non-blank lines, or null if the file cannot be read; the first pass
	 * counts lines to size the array, the second fills it, e.g. "a\n\n b \n" gives {"a", "b"}.
	 */
	static final String[] getFileAsStringA(String fileName) {
		try{
			// Inhalt einlesen
			String inhalt = getFile(fileName);

			if(inhalt == null) return null;

			// Blankfreie Zeilen zaehlen
			BufferedReader br = new BufferedReader(new StringReader(inhalt));
			int zaehler = 0;
			String zeile;
			while ((zeile = br.readLine()) != null) {
				if(zeile.trim().length() > 0) zaehler++;
			}
			
			// Nicht-leere Zeilen uebernehmen
			String[] ret = new String[zaehler];

			BufferedReader br2 = new BufferedReader(new StringReader(inhalt));
			zaehler = 0;
			zeile   = "";
			while ((zeile = br2.readLine()) != null) {
				zeile=zeile.trim();				
				if(zeile.length() > 0) {
					ret[zaehler] = zeile;
					zaehler++;
				}
			}
			return ret; 
		}catch(Exception W){
			return null;
		}
	}
}
