/*
 * Keeps a Swing list's entries in order using a supplied SSAComparator. Each constructor funnels
 * into the model-and-comparator constructor, then fills the DefaultListModel and calls sort().
 * sort() copies the entries into an array, orders the array with doSort(), and writes it back.
 * Later entries can be appended as they are, or placed in order by add(obj, true), which uses
 * findInsertionPoint().
 */
package ssa.gui;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import ssa.ssautil.SSAComparator;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSASortedList
   extends JList
{
private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE "+
"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE "+
"VENDOR (FORMERLY SAMPLE COMPANY), "+
"A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
    /**
     * Used by doSort and findInsertionPoint, so any path that sorts or does an ordered add needs
     * it set.
     */
    private SSAComparator comparator;

   public SSASortedList()
   {
      this(new DefaultListModel(), null);
      sd.ssaEnter();
   }

   public SSASortedList (Vector values, SSAComparator comp)
   {
      this(new DefaultListModel(), comp);
      sd.ssaEnter();

      DefaultListModel model = (DefaultListModel)getModel();
      int sz = values.size();
      for(int index = 0; index <sz; index++)
         model.addElement(values.elementAt(index));

      sort();
   }

   public SSASortedList(Object [] initialListElements, SSAComparator comp)
   {
      this(new DefaultListModel(), comp);
      sd.ssaEnter();

      DefaultListModel model = (DefaultListModel)getModel();
      for(Object obj:initialListElements)
         model.addElement(obj);

      sort();
   }

   public SSASortedList(DefaultListModel model, SSAComparator comp)
   {
      super(model);
      sd.ssaEnter();

      comparator = comp;
   }

   /**
    * Sorts a copy rather than the model, so the model changes only in the final write-back.
    */
   private void sort()
   {
      sd.ssaEnter();

        DefaultListModel model = (DefaultListModel)getModel();
        int sz = model.getSize();
        Object [] elements = new Object[sz];
        for(int index = 0; index < sz; index++) {
            elements[index] = model.get(index);
        }
        doSort(elements);
      for(int index = 0; index < sz; index++)
      {
         Object o = model.getElementAt(index);
         // Compares by identity, so positions whose object did not move are left alone and fire no
         // change event.
         if(o != elements[index])
            model.set(index, elements[index]);
      }
   }

   /**
    * For each position i, swaps in any later element that compares smaller, so i ends up holding
    * the minimum of the rest. Example [3,1,2]: i=0 swaps 3 and 1 to give [1,3,2]; i=1 swaps 3 and
    * 2 to give [1,2,3].
    */
   private void doSort(Object [] list)
   {
      sd.ssaEnter();

        for(int i = 0; i < list.length; i++) {
            for(int j=i+1; j< list.length; j++) {
                    if(comparator.compare(list[i], list[j]) > 0) {
                        Object temp = list[i];
                        list[i] = list[j];
                        list[j] = temp;
                    }
            }
        }
   }

   public void add(Object obj, boolean sorted)
   {
      sd.ssaEnter();

        DefaultListModel model = (DefaultListModel)getModel();
        if(sorted == false) {
            model.addElement(obj);
        }else {
            int pos = findInsertionPoint(obj);
            model.insertElementAt(obj, pos);
        }
   }

   /**
    * Returns the index of the first element greater than obj, so obj goes after any equal
    * elements, and 0 for an empty list. Example: in [1,3], inserting 2 passes 1 (compare ≤ 0) and
    * stops at 3, giving 1.
    */
   private int findInsertionPoint(Object obj)
   {
      sd.ssaEnter();

        DefaultListModel model = (DefaultListModel)getModel();
        int pos;
        for(pos = 0; pos < model.getSize(); pos++) 
        {
            int val = comparator.compare(model.get(pos), obj);
            if(val > 0)
                break;
        }
        return pos;
   }
}
