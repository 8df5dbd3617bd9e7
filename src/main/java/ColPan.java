import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.swing.JPanel;

/**
 * Die Klasse ColPan zeigt den Extron <b>colcis</b> an. Der Extron wird aus
 * dem data-Verzeichnis oder, falls dort nicht vorhanden, aus einem internen
 * Datensatz geladen.
 */
public final class ColPan extends JPanel implements Statics {

	private static int minWidthRaster = 10;

	private static int minHeightRaster = 5;

	private Dimension prefSize;

	/**
	 * Die Linien-Strichstärke für Rastergeraden.
	 */
	private Stroke lineStroke;

	/**
	 * Das Raster für das Zeichnen des Extrons.
	 */
	private Gitter raster;

	private CircuitSerializer theCircuit;

	private ExtronSerializer theExtron;

	private int[][] localWires;

	private String fullName = Funcs.getPathToSidicS() + path_Sep + "data"
			+ path_Sep + "colcis";

	private final String plainName = "data/colcis";

	private Vector intervalle;

	private Vector gates;

	private Dimension planeSize;

	private ResourceLoader rl;

	/**
	 * Die Zeichenfarbe der Intervalle
	 */
	private Color lineCol = Intervall.lineCol;
	/**
	 * Die Endfarbe der Intervalle
	 */
	private Color endCol = Intervall.endCol;

	/**
	 * The new colours take effect from the next paint. They replace only the interval colours used
	 * by this panel.
	 */
	public void setColor(Color lineCol, Color endCol) {
		this.lineCol = lineCol;
		this.endCol = endCol;
	}

	/**
	 * This stays null if no extron could be loaded, or if the loaded extron has no circuit.
	 */
	public Dimension getGroesse() {
		return planeSize;
	}

	/**
	 * The extron is first looked up as a file and only then taken from the internal resource. If
	 * neither yields an extron with a circuit, every drawing field stays null.
	 */
	public ColPan() {
		// Eine Datei zum Laden wird aus dem data-Verzeichnis des
		// Hauptprogramms gesucht. Ist das erfolglos, wird ein
		// interner Datensatz statt dessen genommen.
		theExtron = getExtron(fullName);
		if (theExtron == null) {
			rl = new ResourceLoader();
			theExtron = rl.getInternalExtron(plainName);
		}
		if (theExtron != null) {
			theCircuit = theExtron.getCircuit();
			if (theCircuit != null) {
				intervalle = theCircuit.getIntervallVector();
				gates = theCircuit.getGateVector();
				// calculateSize returns pixels. The added 16 pixels leave room for the grid, whose
				// lines start 16 pixels in from the edge.
				planeSize = calculateSize(intervalle, gates);
				planeSize.width += 16;
				planeSize.height += 16;
				setPreferredSize(planeSize);
				// This may be null. paintComponent then skips marking the free gate connections.
				localWires = theExtron.getLocalWireIds();
				lineStroke = new BasicStroke(1.0f);
				raster = new Gitter(101, 101);
				raster.circuitLoader = theCircuit;
			}
		}

	}

	public void addNotify() {
		super.addNotify();
		// This runs after super.addNotify(), once the panel has its native peer. The circuit is
		// therefore drawn into the raster only when the panel is shown.
		if (raster != null)
			raster.drawExtronFromFile(theCircuit, this);
	}

	/**
	 * drawRaster zeichnet ein Raster mit einem Abstand von 16 Pixeln in der
	 * Grösse des Panels auf die Zeichenfläche.
	 * 
	 * @param g
	 *            der Grafikkontext
	 *  
	 */
	public void drawRaster(Graphics2D g) {
		int i = 0;
		Stroke sTemp = g.getStroke();
		g.setStroke(lineStroke);
		g.setColor(rasterCol);
		Dimension size = getSize();
		// Horizontale zeichnen an die Ordinate
		while (i < size.height) {
			// i is increased before drawing, so the first line lies at 16 pixels, not on the panel
			// edge.
			i += 16;
			g.drawLine(16, i, size.width - 16, i);
		}
		// Vertikale zeichnen an die Abszisse
		i = 0;
		while (i < size.width) {
			i += 16;
			g.drawLine(i, 16, i, size.height - 16);
		}
		g.setStroke(sTemp);
	}

