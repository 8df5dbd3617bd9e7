/*
 * Renders a snapshot of the current circuit on a panel the size of a landscape A4 page. The
 * constructor turns on edit mode on the source grid and serializes the circuit into interval and
 * gate vectors, offset by a computed margin. It then measures their extent, derives a scale factor
 * and a centering shift, and loads the serializer into a fresh 101x101 grid before turning edit
 * mode off again. When the panel is attached, addNotify has that grid draw the loaded circuit.
 * paintComponent then applies the shift and the scale before drawing gates, wires, solder and
 * ident points.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class PrintContent extends JPanel implements Statics {


	private Dimension prefSize;
	private Stroke lineStroke;
	private Gitter gitter;
	private CircuitSerializer circuitSl;
	private Point shift;
	private Vector intervalle;
	private Vector gates;
	private int[][] localWires = null;
	private Dimension planeSize;
	private BufferedImage image;
	private BufferedImage scaled;
	private Dimension circuitSize;
	private int shift_x, shift_y;
	private double scalingFactor;

	/**
	 * 842 x 595 is A4 in landscape, measured in 72-per-inch points.
	 */
	private int dinA4breite = 842;
	private int dinA4hoehe = 595;


	public PrintContent(Gitter gitter ) {
		// Edit mode stays on only while the circuit is serialized; it is switched off again at the
		// end of the constructor.
		gitter.setEditOperation(true);
		shift = Funcs.getMargin(gitter.getGateList(), gitter
				.getRasterArray());
		circuitSl = new CircuitSerializer(gitter, shift);
		intervalle = circuitSl.getIntervallVector();
		gates = circuitSl.getGateVector();
		// The size must be known before calcScaling, which reads circuitSize and planeSize.
		circuitSize = calculateSize(intervalle, gates);
		planeSize = new Dimension(dinA4breite, dinA4hoehe);
		calcScaling();
		// The panel draws from its own grid, fed by the serializer, not from the grid passed in.
		this.gitter = new Gitter(101, 101);
		this.gitter.circuitLoader = circuitSl;
		setPreferredSize(planeSize);
		setBackground(Color.WHITE);
		gitter.setEditOperation(false);
	}


	/**
	 * Only an axis that overflows the page gets a ratio below 1, and the smaller ratio wins. For
	 * example, 1684x595 against 842x595 gives factor_x 0.5 and factor_y 1.0, so the factor is 0.5.
	 * That is then multiplied by 72/screenRes.
	 */
	public void calcScaling() {
		double factor_x = 1.0d, factor_y = 1.0d;
		if (circuitSize.width <= planeSize.width
				&& circuitSize.height <= planeSize.height)
			scalingFactor = 1.0d;
		else {
			if (circuitSize.width > planeSize.width)
				factor_x = (double) (planeSize.width)
						/ (double) (circuitSize.width);
			if (circuitSize.height > planeSize.height)
				factor_y = (double) (planeSize.height)
						/ (double) (circuitSize.height);
			if (factor_x < factor_y)
				scalingFactor = factor_x;
			else
				scalingFactor = factor_y;
		}
		// convert screen pixels to printer points (72 per inch)
		scalingFactor = scalingFactor
				* (72.0d / screenRes);
			
		
		// The leftover page space is split evenly so the circuit is centered. With a factor of 0.5
		// and a width of 1000, dif_x = 842 - 500 = 342, and shift_x becomes 171.
		double dif_x = planeSize.width - (scalingFactor * circuitSize.width), dif_y = planeSize.height
				- (scalingFactor * circuitSize.height);
		dif_x = 0.5D * dif_x;
		dif_y = 0.5D * dif_y;
		shift_x = Math.round((float) dif_x);
		shift_y = Math.round((float) dif_y);
		// Keeps the first three characters only, so 0.4736 is shown as "0.4".
		String scaling = String.valueOf(scalingFactor).substring(0, 3);
		Statusbar.info(2, "Graphics Scaling: " + scaling,
				Color.GREEN);

		String message = "Shift(x,y): (" + shift_x + "," + shift_y + ")";
		Statusbar.info(1, message, Color.GREEN);
		
	}


	private BufferedImage scaleCircuit(double scalingfactor) {
		image = GraphConf.createCompatibleImage(planeSize.width,
				planeSize.height, Transparency.TRANSLUCENT);
		Graphics2D g2;
		g2 = image.createGraphics();
		g2.setBackground(Color.WHITE);
		g2.clearRect(0, 0, planeSize.width, planeSize.height);
		gitter.drawGateList(g2);
		gitter.drawArray(g2);
		gitter.drawSolder(g2);
		gitter.drawIdentPoints(g2);
		AffineTransform trafo = new AffineTransform();
		trafo.scale(scalingfactor, scalingfactor);
		AffineTransformOp scale = new AffineTransformOp(trafo, AffineTransformOp.TYPE_BILINEAR);
		BufferedImage biScaledImage = scale.createCompatibleDestImage(image,
				image.getColorModel());
		biScaledImage = scale.filter(image, biScaledImage);
		image.flush();
		g2.dispose();
		return biScaledImage;
	}

	public void addNotify() {
		super.addNotify();
		
		


		// Runs here rather than in the constructor, so that the panel is already part of a
		// displayable hierarchy when the grid draws into it.
		gitter.drawExtronFromFile(circuitSl, this);
	}


	protected void paintComponent(Graphics graphC) {
		super.paintComponent(graphC);
		Graphics2D gu2 = (Graphics2D) graphC;
		Dimension wd = getSize();
		Insets eck = getInsets();
		gu2.setBackground(Color.WHITE);
		// Clears only the area inside the border insets.
		gu2.clearRect(eck.left, eck.top, wd.width-eck.left-eck.right, wd.height-eck.top-eck.bottom);
		// Translating before scaling means the shift is in unscaled page units and the drawing
		// coordinates are then scaled by scalingFactor.
		gu2.translate(shift_x, shift_y);
		gu2.scale(scalingFactor, scalingFactor);
		gitter.drawGateList(gu2);
		gitter.drawArray(gu2);
		gitter.drawSolder(gu2);
		gitter.drawIdentPoints(gu2);
		if (localWires != null)
			gitter.getVList().drawFreePointsInRedContent(gu2, localWires);
	}


	/**
	 * Works in grid cells and converts to pixels at the end (16 per cell). An interval with
	 * direction 0 counts lineNr toward height and x1/x2 toward width; any other direction swaps
	 * the two roles.
	 */
	public Dimension calculateSize(Vector intron, Vector gatterl) {
		int breite = 0, hoehe = 0;
		for (int o = 0; o < intron.size(); o++) {
			Intron intr = (Intron) intron.get(o);
			if (intr.direction == 0) {
				if (intr.lineNr > hoehe)
					hoehe = intr.lineNr;
				if (intr.x1 > breite)
					breite = intr.x1;
				if (intr.x2 > breite)
					breite = intr.x2;
			} else {
				if (intr.lineNr > breite)
					breite = intr.lineNr;
				if (intr.x1 > hoehe)
					hoehe = intr.x1;
				if (intr.x2 > hoehe)
					hoehe = intr.x2;
			}
		}
		for (int o = 0; o < gatterl.size(); o++) {
			Gatetron g = (Gatetron) gatterl.get(o);
			// A shift by 4 turns gate pixel sizes into cells, so a 64-pixel-wide gate at pRef_x 10
			// reaches cell 14, or 224 pixels.
			int w = g.size.width >> 4;
			int h = g.size.height >> 4;
			if ((g.pRef_x + w) > breite)
				breite = g.pRef_x + w;
			if ((g.pRef_y + h) > hoehe)
				hoehe = g.pRef_y + h;
		}
		return new Dimension((breite) << 4, (hoehe) << 4);
	}

	/**
	 * Shows the scale of the given graphics transform in status slot 2.
	 */
	public void lookScaling(Graphics2D h) {
		AffineTransform aft = h.getTransform();
		double spx = aft.getScaleX(), spy = aft.getScaleY();
		String scaleX = String.valueOf(spx).substring(0, 3);
		String scaleY = String.valueOf(spy).substring(0, 3);
		Statusbar.info(2, "Printerscaling: " + "(" + scaleX
				+ "," + scaleY + ")", Color.GREEN);
	}

}
