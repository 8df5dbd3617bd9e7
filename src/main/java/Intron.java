import java.io.Serializable;

/**
 * A wire piece as it is saved: direction 0 is horizontal (lineNr is the row, x1..x2 the columns),
 * 1 vertical (lineNr is the column, x1..x2 the rows); x1 <= x2.
 */
public class Intron implements Serializable
{
  private static final long serialVersionUID = 1L;

  public int direction, lineNr, x1, x2;

  public Intron(int direction, int lineNr, int x1, int x2)
    {
      this.direction=direction;
      this.lineNr=lineNr;
      this.x1=Math.min(x1,x2);
      this.x2=Math.max(x1,x2);
    }
} // class Intron
