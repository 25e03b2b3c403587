/*
 * Wraps java.util.StringTokenizer behind a replaceable inner instance. Every constructor funnels
 * into setString, which builds a fresh tokenizer from the stored delimiters and flag. Token calls
 * reach whichever tokenizer setString made last, so new text discards the position reached in the
 * old one.
 */
package pd.sgbeal.util;

/**
 * java.util.StringTokenizer's calls, with the text replaceable through setString() so that
 * subclasses can rewrite it after construction. Hands on to java.util.StringTokenizer.
 */
public class StringTokenizer {
	java.util.StringTokenizer tokenizer;
	String delimiters;
	boolean returnDelims;

	public StringTokenizer(String str, String delim, boolean returnDelims) {
		// Both fields are stored before setString runs, because setString reads them.
		this.delimiters = delim;
		this.returnDelims = returnDelims;
		setString(str);
	}

	public StringTokenizer(String str, String delim) {
		this(str, delim, false);
	}

	public StringTokenizer(String str) {
		this(str, " \t\n\r\f", false);
	}

	/**
	 * Starts over on new text with the same delimiters.
	 */
	public void setString(String str) {
		tokenizer = new java.util.StringTokenizer(str, delimiters, returnDelims);
	}

	public String getDelimiters() {
		return delimiters;
	}

	public String nextToken() {
		return tokenizer.nextToken();
	}

	public boolean hasMoreElements() {
		return tokenizer.hasMoreTokens();
	}

	/**
	 * Goes through nextToken(), so a subclass's nextToken() applies here too.
	 */
	public Object nextElement() {
		return nextToken();
	}
}
