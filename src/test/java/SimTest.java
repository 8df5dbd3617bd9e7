/*
 * Drives the logic simulator end to end: small circuits are built with gates on a Gitter and wires
 * given as Intervall values, then run either through the started window (SIM, PAUSE, STOP, INFO
 * buttons and keys) or directly through initSimulation, startActiveItems and toggle. Window tests
 * share the App state, so each starts the program, builds the inverter on the event thread, and
 * then waits for the status bar to report RUNNING or STOPPED before asserting on gate states.
 */
import static java.awt.event.MouseEvent.BUTTON1;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SimTest {
  /**
   * Places one gate of the given type at grid cell (x, y) and fails the test at once if the grid
   * refuses it.
   */
  static Gate put(Gitter g, String type, int x, int y) {
    Gate n = Gate.create(new Gatetron(type, x, y, null, null), g);
    assertTrue(g.addGate(n));
    return n;
  }

  // switch at (3,3), NOT, diode, wired in a row 4
  static Gate[] inverter(Gitter g) {
    Gate[] r = {put(g, "SWITCH", 3, 3), put(g, "NOT", 7, 3), put(g, "DIODE", 12, 3)};
    g.addWire(new Intervall(0, 4, 5, 7));
    g.addWire(new Intervall(0, 4, 10, 12));
    return r;
  }

  // the started program with the inverter in its editor
  static Gate[] startWithInverter() throws Exception {
    App.start();
    // A one-slot array holds the result because the lambda run on the event thread cannot assign a
    // local variable.
    Gate[][] c = new Gate[1][];
    App.edt(() -> c[0] = inverter(App.grid()));
    return c[0];
  }

  /**
   * Clicks pixel (56, 56), the middle of the 16-pixel cell at (3,3) where the inverter's switch
   * sits.
   */
  static void clickSwitch() throws Exception { App.click(BUTTON1, 3 * 16 + 8, 3 * 16 + 8); }

  static void sim() throws Exception {
    App.press("SIM");
    App.waitFor(() -> "RUNNING".equals(App.status(2)));
    Thread.sleep(300); // the loop's setup activates the switches
  }

  static void stop() throws Exception {
    App.press("STOP");
    App.waitFor(() -> "STOPPED".equals(App.status(2)));
  }

  @Test
  void simulationRunsSwitchesAndDiodesUntilStop() throws Exception {
    Gate[] c = startWithInverter();
    sim();
    assertFalse(App.menu.getMenu(0).isEnabled());
    assertFalse(App.content.getMouser().isEditMode());
    assertTrue(c[2].state); // NOT of an open switch lights the diode
    clickSwitch();
    assertTrue(c[0].state);
    assertFalse(c[2].state);
    stop();
    assertTrue(App.menu.getMenu(0).isEnabled());
    assertTrue(App.content.getMouser().isEditMode());
    // The thread named "Status" must still be alive after STOP, so stopping ends only the
    // simulation.
    assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("Status")));
  }

  @Test
  void pauseFreezesSwitchesAndResumes() throws Exception {
    Gate[] c = startWithInverter();
    sim();
    App.press("PAUSE");
    assertTrue(App.content.isPause());
    Thread.sleep(200);
    clickSwitch();
    // The click during the pause must leave the switch off; after resuming, the same click turns
    // it on.
    assertFalse(c[0].state);
    App.press("PAUSE");
    assertFalse(App.content.isPause());
    Thread.sleep(200);
    clickSwitch();
    assertTrue(c[0].state);
    App.press("PAUSE");
    stop(); // also ends a paused simulation
    assertFalse(App.content.isPause());
  }

  @Test
  void infoShowsFrameInfoWhileSimulating() throws Exception {
    startWithInverter();
    App.press("INFO");
    try {
      sim();
      Thread.sleep(300);
      // Captures the top-left 96 by 96 pixels of the editor and counts exact yellow pixels; more
      // than 50 counts as the info text being drawn.
      Rectangle r = new Rectangle(App.content.getLocationOnScreen(), new java.awt.Dimension(96, 96));
      BufferedImage shot = new Robot().createScreenCapture(r);
      int yellow = 0;
      for (int x = 0; x < 96; x++)
        for (int y = 0; y < 96; y++) if (shot.getRGB(x, y) == Color.YELLOW.getRGB()) yellow++;
      assertTrue(yellow > 50, "frame info text");
      stop();
    } finally {
      // Pressed again even when an assertion fails, so the INFO setting does not carry over into
      // later tests.
      App.press("INFO");
    }
  }

  @Test
  void keysHAndLShowTheNetsAtOneAndZero() throws Exception {
    startWithInverter();
    sim();
    stop();
    // Image type 1 is TYPE_INT_RGB; each key is dispatched and the editor painted into its own
    // image on the event thread.
    BufferedImage[] img = {new BufferedImage(400, 200, 1), new BufferedImage(400, 200, 1)};
    int[] keys = {KeyEvent.VK_H, KeyEvent.VK_L};
    for (int i = 0; i < 2; i++) {
      int k = i;
      App.edt(() -> {
        App.content.dispatchEvent(new KeyEvent(App.content, KeyEvent.KEY_PRESSED, 0, 0, keys[k], KeyEvent.CHAR_UNDEFINED));
        App.content.paint(img[k].getGraphics());
      });
    }
    assertEquals(Color.RED.getRGB(), img[0].getRGB(11 * 16, 4 * 16)); // NOT to diode, at 1
    assertEquals(Color.CYAN.getRGB(), img[1].getRGB(6 * 16, 4 * 16)); // switch to NOT, at 0
  }

  // two switches on the gate's inputs, a diode on its output
  static Gate[] twoInputs(Gitter g, String type) {
    Gate[] r = {put(g, "SWITCH", 1, 2), put(g, "SWITCH", 1, 4), put(g, type, 5, 2), put(g, "DIODE", 10, 2)};
    g.addWire(new Intervall(0, 3, 3, 5));
    g.addWire(new Intervall(0, 5, 3, 4));
    g.addWire(new Intervall(1, 4, 4, 5));
    g.addWire(new Intervall(0, 4, 4, 5));
    // The output wire starts at the gate's own output pin column, which depends on the gate type.
    g.addWire(new Intervall(0, 3, r[2].getOutPin(0).x, 10));
    return r;
  }

  @Test
  void gateRules() {
    // diode after (0,0), (1,0), (1,1), (0,1)
    String[][] tables = {{"AND", "0010"}, {"OR", "0111"}, {"NOT", "1001"}};
    for (String[] t : tables) {
      Gitter g = new Gitter(101, 101);
      Gate[] c = twoInputs(g, t[0]);
      g.initSimulation();
      g.startActiveItems(true);
      // Expected strings are read in the order initial (0,0), toggle first switch (1,0), toggle
      // second (1,1), toggle first again (0,1); AND gives 0,0,1,0 so "0010".
      StringBuilder seen = new StringBuilder(c[3].state ? "1" : "0");
      for (int s : new int[] {0, 1, 0}) {
        // The diode is read right after toggle, so each toggle must finish propagating before it
        // returns.
        g.toggle(c[s]);
        seen.append(c[3].state ? "1" : "0");
      }
      assertEquals(t[1], seen.toString(), t[0]);
    }

    // each gate delays by one step: switch, NOT, NOT, diode take three slots
    Gitter g = new Gitter(101, 101);
    Gate[] c = {put(g, "SWITCH", 1, 1), put(g, "NOT", 4, 1), put(g, "NOT", 9, 1), put(g, "DIODE", 14, 1)};
    g.addWire(new Intervall(0, 2, 3, 4));
    g.addWire(new Intervall(0, 2, 7, 9));
    g.addWire(new Intervall(0, 2, 12, 14));
    g.initSimulation();
    g.startActiveItems(true);
    g.toggle(c[0]);
    // Switch, NOT, NOT and diode give three loop steps, and the two inversions leave the diode
    // lit.
    assertEquals(3, g.getTSTable().getLoopCount());
    assertTrue(c[3].state);

    // while locked nothing propagates
    TauGate.setPropagateLock(true);
    try {
      g.toggle(c[0]);
      assertTrue(c[3].state);
    } finally {
      TauGate.setPropagateLock(false);
    }

    // a ring of one NOT oscillates until the loop bound
    Gitter ring = new Gitter(101, 101);
    put(ring, "NOT", 5, 5);
    ring.addWire(new Intervall(0, 6, 8, 9));
    ring.addWire(new Intervall(1, 9, 6, 8));
    ring.addWire(new Intervall(0, 8, 4, 9));
    ring.addWire(new Intervall(1, 4, 6, 8));
    ring.addWire(new Intervall(0, 6, 4, 5));
    ring.initSimulation();
    assertEquals(TSTable.LOOP_BOUND, ring.getTSTable().getLoopCount());
  }
}
