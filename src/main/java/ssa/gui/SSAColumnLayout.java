package ssa.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/** A simple layout manager that stacks components in a single column.
     * Each component is stretched to the width of the container. The first
     * visible component gets the height left over by the others, up to the
     * largest preferred height it has reported; the rest get their preferred height.
     */
public class SSAColumnLayout implements LayoutManager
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
    * For vertical gap between components.
    * @serial
    */
   private int vgap;
   /**
    * The largest preferred height the first visible child has ever reported. It only grows, so
    * that child never shrinks its cap when its content gets smaller.
    */
   private int varMemHeight = 0;

   /**
    * Create a new column layout manager
    */
   public SSAColumnLayout()
   {
      this(0);
      sd.ssaEnter();
   }

   /**
    * Create a new column layout manager with the indicated vertical
    * gap between components.
    */
   public SSAColumnLayout(int vgap)
   {
      this.vgap = vgap;
      sd.ssaEnter();
   }

   /**
    * Adds the specified component with the specified name to the layout.
    * @param name the component name
    * @param comp the component to be added
    */
   public void addLayoutComponent(String name, Component comp)
   {
      sd.ssaEnter();
   }

   /**
    * Removes the specified component from the layout.
    * @param comp the component to be removed
    */
   public void removeLayoutComponent(Component comp)
   {
      sd.ssaEnter();
   }

   /**
    * Returns the preferred dimensions for this layout given the components
    * in the specified target container.
    * @param target the component which needs to be laid out
    * @see Container
    * @see #minimumLayoutSize
    * @return the preferred dimensions to lay out the
    * subcomponents of the specified container
    */
   public Dimension preferredLayoutSize(Container target)
   {
      sd.ssaEnter();
      Dimension minsize = new Dimension(0, 0);
      int ncomponents = target.getComponentCount();

      Insets insets = target.getInsets();

      for (int i = 0; i < ncomponents; i++)
      {
         Component comp = target.getComponent(i);
         if (comp.isVisible())
         {
            Dimension csize = comp.getPreferredSize();

            minsize.width = Math.max(minsize.width, csize.width);

            if (i > 0)
            {
               // Uses the index, not a visible count, so a hidden first child still lets the next
               // visible one add a gap.
               minsize.height += vgap;
            }

            minsize.height += csize.height;
         }
      }

      minsize.width += insets.left + insets.right;
      // Adds one vgap above and one below. For example, two visible children of heights 20 and 30
      // with vgap 5 give 20+5+30+10 = 65 plus the insets.
      minsize.height += insets.top + insets.bottom + vgap * 2;

      return minsize;
   }


   /**
    * Returns the minimum dimensions for this layout given the components
    * in the specified target container.
    * @param target the component which needs to be laid out
    * @see Container
    * @see #preferredLayoutSize
    * @return the minimum dimensions to lay out the
    * subcomponents of the specified container
    */
   public Dimension minimumLayoutSize(Container target)
   {
      sd.ssaEnter();
      Dimension minsize = new Dimension(0, 0);
      int ncomponents = target.getComponentCount();

      Insets insets = target.getInsets();

      for (int i = 0; i < ncomponents; i++)
      {
         Component comp = target.getComponent(i);
         if (comp.isVisible())
         {
            Dimension csize = comp.getMinimumSize();

            minsize.width = Math.max(minsize.width, csize.width);

            // The first component's height is not counted.
            if (i > 0)
            {
               minsize.height += vgap;
               minsize.height += csize.height;
            }
         }
      }

      minsize.width += insets.left + insets.right;
      minsize.height += insets.top + insets.bottom + vgap * 2;

      return minsize;
   }

   /**
    * Lays out the container in the specified panel.
    * @param parent the specified component being laid out.
    * @see Container
    */
   public void layoutContainer(Container parent)
   {
       sd.ssaEnter();
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();
      int h = 0;
      // The first visible child is placed at insets.top + vgap.
      int nextY = insets.top + vgap;
      Component	big = null;
      Dimension psize = parent.getSize();

      for (h = 0; h <ncomponents; h++)
      {
         big = parent.getComponent(h);
         if (big.isVisible())
         {
            break;
         }
      }
      // big is the last child even if none is visible. It is null only when the container has no
      // children, so an all-hidden container still runs the layout.
      if (null == big)
      {
         return;
      }

      // Find sizing of all components besides the one to make bigger.
      int others = insets.bottom;

      for (int i = h + 1; i < ncomponents; i++)
      {
         Component comp = parent.getComponent(i);
         if (comp.isVisible())
         {
            Dimension cpsize = comp.getPreferredSize();
            others += cpsize.height + vgap;
         }
      }

      Dimension cpsize = big.getPreferredSize();
      if (cpsize.height > varMemHeight)
      {
      	varMemHeight = cpsize.height;
      }

      int w = psize.width - (insets.left + insets.right);
      // Height left for the first child, capped at varMemHeight. It can go negative when the
      // others overflow; e.g. height 200, others 150, top 0, vgap 5 gives 45.
      int hc = (psize.height - (others + insets.top + vgap));
      hc = (hc < varMemHeight ? hc : varMemHeight);

      // Give the remaining space to one of the components.
      big.setSize(w, hc);
      big.setLocation(insets.left, (insets.top + vgap));
      nextY = insets.top + vgap + hc + vgap;

      // The un-bigger ones...
      for (int i = 1; i < ncomponents; i++)
      {
         Component comp = parent.getComponent(i);

         if (comp.isVisible())
         {
            if (big == comp)
            {
               // We've already adjusted the bigger one.
               continue;
            }

            cpsize = comp.getPreferredSize();

            comp.setSize((psize.width - (insets.left + insets.right)),
                  cpsize.height);
            comp.setLocation(insets.left, nextY);
            nextY += vgap + cpsize.height;
         }
      }
   }
}
