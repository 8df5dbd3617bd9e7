import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Saves the part r of an image and draws it back, so text written over that part can be removed
 * again.
 */
public final class Rectsaver implements Statics
{
  private Rectangle r;
  private FontMetrics fm;
  private BufferedImage copy; // null before the first save

  public Rectsaver(JComponent c, Rectangle r)
    {
      this.r=r;
      fm=c.getFontMetrics(textFont);
    }

  public void save(Image src)
    {
      if(copy==null) copy=new BufferedImage(r.width,r.height,BufferedImage.TYPE_INT_RGB);
      Graphics2D g=copy.createGraphics();
      g.drawImage(src,-r.x,-r.y,null);
      g.dispose();
    }

  public void restore(Graphics2D g){if(copy!=null) g.drawImage(copy,r.x,r.y,null);}

  // writes s inside r at text row row (1 to 6), column col (0 is the left edge)
  public void showFrameInfo(Graphics2D g, String s, int col, int row)
    {
      g.setFont(textFont);
      g.setColor(Color.YELLOW);
      g.drawString(s,r.x+col*fm.charWidth('0'),r.y+row*r.height/7);
    }
} // class Rectsaver
