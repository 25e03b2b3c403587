/*
 * Projects 3D integer coordinates to 2D with x tilted by 7 degrees and z by 42 degrees at half
 * length.
 */
package pd.pfranz.projections;

import java.awt.Point;

public class DimetricNEN2536 extends Projection {
    static final double COS_CONST7 = Math.cos( Math.toRadians( 7 ) );
    static final double SIN_CONST7 = Math.sin( Math.toRadians( 7 ) );
    static final double COS_CONST42 = Math.cos( Math.toRadians( 42 ) );
    static final double SIN_CONST42 = Math.sin( Math.toRadians( 42 ) );

    public DimetricNEN2536() {
        super();
    }
    
    public Point convert( int x, int y, int z) {
        int viewX, viewY;
        
        // Casting truncates toward zero: x=100, y=z=0 gives viewX 99 and viewY -12.
        viewX = (int)( x * COS_CONST7 + z * COS_CONST42 * 0.5 );
        viewY = (int)( y + z * SIN_CONST42 * 0.5 - x * SIN_CONST7 );

        return new Point( viewX, viewY );
    }
    
}