	/**
	 * paintComponent zeichnet Hintergrund, Raster und den geladenen Extron.
	 * 
	 * @param g
	 *            der Grafikkontext
	 *  
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;
		Dimension size = getSize();
		Insets insets = getInsets();
		g2D.setBackground(backCol);
		g2D.clearRect(insets.left, insets.top, size.width - insets.left
				- insets.right, size.height - insets.top - insets.bottom);
		// Ohne geladenen Extron bleibt die Fläche leer.
		if (raster == null)
			return;
		drawRaster(g2D);
		raster.drawGateList(g2D);

		// Intervalle in den eigenen Farben zeichnen, danach die globalen
		// Farben wiederherstellen
        Color tempC1 = Intervall.lineCol;
        Color tempC2 = Intervall.endCol;
        Intervall.lineCol = lineCol;
        Intervall.endCol = endCol;
		raster.drawArray(g2D);
        Intervall.lineCol = tempC1;
        Intervall.endCol = tempC2;
        
		// Lötstellen
		raster.drawSolder(g2D);

		// Übergänge zwischen Introns
		raster.drawIdentPoints(g2D);

		if (localWires != null) {
			// Freie Anschlüsse an Gates werden rot markiert.
			raster.getVList().drawFreePointsInRedContent(g2D, localWires);
		}

	}

	/**
	 * calculateSize erzeugt aus dem Vector für Introns und Gates die
	 * Grössenabmessung des Panels.
	 * 
	 * @param vI
	 *            der Vector mit Introns
	 * @param vG
	 *            der Vector mit Gates
	 * @return Dimension die Dimensionen des Panels
	 *  
	 */
	public Dimension calculateSize(Vector vI, Vector vG) {
		// Both values are counted in grid cells of 16 pixels and converted to pixels only on
		// return. With empty vectors the result is 0 by 0.
		int guteWeite = 0;
		int guteHoehe = 0;

		for (int j = 0; j < vI.size(); j++) {
			Intron intr = (Intron) vI.get(j);
			// A horizontal intron has its row in lineNr and its columns in x1 and x2. For a
			// vertical intron the two roles are swapped.
			if (intr.direction == 0) { // horizontal
				if (intr.lineNr > guteHoehe)
					guteHoehe = intr.lineNr;
				if (intr.x1 > guteWeite)
					guteWeite = intr.x1;
				if (intr.x2 > guteWeite)
					guteWeite = intr.x2;
			} else { // vertikal
				if (intr.lineNr > guteWeite)
					guteWeite = intr.lineNr;
				if (intr.x1 > guteHoehe)
					guteHoehe = intr.x1;
				if (intr.x2 > guteHoehe)
					guteHoehe = intr.x2;
			}
		}
		for (int j = 0; j < vG.size(); j++) {
			Gatetron gt = (Gatetron) vG.get(j);
			// Gate sizes are in pixels, while pRef_x and pRef_y are grid cells. For example,
			// pRef_x 5 with width 64 gives 5 + 4 = 9 cells, which becomes 144 pixels.
			int xTemp = gt.size.width >> 4;
			int yTemp = gt.size.height >> 4;
			if (gt.pRef_x + xTemp > guteWeite)
				guteWeite = gt.pRef_x + xTemp; // hinten
			if (gt.pRef_y + yTemp > guteHoehe)
				guteHoehe = gt.pRef_y + yTemp; // unten
		}
		return new Dimension(guteWeite << 4, guteHoehe << 4); // Mal 16
	}

	/**
	 * getExtron holt das Extron mit dem Namen fName aus einer komprimierten
	 * Datei. Wird die Datei unter dem ganzen Pfad nicht gefunden, wird der
	 * Dateiname in Statics.child_dir und danach in Statics.icc_dir gesucht.
	 * 
	 * @param fName
	 *            der Dateiname
	 * @return ExtronSerializer das geladene Extron oder <b>null</b> bei
	 *         Fehlern
	 *  
	 */
	public final ExtronSerializer getExtron(String fName) {
		FileInputStream in = null;
		InflaterInputStream inflater = null;
		ObjectInputStream oIn = null;
		ExtronSerializer rExtron = null;
		String name = Funcs.getNameFromPath(fName);
		String newName;
		// Der erste Versuch wird unter dem ganzen Pfad unternommen.
		try {
			in = new FileInputStream(fName);
		} catch (FileNotFoundException fnfe) {
			// Zunächst im Verzeichnis child_dir versuchen, dann im icc_dir.
			newName = child_dir.concat(name);
			try {
				in = new FileInputStream(newName);
			} catch (FileNotFoundException e) {
				newName = icc_dir.concat(name);
				try {
					in = new FileInputStream(newName);
				} catch (FileNotFoundException e2) {
					return null;
				}
			}
		}

		// Every failure from here on returns null instead of throwing, so the caller can fall back
		// to the internal extron.
		try {
			inflater = new InflaterInputStream(in);
			oIn = new ObjectInputStream(inflater);
		} catch (IOException ioe) {
			try {
				in.close();
			} catch (IOException e) {
			}
			return null;
		} catch (NullPointerException npe) {
			return null;
		}

		try {
			rExtron = (ExtronSerializer) oIn.readObject();
			oIn.close();
		} catch (InvalidClassException ice) {
			return null;
		} catch (ClassNotFoundException cnfe2) {
			return null;
		} catch (OptionalDataException ode) {
			return null;
		} catch (IOException ioe2) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		
		return rExtron;
	}

}
