/*
 * Declares two enable/disable hooks that each take one boolean, one for button states and one for
 * the screen state; implementers decide what each flag changes.
 */
package ssa.gui;

public interface WizardIfc {

    public static final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    public void setButtonStates(boolean enabled);

    public void setScreenState(boolean enabled);
}
