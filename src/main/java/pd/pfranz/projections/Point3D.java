/*
 * Extends the AWT point with an integer z and orders points by x, then y, then z.
 */
package pd.pfranz.projections;

import java.awt.Point;

public class Point3D extends Point implements Comparable {
  static final long serialVersionUID = 8929996433090698273L;
  public int z;

  public Point3D(int x, int y, int z) {
    this(x, y);
    this.z = z;
  }

  public Point3D(int x, int y) {
    super(x, y);
  }

  public Point3D() {
    super();
  }

  public double getZ() {
    return (z);
  }

  public boolean equals(Object o) {
    Point3D loc;
    
    if (o == null || !(o instanceof Point3D))
      return (false);
    loc = (Point3D)o;
    return ((loc.x == x) && (loc.y == y) && (loc.z == z));
  }

  /**
   * Null or non-Point3D arguments return 1, placing this point after them; for (1,2,3) against
   * (1,2,5) x and y tie and the smaller z returns -1.
   */
  public int compareTo(Object o) {
    Point3D loc;
    
    if (o == null ||!(o instanceof Point3D))
      return (1);
    if (equals(o))
      return (0);
    loc = (Point3D)o;
    if (x > loc.x) 
      return (1);
    else if (x < loc.x)
      return (-1);
    else if (y > loc.y)
      return (1);
    else if (y < loc.y)
      return (-1);
    else if (z > loc.z)
      return (1);
    else return (-1);
  }
}
