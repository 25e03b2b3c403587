/*
 * Checks BoardLocation's decoding of fixed-width digit text and its natural order, then the bounds
 * BoardLocationGroup derives from its members, including on replacement, wrong element types and
 * an empty group.
 */
package pd.pfranz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BoardLocationTest {

    @Test
    public void decodeAndOrder() {
        assertEquals(new BoardLocation(3, 12), BoardLocation.decode("0312"));
        // The second argument sets the digits per part, so 003 and 012 give the same location as
        // 0312 does with the default width.
        assertEquals(new BoardLocation(3, 12), BoardLocation.decode("003012", 3));
        // Both a short string and a non-digit must throw some RuntimeException, without a specific
        // type being required.
        for (String bad : new String[] { "031", "03x2" }) {
            try {
                BoardLocation.decode(bad);
                fail(bad);
            } catch (RuntimeException e) {
            }
        }
        List<BoardLocation> list = new ArrayList<>(Arrays.asList(new BoardLocation(2, 1), new BoardLocation(1, 5),
            new BoardLocation(1, 2)));
        Collections.sort(list);
        // Ordered by the first number, then by the second, so (1,2) < (1,5) < (2,1).
        assertEquals(Arrays.asList(new BoardLocation(1, 2), new BoardLocation(1, 5), new BoardLocation(2, 1)), list);
        // Comparing with a String returns 1 instead of throwing.
        assertEquals(1, new BoardLocation(1, 1).compareTo("0101"));
    }

    @Test
    public void groupBounds() {
        BoardLocationGroup group = new BoardLocationGroup(Arrays.asList(new BoardLocation(4, 1), new BoardLocation(2, 7)));
        group.add(new BoardLocation(2, 3));
        // A non-location is refused by add returning false, while set and the constructor throw
        // instead.
        assertFalse(group.add("0101"));
        assertEquals(new BoardLocation(2, 3), group.min());
        // Members (4,1), (2,7) and (2,3) give minRow 1 and maxRow 7 from the second numbers, and
        // minCol 2 and maxCol 4 from the first numbers. min is (2,3), the smallest in the natural
        // order.
        assertEquals(1, group.minRow());
        assertEquals(2, group.minCol());
        assertEquals(7, group.maxRow());
        assertEquals(4, group.maxCol());
        group.set(0, new BoardLocation(9, 9));
        // Replacing (4,1) with (9,9) raises maxCol to 9, so the bounds follow set as well as add.
        assertEquals(9, group.maxCol());
        try {
            group.set(0, "0101");
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            new BoardLocationGroup(Arrays.asList(new BoardLocation(1, 1), "0101"));
            fail();
        } catch (IllegalArgumentException e) {
        }
        // An empty group answers null, not an empty array.
        assertNull(new BoardLocationGroup().min());
        assertNull(new BoardLocationGroup().toBoardLocationArray());
    }
}
