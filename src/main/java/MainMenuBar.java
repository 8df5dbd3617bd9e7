/*
 * Builds the main window's File, Options and Help menus and runs their items: clearing the grid,
 * opening an extron file into the editor, saving the current circuit as an extron, printing,
 * changing the wire colours and the info windows. Opening and saving both go through choose, which
 * opens a file dialog in child_dir, and both go through Extron.table, so a path opened or saved
 * once is served from memory afterwards. The static menuBar lets other code enable or disable
 * every menu without holding a reference.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The menus File, Options and Help of the main window.
 */
public class MainMenuBar extends JMenuBar implements ActionListener, Statics
{
  /**
   * The last menu bar built, used by setMenuSelectable.
   */
  private static MainMenuBar menuBar;

  private Content content;
  /**
   * These hold the pending choices, which reach Intervall only when OK is pressed.
   */
  private Color line = Intervall.lineCol, end = Intervall.endCol; // chosen in the colours dialog

  public MainMenuBar(Content content)
    {
      this.content=content;
      menu("File","New","Open...","Save as extron...","Print...","Exit");
      menu("Options","Colours...");
      menu("Help","About","Printers");
      menuBar=this;
    }

  private void menu(String name, String... items)
    {
      JMenu m=new JMenu(name);
      for(String s:items)
        {
          JMenuItem i=new JMenuItem(s);
          i.addActionListener(this);
          m.add(i);
        }
      add(m);
    }

  public static void setMenuSelectable(boolean b)
    {
      if(menuBar!=null) for(int i=0;i<menuBar.getMenuCount();i++) menuBar.getMenu(i).setEnabled(b);
    }

  // the file chosen in child_dir, or null
  static File choose(boolean save)
    {
      // The folder is created so that the chooser can open in it.
      new File(child_dir).mkdirs();
      JFileChooser fc=new JFileChooser(child_dir);
      int r=save ? fc.showSaveDialog(SidicS.mainFrame) : fc.showOpenDialog(SidicS.mainFrame);
      return r==JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

  public void actionPerformed(ActionEvent e)
    {
      Gitter grid=content.getGitter();
      File f;
      // The action command is the item's label, so the labels given to menu must match these cases
      // exactly.
      switch(e.getActionCommand())
        {
          case "New": grid.clear(); break;
          case "Open...": if((f=choose(false))!=null) open(f.getPath()); break;
          case "Save as extron...": if((f=choose(true))!=null) save(f.getPath()); break;
          case "Print...": new PrintFrame(grid); break;
          // System.exit does not return, so the missing break never reaches Colours.
          case "Exit": System.exit(0);
          case "Colours...": colours(); break;
          case "About": new QuaFrame(QuaFrame.getInfStr()); break;
          case "Printers": new QuaFrame(PrintFrame.getPrinterResolution()); break;
        }
    }

  // reads the extron file into the emptied editor and shows its comment
  private void open(String path)
    {
      // A path already in Extron.table is returned from there without reading the file again.
      ExtronSerializer es=Extron.getExtron(path);
      if(es==null){Statusbar.info(0,"No extron in "+path,Color.RED);return;}
      Gitter grid=content.getGitter();
      // The grid is cleared first, because drawExtronFromFile adds to what the grid holds.
      grid.clear();
      grid.drawExtronFromFile(es.getCircuit(),content);
      if(es.getComment()!=null)
        new ComDialog(content,new Point(0,0),Funcs.getNameFromPath(path),es.getComment().split(line_Feed));
    }

  // asks for a comment and writes the circuit as an extron; nothing when cancelled
  private void save(String path)
    {
      String comment=new ComInput(content,Funcs.getNameFromPath(path)).getComString();
      if(comment==null) return;
      Gitter grid=content.getGitter();
      // The margin shifts the circuit so that it starts at cell (1,1). The VList's free nets
      // become the extron's input and output wire ids.
      ExtronSerializer es=new ExtronSerializer(new CircuitSerializer(grid,Funcs.getMargin(grid.getGateList(),grid.getRasterArray())),
                                               grid.getVList().getLocalWireIds(),comment);
      try
        {
          Funcs.writeExtron(path,es);
          // Later extron gates and opens of this path get the new save from the table.
          Extron.table.put(path,es);
          Statusbar.info(0,"Saved "+path,Color.GREEN);
        }
      catch(IOException ex){Statusbar.info(0,"Error writing "+path,Color.RED);}
    }

  private void colours()
    {
      JDialog d=new JDialog(SidicS.mainFrame,"Colours",true);
      ColPan colPan=new ColPan();
      JPanel buttons=new JPanel(new FlowLayout());
      // LINE and END only change the pending colours and the preview; OK, the default case,
      // applies them to every wire drawing and closes the dialog.
      ActionListener l=ev ->
        {
          Color c;
          switch(ev.getActionCommand())
            {
              case "LINE": if((c=JColorChooser.showDialog(d,"LINE",line))!=null) line=c; break;
              case "END": if((c=JColorChooser.showDialog(d,"END",end))!=null) end=c; break;
              default: Intervall.lineCol=line;Intervall.endCol=end;content.repaint();d.dispose();return;
            }
          colPan.setColor(line,end);
          colPan.repaint();
        };
      for(String s:new String[]{"LINE","END","OK"})
        {
          JButton b=new JButton(s);
          b.addActionListener(l);
          buttons.add(b);
        }
      d.add(colPan);
      d.add(buttons,java.awt.BorderLayout.SOUTH);
      d.pack();
      d.setLocationRelativeTo(SidicS.mainFrame);
      // The dialog is modal, so this call blocks until OK disposes it.
      d.setVisible(true);
    }
} // class MainMenuBar
