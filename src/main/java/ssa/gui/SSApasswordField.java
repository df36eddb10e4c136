/*
 * Password field locked to the size it prefers when built; the column count comes from size and
 * the starting text from value, which the one-argument form leaves empty.
 */
package ssa.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSApasswordField extends JPasswordField {
    private final String      copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
    private SSADebugIfc       sd        = SSADEBUG.debuggerFactory (this);

        public SSApasswordField(int size){
             this ("", size);   
        }

        public SSApasswordField(String value, int size){
             super (value, size);  
             sd.ssaEnter();
             // The preferred size is read once here, so layouts that respect minimum and maximum
             // sizes neither stretch nor squeeze the field; later font changes do not update these
             // bounds.
             Dimension d = getPreferredSize ();
             setMinimumSize (d);
             setMaximumSize (d);
        }
}
