/*
 * Label that attaches a new SSAMouseListener in each of its constructors, so every instance gets
 * its own listener whichever constructor builds it; otherwise the arguments pass straight to
 * JLabel.
 */
package ssa.gui;

import javax.swing.Icon;
import javax.swing.JLabel;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAlabel extends JLabel {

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

    public SSAlabel() {
	super();
	addMouseListener(new SSAMouseListener());
    }

    public SSAlabel(Icon i) {
	super(i);
	sd.ssaEnter();
	addMouseListener(new SSAMouseListener());
    }

    /**
     * The int is JLabel's horizontal alignment, such as SwingConstants.LEFT or CENTER, in this and
     * the other constructors taking one.
     */
    public SSAlabel(Icon i, int a) {
	super(i, a);
	sd.ssaEnter();
	addMouseListener(new SSAMouseListener());
    }

    public SSAlabel(String s) {
	super(s);
	sd.ssaEnter();
	addMouseListener(new SSAMouseListener());
    }

    public SSAlabel(String s, int a) {
	super(s, a);
	sd.ssaEnter();
	addMouseListener(new SSAMouseListener());
    }

    public SSAlabel(String s, Icon i, int a) {
	super(s, i, a);
	sd.ssaEnter();
	addMouseListener(new SSAMouseListener());
    }
}
