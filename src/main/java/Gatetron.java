import java.awt.Dimension;
import java.io.Serializable;

/**
 * A gate as it is saved: its type, top-left cell, size in pixels and, for an extron, its file.
 */
public class Gatetron implements Serializable
{
  private static final long serialVersionUID = 1L;

  public String type; // AND OR NOT SWITCH DIODE EXTRON
  public int pRef_x, pRef_y;
  public Dimension size;
  public String name; // the extron's file, else null

  public Gatetron(String type, int pRef_x, int pRef_y, Dimension size, String name)
    {
      this.type=type;
      this.pRef_x=pRef_x;
      this.pRef_y=pRef_y;
      this.size=size;
      this.name=name;
    }
} // class Gatetron
