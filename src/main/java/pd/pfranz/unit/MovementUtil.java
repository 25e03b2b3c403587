package pd.pfranz.unit;

import pd.pfranz.map.BoardLocation;
import pd.pfranz.util.HexMapUtil;

/**
 * This class handles moving in regard to the individual units involved.
 * @see pd.pfranz.util.HexMapUtil
 */
public class MovementUtil
{


    
	/**
	 * Tendencies hold a facing letter, or a blank for none. A blank movement tendency makes the
	 * target's facing the preferred direction.
	 */
	public static class MovementConfiguration
	{
		private char movementTendency;
		
		private char slipTendency;
		
		private boolean allowedToHet;
		
		private boolean changeHexOnHet;
		
		public MovementConfiguration(char tend, char slipTend, boolean canHet, boolean changeHex) {
			this.movementTendency = tend;
			this.slipTendency = slipTend;
			this.allowedToHet = canHet;
			this.changeHexOnHet = changeHex;
		}

		/**
		 * Returns the movementTendency.
		 * @return char
		 */
		public char getMovementTendency()
		{
			return movementTendency;
		}

		/**
		 * Sets the movementTendency.
		 * @param movementTendency The movementTendency to set
		 */
		public void setMovementTendency(char movementTendency)
		{
			this.movementTendency = movementTendency;
		}

		/**
		 * Returns the slipTendency.
		 * @return char
		 */
		public char getSlipTendency()
		{
			return slipTendency;
		}

		/**
		 * Sets the slipTendency.
		 * @param slipTendency The slipTendency to set
		 */
		public void setSlipTendency(char slipTendency)
		{
			this.slipTendency = slipTendency;
		}

		/**
		 * Returns the allowedToHet.
		 * @return boolean
		 */
		public boolean isAllowedToHet()
		{
			return allowedToHet;
		}

		/**
		 * Sets the allowedToHet.
		 * @param allowedToHet The allowedToHet to set
		 */
		public void setAllowedToHet(boolean allowedToHet)
		{
			this.allowedToHet = allowedToHet;
		}

		/**
		 * Returns the changeHexOnHet.
		 * @return boolean
		 */
		public boolean isChangeHexOnHet()
		{
			return changeHexOnHet;
		}

		/**
		 * Sets the changeHexOnHet.
		 * @param changeHexOnHet The changeHexOnHet to set
		 */
		public void setChangeHexOnHet(boolean changeHexOnHet)
		{
			this.changeHexOnHet = changeHexOnHet;
		}

	}

    /**
     * Kinds of last move, worked out from the previous and current position.
     */
    final static char UNMOVED = 'U';
    final static char TURNED = 'T';
    final static char STRAIGHT = 'S';
    final static char SLIPPED = 'L';

    /**
     * Default configuration: no movement or slip tendency, may het, does not change hex on a het.
     */
    final static MovementConfiguration defaultConf = new MovementConfiguration(' ',' ',true,false);

    private MovementUtil()
    {

    }

    /**
     * Gets the next Seeking Weapons(tm) move.
     * @param sw Seeking Weapon(tm) to move
     * @param target Target
     * @param size Size of the board
     * @return The selected move
     */
    public static UnitPosition getSeekingWeaponMove(UnitPosition sw, UnitPosition target,
            BoardLocation size, boolean firstMove)
    {
        // A null previous position means the tendency rules see no previous move.
        return getSeekingWeaponMove(null, sw, target, size, firstMove);
    }

    /**
     * Gets the next Seeking Weapons(tm) move.
     * @param prevPos Previous position of the unit. Set to null if this is the first move
     * @param sw The Seeking Weapon(tm) to move.
     * @param target The target position
     * @param size The board size
     * @param firstMove Indicates if this is first moving of the Seeking Weapon.
     * @return The selected move
     */
    public static UnitPosition getSeekingWeaponMove(
        UnitPosition prevPos,
        UnitPosition sw,
        UnitPosition target,
        BoardLocation size,
        boolean firstMove)
    {
        return getSeekingWeaponMove(prevPos, sw, target, size, firstMove, defaultConf); 
    }

