/*
 * Drop-down of storage granularity choices, built from a fixed table and passed to the superclass
 * with -1 as the default selection.
 */
package ssa.gui;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/** GUI Dropbox granularity selection for IDS:DB GUI.
  */
public class SSADBGranBox extends SSAdropbox
{
   private final String copyright = "NOTE: THIS PROGRAM CONTAINS " +
      "CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
      "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
      "ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF " +
      "EXAMPLE HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS " +
      "FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY " +
      "EXPOSE THE USER TO LEGAL LIABILITY.";

   private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

   /**
    * Each entry is a label, a comma, then its code; codes run 0 to 10 as the size doubles from 4
    * GB to 4096 GB, and the Default entry carries -1, matching the constructor's default.
    */
   private static final String[] granularity =
      { "Default,-1",
        "4 GB,0",
        "8 GB,1",
        "16 GB,2",
        "32 GB,3",
        "64 GB,4",
        "128 GB,5",
        "256 GB,6",
        "512 GB,7",
        "1024 GB,8",
        "2048 GB,9",
        "4096 GB,10"
      };

   
   public SSADBGranBox()
   {
      // Constructor, pass default selection item.
      super(granularity, -1);
      sd.ssaEnter();
   }
}
