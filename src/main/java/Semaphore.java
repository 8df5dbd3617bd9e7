/**
 * A synchronized boolean value.
 */
public final class Semaphore
{
  private boolean value;

  public Semaphore(boolean value){this.value=value;}

  public synchronized void setValue(boolean value){this.value=value;}
} // class Semaphore
