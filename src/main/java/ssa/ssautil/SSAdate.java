/*
 * Formats the current time as Date's text with the time zone token removed; construction is the
 * same as Date's.
 */
package ssa.ssautil;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 *      A date whose string form leaves out the time zone
 *
 */
public class SSAdate extends Date {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    /**
     *     Constructor - just use the date class
     */
    public SSAdate() {
        super();
    }

    /**
     * Date's text has six space-separated tokens: weekday, month, day, time, zone and year.
     */
    public String toString() {
        String s = super.toString();
        StringTokenizer tokenizer = new StringTokenizer( s, " " );
        String buffer = "";

        try {
            // The first four tokens are copied, each followed by a space.
            for( int i = 0; i < 4; i++ )
                buffer = buffer + tokenizer.nextToken() + " ";

            // Skips the fifth token, the zone, so the year comes straight after the time.
            tokenizer.nextToken();
            buffer = buffer + tokenizer.nextToken();
        } catch( NoSuchElementException nsee ) {
            // If there are too few tokens, Date's unchanged text is returned rather than a partial
            // buffer.
            return s;
        }

        return buffer;
    }
}
