/*
 * Two splitters that return every field as a String in a Vector. splitString cuts at a fixed
 * delimiter, and processCSVLine walks a comma-separated line character by character, tracking
 * whether it is inside quotes.
 */
package pd.pfranz.util;

import java.util.Vector;

/**
 * Splits delimited text into its fields, keeping the empty ones.
 */
public class StringSplitter {

    /**
     * Every field between delimiters: "a\t\tb" gives a, "", b and "" gives one empty field.
     */
    public static Vector splitString(String s, String delim) {
        Vector v = new Vector();
        int start = 0;
        int index;
        // An empty delimiter would match at every position, so this test stops the loop and the
        // whole string comes back as one field; a trailing delimiter leaves an empty last field.
        while (delim.length() > 0 && (index = s.indexOf(delim, start)) >= 0) {
            v.addElement(s.substring(start, index));
            start = index + delim.length();
        }
        v.addElement(s.substring(start));
        return v;
    }

    /**
     * Comma-separated fields. A field in double quotes may hold commas, and "" inside the quotes
     * is one quote; the quotes are not part of the value.
     */
    public static Vector processCSVLine(String line) {
        Vector v = new Vector();
        StringBuffer field = new StringBuffer();
        boolean quoted = false;
        // Example: a,"b,c","d""e" gives a, b,c and d"e; a quote in the middle of a field also
        // starts quoting, and an unclosed quote runs to the end of the line.
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch != '"') {
                    field.append(ch);
                } else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(ch);
                    i++;
                } else {
                    quoted = false;
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                v.addElement(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        v.addElement(field.toString());
        return v;
    }
}
