package ssa.ssautil;

/**
 * The method contract below matches java.util.Comparator, so implementations can follow the same
 * rules.
 */
public interface SSAComparator {public static final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     *
     */
    int compare(Object o1, Object o2);

    /**
     * Indicates whether some other object is "equal to" this Comparator.
     * This method must obey the general contract of
     * <tt>Object.equals(Object)</tt>.
     */
    boolean equals(Object obj);
}
