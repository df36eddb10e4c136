/*
 * Factory of Swing borders selected by integer type constants: empty, bevel, gray line, and
 * compounds of an empty border with one of the others. RBEVEL uses a raised bevel and LBEVEL a
 * lowered one. In compound names the first word is the outer border and the second the inner,
 * following CompoundBorder's (outside, inside) order. getBorder(int) fills in zero insets and
 * thickness 2 and routes through doBorder to the two overloads. An unknown type, or a type given
 * to the wrong overload, yields null.
 */
package ssa.gui;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class SSAborder
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  public static final int EMPTY_BDR = 0;
  public static final int EMPTY_RBEVEL_BDR = 1;
  public static final int EMPTY_LBEVEL_BDR = 2;
  public static final int RBEVEL_EMPTY_BDR = 3;
  public static final int LBEVEL_EMPTY_BDR = 4;
  public static final int RBEVEL_BDR = 5;
  public static final int LBEVEL_BDR = 6;
  public static final int LINE_BDR = 7;
  public static final int LINE_EMPTY_BDR = 8;
  public static final int EMPTY_LINE_BDR = 9;

  /**
   * This static state is overwritten by every getBorder(int) call before doBorder reads it, so the
   * initial values here are never used on that path.
   */
  private static Insets insets = null;
  private static int thickness = 3;
 
/*---------------------------------------------------------------------------
  getBorder( int) return the proper border object for each 
  case, and performs initialization for each border type
  created with zero insets.  The line border uses a line
  thickness of 2.
---------------------------------------------------------------------------*/
  public static Border getBorder( int type) {
    insets = new Insets( 0, 0, 0, 0);
    thickness = 2;
    return doBorder( type);
  }

  /**
   * Sends bevel and empty types to the insets overload and line types to the thickness overload,
   * using the values just stored.
   */
  private static Border doBorder( int type) {
    Border border = null;
    switch( type) {
    case EMPTY_BDR:
    case EMPTY_RBEVEL_BDR:
    case EMPTY_LBEVEL_BDR:
    case RBEVEL_EMPTY_BDR:
    case LBEVEL_EMPTY_BDR:
    case RBEVEL_BDR:
    case LBEVEL_BDR:
      border = getBorder( type, insets);
      break;
    case LINE_BDR:
    case LINE_EMPTY_BDR:
    case EMPTY_LINE_BDR:
      border = getBorder( type, thickness, insets);
      break;
    // An unrecognized type leaves border null, and null is returned.
    default: 
    }
    return border;
  }

  public static Border getBorder( int type, Insets insets) {
    AbstractBorder border = null;
    switch( type) {
    case EMPTY_BDR: 
      // With the zero insets from getBorder(int), this border takes up no space.
      border = new EmptyBorder( insets);
      break;
    case EMPTY_RBEVEL_BDR:
      // The empty border is the outer part, so the insets become spacing outside the bevel.
      border = new CompoundBorder( new EmptyBorder( insets), new BevelBorder( BevelBorder.RAISED));
      break;
    case EMPTY_LBEVEL_BDR:
      border = new CompoundBorder( new EmptyBorder( insets), new BevelBorder( BevelBorder.LOWERED));
      break;
    case RBEVEL_EMPTY_BDR:
      // The bevel is the outer part here, so the insets pad the space between the bevel and the
      // content.
      border = new CompoundBorder( new BevelBorder( BevelBorder.RAISED), new EmptyBorder( insets));
      break;
    case LBEVEL_EMPTY_BDR:
      border = new CompoundBorder( new BevelBorder( BevelBorder.LOWERED), new EmptyBorder( insets));
      break;
    case RBEVEL_BDR:
      border = new BevelBorder( BevelBorder.RAISED);
      break;
    case LBEVEL_BDR:
      border = new BevelBorder( BevelBorder.LOWERED);
      break;
    // The line types are not handled in this overload and return null here.
    default:
    }
    return border;
  }

  /**
   * For example, LINE_EMPTY_BDR with thick 2 and insets of 5 on every side draws a 2-pixel gray
   * line outside 5 pixels of padding, which takes 7 pixels per side.
   */
  public static Border getBorder( int type, int thick, Insets insets) {
    AbstractBorder border = null;
    switch( type) {
    case LINE_BDR: 
      border = new LineBorder( Color.gray, thick);
      break;
    case LINE_EMPTY_BDR:
      border = new CompoundBorder( new LineBorder( Color.gray, thick), new EmptyBorder( insets));
      break;
    case EMPTY_LINE_BDR:
      border = new CompoundBorder( new EmptyBorder( insets), new LineBorder( Color.gray, thick));
      break;
    default:
    }
    return border;
  }

}
