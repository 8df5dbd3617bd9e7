/*
 * Places a saved inverter extron as a gate and drives it from a switch into a diode. Then it
 * checks the other mouse buttons on the extron: button 3 shows its inner circuit in a window at
 * the click, and button 2 shows its comment.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtronGateTest {
  @TempDir File dir;

  @Test
  void extronComputesItsCircuitAndShowsCommentAndInside() throws Exception {
    App.start();
    String path = new File(dir, "inv").getPath();
    App.edt(() -> ExtronFileTest.inverterAt(App.grid(), 5, 3));
    ExtronFileTest.save(path, "inverts");
    App.press("New");

    // EXTRON asks for the file, then places it like a gate
    App.chooseFile(path);
    App.press("EXTRON");
    App.click(BUTTON1, 8 * 16 + 32, 3 * 16 + 16);
    Extron x = (Extron) App.grid().getGateList().get(0);
    // The single input and output match the saved circuit's one free net with no driver and its
    // one free net driven by the NOT.
    assertEquals(new Dimension(64, 32), x.size);
    assertEquals(1, x.in.length);
    assertEquals(1, x.out.length);

    // switch, extron, diode: the diode lights while the switch is off
    Gate[] c = new Gate[2];
    App.edt(() -> {
      c[0] = SimTest.put(App.grid(), "SWITCH", 3, 3);
      c[1] = SimTest.put(App.grid(), "DIODE", 15, 3);
      App.grid().addWire(new Intervall(0, 4, 5, 8));
      App.grid().addWire(new Intervall(0, 4, 12, 15));
    });
    SimTest.sim();
    assertTrue(c[1].state);
    SimTest.clickSwitch();
    assertFalse(c[1].state);

    // button 3: the inner circuit at the clicked spot, until a click
    App.edt(() -> SidicS.mainFrame.setLocation(40, 30));
    App.waitFor(() -> SidicS.mainFrame.getLocationOnScreen().equals(new Point(40, 30)));
    Point spot = App.content.getLocationOnScreen();
    // The pane is expected at the click's screen point, shifted down by the height of the tool
    // row.
    spot.translate(9 * 16, 4 * 16 + SidicS.getToolsScrollerSize().height);
    App.click(BUTTON3, 9 * 16, 4 * 16);
    ExitPane pane = null;
    for (Window w : Window.getWindows()) if (w instanceof ExitPane && w.isShowing()) pane = (ExitPane) w;
    assertEquals(new Dimension(176, 64), ((InternalPane) pane.getComponent(0)).getDimensions());
    assertEquals(spot, pane.getLocation());
    ExitPane p = pane;
    App.edt(() -> p.dispatchEvent(new MouseEvent(p, MOUSE_PRESSED, 0, 0, 5, 5, 1, false, BUTTON1)));
    assertFalse(p.isDisplayable());
    SimTest.stop();

    // button 2: the comment
    String[] shown = new String[1];
    App.answer("OK", d -> shown[0] = App.text(d).getText());
    App.click(BUTTON2, 9 * 16, 4 * 16);
    assertEquals("inverts", shown[0]);
    App.edt(() -> SidicS.mainFrame.setLocation(0, 0));
  }
}
