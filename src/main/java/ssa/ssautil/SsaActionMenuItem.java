/*
 * Abstract Swing menu item that is also an SsaAction. It registers itself under its action
 * command, so a shared listener can route selections back to its doit.
 */
package ssa.ssautil;

import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;

public abstract class SsaActionMenuItem extends JMenuItem
    implements SsaAction {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";
    public SsaActionMenuItem( String label, String actionCommand,
                              ActionListener actionListener,
                              Hashtable actionCommands ) {
        super( label );
        addActionListener( actionListener );
        setActionCommand( actionCommand );
        // The table passed here must be the one the listener searches. A later component with the
        // same command replaces this entry, and a null command throws from Hashtable.put.
        actionCommands.put( actionCommand, this );
    }
}
