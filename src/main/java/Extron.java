import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A gate made of a saved circuit. Its inputs are the extron's free nets driven by no output,
 * its outputs the free nets driven by an output. In a simulation its inner grid runs in the
 * outer grid's TSTable.
 */
public class Extron extends Gate
{
  private static final long serialVersionUID = 1L;

  // loaded extrons by the name they were asked for or saved under
  static Hashtable table = new Hashtable();

  private Gitter inner;
  private int[][] ids;

  Extron(Gatetron t, Gitter g, ExtronSerializer es)
    {
      super(t,g,es.getLocalWireIds()[0].length,es.getLocalWireIds()[1].length,64,
            (Math.max(es.getLocalWireIds()[0].length,es.getLocalWireIds()[1].length)+1)*16);
      ids=es.getLocalWireIds();
      inner=new Gitter(101,101);
      inner.drawExtronFromFile(es.getCircuit(),null);
    }

  public String getExtronFileName(){return name;}

  public Gitter getInner(){return inner;}

  /**
   * From the table, else read from the name as given, then from child_dir and icc_dir; kept in
   * the table. null when none is found.
   */
  public static ExtronSerializer getExtron(String name)
    {
      ExtronSerializer es=(ExtronSerializer)table.get(name);
      String f=Funcs.getNameFromPath(name);
      String[] tries={name,child_dir+f,icc_dir+f};
      for(int i=0;es==null && i<tries.length;i++)
        try(FileInputStream in=new FileInputStream(tries[i])){es=Funcs.readExtron(in);}
        catch(IOException e){}
      if(es!=null) table.put(name,es);
      return es;
    }

  public static void printExtronTableKeysToConsole(){System.out.println("Extrons: "+table.keySet());}

  protected String getSymbol(){return Funcs.getNameFromPath(name);}

  protected void prepare(TSTable t)
    {
      inner.prepare(t);
      for(int j=0;j<ids[1].length;j++) inner.addReader(ids[1][j],this);
    }

  // the inputs drive the inner input wires, the inner output wires drive the outputs
  public void evaluate()
    {
      for(int i=0;i<ids[0].length;i++) inner.setWire(ids[0][i],gitter.getWire(in[i]));
      for(int j=0;j<ids[1].length;j++) drive(j,inner.getWire(ids[1][j]));
    }
} // class Extron
