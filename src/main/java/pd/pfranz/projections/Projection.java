/*
 * Subclasses supply convert; this class has no state, and its constructor does nothing.
 */
package pd.pfranz.projections;

import java.awt.Point;

/**
 * Converts a 3D point to a 2D point on the view.
 */
public abstract class Projection {

    public Projection() {
    }

    public abstract Point convert(int x, int y, int z);
}
