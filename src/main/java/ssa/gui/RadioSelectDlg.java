/*
 * Dialog that lists items as one group of radio buttons, each button carrying its item's id as its
 * action command, and reports the chosen id once OK was clicked. The constructor builds the panel
 * through getMainPanel and choicePanel, then preselects the button at defIndex, an array position
 * rather than an id. OK and Cancel both hide and dispose the dialog; getSelectedId returns -1
 * unless okClicked is true.
 */
package ssa.gui;

import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;

/** Common dialog box for displaying a list of options in radio buttons.
 */
public class RadioSelectDlg extends SSAokCancelDlg
{
   private final String copyright = "NOTE: THIS PROGRAM CONTAINS " +
      "CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
      "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
      "ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF " +
      "EXAMPLE HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS " +
      "FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY " +
      "EXPOSE THE USER TO LEGAL LIABILITY.";

   private SSADebugIfc sdd = SSADEBUG.debuggerFactory(this);

   private JRadioButton []  butRbt;     // Button choices (front-end side)
   private ButtonGroup      bGroup;     // Radiobutton group

   public RadioSelectDlg(Frame parent, String title, String label,
         RadioSelectItem choiceHash[], int defIndex) throws SSAException
   {
      super(parent, title);
      sdd.ssaEnter();
      this.setName("OptionsDlg");
      SSApanel mainPanel = this.getMainPanel(label, choiceHash);
      // butRbt is filled by choicePanel during getMainPanel, so it exists by the time the default
      // is preselected.
      this.setMainPanel(mainPanel);
      
      // Preselect the button at the default index.
      butRbt[defIndex].setSelected(true);
   }

    private SSApanel getMainPanel(String label, RadioSelectItem choiceHash[])
      throws SSAException
    {
        sdd.ssaEnter();
        SSAmainPanel allPanes = new SSAmainPanel();
        SSApanel choices = this.choicePanel(label, choiceHash);
        allPanes.addPanel(choices);
        return allPanes;
    }

    /** Build radio buttons from the selection items */
    private SSApanel choicePanel(String label, RadioSelectItem choiceHash[])
    {
        sdd.ssaEnter();
        SSAinputPanel choices = new SSAinputPanel(label);
        // One ButtonGroup holds every button, so selecting one deselects the rest; disabled items
        // stay in the group but cannot be clicked.
        bGroup = new ButtonGroup();
        butRbt = new JRadioButton[choiceHash.length];
        for (int i = 0; i < choiceHash.length; i++)
        {
            butRbt[i] = new JRadioButton(choiceHash[i].getText());
            // The id travels as decimal text, e.g. id 7 becomes "7", and getSelectedId parses it
            // back.
            butRbt[i].setActionCommand(choiceHash[i].getId() + "");
            butRbt[i].setEnabled(choiceHash[i].isEnabled());
            bGroup.add(butRbt[i]);
            choices.add(butRbt[i]);
        }
        return choices;
    }
    
    protected void okBut_actionPerformed() 
    {
      sdd.ssaEnter();
	   setVisible(false);
      dispose();
    }
    
    protected void cancelBut_actionPerformed() 
    {
      sd.ssaEnter();
	   setVisible(false);
      dispose();
    }

   /**
    * Reads the group's current selection, so it gives the preselected default's id when the user
    * changed nothing.
    */
   public int getSelectedId()
   {
      int    retval = -1;
      sdd.ssaEnter();
      if (okClicked())
      {
         String sssearch = bGroup.getSelection().getActionCommand();
         retval = Integer.parseInt(sssearch);
      }
      return(retval);
   }
   

}
