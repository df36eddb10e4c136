package ssa.gui;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAStringTokenizer;

/**
 * Combo box that shows one part of each entry and keeps the rest as a hidden value.
 */
public class SSAdropbox extends SSAcomboBox {

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED " +
        "USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH NORTHWIND TOOLS " +
        "(FORMERLY FABRIKAM LABS), A DIVISION OF CONTOSO GROUP, " +
        "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
        "LIABILITY.";

    /*
    Fields
    */
    private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
    private String [] valueString;

    /*
    Each entry has the form "text,value": the text is shown in the box and
    the value is kept for getSelectedValue
    */
    public SSAdropbox(Object[] textFromDatabase, int param) {

	final String splitBy = ",";
        sd.ssaEnter();
        int textCount = textFromDatabase.length;

        valueString = new String[textCount];

        for (int i= 0; i < textCount; i++) {

            SSAStringTokenizer stoke = new SSAStringTokenizer((String)textFromDatabase[i], splitBy);
            int cumulative = 1;
            int splitPos = 0;

            // Only the first token's length is kept; the loop goes on just to use up the
            // tokenizer.
            while (stoke.hasMoreTokens()) {
                int length = stoke.nextToken().length();
                if (cumulative == 1) { //get the text element
                    splitPos = length;
                    cumulative++;
                }
            }
            String displayText = (String)textFromDatabase[i];
            // With "Red,R" splitPos is 3, so "Red" is shown and "R" is stored; ",X" shows "" and
            // stores "X". An entry with no comma makes the second substring throw.
            String visibleText = displayText.substring(0, splitPos);
            // the other value is the encoded field value
            valueString[i] = displayText.substring(splitPos + 1);
            // the visible text is displayed
            addItem(visibleText);
        }
    }

    public Object getSelectedItem() {

        sd.ssaEnter();
	return super.getSelectedItem();
    }

    public Object getSelectedValue() {

        sd.ssaEnter();
        // With nothing selected there is no value.
        int index = super.getSelectedIndex();
        return (-1 == index) ? null : valueString[index];
    }
}
