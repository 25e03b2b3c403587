package pd.sgbeal.util;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A class which combines the behaviour of a Vector and Hashtable, allowing
 * an index for each element OR a unique or non-unique key for objects stored.
 */
public class OrderedHash implements Serializable {
	static final long serialVersionUID = 2649733286374673254L;

  /**
   * Parallel vectors; the same index pairs a key with its value. Lookups use equals() and are
   * linear.
   */
  private Vector vecKeys = new Vector();
  private Vector vecVals = new Vector();
  boolean allowDupes = false;

  public OrderedHash(boolean b) {
    setAllowDupes(b);
  }


  public OrderedHash() {
    this(false);
  }


  public void trimToSize() {
    vecKeys.trimToSize();
    vecVals.trimToSize();
  }


  public void put(Object keyName, Object data) {
    int i = vecKeys.indexOf(keyName);

    // Without dupes, an existing key keeps its position and gets the new value. Otherwise the pair
    // is appended.
    if ( !allowDupes && i >= 0 ) {
      vecKeys.setElementAt(keyName, i);
      vecVals.setElementAt(data, i);
    } else {
      vecKeys.addElement(keyName);
      vecVals.addElement(data);
    }
  }


  public boolean containsKey(Object keyName) {
    return vecKeys.contains(keyName);
  }


  public boolean contains(Object data) {
    return vecVals.contains(data);
  }


  public Object get(Object key) {
    // With duplicate keys, the first match wins.
    int ndx = vecKeys.indexOf(key);
    if (ndx < 0) {
      return null;
    }

    return vecVals.elementAt(ndx);
  }


  public int indexOf(Object key) {
    return vecKeys.indexOf(key);
  }


  /**
   * Only the first pair with this key is removed.
   */
  public void remove(Object key) {
    int ndx = vecKeys.indexOf(key);
    if (ndx < 0) {
      return;
    }

    vecVals.removeElementAt(ndx);
    vecKeys.removeElementAt(ndx);

  }


  public Object remove(int ndx) {
    // The key is removed first, so a bad index throws before vecVals changes and the vectors stay
    // paired.
    vecKeys.removeElementAt(ndx);
    Object o = vecVals.elementAt(ndx);
    vecVals.removeElementAt(ndx);

    return o;
  }


  public int size() {
    return vecKeys.size();
  }


  public Object getKey(int i) {
    return vecKeys.elementAt(i);
  }


  public Object getKey(Object value)
          throws NoSuchElementException {
    int i = vecVals.indexOf(value);
    if ( i < 0) throw new NoSuchElementException("OrderedHash: No value named "+value+" in list.");

    return vecKeys.elementAt(i);
  }


  /**
   * This is the live vector; changing it directly breaks the key/value pairing.
   */
  public Vector getKeys() {
    return vecKeys;
  }


  public Object getValue(int i) {
    return vecVals.elementAt(i);
  }


  public Vector getValues() {
    return vecVals;
  }


  /**
   * get(5) binds to this index overload, not get(Object). An Integer key needs an Integer object
   * argument; remove(int) and remove(Object) behave the same way.
   */
  public Object get(int i) {
    return vecVals.elementAt(i);
  }


  public void clear() {
    vecKeys.removeAllElements();
    vecVals.removeAllElements();
  }


  /**
   * @return If false, only one object per key can exist.
   */
  public boolean getAllowDupes() {
    return allowDupes;
  }


  /**
   * Sets the ability for this object to store only one
   * element per name, or to have duplicate keys.
   * @param allowDupes
   */
  public void setAllowDupes(boolean allowDupes) {
    // Turning dupes off does not remove duplicates already stored.
    this.allowDupes = allowDupes;
  }
}
