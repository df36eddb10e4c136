/*
 * Collects byte arrays, taken from strings in a named or default charset or passed in raw, and
 * tracks the longest length. getEntry returns a copy of one entry. getBlock returns all entries as
 * rows of equal length, each padded with space bytes up to that longest length. Each method logs
 * its entry through a debugger from SSADEBUG.
 */
package ssa.ssautil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SSABlockArray {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

	private ArrayList s = new ArrayList();
	/**
	 * Length of the longest entry added so far, used as the row width in getBlock.
	 */
	private int maxStrLen = 0;

	public SSABlockArray() {
	}

	public void addValue(String newVal, String encoding) throws UnsupportedEncodingException {
		sd.ssaEnter();
		if (null != encoding) {
			addValue(newVal.getBytes(encoding));
		}
		else {
			addValue(newVal.getBytes());
		}
	}

	public void addValue(byte[] newByteArray) {
		sd.ssaEnter();
		s.add(newByteArray);
		if (newByteArray.length > maxStrLen) {
			maxStrLen = newByteArray.length;
		}
	}

	/**
	 * dest must be at least as long as source; filling it with spaces first leaves the bytes past
	 * source as padding.
	 */
	private void copyEntry(byte[] source, byte[] dest) {
		sd.ssaEnter();
		for (int x = 0; x < dest.length; x++) {
			dest[x] = ' ';
		}
		System.arraycopy(source, 0, dest, 0, source.length);
	}

	public byte[] getEntry(int index) {
		sd.ssaEnter();
		byte[] byteEntry;
		// An index at or past the size yields an empty array, while a negative index makes
		// ArrayList throw.
		if (index >= s.size()) {
			return new byte[0];
		}
		else {
			byte[] sVal;
			sVal = (byte[]) s.get(index);
			byteEntry = new byte[sVal.length];
			copyEntry(sVal, byteEntry);
			return byteEntry;
		}
	}

	public byte[][] getBlock() {
		sd.ssaEnter();
		int blockSize = s.size();
		// For entries of 3 and 5 bytes this builds a 2 by 5 block, and the first row ends in two
		// spaces.
		byte[][] block = new byte[blockSize][maxStrLen];
		for (int i = 0; i < blockSize; i++) {
			copyEntry((byte[]) s.get(i), block[i]);
		}
		return block;
	}
}
