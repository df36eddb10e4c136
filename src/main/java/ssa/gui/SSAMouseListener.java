/*
 * Mouse listener that, on a platform popup trigger, shows a one-item Help popup for the clicked
 * component when that component has a JavaHelp ID. The help set and broker are static and shared
 * by every instance, so they must be set through setHelpSet and setHelpBroker before any trigger
 * reaches a component with a help ID.
 */
package ssa.gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAMouseListener extends MouseAdapter
{

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc 	sd = SSADEBUG.debuggerFactory(this);

    /**
     * Each instance keeps one popup and one Help item, and the item is re-pointed at the clicked
     * component's help ID on every trigger.
     */
    private JPopupMenu  	popUp;
    private JMenuItem   	menuItem;

    private	static 	HelpSet		helpSet;
    private	static 	HelpBroker	helpBroker;

// ------------------------------------------------------------------------------------------

    public SSAMouseListener()
    {
	sd.ssaEnter();

	popUp = new JPopupMenu();
	menuItem = new JMenuItem( "Help" );

	popUp.add( menuItem );
    }

// ------------------------------------------------------------------------------------------

    public void mousePressed( MouseEvent e )
    {
	mouseReleased( e );
    }

    public void mouseReleased( MouseEvent e )
    {
	sd.ssaEnter();

	Component c = (Component)e.getSource();
	String helpIDString = null;

	// Popup triggers differ by platform, press on some and release on others; mousePressed
	// hands the press here too.
	if ( ! e.isPopupTrigger()) return;                      // platform dependent

	try
	{
	    // Components with no ID, or an empty one, get no popup at all.
	    helpIDString = CSH.getHelpIDString( c );

	    if ( null == helpIDString || 0 == helpIDString.length())    // no help defined
		return;                                             // do nothing, exit silently
	    // Binds the Help item to this ID, so choosing it opens help for the component just clicked
	    // rather than the one clicked before.
	    helpBroker.enableHelpOnButton( (Component)menuItem, helpIDString, helpSet );
	}
	catch ( BadIDException e1 )
	{
	    // A bad ID is reported on standard output, and the popup is skipped.
	    System.out.println( "Unexpected error occurred while displaying help" );
	    return;
	}

	// The popup appears at the click point, in the clicked component's coordinates.
	popUp.show( c, e.getX(), e.getY());                 // display the popup
    }

    public static void setHelpSet( HelpSet hs )
    {
	helpSet = hs;
    }

    public static void setHelpBroker( HelpBroker hb )
    {
	helpBroker = hb;
    }

// ------------------------------------------------------------------------------------------

}
