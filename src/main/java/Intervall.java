import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * A wire piece on a grid, with the id of its net.
 */
public class Intervall extends Intron
{
  private static final long serialVersionUID = 1L;

  public static Color lineCol = new Color(0, 200, 0);
  public static Color endCol = Color.ORANGE;

  public int wireId = -1;

  public Intervall(int direction, int lineNr, int x1, int x2){super(direction,lineNr,x1,x2);}

  public Intervall(Intron t){this(t.direction,t.lineNr,t.x1,t.x2);}

  // end k (0 or 1) as a cell point
  public Point getEnd(int k)
    {
      int a=k==0 ? x1 : x2;
      return direction==0 ? new Point(a,lineNr) : new Point(lineNr,a);
    }

  // true when the cell point (x,y) lies on this piece
  public boolean contains(int x, int y)
    {
      if(direction==0) return y==lineNr && x>=x1 && x<=x2;
      return x==lineNr && y>=x1 && y<=x2;
    }

  public void draw(Graphics2D g)
    {
      Point a=getEnd(0),b=getEnd(1);
      g.setColor(lineCol);
      g.drawLine(a.x*16,a.y*16,b.x*16,b.y*16);
      g.setColor(endCol);
      g.fillRect(a.x*16-1,a.y*16-1,3,3);
      g.fillRect(b.x*16-1,b.y*16-1,3,3);
    }
} // class Intervall
