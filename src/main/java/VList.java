import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

/**
 * The points and nets of a grid. Wire pieces that share a point (an end of one on the other) are
 * one net; ids are given in wire order. A wire end on a gate pin connects that pin; a wire end on
 * no other wire and no pin is a free point.
 */
public class VList implements Statics
{
  private Vector points = new Vector(); // one Punkt for each place of wire ends
  Vector solder = new Vector(); // an end on another wire's middle, or three ends
  Vector ident = new Vector(); // two ends that join
  int nets; // number of nets
  private boolean[] driven; // net driven by a gate output

  public VList(Gitter g)
    {
      Vector w=g.getRasterArray(),gates=g.getGateList();
      int n=w.size();
      int[] root=new int[n];
      for(int i=0;i<n;i++) root[i]=i;
      for(int i=0;i<n;i++)
        for(int j=0;j<n;j++)
          if(i!=j && (wire(w,j).contains(end(w,i,0).x,end(w,i,0).y) || wire(w,j).contains(end(w,i,1).x,end(w,i,1).y)))
            root[find(root,i)]=find(root,j);
      int[] id=new int[n];
      for(int i=0;i<n;i++) id[i]=-1;
      for(int i=0;i<n;i++)
        {
          int r=find(root,i);
          if(id[r]<0) id[r]=nets++;
          wire(w,i).wireId=id[r];
          for(int k=0;k<2;k++) punkt(end(w,i,k)).currentWireId=id[r];
        }
      driven=new boolean[nets];
      for(int i=0;i<gates.size();i++)
        {
          Gate ga=(Gate)gates.get(i);
          for(int k=0;k<ga.in.length;k++) ga.in[k]=pin(ga.getInPin(k),0,k);
          for(int k=0;k<ga.out.length;k++)
            if((ga.out[k]=pin(ga.getOutPin(k),1,k))>=0) driven[ga.out[k]]=true;
        }
      for(int p=0;p<points.size();p++)
        {
          Punkt pt=(Punkt)points.get(p);
          int ends=0,mid=0;
          for(int i=0;i<n;i++)
            if(end(w,i,0).equals(pt) || end(w,i,1).equals(pt)) ends++;
            else if(wire(w,i).contains(pt.x,pt.y)) mid++;
          pt.isFreePoint=ends==1 && mid==0 && pt.isGateInOutPoint<0;
          if(mid>0 || ends>=3) solder.add(pt);
          else if(ends==2) ident.add(pt);
        }
    }

  private static Intervall wire(Vector w, int i){return (Intervall)w.get(i);}
  private static Point end(Vector w, int i, int k){return wire(w,i).getEnd(k);}
  private static int find(int[] root, int i){while(root[i]!=i) i=root[i];return i;}

  // the Punkt at p, made when there is none
  private Punkt punkt(Point p)
    {
      for(int i=0;i<points.size();i++) if(points.get(i).equals(p)) return (Punkt)points.get(i);
      Punkt pt=new Punkt(p);
      points.add(pt);
      return pt;
    }

  // marks the wire end on a pin and gives its net, -1 when no wire end lies there
  private int pin(Point p, int inOut, int nr)
    {
      int i=points.indexOf(p);
      if(i<0) return -1;
      Punkt pt=(Punkt)points.get(i);
      pt.isGateInOutPoint=inOut;
      pt.prefPinNr=nr;
      return pt.currentWireId;
    }

  public void drawFreePoints(Graphics2D g){drawFree(g,null,Color.ORANGE);}

  // the free points of the nets listed in wires, in red
  public void drawFreePointsInRedContent(Graphics2D g, int[][] wires){drawFree(g,wires,Color.RED);}

  private void drawFree(Graphics2D g, int[][] wires, Color c)
    {
      g.setColor(c);
      for(int i=0;i<points.size();i++)
        {
          Punkt pt=(Punkt)points.get(i);
          if(pt.isFreePoint && (wires==null || listed(wires,pt.currentWireId)))
            g.drawOval(pt.x*16-4,pt.y*16-4,8,8);
        }
    }

  private static boolean listed(int[][] wires, int id)
    {
      for(int k=0;k<wires.length;k++) for(int j=0;j<wires[k].length;j++) if(wires[k][j]==id) return true;
      return false;
    }

  // {free nets driven by no output, free nets driven by an output}, each in id order
  public int[][] getLocalWireIds()
    {
      boolean[] free=new boolean[nets];
      for(int i=0;i<points.size();i++)
        {
          Punkt pt=(Punkt)points.get(i);
          if(pt.isFreePoint) free[pt.currentWireId]=true;
        }
      int[][] r=new int[2][];
      for(int k=0;k<2;k++)
        {
          Vector v=new Vector();
          for(int id=0;id<nets;id++) if(free[id] && driven[id]==(k==1)) v.add(id);
          r[k]=new int[v.size()];
          for(int j=0;j<r[k].length;j++) r[k][j]=(Integer)v.get(j);
        }
      return r;
    }
} // class VList
