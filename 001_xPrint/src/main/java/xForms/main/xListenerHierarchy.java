/*
 * Connects the node tree of xHierarchy to its nodes. A selection change calls the selected node's
 * doNodeSelection. A single right press selects the row and opens that node's popup, and a left
 * double click selects the row and opens its editor. Resizing the component lays the hierarchy out
 * again through setElementPos. Each tree node's user object is cast to xNode, and a null one is
 * skipped.
 */
package xForms.main;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import xForms.components.xNode;

class xListenerHierarchy extends MouseAdapter implements TreeSelectionListener, ComponentListener, MouseListener {
  xHierarchy hierarchy = null;

  public xListenerHierarchy(xHierarchy p) {
    hierarchy = p;
  }

  /**
   * Fires for any selection change, including those made by setSelectionRow in the mouse handlers
   * below.
   */
  public final void valueChanged(TreeSelectionEvent tse) {
    DefaultMutableTreeNode tn   = (DefaultMutableTreeNode)tse.getPath().getLastPathComponent();
    xNode m    = (xNode)tn.getUserObject();
    if( m != null) {
      m.doNodeSelection();
    }
  }

  public final void componentResized(ComponentEvent ce) {
    hierarchy.setElementPos();
  }

  public final void componentMoved(ComponentEvent ce) {
  }

  public final void componentShown(ComponentEvent ce) {
  }

  public final void componentHidden(ComponentEvent ce) {
  }

  public final void mousePressed(MouseEvent me) {
    final int row       = hierarchy.tree.getRowForLocation(me.getX(), me.getY());
    final TreePath path = hierarchy.tree.getPathForLocation(me.getX(), me.getY());
    if (path != null) {
      // The row is selected before the popup opens, so the popup's node is also the tree's
      // selection.
      if (SwingUtilities.isRightMouseButton(me) && me.getClickCount() == 1) {
        hierarchy.tree.setSelectionRow(row);
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode)path.getLastPathComponent();
        xNode m = (xNode)tn.getUserObject();
        if( m != null) {
          m.processPopup(me);
        }
      }
    }
  }

  public final void mouseReleased(MouseEvent me) {
    final int row = hierarchy.tree.getRowForLocation(me.getX(), me.getY());
    final TreePath path = hierarchy.tree.getPathForLocation(me.getX(), me.getY());
    if (path != null) {
      if (SwingUtilities.isLeftMouseButton(me)) {
           // A single left click does nothing here.
           if( me.getClickCount() == 2) {
             hierarchy.tree.setSelectionRow(row);
             DefaultMutableTreeNode tn = (DefaultMutableTreeNode)path.getLastPathComponent();
             xNode m = (xNode)tn.getUserObject();
  					  if( m != null) { 
  					    m.processEdit();
  					  }
       	   } else if( me.getClickCount() == 1) { 
       	   }
      }
    }
  }
}
