/*
 * Covers the string helpers and ordered maps in pd.sgbeal.util. StringToker's main output is
 * compared with java.util.StringTokenizer's, and DelimitedLine's splitting, quoting and editing
 * are checked. ListMap and OrderedHash are tested for their insertion order, replacement, reverse
 * lookup and duplicate handling.
 */
package pd.sgbeal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

import pd.TestSupport;

public class UtilTest {

    @Test
    public void stringTokerKeepsEmptyTokens() throws Exception {
        String out = TestSupport.run("pd.sgbeal.util.StringToker").out;
        // "StringToker:\n" is 13 characters long, so the substring starts just after that heading
        // and ends before the last dashed line.
        String toker = out.substring(out.indexOf("StringToker:\n") + 13, out.lastIndexOf("----------"));
        // Empty tokens show up as blank lines, where StringTokenizer's listing drops them.
        assertEquals("\nfoo\n\nb\n\n\nar\neat\nat\njoes\n\n\n", toker);
        assertTrue(out.contains("java.util.StringTokenizer:\nfoo\nb\nar\neat\nat\njoes\n-"));
    }

    @Test
    public void delimitedLineFields() {
        // The trailing newline is dropped, and the two tabs give an empty middle field.
        DelimitedLine tabs = new DelimitedLine("a\t\tb\n");
        assertEquals(Arrays.asList("a", "", "b"), tabs.getVector());
        assertEquals(3, DelimitedLine.getEmptyDelimitedLine(3).size());
        // A quoted field keeps its comma, doubled quotes become one quote, and the trailing comma
        // adds an empty last field.
        DelimitedLine csv = new DelimitedLine("x,\"hello, world\",\"say \"\"hi\"\"\",", ",");
        assertEquals(Arrays.asList("x", "hello, world", "say \"hi\"", ""), csv.getVector());
        // a delimiter of more than a comma is split plainly
        assertEquals(Arrays.asList("a", "\"b", "c\""), new DelimitedLine("a, \"b, c\"", ", ").getVector());
    }

    @Test
    public void delimitedLineEdits() {
        DelimitedLine line = new DelimitedLine("a\tb");
        // Setting index 4 on two fields pads with two empty fields and returns null; the next set
        // returns the old "b".
        assertNull(line.set(4, "x"));
        assertEquals("a\tb\t\t\tx", line.toString());
        assertEquals("b", line.set(1, "B"));
        line.remove(0);
        line.addElement("y");
        assertEquals("B\t\t\tx\ty", line.getLine());
        // The five fields are B, "", "", x and y. The tab inside "p\tq" splits it into two more,
        // so the size becomes 7.
        line.add(0, "p\tq");
        assertEquals(7, line.size());
        DelimitedLine csv = new DelimitedLine("x,\"1,5\"", ",");
        // The value is kept exactly as given, quotes included, next to the parsed fields.
        csv.addElement("say \"hi\"");
        assertEquals(Arrays.asList("x", "1,5", "say \"hi\""), csv.getVector());
        try {
            // Index 7 is past the end of seven fields and throws NoSuchElementException.
            line.getElementAt(7);
            fail();
        } catch (NoSuchElementException e) {
        }
    }

    @Test
    public void orderedMaps() {
        ListMap<String, Integer> map = new ListMap<>();
        // Keys keep their first insertion order. Putting "b" again replaces its value but not its
        // place.
        map.put("b", 1);
        map.put("a", 2);
        map.put("b", 3);
        assertEquals(Arrays.asList("b", "a"), map.getKeys());
        assertEquals(Integer.valueOf(3), map.get("b"));
        assertEquals("a", map.getKey(Integer.valueOf(2)));
        // With duplicates allowed, put adds a second "a". get still returns the first one (2), and
        // remove(1) removes by position, leaving b=3 and a=4.
        map.setAllowDupes(true);
        map.put("a", 4);
        assertEquals(Integer.valueOf(2), map.get("a"));
        assertEquals(Integer.valueOf(2), map.remove(1));
        assertEquals(Arrays.asList("b", "a"), map.getKeys());
        assertEquals(Arrays.asList(3, 4), map.getValues());

        // Behaves like ListMap for order and replacement. The cast picks the getKey overload that
        // takes an Object, and an absent value throws NoSuchElementException.
        OrderedHash hash = new OrderedHash();
        hash.put("b", "1");
        hash.put("a", "2");
        hash.put("b", "3");
        assertEquals(Arrays.asList("b", "a"), hash.getKeys());
        assertEquals("3", hash.get("b"));
        assertEquals("a", hash.getKey((Object) "2"));
        hash.remove("b");
        assertFalse(hash.containsKey("b"));
        try {
            hash.getKey((Object) "9");
            fail();
        } catch (NoSuchElementException e) {
        }
    }
}
