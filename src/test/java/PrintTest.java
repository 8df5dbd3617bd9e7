/*
 * Checks that the print frame reached through the menu draws the circuit on page 0 only, and
 * checks the text that the About and Printers entries show in option panes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class PrintTest {
  @Test
  void printDrawsTheCircuitOnPageZeroOnly() throws Exception {
    SimTest.startWithInverter();
    App.press("Print...");
    PrintFrame f = null;
    for (Window w : Window.getWindows()) if (w instanceof PrintFrame && w.isShowing()) f = (PrintFrame) w;
    assertTrue(App.status(2).startsWith("Graphics Scaling: "));
    // 842 by 595 is an A4 page in landscape at 72 points an inch.
    BufferedImage img = new BufferedImage(842, 595, BufferedImage.TYPE_INT_RGB);
    int[] r = new int[2];
    PrintFrame p = f;
    App.edt(() -> {
      // Page 1 must report NO_SUCH_PAGE, so a print job stops after one page.
      r[0] = p.print(img.createGraphics(), new PageFormat(), 0);
      r[1] = p.print(img.createGraphics(), new PageFormat(), 1);
      p.dispose();
    });
    assertEquals(Printable.PAGE_EXISTS, r[0]);
    assertEquals(Printable.NO_SUCH_PAGE, r[1]);
    int drawn = 0;
    for (int x = 0; x < 842; x++)
      for (int y = 0; y < 595; y++) if (img.getRGB(x, y) != Color.WHITE.getRGB()) drawn++;
    assertTrue(drawn > 100, "the circuit on a white page");
  }

  @Test
  void aboutAndPrintersShowTheirText() throws Exception {
    App.start();
    String[] seen = new String[2];
    // Each answer is armed just before the press whose dialog it closes.
    App.answer("OK", p -> seen[0] = App.text(p).getText());
    App.press("About");
    App.answer("OK", p -> seen[1] = App.text(p).getText());
    App.press("Printers");
    assertEquals(QuaFrame.getInfStr(), seen[0]);
    assertTrue(seen[1].startsWith("Available Printers:"));
  }
}
