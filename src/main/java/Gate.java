import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

/**
 * A placed gate. Input pin i lies at cell (pRef_x, pRef_y+1+i), output j at
 * (pRef_x+width/16, pRef_y+1+j); in[] and out[] hold the pins' wire ids, -1 when unconnected.
 * SWITCH and DIODE are plain Gates; AND, OR and NOT are TauGates, EXTRON an Extron.
 */
public class Gate extends Gatetron implements Statics
{
  private static final long serialVersionUID = 1L;
  private static final Color gateCol = new Color(0, 160, 255);

  public int[] in, out;
  public boolean state; // a switch is on, a diode lit
  protected Gitter gitter;

  protected Gate(Gatetron t, Gitter g, int ins, int outs, int w, int h)
    {
      super(t.type,t.pRef_x,t.pRef_y,new Dimension(w,h),t.name);
      gitter=g;
      in=new int[ins];
      out=new int[outs];
      Arrays.fill(in,-1);
      Arrays.fill(out,-1);
    }

  // null for an unknown type or an extron that cannot be found
  public static Gate create(Gatetron t, Gitter g)
    {
      switch(t.type)
        {
          case "AND": case "OR": return new TauGate(t,g,2,48);
          case "NOT": return new TauGate(t,g,1,32);
          case "SWITCH": return new Gate(t,g,0,1,32,32);
          case "DIODE": return new Gate(t,g,1,0,32,32);
          case "EXTRON":
            ExtronSerializer es=Extron.getExtron(t.name);
            return es==null ? null : new Extron(t,g,es);
        }
      return null;
    }

  public Point getInPin(int i){return new Point(pRef_x,pRef_y+1+i);}
  public Point getOutPin(int j){return new Point(pRef_x+size.width/16,pRef_y+1+j);}

  // the cells the gate covers
  public Rectangle getBounds(){return new Rectangle(pRef_x,pRef_y,size.width/16,size.height/16);}

  protected String getSymbol(){return "";}

  public void draw(Graphics2D g)
    {
      int x=pRef_x*16,y=pRef_y*16,w=size.width,h=size.height;
      g.setColor(gateCol);
      for(int i=0;i<in.length;i++) g.drawLine(x,y+16+16*i,x+4,y+16+16*i);
      for(int j=0;j<out.length;j++) g.drawLine(x+w-4,y+16+16*j,x+w,y+16+16*j);
      if(type.equals("DIODE"))
        {
          if(state){g.setColor(Color.RED);g.fillOval(x+4,y+4,w-8,h-8);g.setColor(gateCol);}
          g.drawOval(x+4,y+4,w-8,h-8);
          return;
        }
      if(state) g.fillRect(x+4,y+4,w-8,h-8); // a switch that is on
      g.drawRect(x+4,y+4,w-8,h-8);
      if(type.equals("NOT")) g.drawOval(x+w-10,y+13,6,6);
      g.setFont(textFont);
      g.drawString(getSymbol(),x+8,y+20);
    }

  // a switch puts its state on its output wire, a diode takes its input wire's value
  public void evaluate()
    {
      if(type.equals("SWITCH")) drive(0,state);
      else state=gitter.getWire(in[0]);
    }

  protected void drive(int j, boolean v){gitter.setWire(out[j],v);}

  // called by the grid before a simulation; t is the table the gate runs in
  protected void prepare(TSTable t){}
} // class Gate
