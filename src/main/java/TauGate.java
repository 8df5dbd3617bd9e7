/**
 * AND, OR and NOT, each with the delay tau of one time step: a change of its output schedules
 * the readers of that wire one step later.
 */
public class TauGate extends Gate
{
  private static final long serialVersionUID = 1L;
  private static boolean propagateLock = false; // while true, TSTable propagates nothing

  public static void setPropagateLock(boolean b){propagateLock=b;}
  public static boolean getPropagateLock(){return propagateLock;}

  TauGate(Gatetron t, Gitter g, int ins, int h){super(t,g,ins,1,48,h);}

  protected String getSymbol()
    {
      return type.equals("AND") ? "&" : type.equals("OR") ? "\u22651" : "1";
    }

  public void evaluate()
    {
      boolean a=gitter.getWire(in[0]);
      if(type.equals("NOT")) drive(0,!a);
      else if(type.equals("AND")) drive(0,a && gitter.getWire(in[1]));
      else drive(0,a || gitter.getWire(in[1]));
    }
} // class TauGate
