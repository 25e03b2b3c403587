/*
 * Runs CreateMatchups on small player lists, both as a child JVM through main and in-process
 * through create. Each input line is a player and a ship. Each output line reads round.match,
 * player, ship, player, ship, a blank field and 0.
 */
package pd.pfranz.matchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import pd.TestSupport;

public class CreateMatchupsTest {

    @Test
    public void mainWritesOneLinePerMatch() throws Exception {
        File in = TestSupport.write("ann,Enterprise\nbob,Klingon\n");
        File out = TestSupport.temp(".txt");
        TestSupport.Result r = TestSupport.run("pd.pfranz.matchup.CreateMatchups", in.getPath(), out.getPath());
        // An empty stderr shows that main ran without errors.
        assertEquals("", r.err);
        String line = TestSupport.read(out).trim();
        // Either player may come first, so both orders are accepted.
        assertTrue(line, line.equals("1.1,ann,Enterprise,bob,Klingon, ,0") || line.equals("1.1,bob,Klingon,ann,Enterprise, ,0"));
    }

    @Test
    public void matchingShipsAreKeptApartUnlessAllTheSame() throws Exception {
        // Enterprise and Enterprise-A share their first three letters, which is the likeness the
        // check below compares.
        File in = TestSupport.write("a,Enterprise\nb,Enterprise-A\nc,Klingon\nd,Klingon\n");
        File out = TestSupport.temp(".txt");
        // a random pairing of these would match two like ships one time in three
        for (int i = 0; i < 30; i++) {
            new CreateMatchups().create(in.getPath(), out.getPath());
            String[] lines = TestSupport.read(out).split("\n");
            assertEquals(2, lines.length);
            for (String line : lines) {
                String[] f = line.split(",");
                // Fields 2 and 4 are the two ships, and their three-letter prefixes must differ.
                assertNotEquals(line, f[2].substring(0, 3), f[4].substring(0, 3));
            }
        }
        in = TestSupport.write("a,Romulan\nb,Romulan\nc,Romulan\nd,Romulan\n");
        new CreateMatchups().create(in.getPath(), out.getPath());
        assertEquals(2, TestSupport.read(out).split("\n").length);
    }

    @Test
    public void oddPlayerOutIsReportedAndMatchesStay() throws Exception {
        // Three players leave one out. The error goes to stderr while the one full match is still
        // written.
        File in = TestSupport.write("a,Enterprise\nb,Klingon\nc,Romulan\n");
        File out = TestSupport.temp(".txt");
        TestSupport.Result r = TestSupport.run("pd.pfranz.matchup.CreateMatchups", in.getPath(), out.getPath());
        assertTrue(r.err, r.err.contains("Error Odd number of players"));
        assertTrue(TestSupport.read(out).startsWith("1.1,"));
        assertEquals(1, TestSupport.read(out).trim().split("\n").length);
    }
}
