import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * The time-sorted table of gate evaluations. propagate evaluates the gates of the earliest slot;
 * each output change schedules the readers of that wire one step later. After LOOP_BOUND slots
 * the table is emptied, so an oscillating loop stops.
 */
public class TSTable
{
  public static final int LOOP_BOUND = 1000;

  private TreeMap table = new TreeMap(); // time -> the gates of that slot
  private long time;
  private int cMaxSize, currentMaxQueueSize, loopCount;

  public long getTime(){return time;}

  public void schedule(Gate g, long t)
    {
      LinkedHashSet slot=(LinkedHashSet)table.get(t);
      if(slot==null) table.put(t,slot=new LinkedHashSet());
      slot.add(g);
    }

  public void propagate()
    {
      if(TauGate.getPropagateLock()) return;
      cMaxSize=0;currentMaxQueueSize=0;loopCount=0;
      while(!table.isEmpty())
        {
          if(loopCount>=LOOP_BOUND){table.clear();break;}
          cMaxSize=Math.max(cMaxSize,table.size());
          Map.Entry e=table.pollFirstEntry();
          time=(Long)e.getKey();
          LinkedHashSet slot=(LinkedHashSet)e.getValue();
          currentMaxQueueSize=Math.max(currentMaxQueueSize,slot.size());
          for(Iterator i=slot.iterator();i.hasNext();) ((Gate)i.next()).evaluate();
          loopCount++;
        }
    }

  public int getCMaxSize(){return cMaxSize;}
  public int getCurrentMaxQueueSize(){return currentMaxQueueSize;}
  public int getLoopCount(){return loopCount;}
} // class TSTable
