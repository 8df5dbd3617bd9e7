/*
 * Starts the program and checks that the main window shows with its title, every editor and
 * simulation button, three menus, a grid and the memory readout in the status bar.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void startOpensMainWindowWithEditorAndGrid() throws Exception {
    App.start();
    assertEquals("SidicS", SidicS.mainFrame.getTitle());
    assertTrue(SidicS.mainFrame.isShowing());
    for (String b : "AND OR NOT SWITCH DIODE EXTRON WIRE CUT SIM PAUSE STOP INFO".split(" "))
      assertTrue(App.find(SidicS.mainFrame, b, JButton.class) instanceof JButton, b);
    assertEquals(3, App.menu.getMenuCount());
    assertNotNull(App.grid().getVList());
    assertEquals(1601, App.content.getPreferredSize().width);
    // The memory text appears asynchronously, so the test polls until status field 4 holds it.
    App.waitFor(() -> App.status(4).startsWith("Mem: "));
    assertEquals("Extra doublebuffer generated", App.startStatus);
  }
}
