package ssa.gui;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/** Used to build a list of radiobutton options for RadioSelectDlg
 */
public class RadioSelectItem
{
   private final String copyright = "NOTE: THIS PROGRAM CONTAINS " +
      "CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
      "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
      "ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF " +
      "EXAMPLE HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS " +
      "FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY " +
      "EXPOSE THE USER TO LEGAL LIABILITY.";

   private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

   private String text;
   private int id;
   private boolean enabled;

   /**
    * Values are stored as given; text is not checked for null.
    */
   public RadioSelectItem(String text, int id, boolean enabled)
   {
      this.text = text;
      this.id = id;
      this.enabled = enabled;
      sd.ssaEnter();
   }

   /** The displayed text name of the option */
   public String getText()
   { 
      sd.ssaEnter();
      return( text );
   }

   /** The associated id of the option */
   public int getId()
   {
      sd.ssaEnter();
      return( id );
   }

   /** Whether the option can be selected */
   public boolean isEnabled()
   {
      sd.ssaEnter();
      return( enabled );
   }

}
