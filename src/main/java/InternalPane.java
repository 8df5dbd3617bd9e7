/*
 * Shows one gate in its own panel. For an Extron it draws the inner grid's gates, wires, solder
 * points and the nets currently at 1, so a running simulation can be watched inside it; any other
 * gate is drawn alone with a cell of margin. A Swing timer repaints every 100 ms while the panel
 * is displayable, and getDimensions gives the size the content needs.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Draws an Extron's inner grid, live during a simulation, or any other gate itself.
 */
public class InternalPane extends JPanel implements Statics
{
  private boolean withRaster;
  private Gate gate;
  private Gitter inner; // null for gates that are no extron
  /**
   * It runs only between addNotify and removeNotify, so a closed pane stops repainting.
   */
  private Timer timer = new Timer(100,(ActionEvent e) -> repaint());

  public InternalPane(boolean withRaster, Gate g)
    {
      this.withRaster=withRaster;
      gate=g;
      if(g instanceof Extron) inner=((Extron)g).getInner();
    }

  // the inner circuit's size, or the gate's with a cell around it
  public Dimension getDimensions()
    {
      // This matches the translate in paintComponent, which puts the gate one cell in from the
      // top-left.
      if(inner==null) return new Dimension(gate.size.width+32,gate.size.height+32);
      int w=0,h=0;
      Vector v=inner.getGateList();
      for(int i=0;i<v.size();i++)
        {
          Rectangle r=((Gate)v.get(i)).getBounds();
          w=Math.max(w,r.x+r.width);
          h=Math.max(h,r.y+r.height);
        }
      v=inner.getRasterArray();
      for(int i=0;i<v.size();i++)
        {
          // End 1 is the larger end, because Intron keeps x1 <= x2.
          Point p=((Intervall)v.get(i)).getEnd(1);
          w=Math.max(w,p.x);
          h=Math.max(h,p.y);
        }
      // The farthest cell becomes pixels, with one cell of margin.
      return new Dimension(w*16+16,h*16+16);
    }

  public void addNotify(){super.addNotify();timer.start();}
  public void removeNotify(){timer.stop();super.removeNotify();}

  protected void paintComponent(Graphics g)
    {
      Graphics2D g2d=(Graphics2D)g;
      Dimension d=getSize();
      g2d.setBackground(backCol);
      g2d.clearRect(0,0,d.width,d.height);
      if(withRaster)
        {
          g2d.setColor(rasterCol);
          for(int i=16;i<d.height;i+=16) g2d.drawLine(0,i,d.width,i);
          for(int i=16;i<d.width;i+=16) g2d.drawLine(i,0,i,d.height);
        }
      if(inner==null)
        {
          g2d.translate(16-gate.pRef_x*16,16-gate.pRef_y*16);
          gate.draw(g2d);
          return;
        }
      inner.drawGateList(g2d);
      inner.drawArray(g2d);
      inner.drawSolder(g2d);
      inner.drawCycle(g2d); // the nets at 1
    }
} // class InternalPane
