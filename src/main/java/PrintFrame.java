/*
 * Non-modal dialog that shows the PrintContent preview with PRINT and CLOSE buttons and that
 * serves as its own Printable. PRINT calls printContent, which opens the system print dialog,
 * resets the band count and starts the job. The job then calls print, perhaps several times for
 * the same page, and each call paints the preview panel at the printable origin. The number of
 * calls is reported afterwards. getPrinterResolution is a standalone report of the installed print
 * services.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public final class PrintFrame extends JDialog implements Statics, Printable,
		ActionListener {

	private PrintContent content;
	private JPanel buttonRow;
	private JButton printButton, closeButton;
	private boolean AN = true;
	private boolean AUS = false;
	private boolean firstprint = true;
	private JScrollPane scroller;
	private JLabel upperLabel;
	/**
	 * Counts how often print is called for page 0 during one job, since the printing system may
	 * render a page in several bands.
	 */
	private int bandsCounter;

	public PrintFrame(Gitter gitter_ref) {
		super(SidicS.mainFrame, "PRINT CURRENT CIRCUIT", false);

		// The status message goes out before the PrintContent constructor runs, because that
		// constructor serializes and scales the circuit.
		Statusbar.info(0, "Scaling circuit,wait.... ", Color.GREEN);
		bandsCounter = 0;
		content = new PrintContent(gitter_ref);
		Border borderone = BorderFactory.createEtchedBorder();
		buttonRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		printButton = new JButton("PRINT");
		printButton.addActionListener(this);
		buttonRow.add(printButton);
		closeButton = new JButton("CLOSE");
		closeButton.addActionListener(this);
		buttonRow.add(closeButton);
		buttonRow.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().setLayout(new BorderLayout());
		upperLabel = new JLabel("DIN A4 LEFT SIDE ( CHOOSE LANDSCAPE ; CHOOSE GRAYSCALE WHEN COLOR NOT AVAILABLE )", SwingConstants.CENTER);
		upperLabel.setForeground(Statics.blueBody);
		upperLabel.setBorder(borderone);
		getContentPane().add(upperLabel, BorderLayout.NORTH);
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().add(buttonRow, BorderLayout.SOUTH);
		setResizable(false);
		// pack sizes the dialog from the content's preferred size, which is the page size, and
		// setResizable keeps it there.
		pack();
		setVisible(true);
		Statusbar.info(0, "*", Color.GREEN);
	}

	public void printContent() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable(this);
		boolean ok = pj.printDialog();
		if (ok) {
			try {
				firstprint = true;
				// Reset before every job so the area report fires on the first band and the final
				// count is per job.
				bandsCounter = 0;
				pj.print();
				Statusbar.info(0, "Nr. of Bands: " + bandsCounter,
						Color.GREEN);
			} catch (PrinterException ex) {
				Statusbar.info(0, "Error printing", Color.RED);
				System.out.println(ex);
			}
		}
	}

	/**
	 * Only page index 0 exists, so the whole circuit goes on one page.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex > 0)
			return Printable.NO_SUCH_PAGE;
		bandsCounter++;
		Graphics2D g2d = (Graphics2D) g;
		// Reported only on the first band. An imageable area of X 36, Y 36, width 770 and height
		// 523 is shown as (36,36,806,559).
		if (bandsCounter == 1) {

			StringBuffer sb = new StringBuffer("Print Area(x0,y0,x1,y1): (");
			sb.append(String.valueOf((int) pf.getImageableX()));
			sb.append(",");
			sb.append(String.valueOf((int) pf.getImageableY()));
			sb.append(",");
			sb.append(String.valueOf((int) (pf.getImageableX()
					+ pf.getImageableWidth())));
			sb.append(",");
			sb.append(String.valueOf((int) (pf.getImageableY()
					+ pf.getImageableHeight())));
			sb.append(")");

			Statusbar.info(1, sb.toString(), Color.GREEN);
		}
		// Moves the origin to the printable area so the panel's own shift and scale apply from the
		// page margin.
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		// With double buffering off, the panel paints straight into the printer graphics and not
		// into an off-screen screen buffer. It is turned back on right after.
		doubleBufferOnOff(content, AUS);
		content.paint(g2d);
		doubleBufferOnOff(content, AN);
		return Printable.PAGE_EXISTS;
	}

	public static void doubleBufferOnOff(Component c, boolean on) {
		// The setting belongs to the RepaintManager, so it affects every component that manager
		// serves, not only c.
		RepaintManager manager = RepaintManager.currentManager(c);
		manager.setDoubleBufferingEnabled(on);
	}

	public void actionPerformed(ActionEvent e) {
		// Both buttons register this dialog as their listener, so the source is always one of
		// them.
		JButton quelle = (JButton) e.getSource();
		if (quelle == printButton)
			printContent();
		else if (quelle == closeButton) {
			setVisible(false);
			dispose();
		}
	}

	/**
	 * Lists every print service and its supported resolutions. dpi holds the cross-feed
	 * resolution, then the feed resolution. With no services, only a notice is returned.
	 */
	public static String getPrinterResolution() {

		StringBuffer sb = new StringBuffer("Available Printers:\n\n");
		PrintService[] ps = PrintServiceLookup.lookupPrintServices(null, null);
		int ntProviders = ps.length;
		if (ntProviders == 0) {
			sb.append("No printers available");
			return sb.toString();
		}
		for (int i = 0; i < ntProviders; i++) {
			PrintService pservice = ps[i];
			sb.append(pservice.getName());
			sb.append("\nSupported Resolution(s)\n");
			PrinterResolution r[] = (PrinterResolution[]) pservice
					.getSupportedAttributeValues(PrinterResolution.class, null,
							null);
			// null when the service does not support the resolution category
			if (r != null) {
				for (PrinterResolution res : r) {
					int dpi[] = res.getResolution(PrinterResolution.DPI);
					String line = dpi[0] + "x" + dpi[1] + " dpi\n";
					sb.append(line);
				}
			}
			sb.append("\n\n");
		}
		return sb.toString();
	}

	/**
	 * Shows the scale of the given graphics transform in status slot 2, in yellow.
	 */
	public void getPrinterScaling(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		AffineTransform aft = g2d.getTransform();
		StringBuffer sb = new StringBuffer("Printerscaling: (");
		String ax = String.valueOf(aft.getScaleX()).substring(0, 3);
		String bx = String.valueOf(aft.getScaleY()).substring(0, 3);
		sb.append(ax);
		sb.append(",");
		sb.append(bx);
		sb.append(")");
		Statusbar.info(2,
				sb.toString(),
				Color.YELLOW);
	}

}