    /**
     * Gets the next Seeking Weapons(tm) move. Throws an IllegalStateException if no move can be found.
     * @param prevPos Previous position of the unit. Set to null if this is the first move
     * @param sw The Seeking Weapon(tm) to move.
     * @param target The target position
     * @param size The board size
     * @param firstMove Indicates if this is first moving of the Seeking Weapon.
     * @param config Movement configuration describing how the unit moves
     * @return The selected move
     */
    public static UnitPosition getSeekingWeaponMove(
        UnitPosition prevPos,
        UnitPosition sw,
        UnitPosition target,
        BoardLocation size,
        boolean firstMove, 
        MovementConfiguration config)
    {

    	int range = HexMapUtil.range(sw, target);
        if(range == 0) {
        	// Already on the target, so the same object is returned and nothing moves.
        	return sw;
        }

        // Hold the nearby locations
        BoardLocation[] surroundingHexes = HexMapUtil.getAdjacentHexes(sw);
        // A second, untouched copy. surroundingHexes gets entries set to null while pruning, and
        // this copy is needed at the end to turn the chosen hex back into a direction index.
        BoardLocation[] adjacentHexes = HexMapUtil.getAdjacentHexes(sw);

        // Location -> Target ranges
        int[] ranges = new int[surroundingHexes.length];
        // This is taken over all six directions before any are blocked, so it may need recomputing
        // once blocked hexes are removed.
        int shortestRange = Integer.MAX_VALUE;
        BoardLocation newLoc = null;
        char newFacing = ' ';
        
        // Illegal facings
        String illegalFacings = "";

        // Check for shortest range.
        for(int i=0; i<surroundingHexes.length; i++) {

            ranges[i] = HexMapUtil.range(surroundingHexes[i],target);
            if(ranges[i] < shortestRange) {
                shortestRange = ranges[i];
            }
        }

        if(firstMove) {
            // On a first move the hex straight ahead is chosen, but it is replaced below if
            // exactly one hex is at the shortest range.
            newLoc = surroundingHexes[sw.getNumberFacing()];
        }

        // These are the three directions facing away from the unit, and a move into one of them is
        // a het. For facing A they are C, D and E. Any other facing leaves the string empty, so
        // nothing counts as a het.
        switch(sw.getFacing()) {
            case 'A':
                illegalFacings = "CDE";
                break;
            case 'B':
                illegalFacings = "DEF";
                break;
            case 'C':
                illegalFacings = "EFA";
                break;
            case 'D':
                illegalFacings = "FAB";
                break;
            case 'E':
                illegalFacings = "ABC";
                break;
            case 'F':
                illegalFacings = "BCD";
                break;
        }
        
        if(!config.isAllowedToHet()) {
	        // Index i must name the same direction in allFacings and in the adjacent hex array.
	        for(int i=0; i<UnitPosition.allFacings.length; i++) {
	            if(illegalFacings.indexOf(UnitPosition.allFacings[i]) >= 0) {
	                // Cannot move backwards, opposite facing
	                surroundingHexes[i] = null;
	            }
	        }
        }

        // Check how many at the shortest
        int numAtShortRange = 0;
        for(int i=0; i<surroundingHexes.length; i++) {
            if(ranges[i] == shortestRange && surroundingHexes[i] != null) {
                numAtShortRange++;
            }
        }

        // numAtShortRange is still zero here, so the recount can continue from it.
        if(numAtShortRange == 0) {
            // All hexes at the shortest range are blocked,
            // so recalculate a shortest range without the blocked hexes.
            shortestRange = Integer.MAX_VALUE;
            for(int i=0; i<surroundingHexes.length; i++) {
                if(ranges[i] < shortestRange && surroundingHexes[i] != null) {
                    shortestRange = ranges[i];
                }
            }

            for(int i=0; i<surroundingHexes.length; i++) {
                if(ranges[i] == shortestRange && surroundingHexes[i] != null) {
                    numAtShortRange++;
                }
            }
        }

        // If there is more than one, check to see if there are any spots where a het will not occur.
        if(numAtShortRange > 1 && config.isAllowedToHet()) {
            int numNonHet = 0;
            for(int i=0; i<surroundingHexes.length; i++) {
                if(ranges[i] == shortestRange && surroundingHexes[i] != null &&
                        illegalFacings.indexOf(UnitPosition.allFacings[i])<0) {
                    ++numNonHet;
                }
            }
            if(numNonHet > 0) {
                // There is more than one at shortest distance so rule out the hets.
                for(int i=0; i<UnitPosition.allFacings.length; i++) {
                    if(illegalFacings.indexOf(UnitPosition.allFacings[i]) >= 0) {
                        // Cannot move backwards, opposite facing, or hetted side
                        surroundingHexes[i] = null;
                    }
                }
                // Recalculate the number of shortest ranges.
                numAtShortRange = 0;
                for(int i=0; i<surroundingHexes.length; i++) {
                    if(ranges[i] == shortestRange && surroundingHexes[i] != null) {
                        ++numAtShortRange;
                    }
                }
            }
        }

        // Perform pruning
        // Keep only the hexes that are at the shortestRange
        for(int i=0; i<surroundingHexes.length; i++) {
            // From here on every non-null entry is at the shortest range.
            if(ranges[i] != shortestRange) {
                surroundingHexes[i] = null;
            } else if(numAtShortRange == 1) {
                // Take the single remaining hex
                if(surroundingHexes[i] != null) {
                    newLoc = surroundingHexes[i];
                }
            }
        }

        // Check for movement tendencies.
        if(config.getMovementTendency() != ' ' && config.getSlipTendency() != ' '
        		&& newLoc == null) {

            char lastMove = ' ';

            if(prevPos != null) {
		        // Check former motion
		        if(sw.getFacing() != prevPos.getFacing()) {
		            lastMove = TURNED;
		        } else {
		            BoardLocation straight = HexMapUtil.moveOne(prevPos, prevPos.getFacing());
		            if(straight != null && straight.equals(sw)) {
		                lastMove = STRAIGHT;
		            } else {
		                // The facing is the same but the unit is not one step straight ahead, so
		                // the last move counts as a slip.
		                lastMove = SLIPPED;
		            }
		        }
            }
            
            // After a slip the unit takes its movement tendency, and after a straight move its
            // slip tendency. Either applies only if that hex survived pruning, and the facing is
            // kept.
            if(lastMove == SLIPPED) {
                int index = UnitPosition.convertFacingToNumber(config.getMovementTendency());
                if(surroundingHexes[index] != null) {
                    newLoc = surroundingHexes[index];
                    newFacing = sw.getFacing();
                }
            } else if(lastMove == STRAIGHT) {
                int index = UnitPosition.convertFacingToNumber(config.getSlipTendency());
                if(surroundingHexes[index] != null) {
                    newLoc = surroundingHexes[index];
                    newFacing = sw.getFacing();
                }
            }
            prevPos = sw;
        }

        // If we got here then we need to move along the closest line.
        if(newLoc == null) {
            // Try the preferred direction, then its two neighbours
        	int index;
        	// For index 0 the order tried is 0, then 1, then 5. Only the preferred direction can
        	// set newFacing.
        	if(config.getMovementTendency() != ' ') {
        		// Use the configured movement tendency
        		index = UnitPosition.convertFacingToNumber(config.getMovementTendency());
        	} else {
        		// Use the target's facing
        		index = UnitPosition.convertFacingToNumber(target.getFacing());
        	}

            if(surroundingHexes[index] != null) {
                newLoc = surroundingHexes[index];
                // A rear direction turns the unit to face it, worked out from the direction index
                // below. Any other direction keeps the current facing.
                if(illegalFacings.indexOf(UnitPosition.allFacings[index]) >= 0) {
                	newFacing = ' ';
                } else {
                	newFacing = sw.getFacing();
                }
            } else {

                int newIndex = (index + 1) % 6;
                if(surroundingHexes[newIndex] != null) {
                    newLoc = surroundingHexes[newIndex];
                } else {
                    newIndex = (index - 1 + 6) % 6;
                    if(surroundingHexes[newIndex] != null) {
                        newLoc = surroundingHexes[newIndex];
                    }
                }
            }

        }

        // Check for a single option
        if(newLoc == null) {
        	int numOfOptions = 0;
        	for(int i=0; i<surroundingHexes.length; i++) {
        		if(surroundingHexes[i] != null) {
        			++numOfOptions;
        		}
        	}
        	
        	if(numOfOptions == 0) {
        		throw new IllegalStateException("There are no options!");
        	} else if(numOfOptions == 1) {
        		// Choose the only option
                for(int i=0; i<surroundingHexes.length; i++) {
                	if(surroundingHexes[i] != null) {
                		newLoc = surroundingHexes[i];
                	}
                }
        	} else {

        		// Step along the target's facing until one option is closer than the other

	            BoardLocation curPos = target;
	            int count = 0;

	            // Walks a point ahead of the target along its facing, for at most 43 steps, until
	            // the options differ in range to it. If they never differ, newLoc stays null and
	            // the direct move below is tried.
	            while(newLoc == null && count < 43) {
                    ++count;
	                curPos = HexMapUtil.moveOne(curPos, target.getNumberFacing());
	                // Compare the ranges of the remaining options
	                int r1 = -1;
	                int r2 = -1;
	                // Only the first and the last remaining option are compared, in r1 and r2.
	                for(int i=0; i<surroundingHexes.length; i++) {
	                    if(surroundingHexes[i] != null) {
	                        int r = HexMapUtil.range(surroundingHexes[i], curPos);
                            if(r1 == -1) {
                                r1 = r;
                            } else {
                            	r2 = r;
                            }
	                    }
	                }

	                // If they do not match then find the lower one
	                if(r1 != r2) {
	                    shortestRange = Math.min(r1,r2);

	                    for(int i=0; i<surroundingHexes.length; i++) {
	                        if(surroundingHexes[i] != null) {
		                        int r = HexMapUtil.range(surroundingHexes[i], curPos);
	                        	if(r == shortestRange) {
	                                newLoc = surroundingHexes[i];
	                        	}
	                        }
	                    }
	                }
	            }
        	}
        }

        if(newLoc == null) {
            // Search for a direct move
            BoardLocation curPos = HexMapUtil.moveOne(sw, sw.getNumberFacing());
            for(int i=0; i<surroundingHexes.length; i++) {
                if(curPos.equals(surroundingHexes[i])) {
                    newLoc = curPos;
                    break;
                }
            }

        }

        if(newLoc == null) {
        	// This should never occur
            throw new IllegalStateException("Somehow the new location was not found!");
        }

        // A blank facing means the new facing is the direction in which newLoc lies from the unit.
        // The result is null if newLoc is not one of its adjacent hexes.
        if(newFacing == ' ') {

	        for(int i=0; i<adjacentHexes.length; i++) {
	            if(newLoc.equals(adjacentHexes[i])) {
	                return createUnitPosition(sw, newLoc, i, config);
	            }
	        }

	        return null;
        } else {

        	return createUnitPosition(sw, newLoc, UnitPosition.convertFacingToNumber(newFacing), config);
        
        }
    }

