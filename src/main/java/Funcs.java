import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Static helpers: program folder, file names, the margin of a circuit and the extron files.
 */
public final class Funcs
{
  // the program folder: the working folder
  public static String getPathToSidicS(){return System.getProperty("user.dir");}

  public static String getNameFromPath(String path){return new File(path).getName();}

  /**
   * The smallest cell x and y of all gates and wire ends, less 1, so that a circuit moved by it
   * starts at cell (1,1). An empty circuit gives (0,0).
   */
  public static Point getMargin(Vector gates, Vector wires)
    {
      int x=Integer.MAX_VALUE,y=Integer.MAX_VALUE;
      for(int i=0;i<gates.size();i++)
        {
          Gatetron g=(Gatetron)gates.get(i);
          x=Math.min(x,g.pRef_x);
          y=Math.min(y,g.pRef_y);
        }
      for(int i=0;i<wires.size();i++)
        {
          Intron w=(Intron)wires.get(i);
          // x1 is the smaller end; lineNr is the row of a horizontal, the column of a vertical
          x=Math.min(x,w.direction==0 ? w.x1 : w.lineNr);
          y=Math.min(y,w.direction==0 ? w.lineNr : w.x1);
        }
      if(x==Integer.MAX_VALUE) return new Point(0,0);
      return new Point(x-1,y-1);
    }

  // reads a deflated, serialized extron; null on any failure
  public static ExtronSerializer readExtron(InputStream in)
    {
      try(ObjectInputStream oIn=new ObjectInputStream(new InflaterInputStream(in)))
        {
          return (ExtronSerializer)oIn.readObject();
        }
      catch(Exception e){return null;}
    }

  public static void writeExtron(String file, ExtronSerializer es) throws IOException
    {
      try(ObjectOutputStream oOut=new ObjectOutputStream(new DeflaterOutputStream(new FileOutputStream(file))))
        {
          oOut.writeObject(es);
        }
    }
} // class Funcs
