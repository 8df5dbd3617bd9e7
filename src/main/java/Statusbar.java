/*
 * Shows five text fields in one black row: three for messages, the mouse's cell and the memory in
 * use, which a daemon thread refreshes about once a second. The static methods write through the
 * most recently built bar, so callers need no reference to it.
 */
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The black status bar: text fields 0, 1 and 2, the mouse's cell and the memory in use, shown
 * once a second by its thread.
 */
public class Statusbar extends JPanel implements Runnable, Statics
{
  private static Statusbar bar; // null while no bar exists

  private JLabel[] fields = new JLabel[5]; // 0..2, coordinates, memory
  private volatile Thread thread;

  public Statusbar()
    {
      super(new GridLayout(1,5));
      setBackground(Color.BLACK);
      for(int i=0;i<fields.length;i++)
        {
          fields[i]=new JLabel(" ");
          fields[i].setFont(textFont);
          fields[i].setForeground(Color.WHITE);
          add(fields[i]);
        }
      bar=this;
    }

  /**
   * Does nothing while no bar has been built; field must be 0 to 4.
   */
  public static void info(int field, String text, Color c)
    {
      if(bar==null) return;
      bar.fields[field].setForeground(c);
      bar.fields[field].setText(text);
    }

  public static void setKoordinaten(int x, int y){info(3,"x: "+x+" y: "+y,Color.CYAN);}

  public static void clearKoordinaten(){info(3," ",Color.CYAN);}

  public void startThread()
    {
      if(thread!=null) return;
      thread=new Thread(this,"Status");
      thread.setDaemon(true);
      thread.start();
    }

  public void stopThread()
    {
      Thread t=thread;
      thread=null;
      if(t!=null) t.interrupt();
    }

  /**
   * Loops only while the volatile thread still names this thread: stopThread clears it and
   * interrupts the sleep, so the loop ends at once. For example, 20480 KB total with 4096 KB free
   * shows 16384 KB.
   */
  public void run()
    {
      while(thread==Thread.currentThread())
        {
          Runtime r=Runtime.getRuntime();
          info(4,"Mem: "+(r.totalMemory()-r.freeMemory())/1024+" KB",Color.YELLOW);
          try{Thread.sleep(1000);}catch(InterruptedException e){}
        }
    }
} // class Statusbar
