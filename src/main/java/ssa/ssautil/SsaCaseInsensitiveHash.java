/*
 * Hashtable whose String-key methods lowercase the key, so 'Name' and 'NAME' share one entry.
 */
package ssa.ssautil;

import java.util.Hashtable;

public class SsaCaseInsensitiveHash extends Hashtable {

    /**
     * These are String overloads, not overrides, so calls through a Hashtable-typed reference
     * reach the inherited methods without lowercasing.
     */
    public boolean containsKey( String key ) {
        return super.containsKey( key.toLowerCase() );
    }

    public Object setProperty( String key, Object value ) {
        return super.put( key.toLowerCase(), value );
    }

    public Object get( String key ) {
        return super.get( key.toLowerCase() );
    }

    public Object remove( String key ) {
        return super.remove( key.toLowerCase() );
    }

    /**
     * The pair keeps the key as passed, not lowercased; a missing key gives a pair of two nulls.
     */
    public SsaPair getPair( String key ) {
        if( containsKey( key ) ) {
            return new SsaPair( key, get( key ) );
        }

        return new SsaPair();
    }
}
