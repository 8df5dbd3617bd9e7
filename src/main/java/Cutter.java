import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * The cut rectangle, spanned in cells from the press to the drag point.
 */
public class Cutter
{
  private static final Stroke dashed = new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1.0f,new float[]{4.0f,4.0f},0.0f);
  private Point start;
  private Rectangle cutRect; // cells; null while there is none

  public void start(Point cell){start=cell;cutRect=new Rectangle(cell);}

  public void drag(Point cell)
    {
      cutRect=new Rectangle(Math.min(start.x,cell.x),Math.min(start.y,cell.y),
                            Math.abs(cell.x-start.x),Math.abs(cell.y-start.y));
    }

  public void handleCutPainting(Graphics2D g)
    {
      if(cutRect==null) return;
      Stroke hold=g.getStroke();
      g.setStroke(dashed);
      g.setColor(Color.WHITE);
      g.drawRect(cutRect.x*16,cutRect.y*16,cutRect.width*16,cutRect.height*16);
      g.setStroke(hold);
    }

  public void resetCutRect(){cutRect=null;}

  // removes what the rectangle holds from the grid, then the rectangle
  public void cut(Gitter g)
    {
      if(cutRect!=null) g.remove(cutRect);
      cutRect=null;
    }
} // class Cutter
