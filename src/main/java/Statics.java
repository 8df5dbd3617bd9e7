import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;

/**
 * Constants shared by the classes of SidicS: separators, font, screen resolution, colours and the
 * folders of the extrons.
 */
public interface Statics
{
  String line_Feed = "\n";
  String path_Sep = File.separator;
  Font textFont = new Font(Font.MONOSPACED, Font.PLAIN, 12);
  int screenRes = Toolkit.getDefaultToolkit().getScreenResolution(); // dots per inch

  Color backCol = new Color(20, 20, 40); // raster background
  Color rasterCol = new Color(55, 55, 95); // raster lines
  Color editCol = Color.WHITE; // the wire being drawn
  Color blueBody = new Color(0, 0, 160); // label text

  // folders of saved and of further extrons, below the program folder
  String child_dir = Funcs.getPathToSidicS() + path_Sep + "extrons" + path_Sep;
  String icc_dir = Funcs.getPathToSidicS() + path_Sep + "icc" + path_Sep;
} // interface Statics
