/*
 * Turns mouse, key and tool-button input into edits of the Content's Gitter and keeps the state
 * Content reads back to paint. actionBehandler selects a mode or runs a simulation command. gateAt
 * follows the mouse to the cell where the current tool's gate would go. The press, drag and
 * release handlers then place a gate, draw a wire or span the Cutter's rectangle, depending on
 * that mode. Outside edit mode, a left click only toggles switches, and the mouse movement and key
 * handlers do nothing beyond tracking whether the mouse is inside.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Mouse, key and tool-button input of the editor: places gates, draws wires, spans the cut
 * rectangle and, while simulating, toggles switches.
 */
public class ContentMouseEventHandler extends MouseAdapter implements KeyListener, Statics
{
  /**
   * The order must match the cursor pack that buildPack fills, because which indexes both;
   * buildPack appends an extron image as one extra slot.
   */
  private static final String[] tools = {"AND","OR","NOT","SWITCH","DIODE"};

  private Content content;
  private Gitter gitter;
  private Cutter cutter = new Cutter();
  private CursorPack pack;
  private int which; // the current tool's index in the pack
  private String gateType, extronName;

  private boolean editMode = true, gatterMode, wireMode, cutMode;
  private boolean mouseDrin, intersection, colorFlag, showFrameInfo;
  private Point crPoint = new Point();
  private Point pr1 = new Point(), pr2 = new Point(); // the wire being drawn, in cells

  public ContentMouseEventHandler(Content content)
    {
      this.content=content;
      gitter=content.getGitter();
      // Without an extron, the pack holds only the five tool pictures.
      buildPack(null);
    }

  // the gate tools' pictures, drawn by Gate.draw, with a red-tinted disallowed variant
  private void buildPack(String extron)
    {
      int n=extron==null ? tools.length : tools.length+1;
      BufferedImage[] c=new BufferedImage[n],dis=new BufferedImage[n];
      Dimension[] dim=new Dimension[n];
      Point[] spots=new Point[n];
      for(int i=0;i<n;i++)
        {
          // Each picture comes from a real Gate at cell (0,0) with no grid, so the cursor image is
          // exactly what Gate.draw paints at the top-left.
          Gate g=Gate.create(new Gatetron(i<tools.length ? tools[i] : "EXTRON",0,0,null,extron),null);
          dim[i]=g.size;
          // The hotspot is the gate's centre, so the picture is centred on the mouse.
          spots[i]=new Point(g.size.width/2,g.size.height/2);
          // The extra pixel on each side keeps the rectangle edges that draw strokes at the full
          // width and height inside the image.
          c[i]=new BufferedImage(g.size.width+1,g.size.height+1,BufferedImage.TYPE_INT_ARGB);
          dis[i]=new BufferedImage(g.size.width+1,g.size.height+1,BufferedImage.TYPE_INT_ARGB);
          g.draw(c[i].createGraphics());
          Graphics2D d=dis[i].createGraphics();
          g.draw(d);
          // SrcAtop tints only the pixels the gate already painted, leaving the transparent
          // background clear.
          d.setComposite(AlphaComposite.SrcAtop);
          d.setColor(new Color(255,0,0,170));
          d.fillRect(0,0,g.size.width+1,g.size.height+1);
        }
      pack=new CursorPack(c,dis,dim,spots);
    }

  private void setMode(boolean gatter, boolean wire, boolean cut)
    {
      gatterMode=gatter;wireMode=wire;cutMode=cut;
      // Switching modes also drops any wire that is half drawn.
      colorFlag=false;
      content.repaint();
    }

  public void actionBehandler(String cmd)
    {
      switch(cmd)
        {
          case "EXTRON":
            java.io.File f=MainMenuBar.choose(false);
            if(f!=null) chooseExtron(f.getPath());
            break;
          case "WIRE": setMode(false,true,false); break;
          case "CUT": setMode(false,false,true); break;
          case "SIM": content.startSim(); break;
          case "PAUSE":
            if(content.isPause()) content.resuming(); else content.setPause(true);
            break;
          case "STOP":
            // The simulation is resumed before it is stopped.
            if(content.isPause()) content.resuming();
            content.stopRunning();
            content.startStatusThread();
            break;
          case "INFO": showFrameInfo=!showFrameInfo; break;
          default:
            gateType=cmd;
            which=java.util.Arrays.asList(tools).indexOf(cmd);
            setMode(true,false,false);
        }
    }

  // gate mode with the extron of the file path
  private void chooseExtron(String path)
    {
      if(Extron.getExtron(path)==null){Statusbar.info(0,"No extron in "+path,Color.RED);return;}
      extronName=path;
      buildPack(path);
      gateType="EXTRON";
      // This is the extra slot that buildPack(path) just appended.
      which=tools.length;
      setMode(true,false,false);
    }

  /**
   * Rounds pixels to the nearest 16-pixel grid point; x=23 gives 1.44, so 1, and x=24 gives 1.5,
   * so 2.
   */
  private static Point cell(Point p){return new Point(Math.round(p.x/16f),Math.round(p.y/16f));}

