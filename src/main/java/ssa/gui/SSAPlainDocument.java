/*
 * Restricts what can be inserted into a text document: at most maxCols characters, and, when
 * numeric-only is on, digits only, with a beep whenever input is refused or cut off. Only
 * insertString is overridden.
 */
package ssa.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAPlainDocument extends PlainDocument {
private final String copyright    = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF " + "COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " + "ACME WIDGETS (FORMERLY EXAMPLE LABS), A DIVISION OF PLACEHOLDER " + "HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " + "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
                        private                    SSADebugIfc       sdd                = SSADEBUG.debuggerFactory(this);
		private                    int               maxCols;
		private                    boolean           fNumericOnly;
	
        public SSAPlainDocument(int maxCols, boolean forceNumeric) 
	{
			this.maxCols     = maxCols;
			this.fNumericOnly= forceNumeric;
			sdd.ssaEnter();
		}
	
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
			sdd.ssaEnter();
			// Null or empty input is ignored without a beep.
			if (null == str || 0 == str.length()) return;
			
			if (fNumericOnly)
			{
				for (int i = 0; i < str.length(); i++)
				{
					// Character.isDigit accepts all Unicode digits, not only ASCII 0-9. One bad
					// character refuses the whole string before anything is inserted.
					if (!Character.isDigit (str.charAt(i)))
					{
	                    Toolkit.getDefaultToolkit().beep();
						 return;
					}
				}
			}
	
			// Insert one character at a time so the length limit is checked for each.
			for (int i = 0; i < str.length(); i++) 
			{
	
				// For example, with maxCols 5, three characters present and "1234" pasted, "12" is
				// inserted, then a beep sounds and "34" is dropped.
				if (this.getLength() + 1 > maxCols)
				{
	                Toolkit.getDefaultToolkit().beep();
					return;
				}
				super.insertString (offset + i, str.substring(i, i+1), attr);
			}
		}
}
