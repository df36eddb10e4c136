package ssa.clients.idsclie;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JTable;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/**
 * Lays out tablePanel children over a JTable so each panel starts at the top of its table row and
 * covers whole rows; every child must be a tablePanel or the casts throw ClassCastException.
 */
public class glassLayout implements LayoutManager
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
	
	private JTable editTable;
	private ViewTableModel editModel;
	
	public glassLayout( JTable table, ViewTableModel model )
	{
		super();

		editTable = table;
		editModel = model;
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
	}

	public void addLayoutComponent(String name, Component comp)
	{
	    sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
	}

	/** Remove the component passed in from the layout and release
	  * the blank rows reserved for it in the model.
	  */
	public void removeLayoutComponent(Component c)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// Releases the rows reserved for this panel by setting its blank count to zero at its
		// current display row.
		tablePanel sp = (tablePanel)c;
		int index = editModel.getDisplayIndex(sp.getDataIndex());

		editModel.setBlanks(index, 0);
	}

	/**	Return the preferred size. Cycle through the visible components
	  * to discover the greatest preferred width and the lowest
	  * preferred bottom edge.
	  */
	public Dimension preferredLayoutSize(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// Width starts at -1, so a container with no visible children reports width -1 rather than
		// 0.
		int maxWidth = -1, totalHeight = 0;
		synchronized (parent.getTreeLock())
		{
			int rows = parent.getComponentCount();
			int i;
			for ( i = 0; i < rows; i++ )
			{
				/*Retrieve each component */
				Component component = parent.getComponent(i);

				if ( component.isVisible())
				{
					// Ensure we have valid width and height
					component.validate();

					//Get preferred size
					Dimension d = component.getPreferredSize();

					//Find greatest width
					if ( d.width > maxWidth )
					{
						maxWidth = d.width;
					}

					Rectangle rect = component.getBounds();

					//Find lowest height
					if ( (rect.y + d.height) > totalHeight )
					{
						totalHeight = rect.y + d.height;
					}
				}

			}

		}

		/* Return the widest width and the lowest bottom edge found. */
		return new Dimension (maxWidth, totalHeight );
	}

	/** Return the minimum size. Cycle through the visible components
	  * to discover the greatest minimum width and the lowest
	  * minimum bottom edge.
	  */
	public Dimension minimumLayoutSize(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		int maxWidth = -1, totalHeight = 0;
		synchronized (parent.getTreeLock())
		{
			int rows = parent.getComponentCount();
			int i;
			for ( i = 0; i < rows; i++ )
			{
				/*Retrieve each component */
				Component component = parent.getComponent(i);

				if ( component.isVisible())
				{
					// Ensure we have valid width and height
					component.validate();

					//Get minimum size
					Dimension d = component.getMinimumSize();

					//Find greatest width
					if ( d.width > maxWidth )
					{
						maxWidth = d.width;
					}

					Rectangle rect = component.getBounds();

					//Find lowest height
					if ( (rect.y + d.height) > totalHeight )
					{
						totalHeight = rect.y + d.height;
					}
				}

			}

		}

		/* Return the widest width and the lowest bottom edge found. */
		return new Dimension (maxWidth, totalHeight);
	}
	
	/** Layout grid with one column */
	public void layoutContainer(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		int j;
		synchronized (parent.getTreeLock())
		{
			int rows = parent.getComponentCount();
			// All reservations are dropped first and rebuilt below from each panel's current row,
			// so panels that moved or were removed leave no stale blanks.
			editModel.clearBlanks();

			/* Store the components and their display rows in arrays. */
			tablePanel[] spare = new tablePanel[rows];
			int[] wkpos = new int[rows];
			for ( j = 0; j < rows; j++ )
			{
				spare[j] = (tablePanel)parent.getComponent(j);
				wkpos[j] = editModel.getDisplayIndex(spare[j].getDataIndex());
			}

			/* Sort the components by display row. */
			int k;
			// Bubble sort by display row, so panels are placed from the top down and each one's
			// reserved rows are in place before the rows below it are measured.
			for ( j = 1; j < rows; j++ )
			{
				for ( k = 0; k < (rows - j); k++ )
				{
					if ( wkpos[k] > wkpos[k+1] )
					{
						int swap = wkpos[k];
						wkpos[k] = wkpos[k+1];
						wkpos[k+1] = swap;

						tablePanel sw = spare[k];
						spare[k] = spare[k+1];
						spare[k+1] = sw;
					}
				}
			}

			// Start putting components in containers
			for ( int i = 0; i < rows; i++ )
			{
				j = spare[i].getDataIndex();

				/* Get display row for this component */
				int wsrow = editModel.getDisplayIndex(j);

				Rectangle bds = spare[i].getBounds();
				Rectangle dims = parent.getBounds();
				Rectangle dbds = editTable.getCellRect(wsrow, 0, true);

				// Giving the panel the full width with zero height before validating makes its
				// preferred height reflect the wrapping at that width.
				spare[i].invalidate();
				spare[i].setSize(dims.width, 0);
				spare[i].validate();

				Dimension prefdim = spare[i].getPreferredSize();

				/* Allocate space in whole table rows */
				int rowheight = (prefdim.height / dbds.height );
				if ( (prefdim.height % dbds.height) > 0)
				{
					rowheight += 1;
				}
				int newheight = rowheight * dbds.height;

				/* Reserve the table rows covered by this panel */
				editModel.setBlanks(wsrow, rowheight);

				spare[i].setBounds(bds.x, dbds.y, dims.width, newheight);
			}
		}

	}

}
