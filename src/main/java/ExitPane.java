import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class ExitPane extends Window implements Statics
{
  private InternalPane internalPane;
  private Point pp;

  ExitPane(JPanel pan,Point pp1,Gate g) 
  {
    super(SidicS.mainFrame);
    // The point is converted from the panel's coordinates through the main frame's to the screen's,
    // then moved down by the tools scroller height.
    pp=SwingUtilities.convertPoint(pan,pp1,SidicS.mainFrame);
    SwingUtilities.convertPointToScreen(pp,SidicS.mainFrame);
    // Any click on the window closes it.
    addMouseListener(new MouseAdapter(){public void mousePressed(MouseEvent e){dispose();}});
    internalPane=new InternalPane(false,g);
    Dimension sz=internalPane.getDimensions();
    internalPane.setPreferredSize(sz);
    setBackground(new Color(150,150,160,50));
    add(internalPane,BorderLayout.CENTER);
    pp.translate(0,SidicS.getToolsScrollerSize().height);
    setLocation(pp);
    // pack() runs after the pane is added, so the window takes the pane's preferred size.
    pack();
    setVisible(true);
  } // Konstruktor
} // class ExitPane
