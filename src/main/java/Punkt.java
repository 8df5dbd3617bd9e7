/*
 * A grid point that also records wire data: the wire id it belongs to (-1 if none), whether it is
 * free, a gate marker (0 for input, 1 for output, -1 for neither) and a preferred pin number.
 */
import java.awt.Point;

public final class Punkt extends Point implements Statics {
	public int currentWireId = -1;
	public boolean isFreePoint = false;
	public int isGateInOutPoint = -1;
	public int prefPinNr = -1;

	public Punkt() {
	}

	public Punkt(Point p) {
		super(p);
	}

	public Punkt(int x, int y) {
		super(x, y);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("(");
		sb.append(Integer.toString(x));
		sb.append(",");
		sb.append(Integer.toString(y));
		sb.append(")");
		// The wire details appear only when a wire id is set, as in "(3,4)<7f*o>".
		if (currentWireId != -1) {
			sb.append("<");
			sb.append(Integer.toString(currentWireId));
			if (isFreePoint)
				sb.append("f");
			if (isGateInOutPoint == 0)
				sb.append("*i");
			if (isGateInOutPoint == 1)
				sb.append("*o");
			sb.append(">");
		}
		return sb.toString();
	}
}
