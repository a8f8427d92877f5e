package xForms.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import xPrint.dialogs.xInput;
import xPrint.dialogs.xQuest;
import xPrint.resource.xTranslator;

class xListenerTemplatemanager extends WindowAdapter implements ActionListener  {

  xTemplatemanager obj;
  public static final ResourceBundle xT = new xTranslator();

  xListenerTemplatemanager (xTemplatemanager obj) {
    this.obj = obj;
  }

// --- Actionlistener Interface ---

  public final void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if (command.compareToIgnoreCase(xT.getString("OPEN")) == 0) {
	// The entered name becomes the new document's path; the chosen template is only the starting
	// content.
	String path = xInput.run(this.obj, xT.getString("LOAD_TEMPLATE"), xT.getString("NEW_NAME_BY_TEMPLATE"));
	if (path != null && path.length() > 0){
	  int idx = obj.dataList.getSelectedIndex();
	  if (idx >= 0){
	    String name = (String) obj.dataList.getSelectedValue();
	    if(name != null && name.length() > 0){

	      // Templates are read as <name>.fo under templates/forms, relative to the working
	      // directory.
	      // Answered No to dropping the changes: the current form stays as it is.
	      if (!obj.xM.openFile("templates/forms/"+name+".fo", 1)) return;
	      // Set after opening, so a later save writes under the new name instead of over the
	      // template, and the recent files list names the new form.
	      obj.xM.aktXDocumentPath = path;
	      obj.xM.oldFiles.remove("templates/forms/"+name+".fo");
	      obj.xM.addOldFile(path);
	      xMainEdit.designer.setTitle(xT.getString("TITLE")+path);
	      obj.xM.formChanged = false;
	      obj.setVisible(false);
	    }
	  }
	}
    }

    // löschen
    else if (command.compareToIgnoreCase(xT.getString("DELETE")) == 0){

	  int idx = obj.dataList.getSelectedIndex();
	  if (idx >= 0){
	    String name = (String) obj.dataList.getSelectedValue();
	    if(name != null && name.length() > 0){

		if (xQuest.run(this.obj, xT.getString("TEMPLATE_MAN_TITLE"),
				 xT.getString("QUEST_DLETE_TEMPLATE"), xQuest.QUEST_WARN)){
		    // Datei loeschen; the list entry is removed only once the file is gone.
		    File file = new File("templates/forms/"+name+".fo");
		    if (file.delete() || !file.exists()) {
		      this.obj.dataListModel.remove(idx);
		      this.obj.dataList.updateUI();
		    }

		    // Keeps the selection at the same index, or on the last entry when the last one was
		    // removed. Example: 3 entries, delete index 2, then l is 2 and index 1 is selected. An
		    // empty list leaves nothing selected.
		    int l = this.obj.dataListModel.getSize();
		    if (l != 0) {
		      if (idx >= l){
		        this.obj.dataList.setSelectedIndex(l-1);
		      } else {
		        this.obj.dataList.setSelectedIndex(idx);
		      }
		    }
		}
	    }
	  }
    }
  }

  public final void windowClosing(WindowEvent e){
  }
}
