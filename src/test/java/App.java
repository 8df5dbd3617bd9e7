/*
 * Starts the program once, through the entry point a user runs, and gives tests handles on its
 * editor, menu bar and status bar. Input goes in as synthetic events or button clicks on the Swing
 * event thread. Modal dialogs and file choosers are answered by Swing timers, which must be armed
 * before the click that opens them, because that click blocks until the dialog closes.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Test helper: starts the program once through SidicS.main and reaches into its window. */
final class App {
  static Content content;
  static MainMenuBar menu;
  static String startStatus; // status field 2 right after the start

  static synchronized void start() throws Exception {
    if (content == null) {
      SidicS.main(new String[0]);
      // main only queues the build, so an empty task queued behind it returns once the window
      // exists.
      SwingUtilities.invokeAndWait(() -> {});
      // Component 1 is the editor's scroll pane, because build adds the tool row first.
      content = (Content) ((JScrollPane) SidicS.mainFrame.getContentPane().getComponent(1)).getViewport().getView();
      menu = (MainMenuBar) SidicS.mainFrame.getJMenuBar();
      startStatus = status(2);
    }
    // Every call gives the test an empty grid, whether or not the window was just built.
    edt(() -> content.getGitter().clear());
  }

  static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  static Gitter grid() { return content.getGitter(); }

  static void mouse(int id, int button, int x, int y) throws Exception {
    edt(() -> content.dispatchEvent(new MouseEvent(content, id, System.currentTimeMillis(), 0, x, y, 1, false, button)));
  }

  static void click(int button, int x, int y) throws Exception {
    mouse(MouseEvent.MOUSE_PRESSED, button, x, y);
    mouse(MouseEvent.MOUSE_RELEASED, button, x, y);
  }

  // clicks a button or menu item with this text, as the user does
  static void press(String text) throws Exception {
    edt(() -> ((AbstractButton) find(SidicS.mainFrame, text, AbstractButton.class)).doClick());
  }

  // the first component of type c below root, with this text when text is not null
  static Component find(Container root, String text, Class<?> c) {
    // A menu's items sit in its popup, not among its children, so menus are walked through
    // getMenuComponents.
    for (Component k : root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents() : root.getComponents()) {
      // Text is read only from labels and buttons, so when a text is given, c must be one of those
      // types.
      if (c.isInstance(k) && (text == null || text.equals(k instanceof JLabel ? ((JLabel) k).getText() : ((AbstractButton) k).getText())))
        return k;
      Component f = k instanceof Container ? find((Container) k, text, c) : null;
      if (f != null) return f;
    }
    return null;
  }

  static String status(int field) {
    Statusbar bar = (Statusbar) find(SidicS.mainFrame.getContentPane(), null, Statusbar.class);
    return ((JLabel) bar.getComponent(field)).getText();
  }

  static void waitFor(BooleanSupplier b) throws Exception {
    // Polls up to 100 times at 50 ms, about five seconds, then checks once more before failing.
    for (int i = 0; i < 100 && !b.getAsBoolean(); i++) Thread.sleep(50);
    if (!b.getAsBoolean()) throw new AssertionError("timed out");
  }

  // answers the next option-pane dialog with option after look has seen it
  static void answer(Object option, Consumer<JOptionPane> look) {
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          t.stop();
          JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          look.accept(p);
          // Setting the value closes the dialog and makes the blocked call that opened it return
          // option.
          p.setValue(option);
          return;
        }
    });
    t.start();
  }

  // chooses path in the next file chooser
  static void chooseFile(String path) {
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        JFileChooser fc = w.isShowing() ? (JFileChooser) find(w, null, JFileChooser.class) : null;
        if (fc != null) {
          t.stop();
          fc.setSelectedFile(new java.io.File(path));
          // The chooser's dialog returns as if the user had clicked its approve button.
          fc.approveSelection();
          return;
        }
      }
    });
    t.start();
  }

  static JTextArea text(JOptionPane p) { return (JTextArea) find(p, null, JTextArea.class); }
}
