package pd.sgbeal.util;

import java.util.NoSuchElementException;
import java.util.Vector;

import pd.pfranz.util.StringSplitter;

/** pd.sgbeal.util.DelimitedLine is a combination of a vector of Strings and a delimited
 * line of Strings. It can be changed back and forth between the Vector version
 * (where getVector() will return a vector of the line's Strings) and the delimited
 * version (where toString() will return the line of Strings).
 */
public class DelimitedLine {
	/**
	 * Parsed fields. tokenize() replaces this whole, so edits made through set() are lost on the
	 * next setLine() or setDelimiter().
	 */
	Vector vec = new Vector();
	String preParsedLine;

	String line;
  public static final String DEFAULT_DELIMITER = "\t";
	String delimiter = DEFAULT_DELIMITER;

	//constructors
	public DelimitedLine(String s) {
	  this(s, DEFAULT_DELIMITER);
	}
	


	public DelimitedLine(String s, String d) {
	  int c;
	  line = new String(s);
	  // drop everything from the last newline on
	  c = line.lastIndexOf('\n');
	  if (c > -1) {
			try {
		  	line = new String(line.substring(0, c));
			} catch (StringIndexOutOfBoundsException e) {
				System.err.println("EXCEPTION: pd.sgbeal.util.DelimitedLine("+s+","+d+")"+e.toString());
				line = new String(s);
			}
	  }
		// This holds the newline-trimmed text, not the raw constructor argument.
		preParsedLine = line;
	  delimiter = new String(d);
	  tokenize();
	}



	void tokenize() {
		// Only a single comma selects CSV processing. Every other delimiter, including ", ", goes
		// through plain splitting.
		if (",".equals(delimiter)) {
		vec = StringSplitter.processCSVLine(line); 
		} else {
			vec = StringSplitter.splitString(line, delimiter);
		}
	}



	public java.util.Vector getVector() {
	  return vec;
	}



	public String elementAt(int i) {
		return getElementAt(i);
	}



	public String getElementAt(int i) throws ArrayIndexOutOfBoundsException {
		 // i == size() passes this check and fails in elementAt. Every bad index therefore reaches
		 // the caller as NoSuchElementException, despite the throws clause.
		 if ( 0 <= i && i <= vec.size() ) {
			try {
		  	return (String)vec.elementAt(i);
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new NoSuchElementException("DelimitedLine.getElementAt("+i+") - number of elements is "+vec.size());
			}
		} else {
			throw new NoSuchElementException("DelimitedLine.getElementAt("+i+") - number of elements is "+vec.size());
	  }
	}



	public String getPreParsedLine() {
	  return preParsedLine;
	}



	public String getLine() {
	  return toString();
	}



	public final int size() {
	  return vec.size();
	}



	/**
	 * Rejoins the fields with no trailing delimiter and caches the result in line. Fields
	 * ["a","b",""] with "\t" give "a\tb\t". With ",", a field holding a comma or a quote is
	 * written in quotes, as tokenize() reads it.
	 */
	public String toString() {
	  StringBuffer sb = new StringBuffer();
	  int i;
	  synchronized(this) {
			if (vec.size() == 0) return "";
			for (i = 0; i < vec.size()-1; i++) {
		  	sb.append(quote(vec.elementAt(i)) + delimiter);
			}
			sb.append(quote(vec.elementAt(i)));
	  }

	  line = sb.toString();

	  return line;
	}



	String quote(Object field) {
		String s = String.valueOf(field);
		if (",".equals(delimiter) && (s.indexOf(',') >= 0 || s.indexOf('"') >= 0)) {
			return "\"" + s.replace("\"", "\"\"") + "\"";
		}
		return s;
	}



	public void setDelimiter(String d) {
	  delimiter = new String(d);
	  tokenize();
	}



	public void setLine(String l) {
	  line = new String(l);
	  tokenize();
	}

	public void setElementAt(Object s, int i) throws ArrayIndexOutOfBoundsException {
		set(i, s);
	}


	public void setElementAt(int i, Object s) throws ArrayIndexOutOfBoundsException {
		set(i, s);
	}


	/**
	 * An index past the end pads with "" and appends, and returns null. On a line of size 2,
	 * set(4,"x") adds "" at 2 and 3, then "x" at 4. line is not rebuilt here.
	 */
	public Object set(int i, Object o) throws ArrayIndexOutOfBoundsException {
		if (i < 0) {
			throw new ArrayIndexOutOfBoundsException("pd.sgbeal.util.DelimitedLine.set("+i+", "+o+" ) - invalid index!");
		}
		String holder = new String(line);
	  try {
			Object obj = vec.elementAt(i);
			vec.setElementAt(o, i);
			return obj;
	  } catch (ArrayIndexOutOfBoundsException e) {
			line = new String(holder);
			// past the end: pad with empty elements, then append
			if (i >= vec.size()) {
		  	int x = vec.size();
		  	int c = 0;
		  	for (c = x; c < i; c++) {
					vec.addElement("");
		  	}
		  	vec.addElement(o);
		  	return null;
			} else {
				throw new ArrayIndexOutOfBoundsException("pd.sgbeal.util.DelimitedLine.set("+i+", "+o+" ) - invalid index!");
			}
	  }
	}




	public void addElement(Object o) {
		vec.addElement(o);
		// Rebuilding the line and re-tokenizing it means an element that contains a delimiter other
		// than "," comes back as several fields.
		setLine(toString());
	}



	public void add(int index, Object element) {
		vec.insertElementAt(element, index);
		setLine(toString());
	}


	//character length of the delimited line
	public int length() {
	  // This is the cached text, current only after toString() or a mutator that calls it.
	  return line.length();
	}



	//other utility methods
	public static DelimitedLine getEmptyDelimitedLine(int len, String delim) {
		if (len < 1) return null;

		// The result holds len-1 delimiters, e.g. len 3 with "\t" gives "\t\t".
		StringBuffer sb = new StringBuffer(len * 2);
		int i;
		for (i = 0; i < len-1; i++) {
		  sb.append(""+delim);
		}
		sb.append("");

		return new DelimitedLine(sb.toString(), delim);
	}


	public static DelimitedLine getEmptyDelimitedLine(int len) {
		return getEmptyDelimitedLine(len, DEFAULT_DELIMITER);
	}



	public boolean remove(Object o) {
		boolean b = vec.removeElement(o);
		setLine(toString());
		return b;
	}



	public boolean removeElement(Object o) {
		return remove(o);
	}



	public Object remove(int i) {
		Object o = vec.elementAt(i);
		vec.removeElementAt(i);
		setLine(toString());
		return o;
	}



	public void removeAllElements() {
		vec.removeAllElements();
		setLine(toString());
	}



	public void removeElementAt(int i) {
		vec.removeElementAt(i);
		setLine(toString());
	}
}
