package pd.sgbeal.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A class which combines the behaviour of a List and Map, allowing
 * an index for each element OR a unique or non-unique key for objects stored.
 */
public class ListMap<KeyType,ValueType>
    implements Serializable {
    static final long serialVersionUID = 264673254L;

    /**
     * keys and values are parallel lists; the same index pairs a key with its value. Lookups use
     * equals() and are linear.
     */
    private List<KeyType> keys = new ArrayList<KeyType>();
    private List<ValueType> values = new ArrayList<ValueType>();
    boolean allowDupes = false;

    public ListMap( boolean b ) {
        setAllowDupes( b );
    }


    public ListMap() {
        this( false );
    }


    public void put( KeyType keyName, ValueType data ) {
        int i = keys.indexOf( keyName );

        // Without dupes, an existing key's value is replaced in place and keeps its position. With
        // dupes, the pair is always appended.
        if ( !allowDupes && i >= 0 ) {
            keys.set( i, keyName );
            values.set( i, data );
        } else {
            keys.add( keyName );
            values.add( data );
        }
    }


    public boolean containsKey( KeyType keyName ) {
        return keys.contains( keyName );
    }


    public boolean contains( ValueType data ) {
        return values.contains( data );
    }


    public ValueType get( KeyType key ) {
        // With duplicate keys, the first match wins.
        int ndx = keys.indexOf( key );
        if ( ndx < 0 ) {
            return null;
        }

        return values.get( ndx );
    }


    public int indexOf( KeyType key ) {
        return keys.indexOf( key );
    }


    /**
     * Only the first pair with this key is removed.
     */
    public void remove( KeyType key ) {
        int ndx = keys.indexOf( key );
        if ( ndx < 0 ) {
            return;
        }

        values.remove( ndx );
        keys.remove( ndx );

    }


    public ValueType remove( int ndx ) {
        // The key goes first, so a bad index throws before values is touched and the lists stay
        // paired.
        keys.remove( ndx );
        ValueType o1 = values.get( ndx );
        values.remove( ndx );

        return o1;
    }


    public int size() {
        return keys.size();
    }


    public KeyType getKey( int i ) {
        return keys.get( i );
    }


    public KeyType getKey( ValueType value )
        throws NoSuchElementException {
        int i = values.indexOf( value );
        if ( i < 0 ) {
            throw new NoSuchElementException( "OrderedHash: No value named " + value + " in list." );
        }

        return keys.get( i );
    }


    /**
     * This is the live list; adding or removing through it breaks the key/value pairing.
     */
    public List<KeyType> getKeys() {
        return keys;
    }


    public ValueType getValue( int i ) {
        return values.get( i );
    }


    public List<ValueType> getValues() {
        return values;
    }


    /**
     * For ListMap<Integer,...>, get(5) binds to this index overload, not get(KeyType). Pass an
     * Integer object to look up by key.
     */
    public ValueType get( int i ) {
        return values.get( i );
    }


    public void clear() {
        keys.clear();
        values.clear();
    }


    /**
     * @return If false, only one object per key can exist.
     */
    public boolean allowDupes() {
        return allowDupes;
    }


    /**
     * Sets the ability for this object to store only one
     * element per name, or to have duplicate keys.
     * @param allowDupes
     */
    public final void setAllowDupes( boolean allowDupes ) {
        // Turning dupes off does not remove duplicates already stored.
        this.allowDupes = allowDupes;
    }
}
