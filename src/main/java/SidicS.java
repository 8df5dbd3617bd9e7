/*
 * Builds and shows the main window on the Swing event thread: a row of tool buttons on top, the
 * circuit editor in a scroll pane in the middle, the status bar below and the menu bar. The editor
 * is the listener for scroll bar moves and tool clicks, and it gets its mouse handler and status
 * bar before the frame appears; the status bar's memory thread starts only after the frame is
 * visible.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * SidicS, a simple digital circuit simulator: builds the main window with its tools, editor,
 * status bar and menus.
 */
public class SidicS implements Statics
{
  public static JFrame mainFrame;
  private static JScrollPane toolsScroller;

  /**
   * Only valid after build has run, since toolsScroller stays null until then.
   */
  public static Dimension getToolsScrollerSize(){return toolsScroller.getSize();}

  public static void main(String[] args){SwingUtilities.invokeLater(SidicS::build);}

  private static void build()
    {
      mainFrame=new JFrame("SidicS");
      mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Content content=new Content(true);
      JScrollPane scroller=new JScrollPane(content);
      scroller.getHorizontalScrollBar().addAdjustmentListener(content);
      scroller.getVerticalScrollBar().addAdjustmentListener(content);

      JPanel tools=new JPanel(new FlowLayout(FlowLayout.LEFT));
      for(String s:new String[]{"AND","OR","NOT","SWITCH","DIODE","EXTRON","WIRE","CUT","SIM","PAUSE","STOP","INFO"})
        {
          JButton b=new JButton(s);
          // A button that cannot take focus leaves keyboard focus on the editor, so keys such as
          // Delete still reach it after a tool is picked.
          b.setFocusable(false);
          b.addActionListener(content);
          tools.add(b);
        }
      toolsScroller=new JScrollPane(tools,JScrollPane.VERTICAL_SCROLLBAR_NEVER,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      Statusbar bar=new Statusbar();
      mainFrame.add(toolsScroller,BorderLayout.NORTH);
      mainFrame.add(scroller,BorderLayout.CENTER);
      mainFrame.add(bar,BorderLayout.SOUTH);
      mainFrame.setJMenuBar(new MainMenuBar(content));
      content.setMouser(new ContentMouseEventHandler(content));
      content.setStatusbar(bar);
      mainFrame.setSize(1000,700);
      mainFrame.setVisible(true);
      content.setParent();
      bar.startThread();
      content.requestFocus();
    }
} // class SidicS
