/*
 * Shows a modal error dialog with a fixed heading, a short message, an OK button and a Details
 * button that toggles a scrollable detail text in and out. Both buttons share one listener that
 * dispatches on their numeric action command. Toggling flips wantDetail, rebuilds the whole
 * content pane through buildPanel and re-packs. The dialog registers itself with SSAReference when
 * it first becomes visible and removes itself on dispose. A custom focus policy keeps keyboard
 * focus cycling between the OK button and the short text.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAReference;
import ssa.ssautil.Ssautil;

public class SSAErrorDlg extends JDialog {

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	protected SSADebugIfc 	sd = SSADEBUG.debuggerFactory(this);
	protected JTextArea	shortTextTxa = new JTextArea();
	private JTextArea	detailTextTxa = new JTextArea();
	private JButton 	detailBut = new JButton();
	protected JButton 	okBut = new JButton( "OK" );
	/**
	 * Decides whether buildPanel includes the detail pane; it starts false so the dialog opens
	 * compact, and it flips on each Details press.
	 */
	protected boolean 	wantDetail;

	/**
	 * Button action commands are these ints as strings, and the listener parses them back with
	 * Integer.parseInt, so any new button needs a numeric command too.
	 */
	private	static final int  ACT_OK  	= 1;
	private	static final int  ACT_DETAIL = 2;

	//--------------------------------------------------------------------------------

	public SSAErrorDlg( Frame parentF, String shortError, String detError )
        {
		// Supplies the default title "Error"; the whole layout is built in the delegated
		// constructor.
		this( parentF, "Error", shortError, detError );

		sd.ssaEnter();
        }

	//--------------------------------------------------------------------------------

	public SSAErrorDlg( Frame parentF, String title, String shortError, String detError )
        {
		// The dialog is modal, so showing it blocks the caller until OK disposes it.
		super( parentF, title, true );

		sd.ssaEnter();

		setResizable( true );
		getContentPane().setLayout( new BorderLayout( ) );

		wantDetail = false;

		shortTextTxa.setEditable( false );
		// Read-only and transparent, so the text reads like a label on the dialog background but
		// can still be selected.
		shortTextTxa.setOpaque( false );
		shortTextTxa.setLineWrap( false );
		shortTextTxa.setWrapStyleWord( true );
		shortTextTxa.setBorder( SSAborder.getBorder( SSAborder.LBEVEL_EMPTY_BDR, new Insets( 5 , 5 , 5 , 5 ) ) );
		shortTextTxa.setText(  "An Error Has Occurred:\n" + shortError );

                detailTextTxa.setEditable( false );
                detailTextTxa.setOpaque( false );
                detailTextTxa.setLineWrap( false );
                detailTextTxa.setWrapStyleWord( true );
                detailTextTxa.setBorder( SSAborder.getBorder( SSAborder.LBEVEL_EMPTY_BDR, new Insets( 5 , 5 , 5 , 5 ) ) );
                detailTextTxa.setText( detError );

		// localAL is set by a field initializer, and field initializers run before this
		// constructor body, so it is already non-null here.
		okBut.addActionListener( localAL );
		okBut.setEnabled( true );
		okBut.setActionCommand(Integer.toString( ACT_OK ));

		detailBut.addActionListener( localAL );
		detailBut.setEnabled( true );
		detailBut.setActionCommand(Integer.toString( ACT_DETAIL ));

		// Builds the compact layout, because wantDetail is false, and pack sizes the window to it
		// before it is positioned.
		getRootPane().setContentPane( buildPanel() );
		pack();

		Ssautil.centerMe( parentF, this, 2 );

		getRootPane().setDefaultButton( okBut );

		setFocusCycleRoot( true );

		// Replaces the default traversal so Tab only alternates between OK and the short text; see
		// ErrFocus.
		setFocusTraversalPolicy( new ErrFocus( this ) );

		setName("SSAErrorDlg");

        }

	//--------------------------------------------------------------------------------

	public void setVisible( boolean vis )
	{
		sd.ssaEnter();

		if( vis ) okBut.requestFocus();
		// Registers only on a hidden-to-visible change, so repeated setVisible(true) calls do not
		// add the dialog twice.
		if( vis && ! this.isVisible() )
			SSAReference.addComponent( this );

		mySetVisible( vis );
	}

	//--------------------------------------------------------------------------------

	private void mySetVisible( boolean vis )
	{
		super.setVisible( vis );
	}

	//--------------------------------------------------------------------------------

	private SSApanel buildButPnl()
        {
		sd.ssaEnter();

		SSApanel 		innerPnl = new SSApanel();
		GridBagConstraints 	gbc = new GridBagConstraints();

		innerPnl.setLayout(new GridBagLayout());

		// OK keeps its natural width (weight 0, anchored east), while Details takes all spare
		// width but hugs its left edge, so the two buttons sit side by side at the left of the
		// row.
		gbc.gridx = 0; gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.EAST;
                // The 15-pixel top gap is set once and reused for both buttons.
                gbc.insets = new Insets( 15, 5, 5, 5 );
		innerPnl.add( okBut, gbc );

		gbc.gridx = 1; gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
                innerPnl.add( detailBut, gbc );

		innerPnl.setBorder( SSAborder.getBorder( SSAborder.EMPTY_RBEVEL_BDR, 2,  new Insets(12 ,12 ,12 ,12 )) );

		return innerPnl;
        }

	//--------------------------------------------------------------------------------

	protected SSApanel buildPanel()
	{
		sd.ssaEnter();

		Box		vbox = new Box( BoxLayout.Y_AXIS );

		vbox.add( shortTextTxa );
		vbox.add( Box.createVerticalStrut( 20 ) );
		vbox.add( buildButPnl() );
		vbox.add( Box.createVerticalStrut( 20 ) );

		// The detail pane goes last, below the buttons, and the button caption names what the next
		// press will do.
		if ( wantDetail )
		{
			vbox.add( new JScrollPane( detailTextTxa ));
			detailBut.setText( "No Details" );
		}
		else
		{
			detailBut.setText( "Details" );
		}

		SSApanel msgPnl = new SSApanel();

		msgPnl.setLayout(new BorderLayout( 0, 0 ));
		msgPnl.add( vbox );

		return msgPnl;
	}

	//--------------------------------------------------------------------------------

	public void dispose()
	{
		super.dispose();
		sd.ssaEnter();
		// Undoes the addComponent done in setVisible.
		SSAReference.removeComponent( this );
	}

	//--------------------------------------------------------------------------------

	ActionListener localAL = new ActionListener()
	{
		public void actionPerformed( ActionEvent evt )
		{
			sd.ssaEnter();

			switch ( Integer.parseInt( evt.getActionCommand() ) )
			{
				case ACT_OK 	:
				{
					// OK hides the dialog and then disposes it, which also removes it from
					// SSAReference.
					setVisible(false);
					dispose();
					break;
				}
				case ACT_DETAIL :
                                {
                                        // buildPanel reads wantDetail, so the panel is rebuilt
                                        // from scratch after the flip. pack then grows or shrinks
                                        // the dialog to fit, and focus returns to OK.
                                        wantDetail = ( ! wantDetail) ;
					getRootPane().setContentPane( buildPanel() );
					pack();
					okBut.requestFocus();
					break;
                                }
			}
		}
	};

	//--------------------------------------------------------------------------------

	protected static class ErrFocus extends FocusTraversalPolicy
	{
		private final SSAErrorDlg dialog;

                protected ErrFocus( SSAErrorDlg parentDialog )
		{
			dialog = parentDialog;
		}

		/**
		 * Any component other than OK leads to OK, and OK leads to the short text, so traversal
		 * alternates between these two and never reaches Details or the detail text.
		 */
		public Component getComponentAfter( Container focusCycleRoot, Component aComponent )
		{
			if ( dialog.okBut != aComponent )
				return dialog.okBut;
			return dialog.shortTextTxa;
		}

		/**
		 * Uses the same mapping as forward traversal; with only two stops, the previous and next
		 * components are the same.
		 */
		public Component getComponentBefore( Container focusCycleRoot, Component aComponent )
		{
			if ( dialog.okBut != aComponent )
				return dialog.okBut;
			return dialog.shortTextTxa;
		}

		public Component getDefaultComponent( Container focusCycleRoot )
		{
			return dialog.okBut;
		}

		public Component getFirstComponent( Container focusCycleRoot )
		{
			return dialog.shortTextTxa;
		}

		public Component getLastComponent( Container focusCycleRoot )
		{
			return dialog.okBut;
		}
	}
}
