package ssa.ssautil;

import java.util.NoSuchElementException;

/**
*      Splits a string on any of the given delimiter characters; adjacent delimiters give empty tokens.
*
*/
public class SSAStringTokenizer {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    private String data;
    private String tokens;
    private int curOffset;

    /**
     *   Constructor
     */
    public SSAStringTokenizer( String data, String tokens ) {
        this.data = data;
        this.tokens = tokens;
        curOffset = -1;
    }

    public String nextToken() throws NoSuchElementException {
        String nt;
        if( null == (nt = getNextToken()) )
            throw new NoSuchElementException();

        return nt;
    }

    public int countTokens() {
        // Counts by walking the tokens, then restores the offset so the count does not use any up.
        int save_curOffset = curOffset;
        int numTokens = 0;

        while( null != getNextToken() )
            numTokens++;

        curOffset = save_curOffset;

        return numTokens;
    }

    public boolean hasMoreTokens() {
        int save_curOffset = curOffset;
        boolean hasMoreTokens = null != getNextToken();
        curOffset = save_curOffset;

        return hasMoreTokens;
    }

    /**
     * curOffset of -1 means not started; after the last token it equals data.length() or one past
     * it. For "a,,b" on "," this returns "a", "", "b", then null.
     */
    private String getNextToken() {

        // get the index
        int index = -1;

        // An empty string gives exactly one empty token on the first call and null after that.
        if( -1 == curOffset ) {
            if( 0 == data.length() ) {
                curOffset = 0;
                return "";
            }
            curOffset = 0;
        }

        // if the offset has reached the end of the string and the data string ends in a token
        // return the empty string
        if( curOffset == data.length() && 0 < data.length() &&
            -1 != tokens.indexOf( data.charAt( data.length() -1 ) ) ) {
            curOffset++;
            return "";
        }

        // if the current offset is beyond the end of the string return null
        if( curOffset >= data.length() )
            return null;

        // if the current offset is a token return the empty string
        if( -1 != ( index = tokens.indexOf( data.charAt( curOffset ) ) ) ) {
            curOffset++;
            return "";
        }

        // look for the nearest token
        int nearest = -1;
        // Looks for the earliest delimiter of any kind at or after the offset; the delimiter
        // itself is skipped by setting the offset just past it.
        for( int i = 0; i < tokens.length(); i++ ) {
            if( -1 == (index = data.indexOf( tokens.charAt( i ), curOffset ) ) )
                continue;

            if( -1 == nearest || index < nearest )
                nearest = index;
        }

        if( -1 != nearest ) {
            String returnString = data.substring( curOffset, nearest );
            curOffset = nearest + 1;
            return returnString;
        }

        // just return the rest of the string to the end
        String returnString = data.substring( curOffset );
        curOffset = data.length();

        return returnString;
    }
}
