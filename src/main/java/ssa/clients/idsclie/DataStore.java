package ssa.clients.idsclie;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.Ssautil;

public class DataStore   {

	private final String copyright=
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE " +
	"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY " +
	"THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR GROUP (FORMERLY SAMPLE " +
	"CODE WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR " +
	"THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
	"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
	"LIABILITY.";
	private SSADebugIfc sd=SSADEBUG.debuggerFactory( this );

	private int SearchId;
	private int repeats;
	private int maxreps;
	private FDT fdt;

	private boolean zoomed;
	private boolean change;
	private boolean selected;

	private DataRecord DataRec;
	private int index;

/**
 * Constructor for a DataStore
 * @param rec the DataRecord represented by this row
 * @param SNum identifier of the search the record belongs to
 * @param modify eventual change flag
 * @param dex  one based integer representing this records place in a table
 * @param fd the field definitions of the record
 * @param maxr maximal number of repeats to check
 */

    public DataStore(DataRecord rec,int SNum, boolean modify,int dex,FDT fd,int maxr){

	DataRec=rec;
	SearchId=SNum;
	change=modify;
	fdt=fd;
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	maxreps=maxr;
	zoomed=false;
	selected=false;
	index=dex;
	// -1 means not yet counted; getRepeats computes the count on first use and caches it.
	repeats=-1;
    }

/**
 * Return the DataRecord object.
 * @return the DataRecord object within the DataStore
 */

    public DataRecord getData(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	if (null == DataRec)
		Ssautil.debug("NULL!!!",3);
	return(DataRec);
    }

/**
 * Return the record number of the DataRecord object.
 * @return the record number of the DataRecord object within the DataStore
 */

    public int getIndex(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(index);
    }

/**
 * Return the identifier of the search associated with the DataRecord object.
 * @return the identifier of the Search associated with the DataRecord object within the DataStore
 */

    public int getId(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(SearchId);
    }

/**
 * Set the repetition count for the record
 * @param rep integer representing maximal number of repetitions
 */

    public void setRepeats(int rep){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	repeats=rep;
    }

/**
 * Return the repetition count for the record
 * @return integer representing maximal number of repetitions
 */

    public int getRepeats(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	// A repeat count of 0 is a real result and is kept, only -1 triggers recounting.
	if (repeats==-1)
		repeats=repeatCount();

	return(repeats);
    }

/**
 * A method to return the number of repeats in the records data fields.
 * @return the number of repeats in the records data fields (integer)
 */

    private int repeatCount(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	int hold=0;

	// Counts repetitions from the first up to maxreps, stopping at the first repetition whose
	// fields are all padding. With repeat fields of width 10 and the third set blank, the result
	// is 2.
	for (int i=0;i<maxreps;i++){
		String st="";
		int len=0;
		for (int j=0;j<fdt.getTop();j++){
			// A repeat field with a declared length of 30 and width 10 supplies repetitions 0 to
			// 2; past that it adds nothing to the line.
			if (fdt.getRepeat(j) && fdt.getLen(j) > i*fdt.getWidth(j)){ // repeat
				st+=getSubstring(fdt.getOff(j)+i*fdt.getWidth(j),fdt.getWidth(j));
				len+=fdt.getWidth(j);
			}	
			else if (false==fdt.getRepeat(j)){ // fixed field
				// Fixed fields add only padding so that a line with blank repeat fields compares
				// equal to a padded line of the same length.
				st+=Ssautil.stringpad(fdt.getWidth(j));
				len+=fdt.getWidth(j);
			}
		}
		if (st.equals(Ssautil.stringpad(len)))
			break;
		else hold++;

	}
	return hold;
    }

/**
 * Returns whether the record is zoomed or not
 * @return The state of the zoomed flag in the record
 */

    public boolean getZoomed(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(zoomed);
    }

/**
 * Sets whether the record is zoomed or not
 * @param val The state of the zoomed flag in the record
 */

    public void setZoomed(boolean val){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	zoomed=val;
    }

/**
 * Returns whether the record is changed or not
 * @return The state of the change flag in the record
 */

    public boolean getChange(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(change);
    }

/**
 * Toggles the change flag of the record
 */

    public void setChange(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	// Each call flips the flag, so two calls restore the earlier state.
	change=!change;
    }

/**
 * Returns whether the record is selected or not
 * @return The state of the selected flag in the record
 */

    public boolean getSelected(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(selected);
    }

/**
 * Toggles the selected flag of the record
 */

    public void setSelected(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	selected=!selected;
    }

/**
 * Returns a substring of the data record
 * @param off the offset from the beginning of the record to the entry
 * @param len the length of the substring
 * @return The substring contained in the record at that location
 */
    public String getSubstring(int off, int len){

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	byte []dat;

	// The copy throws when off plus len exceeds the record length; the check below only logs.
	dat=new byte[len];
	byte []tmp=DataRec.getDataRecord();
	if (off>tmp.length)
		Ssautil.debug("offset > record Length!",0);
	System.arraycopy(tmp,off,dat,0,len);
	// Bytes are turned into text with the platform default charset.
	return(new String(dat));
    }

/**
 * Returns a value in the record for column colnum 
 */

    public String getSingleRow(int colnum){

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	int x[] = DataRec.getOffsets();

	// Uses the record's offsets, which for scoring fields point at the matched repetition; columns
	// beyond the offsets get padding of the field's width.
	if (colnum < x.length)
		return(getSubstring(x[colnum],fdt.getWidth(colnum)).trim());
	else return(Ssautil.stringpad(fdt.getWidth(colnum)));
	
    }

/**
 * Method to return the value of the entry in the repeat-th set of fields for column colnum.
 * @param colnum the column (field) index
 * @param repeat the iteration in the repeat table of the field you want
 * @return the substring value of the field entry asked for
 */

    public String getRow(int colnum,int repeat){

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	int x[];
	x=new int[fdt.getTop()];
	int i;

	// Repetition 0 is the fixed layout; for later repetitions only repeat fields long enough to
	// hold that many are read, others give padding.
	if (repeat > 0){
		for (i=0;i<fdt.getTop();i++)
			if (fdt.getRepeat(i) && fdt.getLen(i) > repeat*fdt.getWidth(i)) // repeat
				x[i]=fdt.getOff(i)+repeat*fdt.getWidth(i);
			else x[i]=-1;
	}
	else {
		for (i=0;i<fdt.getTop();i++)
			x[i]=fdt.getOff(i);
	}

	if (colnum < x.length && x[colnum]!=-1)
		return(getSubstring(x[colnum],fdt.getWidth(colnum)).trim());
	else return(Ssautil.stringpad(fdt.getWidth(colnum)));
	
    }

}
