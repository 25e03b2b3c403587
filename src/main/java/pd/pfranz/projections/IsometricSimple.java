package pd.pfranz.projections;

import java.awt.Point;

/**
 * This projection converts a 3D Point to a 2D point by using
 * a simplified version of isometric projection.
 */
public class IsometricSimple extends Projection {
    
    /** Creates a new instance of IsometricSimple */
    public IsometricSimple() {
        super();
    }
    
    public Point convert( int x, int y, int z) {
        int viewX, viewY;
        
        // Integer halving truncates toward zero: x=10, z=4 gives (6, y + 7), and x + z = -3 adds
        // -1.
        viewX = x - z;
        viewY = y + ( x + z ) / 2;

        return new Point( viewX, viewY );
    }
}
