package xForms.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/** Finds components and windows of the programs under test and presses their buttons. */
class xUi {

  static Component find(Container c, Predicate<Component> p) {
    Component[] cs = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
    for (Component k : cs) {
      if (p.test(k)) return k;
      if (k instanceof Container) {
        Component f = find((Container) k, p);
        if (f != null) return f;
      }
    }
    return null;
  }

  static AbstractButton button(Container c, String text) {
    return (AbstractButton) find(c, k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()));
  }

  /** Waits up to 30 s for a showing window of the type. */
  static <T extends Window> T window(Class<T> type) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Presses the button later on the event thread, so a modal dialog it opens doesn't block the test. */
  static void press(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  static void pressNow(AbstractButton b) throws Exception {
    SwingUtilities.invokeAndWait(b::doClick);
  }
}
