/*
 * Swing panel that draws a circuit view from the Gitter in raster and runs a simulation loop on
 * its own thread. In edit mode, paintComponent and drawEditMode paint straight to the screen.
 * startSim starts a thread running run(), which repeatedly redraws a shared static offscreen image
 * through updateBuffer and copies it to the panel through renderDBtoScreen, sleeping and timing
 * each pass. The loop ends when edit mode is set again or stopRunning sets breakLoop, and it parks
 * in pausingWait while isPaused is true. addNotify must have created the buffer and setMouser must
 * have supplied the handler before any drawing, since both are dereferenced without checks.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;

public final class Content extends JPanel
                           implements Statics,ActionListener,AdjustmentListener,Runnable
{ 
  public static boolean GRAPHICAL_DEBUG_ON = false; // en-/disables graphical debug output on screen
  public static boolean FREEPOINT_DEBUG_ON = true; // enables/disables free points debug output on screen

  private static Image DBuff=null; // Mother of all our Buffers -> The Doublebuffer
  private static Graphics2D dbG2d=null; // The "Brush" for painting into the Doublebuffer

  // saves and restores the screen area under the frame info
  private Rectsaver theSaver;
  private static int loopCount = 0;

  /**
   * Static, so it is shared by all instances; addNotify sets it again so that the next
   * updateBuffer fetches a brush for the newly created buffer.
   */
  private static boolean firstTime=true;
  /**
   * Milliseconds pausingWait waits between redraws while paused.
   */
  private static final int loopWait=100;
  /**
   * Used both as the preferred panel size and as the fixed size of the offscreen buffer, so
   * drawing beyond 1601 pixels is lost.
   */
  private static Dimension prefContentSize=new Dimension(1601,1601);

  //-=-= CONTENT-LEVEL STATICS =-=-=-=-=//
  public static boolean specialDraw=false; 
  /**
   * Each special flag is one-shot: drawEditMode draws one cycle and clears it.
   */
  public static boolean specialDraw1=false;

  private Stroke lineStroke;
  /**
   * When true, updateBuffer draws only the reactive gate list over the previous frame instead of
   * clearing and redrawing everything.
   */
  private boolean repaintOnlyDioden;
  private Statusbar theStatus;

  // for simulation loop
  private long millisDiffSum;
  /**
   * millis1, millis2 and millis3 mark a loop's start, the end of drawing, and the end of sleeping.
   */
  private long millis1;
  private long millis2;
  private long millis3;
  private long loopDiffSum;
  private int sleepTime;
  private long loopCounter;
  /**
   * avMillis is the average drawing time in ms, and avLoopTime is converted to loops per second,
   * which is shown as FPS.
   */
  private long avMillis;
  private long avLoopTime;
  private long loopTime;
  private long sleeping;
  private long avSleeping;
  /**
   * Static and replaced by each constructor; it carries a true value while paused.
   */
  private static Semaphore isPausing;
  private volatile boolean isPaused; // while true the simulation loop waits in pausingWait()
  private volatile boolean breakLoop; // we push the stop button thus we want to interrupt the simulating loop AFAP

  private Gitter raster;
  private ContentMouseEventHandler mouser; // Listener for user input,Cursorpack,CutPainter,Cutrect etc
  private Component parentContainer;
  private Dimension miniSize;

  /**
   * The av* fields collect running maxima over ten calls of showTSTableInfo, and the *Hold fields
   * keep the last published maxima for display.
   */
  private int avLoopCount;
  private int avQueueSize;
  private int avTableSize;
  private int avLoopCountHold;
  private int avQueueSizeHold;
  private int avTableSizeHold;
  private int zaehler;
  
  /**
   * notify() needs this monitor; it wakes a thread in pausingWait early, which then redraws and
   * keeps waiting if still paused.
   */
  public synchronized void adjustmentValueChanged(AdjustmentEvent evt)
    {
      notify();
    }

  public void actionPerformed(ActionEvent evt)
    {
      // Focus is taken back so the key listener registered by setMouser keeps receiving keys after
      // a button press.
      requestFocus();
      mouser.actionBehandler(evt.getActionCommand());
    }

  public void setStatusbar(Statusbar theStatus){this.theStatus=theStatus;}

  public Gitter getGitter(){return raster;}
  public boolean isPause(){return isPaused;}
  public void setPause(boolean b){isPaused=b;}
  public Rectsaver getRectSaver(){return theSaver;}

  public Graphics2D getDBGraphics(){return dbG2d;}

  //====================================================================
  //                      C-TOR - METHODS
  //====================================================================

  public Content(boolean doubleBuffer) 
    {
      // Swing's own double buffering, separate from the DBuff image this class manages.
      super(doubleBuffer);
      setBackground(backCol);

      miniSize=new Dimension(500,300);

      raster=new Gitter(this);
      repaintOnlyDioden=false;
      // Milliseconds slept per simulation loop.
      sleepTime=7;

      isPausing=new Semaphore(false);

      avMillis=0; // avarage time for updating Doublebuffer

      lineStroke=new BasicStroke(1.0f);
      setFocusable(true);
      isPaused=false;
      requestFocus();

      parentContainer=null;
      setOpaque(true);
    }// Konstruktor

    public void setParent(){parentContainer=getParent();}
    /**
     * Must be called before the panel paints or runs a simulation; a second call adds the new
     * handler without removing the old one's listeners.
     */
    public void setMouser(ContentMouseEventHandler mouser)
    {
      this.mouser=mouser;
      addMouseListener(this.mouser);
      addMouseMotionListener(this.mouser);
      addKeyListener(this.mouser);
    }

    public ContentMouseEventHandler getMouser(){return mouser;}

    //====================================================================
    //                      P-PAINT - METHODS
    //====================================================================

    public void addNotify() 
    {
      super.addNotify();
      // createImage only succeeds once the component is displayable, which is why it follows
      // super.addNotify; a null result ends the program.
      DBuff=createImage(prefContentSize.width,prefContentSize.height); // Speichert unser Abbild
      firstTime=true; // the brush is fetched anew for this buffer
      if(DBuff!=null)
          Statusbar.info(2,"Extra doublebuffer generated",Color.WHITE);
      else{System.out.println("Allocation Of Doublebuffer Failed...Exiting");System.exit(1);}
      // Recreated on every addNotify, covering the 96x96 area at the buffer origin where the frame
      // info text is drawn.
      theSaver=new Rectsaver(this,new Rectangle(0,0,96,96));
      requestFocus();
    }// addNotify()

    //====================================================================
    //                     R-RASTER - METHODS
    //====================================================================

    public Dimension getPreferredSize(){return prefContentSize;}
    public Dimension getMinimumSize(){return miniSize;}

    // draws the 16 pixel raster lines
    public void drawRaster(Graphics2D g2d)
    {
      // The caller's stroke is restored at the end.
      Stroke hold=g2d.getStroke();
      g2d.setStroke(lineStroke);
      g2d.setColor(rasterCol);
      Dimension toolSize=getSize(); 
      // startX doubles as the top y of vertical lines. For example, at width 100 and height 80,
      // horizontal lines fall at y 16, 32, 48 and 64 from x 16 to 84. Vertical lines fall at x 16
      // to 96 from y 16 to 64.
      int startX=16;
      int startY=toolSize.height-16;
      int startX1=toolSize.width-16;
      int y1=0;
      // draws raster lines
      for(y1=16;y1<toolSize.height;y1+=16) g2d.drawLine(startX,y1,startX1,y1); // from left to right 
      for(y1=16;y1<toolSize.width;y1+=16) g2d.drawLine(y1,startX,y1,startY); // from top to bottom
      g2d.setStroke(hold);
    }// raster

    public boolean isOpaque(){return true;} // tells Swing to clean up background

    public void updateOnlyDioden(boolean setting){repaintOnlyDioden=setting;}

    // this is just for debugging reasons giving info about Q size,table size and loopcount
    public void showTSTableInfo(TSTable t)
      {
        int currentTableSize=t.getCMaxSize();
        int currentMaxQueueSize=t.getCurrentMaxQueueSize();
        int loopCount=t.getLoopCount();

        // zaehler runs 0 to 10 in the else branch, so maxima gather over ten calls. The eleventh
        // call publishes them to the Hold fields and resets, without using its own values.
        if(zaehler>=10)
          {
            zaehler=0;
            avLoopCountHold=avLoopCount;
            avQueueSizeHold=avQueueSize;
            avTableSizeHold=avTableSize;
            avLoopCount=0;
            avQueueSize=0;
            avTableSize=0;
          } // if..
        else
          {
            zaehler++;
            if(avLoopCount<loopCount) avLoopCount=loopCount;
            if(avQueueSize<currentMaxQueueSize) avQueueSize=currentMaxQueueSize;
            if(avTableSize<currentTableSize) avTableSize=currentTableSize;
          } // else..

        // Rows 4 to 6 sit under rows 1 to 3 that updateBuffer writes.
        theSaver.showFrameInfo(dbG2d,"TST"+"   "+Long.toString(avTableSizeHold),1,4);
        theSaver.showFrameInfo(dbG2d,"CQS"+"   "+Long.toString(avQueueSizeHold),1,5);
        theSaver.showFrameInfo(dbG2d,"LOOPS"+" "+Long.toString(avLoopCountHold),1,6);
      } // showTSTableInfo() 



    /**
     * Called from the simulation thread in run() and pausingWait, never from paintComponent.
     */
    public void updateBuffer()
    {
      // The buffer's Graphics is fetched once per buffer on first use; firstTime is static.
      if(firstTime)
         if(DBuff!=null){dbG2d=(Graphics2D)DBuff.getGraphics();firstTime=false;}
         else {System.out.println("No dubblebuffer! Exiting...");System.exit(1);}
      Dimension toolSize=getSize();
      if(mouser.isShowFrameInfo())
          {
            // Restoring first erases the previous frame's text. Saving afterwards captures the
            // clean area so the next call can erase the text drawn now.
            theSaver.restore(dbG2d);
            theSaver.save(DBuff);
            theSaver.showFrameInfo(dbG2d,"UDT   "+Long.toString(avMillis)+" ms",1,1);
            theSaver.showFrameInfo(dbG2d,"FPS   "+Long.toString(avLoopTime),1,2);
            theSaver.showFrameInfo(dbG2d,"SLP   "+Long.toString(sleeping),1,3);
            showTSTableInfo(raster.getTSTable());
          } // if
      // During a simulation only reactive gates are redrawn, relying on the full frame run() draws
      // before enabling this mode.
      if(repaintOnlyDioden) raster.drawReactiveGateList(dbG2d);
      else
        {
          dbG2d.setBackground(backCol);
          // Clears by the panel's current size, not the buffer's.
          dbG2d.clearRect(0,0,toolSize.width-1,toolSize.height-1);
          drawRaster(dbG2d);
          raster.drawGateList(dbG2d);
          raster.drawArray(dbG2d);
          raster.drawSolder(dbG2d);
          if(GRAPHICAL_DEBUG_ON) raster.drawIdentPoints(dbG2d);
        }
    }

    protected void paintComponent(Graphics g)
    {
      // super clears the background because the panel is opaque; outside edit mode nothing more is
      // drawn here, since the simulation copies DBuff to the screen itself.
      super.paintComponent(g);
      Graphics2D g2d=(Graphics2D)g;
      if(mouser.isEditMode()) drawEditMode(g2d);
    } // paintComponent



    public void drawEditMode(Graphics2D g2d)
    {
      Dimension toolSize=getSize();
      Insets insets=getInsets();
      Color hold=g2d.getColor();

      // The normal drawing runs only when both flags are false. If both are true, only specialDraw
      // is handled, and specialDraw1 stays set for the next paint.
      if(!specialDraw && !specialDraw1)
          {
            g2d.setBackground(backCol);
            g2d.clearRect(insets.left,insets.top,toolSize.width-insets.left-insets.right,toolSize.height-insets.top-insets.bottom);
            drawRaster(g2d);
            raster.drawGateList(g2d);
            raster.drawArray(g2d);
            raster.drawSolder(g2d);
            if(GRAPHICAL_DEBUG_ON) raster.drawIdentPoints(g2d);
            if(FREEPOINT_DEBUG_ON) raster.getVList().drawFreePoints(g2d);

            if(mouser.isGatterMode() && mouser.isMouseDrin())
                {
                  Point crPoint=mouser.getCrPoint();
                  // The disallowed cursor picture is shown at the cursor point while the handler
                  // reports an intersection.
                  if(!mouser.isIntersection()) g2d.drawImage(mouser.getCurrentCursorPic(),crPoint.x,crPoint.y,null);
                  else g2d.drawImage(mouser.getCurrentCursorDisPic(),crPoint.x,crPoint.y,null);
                 } // if(mouser.isMouseDrin()
             if(mouser.isColorFlag())
                 {
                   g2d.setColor(editCol);
                   g2d.drawLine(mouser.getPr1X(),mouser.getPr1Y(),mouser.getPr2X(),mouser.getPr2Y());
                 }
             // Cut painting comes last so it lies on top of everything else.
             mouser.getCutterPtr().handleCutPainting(g2d);
 
           } // if..
      else
            if(specialDraw) {System.out.println("In specialDraw");
                             raster.drawCycle(g2d);specialDraw=false;}
                     else if(specialDraw1){raster.drawCycle1(g2d);specialDraw1=false;}

      g2d.setColor(hold);
    } // drawEditMode()

    public void startSim()
    {
        // run() switches edit mode off, so once it has started, further calls start no second
        // thread.
        if(mouser.isEditMode())
            {
              Thread t=new Thread(this,"Sim");
              if(t!=null) t.start();
            } // if..
    }

    public synchronized void stopRunning()
    {
      // The flag ends the while loop in run() and the wait loop in pausingWait on its next check.
      breakLoop=true; // this is handled by checking the flag in the loop..
      mouser.setEditMode(true);
    } // stopRunning()


    public void run()
      {
        stopStatusThread();
        mouser.getCutterPtr().resetCutRect(); // if we press Simulation button cutRect disappears

        MainMenuBar.setMenuSelectable(false);
        mouser.setEditMode(false);
        Statusbar.info(2,"RUNNING",Color.GREEN);
        Statusbar.clearKoordinaten();
        // The full updateBuffer comes before updateOnlyDioden(true), so later incremental frames
        // draw over a complete picture.
        raster.initSimulation();
        updateBuffer();
        updateOnlyDioden(true);
        raster.startActiveItems(true);

        loopCounter=0;millisDiffSum=0;loopDiffSum=0;
        theSaver.save(DBuff); // this saves the info statusRect for next redraw..
        // Reset here so that a stop from an earlier run does not end this one at once.
        breakLoop=false; // assign initial false here

        while(!mouser.isEditMode() && !breakLoop)  
            {
              millis1=System.currentTimeMillis();
              updateBuffer();
              renderDBtoScreen();
              millis2=System.currentTimeMillis();
              millisDiffSum+=(millis2-millis1);
              // Averages are published when loopCounter is 0, 10, 20 and so on. For example, ten
              // loops drawing in 3 ms each sum to 30, which gives avMillis 3.
              if(loopCounter % 10==0) 
                    {
                      avMillis=(millisDiffSum)/10; // each 10 loops we make avarage
                      millisDiffSum=0;
                     }
              try
                 {
                   Thread.sleep(sleepTime);
                 } // try
              catch(InterruptedException e){} 

                  millis3=System.currentTimeMillis();
                  // Time actually spent in sleep, which may exceed sleepTime.
                  sleeping=millis3-millis2;
                  loopDiffSum+=(millis3-millis1);
                  if(loopCounter % 10==0)
                      {
                        avLoopTime=(loopDiffSum)/10;
                        loopDiffSum=0;
                        // For example, ten loops of 10 ms each sum to 100, which gives 10 ms per
                        // loop and 1000/10 = 100 loops per second; the zero check avoids dividing
                        // by zero.
                        if(avLoopTime!=0) avLoopTime=1000/avLoopTime;
                      } // if(loopCounter % 10==0)
                loopCounter++;
                // A pause request is only seen after a full loop pass.
                if(isPaused) pausingWait();
            } // while

        // The teardown order matters: the info area is wiped from the buffer, active items stop,
        // and full redraws resume. Edit mode and menus return, and repaint lets paintComponent
        // draw the edit view.
        theSaver.restore(dbG2d);
        raster.startActiveItems(false);
        updateOnlyDioden(false);
        TauGate.setPropagateLock(true);
        mouser.setEditMode(true);
        MainMenuBar.setMenuSelectable(true);
        Statusbar.info(2,"STOPPED",Color.RED);
        repaint();
    } // run()

  public void stopStatusThread(){if(theStatus!=null) theStatus.stopThread();}
  public void startStatusThread(){if(theStatus!=null) theStatus.startThread();}


  /**
   * Runs on the simulation thread holding this monitor; it redraws every 100 ms until resuming()
   * clears isPaused and notifies, or stopRunning() sets breakLoop.
   */
  private synchronized void pausingWait()
  {
    raster.startActiveItems(false); // we clear active items before sleep

    while(isPaused && !breakLoop)
             {
               try{
                   // wait releases the monitor so resuming, stopRunning and adjustmentValueChanged
                   // can enter; each wake, by notify or timeout, redraws the screen.
                   wait(loopWait);  //pausiert 100 ms.
                   updateBuffer();
                   renderDBtoScreen();
                  }catch(InterruptedException e){} // try..
               } // while(isPaused)
    raster.startActiveItems(true); // we restore active items
  }

  public synchronized void resuming()
    {
      // synchronized is required because notifyAll needs this object's monitor.
      isPaused=false;
      // wake up the thread waiting in pausingWait()
      notifyAll();
    }

  // Method is called from the simulation loop and copies the Doublebuffer to the screen
  private void renderDBtoScreen()
  {
    try
      {
        // getGraphics yields null when the panel is not displayable; the context is disposed
        // because it was obtained here.
        Graphics2D g2d=(Graphics2D)getGraphics();
        if(g2d!=null)
          {
            // Nothing is copied until updateBuffer has fetched dbG2d at least once.
            if(dbG2d!=null) g2d.drawImage(DBuff,0,0,null);
            g2d.dispose();
          }
      } // try
    catch(Exception e) {Statusbar.info(0,"Missing Graphicscontext in renderDBtoScreen()",Color.MAGENTA);}
  } 

  public void pauseSimulation()
    {
      // Only flags are set; the running loop enters pausingWait after its current pass, and
      // volatile makes isPaused visible to that thread.
      isPausing.setValue(true);
      isPaused=true;
    } // pauseSimulation

  public void resumeSimulation()
    {
       // Threads waiting on the isPausing object are notified under its monitor; resuming then
       // wakes the one in pausingWait.
       synchronized(isPausing)
         {
           isPausing.setValue(false);
           isPausing.notifyAll();
         } // synchronized(isPausing)
       resuming();
    } // resumeSimulation

} // class Content
