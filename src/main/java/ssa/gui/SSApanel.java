/*
 * JPanel base for the package's panels that differs only in its border: the no-argument form
 * removes the default border, and the other installs the given one and builds the panel as double
 * buffered.
 */
package ssa.gui;

import javax.swing.JPanel;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSApanel extends JPanel {
    private final String      copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
    private SSADebugIfc       sd        = SSADEBUG.debuggerFactory (this);

    public SSApanel(){
            sd.ssaEnter();
            this.setBorder(null);
            }

    public SSApanel(Border b){
            super(true);
            sd.ssaEnter();
            this.setBorder(b);
            }
}
