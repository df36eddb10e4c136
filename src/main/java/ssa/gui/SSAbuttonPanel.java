/*
 * Places the given buttons left to right in one GridBagLayout row, then gives each the widest
 * preferred width among them. The two end buttons keep a 50-pixel outer margin, and adjacent
 * buttons are spaced 30 pixels apart. Every button has a 15-pixel margin above and below.
 */
package ssa.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/*
 * Lays out a row of buttons and sizes them all to the widest one.
 */

public class SSAbuttonPanel extends SSApanel
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  private SSADebugIfc sd = SSADEBUG.debuggerFactory( this);
  
  public SSAbuttonPanel( JButton[] jb) {
    super();
    sd.ssaEnter();
    bldButtonPanel( jb);
  }

  public SSAbuttonPanel( Border border, JButton[] jb) {
    super( border);
    sd.ssaEnter();
    bldButtonPanel( jb);
  }
  
  private void bldButtonPanel( JButton[] jb) {
    sd.ssaEnter();
    GridBagConstraints c = new GridBagConstraints();
    setLayout( new GridBagLayout());
    
    c.gridy = 0;
    c.gridheight = 1;
    // The same Insets object is changed inside the loop. GridBagLayout stores a clone of the
    // constraints on each add, so changes made after an add do not reach buttons already added.
    c.insets = new Insets( 15, 50, 15, 15);
    c.weighty = 0.0;
    // With fill NONE each button keeps its preferred size, and weightx 1 shares any extra width
    // equally among the cells, centering each button in its cell.
    c.fill = c.NONE;
    c.anchor = c.CENTER;
    c.gridwidth = 1;
    c.gridx = 0;
    c.weightx = 1;
   
    for ( int i=0; i<jb.length; i++) {
      if (i == jb.length - 1)
        c.insets.right = 50;
      add( jb[i], c);
      c.gridx++;
      if ( 0 == i)
        c.insets.left = 15;
    }
    sizeButtons( jb);
  }
  
  /**
   * Takes two passes: it first finds the largest preferred width, then sets that width on every
   * button while each keeps its own height. For example, widths 60, 85 and 70 all become 85. An
   * empty array changes nothing.
   */
  private void sizeButtons( JButton[] jb) {
    sd.ssaEnter();
    int widestWdth = 0;
    for ( int cntr = 0; cntr<jb.length; cntr++) {
      Dimension btnSize = jb[cntr].getPreferredSize();
      if ( btnSize.width > widestWdth)
        widestWdth = btnSize.width;
    }
    
    for ( int cntr2 = 0; cntr2<jb.length; cntr2++) {
      Dimension btnSize = jb[cntr2].getPreferredSize();
      btnSize.width = widestWdth;
      jb[cntr2].setPreferredSize( btnSize);
    }
  }
}
