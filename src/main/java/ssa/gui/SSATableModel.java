/*
 * Adds click-to-sort columns to a DefaultTableModel. addMouseListenerToHeaderInTable binds the
 * model to a table and listens for header clicks. A click maps the view column to a model column,
 * calls sortByColumn, and sets an up or down arrow on the clicked header. The model is its own
 * Comparator: sort() hands rows to Collections.sort, and compare() orders them by the current
 * column. ascendCol holds a per-column direction, 1 or -1, that each sort flips. Adding or
 * inserting rows first clears every header arrow through the bound table.
 */
package ssa.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/**
 * This class is an enhanced functionality of TableModel
 *
 * 1. Column sorting: Permits user interaction with column headers to sort values. After sort, image 
 * is shown in column header. Note: Uses SSAButtonHeaderRenderer class to render 
 * button images.
 *
 */
public class SSATableModel
   extends DefaultTableModel
   implements Comparator
{
private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE "+
"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE "+
"VENDOR (FORMERLY SAMPLE COMPANY), "+
"A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
    private JTable currentTable = null;

	protected int currCol;
	/**
	 * One Integer per model column, in column order: 1 sorts ascending, -1 descending. Compare
	 * multiplies its raw result by this value.
	 */
	protected Vector ascendCol;

   protected Integer one = new Integer(1);
   protected Integer minusOne = new Integer(-1);

	private JTableHeader tableHeader;
   protected final ImageIcon ascendingImage = new ImageIcon(SSATableModel.class.getResource("/ssa/nm3img/sortup.gif"));
   protected final ImageIcon descendingImage = new ImageIcon(SSATableModel.class.getResource("/ssa/nm3img/sortdown.gif"));

   /**
    * Constructor method
    */

   public SSATableModel()
   {
      super();
      sd.ssaEnter();

      ascendCol = new Vector();
   }

   public void addColumn(Object columnIdentifier)
   {
      super.addColumn(columnIdentifier);
      sd.ssaEnter();

      // Keeps ascendCol the same length as the column list, so get(currCol) is in range. Each new
      // column starts ascending.
      ascendCol.add(one);
   }

   public void addColumn(Object columnIdentifier, Object[] columnData)
   {
      super.addColumn(columnIdentifier, columnData);
      sd.ssaEnter();
      ascendCol.add(one);
   }

   public void addColumn(Object columnIdentifier, Vector columnData)
   {
      super.addColumn(columnIdentifier, columnData);
      sd.ssaEnter();
      ascendCol.add(one);
   }

   /**
    * Rows added after a sort may break the order, so the arrows are cleared first.
    */
   public void addRow(Object[] rowData)
   {
      sd.ssaEnter();
        clearImage();
        super.addRow(rowData);
   }

   public void addRow(Vector rowData)
   {
      sd.ssaEnter();
        clearImage();
        super.addRow(rowData);
   }

   public void insertRow(int row, Vector rowData)
   {
      sd.ssaEnter();
        clearImage();
        super.insertRow(row, rowData);
   }

   public void insertRow(int row, Object[] rowData)
   {
      sd.ssaEnter();
        clearImage();
        super.insertRow(row, rowData);
   }

   /**
    * Compares the objects. Used by sort()
    */
   public int compare(Object o1, Object o2)
   {
      sd.ssaEnter();

      Vector row1 = (Vector)o1;
      Vector row2 = (Vector)o2;
      int result = 0;
      // Read once per compare. Sort flips the value only after Collections.sort returns, so the
      // sort uses the direction stored before the call.
      int ascend_value = ((((Integer)ascendCol.get(currCol))).intValue());

      // original value can be null
      if((null == row1) && (null == row2))
      {
         return 0; // equality
      }
      else if(null == row2)
      {
         return 1 * ascend_value;
      }
      else if(null == row1)
      {
         return -1 * ascend_value;
      }

      Object obj1 = row1.get(currCol);
      Object obj2 = row2.get(currCol);

      // original value can be null
      if ((null == obj1) && (null == obj2))
      {
         return 0;
      }
      else if (null == obj2)
      {
         return 1 * ascend_value;
      }
      else if(null == obj1)
      {
         return -1 * ascend_value;
      }

      // Define ordering for different types of values
      if ((obj1 instanceof Number) && (obj2 instanceof Number))
      {
         // Mixed number types compare by double value. For example, Integer 3 against Double 2.5
         // gives 3.0 > 2.5, which returns ascend_value.
         double d1 = ( (Number) obj1).doubleValue();
         double d2 = ( (Number) obj2).doubleValue();
         if (d1 == d2)
         {
            return 0; // equality
         }
         else if (d1 > d2)
         {
            return 1 * ascend_value;
         }
         else
         {
            return -1 * ascend_value;
         }
      }
      else if ((obj1 instanceof Boolean) && (obj2 instanceof Boolean))
      {
         // True sorts after false when ascending.
         boolean b1 = ( (Boolean) obj1).booleanValue();
         boolean b2 = ( (Boolean) obj2).booleanValue();
         if (b1 == b2)
         {
            return 0; // equality
         }
         else if (b1)
         {
            return 1 * ascend_value;
         }
         else
         {
            return -1 * ascend_value;
         }
      }
      else if ((obj1 instanceof String) && (obj2 instanceof String))
      {
         // return a value : ascend_val * (string1, string2);
         // Note: its assumed that strings are ascended and descended wrt. their
         // ascii values
         return ascend_value * (obj1.toString().toLowerCase().compareTo(obj2.toString().toLowerCase()));
      }
      else if ((obj1 instanceof Comparable) && (obj2 instanceof Comparable))
      {
         // Comparables of different types can throw ClassCastException. The catch then falls
         // through to comparing their toString() values. Strings above are compared after
         // lowercasing, so case is ignored.
         Comparable c1 = (Comparable) obj1;
         Comparable c2 = (Comparable) obj2;
         try
         {
            result = c1.compareTo(c2);
            return ascend_value * result;
         }
         catch (ClassCastException d3)
         {
            // Same class cast exception handle below
         }

      }

      // Default: use the value type to create ordering
      return ascend_value * (obj1.toString().compareTo(obj2.toString()));
   }

   /**
    * Sorts this table's rows by the current column and toggles that column's sort direction
    */
   public void sort()
   {
      sd.ssaEnter();

      // Sorts the rows in place, then replaces this column's entry in ascendCol with the opposite
      // sign. Example: an entry of 1 gives an ascending sort and is stored as -1, so the next
      // click sorts descending.
      Collections.sort(dataVector, this);
      Integer i = ((Integer)ascendCol.get(currCol));
      ascendCol.remove(currCol);
		if (i.equals(one))
			ascendCol.add(currCol, minusOne);
		else
			ascendCol.add(currCol, one);
   }

   public void sortByColumn(int col)
   {
		currCol = col;
      sd.ssaEnter();
		sort();
		// One event for the whole model, since any row may have moved.
		fireTableChanged(new TableModelEvent(this));
   }

    public void clearImage()
    {
        sd.ssaEnter();
        // Reads currentTable, which only addMouseListenerToHeaderInTable sets. That call is
        // therefore needed before any addRow or insertRow. Each header renderer must be an
        // SSAButtonHeaderRenderer, or the cast fails.
        for (int i = 0; i < currentTable.getColumnCount(); i++)
        {
            TableColumn column = currentTable.getColumnModel().getColumn(i);
            ((SSAButtonHeaderRenderer)column.getHeaderRenderer()).setButtonImage(null);
            refreshImage(column);
        }
    }

   public void refreshImage(TableColumn tc)
   {
        sd.ssaEnter();
        // Widens the column by one pixel and then restores it. The net width is unchanged, but the
        // width changes make the header redraw with the new image.
        tc.setWidth(tc.getWidth()+1);
        tc.setWidth(tc.getWidth()-1);
   }

	public void addMouseListenerToHeaderInTable(JTable table) 
	{
        sd.ssaEnter();
	    final SSATableModel model = this;
	    final JTable tableView = table;
        // Stored for clearImage, which resets the arrows on this table's headers.
        currentTable = table;
	    tableView.setColumnSelectionAllowed(false);
	    MouseAdapter listMouseListener = new MouseAdapter() 
	    {
	      public void mouseClicked(MouseEvent e) 
	      {
              TableColumnModel columnModel = tableView.getColumnModel();
              // getColumnIndexAtX returns -1 past the last column. convertColumnIndexToModel
              // passes a negative index through unchanged, so the check below catches clicks
              // outside any column.
              int viewColumn = columnModel.getColumnIndexAtX(e.getX());
              int column = tableView.convertColumnIndexToModel(viewColumn);

              // The flag is read before sortByColumn flips it, so it is the direction this sort
              // uses. A value of 1 shows the ascending image on the clicked column, and every
              // other header is cleared.
              if(e.getClickCount() == 1 && column != -1) 
              {
                // direction used by the coming sort of the clicked column
                Integer flag = (Integer)ascendCol.get(column);
                model.sortByColumn(column);

                int colCnt = tableView.getColumnCount();
                for (int i = 0; i < colCnt; i++)
                {
                    TableColumn tc = columnModel.getColumn(i);
                    SSAButtonHeaderRenderer btnHeaderRenderer = (SSAButtonHeaderRenderer) tc.getHeaderRenderer();
                    if (i == viewColumn)
                    {
                        btnHeaderRenderer.setButtonImage(flag.equals(one) ? ascendingImage : descendingImage);
                    }
                    else
                    {
                        btnHeaderRenderer.setButtonImage(null);
                    }
                    refreshImage(tc);
                }
              }
	       }
	    };
	    tableHeader = tableView.getTableHeader();
	    tableHeader.addMouseListener(listMouseListener);
	}

}
