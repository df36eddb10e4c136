package ssa.clients.idsclie;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/**
 * FlowLayout whose preferred height grows to fit the rows the components wrap into at the target's
 * current width.
 */
public class myFlowLayout extends FlowLayout
{
	private final String copyright =
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND " +
	"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE " +
	"IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH NORTHWIND LOOKUP LABS " +
	"(FORMERLY BLUEHARBOR DATA GROUP), A DIVISION OF EXAMPLECO " +
	"HOLDINGS, OR THEIR AGENT. ANY USE THAT " +
	"DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR " +
	"COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);// dbx variable
	
    public myFlowLayout()
    {
	this(FlowLayout.CENTER, 5, 5);
	sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
    }
    
    public myFlowLayout(int align)
    {
	this(align, 5, 5);
	sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
    }

    public myFlowLayout(int align, int hgap, int vgap)
    {
	super(align, hgap, vgap);

	sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
    }

	/** Return the height of the layout container, given a container revised size.
	  */
	public int getVheight(Container target, int uavail)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
		
		int nmembers = target.getComponentCount();
		int vsize = 0;
		int hsize = 0;
		int rowheight = 0;

		int vgap = getVgap();
		int hgap = getHgap();
	
		/* Cycle through members. Calculate the preferred size. */
		Insets insets = target.getInsets();
		// Despite the names, hsize adds up height and vsize tracks the width used in the current
		// row.
		hsize = insets.top + vgap ;
		// Usable row width leaves out the insets and one hgap at each side, e.g. 300 wide with 2+2
		// insets and gap 5 leaves 286.
		int usize = uavail - ( insets.left + insets.right + ( hgap * 2));

		for ( int i = 0; i < nmembers; i++ )
		{
			//Retrieve each component 
			Component component = target.getComponent(i);

			Dimension d = component.getPreferredSize();
	
			/* If adding this component to the current row would exceed
			 * the width we have available to us, roll over to the next row. */
	
			if ( 	(vsize != 0) &&
			(	(vsize + d.width) > usize ) )
			{
				vsize = d.width;
				hsize += ( vgap + rowheight );
				rowheight = d.height;
			}
			else
			{
				if ( vsize > 0 )
				{
					vsize += hgap;
				}
				vsize += d.width;
				rowheight = Math.max(rowheight, d.height);
			}
		}

		/* Return the height of the whole */

		return (hsize + rowheight + insets.bottom );
	}

	/** Return the preferred size: the current width and the height needed at that width.
	  */
	public Dimension preferredLayoutSize(Container target)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
	
		/* This implementation returns the proposed size.
		 * We let the vertical elasticity depend on the available
		 * width, which is the current width of the target.
		 */
	
		int uwidth = target.getSize().width;
		int vheight = getVheight(target, uwidth);
	
		return (new Dimension (uwidth, vheight));
	}
}
