/*
 * Adds a facing to a board location, stored as a number from 0 to 5 and converted from and to its
 * letter.
 */
package pd.pfranz.unit;

import pd.pfranz.map.BoardLocation;

/**
 * A location on a hex board with a facing, 'A' (straight up) to 'F' clockwise.
 */
public class UnitPosition extends BoardLocation
{
    static final long serialVersionUID = 1L;

    /**
     * Each facing letter at its facing number.
     */
    public static char[] allFacings = { 'A', 'B', 'C', 'D', 'E', 'F' };

    int facing;

    public UnitPosition(int x, int y, char facing)
    {
        super(x, y);
        this.facing = convertFacingToNumber(facing);
    }

    public UnitPosition(BoardLocation loc, int facing)
    {
        super(loc);
        this.facing = facing;
    }

    public char getFacing()
    {
        return allFacings[facing];
    }

    public int getNumberFacing()
    {
        return facing;
    }

    public static int convertFacingToNumber(char facing)
    {
        // 'C' gives 2; any character other than 'A' to 'F' gives a number outside 0 to 5, on which
        // getFacing throws ArrayIndexOutOfBoundsException.
        return facing - 'A';
    }

    /**
     * Equal when the location and the facing are the same.
     */
    public boolean equals(Object o)
    {
        return o instanceof UnitPosition && super.equals(o) && ((UnitPosition) o).facing == facing;
    }

    public String toString()
    {
        // Location 3,12 facing C prints as 3,12 C.
        return x + "," + y + " " + getFacing();
    }
}
