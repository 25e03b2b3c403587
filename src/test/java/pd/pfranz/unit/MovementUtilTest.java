/*
 * Checks MovementUtil.getSeekingWeaponMove, which returns the next UnitPosition (column, row,
 * facing letter) of a weapon at sw chasing a target on a 42 by 30 board. The short form takes a
 * boolean for a first move. The long form also takes the previous position, which may be null, and
 * a MovementConfiguration. The class's own main must also run without printing anything.
 */
package pd.pfranz.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import pd.TestSupport;
import pd.pfranz.map.BoardLocation;
import pd.pfranz.unit.MovementUtil.MovementConfiguration;

public class MovementUtilTest {
    static final BoardLocation SIZE = new BoardLocation(42, 30);
    /**
     * Every case starts from (9,9) facing 'A'.
     */
    final UnitPosition sw = new UnitPosition(9, 9, 'A');

    @Test
    public void selfTestPrintsNothing() throws Exception {
        // Runs MovementUtil's main and expects stdout and stderr together to be empty.
        TestSupport.Result r = TestSupport.run("pd.pfranz.unit.MovementUtil");
        assertEquals("", r.out + r.err);
    }

    @Test
    public void hetRules() {
        UnitPosition target = new UnitPosition(11, 11, 'D');
        // allowed, a het turns in place; forbidden, the rear hexes are out
        assertEquals(new UnitPosition(9, 9, 'D'), MovementUtil.getSeekingWeaponMove(sw, target, SIZE, false));
        // With blank letters and both flags false, the weapon steps to (10,8) facing 'B' instead
        // of turning in place.
        assertEquals(new UnitPosition(10, 8, 'B'), MovementUtil.getSeekingWeaponMove(null, sw, target, SIZE, false,
            new MovementConfiguration(' ', ' ', false, false)));
        // change-hex-on-het moves into the hex as well
        assertEquals(new UnitPosition(9, 10, 'D'), MovementUtil.getSeekingWeaponMove(null, sw, target, SIZE, false,
            new MovementConfiguration(' ', ' ', true, true)));
        // a first move keeps straight ahead when no single hex is closest
        assertEquals(new UnitPosition(9, 8, 'A'), MovementUtil.getSeekingWeaponMove(sw, target, SIZE, true));
        // A target in the weapon's own hex returns the very same instance unchanged.
        assertSame(sw, MovementUtil.getSeekingWeaponMove(sw, new UnitPosition(9, 9, 'B'), SIZE, false));
    }

    @Test
    public void tendenciesFollowTheLastMove() {
        // A (9,8) and B (10,8) are equally close to the target
        UnitPosition target = new UnitPosition(11, 5, 'A');
        // The previous positions below decide which tendency applies: (9,10) to (9,9) keeps the
        // column, while (8,10) to (9,9) changes it.
        MovementConfiguration conf = new MovementConfiguration('A', 'B', false, false);
        // after a straight move the slip tendency, keeping the facing
        assertEquals(new UnitPosition(10, 8, 'A'),
            MovementUtil.getSeekingWeaponMove(new UnitPosition(9, 10, 'A'), sw, target, SIZE, false, conf));
        // after a slip the movement tendency
        assertEquals(new UnitPosition(9, 8, 'A'),
            MovementUtil.getSeekingWeaponMove(new UnitPosition(8, 10, 'A'), sw, target, SIZE, false, conf));
        // without tendencies the target's facing decides
        assertEquals(new UnitPosition(10, 8, 'A'), MovementUtil.getSeekingWeaponMove(sw, new UnitPosition(11, 5, 'B'), SIZE, false));
    }
}
