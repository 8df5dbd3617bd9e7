import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The grid of a circuit: its gates and wire pieces in cell units, the nets built from them
 * (VList), and the simulation with a value per net.
 */
public class Gitter implements Statics
{
  public CircuitSerializer circuitLoader;

  private int cols, rows;
  private Component owner; // repainted after edits
  private Vector gates = new Vector(); // Gate
  private Vector wires = new Vector(); // Intervall
  private VList vlist;
  private boolean editOperation;

  private TSTable table = new TSTable();
  private boolean[] wire = new boolean[0]; // the value of each net
  private Vector[] readers; // per net: the gates whose input is on it
  private boolean active; // switches answer clicks

  public Gitter(Content c){this(101,101);owner=c;}

  public Gitter(int cols, int rows)
    {
      this.cols=cols;
      this.rows=rows;
      vlist=new VList(this);
    }

  public Vector getGateList(){return gates;}
  public Vector getRasterArray(){return wires;}
  public VList getVList(){return vlist;}
  public TSTable getTSTable(){return table;}
  public void setEditOperation(boolean b){editOperation=b;}

  //====================================================================
  //                      EDITS
  //====================================================================

  // true when g lies on the grid and overlaps no gate
  public boolean allows(Gate g)
    {
      Rectangle r=g.getBounds();
      if(!new Rectangle(0,0,cols-1,rows-1).contains(r)) return false;
      for(int i=0;i<gates.size();i++) if(((Gate)gates.get(i)).getBounds().intersects(r)) return false;
      return true;
    }

  public boolean addGate(Gate g)
    {
      if(g==null || editOperation || !allows(g)) return false;
      gates.add(g);
      update();
      return true;
    }

  public void addWire(Intervall w){wires.add(w);update();}

  // removes the gates and wire pieces inside the cells of r, its edges included
  public void remove(Rectangle r)
    {
      Rectangle cells=new Rectangle(r.x,r.y,r.width+1,r.height+1);
      for(int i=gates.size()-1;i>=0;i--)
        {
          Rectangle b=((Gate)gates.get(i)).getBounds();
          if(cells.contains(b.x,b.y) && cells.contains(b.x+b.width,b.y+b.height)) gates.remove(i);
        }
      for(int i=wires.size()-1;i>=0;i--)
        {
          Intervall w=(Intervall)wires.get(i);
          if(cells.contains(w.getEnd(0)) && cells.contains(w.getEnd(1))) wires.remove(i);
        }
      update();
    }

  public void clear(){gates.clear();wires.clear();update();}

  private void update()
    {
      vlist=new VList(this);
      if(owner!=null) owner.repaint();
    }

  // adds the wires and gates of cs to this grid and repaints c, which may be null
  public void drawExtronFromFile(CircuitSerializer cs, Component c)
    {
      Vector w=cs.getIntervallVector(),g=cs.getGateVector();
      for(int i=0;i<w.size();i++) wires.add(new Intervall((Intron)w.get(i)));
      for(int i=0;i<g.size();i++)
        {
          Gate ga=Gate.create((Gatetron)g.get(i),this);
          if(ga!=null) gates.add(ga);
        }
      update();
      if(c!=null) c.repaint();
    }

  // the gate covering the pixel p, or null
  public Gate getGateAt(Point p)
    {
      for(int i=0;i<gates.size();i++)
        if(((Gate)gates.get(i)).getBounds().contains(p.x/16,p.y/16)) return (Gate)gates.get(i);
      return null;
    }

  //====================================================================
  //                      DRAWING
  //====================================================================

  public void drawGateList(Graphics2D g){for(int i=0;i<gates.size();i++) ((Gate)gates.get(i)).draw(g);}

  public void drawArray(Graphics2D g){for(int i=0;i<wires.size();i++) ((Intervall)wires.get(i)).draw(g);}

  public void drawSolder(Graphics2D g){drawPoints(g,vlist.solder,Intervall.lineCol,7);}

  public void drawIdentPoints(Graphics2D g){drawPoints(g,vlist.ident,Color.MAGENTA,5);}

  private void drawPoints(Graphics2D g, Vector v, Color c, int d)
    {
      g.setColor(c);
      for(int i=0;i<v.size();i++)
        {
          Point p=(Point)v.get(i);
          g.fillOval(p.x*16-d/2,p.y*16-d/2,d,d);
        }
    }

  // switches and diodes only, each over its cleared box
  public void drawReactiveGateList(Graphics2D g)
    {
      for(int i=0;i<gates.size();i++)
        {
          Gate ga=(Gate)gates.get(i);
          if(!ga.type.equals("SWITCH") && !ga.type.equals("DIODE")) continue;
          g.setColor(backCol);
          g.fillRect(ga.pRef_x*16+4,ga.pRef_y*16+4,ga.size.width-7,ga.size.height-7);
          ga.draw(g);
        }
    }

  // the nets at 1 in the last simulation
  public void drawCycle(Graphics2D g){drawNets(g,true,Color.RED);}

  // the nets at 0 in the last simulation
  public void drawCycle1(Graphics2D g){drawNets(g,false,Color.CYAN);}

  private void drawNets(Graphics2D g, boolean value, Color c)
    {
      g.setColor(c);
      for(int i=0;i<wires.size();i++)
        {
          Intervall w=(Intervall)wires.get(i);
          if(w.wireId<wire.length && wire[w.wireId]==value)
            g.drawLine(w.getEnd(0).x*16,w.getEnd(0).y*16,w.getEnd(1).x*16,w.getEnd(1).y*16);
        }
    }

  //====================================================================
  //                      SIMULATION
  //====================================================================

  public boolean getWire(int id){return id>=0 && id<wire.length && wire[id];}

  // sets a net's value; a change schedules its readers one step later
  public void setWire(int id, boolean v)
    {
      if(id<0 || id>=wire.length || wire[id]==v) return;
      wire[id]=v;
      for(int i=0;i<readers[id].size();i++) table.schedule((Gate)readers[id].get(i),table.getTime()+1);
    }

  void addReader(int id, Gate g){if(id>=0 && id<readers.length) readers[id].add(g);}

  // every wire at 0, every gate scheduled in t
  void prepare(TSTable t)
    {
      table=t;
      wire=new boolean[vlist.nets];
      readers=new Vector[vlist.nets];
      for(int i=0;i<readers.length;i++) readers[i]=new Vector();
      for(int i=0;i<gates.size();i++)
        {
          Gate ga=(Gate)gates.get(i);
          for(int k=0;k<ga.in.length;k++) addReader(ga.in[k],ga);
          ga.state=false;
          ga.prepare(t);
          t.schedule(ga,0);
        }
    }

  public void initSimulation()
    {
      prepare(new TSTable());
      TauGate.setPropagateLock(false);
      table.propagate();
    }

  public void startActiveItems(boolean b){active=b;}

  // a click on a switch while the switches are active
  public void toggle(Gate s)
    {
      if(!active) return;
      s.state=!s.state;
      setWire(s.out[0],s.state);
      table.propagate();
    }
} // class Gitter