  // the gate of the current tool under the mouse point p
  private Gate gateAt(Point p)
    {
      Point spot=pack.getCPoint(which);
      // Subtracting the hotspot turns the mouse point into the gate's top-left; a SWITCH (spot
      // 16,16) with the mouse at (100,70) goes to cell (5,3) and crPoint (80,48).
      Point c=cell(new Point(p.x-spot.x,p.y-spot.y));
      crPoint=new Point(c.x*16,c.y*16);
      Gate g=Gate.create(new Gatetron(gateType,c.x,c.y,null,extronName),gitter);
      // mousePressed reads this flag and places no gate while it is set; isIntersection exposes it
      // too.
      intersection=!gitter.allows(g);
      return g;
    }

  //====================================================================
  //                      MOUSE AND KEYS
  //====================================================================

  public void mouseMoved(MouseEvent e)
    {
      mouseDrin=true;
      // Outside edit mode, only mouseDrin is kept up to date.
      if(!editMode) return;
      Point c=cell(e.getPoint());
      Statusbar.setKoordinaten(c.x,c.y);
      if(gatterMode){gateAt(e.getPoint());content.repaint();}
    }

  public void mouseExited(MouseEvent e){mouseDrin=false;content.repaint();}

  public void mousePressed(MouseEvent e)
    {
      content.requestFocus();
      Point p=e.getPoint();
      Gate g=gitter.getGateAt(p);
      // The right button works on any gate in any mode, and the middle button only on extrons;
      // other non-left buttons are ignored.
      if(e.getButton()==MouseEvent.BUTTON3 && g!=null) new ExitPane(content,p,g);
      else if(e.getButton()==MouseEvent.BUTTON2 && g instanceof Extron) new ComDialog(content,p,(Extron)g);
      else if(e.getButton()!=MouseEvent.BUTTON1) return;
      else if(!editMode){if(g!=null && g.type.equals("SWITCH")) gitter.toggle(g);}
      else if(gatterMode){Gate n=gateAt(p);if(!intersection) gitter.addGate(n);}
      else if(wireMode){pr1=cell(p);pr2=pr1;colorFlag=true;content.repaint();}
      else if(cutMode){cutter.start(cell(p));content.repaint();}
    }

  public void mouseDragged(MouseEvent e)
    {
      if(!editMode) return;
      Point c=cell(e.getPoint());
      Statusbar.setKoordinaten(c.x,c.y);
      if(wireMode && colorFlag)
        {
          // along the longer axis
          if(Math.abs(c.x-pr1.x)>=Math.abs(c.y-pr1.y)) pr2=new Point(c.x,pr1.y);
          else pr2=new Point(pr1.x,c.y);
        }
      else if(cutMode) cutter.drag(c);
      content.repaint();
    }

  public void mouseReleased(MouseEvent e)
    {
      if(!(wireMode && colorFlag)) return;
      colorFlag=false;
      // Only a wire of nonzero length is added, so a click without a drag adds nothing. A
      // horizontal wire takes its row as lineNr, and Intron orders the two ends.
      if(pr1.y==pr2.y && pr1.x!=pr2.x) gitter.addWire(new Intervall(0,pr1.y,pr1.x,pr2.x));
      else if(pr1.x==pr2.x && pr1.y!=pr2.y) gitter.addWire(new Intervall(1,pr1.x,pr1.y,pr2.y));
      content.repaint();
    }

  public void keyPressed(KeyEvent e)
    {
      if(!editMode) return;
      if(e.getKeyCode()==KeyEvent.VK_DELETE) cutter.cut(gitter);
      else if(e.getKeyCode()==KeyEvent.VK_H) Content.specialDraw=true;
      else if(e.getKeyCode()==KeyEvent.VK_L) Content.specialDraw1=true;
      content.repaint();
    }

  public void keyReleased(KeyEvent e){}
  public void keyTyped(KeyEvent e){}

  //====================================================================
  //                      WHAT CONTENT READS
  //====================================================================

  public boolean isEditMode(){return editMode;}
  public void setEditMode(boolean b){editMode=b;}
  public boolean isGatterMode(){return gatterMode;}
  public boolean isMouseDrin(){return mouseDrin;}
  public Point getCrPoint(){return crPoint;}
  public boolean isIntersection(){return intersection;}
  public BufferedImage getCurrentCursorPic(){return pack.getCImage(which);}
  public BufferedImage getCurrentCursorDisPic(){return pack.getDisImage(which);}
  public boolean isColorFlag(){return colorFlag;}
  /**
   * The wire ends are kept in cells and handed out in pixels, 16 per cell.
   */
  public int getPr1X(){return pr1.x*16;}
  public int getPr1Y(){return pr1.y*16;}
  public int getPr2X(){return pr2.x*16;}
  public int getPr2Y(){return pr2.y*16;}
  public boolean isShowFrameInfo(){return showFrameInfo;}
  public Cutter getCutterPtr(){return cutter;}
} // class ContentMouseEventHandler
