/*
 * A JButton that every constructor gives a hand cursor and marks as not default-capable.
 * setDefaultButtonProperties applies that style and is public, so it can be called on other
 * buttons too. addFkeyListener attaches an FKeyListener built from a keystroke string and a
 * command string.
 */
package ssa.gui;

import java.awt.Cursor;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JButton;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAbutton extends JButton 
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  private SSADebugIfc sd = SSADEBUG.debuggerFactory( this);
  
  /**
   * One static cursor instance is shared by every button.
   */
  private static Cursor handCursor = new Cursor( Cursor.HAND_CURSOR);

  public SSAbutton()
  {
    sd.ssaEnter();
    setDefaultButtonProperties();
  }

  public SSAbutton( Icon icon)
  {
    super( icon);
    sd.ssaEnter();
    setDefaultButtonProperties();
  }

  public SSAbutton( String text)
  {
    super( text);
    sd.ssaEnter();
    setDefaultButtonProperties();
  }

  public SSAbutton( String text, Icon icon)
  {
    super( text, icon);
    sd.ssaEnter();
    setDefaultButtonProperties();
  }
  
  /**
   *  sets the default properties of an SS-A button,
   *  public so that other buttons can be given the same style.
   */
   public void setDefaultButtonProperties()
   {
    sd.ssaEnter();
    setCursor( handCursor);
    // A button that is not default-capable reports false from isDefaultCapable, which look and
    // feels use when deciding whether to treat it as the root pane's default button.
    setDefaultCapable( false);
   }

   public void setPreferredWidth( String sampleText)
   {
    sd.ssaEnter();
    setPreferredSize( getPreferredSize());
  }

   public void setPreferredWidth( int width)
   {
    sd.ssaEnter();
    setPreferredSize( getPreferredSize());
  }
   
   public void setMinimumWidth( int width)
   {
     sd.ssaEnter();
     setMinimumSize( getPreferredSize());
   }
   
   public void addFkeyListener( String keystroke, String cmd)
   {
    sd.ssaEnter();
    // The listener is built with the keystroke and command and null in its other two arguments. As
    // a component key listener, it only receives keys while this button has focus.
    KeyListener keyListen = new FKeyListener( null, keystroke, null, cmd);
    addKeyListener( keyListen);
   }
   
}
