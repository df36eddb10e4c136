/*
 * SsaWinMonitor subclass that ends the JVM with status 0 once its window has closed.
 */
package ssa.ssautil;

import java.awt.event.WindowEvent;

/**
 *      Window monitor that exits the application when the window is closed.
 *
 */
public class SsaSysWinMonitor extends SsaWinMonitor {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    public SsaSysWinMonitor() {
        super();
    }

    /**
     * The callBack is handed to the parent constructor; nothing in this class calls it.
     */
    public SsaSysWinMonitor( SsaCallBack callBack ) {
        super( callBack );
    }

    /**
     * windowClosed fires after the window is disposed, not on the close request. This override
     * exits without calling allDone.
     */
    public void windowClosed( WindowEvent we ){
        System.exit( 0 );
    }
}
