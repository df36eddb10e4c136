/*
 * Checked exception holding a text description that setText can replace after construction;
 * toString returns that text, or an empty string when it is null.
 */
package ssa.ssautil;

public class SSABaseException extends Exception {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	private String errorDesc;

	public SSABaseException(String txt) {
		errorDesc = txt;
	}

	public void setText(String txt) {
		errorDesc = txt;
	}

	public String toString() {
		return null == errorDesc ? "" : errorDesc;
	}

}
