/*
 * Reads one player and ship per input line, split at the first comma, then pairs players at random
 * and writes each pair as a numbered matchup line. Each round draws and removes a first player,
 * then redraws a second until its ship lacks the first's three-character ship prefix, unless
 * allSameShip found the whole list alike. Both players leave the list, so each appears in at most
 * one matchup.
 */
package pd.pfranz.matchup;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

public class CreateMatchups {

    public CreateMatchups() {

    }

    public static void main(String[] argv) {
        CreateMatchups matchGen;

        matchGen = new CreateMatchups();
        try {
            // argv[0] names the player-ship input and argv[1] the matchup output; a missing
            // argument or any other failure lands in the catch below and is only printed.
            matchGen.create(argv[0], argv[1]);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void create(String playerShipFilename, String matchupFilename) throws IOException {
        DataInputStream in = null;
        PrintWriter out = null;
        int matchNum;
        PlayerShip secondPlayer;
        PlayerShip firstPlayer;
        ArrayList players;
        Random rand;
        boolean keepRolling;
        boolean allSameShip;
        String line;
        int index;
        String player;
        String ship;
        int first, second;

        in = new DataInputStream(new BufferedInputStream(new FileInputStream(playerShipFilename)));
        players = new ArrayList();
        rand = new Random();
        matchNum = 1;
        try {
            out = new PrintWriter(new FileWriter(matchupFilename));
            // A line such as "p1,Cruiser" yields player "p1" and ship "Cruiser"; everything after
            // the first comma, spaces included, becomes the ship.
            while ((line = in.readLine()) != null) {
                index = line.indexOf(',');
                player = line.substring(0, index);
                ship = line.substring(index + 1);
                players.add(new PlayerShip(player, ship));
            }
            //set up matches
            while (players.size() > 0) {
                keepRolling = true;
                // Checked before the first player is removed, so the first player's ship counts;
                // when true the inner loop accepts whatever second player it draws.
                allSameShip = allSameShip(players);
                first = rand.nextInt(players.size());
                second = -1;
                firstPlayer = (PlayerShip) players.get(first);
                secondPlayer = null;
                players.remove(first);
                while (keepRolling && players.size() > 0) {
                    second = rand.nextInt(players.size());
                    secondPlayer = (PlayerShip) players.get(second);

                    if (!secondPlayer.sameShip(firstPlayer.getShip())) {
                        keepRolling = false;
                    } else {
                        if (allSameShip) {
                            keepRolling = false;
                        }
                    }
                }
                // second stays -1 only when the first player was the last one left; earlier
                // matchups are already printed and get flushed by the finally block.
                if (second < 0) {
                    System.err.println("Error Odd number of players");
                    return;
                }
                players.remove(second);
                // Writes e.g. "1.3,p1,Cruiser,p2,Destroyer, ,0": a "1." prefix with the running
                // match number, both player-ship pairs, then a blank field and a zero.
                out.print("1.");
                out.print(matchNum++);
                out.print(",");
                out.print(firstPlayer.getPlayer());
                out.print(",");
                out.print(firstPlayer.getShip());
                out.print(",");
                out.print(secondPlayer.getPlayer());
                out.print(",");
                out.print(secondPlayer.getShip());
                out.println(", ,0");
            }
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private boolean allSameShip(ArrayList players) {
        int i;
        PlayerShip compare;
        PlayerShip compareTo;

        if (players.size() == 0) {
            return (true);
        }
        compare = (PlayerShip) players.get(0);
        for (i = 1; i < players.size(); i++) {
            compareTo = (PlayerShip) players.get(i);
            if (!compare.sameShip(compareTo.getShip())) {
                return (false);
            }
        }
        return (true);
    }

    public static class PlayerShip {

        String player;
        String ship;

        public PlayerShip(String player, String ship) {
            this.player = player;
            this.ship = ship;
        }

        public String getPlayer() {
            return (player);
        }

        public String getShip() {
            return (ship);
        }

        public boolean sameShip(String compareTo) {
            String startsWith;

            // Takes the first three characters of the other ship and tests whether this ship
            // starts with them, so "Cruiser" and "Crusader" count as the same.
            startsWith = compareTo.substring(0, 3);
            return (ship.startsWith(startsWith));
        }
    }
}
