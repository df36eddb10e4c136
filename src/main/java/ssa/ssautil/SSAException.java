/*
 * Checked exception carrying a packed int return code, a fatal flag and optional error text.
 * Constructors taking one code store it negated. Those taking several codes start from rc2 and
 * fold rc1 into its low digits through SSARC, with rc3, when given, as the multiplier. toString
 * and getMessage return the error text, or an empty string when there is none.
 */
package ssa.ssautil;

public class SSAException extends Exception {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	int rc;

	String errorlog;

	boolean fatal;

	public SSAException() {
		super();
		return;
	}

	public SSAException(int rc) {
		super();
		// A code of 5 is stored as -5.
		this.rc = -rc;
		this.fatal = true;
		return;

	}

	public SSAException(int rc1, int rc2) {
		super();
		this.rc = rc2;
		SSARC(rc1);
		this.fatal = true;
		return;
	}

	/**
	 * rc3 is passed to SSARC as the base, so it sets how far rc2 is shifted before rc1 is
	 * subtracted.
	 */
	public SSAException(int rc1, int rc2, int rc3) {
		super();
		this.rc = rc2;
		SSARC(rc1, rc3);
		this.fatal = true;
		return;
	}

	public SSAException(int rc, String errorlog) {
		super();
		this.rc = -rc;
		this.fatal = true;
		this.errorlog = errorlog;
	}

	public SSAException(int rc, boolean fatal) {
		super();
		this.rc = -rc;
		this.fatal = fatal;
		return;

	}

	public SSAException(int rc1, int rc2, boolean fatal) {
		super();
		this.rc = rc2;
		SSARC(rc1);
		this.fatal = fatal;
		return;
	}

	public SSAException(int rc1, int rc2, int rc3, boolean fatal) {
		super();
		this.rc = rc2;
		SSARC(rc1, rc3);
		this.fatal = fatal;
		return;
	}

	public SSAException(int rc, String errorlog, boolean fatal) {
		super();
		this.rc = -rc;
		this.fatal = fatal;
		this.errorlog = errorlog;
	}

	public void SSARC(int rc, int base) {
		// Starting from rc = -12, SSARC(3) gives -((12 % 100000000) * 10) - 3 = -123; the modulo
		// keeps only the low digits so the shifted value stays below 1000000000.
		this.rc = -((-this.rc) % (1000000000 / base)) * base - rc;
	}

	public void SSARC(int rc) {
		SSARC(rc, 10);
	}

	public int getRc() {
		return rc;
	}

	public boolean getFatal() {
		return fatal;
	}

	public void setText(String errorlog) {
		this.errorlog = errorlog;
	}

	public String toString() {
		return null == errorlog ? "" : errorlog;
	}

	public String getMessage() {
		return toString();
	}

}
