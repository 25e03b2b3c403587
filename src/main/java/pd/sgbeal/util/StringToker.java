package pd.sgbeal.util;

/**
   This class works around some annoying problems with
   StringTokenizer. It keeps the API the same, and automatically
   interperates sequences of two delimeter chars which occur
   consecutively as being a delimted empty token. (i.e. an empty
   string).

   <strong>Pros:</strong>
   - Supports empty tokens.
   - Otherwise identical interface to StringTokenizer

   <strong>Cons:</strong>
   - The source string is copied and rewritten once on construction.

   A leading delimiter, a trailing delimiter and each pair of
   adjacent delimiters get a NUL char inserted, which nextToken()
   then returns as an empty string. Only the first char of the
   delimiter string is checked for this.
*/

public class StringToker extends StringTokenizer {
	volatile int c = 0;

	/**
	 * @param source
	 * @param delimiters
	 */
	public StringToker(String source, String delimiters) {
		super(source, delimiters);
		super.setString(addNulls(source));
	}

	public StringToker(String source, String delimiters, boolean retDelims) {
		super(source, delimiters, retDelims);
		super.setString(addNulls(source));
	}

	public StringToker(String source) {
		super(source);
		super.setString(addNulls(source));
	}

	String addNulls(String foo) {
		StringBuffer sb = new StringBuffer(foo);
		sb.setLength(foo.length());
		c = sb.length();
		char inserter = '\u0000';
		String delim = super.getDelimiters();
		for (int i = 0; i < c; i++) {
			try {
				if (i == 0) {
					/* start of string */
					if (delim.indexOf(sb.charAt(i)) == 0) {
						sb = sb.insert(i, inserter);
						foo = sb.toString();
					}
				} else if (i == c - 1) {
					/* end of string */
					if (delim.indexOf(sb.charAt(i)) == 0) {
						sb = sb.append(inserter);
						foo = sb.toString();
					}
				} else {
					/* also for the condition where an
					   entry has delimeters adjacent */
					if (delim.indexOf(sb.charAt(i)) == 0) {
						if (delim.indexOf(sb.charAt(i + 1)) == 0) {
							sb = sb.insert(i + 1, inserter);
							foo = sb.toString();
						}
					}
				}
			} catch (StringIndexOutOfBoundsException e) {
				//ignore
			}
			c = sb.length();
		}
		return foo;
	}

	public String nextToken() {
		String test = super.nextToken();
		if ("\u0000".equals(test))
			return "";
		return test;
	}
	
	// compares the output with java.util.StringTokenizer
	public static void main(String[] args) {
    String delim = "|";
    String toTokenize = "|foo||b|||ar|eat|at|joes||";

    StringToker ws = new StringToker(toTokenize, "|");
    java.util.StringTokenizer st = new java.util.StringTokenizer(toTokenize, "|");

    System.out.println("String to tokenize: " + toTokenize);
    System.out.println("Delimiter: " + delim);

    System.out.println("Using a normal java.util.StringTokenizer:");
    while (st.hasMoreElements()) {
        System.out.println((String) st.nextElement());
    }
    System.out.println("----------");
    System.out.println("Using per.sgbeal.StringToker:");
    while (ws.hasMoreElements()) {
        System.out.println((String) ws.nextElement());
    }
    System.out.println("----------");

}
}
