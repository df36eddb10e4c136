/*
 * Holds a fixed-length byte record with an integer match score, and can copy another record
 * together with its score.
 */
package ssa.ssautil;

/**
 *      Stores a record along with the match score from a search
 *
 */
public class SsaSearchRec {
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
     * These fields are package-visible, so classes in ssa.ssautil may set them directly; the score
     * starts at 0.
     */
    byte[] rec;
    int score;

    public SsaSearchRec( int recLength ) {
        rec = new byte[recLength];
    }

    /**
     * Copies the bytes into a fresh array of the source's length, so later changes to either
     * record's bytes stay separate.
     */
    public SsaSearchRec( SsaSearchRec sr ) {
        this( sr.getRecLength() );
        System.arraycopy( sr. getRec (   ) , 0 , rec, 0, rec. length  );
        setScore( sr. getScore (   )   );
    }

    /**
     * Returns the internal array itself, so writing into it changes this record.
     */
    public byte[] getRec() {
        return rec;
    }

    public int getRecLength() {
        return rec.length;
    }

    public void setScore( int s ) {
        score = s;
    }

    public int getScore() {
        return score;
    }
}
