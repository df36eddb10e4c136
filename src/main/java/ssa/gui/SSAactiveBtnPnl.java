/*
 * Enables or disables a selection of the inherited panel's buttons based on a capability bit mask.
 * Each position in flags holds a mask. setCapabilities collects the positions whose mask shares at
 * least one bit with the given capabilities, and passes that list to setEnabled from SSAbuttonPnl.
 * The list is disabled when the capabilities exactly equal the block level and enabled otherwise.
 * Positions that are not selected are left untouched by this code.
 */
package ssa.gui;

import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SSAactiveBtnPnl extends SSAbuttonPnl
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
    "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
    "GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE CO (FORMERLY " +
    "SAMPLE LABS), A DIVISION OF PLACEHOLDER INC, OR " +
    "THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
    "CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  /**
   * Holds one bit mask per position. The matching positions, rather than the masks, go into the
   * list passed to setEnabled.
   */
  private int[] flags;
  private int disableCapability;

  public SSAactiveBtnPnl( String[] strs, int[] ids, int[] flag, int blockLevel,
                          ActionListener listener) {
    super( strs, ids, listener);
    disableCapability = blockLevel;
    flags = flag;
  }

  private List tstCapabilities( int devicecaps) {
    int j;
    List list = Collections.synchronizedList( new LinkedList());

    // A zero mask shares no bits with any flag, so it returns the empty list at once.
    if ( 0 == devicecaps) // no capabilities, no matching buttons
      return list;

    for ( j = 0; j < flags.length; j++) {
      // For example, with flags {1, 2, 4} and devicecaps 5, positions 0 and 2 match and position 1
      // does not.
      if ( 0 != ( devicecaps & flags[j]))
        list.add( new Integer( j));
    }
    return list;
  }


  private void applyCapability( List btnLst, int devicecaps) {
    // This is an exact equality test, not a bit test. With disableCapability 2, caps 2 disables
    // the matched buttons, while caps 6 enables them.
    if ( devicecaps == disableCapability)
      setEnabled( btnLst, false);
    else
      setEnabled( btnLst, true);
  }


  public void setCapabilities( int devicecaps) {
    applyCapability( tstCapabilities( devicecaps), devicecaps);
  }

}
