/*
 * Properties table whose String-key lookups and put lowercase the key first, so differently cased
 * keys share one entry.
 */
package ssa.ssautil;

import java.util.Properties;

// keys are stored in lower case

public class SsaCaseInsensitiveProperties extends Properties {
    public boolean containsKey( String key ) {
        return super.containsKey( key.toLowerCase() );
    }

    /**
     * Only this String overload lowercases; getProperty, setProperty and Object-typed calls reach
     * the inherited methods unchanged.
     */
    public Object put( String key, Object value ) {
        return super.put( key.toLowerCase(), value );
    }

    public Object get( String key ) {
        return super.get( key.toLowerCase() );
    }

    public Object remove( String key ) {
        return super.remove( key.toLowerCase() );
    }

    /**
     * The pair keeps the caller's casing; a missing key yields two nulls.
     */
    public SsaPair getPair( String key ) {
        if( containsKey( key ) ) {
            return new SsaPair( key, get( key ) );
        }

        return new SsaPair();
    }
}
