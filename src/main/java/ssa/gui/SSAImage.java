/*
 * Scales an icon's image in place to the given size and installs it on a button or label. The
 * passed ImageIcon itself is changed, so every other holder of that icon also sees the scaled
 * image. For any other component type the icon is scaled but not attached.
 */
package ssa.gui;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class SSAImage
{

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    public static void putImage( Component comp, ImageIcon img, int newX, int newY )
    {
	img.setImage( img.getImage().getScaledInstance( newX, newY, Image.SCALE_FAST ) );

	if ( comp instanceof JButton )
	{
	    (( JButton )comp).setIcon( img );
	}
	else if ( comp instanceof JLabel )
	{
	    (( JLabel )comp).setIcon( img );
	}
    }

}
