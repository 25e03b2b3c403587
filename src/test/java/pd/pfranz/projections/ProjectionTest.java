/*
 * Checks that four projections map (x, y, z) to fixed screen points; the top-down one passes x and
 * y through and ignores z.
 */
package pd.pfranz.projections;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class ProjectionTest {

    @Test
    public void projectionsConvert() {
        assertEquals(new Point(99, -12), new DimetricNEN2536().convert(100, 0, 0));
        assertEquals(new Point(6, 7), new IsometricNEN2536().convert(8, 3, 0));
        assertEquals(new Point(6, 12), new IsometricSimple().convert(10, 5, 4));
        assertEquals(new Point(2, 3), new TopDownProjection().convert(2, 3, 9));
    }
}
