import java.io.InputStream;

/**
 * Loads extrons shipped as class-path resources.
 */
public class ResourceLoader
{
  // null when the resource is missing or unreadable
  public ExtronSerializer getInternalExtron(String name)
    {
      InputStream in=getClass().getClassLoader().getResourceAsStream(name);
      return in==null ? null : Funcs.readExtron(in);
    }
} // class ResourceLoader
