/*
 * Abstract modal dialog shell with a help message on top, a subclass-supplied panel in the middle
 * and an accept/reject button pair at the bottom. A subclass constructs it, then calls
 * setMainPanel to assemble, size, freeze and centre the window; ok_actionPerformed and
 * cancel_actionPerformed are its hooks. Clicks, Enter and Escape all go through one
 * LocalActListener, which records the choice in act_id before calling the hook, so okClicked and
 * cancelClicked report the last choice. Wizard style swaps the plain help text for a large bold
 * heading on white with a coloured rule beneath.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAReference;

public abstract class SSAMessageStyleDlg extends  JDialog
{
    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private	SSADebugIfc		sd = SSADEBUG.debuggerFactory(this);

    /**
     * -1 matches neither action, so okClicked and cancelClicked are both false until a button,
     * Enter or Escape fires.
     */
    protected   int                     act_id = -1;
    private	String			helpText;
    private	String			acceptCaption;
    private	String			rejectCaption;
    private	Frame			owner;
    private	boolean	                wizardStyle;
    private	SSApanel		bottomPanel;
    private	SSAlabel		helpTextLabel;
    private 	SSAbutton		okButton;
    private 	SSAbutton		cancelButton;
    private 	LocalActListener	localAL;
    /**
     * These values, as strings, are also the action commands; addEscCancelKeyListener hard-codes
     * the same "0" and "1".
     */
    private	final int		ACT_OK 	= 0;
    private 	final int		ACT_CANCEL = 1;

    // ---------------

    public SSAMessageStyleDlg( Frame f, String helpText )
    {
	// Uses plain style with the captions OK and Cancel.
	this( f, helpText, false, "OK", "Cancel" );
	sd.ssaEnter();
    }

    // ---------------

    public SSAMessageStyleDlg( Frame f, String helpText, boolean wizardStyle, String caOK, String caCancel )
    {
	super( f,  true );
	owner = f;
	this.helpText = helpText;
	this.wizardStyle = wizardStyle;
	this.acceptCaption = caOK;
	this.rejectCaption = caCancel;
	sd.ssaEnter();

	okButton = new SSAbutton( acceptCaption );
	cancelButton = new SSAbutton( rejectCaption );

	localAL = new LocalActListener();
	okButton.setActionCommand( Integer.toString(ACT_OK) );
	okButton.setMnemonic( 'Y' );
	okButton.addActionListener( localAL );
	cancelButton.setActionCommand( Integer.toString(ACT_CANCEL) );
	cancelButton.setMnemonic( 'S' );
	cancelButton.addActionListener( localAL );
	// Both buttons take the cancel button's preferred size so they match in width.
	okButton.setPreferredSize( cancelButton.getPreferredSize() );
	cancelButton.setPreferredSize( cancelButton.getPreferredSize() );

	getContentPane().setLayout( new BorderLayout() );
	// Enter on the root pane presses the accept button.
	getRootPane().setDefaultButton( okButton );
    }

    // ---------------

    public void setVisible( boolean vis )
    {
	// Registers only on a hidden-to-visible change; dispose does the matching removal.
	if ( vis && ! isVisible()) SSAReference.addComponent( this );
	mySetVisible( vis );
    }

    // ---------------

    private void mySetVisible( boolean vis )
    {
	super.setVisible( vis );
    }

    // ---------------

    public void dispose()
    {
	super.dispose();
	sd.ssaEnter();
	SSAReference.removeComponent( this );
    }

    //--------------------------------------------------------------------------------

    private SSApanel getButtonPanel()
    {
	sd.ssaEnter();

	SSApanel 		innerPnl   = new SSApanel();
	bottomPanel = new SSApanel();

	innerPnl.setLayout( new BoxLayout( innerPnl, BoxLayout.X_AXIS ) );
	bottomPanel.setLayout( new BorderLayout() );


	innerPnl.add( okButton );
	innerPnl.add( cancelButton );

	innerPnl.add( Box.createHorizontalGlue());

	// Buttons sit left-aligned: their row is placed WEST in a border layout whose centre takes the
	// leftover width.
	bottomPanel.add( innerPnl, BorderLayout.WEST );
	bottomPanel.add( Box.createHorizontalGlue(), BorderLayout.CENTER );

	return bottomPanel;
    }

    //--------------------------------------------------------------------------------

    private SSApanel getHelpPanel()
    {
	sd.ssaEnter();

	SSApanel innerPnl = new SSApanel();

	helpTextLabel = new SSAlabel( helpText );

	innerPnl.setLayout( new BoxLayout( innerPnl, BoxLayout.Y_AXIS ) );
	innerPnl.add( helpTextLabel );
	innerPnl.add( Box.createVerticalStrut( 20 ) );

	return innerPnl;
    }

    private SSApanel getWizardHelpPanel()
    {
	sd.ssaEnter();

	SSApanel innerPnl = new SSApanel();

	helpTextLabel = new SSAlabel( helpText );
	helpTextLabel.setFont( new Font( "Dialog", Font.BOLD, 18 ) );

	innerPnl.setLayout( new BoxLayout( innerPnl, BoxLayout.Y_AXIS ) );
	innerPnl.add( helpTextLabel );
	innerPnl.add( Box.createVerticalStrut( 20 ) );
	// Adds the rule drawn by getLinePanel just under the heading.
	innerPnl.add( getLinePanel());

	helpTextLabel.setOpaque( false );
	innerPnl.setBackground( Color.white );

	return innerPnl;
    }

    //--------------------------------------------------------------------------------

    private SSApanel getLinePanel()
    {
	sd.ssaEnter();

	SSApanel pnl = new SSApanel()
	{
	    public void paintComponent( Graphics g )
	    {
		super.paintComponent( g );
		g.setColor(((Color)UIManager.get("InternalFrame.activeTitleBackground")).brighter() );
		// Draws a one-pixel line at y=1 from x=1 to 1000 in a brightened title-bar colour from the
		// current look and feel. Drawing is clipped to the panel, so the line spans the width of
		// any dialog up to 1000 pixels.
		g.drawLine( 1 , 1 , 1000, 1 );
	    }
	};

	return pnl;
    }

    //--------------------------------------------------------------------------------

    public void setMainPanel( SSApanel mainPnl )
    {
	sd.ssaEnter();

	// Builds the three regions, then packs and fixes the size, so the main panel's preferred size
	// decides the dialog size. It also creates helpTextLabel, which setHelpText needs.
	getContentPane().add( wizardStyle ? getWizardHelpPanel() : getHelpPanel(), BorderLayout.NORTH );
	getContentPane().add( mainPnl, BorderLayout.CENTER );
	getContentPane().add( getButtonPanel(), BorderLayout.SOUTH );

	pack();
	setSize( getPreferredSize() );
	setResizable( false );
	addEscCancelKeyListener( getContentPane() );
	// Centring runs last, after pack has given the window its final size.
	centerMe( owner );
    }

    //--------------------------------------------------------------------------------

    public void setHelpText( String msg )
    {
	// Requires setMainPanel to have run, because helpTextLabel is created there. The revalidate
	// and repaint let the label show text of a different length, while the dialog keeps its fixed
	// size.
	helpText = msg;

	sd.ssaEnter();
	helpTextLabel.setText( helpText );
	helpTextLabel.invalidate();
	helpTextLabel.validate();
	helpTextLabel.revalidate();
	helpTextLabel.repaint();
    }

    //--------------------------------------------------------------------------------

    public boolean okClicked()
    {
	sd.ssaEnter();

	return ( act_id == ACT_OK );
    }

    //--------------------------------------------------------------------------------

    public boolean cancelClicked()
    {
	sd.ssaEnter();

	return ( act_id == ACT_CANCEL );
    }

    //--------------------------------------------------------------------------------

    private void centerMe( Frame f )
    {
	sd.ssaEnter();

	Rectangle r;

	// A missing or hidden owner centres the dialog on the screen. Example: a screen 1280 wide and
	// a dialog 400 wide give x = 0 + (1280-400)/2 = 440.
	if ( null == f || ! f.isVisible())
	    r = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize());
	else
	    r = f.getBounds();

	Rectangle r2 = getBounds();

	r2.x = r.x + (( r.width - r2.width ) / 2 );
	r2.y = r.y + (( r.height - r2.height ) / 2 );

	setBounds( r2 );
    }

    //--------------------------------------------------------------------------------

    private void addEscCancelKeyListener( Container root )
    {
	sd.ssaEnter();

	// Enter and Escape fire localAL anywhere in the window with commands "0" and "1", so they act
	// exactly like clicking accept or reject.
	okButton.registerKeyboardAction( localAL, "0", KeyStroke.getKeyStroke( '\n' ), JComponent.WHEN_IN_FOCUSED_WINDOW );
	cancelButton.registerKeyboardAction( localAL, "1", KeyStroke.getKeyStroke( '\u001B' ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    //--------------------------------------------------------------------------------

    protected abstract void ok_actionPerformed();

    //--------------------------------------------------------------------------------

    protected abstract void cancel_actionPerformed();

    //--------------------------------------------------------------------

    class LocalActListener implements ActionListener
    {
	public void actionPerformed( ActionEvent evt )
	{
    	    // act_id is stored before the hook runs, so the hook can already query okClicked or
    	    // cancelClicked. A command other than the two constants calls no hook but still
    	    // overwrites act_id.
    	    act_id = Integer.parseInt( evt.getActionCommand() );

	    switch ( act_id )
	    {
	    case ACT_OK:
		ok_actionPerformed();
		break;

	    case ACT_CANCEL:
		cancel_actionPerformed();
		 break;
	    }
	}
    }

    //-------------------------------------------------------------------------
}
