/*
 * Routes each Swing action event to the SsaAction registered under its action command. Each action
 * also receives one callback object that is fixed at construction.
 */
package ssa.ssautil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class SsaActionListener
    implements ActionListener {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    private Hashtable lookUp;
    private Object callback;

    public SsaActionListener( Hashtable lookUp, Object callback ) {
        this.lookUp = lookUp;
        this.callback = callback;
    }

    public void actionPerformed( ActionEvent actionEvent ) {
        // The table is keyed by the action command string, as filled by the SsaActionButton and
        // SsaActionMenuItem constructors. A stored value that is not an SsaAction throws
        // ClassCastException here.
        SsaAction ac = (SsaAction)lookUp.get( actionEvent.getActionCommand() );

        if( null == ac ) {
            System.out.println( "Big touble" );
        }

        // Every action gets the same callback object given to the constructor, together with the
        // triggering event.
        ac.doit( actionEvent, callback );
    }
}
