/*
 * Runs a background loop that asks its SearchWin to revalidate all its content, pausing 50 ms
 * after each pass, and never ends. The constructor starts the thread at minimum priority, but
 * every pass raises it to normal priority.
 */
package ssa.clients.idsclie;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.Ssautil;

public class updater extends Thread 
{
   /**
    * The copyright notice.
   **/

   private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA GROUP (FORMERLY SAMPLE TOOLS INC.), A DIVISION OF ACME HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
   private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
   private SearchWin parent;

   public updater (SearchWin parent)
   {
      super();
      this.parent = parent;
      setPriority (MIN_PRIORITY);
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
   }

   public void run ()
   {
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
      for (;;)
      {
         // This runs on every pass, so the minimum priority set in the constructor only lasts
         // until the first pass.
         setPriority (NORM_PRIORITY);
         parent.revalidateAll();
         try
         {
            sleep (50);
         }
         catch (InterruptedException X)
         {
            // An interrupt is only logged, and the loop then carries on.
            Ssautil.debug ("Updater Interupted",3);
         }
      } 
   }
}
