/*
 * Computes hex distances and single steps in the same column-and-row numbering that HexMap draws.
 * range converts both hexes to axial coordinates and takes the hex distance. moveOne gives the
 * neighbour in one facing, and getAdjacentHexes collects all six.
 */
package pd.pfranz.util;

import pd.pfranz.map.BoardLocation;
import pd.pfranz.unit.UnitPosition;

/**
 * Steps and ranges on a hex board. x is the column and y the row, and even columns lie half a hex
 * lower than odd ones. Facings 0 to 5 (A to F) run clockwise from straight up.
 * @see pd.pfranz.unit.MovementUtil
 */
public class HexMapUtil {

    /**
     * The number of steps between two hexes.
     */
    public static int range(BoardLocation from, BoardLocation to) {
        // Each hex as axial coordinates: q is the column, r the row less the half rows of the
        // columns to its left.
        int dq = to.x - from.x;
        // Example: from 1,2 to 2,1 gives dq 1 and dr 0 minus 1, so (1 + 1 + 0) / 2 = 1 step,
        // matching moveOne from 1,2 in facing 1.
        int dr = (to.y - (to.x + (to.x & 1)) / 2) - (from.y - (from.x + (from.x & 1)) / 2);
        return (Math.abs(dq) + Math.abs(dr) + Math.abs(dq + dr)) / 2;
    }

    /**
     * The six hexes around loc, indexed by facing number.
     */
    public static BoardLocation[] getAdjacentHexes(BoardLocation loc) {
        BoardLocation[] hexes = new BoardLocation[6];
        for (int i = 0; i < hexes.length; i++) {
            hexes[i] = moveOne(loc, i);
        }
        return hexes;
    }

    /**
     * The hex one step from loc in the facing's direction, or null for a facing outside 0 to 5.
     */
    public static BoardLocation moveOne(BoardLocation loc, int facing) {
        // Odd columns sit higher, so their sideways neighbours are in the same row or the row
        // above, while even columns reach the same row or the row below: facing 1 from 3,5 is 4,4
        // and from 4,5 is 5,5.
        boolean odd = (loc.x & 1) == 1;
        switch (facing) {
            case 0:
                return new BoardLocation(loc.x, loc.y - 1);
            case 1:
                return new BoardLocation(loc.x + 1, odd ? loc.y - 1 : loc.y);
            case 2:
                return new BoardLocation(loc.x + 1, odd ? loc.y : loc.y + 1);
            case 3:
                return new BoardLocation(loc.x, loc.y + 1);
            case 4:
                return new BoardLocation(loc.x - 1, odd ? loc.y : loc.y + 1);
            case 5:
                return new BoardLocation(loc.x - 1, odd ? loc.y - 1 : loc.y);
        }
        return null;
    }

    /**
     * The same for a facing letter, 'A' to 'F'.
     */
    public static BoardLocation moveOne(BoardLocation loc, char facing) {
        return moveOne(loc, UnitPosition.convertFacingToNumber(facing));
    }
}
