/*
 * Projects 3D coordinates straight down, dropping z and keeping x and y.
 */
package pd.pfranz.projections;

import java.awt.Point;

public class TopDownProjection extends Projection {

  public TopDownProjection() {
    super();
  }

  public Point convert(int x, int y, int z) {
    return new Point(x, y);
  }
  
}
