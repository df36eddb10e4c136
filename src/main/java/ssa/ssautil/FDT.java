/*
 * Keeps a table of named fields in fixed-length records, stored in parallel arrays sorted by
 * offset, with a length, width, repeat flag and display flag for each field. add_field shifts
 * later entries up to insert a field at its sorted place. For a repeating field it then adds one
 * extra field for each further occurrence. The index getters return a default (empty, 0, -1 or
 * false) at or past top. getIndex finds a name regardless of case, and getField cuts a field's
 * text out of a record string.
 */
package ssa.ssautil;

/**
 * Field descriptor table.
 */

public class FDT {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	private String name[];
	private int    off[]; // offsets
	private int    len[]; // lengths
	boolean display[];
	private boolean repeating[];
	private int width[];  // widths
	/**
	 * Number of slots in use; only entries 0 to top-1 hold fields.
	 */
	private int top;
	private int max;
	/**
	 * Largest ln/wid quotient seen by add_field, counted for repeating and non-repeating fields
	 * alike.
	 */
	private int maxrep;
	/**
	 * Stays -1 until setReclen is called.
	 */
	private int reclen=-1;

	/**
	 * Constructor
	 * @param mx the dimension
	 */
	public FDT(int mx) {
		name = new String[mx];
		off = new int[mx];
		len = new int[mx];
		repeating = new boolean[mx];
		display = new boolean[mx];
		width = new int[mx];
		top = 0;
		max = mx;
	}

	/**
	 * With capacity zero, every add_field call throws at once because top >= max.
	 */
	public FDT() {
		this(0);
	}

	/**
	 * Add a field to the field descriptor table.
	 */
	public int add_field(String nm, int of, int ln, boolean repeat, int wid)
	  throws SSAException {
		int i, j;
		int repos = 0;

		// Capacity is fixed by the constructor and the arrays never grow.
		if (top >= max) {
			throw new SSAException(1,
			  "top (" + top + ") >= max (" + max + ")", false);
		}
		// keep the fields sorted by offset (off)
		for (i = 0; (i < top) && (off[i] <= of); i++) {};
		// Equal offsets go after the entries already there: with offsets 0, 10, 20 and of = 10, i
		// stops at 2.
		repos = i;
		// Shifting from the end down moves each entry before its old slot is overwritten; the
		// capacity check above leaves room at index top.
		for (j = top - 1; j >= repos; j--) {
			name[j + 1] = name[j];
			off[j + 1] = off[j];
			len[j + 1] = len[j];
			repeating[j + 1] = repeating[j];
			width[j + 1] = width[j];
			display[j + 1] = display[j];
		}
		int rep;
		// Integer division, so ln = 30 and wid = 10 give rep = 3 and a wid of zero throws
		// ArithmeticException.
		rep = ln / wid;
		if (rep > maxrep) {
			maxrep = rep;
		}
		name[repos] = nm;
		off[repos] = of;
		// a repeating field keeps its whole length, one slot of width wid per occurrence;
		// the occurrences after the first are also added as separate fields below
		len[repos] = ln;
		repeating[repos] = repeat;
		width[repos] = wid;
		display[repos] = true;
		// Fields named FILLER, in any case, are hidden from display.
		if (name[repos].equalsIgnoreCase("FILLER")) {
			display[repos] = false;
		}
		// top is raised before the recursive calls below so that each call sees this entry when it
		// finds its sorted place.
		top++;
		if (repeat) {
			// For nm = "AMT", of = 100, ln = 30 and wid = 10, this adds AMT_2 at 110 and AMT_3 at
			// 120, each of length 10; if the table fills midway, the entries added before the
			// exception stay.
			for (i = 0; i < rep - 1; i++) {
				add_field(nm + "_" + (i + 2), of + wid * (i + 1), wid, false,
				  wid);
			}
		}
		return 0;
	}

	public int getMaxrep() {
		return maxrep;
	}

	public void setReclen(int len) {
		reclen = len;
	}

	public int getReclen() {
		return reclen;
	}

	public boolean getRepeat(int index) {
		return repeating[index];
	}

	public int getTop() {
		return top;
	}

	public String getNameAt(int index) {
		if (index < top) {
			return name[index];
		}
		else {
			return "";
		}
	}

	/**
	 * Returns the internal array itself, including the unused slots past top.
	 */
	public String[] getName() {
		return name;
	}

	public int getLen(int index) {
		if (index < top) {
			return len[index];
		}
		else {
			return 0;
		}
	}

	public int getOff(int index) {
		if (index < top) {
			return off[index];
		}
		else {
			// return default value
			return -1;
		}
	}

	public int getWidth(int index) {
		if (index < top) {
			return width[index];
		}
		else {
			return 0;
		}
	}

	public String getField(int index, String srecord) {
		// Index -1, which is what getIndex returns for an unknown name, yields an empty string;
		// other indexes are not checked against top, and a record shorter than off+len makes
		// substring throw.
		if (-1 == index) return new String("");
		return srecord.substring(off[index],off[index]+len[index]);
	}

	public int getIndex(String fieldName) {
		for (int i = 0; i < top; i++) {
			if (name[i].equalsIgnoreCase(fieldName)) {
				return i;
			}
		}
		return -1;
	}

	public boolean getDisplayAt(int index) {
		if (index < top) {
			return display[index];
		}
		else {
			return false;
		}
	}

	public boolean[] getDisplay() {
		return display;
	}

	/**
	 * Unlike getDisplayAt, this does not check the index against top.
	 */
	public int setDisplayAt(int index, boolean disp) {
		display[index] = disp;
		return 0;
	}
}
