/*
 * Backs a Swing table that shows data records grouped by search id, where a record can take one
 * row or several. Two vectors are kept in step: DataRec holds one DataStore per record, ordered by
 * search and then by falling score, and DisplayRec holds one DisplayStore per visible row. Each
 * row points at its record by the record's unique index, not its position, so inserting or
 * removing records needs no renumbering of rows. getDataRow, getIndexRow, getDisplayRow and
 * getDataIndex translate between table row, record position and record index. Columns 0 and 1 show
 * expand state and selection, and columns from 2 on show the FDT fields.
 */
package ssa.clients.idsclie;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

class ViewTableModel extends AbstractTableModel {
  private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION "+
                    "AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE "+
                    "IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR "+
                    "(FORMERLY EXAMPLE TOOLS INC), A DIVISION OF PLACEHOLDER "+
                    "HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE "+
                    "TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE "+
                    "USER TO LEGAL LIABILITY.";

  /**
   * Most methods refresh this from SSADEBUG.debuggerFactory(this, sd) and call ssaEnter before
   * doing their work.
   */
  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

  /**
   * Field layout: getTop gives the field count, and getNameAt, getWidth and getRepeat give each
   * field's name, width and repeat flag.
   */
  private FDT fdt;
  private Vector   DataRec;
  private Vector   DisplayRec;
  /**
   * Source of the unique record indexes handed out by getCounter; clearRecs does not reset it, so
   * indexes stay unique across clears.
   */
  private int counter;
  private int repeat;
  /**
   * Highest field index below getTop whose getRepeat is false, or 0 if there is none; updateRows
   * reads this column to decide whether a record has anything to expand.
   */
  private int not_repeat;
  private int cols;
  
  /**
   * Filled lazily by getColumnClass and shared by all instances.
   */
  static Class integerClass;
  static Class booleanClass;
  static Class stringClass;

  public ViewTableModel(FDT fdt, int repeat) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    this.fdt = fdt;
    this.repeat = repeat;
    counter = 0;
    // Two fixed columns come before the fields, so with 5 fields the table has 7 columns.
    cols = this.fdt.getTop() + 2;

    DataRec = new Vector();
    DisplayRec = new Vector();
    
