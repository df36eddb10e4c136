package ssa.gui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ssa.ssautil.Ssautil;

/**
 * This class has table level enhanced functionality : Cut/Copy/Paste with Ctrl keys 
 * and delete record with Del key
 *
 * Cut/Copy: Copy data in the selected rows ($selectedRows) and column names into 
 * new Properties (p) object. Data format is like <"rows-data", String[$selectedRows][$total_columns_count]>, 
 * <"column-names", columnNames[$totaol_columns]>
 *
 * Delete: Removes rows for the selected index(s)
 *
 * Paste: Take data from the Properties object and pastes into the table. Before records are inserted into
 * the table, it maps the column names. If the column names are same as that of the destination table, 
 * they are copied across. If not, just null is copied into that column. Data from column names are 
 * copied to this table. New rows are inserted next to the selected row.
 *
 * This class also provides pop-up menu for cut, copy and paste.
 * 
 */
public class SSATable
   extends JTable
   implements KeyListener
{
    /**
     * Static, so one clipboard is shared by every SSATable in the process; this lets copy in one
     * table and paste in another work.
     */
    static public Properties dataInClipboard = null;
    protected boolean allowEditFunctionality = false;
    private EditMouseListener elst = new EditMouseListener(this);
    protected boolean pasteBeforeSelectedRow = false;

    public SSATable()
    {
      super();
      addEditListener();
    }

    public SSATable(int rows, int columns)
    {
      super(rows, columns);
      addEditListener();
    }

    public SSATable(Object[][] rowData, Object[] columnNames)
    {
      super(rowData, columnNames);
      addEditListener();
    }

    public SSATable(TableModel dm)
    {
      super(dm);
      addEditListener();
    }

    public SSATable(TableModel dm, TableColumnModel cm)
    {
      super(dm, cm);
      addEditListener();
    }

    public SSATable(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
    {
      super(dm, cm, sm);
      addEditListener();
    }

    public SSATable(Vector data, Vector columnNames)
    {
      super(data, columnNames);
      addEditListener();
    }

    private void addEditListener()
    {
      // add Cut/Copy/Paste listener for table and table header (header for column moving)
      JTableHeader header = this.getTableHeader();
      // The header may be null, for example before the table is placed in a scroll pane; key
      // events on it are only caught when it exists.
      if (null != header)
      {
         header.addKeyListener(this);
      }

      this.addKeyListener(this);
      this.addMouseListener(elst);
    }

    public void setDataInClipboard(Properties d)
    {
        dataInClipboard = d;
    }

    public Properties getDataInClipboard()
    {
       return dataInClipboard;
    }

    /**
    	 * This method copies data in the selected rows into internal global var 'dataInClipboard' that can 
        * be used by paste method
    	 */
      private void copyData()
      {
         Properties p = new Properties();
         p.put("origin-name", this.getName());

         // copy column names : column count may not be same as that of getColumnName() count, so take count separately
         int columnCount = this.getColumnCount();
         TableColumnModel tcModel = this.getColumnModel();
         String[] colNames = new String[columnCount];
         for (int index = 0; index < columnCount; index++)
         {
            Object o = tcModel.getColumn(index).getIdentifier();
            if (null != o)
            {
               // pasteData maps the columns by these identifiers, so each is kept
               colNames[index] = o.toString();
            }
            else
              colNames[index] = null;
         }
         p.put("column-names", colNames);

         // copy data
         int[] slRows = this.getSelectedRows();
         // Rows are stored as strings taken from toString, so pasted cells hold Strings whatever
         // their original type; null cells become "".
         String[][] allRows = new String[slRows.length][columnCount];
         for (int index = 0; index < slRows.length; index++)
         {
            for (int cIdx = 0; cIdx < columnCount; cIdx++)
            {
              Object value = this.getValueAt(slRows[index], cIdx);
              allRows[index][cIdx] = null == value ? "" : this.getValueAt(slRows[index], cIdx).toString();
            }
         }
         p.put("rows-data", allRows);

         // remove selection and copy p to internal var
         this.clearSelection();
         this.setDataInClipboard(p);
      }

    private void cutData()
    {
       int[] slRows = this.getSelectedRows();
       this.copyData();
       // copyData clears the selection, and deleteData removes the selected rows
       for (int i = 0; i < slRows.length; i++)
          this.addRowSelectionInterval(slRows[i], slRows[i]);
       this.deleteData();
    }

    /**
     * Assumes the model is a DefaultTableModel, otherwise the cast throws.
     */
    private void deleteData()
    {
       // remove selected rows; earlier removals shift the later indexes down
       int[] slRows = this.getSelectedRows();
       for (int i=0; i<slRows.length; i++)
       {
          ((DefaultTableModel)this.getModel()).removeRow(0==slRows[i] ? 0 : (slRows[i]-i));
       }

       if (this.isEditing())
         this.removeEditor();
    }

    /**
     * Relies on isTableCompatible having stored "current-column-names" into the clipboard data;
     * the call order below must not change.
     */
    protected void pasteData()
    {
       Properties data = this.getDataInClipboard();
       if(null == data)
        return;
	  if (!this.isTableCompatible())
	  {
	     Ssautil.msgBoxBeep(this, "Data in the clipboard is not compatible with this table", "Paste warning", JOptionPane.INFORMATION_MESSAGE);
		  return;
	  }

   // paste data
       Object o = data.get("column-names");
       if ((null == o) || (!(o instanceof String[])))
       {
         return;
       }

       String[] columnNames = (String[]) o;

       o = data.get("rows-data");
       if ((null == o) || (!(o instanceof String[][])))
       {
         return;
       }

       String[][] rowsData = (String[][]) o;

       // current column identifiers
       o = data.get("current-column-names");
       if ((null == o) || (!(o instanceof String[])))
       {
         return;
       }

       String[] currentColumnNames = (String[]) o;

       // map columnNames to currentColumns
       // mapped array marks -1 as always null
       int[] mappedColumns = new int[this.getColumnCount()];
       boolean found = false;
       for (int i = 0; i < currentColumnNames.length; i++)
       {
         found = false;
         for (int j = 0; j < columnNames.length; j++)
         {
            if (((null != currentColumnNames[i]) && (null != columnNames[j])) && (currentColumnNames[i].equalsIgnoreCase(columnNames[j])))
            {
              mappedColumns[i] = j;
              found = true;
            }
         }

         if (!found)
         {
            mappedColumns[i] = -1; // always null
         }

       }

       // insert next to selected row
       int insertBeforeRow = 0;
       if (-1 != this.getSelectedRow())
       {
          // Paste Before inserts at the selected row, plain paste just after it.
          insertBeforeRow = pasteBeforeSelectedRow ? this.getSelectedRow() : this.getSelectedRow() + 1;
       }
       // With no selection, rows go in at the top.
       insertBeforeRow = insertBeforeRow < 0 ? 0 : insertBeforeRow;

       // insert row coy data
       String[] newData;
       for (int i = 0; i < rowsData.length; i++)
       {
         // copy mapped data
         newData = new String[this.getModel().getColumnCount()];
         for (int j = 0; j < this.getColumnCount(); j++)
         {
            // Mapped by view column, and placed in that column's model position.
            newData[this.convertColumnIndexToModel(j)] = (-1 == mappedColumns[j]) ? null : rowsData[i][mappedColumns[j]];
         }
         ((DefaultTableModel)this.getModel()).insertRow(insertBeforeRow + i, newData);
       }

       this.clearSelection();
    }

    public void allowEdits(boolean bFlag)
    {
       allowEditFunctionality = bFlag;
    }

    public boolean isAllowingEdits()
    {
       return allowEditFunctionality;
    }

    /**
     * Has a side effect: it stores this table's column identifiers in the shared clipboard data
     * for pasteData to read; it runs on every mouse release.
     */
    protected boolean isTableCompatible()
    {
		Properties data = this.getDataInClipboard();
         if(null == data)
         return false;
		String destTableName = this.getName();
		Object o = data.get("origin-name");
		// A table with no name can never accept a paste, even from itself.
		if((null == o) || (null == destTableName))
			return false;

		boolean sameTable = (destTableName.equalsIgnoreCase(o.toString()));

       // current column identifiers
		TableColumnModel currentColumnModel = this.getColumnModel();
       int currentColumnCount = this.getColumnCount();
       String[] currentColumnNames = new String[currentColumnCount];

       for (int i = 0; i < currentColumnCount; i++)
       {
         o = currentColumnModel.getColumn(i).getIdentifier();
         currentColumnNames[i] = (null != o) ? o.toString() : null;
       }
       data.put("current-column-names", currentColumnNames); // save for paste operation

       o = data.get("column-names");
       if ((null == o) || (!(o instanceof String[])))
       {
         return false;
       }

       String[] copyColumnNames = (String[]) o;
       // Pasting back into the table it came from is always allowed, whatever the column names.
       if (sameTable)
       {
          return true;
       }
       else
       {
          // see if any names match in both tables
          for (int i = 0; i < currentColumnNames.length; i++)
          {
             for (int j = 0; j < copyColumnNames.length; j++)
             {
               if (((null != currentColumnNames[i]) && (null != copyColumnNames[j])) && (currentColumnNames[i].equalsIgnoreCase(copyColumnNames[j])))
               {
                  return true;
               }
             }
          }
       }
       return false;
    }

    ///////////////////// Key Listener ////////////////////////////
   public void keyReleased(KeyEvent e)
   {
      int ch = e.getKeyCode();

      if (e.isControlDown())
      {
         if (KeyEvent.VK_C == ch)
         {
            this.copyData();
         }
         else if (KeyEvent.VK_X == ch)
         {
            if(allowEditFunctionality)
              this.cutData();
            else
               this.showNotPermitted();
         }
         else if (KeyEvent.VK_V == ch)
         {
            if(allowEditFunctionality)
            {
              this.pasteData();
              // the Paste Before item sets the flag for this one paste
              pasteBeforeSelectedRow = false;
            }
            else
               this.showNotPermitted();
         }
      }
      else if (KeyEvent.VK_DELETE == ch)
      {
         if(allowEditFunctionality)
           this.deleteData();
		  else
           this.showNotPermitted();
      }

   }

   public void keyPressed(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

   /////////////////////
   // pop-up mouse listener can be attached to JTable or JTableHeader   
   ////////////////////

    static class EditMouseListener extends MouseAdapter implements ActionListener  
    {
        // JPopupMenu that appears on right mouse click event
        private JPopupMenu popUp;
        private Component comp;
        private JMenuItem cutMenuItem;
        private JMenuItem copyMenuItem;
        private JMenuItem pasteMenuItem;
        private JMenuItem pasteBeforeMenuItem;

        private final static int ACT_CUT = 0;
        private final static int ACT_COPY = 1;
        private final static int ACT_PASTE = 2;
        private final static int ACT_INSERT_BEFORE = 3;

        // ref. to external JTable
        private final SSATable table;    


        public EditMouseListener(SSATable table)
        {
		  this.table = table;
           // Create the JPopupMenu
           popUp = new JPopupMenu();
           cutMenuItem = new JMenuItem("Cut");
		   cutMenuItem.setName("cut");
           cutMenuItem.addActionListener(this);
           cutMenuItem.setActionCommand("" + ACT_CUT);
           copyMenuItem = new JMenuItem("Copy");
		   copyMenuItem.setName("copy");
           copyMenuItem.addActionListener(this);
           copyMenuItem.setActionCommand("" + ACT_COPY);
           pasteMenuItem = new JMenuItem("Paste");
 		 pasteMenuItem.setName("paste");
          pasteMenuItem.addActionListener(this);
           pasteMenuItem.setActionCommand("" + ACT_PASTE);
           pasteBeforeMenuItem = new JMenuItem("Paste Before");
 		 pasteBeforeMenuItem.setName("pastebefore");
          pasteBeforeMenuItem.addActionListener(this);
           pasteBeforeMenuItem.setActionCommand("" + ACT_INSERT_BEFORE);

           popUp.add(cutMenuItem);
           popUp.add(copyMenuItem);
           popUp.add(pasteMenuItem);
           popUp.add(pasteBeforeMenuItem);
        }

        public void mousePressed(MouseEvent e)
        {
           mouseReleased(e);
        }

        public void mouseReleased(MouseEvent e)
        {
           boolean isRowSelected = table.getSelectedRows().length > 0;
           boolean rv = table.isTableCompatible();

            //Get source component of mouse event
            comp = (Component) e.getSource();
            // Items are enabled on each mouse release, before the popup trigger is checked, so the
            // state fits the current selection.
            copyMenuItem.setEnabled(isRowSelected);
            cutMenuItem.setEnabled(table.allowEditFunctionality && isRowSelected);
            pasteMenuItem.setEnabled(table.allowEditFunctionality && rv);
            pasteBeforeMenuItem.setEnabled(table.allowEditFunctionality && rv);

           //If it is a popup event show the popup menu at x,y position on this component
            if (e.isPopupTrigger()) {
                popUp.show(comp, e.getX(), e.getY());
            }
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Use the ActionListener on the items in the JPopupMenu to figure out
            // which action was selected.
            int action = Integer.parseInt(evt.getActionCommand());

            // Menu actions post synthetic Ctrl key releases so that they go through keyReleased
            // and its permission checks.
            switch (action) {
                case ACT_CUT:
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0L, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_X, KeyEvent.CHAR_UNDEFINED));
                    break;
                case ACT_COPY:
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0L, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
                    break;
                case ACT_PASTE:
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0L, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
                    break;
                case ACT_INSERT_BEFORE:
                    table.pasteBeforeSelectedRow = true;
                    // The flag is read when the posted event is handled, so no other paste may
                    // reset it before then.
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, 0L, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
                    break;

                default:
                    System.out.println("Unhandled ActionCmd:"+action);
            }
        }
    }

	private void showNotPermitted()
	{
		Ssautil.msgBoxBeep(this, "This action is not permitted on this table", "Edit warning", JOptionPane.INFORMATION_MESSAGE);
	}

}
