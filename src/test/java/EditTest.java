/*
 * Tests the editor through the running window, and the net rules on a bare grid with no window.
 * Each window test clears the grid and picks a tool through its button. It then sends mouse and
 * key events straight to the editor and checks the gates and wires left in the grid.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class EditTest {
  @Test
  void placesGateWhereItFitsOnly() throws Exception {
    App.start();
    App.press("AND");
    // A pointer at 184 pixels gives a reference point of 160, which is cell 10 at 16 pixels a
    // cell.
    App.mouse(MOUSE_MOVED, NOBUTTON, 10 * 16 + 24, 10 * 16 + 24);
    assertEquals(new Point(160, 160), App.content.getMouser().getCrPoint());
    assertFalse(App.content.getMouser().isIntersection());
    assertEquals("x: 12 y: 12", App.status(3));
    App.click(BUTTON1, 10 * 16 + 24, 10 * 16 + 24);
    App.mouse(MOUSE_MOVED, NOBUTTON, 11 * 16 + 24, 11 * 16 + 24);
    assertTrue(App.content.getMouser().isIntersection());
    // One cell lower and to the right, the new AND would overlap the first one, so it is flagged
    // and not placed; at column 99 it falls outside the grid.
    App.click(BUTTON1, 11 * 16 + 24, 11 * 16 + 24); // overlaps the first
    App.click(BUTTON1, 99 * 16 + 24, 10 * 16 + 24); // leaves the grid
    assertEquals(1, App.grid().getGateList().size());
    Gate g = (Gate) App.grid().getGateList().get(0);
    assertEquals("AND", g.type);
    assertEquals(new Point(10, 10), new Point(g.pRef_x, g.pRef_y));
  }

  @Test
  void drawsWireAlongLongerAxisAndConnectsPin() throws Exception {
    App.start();
    App.edt(() -> App.grid().addGate(Gate.create(new Gatetron("NOT", 10, 10, null, null), App.grid())));
    App.press("WIRE");
    App.mouse(MOUSE_PRESSED, BUTTON1, 5 * 16, 11 * 16);
    // The drag moves 83 pixels across but only 16 down, so the wire runs along x and keeps the
    // pressed row at 176 pixels.
    App.mouse(MOUSE_DRAGGED, BUTTON1, 10 * 16 + 3, 12 * 16);
    assertTrue(App.content.getMouser().isColorFlag());
    assertEquals(11 * 16, App.content.getMouser().getPr2Y());
    App.mouse(MOUSE_RELEASED, BUTTON1, 10 * 16 + 3, 12 * 16);
    Intervall w = (Intervall) App.grid().getRasterArray().get(0);
    assertEquals(new Point(5, 11), w.getEnd(0));
    assertEquals(new Point(10, 11), w.getEnd(1));
    // The wire's end at (10,11) lies on the NOT's first input, so that input takes the wire's net.
    assertEquals(w.wireId, ((Gate) App.grid().getGateList().get(0)).in[0]);
  }

  @Test
  void cutRemovesWhatTheRectangleHolds() throws Exception {
    App.start();
    App.edt(() -> {
      App.grid().addGate(Gate.create(new Gatetron("SWITCH", 3, 3, null, null), App.grid()));
      App.grid().addGate(Gate.create(new Gatetron("DIODE", 20, 3, null, null), App.grid()));
      App.grid().addWire(new Intervall(0, 4, 5, 20));
      App.grid().addWire(new Intervall(0, 8, 2, 6));
    });
    App.press("CUT");
    // The rectangle covers cells (2,2) to (7,9). The switch at (3,3) and the wire on row 8 from 2
    // to 6 lie inside it; the wire on row 4 that reaches column 20 and the diode at 20 do not.
    App.mouse(MOUSE_PRESSED, BUTTON1, 2 * 16, 2 * 16);
    App.mouse(MOUSE_DRAGGED, BUTTON1, 7 * 16, 9 * 16);
    App.mouse(MOUSE_RELEASED, BUTTON1, 7 * 16, 9 * 16);
    App.edt(() -> App.content.dispatchEvent(new KeyEvent(App.content, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
    assertEquals(1, App.grid().getGateList().size()); // the diode stays
    assertEquals(1, App.grid().getRasterArray().size()); // the long wire leaves the rectangle
    assertEquals("DIODE", ((Gate) App.grid().getGateList().get(0)).type);
  }

  @Test
  void netRules() {
    Gitter g = new Gitter(101, 101);
    g.addGate(Gate.create(new Gatetron("NOT", 20, 20, null, null), g));
    g.addWire(new Intervall(0, 5, 1, 10)); // 0
    g.addWire(new Intervall(1, 10, 5, 9)); // 1: corner with 0
    g.addWire(new Intervall(1, 4, 5, 12)); // 2: T-join on 0's middle
    g.addWire(new Intervall(0, 7, 2, 8)); // 3: crosses 2 only
    g.addWire(new Intervall(0, 21, 15, 20)); // 4: ends on the NOT's input
    int[] id = new int[5];
    // Ids follow wire order: wires 0 to 2 form net 0, wire 3 is net 1 and wire 4 is net 2, so the
    // output wire added later becomes net 3.
    for (int i = 0; i < 5; i++) id[i] = ((Intervall) g.getRasterArray().get(i)).wireId;
    assertEquals(id[0], id[1]);
    assertEquals(id[0], id[2]);
    assertNotEquals(id[0], id[3]);
    assertEquals(id[4], ((Gate) g.getGateList().get(0)).in[0]);
    // free nets, none driven by an output: 0 (free ends), 3 and 4 (at 15,21)
    assertArrayEquals(new int[] {id[0], id[3], id[4]}, g.getVList().getLocalWireIds()[0]);
    assertEquals(0, g.getVList().getLocalWireIds()[1].length);
    g.addWire(new Intervall(0, 21, 23, 30)); // from the NOT's output
    assertArrayEquals(new int[] {3}, g.getVList().getLocalWireIds()[1]);
    // The T-join puts a wire end on another wire's middle; a crossing has no wire end there and so
    // makes no point.
    assertEquals(1, g.getVList().solder.size()); // the T-join; the crossing has none
    assertEquals(1, g.getVList().ident.size()); // the corner
  }
}
