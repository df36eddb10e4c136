package ssa;

public class About {
	
	private final static String copyright=
		"NOTE: THIS JAR FILE CONTAINS CONFIDENTIAL CODE & INFORMATION AND IS THE\n" +
		" SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY\n" +
		" THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR GROUP (FORMERLY SAMPLE\n" +
		" CODE WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR\n" +
		" THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES\n" +
		" CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL\n" +
		" LIABILITY.";


	/**
	 * A function to print the copyright notice.
	 */

    public static void main(String [] args){
	// The notice already contains its own line breaks, so println only adds the final one.
	System.out.println(copyright);
    }
}
