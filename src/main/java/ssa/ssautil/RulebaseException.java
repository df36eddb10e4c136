package ssa.ssautil;

import java.io.IOException;

/**
 * Exceptions that come from Rulebase.
 */
public class RulebaseException extends IOException {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private String msg = null;

	/**
	 * Constructor.
	 * @param smsg error message.
	 */
	public RulebaseException(String smsg) {
		msg = smsg;
	}

	/**
	 * Constructor.
	 * @param iret unexpected value returned by the Rulebase API.
	 */
	public RulebaseException(int iret) {
		msg = "Unexpected response from Rulebase API: " + iret;
	}

	/**
	 * @return Error message.
	 */
	public String toString() {
		return msg;
	}
}
