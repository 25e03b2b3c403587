/*
 * Grid coordinates are held as an AWT point, parsed from fixed-width digit strings and ordered by
 * column (x) and then by row (y).
 */
package pd.pfranz.map;

import java.awt.Point;

/**
 * A location in a board set
 */
public class BoardLocation extends Point implements Comparable {
    static final long serialVersionUID = 8929996433090698278L;

    public static BoardLocation decode(String str) {
        return decode(str, 2);
    }
    /**
     * The first charLength characters are x and the next charLength are y, so "0307" with width 2
     * gives (3, 7); anything after 2*charLength is ignored.
     */
    public static BoardLocation decode(String str, int charLength) {
        String xChars = str.substring(0, charLength);
        String yChars = str.substring(charLength, 2 * charLength);
        int x = Integer.parseInt(xChars);
        int y = Integer.parseInt(yChars);
        return new BoardLocation(x, y);
    }

    public BoardLocation(int x, int y) {
        super(x, y);
    }
    public BoardLocation(BoardLocation loc) {
        super(loc.x, loc.y);
    }
    public BoardLocation() {
        super();
    }
    
    /**
     * Orders by x, then by y, so (2,5) against (2,3) gives 1; null or a non-BoardLocation always
     * counts as smaller than this.
     */
    public int compareTo(Object o) {
        if (o == null || !(o instanceof BoardLocation)) {
            return 1;
        } else if (equals(o)) {
            return 0;
        } else {
            BoardLocation loc = (BoardLocation) o;
            if (x > loc.x) {
                return 1;
            } else if (x < loc.x) {
                return -1;
            } else if (y > loc.y) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
