import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

/**
 * Images made for the default screen configuration.
 */
public final class GraphConf
{
  public static BufferedImage createCompatibleImage(int w, int h, int transparency)
    {
      return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                                .getDefaultConfiguration().createCompatibleImage(w, h, transparency);
    }
} // class GraphConf