    /**
     * Creates a new Unit Position with the specified information and configuration.
     * @param start The starting Unit Position of the unit
     * @param loc The new location that is being moved to.
     * @param facing The new facing of the unit
     * @param config Movement configuration
     * @return The new UnitPosition according to the configuration and facing
     */
    static UnitPosition createUnitPosition(UnitPosition start, BoardLocation loc, int facing,
    		MovementConfiguration config)
    {

    	// Hets also move into the new hex
        if(config.isChangeHexOnHet()) {
        	// With this setting even a het moves the unit into the new hex.
        	return new UnitPosition(loc, facing);
        }

    	// Check the new facing
        
    	// Het facings
        String hetFacings = "";
        char newFacing = UnitPosition.allFacings[facing];
        switch(start.getFacing()) {
            case 'A':
                hetFacings = "CDE";
                break;
            case 'B':
                hetFacings = "DEF";
                break;
            case 'C':
                hetFacings = "EFA";
                break;
            case 'D':
                hetFacings = "FAB";
                break;
            case 'E':
                hetFacings = "ABC";
                break;
            case 'F':
                hetFacings = "BCD";
                break;
        }

        // A het only turns the unit in place. For example, a unit at 9,9 facing A that turns to D
        // stays at 9,9 facing D.
        if(hetFacings.indexOf(newFacing) >= 0) {
        	// No change of hexes
        	return new UnitPosition(new BoardLocation(start.x, start.y), facing);
        } else {
        	// Change hexes
        	return new UnitPosition(loc, facing);
        }
    }

