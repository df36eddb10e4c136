/*
 * Abstract base for a wizard-style dialog. It has a bold help heading above a separator line at
 * the top, a subclass-supplied main panel in the center, and Back, Next and Cancel buttons at the
 * bottom right. The constructors only create the buttons and the layout, and setMainPanel later
 * assembles and sizes the whole dialog. One shared listener stores the id of the pressed button in
 * act_id and then calls the matching abstract callback, so backClicked, nextClicked and
 * cancelClicked report the most recent press. Showing the dialog registers it with SSAReference,
 * and dispose removes it.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.UIManager;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.SSAReference;

public abstract class SSAWizardStyleDlg extends JDialog
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  private SSADebugIfc sd = SSADEBUG.debuggerFactory( this);

  /**
   * Stays -1 until a button is first pressed, so all three *Clicked queries return false before
   * that. After a press it holds that button's ACT_ value until the next press.
   */
  protected int act_id = -1;

  private Frame owner;
  private String helpText;

  private SSApanel bottomPanel;
  private SSAlabel helpTextLabel;
  private SSAbutton backButton;
  private SSAbutton nextButton;
  private SSAbutton cancelButton;
  private LocalActListener localAL;

  /**
   * These ids travel as the buttons' action command strings and are parsed back into act_id by
   * LocalActListener.
   */
  private final int ACT_BACK = 0;
  private final int ACT_NEXT = 1;
  private final int ACT_CANCEL = 2;

  /**
   * Uses the labels Back, Next and Cancel and makes the dialog non-modal.
   */
  public SSAWizardStyleDlg( Frame owner, String helpText) {
    this( owner, helpText, "Back", "Next", "Cancel", false);
    sd.ssaEnter();
  }

  public SSAWizardStyleDlg( Frame owner, String helpText, boolean modal) {
    this( owner, helpText, "Back", "Next", "Cancel", modal);
    sd.ssaEnter();
  }

  public SSAWizardStyleDlg( Frame owner, String helpText, 
    String backBtnStr, String nextBtnStr, String cancelBtnStr) {
    this( owner, helpText, backBtnStr, nextBtnStr, cancelBtnStr, false);
    sd.ssaEnter();
  }

  public SSAWizardStyleDlg( Frame owner, String helpText, 
    String backBtnStr, String nextBtnStr, String cancelBtnStr, boolean modal) {
    super( owner, modal);
    this.owner = owner;
    this.helpText = helpText;
    sd.ssaEnter();
    backButton = new SSAbutton( backBtnStr);
    nextButton = new SSAbutton( nextBtnStr);
    cancelButton = new SSAbutton( cancelBtnStr);
    localAL = new LocalActListener();
    // The action command is the id as text, for example "1" for Next, which Integer.parseInt turns
    // back into ACT_NEXT.
    backButton.setActionCommand( String.valueOf( ACT_BACK));
    backButton.setMnemonic( 'B');
    backButton.addActionListener( localAL);
    backButton.setName( "doback");
    nextButton.setActionCommand( String.valueOf( ACT_NEXT));
    nextButton.setMnemonic( 'N');
    nextButton.addActionListener( localAL);
    nextButton.setName( "donext");
    cancelButton.setActionCommand( String.valueOf( ACT_CANCEL));
    cancelButton.setMnemonic( 'C');
    cancelButton.addActionListener( localAL);
    cancelButton.setName( "docancel");

    // Back and Next copy Cancel's preferred size, so all three buttons share the size computed
    // from the cancel label.
    backButton.setPreferredSize( cancelButton.getPreferredSize());
    nextButton.setPreferredSize( cancelButton.getPreferredSize());

    getContentPane().setLayout( new BorderLayout());
    // Next is registered as the root pane's default button.
    getRootPane().setDefaultButton( nextButton);
  }

  /**
   * Returns the owner cast to SSAFrame, or null when the owner is a different Frame type. A null
   * owner casts to null without an exception.
   */
  public SSAFrame getOwnerFrame() {
    try {
      return (SSAFrame)owner;
    }     
    catch( ClassCastException e) {
      return null;
    }
  }

  private void mySetVisible( boolean flag) {
    super.setVisible( flag);
    sd.ssaEnter();
  }

  public void setVisible( boolean flag) {
    sd.ssaEnter();
    // Registration happens only on a hidden-to-shown change, not when hiding or when
    // setVisible(true) repeats on a dialog that is already showing.
    if ( flag && !isVisible())
      SSAReference.addComponent( this);
    mySetVisible( flag);
  }

  public void dispose() {
    super.dispose();
    sd.ssaEnter();
    SSAReference.removeComponent( this); 
  }

  /**
   * Builds the bottom row: the buttons sit right-aligned in a horizontal box placed EAST in a
   * BorderLayout panel. The panel is stored in bottomPanel so that setAdvancedComponent can later
   * fill its WEST slot.
   */
  private SSApanel getButtonPanel() {
    sd.ssaEnter();
    SSApanel buttonPanel = new SSApanel();
    bottomPanel = new SSApanel();
    buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS));
    bottomPanel.setLayout( new BorderLayout());
    buttonPanel.add( Box.createHorizontalGlue());
    buttonPanel.add( backButton);
    buttonPanel.add( nextButton);
    buttonPanel.add( cancelButton);
    bottomPanel.add( Box.createHorizontalGlue(), BorderLayout.CENTER);
    bottomPanel.add( buttonPanel, BorderLayout.EAST);
    return bottomPanel;
  }

  /**
   * Builds the heading: the help text in 18-point bold Dialog font, a 20-pixel gap, then the
   * separator line, all on a white background.
   */
  private SSApanel getHelpPanel() {
    sd.ssaEnter();
    SSApanel helpPanel = new SSApanel();
    helpTextLabel = new SSAlabel( helpText);
    helpTextLabel.setFont( new Font( "Dialog", Font.BOLD, 18));

    helpPanel.setLayout( new BoxLayout( helpPanel, BoxLayout.Y_AXIS));
    helpPanel.add( helpTextLabel);
    helpPanel.add( Box.createVerticalStrut( 20));
    helpPanel.add( getLinePanel());
    // The label is made non-opaque so the panel's white background shows behind the text.
    helpTextLabel.setOpaque( false);
    helpPanel.setBackground( Color.white);

    return helpPanel;
  }

  private SSApanel getLinePanel() {
    sd.ssaEnter();
    return new SSApanel() {
      public void paintComponent( Graphics g) {
        super.paintComponent( g);
        // draws a thin separator line in the title bar color
        Color color = (Color)UIManager.get( "InternalFrame.activeTitleBackground");
        // Falls back to blue when the look and feel has no value for this key. Either color is
        // then brightened before drawing.
        if ( null == color)
          color = Color.blue;
        color = color.brighter();
        if ( null != g) {
          g.setColor( color);
          // The line is drawn at y=1 with a fixed length of 1000 pixels, and any part beyond the
          // panel's width is clipped.
          g.drawLine ( 1, 1, 1000, 1);
        }
      }
    };
  }
      
  /**
   * Call this once the subclass has built its main panel. It creates helpTextLabel and
   * bottomPanel, so setHelpText and setAdvancedComponent throw NullPointerException if they run
   * first. The dialog is then packed, fixed in size and centered.
   */
  public void setMainPanel( SSApanel mainPanel) throws SSAException {
    sd.ssaEnter();
    getContentPane().add( getHelpPanel(), BorderLayout.NORTH);
    getContentPane().add( mainPanel, BorderLayout.CENTER);
    getContentPane().add( getButtonPanel(), BorderLayout.SOUTH);
    pack();
    setSize( getPreferredSize());
    setResizable( false);
    centerMe( owner);
  }

  public void setHelpText( String helpText) {
    this.helpText = helpText;
    sd.ssaEnter();
    // Invalidating, validating, revalidating and then repainting makes the layout pick up the size
    // of the new text as well as redraw it.
    helpTextLabel.setText( this.helpText);
    helpTextLabel.invalidate();
    helpTextLabel.validate();
    helpTextLabel.revalidate();
    helpTextLabel.repaint();
  }

  public void setAdvancedComponent( Component c) {
    sd.ssaEnter();
    // The component goes to the left of the buttons, in the WEST slot that getButtonPanel leaves
    // free.
    bottomPanel.add( c, BorderLayout.WEST);
  }

  public void setNextButtonState( boolean enable) {
    sd.ssaEnter();
    nextButton.setEnabled( enable);
  }

  public boolean backClicked() {
    sd.ssaEnter();
    return act_id == ACT_BACK;
  }

  public boolean nextClicked() {
    sd.ssaEnter();
    return act_id == ACT_NEXT;
  }

  public boolean cancelClicked() {
    sd.ssaEnter();
    return act_id == ACT_CANCEL;
  }
  /*---------------------------------------------------------------------------
    centerMe( Frame owner) places the gui at the center of
    owner.
  ---------------------------------------------------------------------------*/
   private void centerMe( Frame owner) {
    sd.ssaEnter();
    Rectangle o;
    // The dialog is centered over the owner when the owner is visible, otherwise over the whole
    // screen.
    if ( null != owner && owner.isVisible())
      o = owner.getBounds();
    else
      o = new Rectangle ( Toolkit.getDefaultToolkit().getScreenSize());
    Rectangle s = getBounds();
    // For example, an owner at x=100 with width 800 and a dialog of width 400 gives x = 100 +
    // (800-400)/2 = 300. A dialog wider than its owner gets a position to the left of the owner's
    // edge.
    s.x = o.x + (o.width - s.width)/2;
    s.y = o.y + (o.height - s.height)/2;
    setBounds( s);
  }

  /**
   * Called after act_id has been updated, so the *Clicked queries already reflect the current
   * press inside these callbacks.
   */
  protected abstract void back_actionPerformed();
  protected abstract void next_actionPerformed();
  protected abstract void cancel_actionPerformed();

  class LocalActListener implements ActionListener
  {
    public void actionPerformed( ActionEvent e)
    {
      // The action command must parse as an integer, or parseInt throws NumberFormatException
      // before act_id changes.
      act_id = Integer.parseInt( e.getActionCommand());
      // An id with no matching case still updates act_id but calls no callback.
      switch( act_id)
      {
      case ACT_BACK:
        back_actionPerformed();
        break;
      case ACT_NEXT:
        next_actionPerformed();
        break;
      case ACT_CANCEL:
        cancel_actionPerformed();
        break;
      }
    }
  }
}
