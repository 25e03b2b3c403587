package pd.pfranz.projections;

import java.awt.Point;

/**
 * This projection converts a 3D Point to a 2D point by using
 * isometric projection using the NEN 2536 standard.
 */
public class  IsometricNEN2536 extends Projection {
    /* Projection constants: C1 = cos(30), S1 = sin(30); */
    static final double COS_CONST = Math.cos( Math.toRadians( 30 ) );
    static final double SIN_CONST = Math.sin( Math.toRadians( 30 ) );
    
    /** Creates a new instance of IsometricNEN2536 */
    public IsometricNEN2536() {
        super();
    }
    
    public Point convert( int x, int y, int z) {
        int viewX, viewY;
        
        // The x and z axes run 30 degrees either side of horizontal; casting truncates, so x - z =
        // 8 gives viewX 6 (6.93).
        viewX = (int)( (x - z) * COS_CONST );
        viewY = (int)( y + ( x + z ) * SIN_CONST );

        return new Point( viewX, viewY );
    }
}
