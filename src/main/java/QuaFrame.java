/*
 * A dialog built on an option pane that shows text in a read-only, word-wrapped, scrollable area
 * with a single OK button. The constructor builds the dialog, shows it and disposes of it, so it
 * returns only after the user closes it. getInfStr builds a fixed information text whose lines are
 * separated by Statics.line_Feed.
 */
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

final class QuaFrame extends JOptionPane implements Statics {
	private final int maxWidth = 480, maxHeight = 250;
	private String okOption = "OK";
	private JDialog dialog;
	JTextArea jtext;
	private JScrollPane scroller;
	private String ueber = "usefull hints?";
	private final String[] theText = null;

	public static String getInfStr() {
		
		StringBuffer sp = new StringBuffer(
				"Simple Digital Circuit Simulator" + Statics.line_Feed);
		sp.append("SidicS Version 0.769" + Statics.line_Feed);
		sp.append("by ");
		char c[] = { 'A', '.', 'N', '.', ' ', 'E', 'X', 'A', 'M', 'P', 'L',
				'E', ',', ' ', 'S', 'O', 'M', 'E', 'T', 'O', 'W', 'N' };
		sp.append(String.valueOf(c));
		sp.append(Statics.line_Feed);
		char rc[] = { 'S', 'O', 'M', 'E', 'L', 'A', 'N', 'D' };
		sp.append(String.valueOf(rc));
		sp.append(Statics.line_Feed);
		sp.append(String.valueOf("Copyright"));
		sp.append(" 2005-2012");
		sp.append(Statics.line_Feed);
		sp.append("Last version at: www.downloads.example");
		sp.append(Statics.line_Feed + Statics.line_Feed);
		sp.append("THIS PROGRAM IS FREE SOFTWARE");
		sp.append(Statics.line_Feed);
		return sp.toString();
	}

	public QuaFrame(String msg) {
		setLocation(350, 200);
		setSize(maxWidth, maxHeight);
		jtext = new JTextArea(msg);
		jtext.setEditable(false);
		jtext.setTabSize(4);
		jtext.setLineWrap(true);
		jtext.setWrapStyleWord(true);
		jtext.setFont(textFont);
		jtext.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLoweredBevelBorder()));
		scroller = new JScrollPane(jtext, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setPreferredSize(new Dimension(maxWidth, maxHeight));
		// The scroll pane is the pane's whole message, so the text keeps its fixed size however
		// long it is.
		Object message[] = { scroller };
		Object[] options = { okOption };
		setMessage(message);
		setMessageType(PLAIN_MESSAGE);
		setOptionType(YES_NO_OPTION);
		setIcon(null);
		setOptions(options);
		setInitialValue(options[0]);
		// createDialog returns a modal dialog, so show below blocks until it is closed and dispose
		// runs only after that.
		dialog = createDialog(SidicS.mainFrame, ueber);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// Closing through the window frame stores 0 as the pane's value, the same as
				// choosing the first option.
				setValue(new Integer(0));
			}
		});


		// When the dialog gets the focus, it moves from the OK button to the text area.
		dialog.addWindowFocusListener(new WindowAdapter() {
			public void windowGainedFocus(WindowEvent we) {
				jtext.requestFocusInWindow();
			}
		});
		dialog.setLocation(350, 200);
		dialog.setSize(maxWidth, maxHeight);
		dialog.show();
		dialog.dispose();
	}
}
