/*
 * Integer codes for implementing classes: component kinds numbered 0 to 6 and two caption modes, 0
 * and 1. Interface fields are implicitly public, static and final, so the kind codes are public
 * too even without the modifier.
 */
package ssa.gui;

public interface SsaComponentConstants {

    public static final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    static final int SSA_TEXT_FIELD = 0;
    static final int SSA_COMBO_BOX = 1;
    static final int SSA_CHECK_BOX = 2;
    static final int SSA_RADIO_BUTTON = 3;
    static final int SSA_LABEL = 4;
    static final int SSA_BUTTON = 5;
    static final int SSA_CAPTION_LABEL = 6;

    // Caption modes
    public static final int USE_LABEL_FOR_CAPTION   = 0;
    public static final int USE_TOGGLE_FOR_CAPTION  = 1;
    }
