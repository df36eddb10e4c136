/*
 * Stacks panels top to bottom in a one-column GridBagLayout, and each addPanel call places its
 * panel in the next row. One constraints object is kept and changed across calls, so once a fill
 * flag raises weighty or fill, it stays raised for every panel added afterwards. The constructor
 * picks the outer insets and the border.
 */
package ssa.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAmainPanel extends SSApanel {

    private final String      copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
    private SSADebugIfc       sd        = SSADEBUG.debuggerFactory (this);
    /**
     * Shared by every addPanel call; gridy marks the next free row.
     */
    private GridBagConstraints constraints = new GridBagConstraints();        

    public SSAmainPanel(){
            this (true);
            sd.ssaEnter();
            }


    public SSAmainPanel(boolean wantBorder){

        sd.ssaEnter();
        this.setLayout(new GridBagLayout()); 
        // setup constraints
        constraints.gridx = 0;  constraints.gridy = 0; // starting position in grid
        constraints.weightx = 1; constraints.weighty = 0;
        constraints.gridwidth = 1; constraints.gridheight = 1; //number of cells in each direction
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Without a border, panels keep 5 pixels above and below but touch the side edges.
        if (wantBorder) constraints.insets = new Insets(5, 5, 5, 5);
        else constraints.insets = new Insets(5, 0, 5, 0);
        
        if(wantBorder){
          setBorder(SSAborder.getBorder(SSAborder.EMPTY_RBEVEL_BDR, new Insets(5, 5, 5, 5)));
        }
        else setBorder(null);
    }


    public SSApanel addPanel(SSApanel panel){
         sd.ssaEnter();
         return addPanel(panel, false, false); 
    }

    public SSApanel addPanel(SSApanel panel, boolean fillPanel){

         sd.ssaEnter();
         return addPanel(panel, fillPanel, false); 
    }

    public SSApanel addPanel(SSApanel panel, boolean fillPanel, boolean fillWidth){

        sd.ssaEnter();
        // With weighty 1 the row takes spare vertical space; with BOTH the panel is also stretched
        // vertically inside its cell.
        if (fillPanel) constraints.weighty = 1; 
        if (fillWidth) constraints.fill = GridBagConstraints.BOTH;
        super.add(panel, constraints);
        constraints.gridy++; // increment cell number
        return panel;
    }

}