    // The loop keeps overwriting, so the last non-repeating field wins.
    for (int i = 0; i < this.fdt.getTop(); i++)
      if (!this.fdt.getRepeat(i))
	not_repeat = i;
  }

  public int getColumnCount() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    return  cols;
  }
  
  public int getRowCount() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    return DisplayRec.size();
  }
  
  public Object getValueAt(int row, int col) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    Object rc;
    
    if ((row < getRowCount()) && 
	col < cols && 
	row >= 0 && 
	col >= 0) {
      // Column 0 gives 1 for the collapsed top row of a record with more than one repeat, 2 once
      // that record is expanded, and 0 for every other row.
      if (col == 0) {
	int datapos = getDataRow(row);
	DisplayStore d = (DisplayStore)DisplayRec.elementAt(row);
	DataStore di = (DataStore)DataRec.elementAt(datapos);
	
	if (d.isTop() && (di.getRepeats() > 1)) {
	  if (!getExpand(row)) {
	    rc = new Integer(1);
	  } else {
	    rc = new Integer(2);
	  }
	} else {
	  rc = new Integer(0);
	}
      } else if (col == 1) {
	int datapos = getDataRow(row);
	DisplayStore d = (DisplayStore)DisplayRec.elementAt(row);
	DataStore di = (DataStore)DataRec.elementAt(datapos);
	
	// Only a record's top row shows its selection, so the checkbox appears once per record.
	if (d.isTop()) {
	  rc = new Boolean(di.getSelected());
	} else {
	  rc = new Boolean(false);
	}
      }	else {
	// Field columns are shifted by the two fixed columns.
	rc = getDataValue(row, col - 2);
      }
    } else {
      // Cells out of range give an empty string rather than throwing.
      rc = new String("");
    }
    
    return rc;
  }    
  
  public String getColumnName(int col) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    String rc;
    
    if (col > cols) {
      rc = "";
    } else {
      if (col == 0) {
	rc = "Repeats";
      } else if (col == 1) {
	rc = "Selected";
      } else {
	rc = fdt.getNameAt(col - 2);
      }
    }
    
    return rc;
  }
  
  public int getRecCount() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    return DataRec.size();
  }

  /**
   * Always returns 0.
   */
  public int clearRecs() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int num_records = 0;
    
    DataRec = new Vector();
    DisplayRec = new Vector();
    return num_records;
  }
  
  public int removeSearch(int sid) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int i = 0;
    int startcount = getRowCount();

    // Finds the first record of the search; addRec keeps each search's records in one block, so
    // the next loop can delete the whole block.
    for (i = 0; i < getRecCount(); i++) {
      if (sid == ((DataStore)DataRec.elementAt(i)).getId()) {
	break;
      }
    }
    
    Ssautil.debug("place " + i, 3);    
    // i is not advanced, because removeDataRow shifts the next record into position i.
    while ((i < getRecCount()) && 
	   (sid == ((DataStore)DataRec.elementAt(i)).getId())) {
      removeDataRow(i);
    }
    
    int endcount = getRowCount();
    if (getRowCount() == 0) {
      clearRecs();
    }
    // Returns how many table rows were removed.
    return startcount - endcount;
  }
  
  public synchronized int addRec(DataRecord Data, boolean key, int sid) throws SSAException {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int pos = 0;    
    if (getRecCount() == 0) {
      try {
	return insertRec(Data, key, sid, pos);
      } catch (SSAException e) {
	// Code 1 marks a failure on an empty table, code 2 a failure on the sorted-insert path.
	e.SSARC(1);
	throw e;
      }
    } else {
      // find the correct search
      while ((pos < getRecCount()) && (sid != ((DataStore)DataRec.elementAt(pos)).getId())) {
	pos++;
      }
      
      // goto end of search
      while ((pos < getRecCount()) && (Data.getScore() <= ((DataStore)DataRec.elementAt(pos)).getData().getScore()) && 
	     (sid == ((DataStore)DataRec.elementAt(pos)).getId())) {
	pos++;
      }
      
      try {
	return insertRec(Data, key, sid, pos);
      } catch (SSAException e) {
	e.SSARC(2);
	throw e;
      }
    }
  }

  public int displayDataTransform(int index) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int rc;
    
    // Each record has at least one row, so a record's first row is never above its data position;
    // the scan can start at index. An index equal to the record count maps to the end of the
    // table.
    if (index == getRecCount()) {
      return getRowCount();
    } else {
      rc = index;
      while (rc < getRowCount()) {
	if (index == getIndexRow(((DisplayStore)DisplayRec.elementAt(rc)).getPos()))
	  break;
	rc++;
      }
    }
    
    return rc;

  }

  private int insertRec(DataRecord Data, boolean key, int sid, int pos) throws SSAException {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();

    // Every record owns at least one row, so more records than rows means the two vectors are out
    // of step.
    if (getRecCount() > getRowCount()) {
      throw new SSAException(1);
    }
    if (Data == null) {
      throw new SSAException(2);
    }

    // The row is found before the record is inserted, because the insert shifts every later data
    // position by one.
    int display_pos = displayDataTransform(pos);
    
    DataStore d = new DataStore(Data, sid, key, getCounter(), fdt, repeat);
    
    DataRec.insertElementAt(d, pos);
    DisplayStore di;
    int rows = 0;

    // A key record gets one row per repeat, with only row 0 left as top; any other record gets one
    // collapsed single row.
    if (key) {
      
    
    for (int i = 0; i < d.getRepeats(); i++) {
      di = new DisplayStore(i, d.getIndex());
      di.setSingle(false);
      if (i != 0) {
	di.setTop(false);
      }
      DisplayRec.insertElementAt(di, display_pos + i);
      rows++;
    }
    d.setRepeats(rows);
    } else {
      di = new DisplayStore(0, d.getIndex());
      di.setSingle(true);
      DisplayRec.insertElementAt(di, display_pos);
    }
   
    // Returns the table row of the new record's first row.
    return display_pos;
  }
  
  public synchronized int updateRows(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos;
    int first_pos;
    DataStore d;
    DisplayStore parent;
    
    if (!getExpand(rownum)) {
      /*
	if there is no second field, it will not expand
      */
      if ((Ssautil.stringpad(fdt.getWidth(not_repeat))).equals(getValueAt(rownum, not_repeat + 2).toString())) {
	return 1;
      }
      setExpand(rownum);
      
      data_pos = getDataRow(rownum);
      d = (DataStore)DataRec.elementAt(data_pos);
      // The collapsed single row is replaced by row 0 of the expanded form, and rows 1 to
      // repeats-1 are inserted directly below it.
      parent = new DisplayStore(0, d.getIndex());
      DisplayRec.setElementAt(parent, rownum);
      for (int i = 1; i < d.getRepeats(); i++) {
	DisplayStore di = new DisplayStore(i, d.getIndex());
	di.setSingle(false);
	di.setTop(false);
	DisplayRec.insertElementAt(di, rownum + i);     
      }
    } else {
      setExpand(rownum);
      
      data_pos = getDataRow(rownum);
      
      // Collapsing works from the group's top row, which becomes a single row again. Following
      // rows are deleted until the next row numbered 0, which starts another record, or the end.
      first_pos = getFirstRow(rownum);
      
      d = (DataStore)DataRec.elementAt(data_pos);
      parent = new DisplayStore(0, d.getIndex());
      parent.setSingle(true);
      DisplayRec.setElementAt(parent, first_pos);
      
      first_pos = first_pos + 1;
      while ((first_pos < getRowCount()) && 
	     (((DisplayStore)DisplayRec.elementAt(first_pos)).getRow() != 0)) {
	DisplayRec.removeElementAt(first_pos);
      }
    }
    // 0 tells the caller that the expand state changed.
    return 0;
  }
    
  private synchronized void insertBlanks(int datapos, int rows) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    DisplayStore d;
    // datapos here is a table row. skip counts the record's rows already present from that row,
    // capped at rows. If a record shows 2 rows from row 5 and rows is 4, skip is 2 and blanks
    // numbered 2 and 3 go in at rows 7 and 8.
    int row = getDataRow(datapos);
    int skip = 1;
    while (row == getDataRow(datapos + skip) &&
	   skip < rows) {
      skip++;
    }

    for (int j = skip; j < rows; j++) {
      d = new DisplayStore(j, getDataIndex(row));
      d.setBlank(true);
      d.setTop(false);
      DisplayRec.insertElementAt(d, datapos + j);
    }    
    
  }

  public synchronized void clearBlanks() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    for (int i = 0; i < getRowCount(); i++) {
      DisplayStore d = (DisplayStore)DisplayRec.elementAt(i);
      if (d.isBlank()) {
	// Stepping back rechecks index i, which now holds the row that followed the removed one.
	DisplayRec.removeElementAt(i);
	i--;
      }
    }
  }

  private synchronized void removeBlanks(int datapos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    DisplayStore d;
    int row = getDataRow(datapos);
    
    // The scan starts after the group's top row and moves on only past rows that are not blank, so
    // removals don't skip rows.
    int first_pos = getFirstRow(datapos);
    int current_pos = first_pos + 1;
    while ((current_pos < getRowCount()) &&
	   (row == getDataRow(current_pos))) {
      d = (DisplayStore)DisplayRec.elementAt(current_pos);
      if (d.isBlank()) {
	DisplayRec.removeElementAt(current_pos);
      } else {
	current_pos++;
      }
    }
  }

  public void setBlanks(int datapos, int rows) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // Old padding is always removed first, so calling again with a smaller count shrinks the
    // group.
    removeBlanks(datapos);
    if (rows > 0) {
      insertBlanks(datapos, rows);
    }
  }

  public void setkey(int datapos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    DisplayStore ds = (DisplayStore)DisplayRec.elementAt(datapos);
    ds.setkey(true);
  }

  public void setkey() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // Marks the last row, the one most recently appended.
    setkey(getRowCount() - 1);
  }

  public boolean iskey(int datapos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    DisplayStore ds = (DisplayStore)DisplayRec.elementAt(datapos);
    return ds.iskey();
  }

  public int getSearchRow(int pos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int rc = pos;
    int dataid;
    int dataid_pos;

    dataid_pos = getDataRow(rc);

    dataid = ((DataStore)DataRec.elementAt(dataid_pos)).getId();

    // Returns the first row of the first record that shares pos's search id.
    for (int i = 0; i < getRecCount(); i++) {

      if (dataid == ((DataStore)DataRec.elementAt(i)).getId()) {
	if (dataid == ((DataStore)DataRec.elementAt(i)).getId()) {
	  rc = getDisplayRow(i);
	  break;
	}
      }
    }

    return rc;
  }

  public DataRecord getRec(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos = getDataRow(rownum);

    return ((DataStore)DataRec.elementAt(data_pos)).getData();
  } 

  public int getSearchid(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // Only the upper bound is checked.
    if (rownum < getRowCount()) {
      int data_pos = getDataRow(rownum);
      
      return ((DataStore)DataRec.elementAt(data_pos)).getId();
    } else {
      return -1;
    }
  } 

  public boolean getZoomed(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos = getDataRow(rownum);

    return ((DataStore)DataRec.elementAt(data_pos)).getZoomed();
  }

  public void setZoomed(int rownum, boolean val) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos = getDataRow(rownum);

    ((DataStore)DataRec.elementAt(data_pos)).setZoomed(val);
  }

  public boolean getExpand(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos = getDataRow(rownum);

    // Expand state lives on the record, so every row of a record reports the same value.
    return ((DataStore)DataRec.elementAt(data_pos)).getChange();
  }

  public int getNumberDisplayrows(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int rc = 0;

    // Counts rows from the group's top row for as long as they point at the same record.
    int first_pos = getFirstRow(rownum);

    int data_pos = getDataRow(first_pos);
    
    while ((first_pos < getRowCount()) &&
	   (getDataRow(first_pos) == data_pos)) {
      rc++;
      first_pos++;
    }
    
    return rc;
  }  

  public void setExpand(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // updateRows calls this when it expands and when it collapses.
    int data_pos = getDataRow(rownum);

    ((DataStore)DataRec.elementAt(data_pos)).setChange();
  }

  public int[] getDataRows(int [] rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int rows[] = new int[rownum.length];

    for (int i = 0; i < rownum.length; i++) {
      rows[i] = getDataRow(rownum[i]);
    }

    return rows;
   }  


  public void removeDisplayRows(int datapos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int data_pos = -1;
    for (int i = 0; i < getRowCount(); i++) {
      data_pos = getIndexRow(((DisplayStore)DisplayRec.elementAt(i)).getPos());
      // i stays put while rows of this record are removed, since each removal shifts the next row
      // into i.
      while ((data_pos == datapos) && (i < getRowCount())) {
	Ssautil.debug("removeDisplayRows (" + datapos + ") display_place " + i, 3);
	DisplayRec.removeElementAt(i);
	if (i < getRowCount()) {
	  data_pos = getIndexRow(((DisplayStore)DisplayRec.elementAt(i)).getPos());
	}
      }
    }
  }
  
  public int removeDataRow(int pos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    if (pos < getRecCount()) {
      removeDisplayRows(pos);
      Ssautil.debug("removeDataRow datarow " + pos, 3);
      // Display rows refer to records by index, not position, so the rest need no update.
      DataRec.removeElementAt(pos);

      return 0;
    }
    else
      return -1;
  }
  

  public synchronized int insertSearch (SearchRecord s)
    throws SSAException {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int pos = 0;
    int temp[] = new int[101];
    // Wraps the search text in a DataRecord with fixed arguments and inserts it unexpanded at
    // position 0, so the search row sits at the top. Its row gets the key flag, and the new
    // record's index is returned.
    DataRecord drec = new DataRecord(s.get_search().getBytes(), 
				     temp, 
				     100,
				     s);
    
    try {
      insertRec(drec, false, s.get_id(), pos);
      setkey(getDisplayRow(pos));
    } catch (SSAException e) {
      e.SSARC(1);
      throw e;
    }

    return getDataIndex(pos);
  }  
  

  public int getIndexRow(int id) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    for (int i = 0; i < getRecCount(); i++) {
      if (((DataStore)DataRec.elementAt(i)).getIndex() == id) {
	return i;
      }
    }
    return -1;
  }

  public int getDataRow(int pos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int realpos;
    // Display rows hold record indexes, so the index is turned into a position by a linear search.
    if (pos < getRowCount()) {
      realpos = ((DisplayStore)DisplayRec.elementAt(pos)).getPos();
    } else {
      realpos = getRowCount();
    }
    return getIndexRow(realpos);
  }

  public synchronized int getDisplayIndex(int pos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    for (int i = 0; i < getRowCount(); i++) {
      if (((DisplayStore)DisplayRec.elementAt(i)).getPos() == pos) {
	return i;
      }
    }
    return -1;
  }

  /**
   * Walks back from pos to the nearest top row, returning 0 if none is found above it. Unlike most
   * methods it has no debugger hook.
   */
  public int getFirstRow(int pos) {
    
    int rc = pos;

    int memory = ((DisplayStore)DisplayRec.elementAt(pos)).getPos();

    while (rc > 0) {
      if (!((DisplayStore)DisplayRec.elementAt(rc)).isTop()) 
	// if not at top, check if in the same.
	rc = rc - 1;
      else
	return rc;
      
      if (memory != ((DisplayStore)DisplayRec.elementAt(pos)).getPos()) {
	// if not, assume it is the next;
	return rc + 1;
      }
    }

    return rc;

  }

  public int getDisplayRow(int pos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    if (pos < 0 || pos >= getRecCount()) {
      return -1;
    }

    // Rows hold indexes, not positions, so the position is first turned into an index. The first
    // matching row is returned, or -1.
    int index = getDataIndex(pos);
    
    for (int i = 0; i < getRowCount(); i++) {
      if (((DisplayStore)DisplayRec.elementAt(i)).getPos() == index) {
	return i;
      }
    }
    return -1;
  }
  
  public void changeExpandAll(boolean expand) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // updateRows changes the row count, so the loop reads getRowCount each pass. Rows inserted by
    // expanding row i already show the new state and are skipped.
    for (int i = 0; i < getRowCount(); i++) {
      if (getExpand(i) == !expand) {
	updateRows(i); 
      }
    }
  }

  public void changeSelecting(int datapos) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int pos = getDataRow(datapos);
    ((DataStore)DataRec.elementAt(pos)).setSelected();
  }

  public int [] getSelectedRows() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    int count = 0;
    // Two passes: the first sizes the array and the second fills it with each selected record's
    // first row.
    for (int i = 0; i < getRecCount(); i++) {
      if (((DataStore)DataRec.elementAt(i)).getSelected()) {
	count = count + 1;
      }
    }

    int [] rc = new int[count];
    int k = 0;

    for (int i = 0; i < getRecCount(); i++) {
      if (((DataStore)DataRec.elementAt(i)).getSelected()) {
	rc[k] = getDisplayRow(i);
	k++;
      }
    }

    return rc;
  }

  public String getDataValue(int rownum, int colnum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    String rc;
    DisplayStore d = (DisplayStore)DisplayRec.elementAt(rownum);

    int datapos = getIndexRow(d.getPos());    
    
    // Blank rows give spaces padded to the field width, single rows ask the record for its
    // collapsed value, and other rows ask for the repeat their row number names.
    if (d.isBlank()) {
      rc = Ssautil.stringpad(fdt.getWidth(colnum));
    }
    else if (d.isSingle()) {
      rc = ((DataStore)DataRec.elementAt(datapos)).getSingleRow(colnum);
    }
    else {
      rc = ((DataStore)DataRec.elementAt(datapos)).
	getRow(colnum, d.getRow());
    }
    
    Ssautil.debug("row " + rownum + " datarow " + datapos + " col " + colnum + " value " + rc, 4);

    return rc;
  }

  public int getDataIndex(int rownum) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    if ((rownum < 0) || (rownum >= getRecCount())) {
      return -1;
    } else {
      return ((DataStore)DataRec.elementAt(rownum)).getIndex();
    }
  }

  public Class getColumnClass(int column) {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // Reporting Boolean for column 1 makes JTable draw it as a checkbox.
    if (column == 0) {
      return (integerClass == null ?
		      integerClass = classForName("java.lang.Integer") :
		      integerClass);
    }
    else if (column == 1) {
      return (booleanClass == null ?
		      booleanClass = classForName("java.lang.Boolean") :
		      booleanClass);
    }
    else {
      return (stringClass == null ?
		      stringClass = classForName("java.lang.String") :
		      stringClass);
    }
  }
  
  private synchronized int getCounter() {
    sd = SSADEBUG.debuggerFactory(this, sd);
    sd.ssaEnter();
    
    // Post-increment, so the first record gets index 0.
    return counter++;
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an error, so getColumnClass need not declare it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
