/*
 * Window that collects log and error text as list entries and can mail the collected entries as a
 * report. printLn and printErr split incoming text at line breaks and append each piece to the
 * list model, and clearList swaps in an empty model. The list, its model and its scroll pane are
 * static, so every instance shares one log. Button presses go through xListenerLogmanager and
 * resizes through xListenerLogmanagerFrame, which calls setElementPos to place the list and
 * buttons by hand.
 */
package xForms.main;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import sun.net.smtp.SmtpClient;

import xPrint.dialogitems.xJButton;
import xPrint.dialogs.xQuest;
import xPrint.resource.xTranslator;
import xPrint.support.xColors;
import xPrint.support.xConf;
import xPrint.support.xFonts;

/**
 * Editor of the error protocol. The protocol can be sent as a mail report.
 */
public class xLogmanager extends JFrame implements xPrint.support.xLogmanager {

	// --- declaration ---

	Border lineborder;
	TitledBorder titleborder;
	{
		lineborder = BorderFactory.createLineBorder(xColors.border, 1);
		titleborder = BorderFactory.createTitledBorder(lineborder, "");
	}


	/**
	 * Main object whose status line receives setStatus messages.
	 */
	public xMainRoot xM;

	/**
	 * Static, so the log survives when a new xLogmanager is built, and printErr can check whether
	 * any list exists yet.
	 */
	static JList logList;
	static DefaultListModel logListModel;
	static JScrollPane scrollPane;

	xListenerLogmanagerFrame listenerF;
	xListenerLogmanager listener;

	xJButton clear;
	xJButton close;
	xJButton send;

	public xLogmanager(xMainRoot xM){
		this.xM = xM;
		initGUI ();
	}

	/**
	 * Brings the hidden or newly built window to the front again; the log contents stay intact
	 * between showings.
	 */
	public final void activate() {
		setVisible(true);
		this.show();
		this.toFront();
	}

	// --- internal functions ---

	public final void initGUI () {

		// Both listeners are created before initFields, because the buttons built there register
		// them.
		listenerF = new xListenerLogmanagerFrame(this);
		listener = new xListenerLogmanager(this);

		// --- Eigenschaften von JFrame ---
		this.setFont(xFonts.dialogtext);
		// Closing only hides the frame, so the entries are kept and activate can show them again.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Without a layout manager, every position comes from setElementPos.
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(xColors.backGround);
		this.getContentPane().setFont(xFonts.dialogtext);
		this.addComponentListener(listenerF);
		this.setTitle(new xTranslator().getString("LOG_MAN_TITLE"));
		// Starts at 400 x 500 pixels, the size used in the setElementPos example.
		this.setBounds(400, 100, 400, 500);
		this.setResizable(true);
		// --- Elemente initialisieren ---
		initFields();
	}

	// --- weiter init-Elemente ---

	final void initFields(){

		// setzt die Buttons

		clear = new xJButton(new xTranslator().getString("CLEAR"));
		clear.addActionListener(listener);
		this.getContentPane().add(clear);

		close = new xJButton(new xTranslator().getString("CLOSE"));
		close.addActionListener(listener);
		this.getContentPane().add(close);
		this.getRootPane().setDefaultButton(close);

		send = new xJButton(new xTranslator().getString("SEND"));
		send.addActionListener(listener);
		this.getContentPane().add(send);
		this.getRootPane().setDefaultButton(send);

		setList();
	}

	public final void printLn(String txt) {

		// The tokenizer drops empty lines: "a\r\n\nb" adds only the two entries "a" and "b", and
		// empty text adds nothing.
		StringTokenizer tokenizer = new StringTokenizer(txt,"\n\r");

		while (tokenizer.hasMoreTokens()){
			logListModel.addElement(tokenizer.nextToken());
		}

		logList.updateUI();
	}

	public final void clearList () {
		// Replaces the model rather than emptying it; the static reference moves to the new model,
		// so later printLn and printErr calls append to it.
		logListModel = new DefaultListModel();
		logList.setModel(logListModel);
		setStatus("");
	}

	public final void sendEmail () {

		// Nothing is sent unless the user confirms the question dialog.
		if (xQuest.run(this, new xTranslator().getString("PROTOCOL_TITLE"), new xTranslator().getString("PROTOCOL_QUEST"), xQuest.QUEST_INFO)) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			String datum = dateFormatter.format(new Date());
			String msg = "Anonymer Fehlerreport: \n"+datum+"\n\n";
			for (int ji=0;ji< logList.getModel().getSize();ji++){
				msg = msg + logList.getModel().getElementAt(ji) + "\n";
			}
			msg = msg + "\n\nwww.formsuite.example";

			// und versenden
			SmtpClient client = null;
			try {
				client = new SmtpClient(xConf.emailServer);
				client.from(xConf.reportSender);
				client.to(xConf.reportReceiver);
				// The header lines and the blank line from "\r\n" come before the body, as mail
				// format requires.
				PrintStream message = client.startMessage();
				message.println("From: "+xConf.reportSender);
				message.println("To: "+xConf.reportReceiver);
				message.println("Subject: Fehlerreport");
				message.print("\r\n");
				message.print(msg);
				// closeServer ends the session; setting client to null afterwards keeps the
				// finally block from closing it a second time.
				client.closeServer();
				client = null;
			}
			catch (IOException f)  {
				// A failed send is reported on stdout and in the status line; the log entries stay in the list.
				System.out.println("Der Fehlerreport konnte nicht gesendet werden !!");
				setStatus("Der Fehlerreport konnte nicht gesendet werden !!");
			}
			finally {
				// client is still set only when sending failed partway, so only then is the
				// connection closed here.
				if (client != null) {
					try {
						client.closeServer();
					} catch (IOException e) {
						System.out.println(e.getMessage());
					}
				}
			}

		}
	}

	public final void printErr(String txt) {

		// Before any list model exists, the text goes to standard output instead.
		if (logListModel != null) {

			StringTokenizer tokenizer = new StringTokenizer(txt,"\n\r");

			while (tokenizer.hasMoreTokens()){
				logListModel.addElement(tokenizer.nextToken());
			}

			logList.updateUI();
		} else {
			System.out.println(txt);
		}
	}



	public final void setElementPos(){

		int w = this.getWidth();
		int h = this.getHeight();
		// Skips layout until the scroll pane exists.
		if (scrollPane != null) {
			// Example for 400 x 500: the list gets 5,5,380,410 and the buttons sit at y 430 with x
			// 40, 150 and 260, each 100 wide with 10 pixel gaps.
			scrollPane.setBounds(5, 5, w-20, h-90);
			logList.updateUI();
			clear.setBounds((w-300)/2-10, h-70, 100, 25);
			send.setBounds((w-300)/2+100, h-70, 100, 25);
			close.setBounds((w-300)/2+210, h-70, 100, 25);
		}
	}

	// --- weitere internen Funktionen ---

	final void setList(){

		logListModel = new DefaultListModel();
		logList = new JList(logListModel);
		logList.setFont(xFonts.dialogtext);
		scrollPane = new JScrollPane(logList);

		// Places the new pane at once instead of waiting for the first resize.
		setElementPos();
		this.getContentPane().add(scrollPane);
	}

	public final void setStatus(String message){
		xM.writeStatus(message);
	}



}
