package ssa.clients.idsclie;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JViewport;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/** Permit a visible window to "slide left and right"
  * over objects placed in standard layout manner below.
  */

public class overlayLayout implements LayoutManager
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
	 * Exactly one child should be added as "base" and one as "glass"; sizing and layout throw
	 * NullPointerException if either is missing.
	 */
	private Component base, glass;
	private JViewport jview;

    //  Add a component to this container
	public void addLayoutComponent(String name, Component comp)
	{
	    sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// Throws NullPointerException if a component is added with no constraint name.
		if ( name.equals("base") )
		{
			base = comp;
		}
		else
		if ( name.equals("glass") )
		{
			glass = comp;
		}
	}

	public void setView(JViewport view)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		jview = view;
	}

	/**
	 * Returns the viewport's visible extent when a viewport is set, otherwise the parent's
	 * preferred size.
	 */
	public Dimension getGlassWidth(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		return (jview != null) ? jview.getExtentSize() : parent.getPreferredSize();
	}

	public Point getGlassPosition(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// Without a viewport the glass sits at the parent's top-left inset.
		return (jview != null) ? jview.getViewPosition() : new Point(parent.getInsets().left, parent.getInsets().top);
	}

	/** Components are kept until replaced; nothing to do here.
	  */
	public void removeLayoutComponent(Component c)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

	}

	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			Insets insets = parent.getInsets();

			int totalHeight = base.getPreferredSize().height > glass.getPreferredSize().height ?
				base.getPreferredSize().height : glass.getPreferredSize().height;

			int maxWidth = base.getPreferredSize().width > glass.getPreferredSize().width ?
				base.getPreferredSize().width : glass.getPreferredSize().width;

			/* Dimension is used for width and height */
			Dimension d = new Dimension(maxWidth  + (insets.left + insets.right),
			totalHeight + (insets.top + insets.bottom));

			return d;
		}
	}

	/** Return the minimum size: the base's preferred height and the
	  * greater of the base and glass preferred widths.
	  */
	public Dimension minimumLayoutSize(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
	
		synchronized (parent.getTreeLock())
		{
			Insets insets = parent.getInsets();

			// The glass height is left out here, so only the base sets the minimum height.
			int totalHeight = base.getPreferredSize().height;
			int maxWidth = base.getPreferredSize().width > glass.getPreferredSize().width ?
			base.getPreferredSize().width : glass.getPreferredSize().width;

			/* Dimension is used for width and height */
			Dimension d = new Dimension(maxWidth  + (insets.left + insets.right),
			totalHeight + (insets.top + insets.bottom));
		
			return d;
		}
	}

	/**
	 * Lay out the container and its components by setting the
	 * position and size of each component. 
	 * @param parent the container to be laid out
	 * */
	public void layoutContainer(Container parent)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
		
		synchronized (parent.getTreeLock())
		{
			Insets insets = parent.getInsets();
			Point pt = getGlassPosition(parent);
			Dimension dm = getGlassWidth(parent);

			// Sizing and validating the glass before the base lets the glass reach its final size
			// before the base is placed.
			glass.setSize( dm.width, preferredLayoutSize(parent).height - (insets.top + insets.bottom ));
			glass.invalidate();
			glass.validate();
		
			base.setBounds( insets.left ,insets.top , base.getPreferredSize().width,
			preferredLayoutSize(parent).height - (insets.top + insets.bottom ));
			base.invalidate();
			base.validate();

			// The glass follows the viewport's x position so it stays over the visible part of the
			// base while scrolling horizontally.
			glass.setBounds(pt.x, insets.top, dm.width,
			preferredLayoutSize(parent).height - (insets.top + insets.bottom ));
			glass.invalidate();
			glass.validate();
		}
	}

}
