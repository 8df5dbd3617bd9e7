/*
 * Holds parallel arrays of cursor images, disallowed-variant images, sizes and hot spots as passed
 * in, and returns entries by index wrapped around each array's own length.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class CursorPack implements Statics
{
  private BufferedImage[] cimage;
  private BufferedImage[] disallowedImage;
  private Dimension[] cdim;
  private Point[] cspots;

  public CursorPack(BufferedImage[] c,BufferedImage[] dis,Dimension[] dim,Point[] spots)
    {
      cimage=c;cdim=dim;cspots=spots; // connect local fields
      disallowedImage=dis;
    } // ctor


  // to get circling bitmap array round the given number
  public BufferedImage getCImage(int which){return cimage[which % cimage.length];}
  /**
   * For example, index 5 with three entries yields entry 2; a negative index stays negative under
   * % and throws.
   */
  public BufferedImage getDisImage(int which){return disallowedImage[which % disallowedImage.length];}
  public Dimension getCDimension(int which){return cdim[which % cdim.length];}
  public Point getCPoint(int which){return cspots[which % cspots.length];}
} // class CursorPack
