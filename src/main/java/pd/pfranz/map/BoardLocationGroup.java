/*
 * A list that takes only BoardLocations, backed by an internal ArrayList, with queries for the
 * smallest location and for the bounding rows and columns. The inherited AbstractList behaviour
 * works through get, size, set and add; removal is not overridden, so AbstractList's remove throws
 * UnsupportedOperationException. The border size is only stored and returned here.
 */
package pd.pfranz.map;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A group of BoardLocations
 */
public class BoardLocationGroup extends AbstractList {
    /**
     * Defaults to 3 unless a constructor taking a border size replaces it.
     */
    int borderSize = 3;
    ArrayList locations = new ArrayList();
    public int getBorderSize() { return borderSize; }
    public void setBorderSize(int value) { borderSize = value; }
    
    public BoardLocationGroup() {
        super();
    }
    public BoardLocationGroup(int borderSize) {
        this();
        setBorderSize(borderSize);
    }
    /**
     * Any element that is not a BoardLocation fails the whole construction with
     * IllegalArgumentException.
     */
    public BoardLocationGroup(Collection c) {
        super();
        for (Iterator i = c.iterator(); i.hasNext(); ) {
            Object o = i.next();
            if (!(o instanceof BoardLocation)) {
                throw new IllegalArgumentException("Collection c should only consist of Board Locations");
            } else {
                locations.add(o);
            }
        }
    }
    public BoardLocationGroup(BoardLocation[] locs) {
        super();
        for (int i = 0; i < locs.length; i++) {
            locations.add(locs[i]);
        }
    }
    /**
     * this(c) leaves the default border of 3, which is then overwritten.
     */
    public BoardLocationGroup(int borderSize, Collection c) {
        this(c);
        setBorderSize(borderSize);
    }
    
    public Object get(int index) {
        return locations.get(index);
    }
    public int size() {
        return locations.size();
    }
    public Object set(int index, Object o) {
        if (o instanceof BoardLocation) {
            return locations.set(index, o);
        } else {
            throw new IllegalArgumentException("the object should be a BoardLocation.");
        }
    }
    /**
     * Unlike set, a non-BoardLocation is refused by returning false rather than throwing, so
     * callers must check the result.
     */
    public boolean add(Object o) {
        if (o instanceof BoardLocation) {
            locations.add(o);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Uses compareTo, so the winner has the smallest x, ties going to the smallest y: from (3,1),
     * (2,9) and (2,4) the result is (2,4). An empty group gives null.
     */
    public BoardLocation min() {
        BoardLocation result = null;
        for (int i = 0; i < locations.size(); i++) {
            BoardLocation bl = (BoardLocation) locations.get(i);
            if (result == null) {
                result = bl;
            } else {
                if (bl.compareTo(result) < 0) { result = bl; }
            }
        }
        return result;
    }
    /**
     * Rows are y and columns are x; on an empty group the min methods return 999999 and the max
     * methods return -99999999 unchanged.
     */
    public int minRow() {
        int min = 999999;
        for (int i = 0; i < locations.size(); i++) {
            BoardLocation loc = (BoardLocation) locations.get(i);
            if (loc.y < min) { min = loc.y; }
        }
        return min;
    }
    public int minCol() {
        int min = 999999;
        for (int i = 0; i < locations.size(); i++) {
            BoardLocation loc = (BoardLocation) locations.get(i);
            if (loc.x < min) { min = loc.x; }
        }
        return min;
    }
    public int maxRow() {
        int max = -99999999;
        for (int i = 0; i < locations.size(); i++) {
            BoardLocation loc = (BoardLocation) locations.get(i);
            if (loc.y > max) { max = loc.y; }
        }
        return max;
    }
    public int maxCol() {
        int max = -99999999;
        for (int i = 0; i < locations.size(); i++) {
            BoardLocation loc = (BoardLocation) locations.get(i);
            if (loc.x > max) { max = loc.x; }
        }
        return max;
    }
    
    /**
     * An empty group gives null, not an empty array; toArray fills the one-slot array for a single
     * element and allocates a larger one otherwise.
     */
    public BoardLocation[] toBoardLocationArray() {
        if (locations == null || locations.size() == 0) {
            return null;
        } else {
            return (BoardLocation[]) locations.toArray(new BoardLocation[1]);
        }
    }
}
