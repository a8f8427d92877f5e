/*
 * Wraps JFileChooser in open and save dialogs that return the chosen file's absolute path, or null
 * when the user does not approve. Every method starts in, and afterwards stores, the directory
 * kept in the static aktFODirectory, so the last visited folder is shared by all instances and the
 * static write. The instance methods use the parent set through setParent and filter the listing
 * with the nested xFoFileFilter, which by default shows only .fo files.
 */
package xForms.main;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import xPrint.resource.xTranslator;

/**
 * Let dem user die zu speichernde Datei (oder sonstwas) auswaehlen
 */
public class xFileDialog {

  JFrame               parent;
  /**
   * Updated after every dialog, including cancelled ones, because the chooser's current directory
   * is read before the result is checked.
   */
  static String        aktFODirectory      = null;
  private static final ResourceBundle xT                 = new xTranslator();


  /**
   * open for Saving -> returns file name
   */
  public static final String write(Frame parent, String name) {
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(xT.getString("SAVE_FILE_TITLE"));
    fileChooser.setApproveButtonText(xT.getString("SAVE_FILE_BUTTON"));
    // A null or empty name leaves the chooser without a preselected file.
    if (name!=null&&name.length() > 0) {
      fileChooser.setSelectedFile(new File(name));
    }
    if (aktFODirectory != null) {
      fileChooser.setCurrentDirectory(new File(aktFODirectory));
    }

    int result = fileChooser.showSaveDialog(parent);
    File selectedDir = fileChooser.getCurrentDirectory();
    if (selectedDir != null) {
      aktFODirectory = selectedDir.getPath();
    }
    File file = null;
    if (result == JFileChooser.APPROVE_OPTION) {
      file = fileChooser.getSelectedFile();
      // The incoming name is overwritten: approval returns the chosen absolute path, anything else
      // returns null.
      name = file.getAbsolutePath();
    } else {
      name = null;
    }
    return name;
  }

  /**
   * open for Saving -> returns file name
   */
  public final String write(Frame parent, String name, String extension, String description) {
    JFileChooser fileChooser = new JFileChooser();
    // A fresh filter per call, with the default FO extension and description replaced by the given
    // ones.
    xFoFileFilter filter = new xFoFileFilter(this);
    filter.setExtension(extension);
    filter.setDescription(description);
    fileChooser.setFileFilter(filter);
    fileChooser.setDialogTitle(xT.getString("SAVE_FILE_TITLE"));
    fileChooser.setApproveButtonText(xT.getString("SAVE_FILE_BUTTON"));
    if (name!=null&&name.length() > 0) {
      fileChooser.setSelectedFile(new File(name));
    }
    if (aktFODirectory != null) {
      fileChooser.setCurrentDirectory(new File(aktFODirectory));
    }

    int result = fileChooser.showSaveDialog(parent);
    File selectedDir = fileChooser.getCurrentDirectory();
    if (selectedDir != null) {
      aktFODirectory = selectedDir.getPath();
    }
    File file = null;
    if (result == JFileChooser.APPROVE_OPTION) {
      file = fileChooser.getSelectedFile();
      name = file.getAbsolutePath();
    } else {
      name = null;
    }
    return name;
  }

  /**
   * get FO file
   */
  public final String getFO() {
    String result = null;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new xFoFileFilter(this));
    fileChooser.setDialogTitle(xT.getString("LOAD_FILE_TITLE"));
    if (aktFODirectory != null) {
      fileChooser.setCurrentDirectory(new File(aktFODirectory));
    }

    // Uses the field parent, which stays null until setParent is called.
    int ret = fileChooser.showOpenDialog(parent);
    File selectedDir = fileChooser.getCurrentDirectory();
    if (selectedDir != null) {
      aktFODirectory = selectedDir.getPath();
    }
    File file = null;
    if (ret == JFileChooser.APPROVE_OPTION) {
      file = fileChooser.getSelectedFile();
      result = file.getAbsolutePath();
    }
    return result;
  }

  /**
   * set parent
   */
  final void setParent(JFrame parent) {
    this.parent = parent;
  }

  /**
   * write FO file
   */
  public final String writeFO() {
    String result = null;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new xFoFileFilter(this));
    fileChooser.setDialogTitle(xT.getString("SAVE_FILE_TITLE"));
    fileChooser.setApproveButtonText(xT.getString("SAVE_FILE_BUTTON"));
    if (aktFODirectory != null) {
      fileChooser.setCurrentDirectory(new File(aktFODirectory));
    }

    int ret = fileChooser.showSaveDialog(parent);
    File selectedDir = fileChooser.getCurrentDirectory();
    if (selectedDir != null) {
      aktFODirectory = selectedDir.getPath();
    }
    File file = null;
    if (ret == JFileChooser.APPROVE_OPTION) {
      file = fileChooser.getSelectedFile();
      result = file.getAbsolutePath();
    }
    return result;
  }

  /**
   * fo files
   */
  static class xFoFileFilter extends FileFilter {

    private String       extension;
    private String       description;
    private final xFileDialog    fileDialog;

    xFoFileFilter(xFileDialog xFod) {
      this.fileDialog = xFod;
      // Defaults used by getFO and writeFO, which never call the setters.
      extension = "FO";
      description = "Formatting Objects";
    }

    /**
     * Hidden entries are never shown. Other directories always pass so the user can navigate.
     * Files pass when their upper-cased name ends in a dot and the extension.
     */
    public boolean accept(File f) {
      if (f.isHidden()) {
        return false;
      }
      if (f.isFile()) {
        String nuc = f.getName().toUpperCase();
        // The extension is compared against the upper-cased name, so it has to be given in upper
        // case: "report.fo" becomes "REPORT.FO" and matches the default "FO".
        if (nuc.endsWith("." + extension)) {
          return true;
        } else {
          return false;
        }
      }
      return true;
    }

    public String getDescription() {
      return description;
    }

    public void setExtension(String extension) {
      this.extension = extension;
    }

    public void setDescription(String description) {
      this.description = description;
    }
  }

}
