/*
 * An IOException carrying its own message text, which toString returns alone, without the class
 * name.
 */
package ssa.ssautil;

import java.io.IOException;

public class ValueFormatException extends IOException
{
    private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR (FORMERLY SAMPLE LABS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
    private String msg =null;
    public ValueFormatException( String m)
    {
        // super() leaves the inherited message unset, so getMessage returns null and only toString
        // exposes m.
        super();
        msg = m;
    }
    public String toString()
    {
        return msg;
    }
}
