/*
 * Copies a grid's wire pieces and gates into new saved records with every cell coordinate reduced
 * by shift, ready to be written out and later rebuilt by Gitter.drawExtronFromFile.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Plain copies of a grid's wire pieces (Intron) and gates (Gatetron), moved by -shift.
 */
public class CircuitSerializer implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Vector intervalle=new Vector();
  private Vector gates=new Vector();

  public CircuitSerializer(Gitter g, Point shift)
    {
      Vector w=g.getRasterArray(), v=g.getGateList();
      for(int i=0;i<w.size();i++)
        {
          Intron t=(Intron)w.get(i);
          // A horizontal piece runs along x and a vertical one along y, so the ends lose that
          // axis's shift and lineNr loses the other; with shift (2,3), vertical column 5, rows
          // 4..9 becomes column 3, rows 1..6.
          int along=t.direction==0 ? shift.x : shift.y;
          intervalle.add(new Intron(t.direction,t.lineNr-(t.direction==0 ? shift.y : shift.x),t.x1-along,t.x2-along));
        }
      for(int i=0;i<v.size();i++)
        {
          Gatetron t=(Gatetron)v.get(i);
          gates.add(new Gatetron(t.type,t.pRef_x-shift.x,t.pRef_y-shift.y,new Dimension(t.size),t.name));
        }
    }

  public Vector getIntervallVector(){return intervalle;}
  public Vector getGateVector(){return gates;}
} // class CircuitSerializer
