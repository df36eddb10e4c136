/*
 * A JPanel that carries the data row it stands for and passes invalidation down to its direct
 * children. glassLayout reads the row through getDataIndex to find the table row where the panel
 * is placed.
 */
package ssa.clients.idsclie;

import javax.swing.JPanel;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class tablePanel extends JPanel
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
	/**
	 * Stays -1 until setDataIndex is called.
	 */
	private int datarow = -1;

	public void setDataIndex(int index)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		datarow = index;
	}

	public int getDataIndex()
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		return datarow;
	}

	public void invalidate()
	{
		super.invalidate();

		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();


		// Invalidates each direct child as well, so a relayout also re-measures the nested panels.
		int nmembers = getComponentCount();
		for ( int i = 0; i < nmembers; i++ )
		{
			getComponent(i).invalidate();
		}
	}
}
