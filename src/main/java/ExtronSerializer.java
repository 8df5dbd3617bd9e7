import java.io.Serializable;

/**
 * A saved extron: its circuit, its free nets as inputs [0] and outputs [1], and its comment.
 */
public class ExtronSerializer implements Serializable
{
  private static final long serialVersionUID = 1L;

  private CircuitSerializer circuit;
  private int[][] localWireIds;
  private String comment;

  public ExtronSerializer(CircuitSerializer circuit, int[][] localWireIds, String comment)
    {
      this.circuit=circuit;
      this.localWireIds=localWireIds;
      this.comment=comment;
    }

  public CircuitSerializer getCircuit(){return circuit;}
  public int[][] getLocalWireIds(){return localWireIds;}
  public String getComment(){return comment;}
} // class ExtronSerializer
