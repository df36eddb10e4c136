/*
 * A JTextArea that wraps long lines at word boundaries and shows the text (I-beam) cursor. Each
 * constructor passes its arguments to the matching JTextArea constructor and then applies the same
 * three settings.
 */
package ssa.gui;

import java.awt.Cursor;

import javax.swing.JTextArea;
import javax.swing.text.Document;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSATextArea extends JTextArea
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  private SSADebugIfc sd = SSADEBUG.debuggerFactory( this);

  public SSATextArea() {
    super();
    // Word-style wrapping only takes effect while line wrap is on, so both settings are set
    // together.
    setLineWrap( true);
    setWrapStyleWord( true);
    // An explicit text cursor is set here, whatever cursor the enclosing container uses.
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }

  public SSATextArea( Document doc) {
    super( doc);
    sd.ssaEnter();
    setLineWrap( true);
    setWrapStyleWord( true);
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }

  /**
   * r and c are passed on as the row and column counts that JTextArea uses for its preferred size.
   */
  public SSATextArea( Document doc, String txt, int r, int c) {
    super( doc, txt, r, c);
    sd.ssaEnter();
    setLineWrap( true);
    setWrapStyleWord( true);
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }

  public SSATextArea( int r, int c) {
    super( r, c);
    sd.ssaEnter();
    setWrapStyleWord( true);
    setLineWrap( true);
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }

  public SSATextArea( String txt) {
    super( txt);
    sd.ssaEnter();
    setWrapStyleWord( true);
    setLineWrap( true);
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }

  public SSATextArea( String txt, int r, int c) {
    super( txt, r, c);
    sd.ssaEnter();
    setLineWrap( true);
    setWrapStyleWord( true);
    setCursor( new Cursor( Cursor.TEXT_CURSOR));
  }
  
}
