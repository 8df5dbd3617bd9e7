/*
 * Saves a small inverter circuit as an extron file, opens it again and checks what the dialogs
 * show and ask along the way. Answers for the file chooser and option pane are armed before each
 * menu click, which blocks until they close. A temporary folder holds the files, and the extron
 * cache is cleared so the saved file itself is read.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtronFileTest {
  @TempDir File dir;

  /**
   * Places a NOT at (x,y) with two wires on row y+1: one into its input from three cells to the
   * left, and one from its output to x+6.
   */
  static void inverterAt(Gitter g, int x, int y) {
    SimTest.put(g, "NOT", x, y);
    g.addWire(new Intervall(0, y + 1, x - 3, x));
    g.addWire(new Intervall(0, y + 1, x + 3, x + 6));
  }

  // File > Save as extron... to path, with this comment
  static void save(String path, String comment) throws Exception {
    App.chooseFile(path);
    App.answer("OK", p -> App.text(p).setText(comment));
    App.press("Save as extron...");
  }

  @Test
  void saveAndOpenRoundTrip() throws Exception {
    App.start();
    App.edt(() -> inverterAt(App.grid(), 14, 20));
    // Recorded before saving, so the nets can be compared after reopening.
    int[][] ids = App.grid().getVList().getLocalWireIds();
    String path = new File(dir, "inv").getPath();
    String[] asked = new String[1];
    App.chooseFile(path);
    App.answer("OK", p -> {
      asked[0] = ((JLabel) ((Object[]) p.getMessage())[0]).getText();
      App.text(p).setText("Line one\nLine two");
    });
    App.press("Save as extron...");
    assertEquals("Comment for: inv", asked[0]);

    App.press("New");
    assertTrue(App.grid().getGateList().isEmpty() && App.grid().getRasterArray().isEmpty());

    Extron.table.clear(); // read the file itself
    String[] shown = new String[2];
    App.chooseFile(path);
    App.answer("OK", p -> {
      shown[0] = ((JDialog) SwingUtilities.getWindowAncestor(p)).getTitle();
      shown[1] = App.text(p).getText();
    });
    App.press("Open...");
    assertEquals("inv", shown[0]);
    // Each line of the reopened comment ends with a line feed, so a trailing one appears.
    assertEquals("Line one\nLine two\n", shown[1]);
    Gate not = (Gate) App.grid().getGateList().get(0);
    // Opening moves the circuit so its top-left cell is (1,1): the NOT at (14,20) shifts by
    // (-10,-19) to (4,1), and the output wire starting at (17,21) shifts to (7,2).
    assertEquals(new Point(4, 1), new Point(not.pRef_x, not.pRef_y)); // starts at cell (1,1)
    assertEquals(new Point(7, 2), ((Intervall) App.grid().getRasterArray().get(1)).getEnd(0));
    assertArrayEquals(ids, Extron.getExtron(path).getLocalWireIds());
    assertArrayEquals(ids, App.grid().getVList().getLocalWireIds());
  }

  @Test
  void cancelledSaveWritesNothing() throws Exception {
    App.start();
    App.edt(() -> inverterAt(App.grid(), 14, 20));
    String path = new File(dir, "never").getPath();
    App.chooseFile(path);
    App.answer("CANCEL", p -> {});
    App.press("Save as extron...");
    assertFalse(new File(path).exists());
    assertNull(Extron.table.get(path));
    // Escape closes it the same way
    App.chooseFile(path);
    App.answer(JOptionPane.CLOSED_OPTION, p -> {});
    App.press("Save as extron...");
    assertFalse(new File(path).exists());
  }

  @Test
  void coloursShowTheShippedSampleWithRedFreeEnds() throws Exception {
    App.start();
    Dimension[] size = new Dimension[1];
    int[] red = new int[1];
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        ColPan c = w.isShowing() ? (ColPan) App.find(w, null, ColPan.class) : null;
        if (c == null) continue;
        t.stop();
        size[0] = c.getGroesse();
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        // Counts red pixels in a 13-pixel square around (80,80), which is cell (5,5) at 16 pixels
        // a cell; VList draws a free point there as an 8-pixel circle starting at 76.
        for (int x = 74; x < 87; x++) for (int y = 74; y < 87; y++) if (img.getRGB(x, y) == Color.RED.getRGB()) red[0]++;
        ((JButton) App.find(w, "OK", JButton.class)).doClick();
      }
    });
    t.start();
    App.press("Colours...");
    assertEquals(new Dimension(208, 96), size[0]);
    assertTrue(red[0] > 0, "the free wire end at (5,5) in red");
  }
}