	/**
	 * Runs a movement test.
	 */
    public static boolean testMovement(UnitPosition sw, UnitPosition target, MovementConfiguration conf, UnitPosition expected)
    {
	    BoardLocation size = new BoardLocation(42,30);
		UnitPosition moveTo;
        // Board size is fixed at 42 by 30, with no previous position, and this is not a first
        // move.
        moveTo = getSeekingWeaponMove(null, sw, target, size, false, conf);
        // A null result throws NullPointerException here, which main catches and prints.
        if(!moveTo.equals(expected)) {
        	System.out.println("Failed: unit = "+sw+" target = "+target+" moveTo = "+moveTo+" (Expected: " + expected +")");
            return false;
        } else {
        	return true;
        }
    }
    
    /**
     * Test code
     */
    public static void main(String[] args) 
    {
    	try {
        	MovementConfiguration noHet = new MovementConfiguration(' ',' ',false,false);

	    	testMovement(new UnitPosition(9,9,'B'), new UnitPosition(11,11,'A'), defaultConf, new UnitPosition(10,9,'C'));

			// Same start and target twice. With hets allowed the unit turns in place to D. Without
			// them the rear hexes are blocked and it moves to 10,8 facing B.
			testMovement(new UnitPosition(9,9,'A'), new UnitPosition(11,11,'D'), defaultConf, new UnitPosition(9,9,'D'));
			testMovement(new UnitPosition(9,9,'A'), new UnitPosition(11,11,'D'), noHet, new UnitPosition(10,8,'B'));
			testMovement(new UnitPosition(9,9,'A'), new UnitPosition(2,2,'C'), defaultConf, new UnitPosition(9,8,'A'));
	
			testMovement(new UnitPosition(9,9,'A'), new UnitPosition(9,11,'D'), defaultConf, new UnitPosition(9,9,'D'));
	
			testMovement(new UnitPosition(9,9,'A'), new UnitPosition(9,11,'B'), defaultConf, new UnitPosition(9,9,'D'));
	
			testMovement(new UnitPosition(42,5,'A'), new UnitPosition(42,9,'B'),defaultConf, new UnitPosition(42,5,'D'));
    	} catch(Throwable t) {
    		t.printStackTrace();
    	}
    }

}

// class MovementUtil
