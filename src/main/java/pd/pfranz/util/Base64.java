/*
 * Encodes with the basic encoder, which adds no line breaks, and decodes with the MIME decoder.
 */
package pd.pfranz.util;

/**
 * Base64 text for bytes, through java.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Line breaks in the text are ignored.
     */
    public static byte[] decode(String text) {
        // The MIME decoder skips every character outside the Base64 alphabet, not only line
        // breaks.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
