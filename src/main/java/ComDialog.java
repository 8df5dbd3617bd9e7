/*
 * Shows a modal dialog with read-only text and a single OK button. The first constructor loads an
 * extron by its file name and shows its comment, a placeholder, or a failure notice. The second
 * constructor lists a given array of lines in a text area sized to fit them. Both turn the given
 * location into screen coordinates, build the dialog from this option pane, block until the user
 * closes it, and then dispose of it.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Die Klasse ComDialog zeigt readonly den Kommentar eines Extrons oder einen
 * als String übergebenen Text an. Sie dient damit Anzeigezwecken.
 */
public class ComDialog extends JOptionPane implements Statics {

    /**
     * Anzahl der Zeilen im Kommentar
     */
    private static int zeilen = 5;

    /**
     * Anzahl der Spalten im Kommentar
     */
    private static int spalten = 20;

    private boolean isValid = false;

    private String retText;

    private String okOption = "OK";

    JLabel label;

    JTextArea text;

    JDialog dialog;

    /**
     * Zeigt den Kommentar des übergebenen Extrons an.
     * 
     * @param parent
     *            die Komponente, auf die sich location bezieht
     * @param location
     *            die Position des Dialogs
     * @param extron
     *            der Extron, dessen Kommentar angezeigt wird
     */
    public ComDialog(JComponent parent, Point location, Extron extron) {
        // location is given relative to parent. It is converted through mainFrame to screen
        // coordinates and moved down by the height of the tool scroller.
        Point newLoc = SwingUtilities.convertPoint(parent, location,
        		SidicS.mainFrame);
        // convertPoint gave coordinates relative to mainFrame; this call changes newLoc in place
        // to screen coordinates.
        SwingUtilities.convertPointToScreen(newLoc, SidicS.mainFrame);
        newLoc.translate(0, SidicS.getToolsScrollerSize().height);

        String extronName = extron.getExtronFileName();
        label = new JLabel("Comment: ");
        // A null result means the extron could not be loaded, which leads to the red one-line
        // "Failed" area below.
        ExtronSerializer es = Extron.getExtron(extronName);
        Extron.printExtronTableKeysToConsole();
        if (es != null) {
            String com = es.getComment();
            // A loaded extron without a comment gets a cyan placeholder naming the file; an
            // existing comment is shown in blue.
            if (com == null) {
                text = new JTextArea("No comment for " + extronName + " available", zeilen,
                        spalten);
                text.setForeground(Color.CYAN);
            } else {
                text = new JTextArea(com,
                        zeilen, spalten);
                text.setForeground(Color.BLUE);
            }
        } else {
            text = new JTextArea("Failed", 1, 10);
            text.setForeground(Color.RED);
        }
        text.setTabSize(4);
        // Word wrapping together with HORIZONTAL_SCROLLBAR_NEVER makes long comment lines break at
        // word boundaries instead of scrolling sideways.
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text
                .setBorder(BorderFactory
                        .createCompoundBorder(BorderFactory
                                .createRaisedBevelBorder(), BorderFactory
                                .createLoweredBevelBorder()));
        text.setEditable(false);
        JScrollPane scroller = new JScrollPane(text,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // JOptionPane stacks the message array vertically, with the label above the scrolling
        // text.
        Object[] message = { label, scroller };
        Object[] options = { okOption };
        setMessage(message);
        // setOptions replaces the buttons of this option type, so only the OK button appears.
        setOptionType(JOptionPane.YES_NO_OPTION);
        setIcon(null);
        setOptions(options);
        setInitialValue(options[0]);
        // createDialog builds a modal dialog owned by mainFrame and uses the extron file name as
        // its title.
        dialog = createDialog(SidicS.mainFrame, extronName);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // Closing the window through its frame stores 0 as the pane's value.
                setValue(new Integer(0));
            }
        });
        dialog.addWindowFocusListener(new WindowAdapter() {
            public void windowGainedFocus(WindowEvent we) {
                // Each time the dialog gains focus, keyboard focus moves into the text area.
                text.requestFocusInWindow();
            }
        });
        dialog.setLocation(newLoc);
        // show blocks until the modal dialog is closed, so the constructor returns only after the
        // user dismisses it; dispose then frees the window.
        dialog.show();
        dialog.dispose();
    }

    /**
     * com and each of its elements must be non-null, because every line's length is read below.
     */
    public ComDialog(JComponent parent, Point location, String fileName, String[] com) {
        Point newLoc = SwingUtilities.convertPoint(parent, location, SidicS.mainFrame);
        SwingUtilities.convertPointToScreen(newLoc, SidicS.mainFrame);
        newLoc.translate(0, SidicS.getToolsScrollerSize().height);

        label = null;
        int longest = 0;
        int temp = 0;
        // Länge der längsten Zeile bestimmt die Breite des Textfeldes
        for (int i = 0, len = com.length; i < len; i++) {
            if ((temp = com[i].length()) > longest) {
                longest = temp;
            }
        }
        text = new JTextArea(com.length + 2, longest + 1);
        for (int i = 0, len = com.length; i < len; i++) {
            // Each entry becomes its own line. Line wrap is not enabled here, so the column count
            // taken from the longest line sets the width.
            text.append(com[i] + line_Feed);
        }
        text.setForeground(Color.BLUE);
        text.setTabSize(4);
        text.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));
        text.setEditable(false);
        JScrollPane scroller = new JScrollPane(text,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Object[] message = { label, scroller };
        Object[] options = { okOption };
        setMessage(message);
        setOptionType(JOptionPane.YES_NO_OPTION);
        setIcon(null);
        setOptions(options);
        setInitialValue(options[0]);
        // The dialog title is the given fileName rather than an extron name.
        dialog = createDialog(SidicS.mainFrame, fileName);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                setValue(new Integer(0));
            }
        });
        dialog.addWindowFocusListener(new WindowAdapter() {
            public void windowGainedFocus(WindowEvent we) {
                text.requestFocusInWindow();
            }
        });
        dialog.setLocation(newLoc);
        dialog.show();
        dialog.dispose();
    }
}
