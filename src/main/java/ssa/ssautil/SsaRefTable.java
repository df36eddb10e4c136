package ssa.ssautil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *      SsaRefTable extends a Java hash table of string keys and values with lookups
 *      that throw an SSAException when a key or value is not in the table.
 *
 */
public class SsaRefTable extends Hashtable {

    /**
     *      Constructor for the hash table to construct an unpopulated hashtable.
     */
    public SsaRefTable() {
    }

    /**
     *        Constructor to fill up the hash table
     *
     *        The first entry of each row is the key and the second the value
     */
    public SsaRefTable( String[][] list ) {
        super();

        // Each row must have at least two entries; extra entries are ignored, and a repeated key
        // keeps the last value.
        for( int i = 0; i < list.length; i++ )
            super.put( list[i][0], list[i][1] );
    }

    /**
     *        Constructor to fill up the hash table
     *
     */
    public SsaRefTable( String[] keys, String[] values ) throws SSAException {
        this();

        // Mismatched lengths fail with code 1 before anything is added.
        if( keys.length != values.length ) {
            throw new SSAException( 1,
                "Ssa_refTable invalid parameter lenghts '" + keys.length + "':'" + values.length );
        }

        for( int i = 0; i < keys.length; i++ )
            super.put( keys[ i ], values[ i ] );
    }

    /** get a value object throws an exception of type label not in table */
    public String getValue( String key ) throws SSAException {
        // A missing key is reported as code 2 rather than returning null.
        if(
            containsKey( key )
        )
            return (String)super.get( key );

        throw new SSAException( 2,
            "Ssa_refTable key '" + key + "' not in table" );
    }

    /** get the keys as an array */
    public String[] getKList() {
        Enumeration kl = keys();
        // The array is sized by size(), so the table must not change while it is being filled;
        // order follows the hashtable, not insertion.
        String[] list = new String[ size() ];
        int i = 0;

        while( kl. hasMoreElements ()   )
            list[ i++ ] = kl. nextElement ().  toString () ;

        return list;
    }

    public String[] getElements() {
        Enumeration kl = elements();
        String[] list = new String[ size() ];
        int i = 0;

        while( kl. hasMoreElements ()   )
            list[ i++ ] = kl. nextElement ().  toString () ;

        return list;
    }

    /**
     *      Gets the key for a specific value
     */
    public String getKey( String value ) throws SSAException {
        // contains() matches the value exactly, and so does the scan. A missing value gives code 3.
        if(
            contains( value )
        ) {
            Enumeration kl = keys();
            while( kl. hasMoreElements ()   ) {
                String key = kl. nextElement ().  toString () ;
                if( getValue( key ).equals( value ) )
                    return key;
            }
        }
        throw new SSAException( 3,
            "Ssa_refTable value '" + value + "' not in table" );
    }
}
