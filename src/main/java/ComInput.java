import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Die Klasse ComInput fragt in einem Dialogfeld einen Kommentar ab. Die
 * Eingabe kann über die Wahlfelder <b>OK</b> und <b>CANCEL</b> beendet werden.
 */

public class ComInput extends JOptionPane implements Statics {

    /**
     * Anzahl der Zeilen im Kommentar
     */
    private static int zeilen = 5;

    /**
     * Anzahl der Spalten im Kommentar
     */
    private static int spalten = 20;

    /**
     * Die Kommentareingabe wird über den Schalter <b>OK</b> als gültig
     * gekennzeichnet.
     */
    private boolean isValid = false;

    /**
     * Zwischenspeicher für die Eingabe
     */
    private String retText;

    private String okOption = "OK";

    private String cancelOption = "CANCEL";

    JLabel label;

    JTextArea text;

    JScrollPane scroller;

    JDialog dialog;

    /**
     * Zeigt den Eingabedialog modal an und merkt sich die Eingabe.
     * 
     * @param parent
     *            die aufrufende Komponente
     * @param name
     *            der Name, zu dem der Kommentar eingegeben wird
     */
    public ComInput(JComponent parent, String name) {
        label = new JLabel("Comment for: " + name);
        text = new JTextArea("", zeilen, spalten);
        text.setTabSize(4);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setForeground(Color.BLUE);
        text.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));
        text.setEditable(true);
        scroller = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Object[] message = { label, scroller };
        Object[] options = { okOption, cancelOption };
        setMessage(message);
        setOptionType(JOptionPane.OK_CANCEL_OPTION);
        setIcon(null);
        setOptions(options);
        setInitialValue(options[0]);
        // createDialog returns a modal dialog, so the code after dialog.show() runs only after the
        // dialog has closed.
        dialog = createDialog(SidicS.mainFrame, "");
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // Closing the window counts as cancel. isValid is then reset below.
                setValue(new Integer(JOptionPane.CANCEL_OPTION));
            }
        });
        // Added after the pane's own listener, which gives the OK button the focus first.
        dialog.addWindowFocusListener(new WindowAdapter() {
            public void windowGainedFocus(WindowEvent we) {
                text.requestFocusInWindow();
            }
        });
        dialog.show();
        dialog.dispose();
        // The text is read back through the message array, whose element 1 is the scroller. It is
        // always taken, but isValid decides whether getComString returns it.
        retText = ((JTextArea) ((JScrollPane) ((Object[]) getMessage())[1]).getViewport().getView())
                .getText();
        isValid = true;
        Object ret = getValue();
        // Abbruch über CANCEL, Schliessen des Fensters oder Escape
        if (cancelOption.equals(ret) || new Integer(JOptionPane.CANCEL_OPTION).equals(ret)
                || new Integer(JOptionPane.CLOSED_OPTION).equals(ret)) {
            isValid = false;
        }
    }

    /**
     * getComString konsultiert isValid und liefert wahlweise einen als gültig
     * freigegebenen Text oder <b>null</b>.
     * 
     * @return String
     */
    public String getComString() {
        if (isValid) {
            return (retText);
        } else {
            return (null);
        }
    }
}
