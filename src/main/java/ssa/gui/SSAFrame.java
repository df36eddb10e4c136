/*
 * Frame base class that registers itself with SSAReference when first shown and removes itself on
 * dispose. It can centre itself over a component or the screen. It can also apply one cursor to
 * itself and every descendant for a while: SSASetCursor records each original cursor in cursorHT,
 * and SSAResetCursor puts them back. cursorHT is null exactly when no such override is active.
 */
package ssa.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAReference;

public class SSAFrame extends JFrame
{

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc	sd = SSADEBUG.debuggerFactory(this);

    /**
     * Maps each changed component to its previous cursor; it is non-null only between SSASetCursor
     * and SSAResetCursor.
     */
    private Hashtable		cursorHT;

    public SSAFrame()
    {
	super();
	sd.ssaEnter();
    }

    public SSAFrame(String title)
    {
	super(title);
	sd.ssaEnter();
    }

    public void setVisible( boolean vis )
    {
	sd.ssaEnter();
	if ( vis && ! isVisible()) SSAReference.addComponent( this );
	mySetVisible( vis );
    }

//------------------------------------------------------------------------------------------------------------------------------

    protected void centreMe( Component comp )
    {
	Rectangle r;

	if (null != comp)
	    r = comp.getBounds();
	else
	    r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

	Rectangle r2 = getBounds();

	// Example: a comp at x=100 with width 800 and a frame 300 wide give 100+400-150 = 350. A null
	// comp centres the frame on the full screen instead.
	r2.x = r.x + (r.width/2) - (r2.width/2);
	r2.y = r.y + (r.height/2) - (r2.height/2);

	setBounds( r2 );
    }

//------------------------------------------------------------------------------------------------------------------------------

    private void mySetVisible( boolean vis )
    {
	super.setVisible( vis );
	sd.ssaEnter();
    }

    public void dispose()
    {
	sd.ssaEnter();
	SSAReference.removeComponent( this );
	myDispose();
    }

    private void myDispose()
    {
	super.dispose();
    }

    private void saveAndSetCursors( Container root, Cursor newCursor )
    {
	Component[] children = root.getComponents();

	for ( int i = 0; i < children.length; i ++ )
	{
	    Cursor	curs;

	    // Hashtable rejects null values, hence the check. Each child's cursor is saved and its
	    // subtree recursed before the child itself changes, because AWT getCursor returns the
	    // inherited cursor for a component without its own, and changing the parent first would
	    // record the new cursor.
	    if ( null != ( curs = children[ i ].getCursor() ) )
	    {
		cursorHT.put( children[ i ], curs );
	    }

	    if ( children[ i ] instanceof Container )
	    {
		saveAndSetCursors( (Container)children[ i ], newCursor );
	    }

	    if ( null != curs )
	    {
		children[ i ].setCursor( newCursor );
	    }
	}
    }

//------------------------------------------------------------------------------------------------------------------------------

    public void SSASetCursor( Cursor newCursor )
    {
	// A second call before a reset is ignored, so the saved originals are never overwritten by the
	// temporary cursor; calls do not nest.
	if ( null != cursorHT ) return;

	cursorHT = new Hashtable();

	cursorHT.put( this, getCursor());
	saveAndSetCursors( this, newCursor );
	setCursor( newCursor );
    }

//------------------------------------------------------------------------------------------------------------------------------

    public void SSAResetCursor()
    {
	if ( null == cursorHT ) return;

	// Restores every saved component, including the frame itself, then clears the table so the
	// next SSASetCursor call can run.
	for ( Enumeration e = cursorHT.keys(); e.hasMoreElements(); )
	{
	    Component	c = (Component)e.nextElement();

	    c.setCursor( (Cursor)cursorHT.get( c ));
	}

	cursorHT = null;
    }

//------------------------------------------------------------------------------------------------------------------------------

}
