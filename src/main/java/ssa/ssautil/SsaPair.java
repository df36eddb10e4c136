/*
 * Holder of two objects, used by the case-insensitive tables to return key/value lookups.
 */
package ssa.ssautil;

public class SsaPair {
    private Object l_f, l_s;

    SsaPair( Object f, Object s ) {
        l_f = f;
        l_s = s;
    }

    SsaPair() {
        this( null, null );
    }

    /**
     * Returns null for a null element instead of the string 'null'.
     */
    public String first_str() {
        if( null == l_f )
            return null;

        return l_f.toString();
    }

    public Object first() {
        return l_f;
    }

    public Object second() {
        return l_s;
    }

    public String second_str() {
        if( null == l_s )
            return null;

        return l_s.toString();
    }
}
