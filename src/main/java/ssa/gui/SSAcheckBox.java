/*
 * Check box whose selected state can be set from, and read back as, the strings "true" and
 * "false", so a caller can round-trip it as text. The constructors that take text also attach this
 * instance's SSAMouseListener.
 */
package ssa.gui;

import javax.swing.JCheckBox;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAcheckBox extends JCheckBox {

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
    /**
     * One listener per check box; the no-argument constructor creates it but does not add it.
     */
    private SSAMouseListener mouseListener = new SSAMouseListener();

    public SSAcheckBox() {
        sd.ssaEnter();
    }

    public SSAcheckBox(String text) {
        super(text);
        sd.ssaEnter();
        addMouseListener(mouseListener);
    }

    public SSAcheckBox(String text, boolean selected) {
	super(text, selected);
        sd.ssaEnter();
        addMouseListener(mouseListener);
    }

    /**
     * The string goes through setSelected(String), so only exactly "true" selects the box; "TRUE",
     * "yes" or null leave it cleared.
     */
    public SSAcheckBox(String text, String selected) {
	super(text);
	setSelected(selected);
	sd.ssaEnter();
	addMouseListener(mouseListener);
    }

    /* The following two methods override and extend setSelected 
    in the super class. It enables the parameter to be either boolean or
    a string value */
    public void setSelected(String value) {

	super.setSelected("true".equals(value));
	sd.ssaEnter();
    }

    public void setSelected(boolean value) {

	super.setSelected(value);
	sd.ssaEnter();
    }

    /**
     * Reports the state as "true" or "false", the same form setSelected(String) accepts, instead
     * of the usual component description.
     */
    public String toString() {
	sd.ssaEnter();
	return super.isSelected() ? "true": "false";
    }
}
